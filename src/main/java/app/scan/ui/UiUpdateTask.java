/*
 * Runnable posted to the UI thread that adds one discovered host to the scan's DeviceListAdapter;
 * mode 0 and every other mode behave identically.
 */
package app.scan.ui;

import androidx.annotation.NonNull;

import com.obriria.wifinetworkscanner.main.MainActivity;

import app.devicelist.DeviceListAdapter;
import model.DeviceInfo;
import scanning.ScanHolder;

public final class UiUpdateTask implements Runnable {

    public final int mode;
    @NonNull public final ScanHolder scanHolder;
    @NonNull public final DeviceInfo host;

    public UiUpdateTask(@NonNull ScanHolder scanHolder, @NonNull DeviceInfo host, int mode) {
        this.mode = mode;
        this.scanHolder = scanHolder;
        this.host = host;
    }

    @Override
    public void run() {
        switch (this.mode) {
            case 0: {
                ScanHolder holder = this.scanHolder;
                // The view model is checked when the task runs, not when it was posted, so hosts
                // arriving after the scan stopped are dropped; the cast needs scanHolder.adapter
                // to be a DeviceListAdapter.
                if (MainActivity.mainViewModel.isActive()) {
                    ((DeviceListAdapter) holder.adapter).addItem(host, false);
                }
                break;
            }
            default: {
                ScanHolder holder = this.scanHolder;
                if (MainActivity.mainViewModel.isActive()) {
                    ((DeviceListAdapter) holder.adapter).addItem(host, false);
                }
                break;
            }
        }
    }
}
