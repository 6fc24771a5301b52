/*
 * Turns the delete-app-data dialog's buttons into one onConfirm call on the owner's listener, then
 * dismisses the dialog. Index 0 is the cancel path and passes all false. Any other index reads the
 * three check boxes through the owner's binding, so binding must already be set when OK is
 * clicked.
 */
package app.dialog;

import android.view.View;

import com.google.android.material.checkbox.MaterialCheckBox;

/**
 * Listener for the Delete App Data dialog action buttons (OK / Cancel).
 */
public final class DeleteAppDataClickListener implements View.OnClickListener {

    public final int index;
    public final DeleteAppDataDialog owner;

    public DeleteAppDataClickListener(DeleteAppDataDialog owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0:
                //cancel
                if (owner.listener != null) owner.listener.onConfirm(false, false, false, false);
                owner.dismiss();
                break;
            default:
                //ok
                boolean isPrefAndDbChecked = ((MaterialCheckBox) owner.binding.mcbPrefAndDb).isChecked();
                boolean isFilesChecked = ((MaterialCheckBox) owner.binding.mcbFiles).isChecked();
                boolean isCacheChecked = ((MaterialCheckBox) owner.binding.mcbCache).isChecked();
                // True when either prefs-and-db or cache is checked, regardless of files. Example:
                // only files checked gives onConfirm(false, false, false, true), while cache and
                // files give (true, false, true, true).
                boolean isOnlyCacheOrPrefAndDbChecked = isPrefAndDbChecked || isCacheChecked;
                if (owner.listener != null) owner.listener.onConfirm(isOnlyCacheOrPrefAndDbChecked,
                        isPrefAndDbChecked, isCacheChecked, isFilesChecked);
                owner.dismiss();
                break;
        }
    }
}
