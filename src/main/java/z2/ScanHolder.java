/* The view binding of activity_consent (its root is passed twice, as root and as rootView). */
package z2;

import android.widget.ImageView;
import android.widget.ScrollView;

import com.google.android.material.button.MaterialButton;

public class ScanHolder {
    public final Object root;
    public final Object ivPrivacyPolicy;
    public final Object mbAcceptContinue;
    public final Object mtvPrivacy;
    public final Object rootView;

    public ScanHolder(ScrollView root, ImageView ivPrivacyPolicy, MaterialButton mbAcceptContinue,
                      MaterialButton mtvPrivacy, ScrollView rootView) {
        this.root = root;
        this.ivPrivacyPolicy = ivPrivacyPolicy;
        this.mbAcceptContinue = mbAcceptContinue;
        this.mtvPrivacy = mtvPrivacy;
        this.rootView = rootView;
    }
}
