/*
 * Stand-in for the ads SDK's initialization-complete listener (kind 1 reports to the init
 * singleton).
 */
package com.google.android.gms.internal.ads;

import f4.i2_2;

public final class ac0 {
    public final int kind;
    public final i2_2 helper;

    public ac0(int kind, i2_2 helper) {
        this.kind = kind;
        this.helper = helper;
    }
}
