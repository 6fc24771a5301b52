/*
 * Handles long presses on list rows for two adapters, chosen by mode. Mode 0 toggles a device's
 * selection, mode 1 asks to delete one stored device and mode 2 asks to delete a saved network.
 * Each dialog is wired to a DeleteCallback given the adapter, a kind code and the item. The owner
 * and target must match the mode, DeviceListAdapter with DeviceInfo for 0 and 1 and
 * NetworkListAdapter with NetworkInfo otherwise, or the casts fail.
 */
package app.devicelist;

import android.os.Parcelable;
import android.view.View;

import ads.DeleteCallback;

import app.dialog.DeleteDbDeviceDialog;
import dialog.DeleteNetworkDialog;
import app.helpers.BaseListAdapter;
import app.helpers.NetworkUtils;
import app.scan.ui.NetworkListAdapter;

import model.DeviceInfo;
import model.NetworkInfo;

public final class DeviceLongClickListener
        implements View.OnLongClickListener {

    private final int mode;
    private final BaseListAdapter owner;
    private final Parcelable target;

    public DeviceLongClickListener(BaseListAdapter owner, Parcelable target, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.target = target;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (mode) {
            case 0:
                ((DeviceListAdapter) owner).toggleSelection((DeviceInfo) target);
                return true;
            case 1:
                DeviceListAdapter adapter = (DeviceListAdapter) owner;
                DeviceInfo item = (DeviceInfo) target;
                DeleteDbDeviceDialog df = new DeleteDbDeviceDialog(1);
                df.listener = new DeleteCallback(adapter, 3, item);
                NetworkUtils.showOnUiThread(adapter.getAppCompatActivity(), df, "delete_device");
                // Consumed like the other modes, so the row's click does not also open the device.
                return true;
            default:
                NetworkListAdapter adapter2 = (NetworkListAdapter) owner;
                NetworkInfo item2 = (NetworkInfo) target;
                DeleteNetworkDialog dialog = new DeleteNetworkDialog();
                dialog.listener = new DeleteCallback(adapter2, 4, item2);
                NetworkUtils.showOnUiThread(adapter2.getAppCompatActivity(), dialog, "delete_network");
                return true;
        }
    }
}
