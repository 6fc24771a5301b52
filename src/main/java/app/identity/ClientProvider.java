/*
 * Declares one accessor that returns a Play services API client to callers.
 */
package app.identity;

import com.google.android.gms.common.api.GoogleApi;

public interface ClientProvider {
    GoogleApi<?> getClient();
}
