/*
 * Builds the Wi-Fi disabled prompt from the dialog_wifi_enabled layout. It fills the text view and
 * the OK button label from the infoText and actionButtonText string resources. onCreateDialog
 * verifies the icon, both buttons and the info text view, then wraps them in an InfoDialogBinding.
 * It gives mbOk a WifiDisabledClickListener with index 0 and mbCancel one with index 1, and these
 * report true or false to listener. The theme decides the icon tint and button text colors.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.obriria.wifinetworkscanner.R;

import callbacks.BooleanCallback;
import app.helpers.NetworkUtils;
import app.helpers.ThemeUtils;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import info.InfoDialogBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Shows the Wi-Fi Disabled dialog.
 * Prompts the user to connect to a Wi-Fi network.
 */
public final class WifiDisabledDialog extends DialogFragment {

    /**
     * Null until onCreateDialog finds all four views; after that, the text, listeners and colors
     * are applied through it.
     */
    public InfoDialogBinding binding;
    /**
     * Left null here; WifiDisabledClickListener skips the call when it is null, so the buttons
     * still dismiss the dialog.
     */
    public BooleanCallback listener = null;
    /**
     * Resolved with getString each time the dialog is built, replacing whatever text the layout
     * itself declares for the message and OK button.
     */
    public final int infoText = R.string.wifi_disabled_info_01;
    public final int actionButtonText = R.string.connect_wifi_network;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        if (getContext() != null) {
            // Inflated without a parent, since the builder rather than a container hosts this
            // view.
            View view = getLayoutInflater().inflate(R.layout.dialog_wifi_enabled, null, false);
            // the id of the view being looked up, reported if it is missing
            int missingId = R.id.ivWifiNotConnected;
            // missingId is set to each id just before its lookup, so a null result leaves the
            // exact missing id for the error below. Example: a layout without mtvWifiInfo ends
            // with missingId equal to R.id.mtvWifiInfo.
            ImageView ivWifiNotConnected = (ImageView) ViewBindings.findChildViewById(view, R.id.ivWifiNotConnected);
            if (ivWifiNotConnected != null) {
                missingId = R.id.mbCancel;
                MaterialButton mbCancel = (MaterialButton) ViewBindings.findChildViewById(view, R.id.mbCancel);
                if (mbCancel != null) {
                    missingId = R.id.mbOk;
                    MaterialButton mbOk = (MaterialButton) ViewBindings.findChildViewById(view, R.id.mbOk);
                    if (mbOk != null) {
                        missingId = R.id.mtvWifiInfo;
                        MaterialTextView mtvWifiInfo = (MaterialTextView) ViewBindings.findChildViewById(view,
                                R.id.mtvWifiInfo);
                        if (mtvWifiInfo != null) {
                            // Throws ClassCastException if the layout root is not a ScrollView.
                            ScrollView root = (ScrollView) view;
                            binding = new InfoDialogBinding(root, ivWifiNotConnected, mbCancel, mbOk, mtvWifiInfo);
                            mtvWifiInfo.setText(getString(infoText));
                            binding.mbOk.setText(getString(actionButtonText));
                            // Index 0 reports true and index 1 reports false to listener, so
                            // swapping the indexes would invert the result the caller receives.
                            binding.mbOk.setOnClickListener(new WifiDisabledClickListener(this, 0));
                            binding.mbCancel.setOnClickListener(new WifiDisabledClickListener(this, 1));

                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                            builder.setView(root);

                            // Dark theme uses a dark_white icon and blue_cream button text;
                            // otherwise black_background and blue_status_bar.
                            if (ThemeUtils.isDarkTheme(getContext())) {
                                NetworkUtils.tintImageView(getContext(), binding.icon, R.color.dark_white);
                                binding.mbOk.setTextColor(NetworkUtils.getColorCompat(getContext(), R.color.blue_cream));
                                binding.mbCancel.setTextColor(NetworkUtils.getColorCompat(getContext(), R.color.blue_cream));
                            } else {
                                NetworkUtils.tintImageView(getContext(), binding.icon, R.color.black_background);
                                binding.mbOk.setTextColor(NetworkUtils.getColorCompat(getContext(), R.color.blue_status_bar));
                                binding.mbCancel.setTextColor(NetworkUtils.getColorCompat(getContext(), R.color.blue_status_bar));
                            }

                            return builder.create();
                        }
                    }
                }
            }
            // Every failed lookup ends here, and the exception message carries the missing view's
            // resource name.
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return super.onCreateDialog(savedInstanceState);
    }

}
