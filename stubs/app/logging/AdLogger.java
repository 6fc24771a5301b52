/*
 * Stand-in for the Google Mobile Ads SDK's logger: warnings go to logcat.
 */
package app.logging;

import android.util.Log;

public class AdLogger {
    public static void warn(String message) {
        Log.w("Ads", String.valueOf(message));
    }
}
