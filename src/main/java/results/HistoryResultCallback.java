/*
 * Kind 7: the result of a network's saved-devices screen opened from the history. When it reports
 * a change, the history is reloaded and the returned device is applied to the scan list.
 */
package results;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.obriria.wifinetworkscanner.main.MainActivity;

import model.DeviceInfo;

public class HistoryResultCallback implements ActivityResultCallback<ActivityResult> {
    public final int kind;
    public final MainActivity.HistoryFragment fragment;

    public HistoryResultCallback(int kind, MainActivity.HistoryFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        switch (kind) {
            case 7: {
                Intent data = result.getData();
                if (result.getResultCode() != Activity.RESULT_OK || data == null) {
                    return;
                }
                if (MainActivity.historyAdapter != null) {
                    MainActivity.historyAdapter.observeDarkMode();
                }
                DeviceInfo device = data.getParcelableExtra("device_object");
                if (device != null && MainActivity.scanAdapter != null) {
                    MainActivity.scanAdapter.updateDeviceState(device);
                    MainActivity.scanAdapter.updateDeviceName(device);
                }
                break;
            }
        }
    }
}
