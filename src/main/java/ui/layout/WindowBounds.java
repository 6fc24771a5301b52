/*
 * Returns the bounds of the window that windowManager currently reports through its window
 * metrics.
 */
package ui.layout;

import android.graphics.Rect;
import android.view.WindowManager;

public abstract class WindowBounds {
    public static Rect getWindowBounds(WindowManager windowManager) {
        return windowManager.getCurrentWindowMetrics().getBounds();
    }
}
