/*
 * Reports the Wi-Fi dialog's button choice. Index 0 passes true to the owner's listener and
 * any other index passes false, each only when a listener is set. Both paths then dismiss the
 * dialog.
 */
package app.dialog;

import android.view.View;

/**
 * Listener for the Wi-Fi Disabled dialog action buttons.
 */
public final class WifiDisabledClickListener implements View.OnClickListener {

    public final int index;
    public final WifiDisabledDialog owner;

    public WifiDisabledClickListener(WifiDisabledDialog owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0:
                //ok button
                if (owner.listener != null)
                    owner.listener.onConfirm(true);
                // Called after the callback in both branches, so the result is delivered before
                // this listener dismisses the dialog.
                owner.dismiss();
                break;
            default:
                //cancel button
                if (owner.listener != null)
                    owner.listener.onConfirm(false);
                owner.dismiss();
                break;
        }
    }
}
