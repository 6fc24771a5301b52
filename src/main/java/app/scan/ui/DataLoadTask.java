/*
 * Runnable over a DeviceListAdapter's item list: mode 0 fills blank vendors by running a
 * VendorLookup per device on whatever thread runs the task, and any other mode passes the
 * adapter's own list back to updateItems so the display refreshes.
 */
package app.scan.ui;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import app.devicelist.DeviceListAdapter;
import macvendor.VendorLookup;
import model.DeviceInfo;

/** Fills in missing vendors or refreshes the adapter's items. */
public final class DataLoadTask implements Runnable {

    public final int mode;
    @NonNull public final DeviceListAdapter controller;

    public DataLoadTask(@NonNull DeviceListAdapter controller, int mode) {
        this.mode = mode;
        this.controller = controller;
    }

    @Override
    public void run() {
        switch (this.mode) {
            case 0: {
                // Iterate through the list and assign vendors to any device that has an empty vendor field.
                ArrayList<DeviceInfo> items = controller.items;
                // items and controller.items are the same list, so the bound is read from the live
                // list on every pass.
                for(int z = 0; z < controller.items.size(); z++) {
                    DeviceInfo x = items.get(z);
                    String vendor = x.name;
                    // A vendor of only spaces counts as missing, just like null or an empty
                    // string.
                    if (vendor == null || vendor.trim().isEmpty()) {
                        VendorLookup vendorLookup = new VendorLookup(controller.getActivityContext(), x);
                        items.get(z).name = vendorLookup.getName();
                    }
                }
                break;
            }
            default:
                // Refresh the current items in the list to reflect any changes.
                controller.updateItems(controller.items);
                break;
        }
    }
}
