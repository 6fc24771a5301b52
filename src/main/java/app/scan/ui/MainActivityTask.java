/*
 * Runnable whose action picks one of two jobs: 0 sets up the static MainActivity.searchView with
 * the app's theme, search hint and a QueryTextListener bound to this activity, and any other value
 * calls refreshData.
 */
package app.scan.ui;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.ads.ct;
import com.obriria.wifinetworkscanner.R;
import com.obriria.wifinetworkscanner.main.MainActivity;

import app.helpers.NetworkUtils;
import listeners.QueryTextListener;

public final class MainActivityTask implements Runnable {

    public final int action;
    @NonNull public final MainActivity activity;

    public MainActivityTask(@NonNull MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (this.action) {
            case 0: {
                // searchView is static and is used without a null check, so it must already be set
                // when action 0 runs.
                NetworkUtils.applySearchViewTheme(activity, MainActivity.searchView);
                MainActivity.searchView.setQueryHint(activity.getString(R.string.action_search));
                MainActivity.searchView.setOnQueryTextListener(new QueryTextListener(18, activity));
                break;
            }
            default: {
                ct adsHelper = MainActivity.adsHelper;
                activity.refreshData();
                break;
            }
        }
    }
}
