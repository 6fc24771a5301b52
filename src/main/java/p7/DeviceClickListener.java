/*
 * The actions of the device details screen, by code: 0 save the name typed in tieDeviceName
 * (ScheduledTask kind 6 stores it), 1 choose the device type and its icon, 2 open the device's
 * address in a browser, 3 scan the device's ports. A change marks the device to be handed back.
 */
package p7;

import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import ads.ScheduledTask;

import app.helpers.NetworkUtils;
import app.network.DeviceRepository;

import com.obriria.wifinetworkscanner.R;
import com.obriria.wifinetworkscanner.devicedetails.DeviceDetailsActivity;
import com.obriria.wifinetworkscanner.ports.PortScannerActivity;

import model.DeviceInfo;

public final class DeviceClickListener implements View.OnClickListener {
    /* the type codes that DeviceRepository names and draws, in the order offered */
    private static final int[] TYPES = {0, 1, 2, 3, 4, 9, 10, 11, 13, 15, 16, 18, 20, 21, 22, 23, 24, 25, 26,
            27, 28, 29, 30, 31, 32, 33, 35, 36, 37, 38, 39, 40, 41, 42, 43, 5};

    private final DeviceDetailsActivity activity;
    private final DeviceInfo device;
    private final int code;

    public DeviceClickListener(DeviceDetailsActivity activity, DeviceInfo device, int code) {
        this.activity = activity;
        this.device = device;
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        switch (code) {
            case 0: {
                Editable text = activity.binding.tieDeviceName.getText();
                String name = text == null ? "" : text.toString().trim();
                if (NetworkUtils.isBlank(name)) {
                    activity.binding.tieDeviceName.setError(activity.getString(R.string.device_name_empty));
                    return;
                }
                device.name = name;
                new ScheduledTask(activity, device, device.ip, 6).run();
                changed();
                NetworkUtils.hideKeyboard(activity);
                NetworkUtils.showSnackbar(activity, R.string.device_saved);
                break;
            }
            case 1: {
                // One row per type, each with its icon; a tap stores the type and closes the list.
                DeviceRepository repository = new DeviceRepository(activity, false);
                LinearLayout rows = new LinearLayout(activity);
                rows.setOrientation(LinearLayout.VERTICAL);
                ScrollView scroll = new ScrollView(activity);
                scroll.addView(rows);
                AlertDialog dialog = new AlertDialog.Builder(activity)
                        .setTitle(R.string.choose_device_type)
                        .setView(scroll)
                        .setNegativeButton(android.R.string.cancel, null)
                        .create();
                int padding = NetworkUtils.dpToPx(12);
                for (int type : TYPES) {
                    TextView row = new TextView(activity);
                    row.setText(repository.getDeviceTypeName(type));
                    row.setCompoundDrawablesRelativeWithIntrinsicBounds(DeviceRepository.getDeviceIconRes(type), 0, 0, 0);
                    row.setCompoundDrawablePadding(padding);
                    row.setPadding(2 * padding, padding, 2 * padding, padding);
                    row.setOnClickListener(v -> {
                        setType(repository, type);
                        dialog.dismiss();
                    });
                    rows.addView(row);
                }
                dialog.show();
                break;
            }
            case 2:
                activity.openInBrowser(device.ip);
                break;
            case 3: {
                Intent intent = new Intent(activity, PortScannerActivity.class);
                intent.putExtra("device_object", device);
                activity.resultLauncher.launch(intent);
                break;
            }
        }
    }

    /* Stores the type under the key DeviceRepository.getDeviceType reads first for this device. */
    private void setType(DeviceRepository repository, int type) {
        String key;
        if (NetworkUtils.isValidMacAddress(device.mac)) {
            key = device.mac;
        } else if (NetworkUtils.isValidHostname(device.host)) {
            key = device.getHostKey();
        } else {
            key = device.getIpKey();
        }
        repository.setDeviceIcon(type, key);
        device.type = type;
        activity.binding.ivIcon.setImageResource(DeviceRepository.getDeviceIconRes(type));
        changed();
    }

    private void changed() {
        activity.viewModel.device.setValue(device);
        activity.viewModel.resultRequested.setValue(Boolean.TRUE);
    }
}
