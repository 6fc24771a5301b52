/*
 * Stand-in for the ads SDK's ad request (AdRequest): the extras its builder collected.
 */
package adsdk;

import android.os.Bundle;

public final class AdLoadRequest {
    public final Bundle extras;

    public AdLoadRequest(RequestBuilder builder) {
        this.extras = new Bundle(builder.extras);
    }
}
