/*
 * Holds ad and dialog flags as LiveFields shared by the screen's handlers. adsAllowed gates the
 * consent-driven ad setup and is cleared by StartupTask, and dialogDismissed is read by the scan
 * button handler.
 */
package app.scan.ui;

import androidx.lifecycle.x0_2;

import app.helpers.LiveField;

public class AdStateViewModel extends x0_2 {
    public final LiveField adsAllowed = new LiveField(Boolean.TRUE);
    public final LiveField adsAllowedBackup = new LiveField(Boolean.TRUE);

    public final LiveField dialogDismissed = new LiveField(Boolean.FALSE);
    public final boolean isDialogDismissed() {
        return (Boolean) dialogDismissed.j();
    }

    public AdStateViewModel() {}
}
