/*
 * Wraps a corner size in an AdjustedCornerSize shifted by the negated offset (stroke inset) of the
 * held ShapeDrawable2, returning RelativeCornerSize instances unchanged so the shift is never
 * applied twice.
 */
package app.shared;

import com.google.android.material.shape.AdjustedCornerSize;
import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.RelativeCornerSize;

public final class OffsetWrapper {
    public final ShapeDrawable2 drawable;

    public OffsetWrapper(ShapeDrawable2 drawable) {
        this.drawable=drawable;
    }

    public CornerSize wrapWithOffset(CornerSize drawable) {
        if (drawable instanceof RelativeCornerSize) {
            return drawable;
        }
        return new AdjustedCornerSize(-this.drawable.getOffset(), drawable);
    }
}
