/*
 * Stand-in for the consent SDK's service locator (behind UserMessagingPlatform
 * .getConsentInformation): of(context) gives the process-wide locator whose provider hands out
 * the consent information (a new one for a new application, as in a test run).
 */
package services;

import android.content.Context;

public final class ServiceLocator {
    private static ServiceLocator instance;

    public final LazyProvider provider;

    private ServiceLocator(Context context) {
        this.provider = new LazyProvider(context.getApplicationContext());
    }

    public static synchronized ServiceLocator of(Context context) {
        if (instance == null || instance.provider.context != context.getApplicationContext()) {
            instance = new ServiceLocator(context);
        }
        return instance;
    }
}
