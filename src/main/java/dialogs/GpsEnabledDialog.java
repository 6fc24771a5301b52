/*
 * Prompt shown when a scan is asked for while the device's location service is off: Wi-Fi
 * scanning needs location. Its positive button hands over to the listener (DialogActionListener
 * kind 0, which asks for the location permissions and then opens the location settings); cancel
 * just closes it.
 */
package dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.obriria.wifinetworkscanner.R;

import app.helpers.DialogActionListener;

public class GpsEnabledDialog extends DialogFragment {

    public DialogActionListener listener = null;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.gps_enabled_title)
                .setMessage(R.string.gps_enabled_message)
                .setPositiveButton(R.string.gps_enabled_action, listener)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
