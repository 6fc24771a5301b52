/* Rules of DeviceRepository that the history and saved-device jobs rest on. */
package app.network;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import model.DeviceInfo;
import model.NetworkInfo;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testutil.AppState;

@RunWith(RobolectricTestRunner.class)
public class DeviceRepositoryTest {
    private Context context;
    private DeviceRepository repository;

    @Before
    public void setUp() {
        AppState.reset();
        context = RuntimeEnvironment.getApplication();
        repository = new DeviceRepository(context, false);
    }

    /**
     * myDevice 3 is the role that, without an override, gives type -1 in the type test.
     */
    static DeviceInfo device(String ssid, String ip, String mac, String host) {
        DeviceInfo device = new DeviceInfo();
        device.ssid = ssid;
        device.ip = ip;
        device.mac = mac;
        device.host = host;
        device.myDevice = 3;
        return device;
    }

    @Test
    public void upsertKeysOnSsidAndMacElseHostElseIpAndNetworksCountRows() {
        // Rows are matched on SSID plus MAC, ignoring case; when there is no MAC they match on
        // host, and when there is no host on IP.
        repository.addDevice(device("HomeNet", "127.0.0.10", "3c:22:fb:12:34:56", ""));
        repository.addDevice(device("HomeNet", "127.0.0.11", "3C:22:FB:12:34:56", "")); // same MAC, other case and IP
        repository.addDevice(device("HomeNet", "127.0.0.12", "", "box.lan"));
        repository.addDevice(device("HomeNet", "127.0.0.13", "", "box.lan"));          // same host
        repository.addDevice(device("HomeNet", "127.0.0.14", "", ""));
        repository.addDevice(device("HomeNet", "127.0.0.14", "", ""));                 // same IP
        repository.addDevice(device("Cafe", "127.0.0.14", "", ""));                    // other network
        // This device has no SSID, so it is never stored.
        repository.addDevice(device("", "127.0.0.15", "", ""));                        // no SSID: not stored

        ArrayList<DeviceInfo> home = repository.getDevicesForSsid("HomeNet");
        // The eight adds leave three HomeNet rows, one each for the MAC, the host and the IP, plus
        // one Cafe row.
        assertEquals(3, home.size());
        // A match overwrites the earlier row, so the MAC row keeps the later IP .11 and the host
        // row the later IP .13.
        assertEquals("127.0.0.11", home.get(0).ip);
        assertEquals("127.0.0.13", home.get(1).ip);
        ArrayList<NetworkInfo> networks = repository.getNetworks();
        assertEquals(2, networks.size());
        assertEquals("Cafe", networks.get(0).ssid);
        assertEquals(1, networks.get(0).count);
        assertEquals("HomeNet", networks.get(1).ssid);
        assertEquals(3, networks.get(1).count);
        // count is the number of rows for the SSID, and summary is that count followed by
        // "devices".
        assertEquals("3 devices", networks.get(1).summary);
    }

    @Test
    public void deviceTypeOverridesByMacHostAndIpKeysElseRole() {
        DeviceInfo byMac = device("HomeNet", "127.0.0.20", "3C:22:FB:12:34:56", "tv.lan");
        DeviceInfo byHost = device("HomeNet", "127.0.0.21", "", "tv.lan");
        DeviceInfo byIp = device("HomeNet", "127.0.0.22", "", "");
        // The override is stored under a lower-case MAC but still matches the device's upper-case
        // one.
        repository.setDeviceIcon(16, "3c:22:fb:12:34:56");
        repository.setDeviceIcon(15, byHost.getHostKey());
        repository.setDeviceIcon(13, byIp.getIpKey());
        assertEquals(16, repository.getDeviceType(byMac));
        assertEquals(15, repository.getDeviceType(byHost));
        assertEquals(13, repository.getDeviceType(byIp));
        DeviceInfo router = device("Cafe", "127.0.0.1", "", "");
        router.myDevice = 1;
        // With no override the role decides: myDevice 1 gives 4, 2 gives 5 and 3 gives -1.
        assertEquals(4, repository.getDeviceType(router));
        router.myDevice = 2;
        assertEquals(5, repository.getDeviceType(router));
        router.myDevice = 3;
        assertEquals(-1, repository.getDeviceType(router));
    }
}
