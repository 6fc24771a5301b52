/*
 * Runnable whose mode picks its job: 0 and 1 show or hide the scanning indicator, and any other
 * value runs a full scan. The scan probes host numbers 1 to 255 on the gateway's prefix through a
 * thread pool, waits on a shared CountDownLatch, merges MacResolver pairs on API 31 and below,
 * stores and reuses hostname-to-MAC pairs in shared preferences, fills vendors and device types,
 * saves every device, then posts a mode-0 copy of itself to the UI thread.
 * MainActivity.mainViewModel.isActive() is rechecked between stages, so a stopped scan skips most
 * remaining work.
 */
package app.scan.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.annotation.NonNull;

import com.obriria.wifinetworkscanner.main.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import addressing.IpUtils;
import app.devicelist.DeviceListAdapter;
import app.helpers.NetworkUtils;
import app.network.DeviceRepository;
import hosts.HostFactory;
import macvendor.Vendor;
import macvendor.VendorLookup;
import model.DeviceInfo;
import binding.MainBinding;
import network.MacResolver;
import probe.HostProbeTask;
import scanning.ScanHolder;
import ads.ScheduledTask;

import org.json.JSONException;
import org.json.JSONObject;

/** Task that performs network scanning operations in the background. */
public final class NetworkScanTask implements Runnable {

    public final int mode;
    @NonNull public final ScanHolder scanHolder;

    public NetworkScanTask(@NonNull ScanHolder scanHolder, int mode) {
        this.mode = mode;
        this.scanHolder = scanHolder;
    }

    @Override
    public void run() {
        // Modes 0 and 1 only touch the scanning indicator; the default branch blocks in cc.await,
        // so it has to run off the UI thread.
        switch (this.mode) {
            case 0: {
                scanHolder.showScanning();
                break;
            }
            case 1: {
                scanHolder.hideScanning();
                break;
            }
            default: {
                DeviceListAdapter adapter = (DeviceListAdapter) scanHolder.adapter;
                DeviceRepository deviceRepository = (DeviceRepository) adapter.lastSsidName;
                // items is the adapter's live list, not a copy: every later stage edits its
                // DeviceInfo objects in place.
                ArrayList<DeviceInfo> items = adapter.items;

                // When getNetworkInfo returns null, probing, MAC merging and hostname handling are
                // skipped, but vendor, type and saving below still run over the existing items.
                DeviceRepository deviceRepository2 = new DeviceRepository(adapter.getActivityContext(), false);
                MainBinding networkInfo = deviceRepository2.getNetworkInfo();

                if (networkInfo != null) {
                    scanHolder.ssid = MainActivity.adsHelper.j();

                    HostFactory hostManager = new HostFactory(adapter.getActivityContext(), (String) scanHolder.ssid, networkInfo, 8);
                    DeviceInfo localGateway = hostManager.getGatewayInfo();
                    DeviceInfo localHost = hostManager.getLocalDeviceInfo();
                    // The gateway's address gives the prefix for every probed address and the local
                    // host's seeds availableHosts.
                    String ipAddressGateway = localGateway.ip;
                    String ipAddressLocalHost = localHost.ip;

                    // Gateway and local host are posted to the UI thread before any probe starts.
                    adapter.getAppCompatActivity().runOnUiThread(new ScheduledTask(scanHolder, localGateway, localHost, 8));

                    final ArrayList<String> availableHosts = new ArrayList<>();
                    // This one list is shared by every probe and later handed to
                    // MacResolver.resolve.
                    availableHosts.add(ipAddressLocalHost);

                    String ipAddress = IpUtils.getNetworkPrefix(ipAddressGateway);
                    // Ping options are loaded once and shared by all probes.
                    HashSet<String> availablePingOptions = NetworkUtils.loadAvailablePingOptions();

                    // This value is both the latch count of cc and the number of loop passes (1 to
                    // 255), so the two must stay equal or await returns too early or never.
                    int numberOfThreads = 255;

                    CountDownLatch cc = new CountDownLatch(numberOfThreads);
                    ThreadPoolExecutor threadPoolExecutor = NetworkUtils.createThreadPoolExecutor();
                    NetworkUtils.configureExecutor(numberOfThreads, threadPoolExecutor, cc);
                    NetworkUtils.logExecutorInfo(threadPoolExecutor);

                    // Iterate through all IP addresses from 1 to 255.
                    for (int b = 1; b <= 255; b++) {

                        // The view model is checked on every pass, so stopping mid-scan skips the
                        // remaining host numbers.
                        if (MainActivity.mainViewModel.isActive()) {

                            // Generate the IP for the current iteration.
                            String ip = ipAddress + b;

                            try {
                                // ip was formed by appending b as decimal text to the prefix with
                                // no separator added, so b = 12 appends "12" and the prefix must
                                // already end with its separator; each probe receives cc to count
                                // down.
                                HostProbeTask task = new HostProbeTask(scanHolder, ip,
                                                                       ipAddressGateway,
                                                                       ipAddressLocalHost,
                                                                       availablePingOptions,
                                                                       availableHosts,
                                                                       hostManager, cc);
                                threadPoolExecutor.execute(task);
                                try {
                                    // The 10 ms pause spaces out submissions, so queuing all 255
                                    // probes takes at least about 2.55 s; an interrupt only cuts
                                    // one pause short and the loop carries on.
                                    TimeUnit.MILLISECONDS.sleep(10);
                                } catch (InterruptedException ie) {
                                    // ignored
                                }
                            } catch (RejectedExecutionException rejected) {
                                // ignored
                            }
                        }
                        else {
                            // Counts down for the probe that was not started, keeping the latch
                            // total at 255.
                            cc.countDown();
                        }
                    }

                    // Blocks this thread until every probe or skipped pass has counted down; an
                    // interrupt ends the wait and the code continues with whatever the probes have
                    // produced.
                    try {
                        // Wait until all probes have finished.
                        cc.await();
                    } catch (InterruptedException i1) {
                        // ignored
                    }

                    // Shutdown executor.
                    NetworkUtils.shutdownExecutor(threadPoolExecutor);

                    // MAC resolution runs only on API 31 and below.
                    if (Build.VERSION.SDK_INT <= 31) {
                        MacResolver macResolver = new MacResolver(availablePingOptions);
                        // Per the inline comments, pairs maps IP to MAC; a null result skips both
                        // merge loops.
                        HashMap<String,String> pairs = macResolver.resolve(availableHosts);

                        if (pairs != null) {

                            // Assign the resolved MAC address to each known device.
                            for (int l=0; l < items.size(); l++) {
                                DeviceInfo item = items.get(l);
                                // Each item's address is matched against the IP keys and the MAC
                                // lands in item.mac.
                                if (item != null && pairs.containsKey(item.ip)) {
                                    item.mac = pairs.get(item.ip);
                                }
                            }

                            // Add devices of the same network that only the resolver found.
                            for (Map.Entry<String, String> entry : pairs.entrySet()) {
                                String key = entry.getKey(); // retrieve ip
                                String value = entry.getValue(); // retrieve mac
                                // Only resolver entries on the scanned prefix are considered;
                                // entries from other networks are ignored.
                                String lipAddress = IpUtils.getNetworkPrefix(key);
                                if (lipAddress.equals(ipAddress)) {
                                    boolean duplicate = false;
                                    for (int l = 0; l < items.size(); l++) {
                                        DeviceInfo item = items.get(l);
                                        if (item != null) {
                                            // A device counts as already known when the MAC equals
                                            // an item's MAC ignoring letter case.
                                            if (value.equalsIgnoreCase(item.mac)) {
                                                duplicate = true;
                                                break;
                                            }
                                        }
                                    }
                                    if (!duplicate) {
                                        DeviceInfo item = hostManager.createDeviceInfo(key);
                                        item.mac = value;
                                        // The new device is not put into items here; it reaches
                                        // the adapter through a mode-1 UiUpdateTask on the UI
                                        // thread.
                                        adapter.getAppCompatActivity().runOnUiThread(new UiUpdateTask(scanHolder, item, 1));
                                    }
                                }
                            }
                        }
                    }

                    // Stored pairs are keyed by hostname with the MAC as value.
                    if (MainActivity.mainViewModel.isActive()) {

                        // Store discovered pairs of hostnames and MAC addresses in the shared preferences.

                        // Retrieve any existing pairs.
                        String jsonMap = DeviceRepository.getPreferences(deviceRepository.context).getString("json_map_host_mac", "");

                        Map<String, String> hostMacMap = new HashMap<>();
                        // A missing preference or malformed JSON leaves the map empty, and the
                        // save below then replaces the stored string with this scan's pairs only.
                        if (!jsonMap.isEmpty()) {
                            try {
                                JSONObject jsonObject = new JSONObject(jsonMap);
                                // Add the key-value pairs from JSONObject to the HashMap
                                Iterator<String> keys = jsonObject.keys();
                                while (keys.hasNext()) {
                                    String key = keys.next();
                                    String value = jsonObject.getString(key);
                                    hostMacMap.put(key, value);
                                }
                            } catch (JSONException e) {
                                // ignored
                            }
                        }

                        // Add the pairs from the current scan.
                        for (int l=0; l < items.size(); l++) {
                            DeviceInfo item = items.get(l);
                            if (item != null) {
                                String hostname = item.host;
                                String macAddress = item.mac;
                                if (NetworkUtils.isValidHostname(hostname) && NetworkUtils.isValidMacAddress(macAddress)) {
                                    // A hostname already stored keeps its MAC; a scan only adds
                                    // hostnames not yet recorded.
                                    if (!hostMacMap.containsKey(hostname)) {
                                        hostMacMap.put(hostname, macAddress);
                                    }
                                }
                            }
                        }

                        // Convert the map to a JSON-formatted string.
                        JSONObject jsonObject = new JSONObject(hostMacMap);
                        jsonMap = jsonObject.toString();

                        SharedPreferences.Editor editor = DeviceRepository.getPreferences(deviceRepository.context).edit();
                        editor.putString("json_map_host_mac", jsonMap);
                        // apply() updates the in-memory preferences at once and writes to disk in
                        // the background.
                        editor.apply();
                    }

                    if (MainActivity.mainViewModel.isActive()) {

                        // Fill in missing hostnames from the stored pairs.
                        for (int l=0; l < items.size(); l++) {
                            DeviceInfo item = items.get(l);
                            if (item != null) {
                                String macAddress = item.mac;
                                String hostname = item.host;

                                // Only lookup names for devices that haven't already been resolved
                                boolean missingHostname = !NetworkUtils.isValidHostname(hostname);
                                boolean hasValidMac = NetworkUtils.isValidMacAddress(macAddress);

                                // Only devices with a valid MAC but no valid hostname are looked
                                // up, and the stored map is re-read from preferences for each such
                                // device.
                                if (missingHostname && hasValidMac) {
                                    Context context = adapter.getActivityContext();
                                    // Check if we have any previously discovered data
                                    String lookupResult = "";
                                    if (NetworkUtils.isValidMacAddress(macAddress)) {
                                        String storedMap = DeviceRepository.getPreferences(context).getString("json_map_host_mac", "");
                                        Map<String, String> storedPairs = new HashMap<>();
                                        if (!storedMap.isEmpty()) {
                                            try {
                                                JSONObject storedObject = new JSONObject(storedMap);
                                                Iterator<String> keys = storedObject.keys();
                                                while (keys.hasNext()) {
                                                    String key = keys.next();
                                                    storedPairs.put(key, storedObject.getString(key));
                                                }
                                            } catch (JSONException e) {
                                                // ignored
                                            }
                                        }
                                        // A reverse search by exact, case-sensitive MAC; if
                                        // several hostnames share that MAC, HashMap iteration
                                        // order decides which one is taken.
                                        if (storedPairs.containsValue(macAddress)) {
                                            for (Map.Entry<String, String> entry : storedPairs.entrySet()) {
                                                if (entry.getValue().equals(macAddress)) {
                                                    lookupResult = entry.getKey();
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                    // With no stored match, host becomes an empty string,
                                    // replacing the invalid value it had.
                                    item.host = lookupResult;
                                }
                            }
                        }
                    }
                }

                // Get and apply vendor to scan results if option is enabled.
                DeviceRepository dr = new DeviceRepository(adapter.getActivityContext(), false);
                // This stage runs whether or not network info was available above.
                for(int z = 0; z < items.size(); z++) {
                    DeviceInfo x = items.get(z);
                    // Apply vendor if previously enabled.
                    if (adapter.darkTheme) {
                        VendorLookup vendorLookup = new VendorLookup(adapter.getActivityContext(), x);
                        // Only a blank vendor is looked up; an existing one is kept.
                        if (NetworkUtils.isBlank(x.name)) {
                            x.name = vendorLookup.getName();
                        }

                        // Match the hostname against the known vendor keywords.
                        if (NetworkUtils.isValidHostname(x.host)) {
                            String hostName = x.host;
                            String vendor = "";
                            if (NetworkUtils.isValidHostname(hostName)) {
                                for (Object object : VendorLookup.hostNameVendors.entrySet()) {
                                    Map.Entry entry = (Map.Entry) object;
                                    String key = (String) entry.getKey();
                                    Vendor value = (Vendor) entry.getValue();
                                    // The hostname is lowercased but keys are compared as stored,
                                    // and the first key found in it, in map iteration order, wins.
                                    if (key != null && value != null && hostName.toLowerCase().contains(key)) {
                                        vendor = value.name;
                                        break;
                                    }
                                }
                            }
                            if (NetworkUtils.isNonBlank(vendor)) {
                                if (NetworkUtils.isBlank(x.name)) {
                                    x.name = vendor;
                                }
                                else {
                                    // A keyword vendor is appended after a space, so vendor "A"
                                    // plus keyword vendor "B" becomes "A B".
                                    x.name = x.name + " " + vendor;
                                }
                            }
                        }
                    }

                    // Determine the device type.
                    x.type = dr.getDeviceType(items.get(z));
                }

                // Save the devices one at a time.
                if (MainActivity.mainViewModel.isActive() && items != null && !items.isEmpty()) {
                    // Devices are passed to addDevice one at a time, only while the scan is still
                    // active and the list is not empty.
                    DeviceRepository deviceRepository3 = new DeviceRepository(adapter.getActivityContext(), false);
                    for (int z = 0; z < items.size(); z++) {
                        DeviceInfo x = items.get(z);
                        deviceRepository3.addDevice(x);
                    }
                }

                // Post the final UI update to the main thread.
                adapter.getAppCompatActivity().runOnUiThread(new NetworkScanTask(scanHolder, 0));

                break;
            }
        }
    }
}
