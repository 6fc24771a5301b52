/*
 * The app's banner listener (only kind 1 is constructed, by ScheduledTask kind 0): a loaded
 * banner shows its container and counts one more banner today (times_banner_ad, the count that
 * AdManager.canShowBanner caps with p1_2.e); a failed load hides the container.
 */
package com.google.ads.mediation;

import android.view.View;
import android.widget.FrameLayout;

import adsdk.AdListener;
import adsdk.LoadError;

import app.network.DeviceRepository;

public final class BannerAdListener extends AdListener {
    public final FrameLayout container;
    public final int kind;
    public final DeviceRepository prefs;

    public BannerAdListener(FrameLayout container, int kind, DeviceRepository prefs) {
        this.container = container;
        this.kind = kind;
        this.prefs = prefs;
    }

    @Override
    public void onAdLoaded() {
        switch (kind) {
            case 1: {
                container.setVisibility(View.VISIBLE);
                int shown = DeviceRepository.getPreferences(prefs.context).getInt("times_banner_ad", 0);
                DeviceRepository.getPreferences(prefs.context).edit().putInt("times_banner_ad", shown + 1).apply();
                return;
            }
            default:
                return;
        }
    }

    @Override
    public void onAdFailedToLoad(LoadError error) {
        switch (kind) {
            case 1:
                container.setVisibility(View.GONE);
                return;
            default:
                return;
        }
    }
}
