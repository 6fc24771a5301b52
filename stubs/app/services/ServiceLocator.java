/*
 * Stand-in for the Google Mobile Ads SDK's internal service locator: the intent launcher that
 * AppUtils' ad-overlay code starts intents through, and the SDK's util object (none here).
 */
package app.services;

import app.intents.IntentLauncher;
import app.shared.AppUtils;

public class ServiceLocator {
    public static final ServiceLocator instance = new ServiceLocator();

    public final IntentLauncher intentLauncher = new IntentLauncher();
    public AppUtils appUtils;
}
