/*
 * Stand-in for the ads SDK's remote interstitial manager: it keeps the content callback.
 */
package adremote;

import android.os.RemoteException;

public final class RemoteAdManager {
    public RemoteContentCallback callback;

    public void setContentCallback(RemoteContentCallback callback) throws RemoteException {
        this.callback = callback;
    }
}
