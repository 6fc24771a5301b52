/* Work posted to the UI thread of an activity; kind 3 shows a popup menu. */
package app.resources;

import android.app.Activity;

import androidx.appcompat.widget.PopupMenu;

public final class DispatchRunnable implements Runnable {
    private final Activity activity;
    private final int kind;
    private final Object target;

    public DispatchRunnable(Activity activity, int kind, Object target) {
        this.activity = activity;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3:
                if (!activity.isFinishing()) {
                    ((PopupMenu) target).show();
                }
                break;
        }
    }
}
