/*
 * Names the maker of a device from the first three bytes of its MAC (the IEEE OUI table that the
 * build ships as the asset oui.csv, read once), and keeps a table of host-name keywords that
 * also name a maker (hostNameVendors, keys in lower case).
 */
package macvendor;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import app.helpers.NetworkUtils;
import app.network.DeviceRepository;
import model.DeviceInfo;

public class VendorLookup {
    public static final Map<String, Vendor> hostNameVendors = new LinkedHashMap<>();

    static {
        hostNameVendors.put("iphone", new Vendor("Apple"));
        hostNameVendors.put("ipad", new Vendor("Apple"));
        hostNameVendors.put("macbook", new Vendor("Apple"));
        hostNameVendors.put("imac", new Vendor("Apple"));
        hostNameVendors.put("galaxy", new Vendor("Samsung"));
        hostNameVendors.put("samsung", new Vendor("Samsung"));
        hostNameVendors.put("xiaomi", new Vendor("Xiaomi"));
        hostNameVendors.put("redmi", new Vendor("Xiaomi"));
        hostNameVendors.put("huawei", new Vendor("Huawei"));
        hostNameVendors.put("pixel", new Vendor("Google"));
        hostNameVendors.put("chromecast", new Vendor("Google"));
        hostNameVendors.put("fritz", new Vendor("AVM"));
        hostNameVendors.put("raspberrypi", new Vendor("Raspberry Pi"));
        hostNameVendors.put("sonos", new Vendor("Sonos"));
        hostNameVendors.put("amazon", new Vendor("Amazon"));
    }

    private static HashMap<String, String> ouiTable;

    public final Context context;
    public final DeviceInfo device;

    public VendorLookup(Context context, DeviceInfo device) {
        this.context = context;
        this.device = device;
    }

    /*
     * The name the user saved for the device (stored by the details screen under its MAC, host key
     * or address key), else the maker registered for its MAC prefix, else "".
     */
    public String getName() {
        String mac = device.mac;
        DeviceRepository repository = new DeviceRepository(context, false);
        String saved = NetworkUtils.isValidMacAddress(mac) ? repository.getStoredString(mac) : "";
        if (NetworkUtils.isBlank(saved) && NetworkUtils.isValidHostname(device.host)) {
            saved = repository.getStoredString(device.getHostKey());
        }
        if (NetworkUtils.isBlank(saved)) {
            saved = repository.getStoredString(device.getIpKey());
        }
        if (!NetworkUtils.isBlank(saved)) {
            return saved;
        }
        if (!NetworkUtils.isValidMacAddress(mac)) {
            return "";
        }
        String prefix = mac.replaceAll("[^0-9A-Fa-f]", "").toUpperCase(Locale.ROOT);
        if (prefix.length() < 6) {
            return "";
        }
        String vendor = table(context).get(prefix.substring(0, 6));
        return vendor != null ? vendor : "";
    }

    private static synchronized HashMap<String, String> table(Context context) {
        if (ouiTable == null) {
            HashMap<String, String> table = new HashMap<>();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                    context.getAssets().open("oui.csv"), StandardCharsets.UTF_8))) {
                String line = reader.readLine();
                while ((line = reader.readLine()) != null) {
                    ArrayList<String> fields = csvFields(line, 3);
                    if (fields.size() == 3 && fields.get(1).length() == 6) {
                        table.put(fields.get(1).toUpperCase(Locale.ROOT), fields.get(2).trim());
                    }
                }
            } catch (Exception e) {
                // no table: every lookup answers ""
            }
            ouiTable = table;
        }
        return ouiTable;
    }

    /* The first count fields of a CSV line; a quoted field may hold commas and doubled quotes. */
    private static ArrayList<String> csvFields(String line, int count) {
        ArrayList<String> fields = new ArrayList<>();
        StringBuilder field = new StringBuilder();
        boolean quoted = false;
        for (int i = 0; i < line.length() && fields.size() < count; i++) {
            char ch = line.charAt(i);
            if (quoted) {
                if (ch == '"' && i + 1 < line.length() && line.charAt(i + 1) == '"') {
                    field.append('"');
                    i++;
                } else if (ch == '"') {
                    quoted = false;
                } else {
                    field.append(ch);
                }
            } else if (ch == '"') {
                quoted = true;
            } else if (ch == ',') {
                fields.add(field.toString());
                field.setLength(0);
            } else {
                field.append(ch);
            }
        }
        if (fields.size() < count) {
            fields.add(field.toString());
        }
        return fields;
    }
}
