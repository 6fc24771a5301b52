/*
 * Reads the neighbour (ARP) table: the MAC of each of the given addresses that the table knows,
 * from /proc/net/arp, else from "ip neigh". Null when neither can be read (API 29+ hides both).
 */
package network;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;

import app.helpers.NetworkUtils;

public class MacResolver {
    public final HashSet<String> pingOptions;

    public MacResolver(HashSet<String> pingOptions) {
        this.pingOptions = pingOptions;
    }

    public HashMap<String, String> resolve(ArrayList<String> ips) {
        HashMap<String, String> table = readArpFile();
        if (table == null) {
            table = readIpNeigh();
        }
        if (table == null) {
            return null;
        }
        HashMap<String, String> pairs = new HashMap<>();
        ArrayList<String> wanted;
        synchronized (ips) {
            wanted = new ArrayList<>(ips);
        }
        for (String ip : wanted) {
            String mac = table.get(ip);
            if (mac != null) {
                pairs.put(ip, mac);
            }
        }
        return pairs;
    }

    private static void put(HashMap<String, String> table, String ip, String mac) {
        mac = mac.toUpperCase(Locale.ROOT);
        if (NetworkUtils.isValidIpAddress(ip) && NetworkUtils.isValidMacAddress(mac)
                && !mac.equals("00:00:00:00:00:00")) {
            table.put(ip, mac);
        }
    }

    /* "IP address HW type Flags HW address Mask Device" */
    private static HashMap<String, String> readArpFile() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/net/arp"))) {
            HashMap<String, String> table = new HashMap<>();
            String line = reader.readLine();
            while ((line = reader.readLine()) != null) {
                String[] parts = line.trim().split("\\s+");
                if (parts.length >= 4) {
                    put(table, parts[0], parts[3]);
                }
            }
            return table;
        } catch (Exception e) {
            return null;
        }
    }

    /* "192.168.1.1 dev wlan0 lladdr aa:bb:cc:dd:ee:ff REACHABLE" */
    private static HashMap<String, String> readIpNeigh() {
        Process process = null;
        try {
            process = new ProcessBuilder("ip", "neigh").redirectErrorStream(true).start();
            HashMap<String, String> table = new HashMap<>();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    String[] parts = line.trim().split("\\s+");
                    for (int i = 1; i + 1 < parts.length; i++) {
                        if (parts[i].equals("lladdr")) {
                            put(table, parts[0], parts[i + 1]);
                        }
                    }
                }
            }
            return process.waitFor() == 0 ? table : null;
        } catch (Exception e) {
            return null;
        } finally {
            NetworkUtils.closeProcess(process);
        }
    }
}
