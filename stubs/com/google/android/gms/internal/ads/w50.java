/*
 * Stand-in for a Google Mobile Ads SDK internal: the overlay's ad-event listener, told (C()) when
 * an ad overlay is opened by a click.
 */
package com.google.android.gms.internal.ads;

public interface w50 {
    void C();
}
