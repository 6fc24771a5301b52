/*
 * Opens the settings dialogs, or the privacy screen, when a row is clicked, with one instance per
 * row and mode choosing the target. Each dialog gets a SettingsDialogCallback whose mode differs
 * from this listener's mode, which routes the dialog's answer to the matching branch there.
 * Dialogs are shown through NetworkUtils.showOnUiThread under a string tag.
 */
package app.settings.listeners;

import android.content.Intent;
import android.view.View;

import com.obriria.wifinetworkscanner.privacysettings.PrivacySettingsActivity;
import com.obriria.wifinetworkscanner.settings.SettingsActivity;

import app.dialog.DarkModeDialog;
import app.dialog.MacSeparatorDialog;
import app.dialog.NotifyPermissionDialog;
import app.dialog.RecognizeDialog;
import ads.AdManager;
import app.helpers.NetworkUtils;

public final class SettingsClickListener implements View.OnClickListener {
    /**
     * Selects the target: 0 dark mode, 1 notification permission, 2 recognize and 3 mac separator.
     * Any other value opens PrivacySettingsActivity.
     */
    public final int mode;
    public final SettingsActivity activity;

    public SettingsClickListener(SettingsActivity settingsActivity, int mode) {
        this.mode = mode;
        this.activity = settingsActivity;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        SettingsActivity settingsActivity = this.activity;
        switch (mode) {
            case 0:
                int i = SettingsActivity.REQUEST_CODE;
                DarkModeDialog darkModeDialog = new DarkModeDialog();
                // Callback mode 2 is the dark-mode branch, which sets falseState and recreates the
                // activity on a yes answer.
                darkModeDialog.callback = new SettingsDialogCallback(settingsActivity, 2);
                NetworkUtils.showOnUiThread(settingsActivity, darkModeDialog, "dark_mode");
                return;
            case 1:
                int i2 = SettingsActivity.REQUEST_CODE;
                NotifyPermissionDialog notifyPermissionDialog = new NotifyPermissionDialog();
                notifyPermissionDialog.callback = new SettingsDialogCallback(settingsActivity, 3);
                NetworkUtils.showOnUiThread(settingsActivity, notifyPermissionDialog, "notify_permission");
                return;
            case 2:
                int i3 = SettingsActivity.REQUEST_CODE;
                RecognizeDialog recognizeDialog = new RecognizeDialog();
                // Callback mode 4 has no case of its own there, so it takes the default recognize
                // branch.
                recognizeDialog.callback = new SettingsDialogCallback(settingsActivity, 4);
                NetworkUtils.showOnUiThread(settingsActivity, recognizeDialog, "recognize_dialog");
                return;
            case 3:
                int i4 = SettingsActivity.REQUEST_CODE;
                MacSeparatorDialog macSeparatorDialog = new MacSeparatorDialog();
                macSeparatorDialog.callback = new SettingsDialogCallback(settingsActivity, 1);
                NetworkUtils.showOnUiThread(settingsActivity, macSeparatorDialog, "mac_separator");
                return;
            default:
                int i5 = SettingsActivity.REQUEST_CODE;
                // Runs before the privacy activity is started, with the settings activity passed
                // in.
                AdManager.recordActivityAndLoad(settingsActivity);
                settingsActivity.startActivity(new Intent(settingsActivity, PrivacySettingsActivity.class));
                return;
        }
    }
}
