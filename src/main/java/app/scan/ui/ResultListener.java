/*
 * Receives results for MainActivity.MainFragment, choosing the handling by id. Id 0 takes a
 * permission map; when both location permissions are granted but location services are off, it
 * opens location settings via NetworkUtils. Any other id takes a returned intent carrying a
 * DeviceInfo, applies it to MainActivity.scanAdapter, and saves that adapter's device list under
 * the device's SSID.
 */
package app.scan.ui;

import android.content.Intent;

import com.obriria.wifinetworkscanner.main.MainActivity;

import app.devicelist.DeviceListAdapter;
import app.helpers.NetworkUtils;
import app.network.DeviceRepository;
import app.dialog.DialogViewModel;
import i1.z_2;
import model.DeviceInfo;

import java.util.ArrayList;
import java.util.Map;

public final class ResultListener implements h.b {
    public final int id;
    public final MainActivity.MainFragment fragment;

    public ResultListener(MainActivity.MainFragment fragment, int id) {
        this.id = id;
        this.fragment = fragment;
    }

    @Override
    public final void a(Object o) {
        switch (this.id) {
            case 0: {
                Map<String, Boolean> result = (Map<String, Boolean>) o;
                Boolean fineLocationPermitted = (Boolean) result.get(android.Manifest.permission.ACCESS_FINE_LOCATION);
                Boolean coarseLocationPermitted = (Boolean) result.get(android.Manifest.permission.ACCESS_COARSE_LOCATION);
                // Both permissions must map to TRUE. A missing key yields null and a denial yields
                // FALSE, and either one skips the settings prompt.
                if (Boolean.TRUE.equals(fineLocationPermitted) && Boolean.TRUE.equals(coarseLocationPermitted)) {
                    z_2 fragment = this.fragment;
                    if (!NetworkUtils.isLocationEnabled(fragment.h())) {
                        DialogViewModel dialog = MainActivity.consentViewModel;
                        NetworkUtils.openLocationSettings(fragment.h(), dialog);
                    }
                }
                return;
            }
            default: {
                h.a_2 result = (h.a_2) o;
                // Any m value other than -1 leaves the devices untouched.
                if (result.m != -1) {
                    return;
                }
                Intent intent = result.n;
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
                            k.g_2 activity = this.fragment.h();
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
