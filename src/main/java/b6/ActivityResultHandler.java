/*
 * Takes the result of a screen started for a result. Kind 4: the device details hand a changed
 * device back to the saved devices, whose rows show it, and the saved devices then report the
 * change to their own caller. Kind 5: the port scanner hands the device back to the details.
 */
package b6;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.obriria.wifinetworkscanner.dbdevices.DbDevicesActivity;
import com.obriria.wifinetworkscanner.devicedetails.DeviceDetailsActivity;

import model.DeviceInfo;

public final class ActivityResultHandler implements ActivityResultCallback<ActivityResult> {
    private final int kind;
    private final Object owner;

    public ActivityResultHandler(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        Intent data = result.getData();
        if (result.getResultCode() != Activity.RESULT_OK || data == null) {
            return;
        }
        DeviceInfo device = data.getParcelableExtra("device_object");
        if (device == null) {
            return;
        }
        switch (kind) {
            case 4: {
                DbDevicesActivity activity = (DbDevicesActivity) owner;
                if (activity.adapter != null) {
                    activity.adapter.updateDeviceName(device);
                    activity.adapter.updateDeviceState(device);
                }
                activity.viewModel.device.setValue(device);
                activity.viewModel.dataChanged.setValue(Boolean.TRUE);
                break;
            }
            case 5: {
                DeviceDetailsActivity activity = (DeviceDetailsActivity) owner;
                activity.viewModel.device.setValue(device);
                break;
            }
        }
    }
}
