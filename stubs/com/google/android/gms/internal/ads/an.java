/*
 * Stand-in for the ads SDK's interstitial implementation: b() shows a full-screen placeholder
 * labelled as an ad over the activity and reports open and dismiss to the content callback that
 * was registered on its remote manager c.
 */
package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Button;

import adremote.RemoteAdManager;
import adsdk.ContentCallback;
import errors.ShowError;
import interstitial.InterstitialAdHandle;

/**
 * b() reports code 1 for a missing, finishing or destroyed activity. Otherwise it fires onAdOpened
 * right after showing the dialog and onAdDismissed on any dismissal, back included. It reports no
 * impression or click.
 */
public final class an extends InterstitialAdHandle {
    public final RemoteAdManager c = new RemoteAdManager();

    public an(String adUnitId) {
        super(adUnitId);
    }

    @Override
    public void b(Activity activity) {
        ContentCallback callback = c.callback != null ? c.callback.callback : null;
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            if (callback != null) callback.onAdFailedToShow(new ShowError(1, "The activity is not alive."));
            return;
        }
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(Color.DKGRAY);
        TextView label = new TextView(activity);
        label.setText("Ad");
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        Button close = new Button(activity);
        close.setText("Close");
        close.setOnClickListener(v -> dialog.dismiss());
        layout.addView(label);
        layout.addView(close);
        dialog.setContentView(layout);
        dialog.setOnDismissListener(d -> {
            if (callback != null) callback.onAdDismissed();
        });
        dialog.show();
        if (callback != null) callback.onAdOpened();
    }
}
