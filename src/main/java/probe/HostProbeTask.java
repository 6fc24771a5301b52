/*
 * One probe of the scan's sweep: pings an address; a reply adds it to the shared list of hosts
 * that answered and, unless it is the gateway (already shown), puts its record in the live list.
 * A cancelled sweep's probes stop early. It always counts down the sweep's latch.
 */
package probe;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.CountDownLatch;

import com.obriria.wifinetworkscanner.main.MainActivity;

import app.devicelist.DeviceListAdapter;
import app.helpers.NetworkUtils;
import app.scan.ui.UiUpdateTask;
import hosts.HostFactory;
import model.DeviceInfo;
import scanning.ScanHolder;

public class HostProbeTask implements Runnable {
    public final ScanHolder holder;
    public final String ip;
    public final String gatewayIp;
    public final String localIp;
    public final HashSet<String> pingOptions;
    public final ArrayList<String> availableHosts;
    public final HostFactory hostFactory;
    public final CountDownLatch latch;

    public HostProbeTask(ScanHolder holder, String ip, String gatewayIp, String localIp,
                         HashSet<String> pingOptions, ArrayList<String> availableHosts,
                         HostFactory hostFactory, CountDownLatch latch) {
        this.holder = holder;
        this.ip = ip;
        this.gatewayIp = gatewayIp;
        this.localIp = localIp;
        this.pingOptions = pingOptions;
        this.availableHosts = availableHosts;
        this.hostFactory = hostFactory;
        this.latch = latch;
    }

    @Override
    public void run() {
        try {
            // a cancelled sweep (the scan state no longer active) probes no further
            if (!MainActivity.mainViewModel.isActive() || ip.equals(localIp) || !NetworkUtils.pingHost(pingOptions, ip)) {
                return;
            }
            synchronized (availableHosts) {
                if (!availableHosts.contains(ip)) {
                    availableHosts.add(ip);
                }
            }
            if (!ip.equals(gatewayIp) && MainActivity.mainViewModel.isActive()) {
                DeviceInfo device = hostFactory.createDeviceInfo(ip);
                ((DeviceListAdapter) holder.adapter).getAppCompatActivity()
                        .runOnUiThread(new UiUpdateTask(holder, device, 0));
            }
        } finally {
            latch.countDown();
        }
    }
}
