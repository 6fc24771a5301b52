/*
 * The main screen's network monitor: starts from the networks that are up and registers a
 * callback for every network, VPNs included, that keeps the list in step; the scan page reads it
 * to tell whether a VPN is on.
 */
package monitor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

import com.google.android.gms.internal.ads.NetworkListCallback;
import com.obriria.wifinetworkscanner.main.MainActivity;

import java.util.ArrayList;

public class NetworkMonitor {
    public ConnectivityManager connectivityManager;
    public NetworkListCallback networkCallback;
    public ArrayList<Network> networks;

    public NetworkMonitor(MainActivity activity) {
        ArrayList<Network> list = new ArrayList<>();
        networks = list;
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        connectivityManager = cm;
        if (cm != null) {
            // the networks already up; the callback keeps the list in step from here on
            for (Network network : cm.getAllNetworks()) {
                list.add(network);
            }
            NetworkListCallback callback = new NetworkListCallback(list);
            try {
                NetworkRequest request = new NetworkRequest.Builder()
                        .removeCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN)
                        .build();
                cm.registerNetworkCallback(request, callback);
                networkCallback = callback;
            } catch (RuntimeException e) {
                // no callback: the list stays empty and no VPN notice shows
            }
        }
    }
}
