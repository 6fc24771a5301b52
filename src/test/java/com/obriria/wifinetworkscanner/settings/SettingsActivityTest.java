/*
 * The settings screen as the main screen's menu opens it; its switches, locked rows,
 * dialogs and theme, and the result the main screen reads when it comes back.
 */
package com.obriria.wifinetworkscanner.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.obriria.wifinetworkscanner.R;
import com.obriria.wifinetworkscanner.devicedetails.DeviceDetailsActivity;
import com.obriria.wifinetworkscanner.main.MainActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import app.helpers.ThemeUtils;
import app.network.DeviceRepository;
import model.DeviceInfo;
import testutil.AppState;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private SharedPreferences prefs;

    @Before
    public void setUp() {
        AppState.reset();
        prefs = DeviceRepository.getPreferences(RuntimeEnvironment.getApplication());
        prefs.edit().putBoolean("policy_accepted", true).commit();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AlertDialog dialog(SettingsActivity settings, String tag) {
        idle();
        DialogFragment fragment = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag(tag);
        return (AlertDialog) fragment.getDialog();
    }

    /** A switch changed in settings is stored and reaches the main screen's rows after back. */
    @Test
    public void compactSwitchReachesMainScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        ShadowActivity shadowMain = shadowOf(main);
        shadowMain.clickMenuItem(R.id.action_preferences);
        ShadowActivity.IntentForResult started = shadowMain.getNextStartedActivityForResult();
        ActivityController<SettingsActivity> controller =
                Robolectric.buildActivity(SettingsActivity.class, started.intent).setup();
        SettingsActivity settings = controller.get();
        settings.binding.compactSwitch.performClick();
        assertTrue(prefs.getBoolean("compact_mode", false));
        settings.finish();
        ShadowActivity shadowSettings = shadowOf(settings);
        assertEquals(Activity.RESULT_OK, shadowSettings.getResultCode());
        assertEquals(0, shadowSettings.getResultIntent().getIntExtra("reload_data_type", -1));
        assertFalse(MainActivity.scanAdapter.compactMode);
        shadowMain.receiveResult(started.intent, Activity.RESULT_OK, shadowSettings.getResultIntent());
        idle();
        assertTrue(MainActivity.scanAdapter.compactMode);
    }

    /** The recognize row stays locked after no and unlocks the vendor switch after yes. */
    @Test
    public void recognizeRowUnlocksOnlyAfterYes() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.binding.recognizeLockView.performClick();
        dialog(settings, "recognize_dialog").getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(View.VISIBLE, settings.binding.recognizeLockView.getVisibility());
        assertEquals(View.GONE, settings.binding.showVendorSwitch.getVisibility());
        assertTrue(prefs.getBoolean("recognize_dialog", true));

        settings.binding.recognizeLockView.performClick();
        dialog(settings, "recognize_dialog").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(View.GONE, settings.binding.recognizeLockView.getVisibility());
        assertEquals(View.VISIBLE, settings.binding.showVendorSwitch.getVisibility());
        assertFalse(prefs.getBoolean("recognize_dialog", true));
    }

    /** The MAC separator chosen in its dialog is stored and shown on its row and in the details' MAC row. */
    @Test
    public void macSeparatorIsStoredAndShown() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.binding.macSeparatorLayout.performClick();
        AlertDialog dialog = dialog(settings, "mac_separator");
        dialog.getListView().performItemClick(null, 1, 1);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        String separator = prefs.getString("mac_separator", null);
        assertEquals(settings.settings.getMacSeparator(), separator);
        assertEquals(separator, settings.binding.macSeparatorText.getText().toString());
        settings.binding.showMacSwitch.performClick();

        DeviceInfo device = new DeviceInfo();
        device.ssid = "HomeNet";
        device.ip = "127.0.0.9";
        device.mac = "aa:bb:cc:dd:ee:0f";
        Intent open = new Intent(settings, DeviceDetailsActivity.class).putExtra("device_object", device);
        DeviceDetailsActivity details = Robolectric.buildActivity(DeviceDetailsActivity.class, open).setup().get();
        idle();
        assertEquals("AA-BB-CC-DD-EE-0F", details.binding.mtvMac.getText().toString());
    }

    /** Night chosen in the dark-mode dialog is stored and the screen is rebuilt dark. */
    @Test
    public void nightModeDarkensTheScreen() {
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity settings = controller.get();
        int light = ((ColorDrawable) settings.binding.root.getBackground()).getColor();
        settings.binding.darkModeLayout.performClick();
        idle();
        DialogFragment fragment = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("dark_mode");
        View root = fragment.getDialog().getWindow().getDecorView();
        root.findViewById(R.id.rbNight).performClick();
        root.findViewById(R.id.mbOk).performClick();
        idle();
        assertEquals(2, prefs.getInt("dark_mode_type", 0));
        SettingsActivity rebuilt = controller.get();
        int dark = ((ColorDrawable) rebuilt.binding.root.getBackground()).getColor();
        assertEquals(settings.getColor(R.color.black), dark);
        assertTrue(light != dark);
        // the main screen's toolbar title is light on its black bar, not the day theme's dark text
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        android.widget.TextView title = (android.widget.TextView) ((android.view.ViewGroup) main.findViewById(R.id.mtMain)).getChildAt(0);
        assertEquals(main.getString(R.string.app_name), title.getText().toString());
        assertEquals(main.getColor(R.color.white), title.getCurrentTextColor());
    }

    /** Dark_mode_type 1 is day and 2 night whatever the system says; 0 follows the system. */
    @Test
    public void themeModes() {
        RuntimeEnvironment.setQualifiers("+night");
        android.content.Context context = RuntimeEnvironment.getApplication();
        assertTrue(ThemeUtils.isDarkTheme(context));
        prefs.edit().putInt("dark_mode_type", 1).commit();
        assertFalse(ThemeUtils.isDarkMode(context));
        RuntimeEnvironment.setQualifiers("+notnight");
        prefs.edit().putInt("dark_mode_type", 2).commit();
        assertTrue(ThemeUtils.isDarkMode(context));
        prefs.edit().putInt("dark_mode_type", 0).commit();
        assertFalse(ThemeUtils.isDarkTheme(context));
    }

    /** The language switch is stored, and the screen is rebuilt after its delay. */
    @Test
    public void languageSwitchRebuildsTheScreen() {
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity settings = controller.get();
        settings.binding.languageSwitch.performClick();
        assertTrue(prefs.getBoolean("default_language", false));
        assertTrue(shadowOf(settings).getResultIntent().getBooleanExtra("reload_data", false));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(settings.isDestroyed());
        assertNotSame(settings, controller.get());
    }
}
