/*
 * Stand-in for the ads SDK's flags: each static field is a flag with its default value (all off
 * in the stand-in); a(Context) loads the flags, which the stand-in has no source for.
 */
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class zh {
    /** Initialize on a background thread. */
    public static final zh Kb = new zh(Boolean.FALSE);
    /** Start ad activities through the tracked launcher. */
    public static final zh Id = new zh(Boolean.FALSE);
    /** Force a new task for opened links. */
    public static final zh R4 = new zh(Boolean.FALSE);
    /** Decorate opened links for custom tabs. */
    public static final zh Q4 = new zh(Boolean.FALSE);

    public final Object defaultValue;

    public zh(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    public static void a(Context context) {
    }
}
