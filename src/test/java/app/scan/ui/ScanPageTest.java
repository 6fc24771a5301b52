/*
 * J3-J6: the scan page of the main screen, started as the launcher starts the app, on a loopback
 * Wi-Fi state (127.0.0.x answers every ping).
 */
package app.scan.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obriria.wifinetworkscanner.R;
import com.obriria.wifinetworkscanner.main.MainActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowWifiInfo;

import app.network.DeviceRepository;
import testutil.AppState;

@RunWith(RobolectricTestRunner.class)
public class ScanPageTest {
    private Context context;

    @Before
    public void setUp() {
        AppState.reset();
        context = RuntimeEnvironment.getApplication();
        DeviceRepository.getPreferences(context).edit().putBoolean("policy_accepted", true).apply();
    }

    /* Wi-Fi "HomeNet": this device 127.0.0.5, gateway and DNS 127.0.0.2 (the app takes 127.0.0.1 for no address), mask /24. */
    private void connectWifi() {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("HomeNet");
        shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
        WifiManager wifi = context.getSystemService(WifiManager.class);
        shadowOf(wifi).setConnectionInfo(info);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.ipAddress = 0x0500007f;
        dhcp.gateway = 0x0200007f;
        dhcp.dns1 = 0x0200007f;
        dhcp.netmask = 0x00ffffff;
        shadowOf(wifi).setDhcpInfo(dhcp);
        shadowOf(context.getSystemService(LocationManager.class)).setLocationEnabled(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }

    /* Runs the main looper while the sweep's threads work, for at most three minutes. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 180_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue("condition not reached", done.getAsBoolean());
    }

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
        assertTrue(MainActivity.mainViewModel.isScanning());
        waitFor(() -> !MainActivity.mainViewModel.isScanning());
        RecyclerView list = activity.findViewById(R.id.rvSearchDevices);
        int found = MainActivity.scanAdapter.items.size();
        assertTrue(found >= 3);
        assertEquals(found, list.getAdapter().getItemCount());
        assertEquals(found + " devices", ((TextView) activity.findViewById(R.id.tvScanCounter)).getText().toString());
        // the gateway and this device come first, and every device is stored for the network
        assertEquals("127.0.0.2", ((model.DeviceInfo) MainActivity.scanAdapter.items.get(0)).ip);
        assertEquals(found, ((model.NetworkInfo) new DeviceRepository(context, false).getNetworks().get(0)).count);
    }
}
