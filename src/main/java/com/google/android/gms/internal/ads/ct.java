/*
 * The app's own Wi-Fi helper and, under the same name, a five-view screen binding (not an ads
 * class despite its package). ct(Context) reads the connected Wi-Fi: j() the SSID as the scan
 * stores it ("unknown ssid" when there is none), getSsid() the same SSID in its display form,
 * l() refreshes the stored "last_sid_name", and f() turns a stored SSID into its display form.
 * The binding constructor keeps a root view in m and four child views in n..q: kind 27 the saved
 * devices screen, 28 the dark-mode dialog, 29 the history page (ivInfo, llInfo, mtvInfo, rvHistory).
 */
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import app.helpers.NetworkUtils;
import app.network.DeviceRepository;

public class ct {
    public static final String UNKNOWN_SSID = "unknown ssid";

    public final int kind;
    public final Context context;
    public Object m;
    public Object n;
    public Object o;
    public Object p;
    public Object q;

    public ct(Context context) {
        this.kind = 0;
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public ct(Object m, Object n, Object o, Object p, Object q, int kind) {
        this.kind = kind;
        this.context = null;
        this.m = m;
        this.n = n;
        this.o = o;
        this.p = p;
        this.q = q;
    }

    /* The display form of an SSID: without the quotes Android puts around it; "" when unknown. */
    public static String f(String ssid) {
        if (ssid == null) {
            return "";
        }
        String name = ssid.trim();
        if (name.length() >= 2 && name.startsWith("\"") && name.endsWith("\"")) {
            name = name.substring(1, name.length() - 1);
        }
        return NetworkUtils.isValidSsid(name) ? name : "";
    }

    /* The connected Wi-Fi's SSID, or "unknown ssid" when there is no Wi-Fi or it is hidden. */
    public String j() {
        String name = f(readSsid());
        return name.isEmpty() ? UNKNOWN_SSID : name;
    }

    /* The connected Wi-Fi's SSID for display; "" when unknown. */
    public String getSsid() {
        return f(readSsid());
    }

    /* Refreshes the Wi-Fi state and keeps the last known SSID as "last_sid_name". */
    public void l() {
        String name = getSsid();
        if (!name.isEmpty()) {
            SharedPreferences prefs = DeviceRepository.getPreferences(context);
            if (!name.equals(prefs.getString("last_sid_name", ""))) {
                prefs.edit().putString("last_sid_name", name).apply();
            }
        }
    }

    private String readSsid() {
        if (!NetworkUtils.isWifiConnected(context)) {
            return null;
        }
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return null;
        }
        WifiInfo info = wifiManager.getConnectionInfo();
        return info != null ? info.getSSID() : null;
    }
}
