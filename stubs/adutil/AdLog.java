/*
 * Stand-in for the ads SDK's logger.
 */
package adutil;

import android.util.Log;

public final class AdLog {
    private AdLog() {
    }

    public static void error(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
