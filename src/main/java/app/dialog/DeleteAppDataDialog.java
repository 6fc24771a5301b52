/*
 * Builds the delete-app-data dialog from dialog_delete_app_data, with three check boxes for cache,
 * files, and preferences and databases. onCreateDialog confirms the icon, both buttons and the
 * three boxes exist, and stores them in a MainBinding. It then registers
 * DeleteAppDataClickListener with index 0 on the cancel button and index 1 on the OK button. On
 * OK, the listener reads the boxes through the public binding. onCreateDialog assigns binding
 * before attaching any listener, so a click always finds it set. Theme picks icon tint and button
 * colors.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.obriria.wifinetworkscanner.R;

import app.helpers.NetworkUtils;
import app.helpers.ThemeUtils;
import androidx.appcompat.app.AlertDialog;
import cleanup.DeleteAppDataCallback;
import androidx.fragment.app.DialogFragment;
import binding.MainBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Shows options to delete the application's local data:
 * cache, files, and preferences and databases.
 */
public class DeleteAppDataDialog extends DialogFragment {

    /**
     * Read by DeleteAppDataClickListener on OK to get the check box states; null until
     * onCreateDialog finds every view.
     */
    public MainBinding binding;
    /**
     * Starts null; the click listener calls onConfirm only when it is set, and dismisses the
     * dialog either way.
     */
    public DeleteAppDataCallback listener = null;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        if (getContext() != null) {
            View view = getLayoutInflater().inflate(R.layout.dialog_delete_app_data, null, false);
            // the id of the view being looked up, reported if it is missing
            int missingId = R.id.ivDelete;
            // missingId is set to each id just before its lookup, so a null result leaves the
            // exact missing id for the exception. Example: without mcbFiles, missingId stays
            // R.id.mcbFiles and the message names that resource.
            ImageView ivDelete = (ImageView) ViewBindings.findChildViewById(view, R.id.ivDelete);
            if (ivDelete != null) {
                missingId = R.id.mbCancel;
                // Kept as a plain View, which is enough for setOnClickListener; the binding casts
                // it back to MaterialButton for coloring.
                View mbCancel = (MaterialButton) ViewBindings.findChildViewById(view, R.id.mbCancel);
                if (mbCancel != null) {
                    missingId = R.id.mbOk;
                    MaterialButton mbOk = (MaterialButton) ViewBindings.findChildViewById(view, R.id.mbOk);
                    if (mbOk != null) {
                        missingId = R.id.mcbCache;
                        MaterialCheckBox mcbCache = (MaterialCheckBox) ViewBindings.findChildViewById(view,
                                R.id.mcbCache);
                        if (mcbCache != null) {
                            missingId = R.id.mcbFiles;
                            MaterialCheckBox mcbFiles = (MaterialCheckBox) ViewBindings.findChildViewById(view,
                                    R.id.mcbFiles);
                            if (mcbFiles != null) {
                                missingId = R.id.mcbPrefAndDb;
                                MaterialCheckBox mcbPrefAndDb = (MaterialCheckBox) ViewBindings.findChildViewById(view,
                                        R.id.mcbPrefAndDb);
                                if (mcbPrefAndDb != null) {
                                    ScrollView root = (ScrollView) view;
                                    // Must be assigned before the listeners are attached, because
                                    // the OK listener reads the check boxes through this field.
                                    binding = new MainBinding(root, ivDelete, mbCancel, mbOk, mcbCache, mcbFiles,
                                            mcbPrefAndDb, 7);

                                    // Here index 0 is the cancel path and index 1 is OK, which is
                                    // the reverse of the other dialogs, so these values must match
                                    // DeleteAppDataClickListener's switch.
                                    mbCancel.setOnClickListener(new DeleteAppDataClickListener(this, 0));
                                    ((MaterialButton) binding.mbOk).setOnClickListener(new DeleteAppDataClickListener(this, 1));

                                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                    builder.setView(root);

                                    // Dark theme tints the icon dark_white and gives both buttons
                                    // blue_cream text; otherwise black_background and
                                    // blue_status_bar.
                                    if (ThemeUtils.isDarkTheme(getContext())) {
                                        NetworkUtils.tintImageView(getContext(), (ImageView) binding.ivDelete,
                                                R.color.dark_white);
                                        ((MaterialButton) binding.mbOk).setTextColor(
                                                NetworkUtils.getColorCompat(getContext(), R.color.blue_cream));
                                        ((MaterialButton) binding.mbCancel).setTextColor(
                                                NetworkUtils.getColorCompat(getContext(), R.color.blue_cream));
                                    } else {
                                        NetworkUtils.tintImageView(getContext(), (ImageView) binding.ivDelete,
                                                R.color.black_background);
                                        ((MaterialButton) binding.mbOk).setTextColor(
                                                NetworkUtils.getColorCompat(getContext(), R.color.blue_status_bar));
                                        ((MaterialButton) binding.mbCancel).setTextColor(
                                                NetworkUtils.getColorCompat(getContext(), R.color.blue_status_bar));
                                    }

                                    return builder.create();
                                }
                            }
                        }
                    }
                }
            }
            // Every failed lookup ends here, with missingId naming the absent view in the
            // NullPointerException message.
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return super.onCreateDialog(savedInstanceState);
    }
}
