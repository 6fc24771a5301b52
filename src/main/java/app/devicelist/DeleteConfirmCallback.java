/*
 * Deletes a single device after the user confirms. The row menu's delete item asks first, with
 * this callback as the dialog's listener. A true answer passes two DeviceDeleteTask runs to
 * NetworkUtils.runInBackground: mode 0 removes the database row and mode 1 updates the list and
 * related screens. A false answer does nothing.
 */
package app.devicelist;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import app.dialog.DeleteDbDeviceDialog;
import app.helpers.NetworkUtils;

import callbacks.BooleanCallback;

import model.DeviceInfo;

public final class DeleteConfirmCallback implements BooleanCallback, PopupMenu.OnMenuItemClickListener {

    private final DeviceListAdapter fragment;
    private final DeviceInfo device;

    public DeleteConfirmCallback(DeviceListAdapter fragment, DeviceInfo device) {
        this.fragment = fragment;
        this.device = device;
    }

    /* The row menu's delete item: asks before deleting, answering to onConfirm. */
    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        DeleteDbDeviceDialog dialog = new DeleteDbDeviceDialog(1);
        dialog.listener = this;
        NetworkUtils.showOnUiThread(fragment.getAppCompatActivity(), dialog, "delete_device");
        return true;
    }

    @Override
    public void onConfirm(boolean b) {
        if (b) {
            NetworkUtils.runInBackground(
                    new DeviceDeleteTask(fragment, device, 0),
                    new DeviceDeleteTask(fragment, device, 1));
        }
    }
}
