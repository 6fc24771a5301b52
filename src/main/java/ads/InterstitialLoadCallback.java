/*
 * Receives the result of the interstitial request that AdManager.recordActivityAndLoad starts, and
 * clears AdManager.loading in both outcomes so a later request can start. A failure drops the ad
 * and sets adShown. A success stores the ad, stamps lastShownTime and attaches an
 * InterstitialCallback through the ad's remote manager.
 */
package ads;

import android.content.Context;
import android.os.RemoteException;

import adremote.RemoteAdManager;
import adremote.RemoteContentCallback;

import adsdk.LoadError;

import adutil.AdLog;

import com.google.android.gms.internal.ads.an;

import app.network.DeviceRepository;

import interstitial.InterstitialAdHandle;
import interstitial.InterstitialLoadListener;

import androidx.appcompat.app.AppCompatActivity;

public final class InterstitialLoadCallback extends InterstitialLoadListener {
    public final Context context;

    public InterstitialLoadCallback(AppCompatActivity context) {
        // The application context: the loaded ad is kept statically and must not hold on to the
        // activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public final void onAdLoadFailed(LoadError loadAdError) {
        AdManager.interstitialAd = null;
        AdManager.adShown = true;
        AdManager.loading = false;
    }

    @Override
    public final void onAdLoaded(Object o) {
        InterstitialAdHandle interstitialAd = (InterstitialAdHandle) o;

        DeviceRepository prefs = new DeviceRepository(context, false);

        AdManager.interstitialAd = (an) interstitialAd;
        // lastShownTime is stamped at load time, so the 60-minute check in showInterstitialIfReady
        // counts from when the ad arrived.
        AdManager.lastShownTime = System.currentTimeMillis();

        an loadedAd = AdManager.interstitialAd;
        InterstitialCallback callback = new InterstitialCallback(this, prefs);
        // Register the full screen content callback on the remote ad manager
        try {
            RemoteAdManager remoteManager = loadedAd.c;
            // Without a remote manager no content callback is registered; a RemoteException is
            // only logged, and loading is still cleared below.
            if (remoteManager != null) {
                remoteManager.setContentCallback(new RemoteContentCallback(callback));
            }
        } catch (RemoteException e) {
            AdLog.error("#007 Could not call remote method.", e);
        }

        AdManager.loading = false;
    }
}
