/*
 * Reacts to toolbar menu items of the device list and confirms bulk deletion. In mode 0 it serves
 * the selection toolbar, whose delete item opens a confirmation dialog wired to a new mode 1
 * instance. Other modes serve the normal toolbar with search and sort. onConfirm does not read the
 * mode: on confirmation it deletes every selected device through a pair of DeviceListTask runs,
 * one for the database and one for the in-memory lists. It then leaves selection mode and
 * refreshes the history list and home screen widgets.
 */
package app.devicelist;

import android.view.MenuItem;

import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.g0_2;

import app.dialog.DeleteDbDeviceDialog;
import dialog.SortByDialog;
import app.helpers.NetworkUtils;
import app.scan.ui.NetworkListAdapter;

import callback.BooleanCallback;

import com.obriria.wifinetworkscanner.R;
import com.obriria.wifinetworkscanner.main.MainActivity;
import com.obriria.wifinetworkscanner.widget.WidgetProvider;

import model.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

import toolbar.ToolbarMenuItemClickListener;

public final class MenuItemClickHandler
        implements ToolbarMenuItemClickListener,
        BooleanCallback {

    private final int mode;
    private final DeviceListAdapter fragment;

    public MenuItemClickHandler(DeviceListAdapter fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onConfirm(boolean confirmed) {
        DeviceListAdapter df = fragment;
        List<DeviceInfo> fullList = df.items;

        // A refusal changes nothing, so the selection and the selection toolbar stay as they are.
        if (confirmed) {
            if (!fullList.isEmpty()) {
                // Selected items are copied into a separate list because the list-removal task
                // deletes from items while iterating its own list. Walking items itself would skip
                // entries as indices shift.
                ArrayList<DeviceInfo> listdeleted = new ArrayList<>();
                for (int i = 0; i < fullList.size(); i++) {
                    DeviceInfo deviceInfo = fullList.get(i);
                    if (deviceInfo.selected)
                        listdeleted.add(deviceInfo);
                }

                NetworkUtils.runInBackground(
                        new DeviceListTask(df, listdeleted, 0),
                        new DeviceListTask(df, listdeleted, 1));
            }
            ((DeviceViewModel) df.viewModel).scanning.setValue(false);
            df.setupRecentToolbar();

            NetworkListAdapter historyAdapter = MainActivity.historyAdapter;
            if (historyAdapter != null)
                historyAdapter.observeDarkMode();

            WidgetProvider.updateAll(df.getActivityContext());
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (mode) {
            case 0:
                if (menuItem.getItemId() == R.id.action_delete) {
                    if (fragment.countSelected() > 0) {
                        DeleteDbDeviceDialog deleteItem = new DeleteDbDeviceDialog(fragment.countSelected());
                        deleteItem.listener = new MenuItemClickHandler(fragment, 1);
                        NetworkUtils.showOnUiThread(fragment.getAppCompatActivity(), deleteItem, "delete_device");
                    } else {
                        ((DeviceViewModel) fragment.viewModel).scanning.setValue(false);
                        fragment.setupRecentToolbar();
                        fragment.clearSelection();
                    }
                }
                break;
            default:
                int id = menuItem.getItemId();

                if (id == R.id.action_search) {
                    SearchView search = (SearchView) fragment.searchView;
                    if (search != null) {
                        search.post(new g0_2(14, fragment));
                        return true;
                    }
                }
                // If the search view is null, the search item falls through to here and the method
                // returns false, leaving the click unhandled.
                if (id == R.id.action_sort_by) {
                    SortByDialog sortByDialog = new SortByDialog();
                    sortByDialog.listener = new MenuItemClickHandler(fragment, 2);
                    NetworkUtils.showOnUiThread(fragment.getAppCompatActivity(), sortByDialog, "sort_by");
                    return true;
                }
                return false;
        }
        return false;
    }
}
