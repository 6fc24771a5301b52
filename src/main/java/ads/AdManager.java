/*
 * Decides when banner and interstitial ads may be requested or shown, using counters stored in
 * SharedPreferences and static fields shared with the load and show callbacks.
 * recordActivityAndLoad counts user actions and may start an interstitial load. The callbacks then
 * fill or clear interstitialAd and the flags, and recordInterstitialShown resets the counter and
 * stamps the time once an ad closes. showInterstitialIfReady shows the cached ad or falls back to
 * AdHouse.
 */
package ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import adsdk.AdLoadRequest;
import adsdk.BannerSize;
import adsdk.RequestBuilder;

import com.google.android.gms.internal.ads.an;
import com.google.android.gms.internal.play_billing.p1_2;
import com.obriria.housead.AdHouse;
import com.obriria.wifinetworkscanner.main.MainActivity;

import app.network.DeviceRepository;

import app.helpers.NetworkUtils;

import interstitial.InterstitialAdHandle;

import androidx.appcompat.app.AppCompatActivity;

import java.util.concurrent.TimeUnit;

public abstract class AdManager {

    /**
     * True from the start of a load until InterstitialLoadCallback reports either outcome; while
     * it is set no new load starts and showInterstitialIfReady returns early.
     */
    public static boolean loading = false;
    /**
     * Millisecond time of the last load, dismissal or interval reset; the initial 0 makes the
     * first 60-minute check pass.
     */
    public static long lastShownTime = 0;
    /**
     * Set by load or show failures and cleared on dismissal or an interval reset; while it is
     * true, recordActivityAndLoad does not load.
     */
    public static boolean adShown = false;
    public static boolean adPending = false;
    public static an interstitialAd;

    public static boolean canShowBanner(Context context) {
        if (context == null) return false;
        boolean showAd = false;

        int numberOpenAppAds = DeviceRepository.getPreferences(context).getInt("app_open_times", 0);
        boolean canRequestAds = DeviceRepository.getPreferences(context).getBoolean("can_request_ads", false);
        // All three inputs come from stored preferences; the banner count must stay below p1_2.e.
        boolean showBannerLimitTimes = DeviceRepository.getPreferences(context).getInt("times_banner_ad", 0) < p1_2.e;

        // Check if the number is even
        boolean isEven = (numberOpenAppAds % 2) == 0;

        // Only even, nonzero open counts allow a banner, so 2 and 4 qualify while 0 and 3 do not,
        // and only with ad consent stored and the banner limit not reached.
        if (canRequestAds && numberOpenAppAds > 0 && isEven && showBannerLimitTimes)
            showAd = true;

        return showAd;
    }

    public static BannerSize getBannerSize(MainActivity activity, FrameLayout container) {
        Context context = activity;
        int screenWidth;
        if (Build.VERSION.SDK_INT >= 30) {
            screenWidth = activity.getWindowManager().getCurrentWindowMetrics().getBounds().width();
        } else {
            DisplayMetrics bounds = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(bounds);
            screenWidth = bounds.widthPixels;
        }
        float density = activity.getResources().getDisplayMetrics().density;
        float adWidthPixels = container.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        int adWidth = (int) ((adWidthPixels == 0.0F ? screenWidth : adWidthPixels) / density);

        Resources resources = (activity.getApplicationContext() != null ? activity.getApplicationContext() : context)
                .getResources();
        DisplayMetrics displayMetrics;
        int screenHeightDp;
        if (resources != null && (displayMetrics = resources.getDisplayMetrics()) != null
                && resources.getConfiguration() != null) {
            screenHeightDp = Math.round(displayMetrics.heightPixels / displayMetrics.density);
        } else {
            // -1 marks missing display metrics and leads to BannerSize.INVALID.
            screenHeightDp = -1;
        }

        BannerSize adSize;
        if (screenHeightDp == -1) {
            adSize = BannerSize.INVALID;
        } else {
            // The adaptive ad height is 15% of device height. But cap at 90 DP.
            int maxHeight = Math.min(90, Math.round(screenHeightDp * 0.15F));
            // Worked example: a 411 dp width on an 891 dp tall screen gives maxHeight min(90, 134)
            // = 90. Since 411 is at most 432, the height is round(411 / 320 × 50) = 64, which
            // stays between 50 and 90. Wider bands scale from 468×60 or 728×90 or use 68 and 81,
            // and the outer max keeps the result at 50 dp or more even when maxHeight is smaller.
            int adHeight = Math.max(Math.min(adWidth > 655 ? Math.round(adWidth / 728.0F * 90.0F)
                    : adWidth > 632 ? 81
                    : adWidth > 526 ? Math.round(adWidth / 468.0F * 60.0F)
                    : adWidth > 432 ? 68 : Math.round(adWidth / 320.0F * 50.0F), maxHeight),
                    50);
            adSize = new BannerSize(adWidth, adHeight);
        }
        // This flag is set on the INVALID size as well.
        adSize.inlineAdaptive = true;

        return adSize;
    }

    public static boolean canShowInterstitial(AppCompatActivity context) {
        if (context == null) return false;
        boolean showAd = false;

        boolean canRequestAds = DeviceRepository.getPreferences(context).getBoolean("can_request_ads", false);
        // Interstitials need stored ad consent and fewer than p1_2.f recorded impressions.
        boolean showLimitTimes = DeviceRepository.getPreferences(context).getInt("times_interstitial_ad", 0) < p1_2.f;

        if (canRequestAds && showLimitTimes)
            showAd = true;

        return showAd;
    }

    public static void recordActivityAndLoad(AppCompatActivity context) {
        if (!canShowInterstitial(context)) return;

        int counter = DeviceRepository.getPreferences(context).getInt("user_activity_counter", 0);
        // With no stored last_ad_time the default is the current time, giving a gap of about 0 s,
        // so the 110 s condition below fails until that key has been written.
        long lastInterstitialTime = DeviceRepository.getPreferences(context).getLong("last_ad_time", System.currentTimeMillis());

        long currentTime = System.currentTimeMillis();
        long offsetBetweenLastShowed = currentTime - lastInterstitialTime;

        offsetBetweenLastShowed = TimeUnit.MILLISECONDS.toSeconds(offsetBetweenLastShowed);

        // Increase activity counter
        counter++;
        SharedPreferences.Editor clearActivity = DeviceRepository.getPreferences(context).edit();
        clearActivity.putInt("user_activity_counter", counter);
        clearActivity.apply();

        // A load needs at least 110 s since last_ad_time, no failure flag, no cached ad and no
        // load in flight; loading is set before the request so a second call cannot start another.
        if (counter >= 1 && offsetBetweenLastShowed >= 110 && !adShown && canShowInterstitial(context) && AdManager.interstitialAd == null && !loading) {
            loading = true;

            RequestBuilder requestBuilder = new RequestBuilder(3);

            InterstitialAdHandle.load(context, "YOUR_INTERSTITIAL_AD_UNIT_ID", new AdLoadRequest(requestBuilder), new InterstitialLoadCallback(context));
        }
    }

    public static void recordInterstitialShown(Context context) {
        // Interstitial shown - user activity counter restarted
        int counter = 0;
        SharedPreferences.Editor clearActivity = DeviceRepository.getPreferences(context).edit();
        clearActivity.putInt("user_activity_counter", counter);
        clearActivity.apply();

        //Interstitial shown - recording last interstitial shown moment in time
        long currentTime = System.currentTimeMillis();
        SharedPreferences.Editor lastInterstitialTime = DeviceRepository.getPreferences(context).edit();
        lastInterstitialTime.putLong("last_ad_time", currentTime);
        lastInterstitialTime.apply();

        //Interstitial shown - count total impressions
        int numberTimesInterstitialShown = DeviceRepository.getPreferences(context).getInt("times_interstitial_ad", 0);
        numberTimesInterstitialShown++;

        SharedPreferences.Editor editor = DeviceRepository.getPreferences(context).edit();
        editor.putInt("times_interstitial_ad", numberTimesInterstitialShown);
        editor.apply();
    }

    public static void setSurroundingSubText(EditorInfo editorInfo, CharSequence subtext) {
        // Passing 0 means subtext starts at the beginning of the editor's full text.
        editorInfo.setInitialSurroundingSubText(subtext, 0);
    }

    //Ads
    public static void showInterstitialIfReady(AppCompatActivity context) {
        if (!NetworkUtils.isActivityAlive(context)) return;

        // Returns while a load is in flight, so an ad that has not arrived is never considered.
        if (loading) return;

        int numberImpressions = DeviceRepository.getPreferences(context).getInt("times_interstitial_ad", 0);
        int openCounter = DeviceRepository.getPreferences(context).getInt("user_activity_counter", 0);
        long lastAdTime = DeviceRepository.getPreferences(context).getLong("last_ad_time", System.currentTimeMillis());

        long currentTime = System.currentTimeMillis();
        long offsetBetweenLastAdOpen = currentTime - lastAdTime;

        offsetBetweenLastAdOpen = TimeUnit.MILLISECONDS.toSeconds(offsetBetweenLastAdOpen);

        // Showing needs at least one counted action, 120 s since last_ad_time and fewer than
        // p1_2.f impressions; a gap of 119 s fails.
        boolean validActivity = openCounter >= 1 && offsetBetweenLastAdOpen >= 120 && numberImpressions < p1_2.f;
        // lastShownTime starts at 0 in a fresh process, which makes this true. When it is true,
        // the cached ad and adShown are cleared before the check below, so that call goes to
        // AdHouse.
        boolean intervalOk = TimeUnit.MILLISECONDS.toMinutes(System.currentTimeMillis() - lastShownTime) >= 60;

        if (validActivity) {
            if (intervalOk) {
                interstitialAd = null;
                adShown = false;
                lastShownTime = System.currentTimeMillis();
            }

            //Show interstitial ad
            if (AdManager.interstitialAd != null) {
                if (!context.isFinishing() && !context.isDestroyed()) {
                    // Only show while the app process is in the foreground
                    if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().compareTo(Lifecycle.State.RESUMED) >= 0) {
                        AdManager.interstitialAd.b(context);
                    }
                }
            } else {
                // With no cached interstitial the AdHouse ad is shown; its listener opens Wi-Fi
                // settings on a positive result and resets this class's state when the ad closes.
                AdHouse.showInterstitialAd(context, new WifiSettingsAdListener(context));
            }
        }
    }
}
