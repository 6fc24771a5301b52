/* A yes/no answer handed back by a dialog to whoever asked. */
package callbacks;

public interface BooleanCallback {
    void onConfirm(boolean confirmed);
}
