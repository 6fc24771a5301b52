/*
 * From the app's start: MainActivity's start-up (StartupTask 0-3, the consent stand-in and
 * ConsentResultListener) loads the banner placeholder into its container, keeps it away without
 * consent or after a purchase, sets the daily caps from the days of use, and offers the rating
 * prompt when its counts are met, once.
 */
package app.scan.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;


import com.google.android.gms.internal.play_billing.p1_2;
import com.obriria.housead.AdHouse;
import com.obriria.wifinetworkscanner.R;
import com.obriria.wifinetworkscanner.main.MainActivity;

import java.time.LocalDate;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import ads.AdManager;
import app.dialog.UserVoteDialog;
import app.network.DeviceRepository;
import testutil.AppState;

@RunWith(RobolectricTestRunner.class)
public class StartupTaskTest {
    /**
     * The app's preferences, cleared in setUp and written with commit throughout.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        AppState.reset();
        // A static flag that outlives a test, so it is cleared here; the tests wait for it to turn
        // true.
        AdHouse.initialized = false;
        prefs = DeviceRepository.getPreferences(RuntimeEnvironment.getApplication());
        // commit writes synchronously, so the values are in place before the activity reads them.
        prefs.edit().clear().putBoolean("policy_accepted", true).commit();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds of running the main looper and then sleeping 10 ms, about 5 s in all.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Loaded means the ad view is attached to a parent and has at least one child.
     */
    private static boolean bannerLoaded(MainActivity activity) {
        return activity.adsManager.getParent() != null && activity.adsManager.getChildCount() > 0;
    }

    private static UserVoteDialog votePrompt(MainActivity activity) {
        return (UserVoteDialog) activity.getSupportFragmentManager().findFragmentByTag("dialog_user_vote");
    }

    @Test
    public void bannerPlaceholderLoadsInItsContainerOnAnEvenOpen() throws Exception {
        // Stored as 1; start-up counts this open, making it 2, an even open, so a banner is due.
        prefs.edit().putInt("app_open_times", 1).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> bannerLoaded(activity));

        FrameLayout container = activity.findViewById(R.id.adViewContainer);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(container, activity.adsManager.getParent());
        assertEquals("Ad", ((TextView) activity.adsManager.getChildAt(0)).getText().toString());
        // The container's height is set to the ad size's height in pixels.
        assertEquals(activity.adsManager.adSize.getHeightPx(activity), container.getLayoutParams().height);
        assertEquals(2, prefs.getInt("app_open_times", 0));
        assertTrue(prefs.getBoolean("can_request_ads", false));
        // One banner counted for today.
        assertEquals(1, prefs.getInt("times_banner_ad", 0));
    }

    @Test
    public void noBannerWithoutAdsConsentOrAfterPurchase() throws Exception {
        // Open 6 would show a banner; refused consent leaves can_request_ads false, and the rating
        // prompt (offered only when no banner is due) shows that the consent answer has arrived.
        prefs.edit().putInt("app_open_times", 5).putInt("app_used_days", 1).putBoolean("ads_consent", false).commit();
        ActivityController<MainActivity> refused = Robolectric.buildActivity(MainActivity.class).setup();
        // The prompt appearing shows that the consent answer has been handled.
        waitFor(() -> votePrompt(refused.get()) != null);
        assertFalse(prefs.getBoolean("can_request_ads", true));
        assertNull(refused.get().adsManager.getParent());
        // Without consent AdHouse is never set up.
        assertFalse(AdHouse.initialized);
        refused.pause().stop().destroy();

        // purchase is now true, and the open count is set back to 1 to check whether it is
        // counted.
        prefs.edit().putBoolean("ads_consent", true).putBoolean("purchase", true).putInt("app_open_times", 1).commit();
        MainActivity paid = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // Still 1: after a purchase this open is not counted.
        assertEquals(1, prefs.getInt("app_open_times", 0));
        assertEquals(View.GONE, paid.findViewById(R.id.adViewContainer).getVisibility());
        assertNull(paid.adsManager.getParent());
    }

    @Test
    public void aNewDateCountsADayOfUseAndSetsTheDailyCaps() throws Exception {
        // The stored value is a count of days since the epoch, so today - 1 reads as yesterday.
        int today = (int) LocalDate.now().toEpochDay();
        prefs.edit().putInt("app_open_times", 1).putInt("day_of_month", today - 1).putInt("app_used_days", 9)
                .putInt("times_banner_ad", 1).putInt("times_interstitial_ad", 1).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> bannerLoaded(activity));

        assertEquals(today, prefs.getInt("day_of_month", 0));
        // A new date adds one day of use, so 9 becomes 10.
        assertEquals(10, prefs.getInt("app_used_days", 0));
        assertEquals(1, p1_2.e);
        assertEquals(1, p1_2.f);
        // The interstitial counter starts again at 0 for the new day.
        assertEquals(0, prefs.getInt("times_interstitial_ad", -1));
        // The counter started again today, and today's one banner is the cap.
        assertEquals(1, prefs.getInt("times_banner_ad", 0));
        assertFalse(AdManager.canShowBanner(activity));
        assertTrue(AdManager.canShowInterstitial(activity));
        AdManager.recordInterstitialShown(activity);
        // Recording one interstitial reaches today's interstitial cap, which is also one here.
        assertFalse(AdManager.canShowInterstitial(activity));
    }

    @Test
    public void ratingPromptWhenItsCountsAreMetAndNotAgainAfterAnAnswer() throws Exception {
        // Open 2 becomes 3, a multiple of 3, with one day of use, so the prompt is offered.
        prefs.edit().putInt("app_open_times", 2).putInt("app_used_days", 1).commit();
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        // A non-null binding means the dialog's view exists, so its button can be clicked.
        waitFor(() -> votePrompt(first.get()) != null && votePrompt(first.get()).binding != null);
        votePrompt(first.get()).binding.mbRateNow.performClick();
        ShadowLooper.idleMainLooper();
        // Answering stores dialogs as true, which keeps the prompt away on later starts.
        assertTrue(prefs.getBoolean("dialogs", false));
        Intent chooser = shadowOf(first.get()).getNextStartedActivity();
        // The started intent is a chooser that wraps the store page intent.
        Intent store = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=com.obriria.wifinetworkscanner",
                store.getDataString());
        // Lets the first start-up finish, marked by AdHouse.initialized, before the activity is
        // torn down.
        waitFor(() -> AdHouse.initialized);
        first.pause().stop().destroy();

        // Open 6 again meets the counts (a multiple of 3, a day of use, no banner due today).
        prefs.edit().putInt("app_open_times", 5).putInt("times_banner_ad", 2).commit();
        // Cleared again so the next wait only passes once this start has done its own setup.
        AdHouse.initialized = false;
        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> AdHouse.initialized);
        ShadowLooper.idleMainLooper();
        // The counts are met, but the prompt was already answered, so it does not appear.
        assertNull(votePrompt(second));
    }
}
