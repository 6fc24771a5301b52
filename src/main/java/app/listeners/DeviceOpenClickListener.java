/*
 * A row tap that opens a screen for the row's item (also imported as listeners.ItemClickListener).
 * Kind 1: a scan result opens the device details; kind 2: a saved network opens its saved devices.
 */
package app.listeners;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import ads.AdManager;

import app.devicelist.DeviceListAdapter;
import app.helpers.BaseListAdapter;
import app.scan.ui.NetworkListAdapter;

import com.obriria.wifinetworkscanner.dbdevices.DbDevicesActivity;
import com.obriria.wifinetworkscanner.devicedetails.DeviceDetailsActivity;

import model.NetworkInfo;

/**
 * Kind, adapter and item must match: kind 1 needs a DeviceListAdapter, and kind 2 needs a
 * NetworkListAdapter with a NetworkInfo item, or the casts in onClick throw ClassCastException.
 */
public final class DeviceOpenClickListener implements View.OnClickListener {
    private final BaseListAdapter adapter;
    private final int kind;
    private final Parcelable item;

    public DeviceOpenClickListener(BaseListAdapter adapter, int kind, Parcelable item) {
        this.adapter = adapter;
        this.kind = kind;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // Any other kind ignores the tap.
        switch (kind) {
            case 1: {
                DeviceListAdapter deviceAdapter = (DeviceListAdapter) adapter;
                // The ad manager is given the activity before the details screen starts.
                AdManager.recordActivityAndLoad(deviceAdapter.getAppCompatActivity());
                Intent intent = new Intent(deviceAdapter.getActivityContext(), DeviceDetailsActivity.class);
                // The whole device goes along as a Parcelable extra under "device_object".
                intent.putExtra("device_object", item);
                // Both kinds start their screen through a member of the adapter (listener here,
                // callback for kind 2), not through the context itself.
                deviceAdapter.listener.launch(intent);
                break;
            }
            case 2: {
                NetworkListAdapter networkAdapter = (NetworkListAdapter) adapter;
                Intent intent = new Intent(networkAdapter.getActivityContext(), DbDevicesActivity.class);
                // Only the network's SSID is passed, not the whole NetworkInfo.
                intent.putExtra("wifi_ssid_name", ((NetworkInfo) item).ssid);
                networkAdapter.callback.launch(intent);
                break;
            }
        }
    }
}
