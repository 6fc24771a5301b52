/*
 * Stand-in for the house-ads library's listener: called when a house ad is closed.
 */
package interfaces;

public interface OnAdResultListener {
    void onAdClose();
}
