/*
 * Stores and reads scanned network devices, their per-device overrides and the app's settings. A
 * lazily created SharedPreferences object and SQLite helper are shared by every instance and back
 * all the methods. Devices are matched by SSID plus the strongest identifier available: MAC first,
 * then host name, then IP. addDevice calls saveDevice to update a matching row and inserts only
 * when no row was updated. readDevices turns query rows into DeviceInfo objects and resolves their
 * vendor and type through getDeviceType and its stored overrides. getNetworkInfo reads the current
 * address, mask, gateway and DNS from DHCP, from network interfaces or from the active link.
 */
package app.network;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.RouteInfo;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.text.TextUtils;
import android.text.format.Formatter;

import androidx.emoji2.text.EmojiCompat;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import com.google.android.datatransport.runtime.ExecutionModule_ExecutorFactory;
import com.google.android.datatransport.runtime.TransportRuntime_Factory;
import com.google.android.datatransport.runtime.backends.CreationContextFactory_Factory;
import com.google.android.datatransport.runtime.backends.MetadataBackendRegistry_Factory;
import com.google.android.datatransport.runtime.dagger.internal.DoubleCheck;
import com.google.android.datatransport.runtime.dagger.internal.Factory;
import com.google.android.datatransport.runtime.dagger.internal.InstanceFactory;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler_Factory;
import com.google.android.datatransport.runtime.scheduling.SchedulingConfigModule_ConfigFactory;
import com.google.android.datatransport.runtime.scheduling.SchedulingModule_WorkSchedulerFactory;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader_Factory;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer_Factory;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStoreModule_DbNameFactory;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStoreModule_PackageNameFactory;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStoreModule_SchemaVersionFactory;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStoreModule_StoreConfigFactory;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore_Factory;
import com.google.android.datatransport.runtime.scheduling.persistence.SchemaManager_Factory;
import com.google.android.datatransport.runtime.time.TimeModule_EventClockFactory;
import com.google.android.datatransport.runtime.time.TimeModule_UptimeClockFactory;
import com.google.android.gms.common.wrappers.InstantApps;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;
import com.google.gson.internal.Streams;
import com.google.gson.stream.JsonWriter;

import com.obriria.wifinetworkscanner.R;
import com.obriria.wifinetworkscanner.main.MainActivity;

import ads.ScheduledTask;
import app.helpers.BaseListAdapter;
import app.helpers.NetworkPatterns;
import app.helpers.NetworkUtils;
import binding.MainBinding;
import database.DatabaseHelper;
import macvendor.VendorLookup;
import model.DeviceInfo;
import model.NetworkInfo;
import prefs.PreferenceWriter;
import runtime.RuntimeGraph;
import text.Strings;

import java.io.IOException;
import java.io.Writer;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Provider;

/**
 * Every instance method reads this.context, so a context must come from the two-argument
 * constructor before any of them runs. createGraph is the only method that checks for this
 * explicitly, and it throws IllegalStateException.
 */
public final class DeviceRepository implements EmojiCompat.MetadataRepoLoader, SupportSQLiteOpenHelper.Factory {
    /**
     * Shared by all instances. It is volatile so that the double-checked locking in getPreferences
     * publishes a fully built object to other threads.
     */
    public static volatile SharedPreferences preferences;
    /**
     * Shared by all instances. It is volatile for the same double-checked publication as
     * preferences, done in getDatabase.
     */
    public static volatile DatabaseHelper database;
    /**
     * Whichever context first reaches getPreferences or getDatabase fixes the package name and the
     * application context used by the shared singletons.
     */
    public Context context;

    /**
     * readDevices and getDeviceType build throwaway instances with this constructor, passing their
     * own context.
     */
    public DeviceRepository(Context ctx, boolean useBackup) {
        this.context = ctx;
    }

    /**
     * The outer null check keeps later calls lock-free. The inner check stops two threads that
     * both saw null from each creating an object. The preferences file is named after the
     * application package, and mode 0 is private mode.
     */
    public static SharedPreferences getPreferences(Context ctx) {
        if (preferences == null) {
            synchronized (SharedPreferences.class) {
                if (preferences == null) {
                    // Only the first caller's context is used; later calls return this same object
                    // whatever context they pass.
                    preferences = ctx.getSharedPreferences(ctx.getApplicationContext().getPackageName(), 0);
                }
            }
        }
        return preferences;
    }

    /**
     * Uses the same double-checked pattern as getPreferences, locking on DatabaseHelper.class
     * instead.
     */
    public static DatabaseHelper getDatabase(Context ctx) {
        if (database == null) {
            synchronized (DatabaseHelper.class) {
                if (database == null) {
                    // The helper gets the application context so that the singleton never holds on
                    // to a shorter-lived context. It opens network_scanner.db at schema version 2.
                    database = new DatabaseHelper(ctx.getApplicationContext(), "network_scanner.db", null, 2);
                }
            }
        }
        return database;
    }

    /**
     * Maps a device type code to its drawable. Codes 14, 18 and 19 share the unknown-device icon,
     * and any code not listed, such as 5 or 12, gets the generic devices icon. These are the codes
     * that getDeviceTypeName labels and getDeviceType returns.
     */
    public static int getDeviceIconRes(int type) {
        return type == 0 ? R.drawable.baseline_phone_24 : type == 1 ? R.drawable.baseline_tablet_24 : type == 2 ? R.drawable.baseline_laptop_24 : type == 3 ? R.drawable.outline_desktop_24 : type == 4 ? R.drawable.outline_router_24 : type == 30 ? R.drawable.outline_lightbulb_24 : type == 31 ? R.drawable.baseline_blinds_42 : type == 9 ? R.drawable.baseline_security_camera_24 : type == 10 ? R.drawable.outline_thermostat_24 : type == 11 ? R.drawable.outline_printer_24 : type == 32 ? R.drawable.outline_assistant_42 : type == 13 ? R.drawable.outlined_usb_stick_42 : type == 15 ? R.drawable.outline_smart_tv_24 : type == 16 ? R.drawable.outline_book_reader_48 : type == 35 ? R.drawable.outline_ip_camera_24 : type == 33 ? R.drawable.outline_videogame_24 : type == 18 || type == 14 || type == 19 ? R.drawable.outline_device_unknown_24 : type == 20 ? R.drawable.baseline_hub_24 : type == 21 ? R.drawable.outlined_nas_server_48 : type == 22 ? R.drawable.outline_wifi_repeater_48 : type == 23 ? R.drawable.outline_server_42 : type == 24 ? R.drawable.outline_point_of_sale_24 : type == 25 ? R.drawable.outlined_house_alarm_48 : type == 26 ? R.drawable.baseline_robot_vacuum_42 : type == 27 ? R.drawable.outline_radio_24 : type == 28 ? R.drawable.outline_electrical_socket_48 : type == 29 ? R.drawable.baseline_smart_watch_42 : type == 36 ? R.drawable.outline_scanner_24 : type == 37 ? R.drawable.outline_firewall_24 : type == 38 ? R.drawable.outlined_sat_receiver_48 : type == 39 ? R.drawable.baseline_intelligent_switch_42 : type == 43 ? R.drawable.baseline_intellingent_speaker_42 : type == 40 ? R.drawable.outline_battery_24 : type == 41 ? R.drawable.outline_solar_inversor_48 : type == 42 ? R.drawable.outline_electric_car_24 : R.drawable.outline_devices_24;
    }

    /**
     * Uses the key "purchase", the same key isPurchased reads.
     */
    public void setPurchase(boolean purchase) {
        PreferenceWriter.putBoolean(this.context, "purchase", purchase);
    }

    public void setShowInterstitialAd(boolean show) {
        PreferenceWriter.putBoolean(this.context, "show_interstitial_ad", show);
    }

    /**
     * Stores an override under "icon_" plus the key. getDeviceIconFor reads it back and also tries
     * the key's lower- and upper-case forms. apply writes in the background, but the in-memory
     * value is visible at once.
     */
    public void setDeviceIcon(int iconId, String key) {
        SharedPreferences.Editor editor = getPreferences(this.context).edit();
        editor.putInt("icon_" + key, iconId);
        editor.apply();
    }

    // Returns 0 when no stored row matched or was updated, -1 otherwise
    public int saveDevice(DeviceInfo device) {
        // Updates the stored row for this device, if one exists, and returns 0 when the caller
        // should insert. An invalid SSID returns -1 before any query, so addDevice inserts nothing
        // for it. The identifier is a valid MAC, else a valid host name, else a valid IP, each
        // paired with the SSID.
        Context ctx = this.context;
        if (!NetworkUtils.isValidSsid(device.ssid)) {
            return -1;
        }
        // Both stay null unless a matching row was found; a null clause later means returning 0.
        String whereClause = null;
        String[] whereArgs = null;
        // These columns are rewritten on every update, the device type into the type column, as
        // addDevice inserts it. mac or host is added only in its own branch.
        ContentValues values = new ContentValues();
        values.put("ip", device.ip);
        values.put("type", Integer.valueOf(device.type));
        values.put("mask", device.mask);
        values.put("gateway", device.gateway);
        values.put("dns1", device.dns1);
        values.put("dns2", device.dns2);
        // The branches are ordered by strength of identifier, so a device with a valid MAC is
        // never matched by host or IP.
        if (!NetworkUtils.isValidMacAddress(device.mac)) {
            if (!NetworkUtils.isValidHostname(device.host)) {
                // IP is used only when both MAC and host name are invalid. ip is already in
                // values, so the update writes it back unchanged.
                if (NetworkUtils.isValidIpAddress(device.ip) && NetworkUtils.isValidSsid(device.ssid)) {
                    String[] columns = {"id"};
                    String[] args = {device.ssid, device.ip};
                    Cursor cursor = getDatabase(ctx).getReadableDatabase().query("network_scanner", columns, "ssid= ? AND ip= ?", args, null, null, null);
                    // Only existence matters here: any count above zero selects the ssid-plus-ip
                    // clause for the update.
                    int deviceCount = cursor.getCount();
                    cursor.close();
                    if (deviceCount > 0) {
                        whereArgs = new String[]{device.ssid, device.ip};
                        whereClause = "ssid= ? AND ip= ?";
                    }
                }
            } else if (NetworkUtils.isValidSsid(device.ssid)) {
                // Same existence check as the IP branch, but keyed on the host name.
                String[] columns = {"id"};
                String[] args = {device.ssid, device.host};
                Cursor cursor = getDatabase(ctx).getReadableDatabase().query("network_scanner", columns, "ssid= ? AND host= ?", args, null, null, null);
                int deviceCount = cursor.getCount();
                cursor.close();
                if (deviceCount > 0) {
                    // host is written back with the same value it was matched on.
                    values.put("host", device.host);
                    whereArgs = new String[]{device.ssid, device.host};
                    whereClause = "ssid= ? AND host= ?";
                }
            } else {
                return 0;
            }
        } else {
            String[] columns = {"id"};
            String[] args = {device.ssid, device.mac.toUpperCase()};
            // The existence check ignores the MAC's case, like the update below.
            Cursor cursor = getDatabase(ctx).getReadableDatabase().query("network_scanner", columns, "ssid= ? AND UPPER(mac)= ?", args, null, null, null);
            int deviceCount = cursor.getCount();
            cursor.close();
            if (deviceCount > 0) {
                values.put("mac", device.mac);
                // The update matches UPPER(mac) against the uppercased MAC, so the case of the
                // stored value does not matter for the update itself.
                String[] whereArgs2 = {device.ssid, device.mac.toUpperCase()};
                whereArgs = whereArgs2;
                whereClause = "ssid= ? AND UPPER(mac)= ?";
            }
        }
        // Reached when no stored row matched the chosen identifier, or when no identifier was
        // valid.
        if (whereClause == null) {
            return 0;
        }
        // Conflict algorithm 5 is SQLiteDatabase.CONFLICT_REPLACE, so an update that breaks a
        // unique constraint replaces the conflicting row. The result is the number of rows
        // changed.
        int result = getDatabase(ctx).getWritableDatabase().updateWithOnConflict("network_scanner", values, whereClause, whereArgs, 5);
        // Zero rows changed tells addDevice to insert a new row.
        if (result == 0) {
            return 0;
        }
        // Example: a device whose SSID and MAC already have one stored row changes one row, so the
        // method returns -1 and addDevice skips the insert.
        return -1;
    }

    /**
     * Runs the loader on at most one background thread. Core size 0 and allowCoreThreadTimeOut let
     * that thread end after 15 seconds idle. The unbounded deque queues further tasks instead of
     * rejecting them.
     */
    @Override
    public void load(EmojiCompat.MetadataRepoLoaderCallback callback) {
        NamedThreadFactory threadFactory = new NamedThreadFactory("EmojiCompatInitializer");
        ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 15L, TimeUnit.SECONDS, new LinkedBlockingDeque(),
                threadFactory);
        executor.allowCoreThreadTimeOut(true);
        // The executor is handed to LoaderTask along with this loader and the callback.
        executor.execute(new ScheduledTask(this, callback, executor, 1));
    }

    /**
     * Checks run in the order callback, context, then non-empty name, so a configuration missing
     * several of them reports the callback first. The checked values are rebuilt into a new
     * configuration with the no-backup flag true, and the framework open helper is created from
     * that copy.
     */
    @Override
    public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration config) {
        Context context = this.context;
        String name = config.name;
        SupportSQLiteOpenHelper.Callback callback = config.callback;
        if (callback != null) {
            if (context != null) {
                if (!TextUtils.isEmpty(name)) {
                    SupportSQLiteOpenHelper.Configuration copy = SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(callback).noBackupDirectory(true).build();
                    return new FrameworkSQLiteOpenHelperFactory().create(copy);
                }
                // An empty or null name throws; TextUtils.isEmpty treats both the same.
                throw new IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.");
            }
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        throw new IllegalArgumentException("Must set a callback to create the configuration.");
    }

    /**
     * Builds the source graph from the stored context. Each source is created from sources
     * assigned earlier, so the order of these assignments must stay as it is. A null context
     * throws IllegalStateException naming android.content.Context.
     */
    public RuntimeGraph createGraph() {
        Context context = this.context;
        if (context != null) {
            RuntimeGraph graph = new RuntimeGraph();
            // The root source is the executor, built once and wrapped by DoubleCheck.
            Provider root = DoubleCheck.provider(ExecutionModule_ExecutorFactory.create());
            graph.rootSource = root;

            Factory contextInstance = InstanceFactory.create(context);
            graph.contextSource = contextInstance;

            // derived and the direct schema source both take the same contextSource as input.
            Provider derived = DoubleCheck.provider(MetadataBackendRegistry_Factory.create(graph.contextSource, CreationContextFactory_Factory.create(contextInstance, TimeModule_EventClockFactory.create(), TimeModule_UptimeClockFactory.create())));
            graph.derivedSource = derived;

            graph.directSource = SchemaManager_Factory.create(graph.contextSource, EventStoreModule_DbNameFactory.create(), EventStoreModule_SchemaVersionFactory.create());
            // combined is reused as an input by several factories below, so they all receive this
            // one wrapped object.
            Provider combined = DoubleCheck.provider(SQLiteEventStore_Factory.create(TimeModule_EventClockFactory.create(), TimeModule_UptimeClockFactory.create(), EventStoreModule_StoreConfigFactory.create(), graph.directSource, DoubleCheck.provider(EventStoreModule_PackageNameFactory.create(graph.contextSource))));
            graph.combinedSource = combined;

            SchedulingModule_WorkSchedulerFactory composite = SchedulingModule_WorkSchedulerFactory.create(graph.contextSource, combined, SchedulingConfigModule_ConfigFactory.create(TimeModule_EventClockFactory.create()), TimeModule_UptimeClockFactory.create());
            Provider hostPart = DefaultScheduler_Factory.create(graph.rootSource, graph.derivedSource, composite, combined, combined);

            Uploader_Factory aggregate = Uploader_Factory.create(graph.contextSource, graph.derivedSource, combined, composite, graph.rootSource, combined, TimeModule_EventClockFactory.create(), TimeModule_UptimeClockFactory.create(), combined);
            WorkInitializer_Factory group = WorkInitializer_Factory.create(graph.rootSource, combined, composite, combined);

            // resultSource is the last source built and depends on every other source in the
            // graph.
            graph.resultSource = DoubleCheck.provider(TransportRuntime_Factory.create(TimeModule_EventClockFactory.create(), TimeModule_UptimeClockFactory.create(), hostPart, aggregate, group));
            return graph;
        }
        throw new IllegalStateException(Context.class.getCanonicalName().concat(" must be set"));
    }

    /**
     * Converts every cursor row into a DeviceInfo, then copies positions from the current scan
     * list. moveToFirst rewinds the cursor, and the caller is the one that closes it. A column
     * missing from the projection (index -1) leaves that DeviceInfo field at its default.
     */
    public ArrayList readDevices(Cursor cursor) {
        DeviceInfo device;
        Context ctx = this.context;
        ArrayList<DeviceInfo> devices = new ArrayList<>();
        // An empty cursor skips the loop but still goes through the position step, which returns
        // an empty list.
        if (cursor.getCount() > 0 && cursor.moveToFirst()) {
            // Created once per call and reused for every row's type lookup.
            DeviceRepository repository = new DeviceRepository(ctx, false);
            do {
                device = new DeviceInfo();
                // Indexes are looked up on every row even though the projection does not change
                // between rows.
                int idIndex = cursor.getColumnIndex("id");
                int ssidIndex = cursor.getColumnIndex("ssid");
                int ipIndex = cursor.getColumnIndex("ip");
                int myDeviceIndex = cursor.getColumnIndex("my_device");
                int macIndex = cursor.getColumnIndex("mac");
                int hostIndex = cursor.getColumnIndex("host");
                int gatewayIndex = cursor.getColumnIndex("gateway");
                int maskIndex = cursor.getColumnIndex("mask");
                int dns1Index = cursor.getColumnIndex("dns1");
                int dns2Index = cursor.getColumnIndex("dns2");
                if (idIndex != -1) {
                    device.id = cursor.getInt(idIndex);
                }
                if (ssidIndex != -1) {
                    device.ssid = cursor.getString(ssidIndex);
                }
                if (ipIndex != -1) {
                    device.ip = cursor.getString(ipIndex);
                }
                if (myDeviceIndex != -1) {
                    device.myDevice = cursor.getInt(myDeviceIndex);
                }
                if (macIndex != -1) {
                    String macAddress = cursor.getString(macIndex);
                    // An invalid stored MAC becomes the empty string rather than being kept.
                    device.mac = !NetworkUtils.isValidMacAddress(macAddress) ? "" : macAddress;
                }
                if (hostIndex != -1) {
                    String hostName = cursor.getString(hostIndex);
                    // A stored host that looks like an IPv4 (3 dots) or MAC (5 colons) address is dropped
                    String hostNameFixed = "";
                    hostCheck:
                    {
                        if (!NetworkUtils.isBlank(hostName)) {
                            Matcher dotMatcher = Pattern.compile("\\.").matcher(hostName);
                            int dotCount = 0;
                            while (dotMatcher.find()) {
                                dotCount++;
                            }
                            if (dotCount == 3) {
                                break hostCheck;
                            }
                        }
                        // Reached when the host is blank or its dot count is not 3. A blank host,
                        // including null, becomes the empty string, as an invalid MAC does.
                        if (!NetworkUtils.isBlank(hostName)) {
                            Matcher colonMatcher = Pattern.compile(":").matcher(hostName);
                            int colonCount = 0;
                            while (colonMatcher.find()) {
                                colonCount++;
                            }
                            if (colonCount != 5) {
                                hostNameFixed = hostName;
                            }
                        } else {
                            hostNameFixed = "";
                        }
                    }
                    // Only a non-blank name that matched neither address shape is copied into
                    // hostNameFixed; every other case leaves it empty.
                    device.host = hostNameFixed;
                }
                if (gatewayIndex != -1) {
                    device.gateway = cursor.getString(gatewayIndex);
                }
                if (maskIndex != -1) {
                    device.mask = cursor.getString(maskIndex);
                }
                if (dns1Index != -1) {
                    device.dns1 = cursor.getString(dns1Index);
                }
                if (dns2Index != -1) {
                    device.dns2 = cursor.getString(dns2Index);
                }
                // The vendor lookup runs after the MAC, host and IP are set. The type then comes
                // from stored overrides, or failing those from the my_device value.
                device.name = new VendorLookup(ctx, device).getName();
                device.type = repository.getDeviceType(device);
                devices.add(device);
            } while (cursor.moveToNext());
        }
        // Restaurar posición después de buscar en la BD
        BaseListAdapter scanAdapter = MainActivity.scanAdapter;
        // With no adapter, or an adapter whose item list is null or empty, the devices are
        // returned as read.
        ArrayList deviceList;
        if (scanAdapter == null || (deviceList = scanAdapter.items) == null || deviceList.isEmpty()) {
            return devices;
        }
        for (int i = 0; i < devices.size(); i++) {
            // Finds the device's index in the adapter's current items by MAC. Devices absent from
            // that list keep their default position. Each lookup walks the whole adapter list.
            int index = NetworkUtils.indexOfDeviceByMac(deviceList, devices.get(i));
            if (index != -1) {
                device = devices.get(i);
                device.position = index;
            }
        }
        return devices;
    }

    /**
     * Returns true only when exactly one row has the same SSID and the device's strongest
     * identifier: the uppercased MAC, then the host, then the IP. Zero matches or several matches
     * give false. An invalid SSID, no usable identifier or a failed query leaves the default true.
     */
    public boolean isUniqueDevice(DeviceInfo deviceInfo) {
        boolean unique = true;
        String str = null;
        String[] whereArgs = null;
        if (NetworkUtils.isValidSsid(deviceInfo.ssid)) {
            String[] columns = {"id"};
            if (NetworkUtils.isValidMacAddress(deviceInfo.mac)) {
                whereArgs = new String[]{deviceInfo.ssid, deviceInfo.mac.toUpperCase()};
                str = "ssid= ? AND UPPER(mac)= ?";
            } else if (NetworkUtils.isValidHostname(deviceInfo.host)) {
                whereArgs = new String[]{deviceInfo.ssid, deviceInfo.host};
                str = "ssid= ? AND host= ?";
            } else if (NetworkUtils.isValidIpAddress(deviceInfo.ip)) {
                whereArgs = new String[]{deviceInfo.ssid, deviceInfo.ip};
                str = "ssid= ? AND ip= ?";
            }
            if (str != null) {
                try {
                    // Only the number of rows is used; the cursor is closed before the comparison.
                    Cursor c = getDatabase(context).getReadableDatabase().query("network_scanner", columns, str, whereArgs, null, null, null);
                    int count = c.getCount();
                    c.close();
                    unique = count == 1;
                } catch (Throwable th) {
                    // a failed lookup counts as unique
                }
            }
        }
        return unique;
    }

    /**
     * Returns one NetworkInfo per distinct stored SSID: grouping by ssid collapses rows, and the
     * list is sorted ascending. A second query per SSID counts its rows. Example: three rows for
     * one SSID give count 3 and a summary of "3 " followed by the localized action_devices string.
     */
    public ArrayList getNetworks() {
        Cursor cursor;
        int deviceCount;
        Context ctx = this.context;
        String[] columns = {"ssid"};
        Cursor queryNetworks = getDatabase(ctx).getReadableDatabase().query("network_scanner", columns, null, null, "ssid", null, "ssid ASC");
        ArrayList<NetworkInfo> networkInfos = new ArrayList<>();
        if (queryNetworks.getCount() > 0 && queryNetworks.moveToFirst()) {
            do {
                NetworkInfo networkInfo = new NetworkInfo();
                int ssidIndex = queryNetworks.getColumnIndex("ssid");
                String ssid = ssidIndex != -1 ? queryNetworks.getString(ssidIndex) : "";
                // A null or blank SSID is shown as "unknown ssid". That text is then checked with
                // isValidSsid and queried literally.
                if (ssid == null || ssid.trim().isEmpty()) {
                    ssid = "unknown ssid";
                }
                if (NetworkUtils.isValidSsid(ssid)) {
                    String[] columnsDevices = {"id"};
                    String[] whereArgs = {ssid};
                    // Each SSID costs one extra query, so the total is one query plus one per
                    // network.
                    cursor = getDatabase(ctx).getReadableDatabase().query("network_scanner", columnsDevices, "ssid= ?", whereArgs, null, null, null);
                    deviceCount = cursor.getCount();
                    cursor.close();
                } else {
                    deviceCount = 0;
                }
                String summary = deviceCount + " " + ctx.getString(R.string.action_devices);
                networkInfo.ssid = ssid;
                networkInfo.count = deviceCount;
                networkInfo.summary = summary;
                // Every entry starts visible.
                networkInfo.visible = true;
                networkInfos.add(networkInfo);
            } while (queryNetworks.moveToNext());
        }
        // Closed after the loop, including when the cursor was empty.
        queryNetworks.close();
        return networkInfos;
    }

    /**
     * The parameters are in the opposite order to PackageManager.getApplicationInfo: flags first,
     * then package name. An unknown package throws NameNotFoundException.
     */
    public ApplicationInfo getApplicationInfo(int i, String str) throws android.content.pm.PackageManager.NameNotFoundException {
        PackageManager packageManager = context.getPackageManager();
        return packageManager.getApplicationInfo(str, i);
    }

    /**
     * Looks the package up with flags 0 and returns its label. An unknown package throws
     * NameNotFoundException.
     */
    public CharSequence getApplicationLabel(String str) throws android.content.pm.PackageManager.NameNotFoundException {
        PackageManager packageManager = context.getPackageManager();
        PackageManager packageManager2 = context.getPackageManager();
        ApplicationInfo applicationInfo = packageManager2.getApplicationInfo(str, 0);
        return packageManager.getApplicationLabel(applicationInfo);
    }


    /**
     * Returns the device's IPv4 address, mask, gateway and DNS, or null. It first reads
     * WifiManager's DhcpInfo and patches missing values. If either IP or gateway is still invalid,
     * it rebuilds everything from the active network's LinkProperties, which can also supply an
     * IPv6 address. null means neither source gave both a valid IP and a valid gateway.
     */
    public MainBinding getNetworkInfo() {
        MainBinding main_binding;
        Context ctx = this.context;
        main_binding = new MainBinding(3);
        WifiManager wifiManager = (WifiManager) ctx.getApplicationContext().getSystemService("wifi");
        if (wifiManager != null) {
            DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
            if (dhcpInfo != null) {
                // DhcpInfo holds addresses as ints, and Formatter.formatIpAddress turns each into
                // dotted text.
                String ipParsed = Formatter.formatIpAddress(dhcpInfo.ipAddress);
                String mask2 = Formatter.formatIpAddress(dhcpInfo.netmask);
                String gateway = Formatter.formatIpAddress(dhcpInfo.gateway);
                String dns1 = Formatter.formatIpAddress(dhcpInfo.dns1);
                String dns2 = Formatter.formatIpAddress(dhcpInfo.dns2);
                // Leaving this block with break ipLookup keeps the interface address that was
                // found. Falling out of the loops, or an exception, reaches the assignment of ""
                // instead.
                ipLookup:
                {
                    if (!NetworkUtils.isValidIpAddress(ipParsed)) {
                        // Fall back to the first IPv4 address of an active, non-loopback interface
                        try {
                            ArrayList<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
                            for (NetworkInterface networkInterface : interfaces) {
                                // Interfaces that are down or loopback are skipped, as are
                                // loopback, link-local and multicast addresses.
                                if (networkInterface.isUp() && !networkInterface.isLoopback()) {
                                    ArrayList<InetAddress> addresses = Collections.list(networkInterface.getInetAddresses());
                                    for (InetAddress inetAddress : addresses) {
                                        if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress()) {
                                            if (inetAddress.isMulticastAddress()) {
                                                continue;
                                            }
                                            String hostAddress = inetAddress.getHostAddress();
                                            Objects.requireNonNull(hostAddress);
                                            // Only addresses whose text contains a dot, that is
                                            // IPv4, are taken; IPv6 text uses colons.
                                            if (hostAddress.contains(".")) {
                                                ipParsed = inetAddress.getHostAddress();
                                                break ipLookup;
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // no interface address available
                        }
                        ipParsed = "";
                    }
                }
                // A missing DHCP mask is derived from the prefix length of the interface that owns
                // ipParsed.
                if (!NetworkUtils.isValidIpAddress(mask2)) {
                    try {
                        maskLookup:
                        {
                            if (NetworkUtils.isValidIpAddress(ipParsed)) {
                                InetAddress byName = InetAddress.getByName(ipParsed);
                                NetworkInterface byInetAddress = NetworkInterface.getByInetAddress(byName);
                                if (byInetAddress != null && !byInetAddress.getInterfaceAddresses().isEmpty()) {
                                    Iterator<InterfaceAddress> it = byInetAddress.getInterfaceAddresses().iterator();
                                    // Reset before the scan, so an interface with no address equal
                                    // to ipParsed yields "". If several addresses match, the last
                                    // one wins.
                                    mask2 = "";
                                    while (it.hasNext()) {
                                        InterfaceAddress next = it.next();
                                        if (next != null && next.getAddress().equals(byName)) {
                                            int prefixMask = (-1) << (32 - next.getNetworkPrefixLength());
                                            byte[] bArr = {(byte) (prefixMask >>> 24), (byte) (prefixMask >> 16 & 255),
                                                    (byte) (prefixMask >> 8 & 255), (byte) (prefixMask & 255)};
                                            try {
                                                mask2 = InetAddress.getByAddress(bArr).getHostAddress();
                                            } catch (UnknownHostException unused) {
                                                mask2 = "";
                                            }
                                        }
                                    }
                                    break maskLookup;
                                }
                            }
                            mask2 = "";
                        }
                    } catch (NullPointerException | UnknownHostException | SocketException e2) {
                        // Runs only when one of the listed exceptions escaped the interface
                        // lookup. If ipParsed is invalid here, the mask stays empty.
                        if (NetworkUtils.isValidIpAddress(ipParsed)) {
                            // Classful default mask derived from the first octet
                            int firstOctet = Integer.parseInt(ipParsed.split("\\.")[0]);
                            if (firstOctet > 0 && firstOctet < 224) {
                                mask2 = firstOctet < 128 ? "255.0.0.0" : firstOctet < 192 ? "255.255.0.0" : "255.255.255.0";
                            } else {
                                mask2 = "";
                            }
                        } else {
                            mask2 = "";
                        }
                    }
                }
                // A missing gateway takes the DHCP server address instead.
                if (!NetworkUtils.isValidIpAddress(gateway)) {
                    gateway = Formatter.formatIpAddress(dhcpInfo.serverAddress);
                }
                main_binding.ip = ipParsed;
                main_binding.dns1 = dns1;
                main_binding.dns2 = dns2;
                main_binding.mask = mask2;
                main_binding.gateway = gateway;
            }
        }
        main_binding.toString();
        // The DHCP result is returned only when both IP and gateway are valid; mask and DNS may
        // still be empty.
        if (NetworkUtils.isValidIpAddress((String) main_binding.ip) && NetworkUtils.isValidIpAddress((String) main_binding.gateway)) {
            return main_binding;
        } else {
            // Starts from an empty binding, so nothing from the DHCP attempt carries over.
            MainBinding main_binding2 = new MainBinding(3);
            ConnectivityManager connectivityManager = (ConnectivityManager) ctx.getSystemService("connectivity");
            if (connectivityManager != null) {
                Network activeNetwork = connectivityManager.getActiveNetwork();
                if (activeNetwork != null) {
                    LinkProperties linkProperties = connectivityManager.getLinkProperties(activeNetwork);
                    if (linkProperties != null) {
                        List<LinkAddress> linkAddresses = linkProperties.getLinkAddresses();
                        if (!linkAddresses.isEmpty()) {
                            for (int i4 = 0; i4 < linkAddresses.size(); i4++) {
                                LinkAddress linkAddress = linkProperties.getLinkAddresses().get(i4);
                                int prefixLength = linkAddress.getPrefixLength();
                                // Builds the mask from the prefix length, for example 24 gives
                                // 255.255.255.0. Lengths outside 1 to 32, such as an IPv6 prefix
                                // of 64, give "", which the mask check then skips.
                                String netMask = (prefixLength <= 0 || prefixLength > 32) ? "" : String.format(Locale.getDefault(), "%d.%d.%d.%d", (-1) << (32 - prefixLength) >> 24 & 255, (-1) << (32 - prefixLength) >> 16 & 255, (-1) << (32 - prefixLength) >> 8 & 255, (-1) << (32 - prefixLength) & 255);
                                String hostAddress = linkAddress.getAddress().getHostAddress();
                                // Each field keeps the first valid value it gets; later link
                                // addresses only fill fields that are still blank.
                                if (NetworkUtils.isValidIpAddress(netMask) && NetworkUtils.isBlank((String) main_binding2.mask)) {
                                    main_binding2.mask = netMask;
                                }
                                if (NetworkUtils.isValidIpAddress(hostAddress) && NetworkUtils.isBlank((String) main_binding2.ip)) {
                                    main_binding2.ip = hostAddress;
                                }
                                // An IPv6 address is recognised with the NetworkPatterns.IPV6
                                // pattern, and only the first one found is kept.
                                if (((hostAddress == null || hostAddress.trim().isEmpty()) ? false : NetworkPatterns.IPV6.matcher(hostAddress).matches()) && NetworkUtils.isBlank((String) main_binding2.ipv6)) {
                                    main_binding2.ipv6 = hostAddress;
                                }
                                // Stops early once mask, IPv4 and IPv6 are all set. Without an
                                // IPv6 address the loop visits every link address.
                                if (NetworkUtils.isValidIpAddress((String) main_binding2.mask) && NetworkUtils.isValidIpAddress((String) main_binding2.ip)) {
                                    String ipv6Address = (String) main_binding2.ipv6;
                                    if ((ipv6Address == null || ipv6Address.trim().isEmpty()) ? false : NetworkPatterns.IPV6.matcher(ipv6Address).matches()) {
                                        break;
                                    }
                                }
                            }
                        }
                        // DNS server 0 can only fill dns1 and server 1 can only fill dns2. An
                        // invalid entry at either index leaves that slot empty, because later
                        // servers never fill it.
                        if (!linkProperties.getDnsServers().isEmpty()) {
                            for (int i5 = 0; i5 < linkProperties.getDnsServers().size(); i5++) {
                                String hostAddress2 = linkProperties.getDnsServers().get(i5).getHostAddress();
                                if (NetworkUtils.isValidIpAddress(hostAddress2)) {
                                    if (i5 == 0 && NetworkUtils.isBlank((String) main_binding2.dns1)) {
                                        main_binding2.dns1 = hostAddress2;
                                    }
                                    if (i5 == 1 && NetworkUtils.isBlank((String) main_binding2.dns2)) {
                                        main_binding2.dns2 = hostAddress2;
                                    }
                                }
                                if (NetworkUtils.isValidIpAddress((String) main_binding2.dns1) && NetworkUtils.isValidIpAddress((String) main_binding2.dns2)) {
                                    break;
                                }
                            }
                        }
                        // Takes the gateway of the first route that has a valid one and stops as
                        // soon as it is set. Null routes and routes without a gateway are skipped.
                        if (!linkProperties.getRoutes().isEmpty()) {
                            Iterator<RouteInfo> it2 = linkProperties.getRoutes().iterator();
                            while (true) {
                                if (it2.hasNext()) {
                                    RouteInfo next2 = it2.next();
                                    if (next2 == null) {
                                        continue;
                                    } else {
                                        InetAddress gateway2 = next2.getGateway();
                                        if (gateway2 != null) {
                                            String hostAddress3 = gateway2.getHostAddress();
                                            if (NetworkUtils.isValidIpAddress(hostAddress3) && NetworkUtils.isBlank((String) main_binding2.gateway)) {
                                                main_binding2.gateway = hostAddress3;
                                            }
                                        }
                                        if (NetworkUtils.isValidIpAddress((String) main_binding2.gateway)) {
                                            break;
                                        }
                                    }
                                } else {
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            main_binding2.toString();
            // Returns null when even the link properties lack a valid IP or a valid gateway.
            if (!NetworkUtils.isValidIpAddress((String) main_binding2.ip) || !NetworkUtils.isValidIpAddress((String) main_binding2.gateway)) {
                return null;
            }
            return main_binding2;
        }
    }

    /**
     * Reads the JSON list that saveDeviceList stored under "device_list_" plus the SSID. Returns
     * null when nothing is stored or the text fails to parse. Returns an empty list when the
     * stored array is empty, so callers can tell no stored list from an empty one.
     */
    public ArrayList loadDeviceList(String ssid) {
        String keyStore = Strings.concat("device_list_", ssid);
        String prefDeviceList = getPreferences(this.context).getString(keyStore, null);
        if (!NetworkUtils.isBlank(prefDeviceList)) {
            try {
                ArrayList<DeviceInfo> list = new ArrayList<>();
                // JsonParseException and NumberFormatException from parsing are caught below and
                // turn into null.
                DeviceInfo[] deviceArr = new Gson().fromJson(prefDeviceList, DeviceInfo[].class);
                if (deviceArr != null && deviceArr.length > 0) {
                    Collections.addAll(list, deviceArr);
                }
                return list;
            } catch (JsonParseException | NumberFormatException unused) {
                return null;
            }
        }
        return null;
    }

    /**
     * Returns every stored device for a valid SSID in ascending id order, or null for an invalid
     * SSID.
     */
    public ArrayList getDevicesForSsid(String ssid) {
        if (NetworkUtils.isValidSsid(ssid)) {
            String[] columns = {"id", "ssid", "type", "name", "mac", "host", "ip", "mask", "gateway", "dns1", "dns2", "my_device"};
            String[] args = {ssid};
            // The projection names the columns that readDevices looks up. The cursor is closed
            // here once the rows are read.
            Cursor cursor = getDatabase(context).getReadableDatabase().query("network_scanner", columns, "ssid= ?", args, null, null, "id ASC");
            ArrayList list = readDevices(cursor);
            cursor.close();
            return list;
        }
        return null;
    }

    /**
     * Resolves a type code from a stored override keyed by MAC, then by the host key, then by the
     * IP key, each through getDeviceIconFor, which returns -1 when unset. Without an override,
     * my_device decides: 0 picks by this screen's size, 1 gives 4 (access point), 2 gives 5, and
     * any other value gives -1.
     */
    public int getDeviceType(DeviceInfo deviceInfo) {
        Context ctx = this.context;
        DeviceRepository repository = new DeviceRepository(ctx, false);
        if (NetworkUtils.isValidMacAddress(deviceInfo.mac)) {
            int iconRes = repository.getDeviceIconFor(deviceInfo.mac);
            if (iconRes != -1) {
                return iconRes;
            }
        }
        if (NetworkUtils.isValidHostname(deviceInfo.host)) {
            int iconRes = repository.getDeviceIconFor(deviceInfo.getHostKey());
            if (iconRes != -1) {
                return iconRes;
            }
        }
        if (NetworkUtils.isValidIpAddress(deviceInfo.ip)) {
            int iconRes = repository.getDeviceIconFor(deviceInfo.getIpKey());
            if (iconRes != -1) {
                return iconRes;
            }
        }
        if (deviceInfo.myDevice == 0) {
            // screenLayout & 15 is the screen-size field. 4 (xlarge) gives 2 (laptop), 3 (large)
            // gives 1 (tablet), and normal or smaller gives 0 (mobile).
            return (ctx.getResources().getConfiguration().screenLayout & 15) >= 4 ? 2 : (ctx.getResources().getConfiguration().screenLayout & 15) >= 3 ? 1 : (ctx.getResources().getConfiguration().screenLayout & 15) >= 2 ? 0 : 0;
        }
        if (deviceInfo.myDevice == 1) {
            return 4;
        }
        if (deviceInfo.myDevice != 2) {
            return -1;
        }
        return 5;
    }

    /**
     * Defaults to ":" when no separator has been saved.
     */
    public String getMacSeparator() {
        return getPreferences(this.context).getString("mac_separator", ":");
    }

    /**
     * Flags come first and the package name second, the reverse of PackageManager.getPackageInfo.
     */
    public PackageInfo getPackageInfo(int i, String str) throws android.content.pm.PackageManager.NameNotFoundException {
        PackageManager packageManager = context.getPackageManager();
        return packageManager.getPackageInfo(str, i);
    }

    /**
     * Labels a type code with the same grouping as getDeviceIconRes: 14, 18 and 19 share the
     * unknown-device text. Codes 13, 15, 20 and 21 use fixed English text rather than a string
     * resource, and unlisted codes get generic_device.
     */
    public String getDeviceTypeName(int i) {
        Context ctx = this.context;
        return i == 0 ? ctx.getString(R.string.mobile) :
                i == 1 ? ctx.getString(R.string.tablet) :
                        i == 2 ? ctx.getString(R.string.laptop) :
                                i == 3 ? ctx.getString(R.string.desktop_computer) :
                                        i == 4 ? ctx.getString(R.string.access_point) :
                                                i == 13 ? "TV Stick" :
                                                        i == 32 ? ctx.getString(R.string.assistant) :
                                                                i == 30 ? ctx.getString(R.string.light) :
                                                                        i == 9 ? ctx.getString(R.string.security_camera) :
                                                                                i == 35 ? ctx.getString(R.string.webcam) :
                                                                                        i == 10 ? ctx.getString(R.string.thermostat) :
                                                                                                i == 11 ? ctx.getString(R.string.printer) :
                                                                                                        i == 31 ? ctx.getString(R.string.blinds) :
                                                                                                                i == 33 ? ctx.getString(R.string.console) :
                                                                                                                        i == 15 ? "Smart TV" :
                                                                                                                                i == 16 ? ctx.getString(R.string.book_reader) :
                                                                                                                                        (i == 18 || i == 14 || i == 19) ? ctx.getString(R.string.unknown_device) :
                                                                                                                                                i == 20 ? "Hub" :
                                                                                                                                                        i == 21 ? "Nas" :
                                                                                                                                                                i == 22 ? ctx.getString(R.string.repeater) :
                                                                                                                                                                        i == 23 ? ctx.getString(R.string.server) :
                                                                                                                                                                                i == 24 ? ctx.getString(R.string.point_of_sale) :
                                                                                                                                                                                        i == 25 ? ctx.getString(R.string.alarm) :
                                                                                                                                                                                                i == 26 ? ctx.getString(R.string.robot_cleaner) :
                                                                                                                                                                                                        i == 27 ? ctx.getString(R.string.radio) :
                                                                                                                                                                                                                i == 28 ? ctx.getString(R.string.electric_socket) :
                                                                                                                                                                                                                        i == 29 ? ctx.getString(R.string.wearable) :
                                                                                                                                                                                                                                i == 36 ? ctx.getString(R.string.scanner) :
                                                                                                                                                                                                                                        i == 37 ? ctx.getString(R.string.firewall) :
                                                                                                                                                                                                                                                i == 38 ? ctx.getString(R.string.sat_receiver) :
                                                                                                                                                                                                                                                        i == 39 ? ctx.getString(R.string.i_switch) :
                                                                                                                                                                                                                                                                i == 40 ? ctx.getString(R.string.battery) :
                                                                                                                                                                                                                                                                        i == 41 ? ctx.getString(R.string.solar_energy) :
                                                                                                                                                                                                                                                                                i == 42 ? ctx.getString(R.string.electric_car) :
                                                                                                                                                                                                                                                                                        i == 43 ? ctx.getString(R.string.i_speaker)
                                                                                                                                                                                                                                                                                                : ctx.getString(R.string.generic_device);
    }

    /**
     * Tries the key exactly, then lowercased, then uppercased, and returns the first value that is
     * not -1, or -1 if none is set. Example: an override saved with an upper-case MAC is still
     * found when asked with the lower-case form. The key must be non-null, because the case
     * conversions dereference it.
     */
    public int getDeviceIconFor(String key) {
        boolean isEmpty;
        Context ctx = this.context;
        int resId = getPreferences(ctx).getInt("icon_".concat(String.valueOf(key)), -1);
        int resId2 = getPreferences(ctx).getInt("icon_".concat(key.toLowerCase()), -1);
        int resId3 = getPreferences(ctx).getInt("icon_".concat(key.toUpperCase()), -1);
        return (isEmpty = resId == -1) ? (resId2 == -1 || !isEmpty) ? (resId3 == -1 || !isEmpty) ? resId : resId3 : resId2 : resId;
    }

    /**
     * Returns the exact key's value if it is not blank, else the lowercased key's value, else the
     * uppercased key's value, else the exact key's value, which may be "".
     */
    public String getStoredString(String key) {
        Context ctx = this.context;
        String prefValue = getPreferences(ctx).getString(key, "");
        String prefValue2 = getPreferences(ctx).getString(key.toLowerCase(), "");
        String prefValue3 = getPreferences(ctx).getString(key.toUpperCase(), "");
        return (!NetworkUtils.isBlank(prefValue) || NetworkUtils.isBlank(prefValue2)) ? (!NetworkUtils.isBlank(prefValue) || NetworkUtils.isBlank(prefValue3)) ? prefValue : prefValue3 : prefValue2;
    }

    /**
     * Stores a string under the key, the value getStoredString reads back.
     */
    public void saveValue(String key, String value) {
        getPreferences(this.context).edit().putString(key, value).apply();
    }

    /**
     * Inserts only when saveDevice reported that no row was updated (0). The new row starts with
     * device_icon -1. An invalid SSID stops the call before saveDevice runs.
     */
    public void addDevice(DeviceInfo deviceInfo) {
        Context context = this.context;
        if (NetworkUtils.isValidSsid(deviceInfo.ssid) && saveDevice(deviceInfo) == 0) {
            ContentValues values = new ContentValues();
            values.put("ssid", deviceInfo.ssid);
            values.put("device_icon", Integer.valueOf(-1));
            values.put("type", Integer.valueOf(deviceInfo.type));
            values.put("name", deviceInfo.name);
            values.put("ip", deviceInfo.ip);
            values.put("mac", deviceInfo.mac);
            values.put("host", deviceInfo.host);
            values.put("mask", deviceInfo.mask);
            values.put("gateway", deviceInfo.gateway);
            values.put("dns1", deviceInfo.dns1);
            values.put("dns2", deviceInfo.dns2);
            values.put("my_device", Integer.valueOf(deviceInfo.myDevice));
            // Conflict algorithm 5 is CONFLICT_REPLACE, so a row that clashes with a unique
            // constraint is replaced rather than causing an error.
            getDatabase(context).getWritableDatabase().insertWithOnConflict("network_scanner", null, values, 5);
        }
    }

    /**
     * When the caller has this process's uid, InstantApps decides. Outside a binder call,
     * Binder.getCallingUid returns the app's own uid, so that branch also applies to local calls.
     */
    public boolean isCallerInstantApp() {
        Context ctx = this.context;
        if (Binder.getCallingUid() == android.os.Process.myUid()) {
            return InstantApps.isInstantApp(ctx);
        }
        // For a foreign uid, the package name is resolved through PackageManager, and a uid with
        // no name gives false.
        String calledPackage = ctx.getPackageManager().getNameForUid(Binder.getCallingUid());
        if (calledPackage != null) {
            return ctx.getPackageManager().isInstantApp(calledPackage);
        }
        return false;
    }

    /**
     * Defaults to false when no "purchase" value is stored.
     */
    public boolean isPurchased() {
        return getPreferences(this.context).getBoolean("purchase", false);
    }

    /**
     * Defaults to false until the flag is stored.
     */
    public boolean shouldShowHostName() {
        return getPreferences(this.context).getBoolean("show_host_name", false);
    }

    /**
     * Defaults to false until the flag is stored.
     */
    public boolean shouldShowVendor() {
        return getPreferences(this.context).getBoolean("show_vendor", false);
    }

    /**
     * Serializes the list to JSON using its runtime class and stores it under "device_list_" plus
     * the SSID, the key loadDeviceList reads. A null or empty list writes nothing, so any list
     * stored earlier stays in place.
     */
    public void saveDeviceList(ArrayList arrayList, String currentSsid) {
        if (arrayList != null && !arrayList.isEmpty()) {
            Gson converter = new Gson();
            Class listClass = arrayList.getClass();
            StringBuilder sb = new StringBuilder();
            try {
                // keeps the IOException handler reachable for the compiler
                if (false) {
                    throw (IOException) null;
                }
                // The writer takes its indent style and HTML-safe setting from the converter, so
                // the output follows the converter's configuration.
                Writer appendableWriter = Streams.writerForAppendable(sb);
                JsonWriter jsonWriter = converter.newJsonWriter(appendableWriter);
                jsonWriter.setIndent("");
                jsonWriter.setHtmlSafe(converter.htmlSafe());
                jsonWriter.setLenient(true);
                jsonWriter.setSerializeNulls(false);
                converter.toJson(arrayList, listClass, jsonWriter);
            } catch (IOException e) {
                // Write failures surface as the unchecked JsonIOException.
                throw new JsonIOException(e);
            }
            String obj = sb.toString();
            // The key must match the one loadDeviceList builds, or the stored list will not be
            // found.
            String key = Strings.concat("device_list_", currentSsid);
            SharedPreferences.Editor editor = getPreferences(this.context).edit();
            editor.putString(key, obj);
            editor.apply();
        }
    }

    /**
     * Leaves context null, so instance methods that need it cannot run until it is set.
     */
    public DeviceRepository() {}
}
