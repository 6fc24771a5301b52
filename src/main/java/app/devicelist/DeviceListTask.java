/*
 * Removes a given list of devices in one of two passes chosen by mode. Mode 0 only deletes each
 * device's row from the network_scanner table by id. Any other mode only removes the same objects
 * from the fragment's full and filtered lists and notifies the adapter; it then refreshes the
 * history list held by MainActivity and the home screen widgets, once the rows are gone.
 */
package app.devicelist;

import android.content.Context;

import app.network.DeviceRepository;
import app.scan.ui.NetworkListAdapter;

import com.obriria.wifinetworkscanner.main.MainActivity;
import com.obriria.wifinetworkscanner.widget.WidgetProvider;

import model.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

public final class DeviceListTask
        implements Runnable {

    private final int mode;
    private final DeviceListAdapter fragment;
    private final ArrayList list;

    public DeviceListTask(DeviceListAdapter fragment, ArrayList list, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.list = list;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                Context context = fragment.getActivityContext();
                for (int i = 0; i < list.size(); i++) {
                    DeviceInfo currentItem = (DeviceInfo) list.get(i);
                    String whereClause = "id= ?";
                    String[] whereArgs = new String[]{String.valueOf(currentItem.id)};

                    DeviceRepository.getDatabase(context).getWritableDatabase().delete("network_scanner", whereClause, whereArgs);
                }
                break;
            default:
                DeviceListAdapter df = fragment;
                DeviceListAdapter adapterItem = df;
                List<DeviceInfo> fullList = df.items;
                int oldSize = fullList.size();

                for (int i = 0; i < list.size(); i++) {
                    Object currentItem = list.get(i);
                    // The index is read before removal, so each notice reports the item's place in
                    // the list as it stands at that moment. Deleting A and C from [A, B, C]
                    // reports 0, then 1.
                    int position = fullList.indexOf(currentItem);

                    fullList.remove(currentItem);
                    df.filteredItems.remove(currentItem);
                    adapterItem.notifyItemRangeRemoved(position, 1);
                }
                // The change notice covers the rows that remain, which is 1 in the example above.
                adapterItem.notifyItemRangeChanged(0, fullList.size());

                NetworkListAdapter historyAdapter = MainActivity.historyAdapter;
                if (historyAdapter != null)
                    historyAdapter.observeDarkMode();

                WidgetProvider.updateAll(df.getActivityContext());
                break;
        }
    }
}
