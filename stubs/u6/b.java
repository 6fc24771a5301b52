/*
 * Stand-in for the consent SDK's consent-info success listener
 * (OnConsentInfoUpdateSuccessListener.onConsentInfoUpdateSuccess is a()).
 */
package u6;

public interface b {
    void a();
}
