/* IPv4 address helpers of the scan. */
package addressing;

public final class IpUtils {
    private IpUtils() {
    }

    /* "192.168.1.7" gives "192.168.1." (everything up to and with the last dot); null gives "". */
    public static String getNetworkPrefix(String ip) {
        if (ip == null) {
            return "";
        }
        int dot = ip.lastIndexOf('.');
        return dot < 0 ? "" : ip.substring(0, dot + 1);
    }
}
