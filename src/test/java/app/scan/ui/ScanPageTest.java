/*
 * The scan page of the main screen, started as the launcher starts the app, on a loopback
 * Wi-Fi state (127.0.0.x answers every ping): the sweep and the next start, cancel, the Wi-Fi and
 * location dialogs, the VPN notice, the rows per the settings, and the search.
 */
package app.scan.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager2.widget.ViewPager2;

import androidx.recyclerview.widget.RecyclerView;

import com.obriria.wifinetworkscanner.R;
import com.obriria.wifinetworkscanner.main.MainActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import app.devicelist.DeviceListAdapter;
import app.network.DeviceRepository;
import model.DeviceInfo;
import testutil.AppState;

@RunWith(RobolectricTestRunner.class)
public class ScanPageTest {
    /**
     * The application context, set in setUp and used for system services, preferences and
     * repositories.
     */
    private Context context;

    @Before
    public void setUp() {
        // Resets shared state before each test, since MainActivity's view model and adapters are
        // static and outlive a test.
        AppState.reset();
        context = RuntimeEnvironment.getApplication();
        DeviceRepository.getPreferences(context).edit().putBoolean("policy_accepted", true).apply();
    }

    /* Wi-Fi "HomeNet" (AppState.connectWifi) with location on and its permissions granted. */
    private void connectWifi() throws Exception {
        AppState.connectWifi(context, "HomeNet");
        shadowOf(context.getSystemService(LocationManager.class)).setLocationEnabled(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /* Runs the main looper while the sweep's threads work, for at most three minutes. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The deadline is 180,000 ms; a sweep probes each address of the network, so it needs far
        // longer than the waits used elsewhere.
        long end = System.currentTimeMillis() + 180_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // The sleep lets the sweep's threads run; idleFor then advances the paused main looper
            // by 50 ms, so the results they post reach the UI.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue("condition not reached", done.getAsBoolean());
    }

    /**
     * setup() takes the activity through create, start and resume; the idle then runs the work it
     * posted to the main thread, such as loading stored lists.
     */
    private MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void scanListsGatewayThisDeviceAndAnsweringHosts() throws Exception {
        connectWifi();
        MainActivity activity = start();
        activity.findViewById(R.id.btnStartScan).performClick();
        // isScanning is already true right after the click, before any looper time passes.
        assertTrue(MainActivity.mainViewModel.isScanning());
        waitFor(() -> !MainActivity.mainViewModel.isScanning());
        RecyclerView list = activity.findViewById(R.id.rvSearchDevices);
        int found = MainActivity.scanAdapter.items.size();
        // At least three rows: the gateway, this device and one or more answering hosts, since
        // every 127.0.0.x address answers.
        assertTrue(found >= 3);
        assertEquals(found, list.getAdapter().getItemCount());
        // The counter shows the row count followed by " devices"; for example, 5 rows give "5
        // devices".
        assertEquals(found + " devices", ((TextView) activity.findViewById(R.id.tvScanCounter)).getText().toString());
        // the gateway and this device come first, and every device is stored for the network
        assertEquals("127.0.0.2", ((model.DeviceInfo) MainActivity.scanAdapter.items.get(0)).ip);
        // The first stored network's count matches the rows found, so each found device was saved.
        assertEquals(found, ((model.NetworkInfo) new DeviceRepository(context, false).getNetworks().get(0)).count);
        // the next start shows the same devices, kept for the network
        AppState.reset();
        start();
        assertEquals(found, MainActivity.scanAdapter.items.size());
        // Here the adapter's binding is a TextView that carries the same count text.
        assertEquals(found + " devices", ((TextView) MainActivity.scanAdapter.binding).getText().toString());
    }

    @Test
    public void secondTapOnTheRefreshIconCancelsTheScan() throws Exception {
        connectWifi();
        MainActivity activity = start();
        ImageView refresh = activity.findViewById(R.id.ivRefresh);
        activity.findViewById(R.id.btnStartScan).performClick();
        // A second tap on refresh while the sweep runs cancels it, and isScanning turns false at
        // once.
        refresh.performClick();
        assertFalse(MainActivity.mainViewModel.isScanning());
        // The refresh icon stays disabled until the cancelled sweep's threads have stopped;
        // waitFor then sees it enabled again.
        assertFalse(refresh.isEnabled());
        waitFor(refresh::isEnabled);
        // no probe of the cancelled sweep adds a row: at most the gateway and this device
        int shown = MainActivity.scanAdapter.items.size();
        assertTrue(shown <= 2);
        assertEquals(shown + " devices", ((TextView) activity.findViewById(R.id.tvScanCounter)).getText().toString());
        // idleState being true confirms that the view model is back to idle after the cancel.
        assertTrue(MainActivity.mainViewModel.idleState.getValue());
    }

    /* The phone's Settings app, which shows the Wi-Fi and location pages. */
    private void installSettingsApp() {
        // Adds a settings activity so that the pages the dialogs open can be resolved.
        ComponentName settings = new ComponentName("com.android.settings", "com.android.settings.Settings");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(settings);
        for (String page : new String[] {Settings.ACTION_WIFI_SETTINGS, Settings.ACTION_LOCATION_SOURCE_SETTINGS}) {
            IntentFilter filter = new IntentFilter(page);
            // Implicit intents only match filters that include CATEGORY_DEFAULT, so each filter
            // adds it.
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            shadowOf(context.getPackageManager()).addIntentFilterForActivity(settings, filter);
        }
    }

    /**
     * Idles first so a pending fragment transaction commits; returns null when no fragment has the
     * tag.
     */
    private static DialogFragment shown(MainActivity activity, String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void noWifiAsksForWifiSettingsAndLocationOffForLocationSettings() throws Exception {
        installSettingsApp();
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        // Empty capabilities on every network remove the Wi-Fi transport, so the app sees no
        // Wi-Fi.
        for (Network network : connectivity.getAllNetworks()) {
            shadowOf(connectivity).setNetworkCapabilities(network, ShadowNetworkCapabilities.newInstance());
        }
        MainActivity activity = start();
        View start = activity.findViewById(R.id.btnStartScan);
        start.performClick();
        // Without Wi-Fi the tap only shows the Wi-Fi dialog, and no sweep starts.
        assertFalse(MainActivity.mainViewModel.isScanning());
        shown(activity, "dialog_wifi_enable").getDialog().findViewById(R.id.mbOk).performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        // Wi-Fi on, location off: the GPS dialog, whose yes asks for the location permissions
        // (granted) and then opens the location settings
        connectWifi();
        shadowOf(context.getSystemService(LocationManager.class)).setLocationEnabled(false);
        start.performClick();
        AlertDialog gps = (AlertDialog) shown(activity, "dialog_gps_enabled").getDialog();
        gps.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the permission request and its result run on the main looper before the started
        // intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        // with location_message off the tap shows no dialog and starts no scan
        DeviceRepository.getPreferences(context).edit().putBoolean("location_message", false).apply();
        start.performClick();
        assertNull(shown(activity, "dialog_gps_enabled"));
        assertFalse(MainActivity.mainViewModel.isScanning());
    }

    @Test
    public void vpnNoticeFollowsTheVpnAndItsCloseHidesItForGood() throws Exception {
        connectWifi();
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        // A second network with its own id, added beside the Wi-Fi one rather than replacing it.
        Network vpn = ShadowNetwork.newInstance(77);
        shadowOf(connectivity).addNetwork(vpn, connectivity.getActiveNetworkInfo());
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_VPN);
        // TRANSPORT_VPN in its capabilities is what marks this network as a VPN.
        shadowOf(connectivity).setNetworkCapabilities(vpn, capabilities);
        // The controller is kept so the activity can be paused, stopped and destroyed later.
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        View notice = first.get().findViewById(R.id.llVpnInfo);
        assertEquals(View.VISIBLE, notice.getVisibility());
        // the system reports the VPN lost, then back: the once-a-second check follows it
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onLost(vpn);
        }
        // 1100 ms is more than one second, so the periodic check runs at least once after the
        // callback.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(View.GONE, notice.getVisibility());
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onAvailable(vpn);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(View.VISIBLE, notice.getVisibility());

        first.get().findViewById(R.id.ivVpnClose).performClick();
        assertEquals(View.GONE, notice.getVisibility());
        // Closing stores vpn_info as false; the read here defaults to true, so false can only come
        // from that write.
        assertFalse(DeviceRepository.getPreferences(context).getBoolean("vpn_info", true));
        // Another second of checks leaves the notice hidden even though the VPN is still up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(View.GONE, notice.getVisibility());
        // Destroying the first activity ends its periodic check before the next start.
        first.pause().stop().destroy();
        AppState.reset();
        // A new start after the reset reads vpn_info as false and keeps the notice hidden.
        assertEquals(View.GONE, start().findViewById(R.id.llVpnInfo).getVisibility());
    }

    /* Devices of "HomeNet" stored and kept as its scan list, as a sweep leaves them. */
    private void storeList(DeviceInfo... devices) {
        // Each device is stored as a device of its network and also saved as HomeNet's scan list,
        // which start() shows without a sweep.
        DeviceRepository repository = new DeviceRepository(context, false);
        ArrayList<DeviceInfo> list = new ArrayList<>();
        for (DeviceInfo device : devices) {
            repository.addDevice(device);
            list.add(device);
        }
        repository.saveDeviceList(list, "HomeNet");
    }

    private static DeviceInfo device(String ip, String mac, String host) {
        DeviceInfo device = new DeviceInfo();
        device.ssid = "HomeNet";
        device.ip = ip;
        device.mac = mac;
        device.host = host;
        device.name = "";
        device.gateway = "127.0.0.2";
        device.mask = "255.255.255.0";
        device.online = true;
        return device;
    }

    @Test
    public void rowsFollowTheSettingsOpenTheDetailsAndLongPressDeletes() throws Exception {
        connectWifi();
        // Compact mode on, vendor on and host name off; these choose which parts of a row the bind
        // shows.
        DeviceRepository.getPreferences(context).edit().putBoolean("compact_mode", true)
                .putBoolean("show_vendor", true).putBoolean("show_host_name", false).apply();
        // The first device has a MAC with a maker prefix; the second has no MAC at all.
        storeList(device("127.0.0.7", "00:00:0C:12:34:56", "printer"), device("127.0.0.8", "", "nas"));
        MainActivity activity = start();
        DeviceListAdapter adapter = MainActivity.scanAdapter;
        // The two rows come from the saved list alone, with no sweep started.
        assertEquals(2, adapter.items.size());
        ScanResultViewHolder row = (ScanResultViewHolder) adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(row, 0);
        // compact: no address rows; vendor on: the maker by MAC, with the address row; host name
        // off: the type instead
        assertEquals(View.GONE, row.compactView.getVisibility());
        // The maker name is looked up from the MAC asynchronously, so the row is polled until its
        // text changes.
        waitFor(() -> row.nameText.getText().toString().equals("Cisco Systems, Inc"));
        assertEquals("Ip 127.0.0.7", row.ipText.getText().toString());
        assertEquals(View.VISIBLE, row.typeText.getVisibility());
        assertEquals(View.GONE, row.hostNameText.getVisibility());
        assertEquals(activity.getColor(R.color.green_status_bar), row.nameText.getCurrentTextColor());

        row.itemView.performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.obriria.wifinetworkscanner.devicedetails.DeviceDetailsActivity", details.getComponent().getClassName());
        // The details activity receives the bound device as a Parcelable extra.
        assertEquals("127.0.0.7", ((DeviceInfo) details.getParcelableExtra("device_object")).ip);

        // performLongClick returns true only when a listener consumed the press.
        assertTrue(row.itemView.performLongClick());
        shown(activity, "delete_device").getDialog().findViewById(R.id.mbOk).performClick();
        // Deletion finishes off the main thread, so storage is polled until one HomeNet device
        // remains.
        waitFor(() -> new DeviceRepository(context, false).getDevicesForSsid("HomeNet").size() == 1);
        assertEquals("127.0.0.8", ((DeviceInfo) new DeviceRepository(context, false).getDevicesForSsid("HomeNet").get(0)).ip);
    }

    @Test
    public void searchNarrowsTheShownPageIgnoringCaseAndEmptyRestores() throws Exception {
        connectWifi();
        // Three devices go into HomeNet's saved list; .20 is stored for HomeNet but is not in the
        // list, and .30 belongs to Cafe, which gives two networks in history.
        storeList(device("127.0.0.7", "", "Printer-Office"), device("127.0.0.8", "", "nas"), device("127.0.0.9", "", ""));
        new DeviceRepository(context, false).addDevice(device("127.0.0.20", "", ""));
        DeviceInfo cafe = device("127.0.0.30", "", "");
        cafe.ssid = "Cafe";
        new DeviceRepository(context, false).addDevice(cafe);
        MainActivity activity = start();
        // the menu's search, opened as a user opens it
        ((androidx.appcompat.widget.Toolbar) activity.findViewById(R.id.mtMain)).getMenu().findItem(R.id.action_search).expandActionView();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        waitFor(() -> MainActivity.historyAdapter.items.size() == 2);
        SearchView search = MainActivity.searchView;
        DeviceListAdapter scan = MainActivity.scanAdapter;
        // "OFFICE" matches "Printer-Office" regardless of case, leaving one row.
        search.setQuery("OFFICE", false);
        waitFor(() -> scan.getItemCount() == 1);
        assertEquals("127.0.0.7", ((DeviceInfo) scan.items.get(0)).ip);
        search.setQuery("", false);
        // An empty query restores the three saved rows, not four, since .20 was never in the saved
        // list.
        waitFor(() -> scan.getItemCount() == 3);

        ((ViewPager2) activity.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        search.setQuery("cAFE", false);
        waitFor(() -> MainActivity.historyAdapter.getItemCount() == 1);
        assertEquals("Cafe", ((model.NetworkInfo) MainActivity.historyAdapter.items.get(0)).ssid);
        assertEquals(3, scan.getItemCount());
        search.setQuery("", false);
        waitFor(() -> MainActivity.historyAdapter.getItemCount() == 2);
    }
}
