/*
 * Reports the delete-device choice to the owner's BooleanCallback. Index 0 sends true and any
 * other index sends false, and the call is skipped when no listener is set. Either way the owner
 * dialog is then dismissed.
 */
package app.dialog;

import android.view.View;

/**
 * Listener for the Delete Database dialog action buttons.
 */
public final class DeleteDbDeviceClickListener implements View.OnClickListener {

    public final int index;
    public final DeleteDbDeviceDialog owner;

    public DeleteDbDeviceClickListener(DeleteDbDeviceDialog owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0:
                //ok
                if (owner.listener != null) owner.listener.onConfirm(true);
                owner.dismiss();
                break;

            default:
                //cancel
                if (owner.listener != null) owner.listener.onConfirm(false);
                owner.dismiss();
                break;
        }
    }
}
