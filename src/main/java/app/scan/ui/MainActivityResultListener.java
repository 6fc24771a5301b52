/*
 * Reacts to results returned to MainActivity and to an observed Boolean. A RESULT_OK result either
 * adjusts the static scanAdapter in place, chosen by the reload_data_type extra, or, when only
 * reload_data is set, saves the current devices into the activity's intent and recreates the
 * activity. Each observed change rebuilds the options menu.
 */
package app.scan.ui;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import com.google.android.gms.internal.ads.ct;
import com.obriria.wifinetworkscanner.main.MainActivity;

import app.network.DeviceRepository;
import model.DeviceInfo;

import java.util.ArrayList;

/** Handles activity results and observed changes for {@link MainActivity}. */
public final class MainActivityResultListener implements Observer, ActivityResultCallback {

    @NonNull public final MainActivity activity;

    public MainActivityResultListener(@NonNull MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Object resultObject) {
        ActivityResult result = (ActivityResult) resultObject;
        ct helper = MainActivity.adsHelper;
        // Cancelled or failed results, and results without data, change nothing.
        if (result.getResultCode() != Activity.RESULT_OK) return;
        Intent data = result.getData();
        if (data != null) {
            // -1 is the fallback when the extra is absent; any type present takes precedence, and
            // reload_data is then ignored.
            int type = data.getIntExtra("reload_data_type", -1);
            boolean reloadData = data.getBooleanExtra("reload_data", false);
            if (type != -1) {
                if (MainActivity.scanAdapter == null) return;
                if (type == 0) {
                    // The adapter's lastSsidName holds a DeviceRepository here; its context reads
                    // compact_mode (false if unset), and the same items go back to updateItems so
                    // rows redraw.
                    DeviceRepository deviceRepository = (DeviceRepository) MainActivity.scanAdapter.lastSsidName;
                    MainActivity.scanAdapter.compactMode = DeviceRepository.getPreferences(deviceRepository.context).getBoolean("compact_mode", false);
                    MainActivity.scanAdapter.updateItems(MainActivity.scanAdapter.items);
                }
                // Types 1 and 3 both call applyThemeChange; values outside 0 to 3 do nothing.
                if (type == 1) {
                    MainActivity.scanAdapter.applyThemeChange();
                }
                if (type == 2) {
                    DeviceRepository deviceRepository = (DeviceRepository) MainActivity.scanAdapter.lastSsidName;
                    // showVendor takes its value from shouldShowHostName, then rows redraw as for
                    // type 0.
                    MainActivity.scanAdapter.showVendor = deviceRepository.shouldShowHostName();
                    MainActivity.scanAdapter.updateItems(MainActivity.scanAdapter.items);
                }
                if (type == 3) {
                    MainActivity.scanAdapter.applyThemeChange();
                }
            }
            else if (reloadData) {
                if (MainActivity.scanAdapter != null) {
                    ArrayList<DeviceInfo> items = MainActivity.scanAdapter.items;
                    if (items != null && !items.isEmpty()) {
                        // A copy is stored, not the adapter's list; recreate() keeps the same
                        // Intent, so retain_list survives. An empty list stores nothing, yet the
                        // activity is still recreated.
                        ArrayList<DeviceInfo> existingDevices = new ArrayList<>(items);
                        activity.getIntent().putParcelableArrayListExtra("retain_list", existingDevices);
                    }
                    activity.recreate();
                }
            }
        }
    }

    @Override
    public void onChanged(Object data) {
        Boolean changed = (Boolean) data;
        ct adsHelper = MainActivity.adsHelper;
        // The Boolean's value is not used; every change triggers a menu rebuild.
        this.activity.invalidateOptionsMenu();
    }
}
