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

import com.google.android.material.snackbar.SnackbarContentLayout;
import com.obriria.wifinetworkscanner.R;

public final class AccessibleSnackbarManager extends BaseSnackbar {

    public static final int[] styleAttrs = new int[]{R.attr.snackbarButtonStyle, R.attr.snackbarTextViewStyle};
    public final AccessibilityManager accessibilityManager;

    public AccessibleSnackbarManager(Context context, ViewGroup targetParent, SnackbarContentLayout content, SnackbarContentLayout contentCallback) {
        super(context, targetParent, content, contentCallback);
        // Looked up from targetParent's own context rather than the context argument, and kept for
        // the object's lifetime.
        this.accessibilityManager = (AccessibilityManager) targetParent.getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
    }

    /** Returns the timeout recommended by the accessibility settings, or 0 below API 29. */
    public final int getRecommendedTimeout() {
        if (Build.VERSION.SDK_INT >= 29) {
            // With 0 as the original timeout the call returns 0 unless the user has chosen a
            // content timeout; the flags declare that the snackbar shows icons and text.
            return this.accessibilityManager.getRecommendedTimeoutMillis(0, AccessibilityManager.FLAG_CONTENT_ICONS | AccessibilityManager.FLAG_CONTENT_TEXT);
        } else return 0;
    }
}
