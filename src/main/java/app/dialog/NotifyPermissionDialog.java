/*
 * Settings dialog that explains why the hourly search needs to post notifications. Yes answers
 * true to the callback, which asks for POST_NOTIFICATIONS where the API needs it; no answers
 * false and changes nothing.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.obriria.wifinetworkscanner.R;

import app.settings.listeners.SettingsDialogCallback;

public class NotifyPermissionDialog extends DialogFragment {

    public SettingsDialogCallback callback = null;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.notify_permission_title)
                .setMessage(R.string.notify_permission_message)
                .setPositiveButton(android.R.string.yes, (dialog, which) -> {
                    if (callback != null) callback.onConfirm(true);
                })
                .setNegativeButton(android.R.string.no, (dialog, which) -> {
                    if (callback != null) callback.onConfirm(false);
                })
                .create();
    }
}
