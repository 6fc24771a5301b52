/*
 * Stand-in for the Google Mobile Ads SDK's verbose logger: writes to logcat.
 */
package app.intents;

import android.util.Log;

public class VerboseLogger {
    public static void log(String message) {
        Log.v("Ads", message);
    }
}
