/*
 * Stand-in for the ads SDK's adapter-status listener handed to its settings manager.
 */
package com.google.android.gms.internal.ads;

public final class go {
}
