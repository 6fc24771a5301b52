/*
 * The scan controller of the scan page's list.
 * startScan runs NetworkScanTask's sweep off the UI thread; showScanning (posted when the sweep
 * ends) and hideScanning (posted when no network can be named) end the scanning state: progress
 * hidden, counter "N devices", refresh icon back, view-model state idle. After a sweep the list is
 * kept for its network, the history reloaded and the widgets refreshed.
 */
package scanning;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.google.android.material.textview.MaterialTextView;
import com.obriria.wifinetworkscanner.R;
import com.obriria.wifinetworkscanner.main.MainActivity;
import com.obriria.wifinetworkscanner.widget.WidgetProvider;

import java.util.concurrent.ExecutorService;

import app.devicelist.DeviceListAdapter;
import app.helpers.NetworkUtils;
import app.helpers.ThemeUtils;
import app.network.DeviceRepository;
import app.scan.ui.NetworkScanTask;

public class ScanHolder {
    /* one handler for every holder, so a new scan cancels what an earlier one scheduled */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public final Object adapter;
    public final Object handler = HANDLER;
    /* the SSID the sweep runs for (set by NetworkScanTask) */
    public Object ssid;

    public ScanHolder(DeviceListAdapter adapter) {
        this.adapter = adapter;
    }

    public void startScan() {
        NetworkScanTask sweep = new NetworkScanTask(this, 2);
        ExecutorService executor = MainActivity.executor;
        if (executor != null && !executor.isShutdown()) {
            executor.execute(sweep);
        } else {
            new Thread(sweep).start();
        }
    }

    public void showScanning() {
        finishScan(true);
    }

    public void hideScanning() {
        finishScan(false);
    }

    private void finishScan(boolean swept) {
        DeviceListAdapter list = (DeviceListAdapter) adapter;
        Context context = list.getActivityContext();
        ProgressBar loadBar = (ProgressBar) list.searchView;
        if (loadBar != null && loadBar.getVisibility() == View.VISIBLE) {
            loadBar.setVisibility(View.GONE);
        }
        MaterialTextView counter = (MaterialTextView) list.binding;
        if (counter != null) {
            counter.setText(list.items.size() + " " + context.getString(R.string.action_devices));
        }
        ImageView refreshButton = (ImageView) list.handler;
        if (refreshButton != null) {
            refreshButton.setImageResource(R.drawable.baseline_refresh_24);
            refreshButton.setEnabled(true);
            NetworkUtils.tintImageView(context, refreshButton, ThemeUtils.isDarkTheme(context) ? R.color.dark_white : R.color.black);
        }
        if (MainActivity.mainViewModel != null) {
            MainActivity.mainViewModel.scanningState.setValue(Boolean.FALSE);
            MainActivity.mainViewModel.idleState.setValue(Boolean.TRUE);
        }
        if (swept && ssid != null && NetworkUtils.isValidSsid((String) ssid)) {
            new DeviceRepository(context, false).saveDeviceList(list.items, (String) ssid);
            if (MainActivity.historyAdapter != null) {
                MainActivity.historyAdapter.observeDarkMode();
            }
            WidgetProvider.updateAll(context.getApplicationContext());
        }
    }
}
