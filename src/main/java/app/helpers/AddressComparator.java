/*
 * Comparator whose type picks the ordering: type 0 sorts DeviceInfo objects by IP address, and any
 * other type compares raw byte arrays.
 */
package app.helpers;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Comparator;

import model.DeviceInfo;

public final class AddressComparator implements Comparator {
    public final int type;

    public AddressComparator(int type) {
       this.type = type;
    }

    @Override
    public final int compare(Object first, Object second) {
        int result;
        switch (this.type) {
            case 0:
                // Orders devices by the unsigned bytes of their IP addresses
                DeviceInfo firstDevice = (DeviceInfo) first;
                DeviceInfo secondDevice = (DeviceInfo) second;
                result = 0;

                try {
                    // getByName parses address literals without a lookup; a name that cannot be
                    // resolved makes the pair compare as equal (0).
                    byte[] firstAddress = InetAddress.getByName(firstDevice.ip).getAddress();
                    byte[] secondAddress = InetAddress.getByName(secondDevice.ip).getAddress();

                    // An IPv4 address (4 bytes) sorts before an IPv6 one (16 bytes); addresses of
                    // one length compare byte by byte.
                    if (firstAddress.length != secondAddress.length) {
                        return Integer.compare(firstAddress.length, secondAddress.length);
                    }
                    for (int index = 0; index < firstAddress.length; ++index) {
                        int firstByte = Byte.toUnsignedInt(firstAddress[index]);
                        int secondByte = Byte.toUnsignedInt(secondAddress[index]);
                        int compare = Integer.compare(firstByte, secondByte);
                        if (compare != 0) {
                            return compare;
                        }
                    }

                    return result;
                } catch (UnknownHostException e) {
                    return result;
                }
            default:
                byte[] firstBytes = (byte[]) first;
                byte[] secondBytes = (byte[]) second;
                // Shorter arrays sort first; lengths 4 and 16 give -12.
                if (firstBytes.length != secondBytes.length) {
                    result = firstBytes.length - secondBytes.length;
                } else {
                    int index = 0;

                    while(true) {
                        if (index >= firstBytes.length) {
                            return 0;
                        }

                        if (firstBytes[index] != secondBytes[index]) {
                            break;
                        }

                        ++index;
                    }

                    // With equal lengths, the first differing byte decides, using signed values,
                    // so 0x80 (-128) sorts before 0x01.
                    return firstBytes[index] - secondBytes[index];
                }
        }
        return result;
    }
}
