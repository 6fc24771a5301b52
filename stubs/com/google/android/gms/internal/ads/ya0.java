/*
 * Stand-in for a Google Mobile Ads SDK internal: the click tracker handed through the overlay and
 * intent launches. The stand-in tracks nothing.
 */
package com.google.android.gms.internal.ads;

public class ya0 {
}
