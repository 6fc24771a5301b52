/*
 * Follows one loaded interstitial through its full-screen lifecycle and keeps AdManager's static
 * state and the stored show-interstitial preference in step with it. Opening sets the preference,
 * and dismissal clears it and records the impression. A failed show drops the ad and sets adShown,
 * which keeps recordActivityAndLoad from loading another.
 */
package ads;

import adsdk.ContentCallback;

import app.network.DeviceRepository;

import errors.ShowError;

public final class InterstitialCallback extends ContentCallback {
    public final InterstitialLoadCallback owner;
    public final DeviceRepository prefs;

    public InterstitialCallback(InterstitialLoadCallback owner, DeviceRepository prefs) {
        this.owner = owner;
        this.prefs = prefs;
    }

    @Override
    public final void onAdDismissed() {
        AdManager.interstitialAd = null;
        AdManager.adShown = false;
        AdManager.lastShownTime = System.currentTimeMillis();
        AdManager.recordInterstitialShown(owner.context);

        //Save prefs for ads
        prefs.setShowInterstitialAd(false);

    }

    @Override
    public final void onAdFailedToShow(ShowError adError) {
        AdManager.interstitialAd = null;
        AdManager.adShown = true;
    }

    @Override
    public final void onAdOpened() {
        prefs.setShowInterstitialAd(true);
    }
}
