/*
 * Deletes a single device after the user confirms. A true answer passes two DeviceDeleteTask runs
 * to NetworkUtils.runInBackground: mode 0 removes the database row and mode 1 updates the list and
 * related screens. A false answer does nothing.
 */
package app.devicelist;

import app.helpers.NetworkUtils;

import callback.BooleanCallback;

import model.DeviceInfo;

public final class DeleteConfirmCallback implements BooleanCallback {

    private final DeviceListAdapter fragment;
    private final DeviceInfo device;

    public DeleteConfirmCallback(DeviceListAdapter fragment, DeviceInfo device) {
        this.fragment = fragment;
        this.device = device;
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
