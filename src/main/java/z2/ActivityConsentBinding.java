/* The view binding of activity_consent (its root is passed twice, as root and as rootView). */
package z2;

import android.widget.ImageView;
import android.widget.ScrollView;

import com.google.android.material.button.MaterialButton;

/**
 * Gives callers the views of the consent screen without findViewById. Every field is final and is
 * set only by the constructor.
 */
public class ActivityConsentBinding {
    public final ScrollView root;
    public final ImageView ivPrivacyPolicy;
    public final MaterialButton mbAcceptContinue;
    public final MaterialButton mtvPrivacy;
    public final ScrollView rootView;

    /**
     * Only stores the references it is given; it neither inflates views nor checks for null.
     */
    public ActivityConsentBinding(ScrollView root, ImageView ivPrivacyPolicy, MaterialButton mbAcceptContinue,
            MaterialButton mtvPrivacy, ScrollView rootView) {
        this.root = root;
        this.ivPrivacyPolicy = ivPrivacyPolicy;
        this.mbAcceptContinue = mbAcceptContinue;
        this.mtvPrivacy = mtvPrivacy;
        this.rootView = rootView;
    }
}
