/*
 * Kind 8: the answer of the rating prompt offered at start-up. Either answer stores "dialogs", so
 * the prompt is not offered again; "rate now" opens the app's store page.
 */
package callbacks;

import android.content.Context;

import app.helpers.NetworkUtils;
import app.network.DeviceRepository;
import consent.ConsentController;
import rating.RatingListener;

public class DialogCallback implements RatingListener {
    public final int kind;
    public final ConsentController holder;

    public DialogCallback(int kind, ConsentController holder) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public void onRatingResult(boolean rateNow) {
        switch (kind) {
            case 8: {
                Context context = (Context) holder.activity;
                DeviceRepository.getPreferences(context).edit().putBoolean("dialogs", true).apply();
                if (rateNow) {
                    NetworkUtils.openUrl(context,
                            "https://play.google.com/store/apps/details?id=" + context.getPackageName());
                }
                break;
            }
        }
    }
}
