/*
 * The last host-name lookup of AppUtils.resolveHostname: the PTR query for the address, sent to
 * the host itself on the multicast-DNS port (5353) as a unicast question, which devices that
 * announce themselves over mDNS answer with their ".local" name.
 */
package app.parcel;

import com.google.android.gms.internal.play_billing.p1_2;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public final class MdnsResolver {
    public static final int MDNS_PORT = 5353;
    public static final int TIMEOUT_MS = 1000;

    private MdnsResolver() {
    }

    /** The name in the host's first PTR answer, without its trailing dot; "" when there is none. */
    public static String resolveHost(String host) throws IOException {
        byte[] query = p1_2.c(host);
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(TIMEOUT_MS);
            socket.send(new DatagramPacket(query, query.length, InetAddress.getByName(host), MDNS_PORT));
            byte[] buf = new byte[1500];
            DatagramPacket reply = new DatagramPacket(buf, buf.length);
            socket.receive(reply);
            int length = reply.getLength();
            if (length < 12) {
                return "";
            }
            int questions = ((buf[4] & 0xFF) << 8) | (buf[5] & 0xFF);
            int answers = ((buf[6] & 0xFF) << 8) | (buf[7] & 0xFF);
            int pos = 12;
            for (int i = 0; i < questions && pos >= 0; i++) {
                pos = p1_2.L(pos, buf);
                pos = pos < 0 ? -1 : pos + 4;
            }
            for (int i = 0; i < answers && pos >= 0 && pos < length; i++) {
                int nameEnd = p1_2.L(pos, buf);
                if (nameEnd < 0 || nameEnd + 10 > length) {
                    break;
                }
                int type = ((buf[nameEnd] & 0xFF) << 8) | (buf[nameEnd + 1] & 0xFF);
                int dataLength = ((buf[nameEnd + 8] & 0xFF) << 8) | (buf[nameEnd + 9] & 0xFF);
                if (type == 12) {
                    String name = p1_2.G(nameEnd + 10, buf);
                    return name.endsWith(".") ? name.substring(0, name.length() - 1) : name;
                }
                pos = nameEnd + 10 + dataLength;
            }
            return "";
        }
    }
}
