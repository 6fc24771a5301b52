/*
 * Runs startup and ad work for a ConsentController, chosen by id. Id 0 resets the per-launch ad
 * preferences, counts app opens and distinct days of use, and sets the p1_2 limits from the day
 * count. Id 1 reads the open count and the p1_2.e limit written by id 0 to decide whether the
 * banner container is shown. Id 2 starts the mobile ads SDK at most once and then AdHouse. Any
 * other id resets AdManager state and posts a ScheduledTask.
 */
package app.scan.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.RemoteException;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.gms.internal.ads.ac0;
import com.google.android.gms.internal.ads.go;
import com.google.android.gms.internal.ads.zh;
import com.google.android.gms.internal.ads.zi;
import com.google.android.gms.internal.play_billing.p1_2;
import com.obriria.housead.AdHouse;
import com.obriria.wifinetworkscanner.R;
import com.obriria.wifinetworkscanner.main.MainActivity;

import ads.AdManager;
import ads.ScheduledTask;
import app.helpers.BackgroundTask2;
import app.helpers.NetworkUtils;
import app.helpers.ThemeUtils;
import app.network.DeviceRepository;
import consent.ConsentController;
import consumers.TaskResultConsumer;

import f4.g2_2;
import f4.h2_2;
import f4.i2_2;
import f4.s_2;

import java.time.LocalDate;

public final class StartupTask implements Runnable {
    public final int id;
    public final ConsentController holder;

    public StartupTask(ConsentController holder, int id) {
        this.id = id;
        this.holder = holder;
    }

    @Override
    public final void run() {
        switch (this.id) {
            case 0: {
                // Each preference is written through its own editor with apply, which updates the
                // in-memory values at once, so the reads further down see the new values.
                ConsentController holder = this.holder;
                DeviceRepository repository = (DeviceRepository) holder.repository;
                Context context = repository.context;
                SharedPreferences.Editor editor = DeviceRepository.getPreferences(context).edit();
                editor.putBoolean("can_request_ads", false);
                editor.apply();
                SharedPreferences.Editor editor2 = DeviceRepository.getPreferences(context).edit();
                editor2.putInt("user_activity_counter", 0);
                editor2.apply();
                long currentTimestamp = System.currentTimeMillis();
                SharedPreferences.Editor editor3 = DeviceRepository.getPreferences(context).edit();
                editor3.putLong("last_ad_time", currentTimestamp);
                editor3.apply();
                repository.setShowInterstitialAd(false);
                SharedPreferences.Editor canShowBanner = DeviceRepository.getPreferences(context).edit();
                canShowBanner.putBoolean("show_banner_ad", false);
                canShowBanner.apply();
                // app_open_times defaults to 0 when missing, so the first run stores 1.
                int appOpenTimes = DeviceRepository.getPreferences(context).getInt("app_open_times", 0);
                appOpenTimes += 1;
                SharedPreferences.Editor openTimes = DeviceRepository.getPreferences(context).edit();
                openTimes.putInt("app_open_times", appOpenTimes);
                openTimes.apply();

                MainActivity activity = (MainActivity) holder.activity;
                int day = (int) LocalDate.now().toEpochDay();
                // A value of -1 means no day is stored yet. The first run records today, so the
                // comparison below finds no change and app_used_days stays 0.
                int observerDay = DeviceRepository.getPreferences(activity).getInt("day_of_month", -1);
                if (observerDay == -1) {
                    SharedPreferences.Editor referenceDay = DeviceRepository.getPreferences(activity).edit();
                    referenceDay.putInt("day_of_month", day);
                    referenceDay.apply();
                }

                // On a new day the daily ad counters start again.
                observerDay = DeviceRepository.getPreferences(activity).getInt("day_of_month", -1);
                int appUsedDays = DeviceRepository.getPreferences(activity).getInt("app_used_days", 0);
                // The stored value is the date as a day count (under its old key "day_of_month"),
                // so any later date resets both daily counters and raises app_used_days by one.
                if (day != observerDay) {
                    SharedPreferences.Editor editorInterstitial = DeviceRepository.getPreferences(activity).edit();
                    editorInterstitial.putInt("times_interstitial_ad", 0);
                    editorInterstitial.apply();

                    SharedPreferences.Editor editorBanner = DeviceRepository.getPreferences(activity).edit();
                    editorBanner.putInt("times_banner_ad", 0);
                    editorBanner.apply();

                    SharedPreferences.Editor editorAppUsedDays = DeviceRepository.getPreferences(activity).edit();
                    editorAppUsedDays.putInt("app_used_days", appUsedDays + 1);
                    editorAppUsedDays.apply();

                    SharedPreferences.Editor editorDay = DeviceRepository.getPreferences(activity).edit();
                    editorDay.putInt("day_of_month", day);
                    editorDay.apply();

                    day = DeviceRepository.getPreferences(activity).getInt("day_of_month", -1);
                    appUsedDays = DeviceRepository.getPreferences(activity).getInt("app_used_days", 0);
                }

                appUsedDays = DeviceRepository.getPreferences(activity).getInt("app_used_days", 0);
                // Days used set the tiers: 0–1 gives e = 2 and f = 2, 2–9 gives e = 1 and f = 2,
                // and 10 or more gives 1 and 1. A negative count leaves both unchanged.
                if (appUsedDays >= 0 && appUsedDays <= 1) {
                    p1_2.e = 2;
                    p1_2.f = 2;
                } else if (appUsedDays >= 2 && appUsedDays <= 9) {
                    p1_2.e = 1;
                    p1_2.f = 2;
                } else if (appUsedDays >= 10) {
                    p1_2.e = 1;
                    p1_2.f = 1;
                }
                return;
            }
            case 1: {
                ConsentController holder = this.holder;
                FrameLayout container = (FrameLayout) holder.adContainer;
                MainActivity activity = (MainActivity) holder.activity;
                int appOpenTimes = DeviceRepository.getPreferences(activity).getInt("app_open_times", 0);
                // p1_2.e caps the banners shown today; with e at 2, the banner is allowed while
                // times_banner_ad is 0 or 1.
                boolean isAdAllowed = DeviceRepository.getPreferences(activity).getInt("times_banner_ad", 0) < p1_2.e;
                // Only even open counts show the banner: 4 qualifies and 3 does not, and the check
                // below excludes 0.
                boolean shouldShowAd = (appOpenTimes % 2 != 0) ? false : true;
                if (appOpenTimes > 0 && shouldShowAd && isAdAllowed) {
                    View layout = (LinearLayout) holder.adBackground;
                    // With the activity gone, the container is left as it is, though the
                    // background task below still runs.
                    if (NetworkUtils.isActivityAlive(activity)) {
                        if (container.getVisibility() == View.GONE) {
                            container.setVisibility(View.VISIBLE);
                        }

                        adsdk.BannerSize adSize = AdManager.getBannerSize(activity, container);
                        int adHeight = adSize.getHeightPx(activity);
                        int adWidth = adSize.getWidthPx(activity);
                        // Width and height come from the size AdManager.getBannerSize picks for
                        // this container, with 4 dp above and 8 dp below.
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) container.getLayoutParams();
                        layoutParams.width = adWidth;
                        layoutParams.height = adHeight;
                        layoutParams.topMargin = NetworkUtils.dpToPx(4);
                        layoutParams.bottomMargin = NetworkUtils.dpToPx(8);

                        // The root layout's background is white in dark mode and black otherwise.
                        if (ThemeUtils.isDarkMode(activity)) {
                            layout.setBackgroundColor(NetworkUtils.getColorCompat(activity, R.color.white));
                        } else {
                            layout.setBackgroundColor(NetworkUtils.getColorCompat(activity, R.color.black));
                        }
                    }
                } else {
                    if (container.getVisibility() == View.VISIBLE) {
                        container.setVisibility(View.GONE);
                    }
                }

                // Runs whatever the banner decision was, passing the result of BackgroundTask2 id
                // 4 to TaskResultConsumer id 4.
                NetworkUtils.runInBackgroundWithResult(new BackgroundTask2(4, holder), new TaskResultConsumer(4, holder));
                return;
            }
            case 2: {
                ConsentController holder = this.holder;
                MainActivity activity = (MainActivity) holder.activity;
                i2_2 sdkHelper = i2_2.c();
                Object mutex = sdkHelper.a;

                // The flags are tested and set under sdkHelper.a, so only a caller that finds both
                // c and d false sets c and runs the setup. Any later call skips straight to
                // AdHouse.initialize.
                boolean started = false;
                synchronized (mutex) {
                    if (sdkHelper.c == true || sdkHelper.d == true) {
                        started = true;
                    } else {
                        sdkHelper.c = true;
                    }
                }

                if (!started) {
                    synchronized (sdkHelper.e) {
                        try {
                            sdkHelper.a(activity);
                            sdkHelper.f.R0(new ac0(1, sdkHelper));
                            sdkHelper.f.P0(new go());
                            sdkHelper.g.getClass();
                            sdkHelper.g.getClass();
                        } catch (RemoteException ignored) {
                        }
                        zh.a(activity);

                        // Initialize the Google Mobile Ads SDK, on a background thread when that is enabled.
                        if (((Boolean) zi.a.n()).booleanValue() && ((Boolean) s_2.e.c.a(zh.Kb)).booleanValue()) {
                            j4.j_2.c("Initializing on bg thread");
                            j4.c_2.a.execute(new h2_2(sdkHelper, 1));
                        } else if (((Boolean) zi.b.n()).booleanValue() && ((Boolean) s_2.e.c.a(zh.Kb)).booleanValue()) {
                            j4.c_2.b.execute(new h2_2(sdkHelper, 0));
                        } else {
                            j4.j_2.c("Initializing on calling thread");
                            sdkHelper.b();
                        }

                        new g2_2(activity);
                        new g2_2(activity);
                        new g2_2(activity);
                    }
                }

                // AdHouse.initialize runs on every call, whether or not the setup block ran.
                AdHouse.initialize((MainActivity) holder.activity);
                return;
            }
            default: {
                ConsentController holder = this.holder;
                AdStateViewModel viewModel = (AdStateViewModel) holder.viewModel;
                Boolean adsAllowed = viewModel.adsAllowed.getValue();
                // adsAllowed is set to FALSE first, so this reset runs once until something sets
                // the flag back to TRUE. ConsentResultListener also requires it to be TRUE before
                // scheduling this case.
                if (adsAllowed) {
                    viewModel.adsAllowed.setValue(Boolean.FALSE);
                    MainActivity activity = (MainActivity) holder.activity;
                    adsdk.BannerView manager = (adsdk.BannerView) holder.adManager;
                    FrameLayout container = (FrameLayout) holder.adContainer;
                    // The static AdManager fields are cleared, and lastShownTime is set to now.
                    AdManager.lastShownTime = System.currentTimeMillis();
                    AdManager.loading = false;
                    AdManager.adShown = false;
                    AdManager.adPending = false;
                    AdManager.interstitialAd = null;

                    if (NetworkUtils.isActivityAlive(activity)) {
                        // View.post queues the ScheduledTask on the UI thread.
                        container.post(new ScheduledTask(manager, activity, container, 0));
                    }
                }
                return;
            }
        }
    }
}
