/*
 * Stand-in for the consent SDK's consent form (ConsentForm, loaded by
 * UserMessagingPlatform.loadConsentForm). load() hands a form to the success listener, or a
 * ConsentFormError to the failure listener when there is no live activity to show it on.
 * show() asks in a plain dialog and stores the answer as "ads_consent", which the stand-in
 * consent information reports.
 */
package forms;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import app.network.DeviceRepository;
import consent.ConsentFormError;
import listeners.FormFailureListener;
import listeners.FormLoadListener;

public final class ConsentDialog {

    /** OnConsentFormDismissedListener: error is null when the form closed normally. */
    public interface DismissListener {
        void onConsentFormDismissed(ConsentFormError error);
    }

    public static void load(Activity activity, FormLoadListener onLoaded, FormFailureListener onFailed) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                if (onFailed != null) onFailed.onAdFailed(new ConsentFormError(1, "No activity to show the form on."));
            } else if (onLoaded != null) {
                onLoaded.onRewardRequested(new ConsentDialog());
            }
        });
    }

    public void show(Activity activity, DismissListener listener) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            if (listener != null) listener.onConsentFormDismissed(new ConsentFormError(2, "The activity is not alive."));
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("Ads consent")
                .setMessage("Allow ads to be shown in this app?")
                .setPositiveButton("Consent", (d, w) -> store(activity, true))
                .setNegativeButton("Do not consent", (d, w) -> store(activity, false))
                .setOnDismissListener(d -> {
                    if (listener != null) listener.onConsentFormDismissed(null);
                })
                .show();
    }

    private static void store(Activity activity, boolean consent) {
        DeviceRepository.getPreferences(activity).edit().putBoolean("ads_consent", consent).apply();
    }
}
