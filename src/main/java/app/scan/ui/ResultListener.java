/*
 * Receives results for MainActivity.ScanFragment, choosing the handling by id. Id 0 takes a
 * permission map; when both location permissions are granted but location services are off, it
 * opens location settings via NetworkUtils. Any other id takes a returned intent carrying a
 * DeviceInfo, applies it to MainActivity.scanAdapter, and saves that adapter's device list under
 * the device's SSID.
 */
package app.scan.ui;

import android.app.Activity;
import android.content.Intent;

import com.obriria.wifinetworkscanner.main.MainActivity;

import app.devicelist.DeviceListAdapter;
import app.helpers.NetworkUtils;
import app.network.DeviceRepository;
import app.dialog.DialogViewModel;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import model.DeviceInfo;

import java.util.ArrayList;
import java.util.Map;

public final class ResultListener implements ActivityResultCallback {
    public final int id;
    public final MainActivity.ScanFragment fragment;

    public ResultListener(MainActivity.ScanFragment fragment, int id) {
        this.id = id;
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Object o) {
        switch (this.id) {
            case 0: {
                Map<String, Boolean> result = (Map<String, Boolean>) o;
                Boolean fineLocationPermitted = result.get(android.Manifest.permission.ACCESS_FINE_LOCATION);
                Boolean coarseLocationPermitted = result.get(android.Manifest.permission.ACCESS_COARSE_LOCATION);
                // Both permissions must map to TRUE. A missing key yields null and a denial yields
                // FALSE, and either one skips the settings prompt.
                if (Boolean.TRUE.equals(fineLocationPermitted) && Boolean.TRUE.equals(coarseLocationPermitted)) {
                    Fragment fragment = this.fragment;
                    if (!NetworkUtils.isLocationEnabled((AppCompatActivity) fragment.getActivity())) {
                        DialogViewModel dialog = MainActivity.consentViewModel;
                        NetworkUtils.openLocationSettings((AppCompatActivity) fragment.getActivity(), dialog);
                    }
                }
                return;
            }
            default: {
                ActivityResult result = (ActivityResult) o;
                // Any result code other than RESULT_OK leaves the devices untouched.
                if (result.getResultCode() != Activity.RESULT_OK) {
                    return;
                }
                Intent intent = result.getData();
                // A missing intent, a missing "device_object" extra or a null scan adapter each
                // end the handling silently.
                if (intent != null) {
                    DeviceInfo device = (DeviceInfo) intent.getParcelableExtra("device_object");
                    if (device != null) {
                        DeviceListAdapter adapter = MainActivity.scanAdapter;
                        if (adapter != null) {
                            ArrayList devices = adapter.items;
                            adapter.updateDeviceState(device);
                            MainActivity.scanAdapter.updateDeviceName(device);
                            AppCompatActivity activity = (AppCompatActivity) this.fragment.getActivity();
                            // The save runs after both adapter updates and stores the adapter's
                            // items list under device.ssid.
                            new DeviceRepository(activity, false).saveDeviceList(devices, device.ssid);
                        }
                    }
                }
                return;
            }
        }
    }
}
