/*
 * Stand-in for the ads SDK's client-side switches: n() gives the switch's value (off).
 */
package com.google.android.gms.internal.ads;

public final class zi {
    /** Initialize on the background executor. */
    public static final zi a = new zi(Boolean.FALSE);
    /** Initialize on the lite executor. */
    public static final zi b = new zi(Boolean.FALSE);

    public final Object value;

    public zi(Object value) {
        this.value = value;
    }

    public Object n() {
        return value;
    }
}
