/*
 * Runs one of two actions on a single network, chosen by id. Id 0 deletes that network's stored
 * rows from the network_scanner table through DeviceRepository. Any other id drops the network
 * from the adapter and reveals the empty view once nothing remains.
 */
package app.scan.ui;

import android.content.Context;
import android.view.View;

import app.helpers.NetworkUtils;
import app.network.DeviceRepository;
import model.NetworkInfo;

public final class NetworkTask implements Runnable {
    public final int id;
    public final NetworkListAdapter adapter;
    public final NetworkInfo network;

    public NetworkTask(NetworkListAdapter adapter, NetworkInfo network, int id) {
        this.id = id;
        this.adapter = adapter;
        this.network = network;
    }

    @Override
    public final void run() {
        switch (this.id) {
            case 0: {
                NetworkListAdapter networkListAdapter = this.adapter;
                Context context = networkListAdapter.getActivityContext();
                NetworkInfo networkInfo = this.network;
                String ssid = networkInfo.ssid;
                // Networks whose SSID fails isValidSsid are skipped, so nothing is deleted for
                // them. The SSID is passed as a bound argument to the "ssid= ?" clause rather than
                // concatenated into it.
                if (NetworkUtils.isValidSsid(ssid)) {
                    String[] whereArgs = {ssid};
                    DeviceRepository.getDatabase(context).getWritableDatabase().delete("network_scanner", "ssid= ?", whereArgs);
                }
                return;
            }
            default: {
                NetworkInfo network = this.network;
                NetworkListAdapter adapter = this.adapter;
                adapter.removeItem(network);
                View emptyView = adapter.emptyView;
                // The empty view is shown only when the list has become empty and the view is
                // currently gone.
                if (emptyView != null && adapter.items.size() <= 0) {
                    if (emptyView.getVisibility() == View.GONE) {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }
                return;
            }
        }
    }
}
