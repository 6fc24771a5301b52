/*
 * Handles every toggle on the settings screen, with one instance per switch and mode choosing the
 * case. Each case stores the new checked state in shared preferences through DeviceRepository or
 * PreferenceWriter. It also pushes a value into the activity's SettingsViewModel, either
 * falseState or intState, so observers of those fields are notified.
 */
package app.settings.listeners;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.widget.CompoundButton;

import androidx.lifecycle.TargetRunnable;

import com.obriria.wifinetworkscanner.settings.SettingsActivity;

import app.network.DeviceRepository;
import prefs.PreferenceWriter;
import app.helpers.NetworkUtils;

public final class SettingsSwitchListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Selects the key written: 0 default_language, 1 search_enabled, 3 compact_mode, 4 mac_hide
     * and 5 show_host_name. Mode 2 and any value outside 0 to 5 write show_vendor.
     */
    public final int mode;
    public final SettingsActivity activity;

    public SettingsSwitchListener(SettingsActivity settingsActivity, int mode) {
        this.mode = mode;
        this.activity = settingsActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        switch (this.mode) {
            case 0:
                SettingsActivity settingsActivity = this.activity;
                settingsActivity.viewModel.falseState.setValue(Boolean.TRUE);
                // Writes through a raw editor with apply(), then posts TargetRunnable to the main
                // looper to run 300 ms later.
                SharedPreferences.Editor edit = DeviceRepository.getPreferences(settingsActivity.settings.context).edit();
                edit.putBoolean("default_language", checked);
                edit.apply();
                new Handler(Looper.getMainLooper()).postDelayed(new TargetRunnable(26, settingsActivity), 300L);
                return;
            case 1:
                SettingsActivity settingsActivity2 = this.activity;
                PreferenceWriter.putBoolean(settingsActivity2.settings.context, "search_enabled", checked);
                // Reads the flag back rather than using checked, so scheduling or cancelling
                // follows the value stored just before.
                if (DeviceRepository.getPreferences(settingsActivity2.settings.context).getBoolean("search_enabled", false)) {
                    NetworkUtils.scheduleHourlyAlarm(settingsActivity2);
                    return;
                } else {
                    NetworkUtils.cancelScheduledAlarm(settingsActivity2);
                    return;
                }
            case 2:
                SettingsActivity settingsActivity3 = this.activity;
                PreferenceWriter.putBoolean(settingsActivity3.settings.context, "show_vendor", checked);
                settingsActivity3.viewModel.falseState.setValue(Boolean.TRUE);
                return;
            case 3:
                SettingsActivity settingsActivity4 = this.activity;
                // Cases 3 through default each post their own intState code before writing: 0
                // compact, 1 mac hide, 2 host name and 3 default.
                settingsActivity4.viewModel.intState.setValue(0);
                PreferenceWriter.putBoolean(settingsActivity4.settings.context, "compact_mode", checked);
                return;
            case 4:
                SettingsActivity settingsActivity5 = this.activity;
                settingsActivity5.viewModel.intState.setValue(1);
                PreferenceWriter.putBoolean(settingsActivity5.settings.context, "mac_hide", checked);
                return;
            case 5:
                SettingsActivity settingsActivity6 = this.activity;
                settingsActivity6.viewModel.intState.setValue(2);
                PreferenceWriter.putBoolean(settingsActivity6.settings.context, "show_host_name", checked);
                return;
            default:
                // Writes the same show_vendor key as case 2, but signals through intState 3
                // instead of falseState.
                SettingsActivity settingsActivity7 = this.activity;
                settingsActivity7.viewModel.intState.setValue(3);
                PreferenceWriter.putBoolean(settingsActivity7.settings.context, "show_vendor", checked);
                return;
        }
    }
}
