/*
 * Runs when the consent information callback fires for a ConsentController. It records whether ads
 * can be requested and may offer the user-vote dialog based on open and usage counts. When ads are
 * still allowed and a banner or interstitial is due, it schedules StartupTask case 2 together with
 * its default case.
 */
package app.scan.ui;

import com.obriria.wifinetworkscanner.main.MainActivity;

import ads.AdManager;
import app.helpers.NetworkUtils;
import app.network.DeviceRepository;
import callbacks.DialogCallback;
import consent.ConsentController;
import app.dialog.UserVoteDialog;
import n5.q0_2;
import prefs.PreferenceWriter;

public final class ConsentResultListener implements u6.b {
    public final ConsentController holder;
    public final q0_2 consentInformation;

    public ConsentResultListener(ConsentController holder, q0_2 consentInformation) {
        this.holder = holder;
        this.consentInformation = consentInformation;
    }

    @Override
    public final void a() {
        // The consent result is stored as can_request_ads, replacing the false that StartupTask
        // case 0 writes at launch.
        boolean canRequestAd = this.consentInformation.a();
        ConsentController holder = this.holder;
        DeviceRepository repository = (DeviceRepository) holder.repository;
        PreferenceWriter.putBoolean(repository.context, "can_request_ads", canRequestAd);
        MainActivity activity = (MainActivity) holder.activity;
        int openTimes = DeviceRepository.getPreferences(activity).getInt("app_open_times", 0);
        boolean userVoteShown = DeviceRepository.getPreferences(activity).getBoolean("dialogs", false);
        // Every condition must hold: at least one open, the "dialogs" flag unset, no "purchase"
        // flag, no banner due, an open count that is a multiple of 3, and at least one day of use.
        // Example: 6 opens qualify and 4 do not.
        if (openTimes > 0 && !userVoteShown && !DeviceRepository.getPreferences(activity).getBoolean("purchase", false)
                && !AdManager.canShowBanner(activity) && openTimes % 3 == 0
                && DeviceRepository.getPreferences(activity).getInt("app_used_days", 0) >= 1) {
            UserVoteDialog dialog = new UserVoteDialog();
            // DialogCallback id 8 receives the dialog's result along with this controller.
            dialog.listener = new DialogCallback(8, holder);
            NetworkUtils.showOnUiThread(activity, dialog, "dialog_user_vote");
        }

        // Both the adsAllowed flag and the fresh consent value must be true. StartupTask's default
        // case clears adsAllowed, so once it has run, later callbacks skip this block until the
        // flag is set to TRUE again.
        if (((AdStateViewModel) holder.viewModel).adsAllowed.getValue().booleanValue() && canRequestAd) {
            boolean canShowBanner = AdManager.canShowBanner(activity);
            boolean canShowInterstitialAgain = AdManager.canShowInterstitial(activity);
            boolean canShow = canShowBanner || canShowInterstitialAgain;
            DeviceRepository.getPreferences(activity).getInt("times_banner_ad", 0);
            DeviceRepository.getPreferences(activity).getInt("times_interstitial_ad", 0);
            if (canShow) {
                NetworkUtils.runInBackground(new StartupTask(holder, 2), new StartupTask(holder, 3));
            }
        }
    }
}
