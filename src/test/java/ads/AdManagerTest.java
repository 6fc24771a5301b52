/*
 * Interstitials: opening a saved device counts a user action and preloads an interstitial
 * through the ads stand-in; the details screen shows it once the gate opens (process in front),
 * else a house ad; the counters, the 110 s / 120 s gaps and the daily cap follow AdManager.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.play_billing.p1_2;
import com.obriria.wifinetworkscanner.R;
import com.obriria.wifinetworkscanner.dbdevices.DbDevicesActivity;
import com.obriria.wifinetworkscanner.devicedetails.DeviceDetailsActivity;
import com.obriria.wifinetworkscanner.main.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.network.DeviceRepository;
import model.DeviceInfo;
import testutil.AppState;

/**
 * Each test starts with cleared preferences that already hold consent and a last ad 200 s ago, so
 * the time gap is already open unless a test moves it.
 */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        AppState.reset();
        // Both values are set to 2 before each test, so the counts asserted below rest on fixed
        // numbers; the cap check at the end of the house-ad test uses f.
        p1_2.e = 2;
        p1_2.f = 2;
        prefs = DeviceRepository.getPreferences(RuntimeEnvironment.getApplication());
        // 200_000 ms is 200 s, beyond the 120 s gaps that the tests probe with 100 s and 120 s.
        prefs.edit().clear().putBoolean("policy_accepted", true).putBoolean("can_request_ads", true)
                .putLong("last_ad_time", System.currentTimeMillis() - 200_000).commit();
    }

    /**
     * Polls up to 500 times, idling the main looper and sleeping 10 ms each time, so it waits
     * about 5 s at most. It then asserts, which fails the test if the condition never held. The
     * device rows are filled asynchronously, so the tests need this wait.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * setup() takes the activity through create, start and resume, and the gate check that shows
     * an ad runs during that start.
     */
    private static DbDevicesActivity savedDevices() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DbDevicesActivity.class)
                .putExtra("wifi_ssid_name", "HomeNet");
        return Robolectric.buildActivity(DbDevicesActivity.class, intent).setup().get();
    }

    /* The full-screen ad shown over the activity: its label, or null when none is shown. */
    private static String shownAd() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        // Assumes the ad layout puts its label first inside the content's first child and its
        // close control second; closeAd clicks index 1 of the same group.
        ViewGroup layout = (ViewGroup) dialog.findViewById(android.R.id.content);
        return ((TextView) ((ViewGroup) layout.getChildAt(0)).getChildAt(0)).getText().toString();
    }

    /**
     * Throws if no dialog has been shown. The looper is idled so the writes of the close handler
     * land before the assertions.
     */
    private static void closeAd() {
        ViewGroup layout = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ((ViewGroup) layout.getChildAt(0)).getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void openingADeviceLoadsAnInterstitialThatItsDetailsShow() throws Exception {
        // Creates the startup provider for that authority and runs its onCreate before any
        // activity is built.
        Robolectric.setupContentProvider(androidx.startup.InitializationProvider.class,
                "com.obriria.wifinetworkscanner.androidx-startup");
        DeviceInfo device = new DeviceInfo();
        device.ssid = "HomeNet";
        device.ip = "127.0.0.9";
        device.name = "Printer";
        // Saving one device under HomeNet gives the saved list exactly one row to tap.
        new DeviceRepository(RuntimeEnvironment.getApplication(), false).addDevice(device);

        DbDevicesActivity list = savedDevices();
        assertNull(shownAd()); // no user action counted yet
        RecyclerView rows = list.findViewById(R.id.rvDbDevices);
        waitFor(() -> rows.getChildCount() > 0);
        rows.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        // One tap counts one user action, and with consent and the 200 s gap it also preloads an
        // interstitial.
        assertEquals(1, prefs.getInt("user_activity_counter", 0));
        assertNotNull(AdManager.interstitialAd);

        // The list starts the details screen for a result; building that screen from the same
        // intent shows the preloaded interstitial, labelled "Ad".
        Intent details = shadowOf(list).getNextStartedActivityForResult().intent;
        Robolectric.buildActivity(DeviceDetailsActivity.class, details).setup();
        assertEquals("Ad", shownAd());
        assertTrue(prefs.getBoolean("show_interstitial_ad", false));
        closeAd();
        // Closing clears the loaded ad and the show flag, raises the day's count to 1 and resets
        // the action counter to 0.
        assertNull(AdManager.interstitialAd);
        assertFalse(prefs.getBoolean("show_interstitial_ad", true));
        assertEquals(1, prefs.getInt("times_interstitial_ad", 0));
        assertEquals(0, prefs.getInt("user_activity_counter", -1));
    }

    /** From the scan page: tapping a device of the scan list counts and preloads, as a saved one does. */
    @Test
    public void openingAScannedDeviceCountsAndPreloads() throws Exception {
        DeviceInfo device = new DeviceInfo();
        device.ssid = "unknown ssid"; // no Wi-Fi in this test: the list kept for that name is shown
        device.ip = "127.0.0.9";
        device.online = true;
        new DeviceRepository(RuntimeEnvironment.getApplication(), false).saveDeviceList(new ArrayList<>(List.of(device)), "unknown ssid");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper(); // the start's own counters first, then the last ad long ago
        // Consent and the last-ad time are written again so that the tap below meets the gap
        // whatever the start-up stored.
        prefs.edit().putBoolean("can_request_ads", true).putLong("last_ad_time", System.currentTimeMillis() - 200_000).commit();
        RecyclerView rows = main.findViewById(R.id.rvSearchDevices);
        waitFor(() -> rows.getChildCount() > 0);
        rows.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, prefs.getInt("user_activity_counter", 0));
        assertNotNull(AdManager.interstitialAd);
        // The tap also starts DeviceDetailsActivity for a result, as a tap on the saved list does.
        assertEquals(DeviceDetailsActivity.class.getName(),
                shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void houseAdWhenNothingIsLoadedOnceTheGateOpens() throws Exception {
        // One user action is counted, but the last ad was only 100 s ago, so the gate stays shut.
        prefs.edit().putInt("user_activity_counter", 1).putLong("last_ad_time", System.currentTimeMillis() - 100_000).commit();
        savedDevices();
        assertNull(shownAd()); // 100 s since the last ad: under 120 s

        // At 200 s the gate opens, and since no interstitial was preloaded the house ad is shown.
        prefs.edit().putLong("last_ad_time", System.currentTimeMillis() - 200_000).commit();
        savedDevices();
        assertEquals("House ad", shownAd());
        closeAd();
        // Closing the house ad is counted like an interstitial: the day's count becomes 1 and the
        // action counter 0.
        assertEquals(1, prefs.getInt("times_interstitial_ad", 0));
        assertEquals(0, prefs.getInt("user_activity_counter", -1));

        // The daily cap: p1_2.f ads today, however long ago the last one was.
        prefs.edit().putInt("user_activity_counter", 1).putInt("times_interstitial_ad", 2)
                .putLong("last_ad_time", System.currentTimeMillis() - 200_000).commit();
        // times_interstitial_ad is 2, the value given to p1_2.f in setUp, so nothing is shown even
        // though the gap has passed.
        savedDevices();
        assertNull(shownAd());
    }

    @Test
    public void actionsCountOnlyWithConsentAndLoadOnlyAfterTheGap() throws Exception {
        // The activity only serves as the context for recordActivityAndLoad.
        DbDevicesActivity activity = savedDevices();
        prefs.edit().putBoolean("can_request_ads", false).commit();
        AdManager.recordActivityAndLoad(activity);
        // Without can_request_ads the action is not even counted.
        assertEquals(0, prefs.getInt("user_activity_counter", 0));

        prefs.edit().putBoolean("can_request_ads", true).putLong("last_ad_time", System.currentTimeMillis() - 100_000).commit();
        // At 100 s the action is counted (the counter becomes 1) but no load starts.
        AdManager.recordActivityAndLoad(activity);
        ShadowLooper.idleMainLooper();
        assertEquals(1, prefs.getInt("user_activity_counter", 0));
        assertNull(AdManager.interstitialAd);

        // Exactly 120 s is enough: loading turns true at once, then false once the looper runs,
        // with the ad in place and the counter at 2.
        prefs.edit().putLong("last_ad_time", System.currentTimeMillis() - 120_000).commit();
        AdManager.recordActivityAndLoad(activity);
        assertTrue(AdManager.loading);
        ShadowLooper.idleMainLooper();
        assertFalse(AdManager.loading);
        assertNotNull(AdManager.interstitialAd);
        assertEquals(2, prefs.getInt("user_activity_counter", 0));
    }
}
