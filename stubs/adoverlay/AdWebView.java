/*
 * Stand-in for the ads SDK's ad web view as the overlay sees it: g() gives the activity it is
 * shown in.
 */
package adoverlay;

import android.app.Activity;

public interface AdWebView {
    Activity g();
}
