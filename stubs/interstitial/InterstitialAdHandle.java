/*
 * Stand-in for the ads SDK's interstitial ad (InterstitialAd). load() makes no request: it hands
 * a placeholder interstitial to the callback on the main thread.
 */
package interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.internal.ads.an;

public abstract class InterstitialAdHandle {
    public final String adUnitId;

    protected InterstitialAdHandle(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, String adUnitId, adsdk.AdLoadRequest request, InterstitialLoadListener callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(new an(adUnitId)));
    }

    /** Shows the ad over the activity (InterstitialAd.show). */
    public abstract void b(Activity activity);
}
