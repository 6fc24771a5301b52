/*
 * Stand-in for the consent SDK's form-load failure listener (OnConsentFormLoadFailureListener).
 */
package listeners;

import consent.ConsentFormError;

public interface FormFailureListener {
    void onAdFailed(ConsentFormError error);
}
