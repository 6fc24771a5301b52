/*
 * Builds the consent screen. The layout is inflated, each required child view is looked up in a
 * fixed order, and the views that are found go into an ActivityConsentBinding that onCreate reads
 * from. Theme colors are then applied, and the two buttons get listeners of one class, told apart
 * by an integer. A back callback is registered last, and the base context passes through
 * NetworkUtils.applyLanguage before any of this runs.
 */
package com.obriria.wifinetworkscanner.consent;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.obriria.wifinetworkscanner.R;

import c.BackCallback;

import app.network.DeviceRepository;

import app.helpers.NetworkUtils;
import app.helpers.ThemeUtils;

import m7.ConsentClickListener;

import z2.ActivityConsentBinding;

public class ConsentActivity extends AppCompatActivity {

    public ActivityConsentBinding binding;
    public DeviceRepository prefs;

    public static final int DEFAULT_CODE = 0;

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(NetworkUtils.applyLanguage(newBase));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Passes null instead of savedInstanceState, so the superclass is given no saved state to
        // restore.
        super.onCreate(null);
        View view = getLayoutInflater().inflate(R.layout.activity_consent, null, false);
        // Holds the ID of the view being looked up. It is updated before each lookup, so when a
        // break leaves the block it names the first view that was not found.
        int missingId = R.id.ivPrivacyPolicy;
        // Bind the required views; a missing one is reported by its resource name.
        lookup: {
            ImageView ivPrivacyPolicy = (ImageView) ViewBindings.findChildViewById(view, R.id.ivPrivacyPolicy);
            if (ivPrivacyPolicy == null) {
                break lookup;
            }
            missingId = R.id.llPrivacyPolicy;
            // This view is only checked for presence; it is not kept in the holder.
            if (ViewBindings.findChildViewById(view, R.id.llPrivacyPolicy) == null) {
                break lookup;
            }
            missingId = R.id.mbAcceptContinue;
            MaterialButton mbAcceptContinue = (MaterialButton) ViewBindings.findChildViewById(view, R.id.mbAcceptContinue);
            if (mbAcceptContinue == null) {
                break lookup;
            }
            missingId = R.id.mtvPrivacy;
            MaterialButton mtvPrivacy = (MaterialButton) ViewBindings.findChildViewById(view, R.id.mtvPrivacy);
            if (mtvPrivacy == null) {
                break lookup;
            }
            ScrollView root = (ScrollView) view;
            // The root ScrollView fills two slots of the holder, the first and the last.
            binding = new ActivityConsentBinding(root, ivPrivacyPolicy, mbAcceptContinue, mtvPrivacy, root);
            setContentView(root);

            prefs = new DeviceRepository(this, false);

            if (ThemeUtils.isDarkTheme(this)) {
                binding.rootView.setBackgroundColor(NetworkUtils.getColorCompat(this, R.color.black));
                NetworkUtils.tintImageView(this, binding.ivPrivacyPolicy, R.color.dark_white);
            } else {
                binding.rootView.setBackgroundColor(NetworkUtils.getColorCompat(this, R.color.white));
                NetworkUtils.tintImageView(this, binding.ivPrivacyPolicy, R.color.black_background);
            }

            binding.mbAcceptContinue.setOnClickListener(new ConsentClickListener(this, 0));
            binding.mtvPrivacy.setOnClickListener(new ConsentClickListener(this, 1));

            BackCallback backCallback = new BackCallback(this, 5);
            getOnBackPressedDispatcher().addCallback(this, backCallback);
            return;
        }
        // Reached only through a break. getResourceName gives the full package:type/entry name
        // used in the exception message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
