/*
 * Handles timeout messages for the snackbar queue: a message with what 0 carries a SnackbarRecord,
 * which is cancelled under the manager's lock only while it is still current or next, so a stale
 * timeout does nothing.
 */
package snackbar;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import queue.SnackbarQueue;

public final class SnackbarHandlerCallback implements Handler.Callback {

    @NonNull public final SnackbarQueue manager;

    public SnackbarHandlerCallback(@NonNull SnackbarQueue manager) {
        this.manager = manager;
    }

    @Override
    public boolean handleMessage(@NonNull Message message) {
        switch (message.what) {
            case 0: {
                SnackbarRecord record = (SnackbarRecord) message.obj;
                synchronized (manager.lock) {
                    // Only cancel the record if it is still the current or the next one.
                    if (manager.currentRecord == record || manager.nextRecord == record) {
                        manager.cancelRecord(record, 2);
                    }
                    // True is returned even for a stale record, so the message counts as handled
                    // either way.
                    return true;
                }
            }
            default:
                // False lets the Handler fall back to its own handling for other what values.
                return false;
        }
    }
}
