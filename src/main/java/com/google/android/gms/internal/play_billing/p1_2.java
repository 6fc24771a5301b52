/*
 * The app's static helpers under this package name: the daily ad caps that StartupTask kind 0
 * sets from the days of use (read by AdManager and StartupTask kind 1), the DNS packet helpers of
 * the host-name lookup, TypedParcelCreator's SafeParcelReader calls and AppUtils' view-model
 * creation.
 */
package com.google.android.gms.internal.play_billing;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class p1_2 {
    /** Banners allowed per day; 2 is the first-days tier until StartupTask kind 0 sets it. */
    public static int e = 2;
    /** Interstitials allowed per day; 2 is the first-days tier until StartupTask kind 0 sets it. */
    public static int f = 2;

    /*
     * DNS helpers of AppUtils.resolveHostname and MdnsResolver.resolveHost.
     */

    /**
     * A DNS query for the PTR record of an IPv4 address: header (id, recursion desired, one
     * question), then d.c.b.a.in-addr.arpa, type 12 (PTR), class 1 (IN).
     */
    public static byte[] c(String ip) {
        String[] octets = ip.trim().split("\\.");
        if (octets.length != 4) {
            throw new IllegalArgumentException("Not an IPv4 address: " + ip);
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        int id = (int) (System.nanoTime() & 0xFFFF);
        out.write(id >> 8);
        out.write(id & 0xFF);
        out.write(0x01);
        out.write(0x00);
        out.write(0);
        out.write(1);
        for (int i = 0; i < 6; i++) {
            out.write(0);
        }
        for (int i = 3; i >= 0; i--) {
            int octet = Integer.parseInt(octets[i]);
            if (octet < 0 || octet > 255) {
                throw new IllegalArgumentException("Not an IPv4 address: " + ip);
            }
            byte[] label = String.valueOf(octet).getBytes(java.nio.charset.StandardCharsets.US_ASCII);
            out.write(label.length);
            out.write(label, 0, label.length);
        }
        for (String label : new String[]{"in-addr", "arpa"}) {
            byte[] bytes = label.getBytes(java.nio.charset.StandardCharsets.US_ASCII);
            out.write(bytes.length);
            out.write(bytes, 0, bytes.length);
        }
        out.write(0);
        out.write(0);
        out.write(12);
        out.write(0);
        out.write(1);
        return out.toByteArray();
    }

    /**
     * The offset just after the DNS name that starts at offset (labels ending in a zero byte, or
     * ending in a two-byte compression pointer); -1 when the name runs past buf or is malformed.
     */
    public static int L(int offset, byte[] buf) {
        int pos = offset;
        while (pos >= 0 && pos < buf.length) {
            int len = buf[pos] & 0xFF;
            if (len == 0) {
                return pos + 1;
            }
            if ((len & 0xC0) == 0xC0) {
                return pos + 2 <= buf.length ? pos + 2 : -1;
            }
            if ((len & 0xC0) != 0) {
                return -1;
            }
            pos += len + 1;
        }
        return -1;
    }

    /**
     * The DNS name that starts at offset, its labels joined with dots, following compression
     * pointers; "" when the name is malformed.
     */
    public static String G(int offset, byte[] buf) {
        StringBuilder name = new StringBuilder();
        int pos = offset;
        while (pos >= 0 && pos < buf.length) {
            int len = buf[pos] & 0xFF;
            if (len == 0) {
                return name.toString();
            }
            if ((len & 0xC0) == 0xC0) {
                if (pos + 1 >= buf.length) {
                    return "";
                }
                pos = ((len & 0x3F) << 8) | (buf[pos + 1] & 0xFF);
                continue;
            }
            if ((len & 0xC0) != 0 || pos + 1 + len > buf.length) {
                return "";
            }
            if (name.length() > 0) {
                name.append('.');
            }
            name.append(new String(buf, pos + 1, len, java.nio.charset.StandardCharsets.UTF_8));
            pos += len + 1;
        }
        return "";
    }

    private p1_2() {
    }

    /*
     * The SafeParcelReader calls of TypedParcelCreator under the names it uses.
     */

    public static int Q(Parcel parcel) {
        return SafeParcelReader.validateObjectHeader(parcel);
    }

    public static void s(Parcel parcel, int end) {
        SafeParcelReader.ensureAtEnd(parcel, end);
    }

    public static void M(Parcel parcel, int header) {
        SafeParcelReader.skipUnknownField(parcel, header);
    }

    public static int K(Parcel parcel, int header) {
        return SafeParcelReader.readSize(parcel, header);
    }

    /** Checks that the field has the given size (a float field is 4 bytes). */
    public static void U(Parcel parcel, int header, int size) {
        int actual = SafeParcelReader.readSize(parcel, header);
        if (actual != size) {
            throw new SafeParcelReader.ParseException("Expected size " + size + " got " + actual, parcel);
        }
    }

    public static int I(Parcel parcel, int header) {
        return SafeParcelReader.readInt(parcel, header);
    }

    public static long J(Parcel parcel, int header) {
        return SafeParcelReader.readLong(parcel, header);
    }

    public static boolean F(Parcel parcel, int header) {
        return SafeParcelReader.readBoolean(parcel, header);
    }

    public static IBinder H(Parcel parcel, int header) {
        return SafeParcelReader.readIBinder(parcel, header);
    }

    public static String k(Parcel parcel, int header) {
        return SafeParcelReader.createString(parcel, header);
    }

    public static Bundle g(Parcel parcel, int header) {
        return SafeParcelReader.createBundle(parcel, header);
    }

    public static <T extends Parcelable> T j(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        return SafeParcelReader.createParcelable(parcel, header, creator);
    }

    public static <T> T[] n(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        return SafeParcelReader.createTypedArray(parcel, header, creator);
    }

    /** A new instance of the model class, through the new-instance factory. */
    public static <T extends ViewModel> T o(Class<T> cls) {
        return ViewModelProvider.NewInstanceFactory.getInstance().create(cls);
    }
}
