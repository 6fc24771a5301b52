/*
 * Stand-in for the ads SDK's start-up job: run() marks it done.
 */
package com.google.android.gms.internal.ads;

public final class tx implements Runnable {
    public volatile boolean done;

    @Override
    public void run() {
        done = true;
    }
}
