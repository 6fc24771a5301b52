/*
 * Stand-in for the ads SDK's banner listener (AdListener): the events a banner view reports.
 */
package adsdk;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadError error) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
