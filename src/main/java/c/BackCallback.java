/*
 * The system back of a screen, one kind per screen: 6 the saved devices (leaves the selection
 * first, else acts as the toolbar's back arrow), 7 the device details (hands the device back).
 */
package c;

import android.app.Activity;

import androidx.activity.OnBackPressedCallback;

import app.devicelist.DeviceListAdapter;
import app.devicelist.DeviceViewModel;
import app.devicelist.ToolbarClickListener;

import com.obriria.wifinetworkscanner.dbdevices.DbDevicesActivity;
import com.obriria.wifinetworkscanner.devicedetails.DeviceDetailsActivity;

public final class BackCallback extends OnBackPressedCallback {
    private final Object owner;
    private final int kind;

    public BackCallback(Object owner, int kind) {
        super(true);
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void handleOnBackPressed() {
        switch (kind) {
            case 6: {
                DbDevicesActivity activity = (DbDevicesActivity) owner;
                DeviceListAdapter adapter = activity.adapter;
                if (adapter == null) {
                    activity.finish();
                } else if (((DeviceViewModel) adapter.viewModel).isSelectionMode()) {
                    new ToolbarClickListener(adapter, 0).onClick(null);
                } else {
                    new ToolbarClickListener(adapter, 1).onClick(null);
                }
                break;
            }
            case 7:
                ((DeviceDetailsActivity) owner).returnDeviceAndFinish();
                break;
            case 5:
                // the consent screen: back leaves the app without consent
                ((Activity) owner).finishAffinity();
                break;
        }
    }
}
