/*
 * The app's network callback (not an ads class): keeps the list of the networks that are up,
 * which the scan page reads to tell whether a VPN is on.
 */
package com.google.android.gms.internal.ads;

import android.net.ConnectivityManager;
import android.net.Network;

import java.util.ArrayList;

public class NetworkListCallback extends ConnectivityManager.NetworkCallback {
    public final ArrayList<Network> networks;

    public NetworkListCallback(ArrayList<Network> networks) {
        this.networks = networks;
    }

    @Override
    public void onAvailable(Network network) {
        synchronized (networks) {
            if (!networks.contains(network)) {
                networks.add(network);
            }
        }
    }

    @Override
    public void onLost(Network network) {
        synchronized (networks) {
            networks.remove(network);
        }
    }
}
