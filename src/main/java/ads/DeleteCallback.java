/*
 * The answer of a delete dialog opened by a long press. Kind 3: a device of the scan list is
 * deleted from the store (its rows of that network, matched by MAC, else host, else IP); kind 4:
 * a saved network and its devices are deleted (NetworkTask 0 and 1). Afterwards the history list
 * and the home-screen widgets are refreshed. A no changes nothing.
 */
package ads;

import android.content.Context;
import android.os.Parcelable;

import app.helpers.BaseListAdapter;
import app.helpers.NetworkUtils;
import app.network.DeviceRepository;
import app.scan.ui.NetworkListAdapter;
import app.scan.ui.NetworkTask;

import callbacks.BooleanCallback;

import com.obriria.wifinetworkscanner.main.MainActivity;
import com.obriria.wifinetworkscanner.widget.WidgetProvider;

import model.DeviceInfo;
import model.NetworkInfo;

public final class DeleteCallback implements BooleanCallback {
    private final BaseListAdapter adapter;
    private final int kind;
    private final Parcelable item;

    public DeleteCallback(BaseListAdapter adapter, int kind, Parcelable item) {
        this.adapter = adapter;
        this.kind = kind;
        this.item = item;
    }

    @Override
    public void onConfirm(boolean confirmed) {
        if (!confirmed) {
            return;
        }
        Context context = adapter.getActivityContext();
        switch (kind) {
            case 3: {
                DeviceInfo device = (DeviceInfo) item;
                NetworkUtils.runInBackground(() -> deleteDevice(context, device), () -> refresh(context));
                break;
            }
            case 4: {
                NetworkListAdapter networkAdapter = (NetworkListAdapter) adapter;
                NetworkInfo network = (NetworkInfo) item;
                NetworkUtils.runInBackground(new NetworkTask(networkAdapter, network, 0), () -> {
                    new NetworkTask(networkAdapter, network, 1).run();
                    WidgetProvider.updateAll(context);
                });
                break;
            }
        }
    }

    /* Deletes the stored rows of this device on its network, keyed as DeviceRepository keys it. */
    private static void deleteDevice(Context context, DeviceInfo device) {
        String where;
        String[] args;
        if (NetworkUtils.isValidMacAddress(device.mac)) {
            where = "ssid= ? AND UPPER(mac)= ?";
            args = new String[]{device.ssid, device.mac.toUpperCase()};
        } else if (NetworkUtils.isValidHostname(device.host)) {
            where = "ssid= ? AND host= ?";
            args = new String[]{device.ssid, device.host};
        } else if (NetworkUtils.isValidIpAddress(device.ip)) {
            where = "ssid= ? AND ip= ?";
            args = new String[]{device.ssid, device.ip};
        } else {
            return;
        }
        DeviceRepository.getDatabase(context).getWritableDatabase().delete("network_scanner", where, args);
    }

    private static void refresh(Context context) {
        NetworkListAdapter historyAdapter = MainActivity.historyAdapter;
        if (historyAdapter != null) {
            historyAdapter.observeDarkMode();
        }
        WidgetProvider.updateAll(context);
    }
}
