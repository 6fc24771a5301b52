/*
 * Stand-in for the ads SDK's banner size (AdSize): a width and height in dp, converted to
 * pixels with the display density.
 */
package adsdk;

import android.content.Context;

public final class BannerSize {
    public static final BannerSize INVALID = new BannerSize(0, 0);

    public final int widthDp;
    public final int heightDp;
    public boolean inlineAdaptive;

    public BannerSize(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    public int getWidthPx(Context context) {
        return Math.round(widthDp * context.getResources().getDisplayMetrics().density);
    }

    public int getHeightPx(Context context) {
        return Math.round(heightDp * context.getResources().getDisplayMetrics().density);
    }
}
