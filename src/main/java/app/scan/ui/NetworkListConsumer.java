/*
 * Applies results delivered to the network list adapter, picking one of three behaviours by id.
 * Ids 0 and 1 take a list of networks and replace the adapter contents while keeping the empty
 * view in step, and NetworkListAdapter.observeDarkMode uses id 1. Any other id takes the connected
 * SSID, refreshes every row's device label, reorders the list so that network leads, and pushes it
 * back to the adapter.
 */
package app.scan.ui;

import android.view.View;

import com.obriria.wifinetworkscanner.R;

import model.NetworkInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public final class NetworkListConsumer implements Consumer {
    public final int id;
    public final NetworkListAdapter adapter;

    public NetworkListConsumer(NetworkListAdapter adapter, int id) {
        this.id = id;
        this.adapter = adapter;
    }

    @Override
    public final void accept(Object o) {
        // The id fixed at construction selects the branch, and each branch casts o to the type it
        // expects, so pairing an id with the wrong payload throws ClassCastException.
        switch (this.id) {
            case 0: {
                List networks = (List) o;
                NetworkListAdapter adapter = this.adapter;
                // Case 0 only ever hides the empty view when a list arrives; it never reveals it,
                // even for an empty list.
                View loading = adapter.emptyView;
                if (loading != null && loading.getVisibility() == View.VISIBLE) {
                    loading.setVisibility(View.GONE);
                }
                adapter.setItems(networks);
                return;
            }
            case 1: {
                List networks = (List) o;
                NetworkListAdapter adapter = this.adapter;
                View emptyView = adapter.emptyView;
                if (emptyView != null) {
                    // An empty list shows the empty view and anything else hides it, with the
                    // visibility checks skipping calls that would change nothing.
                    if (networks.isEmpty()) {
                        if (emptyView.getVisibility() == View.GONE) {
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (emptyView.getVisibility() == View.VISIBLE) {
                            emptyView.setVisibility(View.GONE);
                        }
                    }
                }
                // Clearing first makes this a full replacement of the items rather than an append.
                adapter.clearItems();
                adapter.addAll(networks, true);
                return;
            }
            default: {
                String ssid = (String) o;
                NetworkListAdapter adapter = this.adapter;
                ArrayList networkItems = adapter.items;
                // A null SSID, or one equal to the stored connectedSsid, ends here, so repeated
                // deliveries of the same SSID cause no relabelling or reordering.
                if (ssid == null) {
                    return;
                }
                if (ssid.equals(adapter.connectedSsid)) {
                    return;
                }
                // Stored before reordering because moveConnectedToTop compares each entry against
                // connectedSsid.
                adapter.connectedSsid = ssid;
                int i = 0;
                while (i < networkItems.size()) {
                    // The label is the count, a space, then the action_devices string; for example
                    // count 3 gives "3 " followed by that string. Only labels that differ
                    // are reassigned.
                    String title = ((NetworkInfo) networkItems.get(i)).count + " " + adapter.getActivityContext().getString(R.string.action_devices);
                    if (!((NetworkInfo) networkItems.get(i)).summary.equals(title)) {
                        ((NetworkInfo) networkItems.get(i)).summary = title;
                    }
                    i++;
                }

                // Sorts and reorders the adapter's own items list in place before it is handed to
                // updateItems.
                adapter.moveConnectedToTop(networkItems);

                adapter.updateItems(networkItems);
                return;
            }
        }
    }
}
