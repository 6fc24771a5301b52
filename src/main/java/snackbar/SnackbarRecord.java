/*
 * Holds a snackbar's duration and pause flag and reaches its callback only through a
 * WeakReference, so a queued record never keeps the callback alive.
 */
package snackbar;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

public final class SnackbarRecord {

    public int duration;
    public boolean paused;
    @NonNull public final WeakReference<SnackbarCallback> callback;

    public SnackbarRecord(int duration, @NonNull SnackbarCallback callback) {
        this.callback = new WeakReference<>(callback);
        this.duration = duration;
    }
}
