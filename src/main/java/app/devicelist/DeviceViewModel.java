/*
 * Holds LiveField state for the saved-device list, each field with a starting value.
 * isSelectionMode reads the scanning field, which toggleSelection also passes true to, and getSsid
 * returns the ssid field as a String.
 */
package app.devicelist;

import androidx.lifecycle.x0_2;

import app.helpers.LiveField;

public class DeviceViewModel extends x0_2 {
    public final LiveField loading = new LiveField(Boolean.TRUE);
    public final LiveField selectionMode = new LiveField(Boolean.FALSE);
    public final LiveField ssid = new LiveField(null);
    public final LiveField selectedDevice = new LiveField(null);
    public final LiveField scanning = new LiveField(Boolean.FALSE);
    public final boolean isSelectionMode() {
        return (Boolean) scanning.j();
    }
    public final String getSsid() {
        return (String) ssid.j();
    }
}
