/*
 * Receives results for the settings screen in two forms. onActivityResult takes a Boolean and,
 * when it is true, unlocks the search switch. onConfirm takes a dialog's yes/no answer and branches on
 * mode, which SettingsClickListener sets to 1 to 4 for the mac separator, dark mode, notification
 * and recognize dialogs. A false answer has no effect in any mode.
 */
package app.settings.listeners;

import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import com.obriria.wifinetworkscanner.settings.SettingsActivity;

import callbacks.BooleanCallback;
import app.network.DeviceRepository;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.ContextCompat;
import prefs.PreferenceWriter;

public final class SettingsDialogCallback implements ActivityResultCallback<Boolean>, BooleanCallback {
    public final int mode;
    public final SettingsActivity activity;

    public SettingsDialogCallback(SettingsActivity settingsActivity, int mode) {
        this.mode = mode;
        this.activity = settingsActivity;
    }

    @Override // ActivityResultCallback
    public void onActivityResult(Boolean obj) {
        // mode is not consulted here, and a null obj would throw on unboxing.
        Boolean isGranted = obj;
        int requestCode = SettingsActivity.REQUEST_CODE;
        if (isGranted.booleanValue()) {
            SettingsActivity settingsActivity = this.activity;
            settingsActivity.binding.searchLayout.setOnClickListener(null);
            // 8 is View.GONE and the later 0 is View.VISIBLE, so the lock view is swapped for the
            // switch.
            settingsActivity.binding.searchLockView.setVisibility(View.GONE);
            // The switch is set from the stored flag before its listener is attached, so this
            // initial state does not run SettingsSwitchListener mode 1, with its preference write
            // and alarm scheduling.
            settingsActivity.binding.searchSwitch.setChecked(DeviceRepository.getPreferences(settingsActivity.settings.context).getBoolean("search_enabled", false));
            settingsActivity.binding.searchSwitch.setOnCheckedChangeListener(new SettingsSwitchListener(settingsActivity, 1));
            settingsActivity.binding.searchSwitch.setVisibility(View.VISIBLE);
        }
    }

    @Override // callbacks.BooleanCallback
    public void onConfirm(boolean z) {
        int i = this.mode;
        SettingsActivity settingsActivity = this.activity;
        switch (i) {
            case 1:
                if (z) {
                    settingsActivity.viewModel.intState.setValue(1);
                    settingsActivity.binding.macSeparatorText.setText(settingsActivity.settings.getMacSeparator());
                    return;
                }
                int i2 = SettingsActivity.REQUEST_CODE;
                return;
            case 2:
                if (z) {
                    settingsActivity.viewModel.falseState.setValue(Boolean.TRUE);
                    settingsActivity.recreate();
                    return;
                }
                int i3 = SettingsActivity.REQUEST_CODE;
                return;
            case 3:
                if (z) {
                    ActivityResultLauncher<String> permissionRequester = settingsActivity.notificationPermissionLauncher;
                    // The permission goes to notificationPermissionLauncher only on API 33 and
                    // above, and only when checkSelfPermission for POST_NOTIFICATIONS returns nonzero.
                    // Otherwise a yes answer has no effect.
                    if (Build.VERSION.SDK_INT >= 33 && ContextCompat.checkSelfPermission(settingsActivity, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
                        permissionRequester.launch("android.permission.POST_NOTIFICATIONS");
                        return;
                    }
                    return;
                }
                int i4 = SettingsActivity.REQUEST_CODE;
                return;
            // Mode 4 lands here. It clears recognize_dialog, swaps the lock view for the vendor
            // switch, and attaches SettingsSwitchListener mode 2 only after setChecked, as
            // onActivityResult does.
            default:
                if (z) {
                    PreferenceWriter.putBoolean(settingsActivity.settings.context, "recognize_dialog", false);
                    settingsActivity.binding.recognizeLockView.setVisibility(View.GONE);
                    settingsActivity.binding.showVendorSwitch.setVisibility(View.VISIBLE);
                    settingsActivity.binding.showVendorSwitch.setChecked(settingsActivity.settings.shouldShowVendor());
                    settingsActivity.binding.showVendorSwitch.setOnCheckedChangeListener(new SettingsSwitchListener(settingsActivity, 2));
                    return;
                }
                int i5 = SettingsActivity.REQUEST_CODE;
                return;
        }
    }
}
