/*
 * Holds ad and dialog flags as LiveFields shared by the screen's handlers. adsAllowed gates the
 * consent-driven ad setup and is cleared by StartupTask, and dialogDismissed is read by the scan
 * button handler.
 */
package app.scan.ui;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class AdStateViewModel extends ViewModel {
    public final MutableLiveData<Boolean> adsAllowed = new MutableLiveData<>(Boolean.TRUE);
    public final MutableLiveData<Boolean> adsAllowedBackup = new MutableLiveData<>(Boolean.TRUE);

    public final MutableLiveData<Boolean> dialogDismissed = new MutableLiveData<>(Boolean.FALSE);
    public final boolean isDialogDismissed() {
        return dialogDismissed.getValue();
    }

    /*
     * The scan state under the names the scan code reads: scanningState is dialogDismissed (true
     * while a sweep runs; the refresh icon sets it false to cancel), idleState is adsAllowedBackup
     * (true while no sweep runs; the options menu shows only then).
     */
    public final MutableLiveData<Boolean> scanningState = dialogDismissed;
    public final MutableLiveData<Boolean> idleState = adsAllowedBackup;

    public final boolean isScanning() {
        return Boolean.TRUE.equals(scanningState.getValue());
    }

    public final boolean isActive() {
        return isScanning();
    }

    public AdStateViewModel() {}
}
