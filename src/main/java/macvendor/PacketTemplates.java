/*
 * Fixed request packets of the host-name lookups. template: the NetBIOS name-service NODE STATUS
 * request (RFC 1002) that AppUtils.resolveHostname sends to a host's port 137: a 12-byte header
 * (one question), the encoded wildcard name "*", type NBSTAT (0x21), class IN; 50 bytes.
 */
package macvendor;

public final class PacketTemplates {
    public static final byte[] template = buildNodeStatusRequest();

    private PacketTemplates() {
    }

    private static byte[] buildNodeStatusRequest() {
        byte[] packet = new byte[50];
        packet[0] = 0x13;
        packet[1] = 0x37;
        packet[5] = 1;
        packet[12] = 0x20;
        // "*" and fifteen zero bytes, each byte as two letters 'A' + nibble: "CK" then "AA" x 15.
        packet[13] = 'C';
        packet[14] = 'K';
        for (int i = 15; i < 45; i++) {
            packet[i] = 'A';
        }
        packet[45] = 0;
        packet[47] = 0x21;
        packet[49] = 1;
        return packet;
    }
}
