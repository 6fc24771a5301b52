/*
 * Stand-in for the ads SDK's ad request builder (AdRequest.Builder). Only kind 3, a plain
 * builder, is constructed; addExtras keeps the network extras for the request.
 */
package adsdk;

import android.os.Bundle;

public final class RequestBuilder {
    public final int kind;
    public final Bundle extras = new Bundle();

    public RequestBuilder(int kind) {
        this.kind = kind;
    }

    public Object addExtras(Bundle bundle) {
        if (bundle != null) {
            extras.putAll(bundle);
        }
        return this;
    }
}
