/*
 * Stand-in for the Google Mobile Ads SDK's flag store (its remote feature flags). A flag that
 * nobody set reads as its zh default (all off), so AppUtils takes the plain intent launch.
 */
package app.adclient;

import com.google.android.gms.internal.ads.zh;

import java.util.HashMap;
import java.util.Map;

public class AdSettings {
    public static final AdSettings instance = new AdSettings();

    public final Flags flags = new Flags();

    public static class Flags {
        public final Map<Object, Object> values = new HashMap<>();

        /** The value of the flag key; its default when it is unset. */
        public Object a(Object key) {
            Object value = values.get(key);
            if (value != null) {
                return value;
            }
            return key instanceof zh ? ((zh) key).defaultValue : Boolean.FALSE;
        }
    }
}
