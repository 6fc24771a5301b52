/*
 * Stand-in for the ads SDK's banner view (AdView); all behaviour is in BannerViewBase.
 */
package adsdk;

import android.content.Context;

public final class BannerView extends BannerViewBase {
    public BannerView(Context context) {
        super(context);
    }
}
