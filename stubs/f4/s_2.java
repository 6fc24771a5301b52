/*
 * Stand-in for the ads SDK's settings holder: s_2.e.c.a(flag) reads a flag, which in the
 * stand-in is always the flag's default.
 */
package f4;

import com.google.android.gms.internal.ads.zh;

public final class s_2 {
    public static final s_2 e = new s_2();

    public final Flags c = new Flags();

    public static final class Flags {
        public Object a(zh flag) {
            return flag.defaultValue;
        }
    }
}
