/*
 * Caches the views of one scan result row, looking each one up once in the constructor so binding
 * a row never searches the view tree again; the fields are final and set only here.
 */
package app.scan.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.material.textview.MaterialTextView;
import com.obriria.wifinetworkscanner.R;

import androidx.recyclerview.widget.RecyclerView;

public final class ScanResultViewHolder extends RecyclerView.ViewHolder {

    @NonNull public final MaterialTextView ipText;
    @NonNull public final ImageView arrowImage;
    @NonNull public final ImageView iconImage;
    @NonNull public final MaterialTextView nameText;
    @NonNull public final MaterialTextView hostNameText;
    @NonNull public final MaterialTextView typeText;
    @NonNull public final MaterialTextView gatewayText;
    @NonNull public final MaterialTextView maskText;
    @NonNull public final MaterialTextView dns1Text;
    @NonNull public final MaterialTextView dns2Text;
    @NonNull public final LinearLayout compactView;

    public ScanResultViewHolder(@NonNull View itemView) {
        super(itemView);
        ipText = itemView.findViewById(R.id.tvIp);
        arrowImage = itemView.findViewById(R.id.ivArrow01);
        iconImage = itemView.findViewById(R.id.ivIcon);
        nameText = itemView.findViewById(R.id.tvName);
        hostNameText = itemView.findViewById(R.id.tvHostName);
        typeText = itemView.findViewById(R.id.tvType);
        gatewayText = itemView.findViewById(R.id.tvGateWay);
        maskText = itemView.findViewById(R.id.tvMask);
        dns1Text = itemView.findViewById(R.id.tvDns1);
        dns2Text = itemView.findViewById(R.id.tvDns2);
        // compactView is a LinearLayout group rather than a single text or image view, so its
        // visibility can be switched for all of its children at once.
        compactView = itemView.findViewById(R.id.llCompactView);
    }
}
