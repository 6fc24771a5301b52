/*
 * Called when the consent form that WifiSettingsAdListener showed is closed. The answer is
 * already stored by the form, and the consent status is read again at the next start, so there
 * is nothing left to do here.
 */
package ads;

import consent.ConsentFormError;

import forms.ConsentDialog;

public final class FormDismissCallback implements ConsentDialog.DismissListener {
    @Override
    public void onConsentFormDismissed(ConsentFormError error) {
    }
}
