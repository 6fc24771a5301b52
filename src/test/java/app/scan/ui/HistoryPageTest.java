/* The history page lists the stored networks, the connected one first and highlighted; a tap
 * opens its saved devices and a long press deletes the network. */
package app.scan.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import org.robolectric.RuntimeEnvironment;

import app.network.DeviceRepository;
import com.obriria.wifinetworkscanner.R;
import com.obriria.wifinetworkscanner.dbdevices.DbDevicesActivity;
import com.obriria.wifinetworkscanner.main.MainActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import model.DeviceInfo;
import model.NetworkInfo;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import testutil.AppState;

import static testutil.AppState.connectWifi;

@RunWith(RobolectricTestRunner.class)
public class HistoryPageTest {
    /**
     * The application context, set fresh in setUp and passed to every DeviceRepository this test
     * opens.
     */
    private Context context;

    @Before
    public void setUp() {
        // Runs before anything else; MainActivity's adapters are static fields, so a value left by
        // an earlier test could satisfy a later wait.
        AppState.reset();
        context = RuntimeEnvironment.getApplication();
        // Stored before any activity is built, because the activity reads preferences during its
        // start-up.
        DeviceRepository.getPreferences(context).edit().putBoolean("policy_accepted", true).apply();
    }

    /* Lets the main looper and the app's background executors run until done, within a bound. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 400 rounds: each sleeps 10 ms so background threads make progress, then runs 50
        // ms of main-looper time so the results they post are delivered, about 4 s of real time in
        // all.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // Checked once more after the loop, so a timed-out wait fails here with its message rather
        // than at a later, less telling assertion.
        assertTrue("condition not reached", done.getAsBoolean());
    }

    /**
     * Adds one device per address, each through a new repository and all under the given SSID;
     * with no addresses nothing is stored.
     */
    public static void store(Context context, String ssid, String... ips) {
        for (String ip : ips) {
            DeviceInfo device = new DeviceInfo();
            device.ssid = ssid;
            device.ip = ip;
            device.myDevice = 3;
            new DeviceRepository(context, false).addDevice(device);
        }
    }

    @Test
    public void historyListsHighlightsOpensAndDeletesNetworks() throws Exception {
        // Connected before the activity starts, so the adapter can mark HomeNet as the connected
        // network.
        connectWifi(context, "HomeNet");
        // Cafe is stored before HomeNet, so HomeNet at index 0 shows that the order follows the
        // connection, not insertion.
        store(context, "Cafe", "127.0.0.7");
        store(context, "HomeNet", "127.0.0.5", "127.0.0.6");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // All three conditions are needed because the adapter is created and filled
        // asynchronously; the cast only runs once historyAdapter is non-null.
        waitFor(() -> MainActivity.historyAdapter != null && MainActivity.historyAdapter.items.size() == 2
                && "HomeNet".equals(((NetworkListAdapter) MainActivity.historyAdapter).connectedSsid));
        NetworkListAdapter adapter = (NetworkListAdapter) MainActivity.historyAdapter;
        assertEquals("HomeNet", ((NetworkInfo) adapter.items.get(0)).ssid);

        NetworkViewHolder home = (NetworkViewHolder) adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(home, 0);
        // The two addresses stored for HomeNet give "2 devices"; Cafe's one gives "1 devices",
        // with no singular form.
        assertEquals("2 devices", home.numDevices.getText().toString());
        assertEquals(activity.getColor(R.color.green_status_bar), home.networkName.getCurrentTextColor());
        NetworkViewHolder cafe = (NetworkViewHolder) adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(cafe, 1);
        assertEquals("1 devices", cafe.numDevices.getText().toString());
        assertEquals(activity.getColor(R.color.black_background), cafe.networkName.getCurrentTextColor());

        home.itemView.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DbDevicesActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("HomeNet", started.getStringExtra("wifi_ssid_name"));

        // The long press opens a confirmation dialog; idling the looper shows it before its
        // positive button is clicked.
        cafe.itemView.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deletion completes off the main thread, so the list is polled until Cafe's row is gone,
        // and then storage is checked too.
        waitFor(() -> adapter.items.size() == 1);
        assertEquals(1, new DeviceRepository(context, false).getNetworks().size());
        home.itemView.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> adapter.items.isEmpty());
        // Once the last network is removed, the adapter's empty view becomes visible.
        assertEquals(View.VISIBLE, adapter.emptyView.getVisibility());
        assertTrue(new DeviceRepository(context, false).getNetworks().isEmpty());
    }
}
