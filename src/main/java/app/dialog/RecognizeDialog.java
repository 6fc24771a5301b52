/*
 * Settings dialog that explains vendor recognition (the maker's name looked up from a device's
 * MAC address) before its switch is unlocked. Yes answers true to the callback, which stores
 * recognize_dialog and unlocks the switch; no answers false and leaves the row locked.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.obriria.wifinetworkscanner.R;

import app.settings.listeners.SettingsDialogCallback;

public class RecognizeDialog extends DialogFragment {

    public SettingsDialogCallback callback = null;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.recognize_title)
                .setMessage(R.string.recognize_message)
                .setPositiveButton(android.R.string.yes, (dialog, which) -> {
                    if (callback != null) callback.onConfirm(true);
                })
                .setNegativeButton(android.R.string.no, (dialog, which) -> {
                    if (callback != null) callback.onConfirm(false);
                })
                .create();
    }
}
