/*
 * What the snackbar queue (queue.SnackbarQueue) calls on a queued snackbar: show() when its turn
 * comes, dismiss(event) when it times out or is replaced. The snackbar reports back through the
 * queue's onShown and onDismissed.
 */
package snackbar;

public interface SnackbarCallback {
    void show();

    void dismiss(int event);
}
