/*
 * Stand-in for the ads SDK's logger.
 */
package j4;

import android.util.Log;

public final class j_2 {
    private j_2() {
    }

    public static void c(String message) {
        Log.i("Ads", message);
    }
}
