/*
 * Stand-in for the house-ads library (AdHouse): initialize() only marks it ready, and
 * showInterstitialAd() shows a full-screen placeholder labelled as a house ad, then reports its
 * close to the listener. Nothing is fetched.
 */
package com.obriria.housead;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import interfaces.OnAdResultListener;

public final class AdHouse {
    public static boolean initialized;

    private AdHouse() {
    }

    public static void initialize(Activity activity) {
        initialized = true;
    }

    public static void showInterstitialAd(Activity activity, OnAdResultListener listener) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(Color.DKGRAY);
        TextView label = new TextView(activity);
        label.setText("House ad");
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        Button close = new Button(activity);
        close.setText("Close");
        close.setOnClickListener(v -> dialog.dismiss());
        layout.addView(label);
        layout.addView(close);
        dialog.setContentView(layout);
        dialog.setOnDismissListener(d -> {
            if (listener != null) listener.onAdClose();
        });
        dialog.show();
    }
}
