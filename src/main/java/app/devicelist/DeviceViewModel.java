/*
 * Holds LiveData state for the saved-device list, each field with a starting value.
 * isSelectionMode reads the scanning field, which toggleSelection also passes true to, and getSsid
 * returns the ssid field as a String. dataChanged and device record a device changed on the
 * details screen, which the list hands back when it closes.
 */
package app.devicelist;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class DeviceViewModel extends ViewModel {
    public final MutableLiveData loading = new MutableLiveData(Boolean.TRUE);
    public final MutableLiveData dataChanged = new MutableLiveData(Boolean.FALSE);
    public final MutableLiveData ssid = new MutableLiveData(null);
    public final MutableLiveData device = new MutableLiveData(null);
    public final MutableLiveData scanning = new MutableLiveData(Boolean.FALSE);
    public final boolean isSelectionMode() {
        return (Boolean) scanning.getValue();
    }
    public final String getSsid() {
        return (String) ssid.getValue();
    }
}
