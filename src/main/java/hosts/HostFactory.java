/*
 * Builds the scan's device records for one network: the gateway, this device and any probed
 * address, from the local network configuration and the SSID. Host names come from
 * AppUtils.resolveHostname (PTR query to the network's DNS server or gateway).
 */
package hosts;

import android.content.Context;
import android.os.Build;

import app.helpers.NetworkUtils;
import app.shared.AppUtils;
import binding.MainBinding;
import model.DeviceInfo;

public class HostFactory {
    public final int kind;
    public final Context context;
    public final String ssid;
    public final MainBinding netInfo;

    public HostFactory(Context context, String ssid, MainBinding netInfo, int kind) {
        this.kind = kind;
        this.context = context;
        this.ssid = ssid;
        this.netInfo = netInfo;
    }

    public DeviceInfo getGatewayInfo() {
        DeviceInfo device = createDeviceInfo((String) netInfo.gateway);
        device.myDevice = 1;
        return device;
    }

    public DeviceInfo getLocalDeviceInfo() {
        DeviceInfo device = createDeviceInfo((String) netInfo.ip);
        device.myDevice = 0;
        if (!NetworkUtils.isValidHostname(device.host)) {
            device.host = Build.MODEL;
        }
        return device;
    }

    public DeviceInfo createDeviceInfo(String ip) {
        DeviceInfo device = new DeviceInfo();
        device.ssid = ssid;
        device.ip = ip;
        // no vendor and no MAC known yet (the later scan stages fill them)
        device.name = "";
        device.mac = "";
        device.mask = (String) netInfo.mask;
        device.gateway = (String) netInfo.gateway;
        device.dns1 = (String) netInfo.dns1;
        device.dns2 = (String) netInfo.dns2;
        device.online = true;
        if (ip != null && (ip.equals(netInfo.dns1) || ip.equals(netInfo.dns2))) {
            device.myDevice = 2;
        }
        String dnsServer = NetworkUtils.isValidIpAddress((String) netInfo.dns1)
                ? (String) netInfo.dns1 : (String) netInfo.gateway;
        device.host = AppUtils.resolveHostname(ip, dnsServer);
        return device;
    }
}
