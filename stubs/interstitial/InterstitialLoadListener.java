/*
 * Stand-in for the ads SDK's interstitial load callback (InterstitialAdLoadCallback).
 */
package interstitial;

import adsdk.LoadError;

public abstract class InterstitialLoadListener {
    public abstract void onAdLoadFailed(LoadError error);

    public abstract void onAdLoaded(Object ad);
}
