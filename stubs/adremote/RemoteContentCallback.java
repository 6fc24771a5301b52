/*
 * Stand-in for the ads SDK's remote wrapper of a full-screen content callback.
 */
package adremote;

import adsdk.ContentCallback;

public final class RemoteContentCallback {
    public final ContentCallback callback;

    public RemoteContentCallback(ContentCallback callback) {
        this.callback = callback;
    }
}
