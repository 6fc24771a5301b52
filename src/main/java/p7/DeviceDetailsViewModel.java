/*
 * State of the device details screen that outlives recreation: the device shown, whether the
 * interstitial may still be tried, and whether the device changed and goes back to the caller.
 */
package p7;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import model.DeviceInfo;

public class DeviceDetailsViewModel extends ViewModel {
    public final MutableLiveData<DeviceInfo> device = new MutableLiveData<>(null);
    public final MutableLiveData<Boolean> adRequested = new MutableLiveData<>(Boolean.TRUE);
    public final MutableLiveData<Boolean> resultRequested = new MutableLiveData<>(Boolean.FALSE);
}
