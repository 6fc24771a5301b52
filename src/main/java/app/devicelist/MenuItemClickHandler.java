/*
 * Reacts to toolbar menu items of the device list and confirms bulk deletion. In mode 0 it serves
 * the selection toolbar, whose delete item opens a confirmation dialog wired to a new mode 1
 * instance. Other modes serve the normal toolbar with search and sort. onConfirm in mode 2 answers
 * the sort dialog: the list is sorted again by the stored choice. In the other modes, on
 * confirmation it deletes every selected device through a pair of DeviceListTask runs, one for the
 * database and one for the in-memory lists, which then refreshes the history list and home screen
 * widgets. It then leaves selection mode.
 */
package app.devicelist;

import android.view.MenuItem;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.TargetRunnable;

import app.dialog.DeleteDbDeviceDialog;
import dialog.SortByDialog;
import app.helpers.NetworkUtils;

import callbacks.BooleanCallback;

import com.obriria.wifinetworkscanner.R;

import model.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

public final class MenuItemClickHandler
        implements Toolbar.OnMenuItemClickListener,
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
        if (mode == 2) {
            // The sort dialog's answer: its choice is stored, so the rows are sorted again.
            if (confirmed) {
                df.sortDevices(fullList);
                df.notifyItemRangeChanged(0, fullList.size());
            }
            return;
        }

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
                        search.post(new TargetRunnable(14, fragment));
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
