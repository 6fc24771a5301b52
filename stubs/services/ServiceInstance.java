/*
 * Stand-in for the consent SDK's consent information (ConsentInformation): a() is
 * canRequestAds(); requestConsentInfoUpdate refreshes it and then calls the success listener.
 */
package services;

import android.app.Activity;

public interface ServiceInstance {
    boolean a();

    void requestConsentInfoUpdate(Activity activity, u6.b onSuccess);
}
