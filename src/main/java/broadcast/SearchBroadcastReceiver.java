/*
 * Target of the hourly search alarm (NetworkUtils.scheduleHourlyAlarm): sweeps the current
 * Wi-Fi's subnet off the main thread with the scan's classes (the network config from
 * DeviceRepository.getNetworkInfo, hosts.HostFactory for the gateway, this device and each
 * address that answers NetworkUtils.pingHost on the scan's thread pool, MacResolver up to API 31,
 * VendorLookup and DeviceRepository.getDeviceType), stores every device found, then posts
 * ScheduledTask 3: the "N devices found" notification and the widgets refreshed. `searching`
 * keeps a second alarm from starting while one sweep runs; ScheduledTask 3 clears it and shuts
 * `executor` down.
 */
package broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.internal.ads.ct;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import addressing.IpUtils;
import ads.ScheduledTask;
import app.helpers.NetworkUtils;
import app.network.DeviceRepository;
import binding.MainBinding;
import hosts.HostFactory;
import macvendor.VendorLookup;
import model.DeviceInfo;
import network.MacResolver;

public class SearchBroadcastReceiver extends BroadcastReceiver {
    public static final int HOSTS = 255;

    /* true from the start of a sweep until ScheduledTask 3 has reported it */
    public static volatile boolean searching;

    /* the thread the sweep runs on */
    public ExecutorService executor;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (searching || !NetworkUtils.isWifiConnected(context)) {
            return;
        }
        searching = true;
        final Context appContext = context.getApplicationContext();
        final PendingResult pendingResult = goAsync();
        executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            List<DeviceInfo> found = new ArrayList<>();
            try {
                found = sweep(appContext);
            } catch (RuntimeException ignored) {
                // reported as nothing found
            } finally {
                new Handler(Looper.getMainLooper()).post(new ScheduledTask(this, found, appContext, 3));
                if (pendingResult != null) {
                    pendingResult.finish();
                }
            }
        });
    }

    /* The devices of the current Wi-Fi that answered, stored; empty without a network config. */
    public static List<DeviceInfo> sweep(Context context) {
        List<DeviceInfo> found = new ArrayList<>();
        DeviceRepository repository = new DeviceRepository(context, false);
        MainBinding networkInfo = repository.getNetworkInfo();
        String ssid = new ct(context).j();
        if (networkInfo == null || !NetworkUtils.isValidSsid(ssid)) {
            return found;
        }

        HostFactory hostFactory = new HostFactory(context, ssid, networkInfo, 8);
        DeviceInfo gateway = hostFactory.getGatewayInfo();
        DeviceInfo localHost = hostFactory.getLocalDeviceInfo();
        found.add(gateway);
        found.add(localHost);

        String prefix = IpUtils.getNetworkPrefix(gateway.ip);
        HashSet<String> pingOptions = NetworkUtils.loadAvailablePingOptions();
        ArrayList<String> availableHosts = new ArrayList<>();
        availableHosts.add(localHost.ip);
        List<DeviceInfo> answered = Collections.synchronizedList(new ArrayList<>());

        // As the scan does: one latch count per host number, counted down by each probe or, for a
        // probe the pool turns away, by its rejection handler.
        CountDownLatch latch = new CountDownLatch(HOSTS);
        ThreadPoolExecutor pool = NetworkUtils.createThreadPoolExecutor();
        NetworkUtils.configureExecutor(HOSTS, pool, latch);
        for (int b = 1; b <= HOSTS; b++) {
            final String ip = prefix + b;
            if (ip.equals(gateway.ip) || ip.equals(localHost.ip)) {
                latch.countDown();
                continue;
            }
            try {
                pool.execute(() -> {
                    try {
                        if (NetworkUtils.pingHost(pingOptions, ip)) {
                            synchronized (availableHosts) {
                                availableHosts.add(ip);
                            }
                            answered.add(hostFactory.createDeviceInfo(ip));
                        }
                    } finally {
                        latch.countDown();
                    }
                });
            } catch (RejectedExecutionException rejected) {
                latch.countDown();
            }
            try {
                // spaces the probes out, as the scan does
                TimeUnit.MILLISECONDS.sleep(10);
            } catch (InterruptedException ignored) {
                // the next probe starts at once
            }
        }
        try {
            latch.await();
        } catch (InterruptedException ignored) {
            // goes on with what answered so far
        }
        NetworkUtils.shutdownExecutor(pool);
        synchronized (answered) {
            found.addAll(answered);
        }

        // MACs from the neighbour table, where the API still allows it (as the scan).
        if (Build.VERSION.SDK_INT <= 31) {
            HashMap<String, String> pairs = new MacResolver(pingOptions).resolve(availableHosts);
            if (pairs != null) {
                for (DeviceInfo device : found) {
                    if (device.ip != null && pairs.containsKey(device.ip)) {
                        device.mac = pairs.get(device.ip);
                    }
                }
            }
        }

        for (DeviceInfo device : found) {
            if (NetworkUtils.isBlank(device.name)) {
                device.name = new VendorLookup(context, device).getName();
            }
            device.type = repository.getDeviceType(device);
            repository.addDevice(device);
            if (NetworkUtils.isBlank(device.name)) {
                // stored without a name, as the scan stores it; the notification's line names the
                // device by its address where nothing else is known
                device.name = device.ip;
            }
        }
        return found;
    }
}
