/*
 * The app's merged Runnable (not a library class despite its package): the kind picks the job.
 * 12: a probe that the scan's thread pool rejected is counted down on the scan's latch, so the
 * scan's await still ends. 19: the scan page's VPN check (it reposts itself while the page lives).
 */
package androidx.lifecycle;

import com.obriria.wifinetworkscanner.main.MainActivity;

import java.util.concurrent.CountDownLatch;

public final class g0_2 implements Runnable {
    public final int kind;
    public final Object target;

    public g0_2(int kind, Object target) {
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
                app.devicelist.DeviceListAdapter adapter = (app.devicelist.DeviceListAdapter) target;
                androidx.appcompat.widget.SearchView searchView = (androidx.appcompat.widget.SearchView) adapter.searchView;
                app.helpers.NetworkUtils.applySearchViewTheme(adapter.getActivityContext(), searchView);
                searchView.setOnQueryTextListener(new androidx.appcompat.widget.SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        return onQueryTextChange(query);
                    }

                    @Override
                    public boolean onQueryTextChange(String query) {
                        app.helpers.NetworkUtils.runInBackgroundWithResult(new app.helpers.BackgroundTask(adapter, 4, query.trim().toLowerCase()),
                                new app.devicelist.DeviceListConsumer(adapter, 0));
                        return true;
                    }
                });
                break;
            }
            case 17: {
                // The ads SDK's start-up job, posted to the main thread by ScheduledTask kind 7.
                ((com.google.android.gms.internal.ads.tx) target).run();
                break;
            }
            case 19: {
                ((MainActivity.ScanFragment) target).checkVpnStatus();
                break;
            }
            case 26: {
                // The settings screen after its language switch: rebuilt in the new language.
                ((com.obriria.wifinetworkscanner.settings.SettingsActivity) target).recreate();
                break;
            }
        }
    }
}
