/*
 * Stand-in for the consent SDK's form-loaded listener (OnConsentFormLoadSuccessListener).
 */
package listeners;

import forms.ConsentDialog;

public interface FormLoadListener {
    void onRewardRequested(ConsentDialog form);
}
