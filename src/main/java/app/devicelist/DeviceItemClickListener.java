/*
 * Handles clicks on a device row and its controls, chosen by mode. Mode 0 is the row click. In
 * selection mode it flips the item's selected flag and refreshes the row and the title count;
 * otherwise it records the activity with AdManager and opens DeviceDetailsActivity with the device
 * as an extra. Mode 1 opens a popup menu whose delete action asks, then deletes through
 * DeleteConfirmCallback. Any other mode toggles selection without checking whether selection mode
 * is on.
 */
package app.devicelist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import app.helpers.NetworkUtils;
import app.resources.DispatchRunnable;

import ads.AdManager;

import com.obriria.wifinetworkscanner.R;
import com.obriria.wifinetworkscanner.devicedetails.DeviceDetailsActivity;

import model.DeviceInfo;

public final class DeviceItemClickListener
        implements View.OnClickListener {

    private final int mode;
    private final DeviceListAdapter fragment;
    private final DeviceInfo device;

    public DeviceItemClickListener(DeviceListAdapter f, DeviceInfo i, int mode) {
        this.mode = mode;
        this.fragment = f;
        this.device = i;
    }

    @Override
    public final void onClick(View imageView) {
        switch (mode) {
            case 0:
                DeviceListAdapter fragment = this.fragment;
                DeviceInfo item = this.device;
                if (((DeviceViewModel) fragment.viewModel).isSelectionMode()) {
                    boolean isSelected = !item.selected;
                    item.selected = isSelected;

                    fragment.updateItem(item);
                    fragment.updateSelectedTitle();
                } else {

                    AdManager.recordActivityAndLoad(fragment.getAppCompatActivity());

                    Intent intent = new Intent(fragment.getActivityContext(), DeviceDetailsActivity.class);
                    intent.putExtra("device_object", item);
                    fragment.listener.launch(intent);
                }
                break;
            case 1:
                DeviceListAdapter df = this.fragment;
                Context ctx = df.getActivityContext();

                PopupMenu popupMenu = new PopupMenu(ctx, imageView);
                Menu menu = popupMenu.getMenu();

                popupMenu.getMenuInflater().inflate(R.menu.menu_item_db_device, menu);
                // The callback keeps this row's device, so confirming the menu's delete removes
                // exactly that device.
                popupMenu.setOnMenuItemClickListener(new DeleteConfirmCallback(df, this.device));

                Activity activity = df.getAppCompatActivity();
                // The popup is shown only when NetworkUtils.isActivityAlive reports the activity
                // alive, and it is then dispatched on the UI thread. Otherwise the click does
                // nothing.
                if (NetworkUtils.isActivityAlive(activity))
                    activity.runOnUiThread(new DispatchRunnable(activity, 3, popupMenu));
                break;

            default:
                DeviceInfo item0 = this.device;
                boolean isSelected0 = !item0.selected;
                item0.selected = isSelected0;

                this.fragment.updateItem(item0);
                this.fragment.updateSelectedTitle();
                break;

        }
    }
}
