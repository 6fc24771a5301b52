/*
 * Robolectric gives every test a new application, but the app keeps its preferences, database,
 * screens' adapters and ad state in static fields: each test starts by clearing them. The tests'
 * device joins a loopback Wi-Fi through connectWifi.
 */
package testutil;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkCapabilities;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowWifiInfo;

import app.network.DeviceRepository;
import ads.AdManager;
import broadcast.SearchBroadcastReceiver;
import com.obriria.wifinetworkscanner.main.MainActivity;
import com.obriria.wifinetworkscanner.ports.PortScannerActivity;
import com.obriria.wifinetworkscanner.widget.WidgetProvider;

public final class AppState {
    private AppState() {
    }

    public static void reset() {
        if (DeviceRepository.database != null) {
            DeviceRepository.database.close();
        }
        DeviceRepository.database = null;
        DeviceRepository.preferences = null;
        MainActivity.mainViewModel = null;
        MainActivity.consentViewModel = null;
        MainActivity.networkMonitor = null;
        MainActivity.adsHelper = null;
        MainActivity.searchView = null;
        MainActivity.executor = null;
        MainActivity.historyAdapter = null;
        MainActivity.scanAdapter = null;
        WidgetProvider.instance = null;
        AdManager.loading = false;
        AdManager.lastShownTime = 0;
        AdManager.adShown = false;
        AdManager.adPending = false;
        AdManager.interstitialAd = null;
        SearchBroadcastReceiver.searching = false;
        PortScannerActivity.isScanning = false;
        billingclient.BillingClient.paid = false;
        // a snackbar of an earlier test, whose timeout went with that test's looper, holds no place
        queue.SnackbarQueue.getInstance().currentRecord = null;
        queue.SnackbarQueue.getInstance().nextRecord = null;
    }

    /* The device on Wi-Fi "ssid" at 127.0.0.5, gateway 127.0.0.2, as the device reports it. */
    public static void connectWifi(Context context, String ssid) throws Exception {
        WifiManager wifi = context.getSystemService(WifiManager.class);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.5"));
        shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
        shadowOf(wifi).setConnectionInfo(info);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.ipAddress = littleEndian("127.0.0.5");
        dhcp.gateway = littleEndian("127.0.0.2"); // the app takes 127.0.0.1 for "no address"
        dhcp.netmask = littleEndian("255.255.255.0");
        dhcp.dns1 = dhcp.gateway;
        shadowOf(wifi).setDhcpInfo(dhcp);
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }

    private static int littleEndian(String address) throws Exception {
        return ByteBuffer.wrap(InetAddress.getByName(address).getAddress()).order(ByteOrder.LITTLE_ENDIAN).getInt();
    }
}
