/*
 * The queue that shows one snackbar at a time: currentRecord is on screen, nextRecord waits. A
 * shown record gets a timeout message on the main-thread handler; SnackbarHandlerCallback turns
 * that message into cancelRecord(record, 2), the snackbar hides, onDismissed clears the current
 * slot and the next record is shown.
 */
package queue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import snackbar.SnackbarCallback;
import snackbar.SnackbarHandlerCallback;
import snackbar.SnackbarRecord;

public class SnackbarQueue {
    /** Durations as BaseTransientBottomBar names them. */
    public static final int LENGTH_INDEFINITE = -2;
    public static final int LENGTH_SHORT = -1;
    public static final int SHORT_DURATION_MS = 1500;
    public static final int LONG_DURATION_MS = 2750;

    private static SnackbarQueue instance;

    public final Object lock = new Object();
    public final Handler handler = new Handler(Looper.getMainLooper(), new SnackbarHandlerCallback(this));
    public SnackbarRecord currentRecord;
    public SnackbarRecord nextRecord;

    public static SnackbarQueue getInstance() {
        synchronized (SnackbarQueue.class) {
            if (instance == null) {
                instance = new SnackbarQueue();
            }
            return instance;
        }
    }

    public boolean isCurrent(SnackbarCallback callback) {
        return currentRecord != null && currentRecord.callback.get() == callback;
    }

    public boolean isNext(SnackbarCallback callback) {
        return nextRecord != null && nextRecord.callback.get() == callback;
    }

    /** Called by a snackbar once it is on screen: its timeout starts now. */
    public void onShown(SnackbarCallback callback) {
        synchronized (lock) {
            if (isCurrent(callback)) {
                scheduleTimeout(currentRecord);
            }
        }
    }

    /** Called by a snackbar once it has left the screen: the waiting one, if any, is shown. */
    public void onDismissed(SnackbarCallback callback) {
        synchronized (lock) {
            if (isCurrent(callback)) {
                currentRecord = null;
                if (nextRecord != null) {
                    showNext();
                }
            }
        }
    }

    /** Dismisses the snackbar of callback, whether it is showing or waiting. */
    public void dismiss(SnackbarCallback callback, int event) {
        synchronized (lock) {
            if (isCurrent(callback)) {
                cancelRecord(currentRecord, event);
            } else if (isNext(callback)) {
                cancelRecord(nextRecord, event);
            }
        }
    }

    /** Sends record's timeout message: none for LENGTH_INDEFINITE, else its own ms or the default. */
    public void scheduleTimeout(SnackbarRecord record) {
        if (record.duration == LENGTH_INDEFINITE) {
            return;
        }
        int durationMs = LONG_DURATION_MS;
        if (record.duration > 0) {
            durationMs = record.duration;
        } else if (record.duration == LENGTH_SHORT) {
            durationMs = SHORT_DURATION_MS;
        }
        handler.removeCallbacksAndMessages(record);
        handler.sendMessageDelayed(Message.obtain(handler, 0, record), durationMs);
    }

    /** Asks record's snackbar to hide; false when the snackbar is already gone. */
    public boolean cancelRecord(SnackbarRecord record, int event) {
        SnackbarCallback callback = record.callback.get();
        if (callback != null) {
            handler.removeCallbacksAndMessages(record);
            callback.dismiss(event);
            return true;
        }
        return false;
    }

    /** Moves nextRecord into the current slot and shows it. */
    public void showNext() {
        if (nextRecord != null) {
            currentRecord = nextRecord;
            nextRecord = null;
            SnackbarCallback callback = currentRecord.callback.get();
            if (callback != null) {
                callback.show();
            } else {
                currentRecord = null;
            }
        }
    }
}
