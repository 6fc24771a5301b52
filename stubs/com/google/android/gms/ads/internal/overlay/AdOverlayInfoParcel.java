/*
 * Stand-in for the ads SDK's ad overlay parcel (AdOverlayInfoParcel), written in the field layout
 * that TypedParcelCreator kind 21 reads (fields 2 to 19 and 24 to 30). The listeners it carries
 * (n click listener, o overlay listener, p web view, u launch callback, G event listener) are set
 * in code; one read from a parcel has only their binders.
 */
package com.google.android.gms.ads.internal.overlay;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.internal.ads.w50;

import accessibility.AccessibilityOptions;
import adoverlay.AdWebView;
import app.adclient.AdClickListener;
import app.device.DeviceDetails;
import app.device.LaunchCallback;
import app.parcel.TypedParcelCreator;
import share.ShareOptions;

/**
 * Holds an ad overlay's data in final fields and writes them as safe-parcel fields inside one
 * object header. Field 2 nests the launch data, and fields 14 and 17 nest their own parcelables.
 * Field 15 and fields 20 to 23 are never written. The mutable listener fields n, o, p, u and G are
 * set after construction and are never written, so only the separate binder fields cross a parcel.
 */
public final class AdOverlayInfoParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<AdOverlayInfoParcel> CREATOR = new TypedParcelCreator(21);

    /** Launch data of a click-through (field 2). */
    public final DeviceDetails m;
    public final IBinder clientBinder;
    public final IBinder overlayListenerBinder;
    public final IBinder webViewBinder;
    public final IBinder appEventBinder;
    public final String clickUrl;
    public final boolean customClose;
    public final String html;
    public final IBinder launchCallbackBinder;
    public final int orientation;
    /** The overlay type (field 12); 4 launches an intent. */
    public final int w;
    public final String url;
    /** The SDK's version info (field 14). */
    public final ShareOptions y;
    public final String debugSignals;
    public final AccessibilityOptions interstitialOptions;
    public final IBinder gmsgBinder;
    public final String requestId;
    public final String adUnitId;
    /** The query id handed to the click tracker (field 25). */
    public final String C;
    public final IBinder eventListenerBinder;
    public final IBinder offlineBinder;
    public final IBinder signalsBinder;
    public final boolean isOffline;
    public final long loadTime;

    public AdClickListener n;
    public Object o;
    public AdWebView p;
    public LaunchCallback u;
    public w50 G;

    public AdOverlayInfoParcel(DeviceDetails launchInfo, IBinder clientBinder, IBinder overlayListenerBinder, IBinder webViewBinder,
            IBinder appEventBinder, String clickUrl, boolean customClose, String html, IBinder launchCallbackBinder,
            int orientation, int type, String url, ShareOptions versionInfo, String debugSignals,
            AccessibilityOptions interstitialOptions, IBinder gmsgBinder, String requestId, String adUnitId, String queryId,
            IBinder eventListenerBinder, IBinder offlineBinder, IBinder signalsBinder, boolean isOffline, long loadTime) {
        this.m = launchInfo;
        this.clientBinder = clientBinder;
        this.overlayListenerBinder = overlayListenerBinder;
        this.webViewBinder = webViewBinder;
        this.appEventBinder = appEventBinder;
        this.clickUrl = clickUrl;
        this.customClose = customClose;
        this.html = html;
        this.launchCallbackBinder = launchCallbackBinder;
        this.orientation = orientation;
        this.w = type;
        this.url = url;
        this.y = versionInfo;
        this.debugSignals = debugSignals;
        this.interstitialOptions = interstitialOptions;
        this.gmsgBinder = gmsgBinder;
        this.requestId = requestId;
        this.adUnitId = adUnitId;
        this.C = queryId;
        this.eventListenerBinder = eventListenerBinder;
        this.offlineBinder = offlineBinder;
        this.signalsBinder = signalsBinder;
        this.isOffline = isOffline;
        this.loadTime = loadTime;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeParcelable(dest, 2, m, flags, false);
        SafeParcelWriter.writeIBinder(dest, 3, clientBinder, false);
        SafeParcelWriter.writeIBinder(dest, 4, overlayListenerBinder, false);
        SafeParcelWriter.writeIBinder(dest, 5, webViewBinder, false);
        SafeParcelWriter.writeIBinder(dest, 6, appEventBinder, false);
        SafeParcelWriter.writeString(dest, 7, clickUrl, false);
        SafeParcelWriter.writeBoolean(dest, 8, customClose);
        SafeParcelWriter.writeString(dest, 9, html, false);
        SafeParcelWriter.writeIBinder(dest, 10, launchCallbackBinder, false);
        SafeParcelWriter.writeInt(dest, 11, orientation);
        SafeParcelWriter.writeInt(dest, 12, w);
        SafeParcelWriter.writeString(dest, 13, url, false);
        SafeParcelWriter.writeParcelable(dest, 14, y, flags, false);
        SafeParcelWriter.writeString(dest, 16, debugSignals, false);
        SafeParcelWriter.writeParcelable(dest, 17, interstitialOptions, flags, false);
        SafeParcelWriter.writeIBinder(dest, 18, gmsgBinder, false);
        SafeParcelWriter.writeString(dest, 19, requestId, false);
        SafeParcelWriter.writeString(dest, 24, adUnitId, false);
        SafeParcelWriter.writeString(dest, 25, C, false);
        SafeParcelWriter.writeIBinder(dest, 26, eventListenerBinder, false);
        SafeParcelWriter.writeIBinder(dest, 27, offlineBinder, false);
        SafeParcelWriter.writeIBinder(dest, 28, signalsBinder, false);
        SafeParcelWriter.writeBoolean(dest, 29, isOffline);
        SafeParcelWriter.writeLong(dest, 30, loadTime);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
