/*
 * Reacts to results from the AdHouse interstitial and the consent form on behalf of one
 * CompatActivity. A positive result opens the system Wi-Fi settings, and a form failure shows a
 * snackbar. When an ad closes, the static AdManager state is reset and the impression is recorded.
 */
package ads;

import android.content.Intent;

import callbacks.BooleanCallback;

import com.obriria.wifinetworkscanner.R;

import consent.ConsentFormError;

import forms.ConsentDialog;

import app.helpers.NetworkUtils;

import interfaces.OnAdResultListener;

import listeners.FormFailureListener;
import listeners.FormLoadListener;

import androidx.appcompat.app.AppCompatActivity;

public final class WifiSettingsAdListener implements
        OnAdResultListener,
        FormFailureListener,
        FormLoadListener,
        BooleanCallback {

    public final AppCompatActivity activity;

    public WifiSettingsAdListener(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(boolean enabled) {
        if (enabled && activity != null) {
            Intent wifiSettings = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
            wifiSettings.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // resolveActivity returns null when no app handles ACTION_WIFI_SETTINGS, and this
            // check keeps startActivity from throwing ActivityNotFoundException.
            if (wifiSettings.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(wifiSettings);
            }
        }
    }

    @Override
    public void onAdFailed(ConsentFormError elementError) {
        NetworkUtils.showSnackbar(activity, R.string.form_not_available);
    }

    @Override
    public void onRewardRequested(ConsentDialog element) {
        // The requested consent form is shown on this listener's activity with a new
        // FormDismissCallback.
        FormDismissCallback rewardedAdCallback = new FormDismissCallback();
        element.show(activity, rewardedAdCallback);
    }

    @Override
    public void onAdClose() {
        // Same reset as InterstitialCallback.onAdDismissed: the cached ad and adShown are cleared
        // so recordActivityAndLoad may load again, lastShownTime restarts the 60-minute interval,
        // and recordInterstitialShown zeroes the activity counter and counts the impression.
        AdManager.interstitialAd = null;
        AdManager.adShown = false;
        AdManager.lastShownTime = System.currentTimeMillis();
        AdManager.recordInterstitialShown(activity);
    }

}
