/* The view binding of fragment_scan_network (not an ads class): its root and the views it names. */
package com.google.android.gms.internal.ads;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

/**
 * The binding only stores the views it is given and has no behaviour of its own, and root is the
 * layout's top-level LinearLayout.
 */
public class FragmentScanNetworkBinding {
    /**
     * Every field is final and set only in the constructor, so one binding keeps the same views
     * for its whole life.
     */
    public final LinearLayout root;
    public final MaterialButton btnStartScan;
    public final ImageView ivDevices;
    public final ImageView ivRefresh;
    public final ImageView ivStartScan;
    public final ImageView ivVpnClose;
    public final ImageView ivVpnInfo;
    public final LinearLayout llStartScan;
    public final LinearLayout llVpnInfo;
    public final MaterialTextView mtvStartScan;
    public final ProgressBar pbCircleProgress;
    public final RecyclerView rvSearchDevices;
    public final MaterialTextView tvScanCounter;
    public final MaterialTextView tvSid;

    /**
     * The parameters come in the same order as the fields. Five ImageViews, three
     * MaterialTextViews and two further LinearLayouts share types, so passing two of them in
     * swapped order still compiles but quietly binds the wrong views.
     */
    public FragmentScanNetworkBinding(LinearLayout root, MaterialButton btnStartScan, ImageView ivDevices, ImageView ivRefresh,
            ImageView ivStartScan, ImageView ivVpnClose, ImageView ivVpnInfo, LinearLayout llStartScan,
            LinearLayout llVpnInfo, MaterialTextView mtvStartScan, ProgressBar pbCircleProgress,
            RecyclerView rvSearchDevices, MaterialTextView tvScanCounter, MaterialTextView tvSid) {
        this.root = root;
        this.btnStartScan = btnStartScan;
        this.ivDevices = ivDevices;
        this.ivRefresh = ivRefresh;
        this.ivStartScan = ivStartScan;
        this.ivVpnClose = ivVpnClose;
        this.ivVpnInfo = ivVpnInfo;
        this.llStartScan = llStartScan;
        this.llVpnInfo = llVpnInfo;
        this.mtvStartScan = mtvStartScan;
        this.pbCircleProgress = pbCircleProgress;
        this.rvSearchDevices = rvSearchDevices;
        this.tvScanCounter = tvScanCounter;
        this.tvSid = tvSid;
    }
}
