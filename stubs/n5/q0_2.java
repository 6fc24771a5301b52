/*
 * Stand-in for the consent SDK's consent information. It asks no server: ads may be requested
 * when the app has stored the accepted policy ("policy_accepted") and the consent form (the
 * stand-in ConsentDialog) has not stored a refusal ("ads_consent").
 */
package n5;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import app.network.DeviceRepository;
import services.ServiceInstance;

public final class q0_2 implements ServiceInstance {
    public final Context context;

    public q0_2(Context context) {
        this.context = context;
    }

    /** canRequestAds(). */
    @Override
    public boolean a() {
        SharedPreferences prefs = DeviceRepository.getPreferences(context);
        return prefs.getBoolean("policy_accepted", false) && prefs.getBoolean("ads_consent", true);
    }

    @Override
    public void requestConsentInfoUpdate(Activity activity, u6.b onSuccess) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (onSuccess != null) onSuccess.a();
        });
    }
}
