/*
 * The consent screen's buttons: 0 accept stores "policy_accepted" and opens the main screen;
 * 1 opens the privacy policy page.
 */
package m7;

import android.content.Intent;
import android.view.View;

import com.obriria.wifinetworkscanner.R;
import com.obriria.wifinetworkscanner.consent.ConsentActivity;
import com.obriria.wifinetworkscanner.main.MainActivity;

import app.helpers.NetworkUtils;
import app.network.DeviceRepository;

public class ConsentClickListener implements View.OnClickListener {
    public final ConsentActivity activity;
    public final int kind;

    public ConsentClickListener(ConsentActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            // The flag is written before the main screen starts. apply() saves it in the
            // background, but the in-memory value is visible at once.
            case 0: {
                DeviceRepository.getPreferences(activity).edit().putBoolean("policy_accepted", true).apply();
                activity.startActivity(new Intent(activity, MainActivity.class));
                // Finishing the consent screen takes it off the back stack, so Back from the main
                // screen does not return to it.
                activity.finish();
                break;
            }
            // The link comes from the privacy_policy_url string resource. Any kind other than 0
            // and 1 does nothing on a click.
            case 1: {
                NetworkUtils.openUrl(activity, activity.getString(R.string.privacy_policy_url));
                break;
            }
        }
    }
}
