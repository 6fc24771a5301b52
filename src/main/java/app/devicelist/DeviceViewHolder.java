/*
 * Holds the views of one device row. They are looked up once by id when the holder is created, so
 * binding code reads the fields directly instead of searching the layout each time.
 */
package app.devicelist;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.material.textview.MaterialTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.obriria.wifinetworkscanner.R;

public final class DeviceViewHolder extends RecyclerView.ViewHolder {

    public final ImageView icon;
    public final ImageView popUpMenu;
    public final MaterialTextView name;
    public final MaterialTextView hostName;
    public final MaterialTextView type;
    public final MaterialTextView ip;
    public final MaterialTextView gateway;
    public final MaterialTextView mask;
    public final MaterialTextView dns1;
    public final MaterialTextView dns2;
    public final LinearLayout compactView;

    public DeviceViewHolder(View view) {
        super(view);

        // findViewById returns null for any id absent from the inflated layout, so a field is null
        // when the row layout lacks that view.
        icon = view.findViewById(R.id.ivIcon);
        popUpMenu = view.findViewById(R.id.ivPopUpMenu);
        name = view.findViewById(R.id.tvName);
        hostName = view.findViewById(R.id.tvHostName);
        type = view.findViewById(R.id.tvType);
        ip = view.findViewById(R.id.tvIp);
        gateway = view.findViewById(R.id.tvGateWay);
        mask = view.findViewById(R.id.tvMask);
        dns1 = view.findViewById(R.id.tvDns1);
        dns2 = view.findViewById(R.id.tvDns2);
        compactView = view.findViewById(R.id.llCompactView);
    }
}
