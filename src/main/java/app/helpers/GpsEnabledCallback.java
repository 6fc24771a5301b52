/*
 * Consumer run with a Boolean result. When the result is true, it shows a GpsEnabledDialog tagged
 * "dialog_gps_enabled" and wires the dialog's listener to the stored activity, launcher and view
 * model; false does nothing.
 */
package app.helpers;

import androidx.appcompat.app.AppCompatActivity;

import app.dialog.DialogViewModel;
import dialogs.GpsEnabledDialog;

import java.util.function.Consumer;

import androidx.activity.result.ActivityResultLauncher;

public final class GpsEnabledCallback implements Consumer {
    public final AppCompatActivity activity;
    public final ActivityResultLauncher<String[]> manager;
    public final DialogViewModel listener;

    public GpsEnabledCallback(AppCompatActivity activity, ActivityResultLauncher<String[]> manager, DialogViewModel listener) {
        this.activity = activity;
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public final void accept(Object value) {
        boolean enabled = false;
        if ((Boolean) value) {
            enabled = true;
        }

        if (enabled) {
            GpsEnabledDialog dialog = new GpsEnabledDialog();
            AppCompatActivity activity = this.activity;
            // Action code 0 selects which DialogActionListener behaviour this dialog gets, with
            // the other stored fields passed in to support it.
            dialog.listener = new DialogActionListener(activity, manager, listener, 0);
            NetworkUtils.showOnUiThread(activity, dialog, "dialog_gps_enabled");
        }

    }
}
