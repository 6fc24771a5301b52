/*
 * Button listener of the GPS dialog (kind 0): the positive answer asks for the fine and coarse
 * location permissions through the activity's launcher, whose result callback then opens the
 * location settings with the dialog view model.
 */
package app.helpers;

import android.Manifest;
import android.content.DialogInterface;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;

import app.dialog.DialogViewModel;

public final class DialogActionListener implements DialogInterface.OnClickListener {
    public final AppCompatActivity activity;
    public final ActivityResultLauncher<String[]> launcher;
    public final DialogViewModel dialogViewModel;
    public final int kind;

    public DialogActionListener(AppCompatActivity activity, ActivityResultLauncher<String[]> launcher,
                                DialogViewModel dialogViewModel, int kind) {
        this.activity = activity;
        this.launcher = launcher;
        this.dialogViewModel = dialogViewModel;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                if (which == DialogInterface.BUTTON_POSITIVE && launcher != null
                        && NetworkUtils.isActivityAlive(activity)) {
                    launcher.launch(new String[] {
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION });
                }
                break;
        }
    }
}
