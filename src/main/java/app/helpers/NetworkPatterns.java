/*
 * The address patterns the validation helpers match against: IPv4 and IPv6 literals, MAC
 * addresses in upper case with ':' or '-' separators, and the MAC values that name no real device.
 * (Also reached as AddressPatterns.IPV6 by DeviceRepository: one class.)
 */
package app.helpers;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

public abstract class NetworkPatterns {

    /* four decimal parts of 0 to 255, e.g. 192.168.1.7 */
    public static final Pattern ipAddressPattern = Pattern.compile(
            "^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");

    /* six upper-case hex pairs joined by one kind of separator, e.g. AA:BB:CC:00:11:22 */
    public static final Pattern macAddressPattern = Pattern.compile(
            "^([0-9A-F]{2}:){5}[0-9A-F]{2}$|^([0-9A-F]{2}-){5}[0-9A-F]{2}$");

    /* an IPv6 literal, full or with one "::" run, optionally with a %zone */
    public static final Pattern IPV6 = Pattern.compile(
            "^(([0-9a-fA-F]{1,4}:){7}[0-9a-fA-F]{1,4}"
                    + "|(([0-9a-fA-F]{1,4}:){0,7}[0-9a-fA-F]{0,4})?::(([0-9a-fA-F]{1,4}:){0,7}[0-9a-fA-F]{1,4})?)"
                    + "(%[0-9a-zA-Z._-]+)?$");

    /* placeholders that systems report instead of a device's MAC */
    public static final Set<String> reservedMacAddresses = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            "00:00:00:00:00:00", "02:00:00:00:00:00", "FF:FF:FF:FF:FF:FF",
            "00-00-00-00-00-00", "02-00-00-00-00-00", "FF-FF-FF-FF-FF-FF")));
}
