/*
 * The app's own click listener (not a Material class); kind 1: the close icon of the device
 * details' info panel hides the panel for good (preference "device_info").
 */
package com.google.android.material.datepicker;

import android.view.View;

import com.obriria.wifinetworkscanner.devicedetails.DeviceDetailsActivity;

import prefs.PreferenceWriter;

public final class DeviceInfoCloseListener implements View.OnClickListener {
    private final int kind;
    private final Object owner;

    public DeviceInfoCloseListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 1: {
                DeviceDetailsActivity activity = (DeviceDetailsActivity) owner;
                PreferenceWriter.putBoolean(activity, "device_info", true);
                activity.binding.llDeviceInfo.setVisibility(View.GONE);
                break;
            }
        }
    }
}
