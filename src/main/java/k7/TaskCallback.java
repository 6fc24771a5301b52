/*
 * Takes a background result for a screen; kind 1: the vendor (or stored name) of the device on the
 * details screen, shown as the toolbar subtitle and, while the name field is empty, put in it to be
 * edited.
 */
package k7;

import com.google.android.material.appbar.MaterialToolbar;
import com.obriria.wifinetworkscanner.devicedetails.DeviceDetailsActivity;

import app.helpers.NetworkUtils;

import java.util.function.Consumer;

public final class TaskCallback implements Consumer {
    private final int kind;
    private final Object owner;

    public TaskCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void accept(Object result) {
        switch (kind) {
            case 1: {
                DeviceDetailsActivity activity = (DeviceDetailsActivity) owner;
                String vendor = (String) result;
                if (activity.binding == null || NetworkUtils.isBlank(vendor)) {
                    return;
                }
                ((MaterialToolbar) activity.binding.mtDeviceDetails.view).setSubtitle(vendor);
                CharSequence current = activity.binding.tieDeviceName.getText();
                if (current == null || current.length() == 0) {
                    activity.binding.tieDeviceName.setText(vendor);
                }
                break;
            }
        }
    }
}
