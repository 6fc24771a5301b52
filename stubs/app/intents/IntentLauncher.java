/*
 * Stand-in for the Google Mobile Ads SDK's intent launcher: it starts the intent as given (the
 * tracked start does the same, there is no tracking), leaves an intent undecorated, and opens a
 * URI with ACTION_VIEW, answering 5 (launched).
 */
package app.intents;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.internal.ads.ya0;

public class IntentLauncher {
    public static final int LAUNCHED = 5;

    public static void startTracked(Context context, Intent intent, ya0 tracker, String clickSignals) {
        start(context, intent);
    }

    public static void start(Context context, Intent intent) {
        context.startActivity(intent);
    }

    public static void decorate(Context context, Intent intent) {
    }

    /** Opens uri; throws ActivityNotFoundException when nothing handles it. */
    public int launchUri(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return LAUNCHED;
    }
}
