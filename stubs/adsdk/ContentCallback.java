/*
 * Stand-in for the ads SDK's full-screen content callback (FullScreenContentCallback).
 */
package adsdk;

import errors.ShowError;

public abstract class ContentCallback {
    public abstract void onAdDismissed();

    public abstract void onAdFailedToShow(ShowError error);

    public abstract void onAdOpened();
}
