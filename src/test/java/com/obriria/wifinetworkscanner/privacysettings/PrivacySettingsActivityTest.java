/*
 * The privacy screen's "delete app data" dialog deletes what is ticked and nothing else; the
 * preferences gone, the next start asks for consent again.
 */
package com.obriria.wifinetworkscanner.privacysettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.obriria.wifinetworkscanner.R;
import com.obriria.wifinetworkscanner.consent.ConsentActivity;
import com.obriria.wifinetworkscanner.main.MainActivity;

import java.io.File;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.network.DeviceRepository;
import model.DeviceInfo;
import testutil.AppState;

@RunWith(RobolectricTestRunner.class)
public class PrivacySettingsActivityTest {

    private PrivacySettingsActivity privacy;
    private SharedPreferences prefs;
    private File file;

    @Before
    public void setUp() throws IOException {
        AppState.reset();
        privacy = Robolectric.buildActivity(PrivacySettingsActivity.class).setup().get();
        prefs = DeviceRepository.getPreferences(privacy);
        prefs.edit().putBoolean("policy_accepted", true).commit();
        DeviceInfo device = new DeviceInfo();
        device.ssid = "HomeNet";
        device.ip = "127.0.0.9";
        device.name = "printer";
        new DeviceRepository(privacy, false).addDevice(device);
        file = new File(privacy.getFilesDir(), "kept.txt");
        assertTrue(file.createNewFile());
    }

    /** Opens the dialog, ticks the given boxes, and presses OK. */
    private void deleteAppData(int... ticked) {
        privacy.findViewById(R.id.mtvDeleteAppData).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) privacy.getSupportFragmentManager().findFragmentByTag("delete_app_data");
        View root = dialog.getDialog().getWindow().getDecorView();
        for (int id : ticked) root.findViewById(id).performClick();
        root.findViewById(R.id.mbOk).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int storedDevices() {
        return new DeviceRepository(privacy, false).getDevicesForSsid("HomeNet").size();
    }

    @Test
    public void nothingTickedKeepsEverything() {
        deleteAppData();
        assertTrue(prefs.getBoolean("policy_accepted", false));
        assertEquals(1, storedDevices());
        assertTrue(file.exists());
    }

    @Test
    public void preferencesTickedBringBackConsent() {
        deleteAppData(R.id.mcbPrefAndDb, R.id.mcbFiles);
        assertFalse(prefs.contains("policy_accepted"));
        assertFalse(file.exists());
        assertEquals(0, storedDevices());
        MainActivity next = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        Intent started = shadowOf(next).getNextStartedActivity();
        assertEquals(ConsentActivity.class.getName(), started.getComponent().getClassName());
    }
}
