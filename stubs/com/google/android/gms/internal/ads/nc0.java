/*
 * Stand-in for an ads SDK internal banner listener bound to the banner's container; it reacts to
 * no event.
 */
package com.google.android.gms.internal.ads;

import android.widget.FrameLayout;

import adsdk.AdListener;

public final class nc0 extends AdListener {
    public final FrameLayout container;

    public nc0(FrameLayout container) {
        this.container = container;
    }
}
