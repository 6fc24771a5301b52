/*
 * Builds the confirmation dialog for deleting stored devices from dialog_delete_db_device. It
 * chooses singular or plural message text from the deviceCount given to the constructor.
 * onCreateDialog checks the icon, both buttons and the message view, then stores them in an
 * InfoDialogBinding. It attaches DeleteDbDeviceClickListener with index 0 to OK and index 1 to
 * Cancel, and these report true or false through listener. Theme decides icon tint and button
 * colors.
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

import app.helpers.NetworkUtils;
import app.helpers.ThemeUtils;
import androidx.appcompat.app.AlertDialog;
import callbacks.BooleanCallback;
import androidx.fragment.app.DialogFragment;
import info.InfoDialogBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Shows a dialog asking to delete one or more devices from the database.
 */
public final class DeleteDbDeviceDialog extends DialogFragment {

    public InfoDialogBinding binding;
    /**
     * Starts null; the click listener skips onResult when it is unset, but still dismisses the
     * dialog.
     */
    public BooleanCallback listener = null;
    /**
     * Fixed at construction and only compared against 1 to pick the message, so the exact count is
     * never shown.
     */
    public final int deviceCount;

    public DeleteDbDeviceDialog(int deviceCount) {
        this.deviceCount = deviceCount;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        if (getContext() != null) {
            View view = getLayoutInflater().inflate(R.layout.dialog_delete_db_device, null, false);
            // the id of the view being looked up, reported if it is missing
            int missingId = R.id.ivDelete;
            // missingId is set to each id just before its lookup, so a null result leaves the
            // exact missing id. Example: without mtvInfo, the exception names R.id.mtvInfo.
            ImageView ivDelete = (ImageView) ViewBindings.findChildViewById(view, R.id.ivDelete);
            if (ivDelete != null) {
                missingId = R.id.mbCancel;
                MaterialButton mbCancel = (MaterialButton) ViewBindings.findChildViewById(view, R.id.mbCancel);
                if (mbCancel != null) {
                    missingId = R.id.mbOk;
                    MaterialButton mbOk = (MaterialButton) ViewBindings.findChildViewById(view, R.id.mbOk);
                    if (mbOk != null) {
                        missingId = R.id.mtvInfo;
                        MaterialTextView mtvInfo = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.mtvInfo);
                        if (mtvInfo != null) {
                            ScrollView root = (ScrollView) view;
                            binding = new InfoDialogBinding(root, ivDelete, mbCancel, mbOk, mtvInfo);
                            // The message is replaced only when host is non-null; otherwise the
                            // layout's own text stays. Example: deviceCount 3 selects
                            // delete_devices, while 1, 0 or a negative value selects
                            // delete_device.
                            if (getHost() != null) {
                                if (deviceCount > 1) {
                                    mtvInfo.setText(getString(R.string.delete_devices));
                                } else {
                                    mtvInfo.setText(getString(R.string.delete_device));
                                }
                            }
                            // Index 0 reports true and index 1 reports false through listener, so
                            // these must stay matched to OK and Cancel.
                            binding.mbOk.setOnClickListener(new DeleteDbDeviceClickListener(this, 0));
                            binding.mbCancel.setOnClickListener(new DeleteDbDeviceClickListener(this, 1));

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
            // Every failed lookup ends here, and the NullPointerException message names the
            // missing view's resource.
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return super.onCreateDialog(savedInstanceState);
    }
}
