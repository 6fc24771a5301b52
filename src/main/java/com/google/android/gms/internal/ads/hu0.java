/*
 * The view binding of fragment_scan_network (not an ads class): the fields a..m hold, in order,
 * btnStartScan, ivDevices, ivRefresh, ivStartScan, ivVpnClose, ivVpnInfo, llStartScan, llVpnInfo,
 * mtvStartScan, pbCircleProgress, rvSearchDevices, tvScanCounter and tvSid.
 */
package com.google.android.gms.internal.ads;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public class hu0 {
    public final Object root;
    public final Object a;
    public final Object b;
    public final Object c;
    public final Object d;
    public final Object e;
    public final Object f;
    public final Object g;
    public final Object h;
    public final Object i;
    public final Object j;
    public final Object k;
    public final Object l;
    public final Object m;

    public hu0(LinearLayout root, MaterialButton btnStartScan, ImageView ivDevices, ImageView ivRefresh,
               ImageView ivStartScan, ImageView ivVpnClose, ImageView ivVpnInfo, LinearLayout llStartScan,
               LinearLayout llVpnInfo, MaterialTextView mtvStartScan, ProgressBar pbCircleProgress,
               RecyclerView rvSearchDevices, MaterialTextView tvScanCounter, MaterialTextView tvSid) {
        this.root = root;
        this.a = btnStartScan;
        this.b = ivDevices;
        this.c = ivRefresh;
        this.d = ivStartScan;
        this.e = ivVpnClose;
        this.f = ivVpnInfo;
        this.g = llStartScan;
        this.h = llVpnInfo;
        this.i = mtvStartScan;
        this.j = pbCircleProgress;
        this.k = rvSearchDevices;
        this.l = tvScanCounter;
        this.m = tvSid;
    }
}
