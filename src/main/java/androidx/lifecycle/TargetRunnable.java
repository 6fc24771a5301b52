/*
 * The app's Runnable (not a library class despite its package): the kind picks the job on its
 * target. 12: a probe that the scan's thread pool rejected is counted down on the scan's latch, so
 * the scan's await still ends. 14: the saved devices' search field. 17: the ads SDK's start-up.
 * 19: the scan page's VPN check (it reposts itself while the page lives). 26: the settings rebuilt.
 */
package androidx.lifecycle;

import androidx.appcompat.widget.SearchView;

import com.google.android.gms.internal.ads.tx;
import com.obriria.wifinetworkscanner.main.MainActivity;
import com.obriria.wifinetworkscanner.settings.SettingsActivity;

import java.util.concurrent.CountDownLatch;

import app.devicelist.DeviceListAdapter;
import app.devicelist.DeviceListConsumer;
import app.helpers.BackgroundTask;
import app.helpers.NetworkUtils;

public final class TargetRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public TargetRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 12: {
                ((CountDownLatch) target).countDown();
                break;
            }
            case 14: {
                // The saved devices' search field: themed, and each query filters the stored
                // devices (BackgroundTask 4) into the list (DeviceListConsumer 0); "" shows all.
                DeviceListAdapter adapter = (DeviceListAdapter) target;
                SearchView searchView = (SearchView) adapter.searchView;
                NetworkUtils.applySearchViewTheme(adapter.getActivityContext(), searchView);
                searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        return onQueryTextChange(query);
                    }

                    @Override
                    public boolean onQueryTextChange(String query) {
                        NetworkUtils.runInBackgroundWithResult(new BackgroundTask(adapter, 4, query.trim().toLowerCase()),
                                new DeviceListConsumer(adapter, 0));
                        return true;
                    }
                });
                break;
            }
            case 17: {
                // The ads SDK's start-up job, posted to the main thread by ScheduledTask kind 7.
                ((tx) target).run();
                break;
            }
            case 19: {
                ((MainActivity.ScanFragment) target).checkVpnStatus();
                break;
            }
            case 26: {
                // The settings screen after its language switch: rebuilt in the new language.
                ((SettingsActivity) target).recreate();
                break;
            }
        }
    }
}
