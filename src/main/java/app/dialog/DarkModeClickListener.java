/*
 * Handles the two dark-mode dialog buttons. Index 0 saves the owner's darkModeType to shared
 * preferences under dark_mode_type and reports true, while any other index reports false without
 * saving. Both paths then dismiss the owner dialog.
 */
package app.dialog;

import android.content.SharedPreferences;
import android.view.View;

import app.network.DeviceRepository;

/**
 * Listener for the Dark Mode dialog action buttons (OK / Cancel).
 */
public final class DarkModeClickListener implements View.OnClickListener {

    public final int index;
    public final DarkModeDialog owner;

    public DarkModeClickListener(DarkModeDialog owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0:
                // ok button
                SharedPreferences.Editor editor =
                        DeviceRepository.getPreferences(owner.preferences.context).edit();
                // Saves whatever darkModeType the owner holds at click time. apply() updates
                // memory at once but writes to disk asynchronously, so the callback below can run
                // before the write completes.
                editor.putInt("dark_mode_type", owner.darkModeType);
                editor.apply();
                if (owner.callback != null)
                    owner.callback.onConfirm(true);
                owner.dismiss();
                break;

            default:
                // cancel button
                if (owner.callback != null)
                    owner.callback.onConfirm(false);
                owner.dismiss();
                break;
        }
    }
}
