/*
 * Stand-in for the Google Mobile Ads SDK's internal ad-click listener (the client side of an ad
 * overlay). AppUtils.openAdOverlay tells it of a click.
 */
package app.adclient;

public interface AdClickListener {
    void onAdClicked();
}
