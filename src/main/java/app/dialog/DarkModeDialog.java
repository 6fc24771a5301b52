/*
 * Builds the dark-mode settings dialog from the dialog_dark_mode layout and preselects a radio
 * button from the stored dark_mode_type value. onCreateDialog verifies the icon, both buttons, the
 * three radio buttons and the radio group, then packs the kept views into a ct binding. It
 * attaches a DarkModeCheckedListener to the group and DarkModeClickListener instances with indexes
 * 0 and 1 to binding.p and binding.o. darkModeType is shared with those listeners, and the index 0
 * click listener writes it back to preferences and notifies callback.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import com.google.android.gms.internal.ads.ct;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.obriria.wifinetworkscanner.R;

import app.helpers.NetworkUtils;
import app.helpers.ThemeUtils;
import app.network.DeviceRepository;
import app.settings.listeners.SettingsDialogCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.viewbinding.ViewBindings;

public class DarkModeDialog extends DialogFragment {

    /**
     * Loaded from preferences in onCreateDialog, and 0 when nothing is stored. It is the value the
     * index 0 click listener persists, so onCreateDialog must run before that listener does.
     */
    public int darkModeType;
    public ct binding;
    /**
     * Starts null; both click paths check for null before calling it, so the dialog works without
     * one.
     */
    public SettingsDialogCallback callback = null;
    /**
     * Its context field is what both this dialog and the click listener pass to
     * DeviceRepository.getPreferences, so the read here and the later write use the same
     * preferences. Built in onCreateDialog, once the dialog has a context.
     */
    public DeviceRepository preferences;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        if (getContext() != null) {
            preferences = new DeviceRepository(getContext(), false);
            View view = getLayoutInflater().inflate(R.layout.dialog_dark_mode, null, false);
            // the id of the view being looked up, reported if it is missing
            int missingId = R.id.ivDarkMode;
            ImageView ivDarkMode = (ImageView) ViewBindings.findChildViewById(view, R.id.ivDarkMode);
            if (ivDarkMode != null) {
                missingId = R.id.mbCancel;
                MaterialButton mbCancel = (MaterialButton) ViewBindings.findChildViewById(view, R.id.mbCancel);
                if (mbCancel != null) {
                    missingId = R.id.mbOk;
                    MaterialButton mbOk = (MaterialButton) ViewBindings.findChildViewById(view, R.id.mbOk);
                    if (mbOk != null) {
                        missingId = R.id.rbAutomatic;
                        // The three radio buttons are only checked for presence and not kept. From
                        // here on, missingId is assigned in the else branches after a failing
                        // check. Example: a missing rbNight reaches the else at its check and
                        // reports R.id.rbNight, while a missing rgDarkMode reports through the
                        // assignment after its if.
                        if ((MaterialRadioButton) ViewBindings.findChildViewById(view, R.id.rbAutomatic) != null) {
                            if ((MaterialRadioButton) ViewBindings.findChildViewById(view, R.id.rbDay) != null) {
                                if ((MaterialRadioButton) ViewBindings.findChildViewById(view, R.id.rbNight) != null) {
                                    RadioGroup rgDarkMode = (RadioGroup) ViewBindings.findChildViewById(view,
                                            R.id.rgDarkMode);
                                    if (rgDarkMode != null) {
                                        ScrollView root = (ScrollView) view;
                                        binding = new ct(root, ivDarkMode, mbCancel, mbOk, rgDarkMode, 28);

                                        // Read from the same preferences the index 0 listener
                                        // writes, defaulting to 0 when the key is absent.
                                        darkModeType = DeviceRepository.getPreferences(preferences.context)
                                                .getInt("dark_mode_type", 0);
                                        // 1 checks rbDay and 2 checks rbNight; any other value,
                                        // such as the default 0 or an unexpected 5, checks
                                        // rbAutomatic. The group is checked before its change
                                        // listener is attached, so this initial selection is not
                                        // delivered to DarkModeCheckedListener.
                                        if (darkModeType == 1)
                                            ((RadioGroup) binding.q).check(R.id.rbDay);
                                        else if (darkModeType == 2)
                                            ((RadioGroup) binding.q).check(R.id.rbNight);
                                        else
                                            ((RadioGroup) binding.q).check(R.id.rbAutomatic);

                                        ((RadioGroup) binding.q)
                                                .setOnCheckedChangeListener(new DarkModeCheckedListener(this, 1));
                                        ((MaterialButton) binding.p).setOnClickListener(new DarkModeClickListener(this, 0));
                                        ((MaterialButton) binding.o).setOnClickListener(new DarkModeClickListener(this, 1));

                                        // The root view becomes the builder's content through its
                                        // params before create() is called.
                                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                        builder.setView(root);

                                        // Dark theme tints the icon dark_white and gives both
                                        // buttons blue_cream text; otherwise black_background and
                                        // blue_status_bar are used.
                                        if (ThemeUtils.isDarkTheme(getContext())) {
                                            NetworkUtils.tintImageView(getContext(), (ImageView) binding.n,
                                                    R.color.dark_white);
                                            ((MaterialButton) binding.p).setTextColor(
                                                    NetworkUtils.getColorCompat(getContext(), R.color.blue_cream));
                                            ((MaterialButton) binding.o).setTextColor(
                                                    NetworkUtils.getColorCompat(getContext(), R.color.blue_cream));
                                        } else {
                                            NetworkUtils.tintImageView(getContext(), (ImageView) binding.n,
                                                    R.color.black_background);
                                            ((MaterialButton) binding.p).setTextColor(
                                                    NetworkUtils.getColorCompat(getContext(), R.color.blue_status_bar));
                                            ((MaterialButton) binding.o).setTextColor(
                                                    NetworkUtils.getColorCompat(getContext(), R.color.blue_status_bar));
                                        }

                                        return builder.create();
                                    }
                                    // Reached only when all three radio buttons exist but
                                    // rgDarkMode does not.
                                    missingId = R.id.rgDarkMode;
                                } else {
                                    missingId = R.id.rbNight;
                                }
                            } else {
                                missingId = R.id.rbDay;
                            }
                        }
                    }
                }
            }
            // Every failed lookup ends here, with missingId naming the absent view and the
            // NullPointerException carrying its resource name.
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // Without a context nothing is inflated or read from preferences.
        return super.onCreateDialog(savedInstanceState);
    }
}
