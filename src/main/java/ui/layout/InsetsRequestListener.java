/*
 * One-shot listener: on the view's first attach it unregisters itself and asks the view to apply
 * window insets again; detaching does nothing.
 */
package ui.layout;

import android.view.View;

public final class InsetsRequestListener implements View.OnAttachStateChangeListener {

    @Override
    public final void onViewDetachedFromWindow(View v) {

    }

    @Override
    public final void onViewAttachedToWindow(View v) {
        v.removeOnAttachStateChangeListener(this);
        v.requestApplyInsets();
    }
}
