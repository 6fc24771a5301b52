/*
 * Holds the four views of one network row, looked up once when the row is inflated so that binding
 * reuses them instead of searching the layout each time. NetworkListAdapter.onCreateViewHolder
 * builds it and onBindViewHolder fills it.
 */
package app.scan.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.google.android.material.textview.MaterialTextView;
import com.obriria.wifinetworkscanner.R;

import androidx.recyclerview.widget.RecyclerView;

public final class NetworkViewHolder extends RecyclerView.ViewHolder {
    public final ImageView icon;
    public final ImageView arrow;
    public final MaterialTextView networkName;
    public final MaterialTextView numDevices;

    public NetworkViewHolder(@NonNull View itemView) {
        super(itemView);
        icon = itemView.findViewById(R.id.ivNetworkIcon);
        arrow = itemView.findViewById(R.id.ivArrow01);
        networkName = itemView.findViewById(R.id.tvNetworkName);
        numDevices = itemView.findViewById(R.id.tvNumDevices);
    }
}
