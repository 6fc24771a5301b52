/*
 * Wraps a snackbar base with access to the system AccessibilityManager, so a snackbar's time on
 * screen can follow the user's accessibility timeout setting; the manager is looked up once at
 * construction and reused by getRecommendedTimeout.
 */
package snackbar;

import android.content.Context;
import android.os.Build;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.obriria.wifinetworkscanner.R;

import queue.SnackbarQueue;

public final class AccessibleSnackbarManager extends BaseTransientBottomBar<AccessibleSnackbarManager> {

    public static final int[] styleAttrs = new int[]{R.attr.snackbarButtonStyle, R.attr.snackbarTextViewStyle};
    public final AccessibilityManager accessibilityManager;
    /**
     * What queue.SnackbarQueue drives: show() puts this bar on screen, dismiss(event) takes it off
     * with that dismiss event.
     */
    public final SnackbarCallback managerCallback = new SnackbarCallback() {
        @Override
        public void show() {
            AccessibleSnackbarManager.this.show();
        }

        @Override
        public void dismiss(int event) {
            dispatchDismiss(event);
        }
    };

    {
        // The bar tells the queue when it is on screen (its timeout starts) and when it is gone
        // (the next one shows).
        addCallback(new BaseCallback<AccessibleSnackbarManager>() {
            @Override
            public void onShown(AccessibleSnackbarManager bar) {
                SnackbarQueue.getInstance().onShown(managerCallback);
            }

            @Override
            public void onDismissed(AccessibleSnackbarManager bar, int event) {
                SnackbarQueue.getInstance().onDismissed(managerCallback);
            }
        });
    }

    public AccessibleSnackbarManager(Context context, ViewGroup targetParent, SnackbarContentLayout content, SnackbarContentLayout contentCallback) {
        super(context, targetParent, content, contentCallback);
        // Looked up from targetParent's own context rather than the context argument, and kept for
        // the object's lifetime.
        this.accessibilityManager = (AccessibilityManager) targetParent.getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
    }

    /** Returns the timeout recommended by the accessibility settings, or the set duration below API 29 or for a code. */
    public final int getRecommendedTimeout() {
        // LENGTH_SHORT and LENGTH_INDEFINITE are codes, not milliseconds: they stay as set.
        if (Build.VERSION.SDK_INT >= 29 && getDuration() >= 0) {
            // The set duration is the original timeout, raised only when the user has chosen a
            // longer content timeout; the flags declare that the snackbar shows icons and text.
            return this.accessibilityManager.getRecommendedTimeoutMillis(getDuration(), AccessibilityManager.FLAG_CONTENT_ICONS | AccessibilityManager.FLAG_CONTENT_TEXT);
        } else return getDuration();
    }
}
