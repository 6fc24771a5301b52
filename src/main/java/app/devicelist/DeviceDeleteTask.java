/*
 * Deletes one device in two passes chosen by mode. Mode 0 removes its row from the network_scanner
 * table by id. Any other mode removes it from the fragment's list, restores the normal toolbar,
 * refreshes the history list held by MainActivity and updates all home screen widgets.
 */
package app.devicelist;

import android.content.Context;

import app.network.DeviceRepository;
import app.scan.ui.NetworkListAdapter;

import com.obriria.wifinetworkscanner.main.MainActivity;
import com.obriria.wifinetworkscanner.widget.WidgetProvider;

import model.DeviceInfo;

public final class DeviceDeleteTask
        implements Runnable {

    private final int mode;
    private final DeviceListAdapter fragment;
    private final DeviceInfo device;

    public DeviceDeleteTask(DeviceListAdapter fragment, DeviceInfo device, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.device = device;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                Context context = fragment.getActivityContext();
                String whereClause = "id= ?";
                String[] whereArgs = new String[]{String.valueOf(device.id)};

                DeviceRepository.getDatabase(context).getWritableDatabase().delete("network_scanner", whereClause, whereArgs);
                break;
            default:
                DeviceInfo model = device;
                DeviceListAdapter df = fragment;
                df.removeItem(model);
                df.setupRecentToolbar();

                NetworkListAdapter historyAdapter = MainActivity.historyAdapter;
                // The static historyAdapter may be null, in which case only the widgets are
                // refreshed.
                if (historyAdapter != null)
                    historyAdapter.observeDarkMode();

                WidgetProvider.updateAll(df.getActivityContext());
                break;
        }
    }
}
