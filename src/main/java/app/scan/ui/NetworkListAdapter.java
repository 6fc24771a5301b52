/*
 * Adapts a list of NetworkInfo items to RecyclerView rows, each showing a name, a device label, an
 * icon and an arrow. Row colours depend on two pieces of state. One is darkMode, read from the
 * theme when the adapter is created. The other is connectedSsid, which NetworkListConsumer updates
 * and which marks the row to highlight. Rows for networks with devices get click and long-click
 * listeners, while NetworkTask and NetworkListConsumer edit items and toggle emptyView from
 * outside.
 */
package app.scan.ui;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.ads.ct;
import com.obriria.wifinetworkscanner.R;

import app.devicelist.DeviceLongClickListener;
import app.helpers.BackgroundTask2;
import app.helpers.BaseListAdapter;
import app.helpers.NetworkUtils;
import app.helpers.ThemeUtils;
import app.listeners.DeviceOpenClickListener;
import model.NetworkInfo;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class NetworkListAdapter extends BaseListAdapter {
    /**
     * Read only in observeDarkMode; after a theme change that method must run again before rows
     * repaint in the new colours.
     */
    public boolean darkMode;
    public final LinearLayout emptyView;
    /**
     * The initial value is "unknown ssid", and a row is highlighted only when this passes
     * isValidSsid and equals that row's display name.
     */
    public String connectedSsid;
    public final ActivityResultLauncher<Intent> callback;

    public NetworkListAdapter(@NonNull AppCompatActivity context, @NonNull RecyclerView recyclerView, @NonNull ArrayList networks, @NonNull ActivityResultLauncher<Intent> callback, @NonNull LinearLayout emptyView) {
        super(context, recyclerView, networks);
        this.emptyView = emptyView;
        this.connectedSsid = "unknown ssid";
        this.callback = callback;
        // Reads the dark-mode flag and starts a background load whose result goes to
        // NetworkListConsumer case 1, which fills items and sets emptyView.
        observeDarkMode();
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NetworkViewHolder networkHolder = (NetworkViewHolder) holder;
        NetworkInfo network = (NetworkInfo) items.get(position);
        if (network != null) {
            // displayName is both the text the row shows and the value the highlight test compares
            // with connectedSsid.
            String displayName = ct.f(network.ssid);
            networkHolder.networkName.setText(displayName);
            networkHolder.numDevices.setText(network.summary);
            // Holders are recycled, so the no-device branch must clear the listeners and hide the
            // arrow. Without it, a row reused from a network with devices would stay clickable.
            if (network.visible) {
                networkHolder.itemView.setOnClickListener(new DeviceOpenClickListener(this, 2, network));
                networkHolder.itemView.setOnLongClickListener(new DeviceLongClickListener(this, network, 2));
                if (networkHolder.arrow.getVisibility() == View.INVISIBLE) {
                    networkHolder.arrow.setVisibility(View.VISIBLE);
                }
            } else {
                networkHolder.itemView.setOnClickListener(null);
                networkHolder.itemView.setOnLongClickListener(null);
                if (networkHolder.arrow.getVisibility() == View.VISIBLE) {
                    networkHolder.arrow.setVisibility(View.INVISIBLE);
                }
            }
            if (darkMode) {
                // The connected network gets accent colours and every other row gets the theme's
                // plain text colour. The arrow tint depends only on the theme.
                if (NetworkUtils.isValidSsid(connectedSsid) && connectedSsid.equals(displayName)) {
                    networkHolder.networkName.setTextColor(NetworkUtils.getColorCompat(getActivityContext(), R.color.green_text_tab));
                    networkHolder.numDevices.setTextColor(NetworkUtils.getColorCompat(getActivityContext(), R.color.blue_cream));
                    NetworkUtils.tintImageView(getActivityContext(), networkHolder.icon, R.color.blue_cream);
                } else {
                    networkHolder.networkName.setTextColor(NetworkUtils.getColorCompat(getActivityContext(), R.color.dark_white));
                    networkHolder.numDevices.setTextColor(NetworkUtils.getColorCompat(getActivityContext(), R.color.dark_white));
                    NetworkUtils.tintImageView(getActivityContext(), networkHolder.icon, R.color.dark_white);
                }
                NetworkUtils.tintImageView(getActivityContext(), networkHolder.arrow, R.color.dark_white);
            } else {
                if (NetworkUtils.isValidSsid(connectedSsid) && connectedSsid.equals(displayName)) {

                    networkHolder.networkName.setTextColor(NetworkUtils.getColorCompat(getActivityContext(), R.color.green_status_bar));
                    networkHolder.numDevices.setTextColor(NetworkUtils.getColorCompat(getActivityContext(), R.color.blue_status_bar));
                    NetworkUtils.tintImageView(getActivityContext(), networkHolder.icon, R.color.blue_status_bar);
                } else {
                    networkHolder.networkName.setTextColor(NetworkUtils.getColorCompat(getActivityContext(), R.color.black_background));
                    networkHolder.numDevices.setTextColor(NetworkUtils.getColorCompat(getActivityContext(), R.color.black_background));
                    NetworkUtils.tintImageView(getActivityContext(), networkHolder.icon, R.color.black_background);
                }
                NetworkUtils.tintImageView(getActivityContext(), networkHolder.arrow, R.color.black_background);
            }
        }
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed so the row's layout params resolve against it, but attachToRoot is
        // false because the RecyclerView attaches rows itself.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.recycler_view_adapter_network, parent, false);
        return new NetworkViewHolder(view);
    }

    public final void observeDarkMode() {
        darkMode = ThemeUtils.isDarkMode(getActivityContext());
        NetworkUtils.runInBackgroundWithResult(new BackgroundTask2(3, this), new NetworkListConsumer(this, 1));
    }

    // Sorts the networks by SSID and puts the connected one first.
    public final void moveConnectedToTop(@NonNull List<NetworkInfo> networks) {
        // Lists with fewer than two entries are returned untouched and unsorted.
        if (networks.size() > 1) {
            networks.sort(Comparator.comparing(new NetworkSsidFunction()));
            boolean found = false;
            int index = 0;
            // A linear search finds the first entry whose ssid equals connectedSsid. Example:
            // ssids [b, a, c] with c connected sort to [a, b, c]. c is found at index 2, removed,
            // and reinserted at 0, giving [c, a, b].
            while (index < networks.size() && !found) {
                NetworkInfo network = networks.get(index);
                if (network.ssid.equals(connectedSsid)) {
                    found = true;
                } else {
                    index++;
                }
            }
            if (found) {
                NetworkInfo network = networks.get(index);
                if (network != null) {
                    // The entry is removed before being inserted at index 0, so it does not appear
                    // twice.
                    int indexToRandomRemove = networks.lastIndexOf(network);
                    if (indexToRandomRemove != -1) {
                        networks.remove(indexToRandomRemove);
                    }
                    networks.add(0, network);
                }
            }
        }
    }
}
