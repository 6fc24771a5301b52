/*
 * Settings dialog that picks the character shown between the bytes of a MAC address. OK stores
 * the choice as mac_separator (read by DeviceRepository.getMacSeparator) and answers true to the
 * callback; cancel answers false and stores nothing.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.obriria.wifinetworkscanner.R;

import java.util.Arrays;

import app.network.DeviceRepository;
import app.settings.listeners.SettingsDialogCallback;

public class MacSeparatorDialog extends DialogFragment {

    /** The separators offered, in the order of R.array.mac_separator_names. */
    public static final String[] SEPARATORS = {":", "-", " "};

    public SettingsDialogCallback callback = null;
    public int selected;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String current = new DeviceRepository(requireContext(), false).getMacSeparator();
        selected = Math.max(0, Arrays.asList(SEPARATORS).indexOf(current));
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.settings_mac_separator)
                .setSingleChoiceItems(R.array.mac_separator_names, selected, (dialog, which) -> selected = which)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    DeviceRepository.getPreferences(requireContext()).edit()
                            .putString("mac_separator", SEPARATORS[selected]).apply();
                    if (callback != null) callback.onConfirm(true);
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                    if (callback != null) callback.onConfirm(false);
                })
                .create();
    }
}
