/*
 * Exposes one slot of a ShapeDrawable2's insets array as a float property chosen by index. Reads
 * give 0 when the drawable has no insets. Writes change the slot only when the value differs, then
 * shift the owning MaterialButton's content by the scaled corner value (through the drawable's
 * size listener) and invalidate the drawable.
 */
package app.shared;

import androidx.dynamicanimation.animation.FloatPropertyCompat;

import app.holder.ValueHolder;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.shape.MaterialShapeDrawable;

public final class ButtonInsetProperty extends FloatPropertyCompat<MaterialShapeDrawable> {
    public final int index;

    public ButtonInsetProperty(int index) {
        super("cornerSizeAtIndex" + index);
        this.index = index;
    }

    @Override
    public final float getValue(MaterialShapeDrawable object) {
        // The cast requires the target to be a ShapeDrawable2; any other object throws
        // ClassCastException.
        ShapeDrawable2 materialButtonBackgroundDrawable = (ShapeDrawable2) object;
        float[] insets = materialButtonBackgroundDrawable.insets;
        if (insets != null) {
            return insets[this.index];
        }
        return 0.0f;
    }

    @Override
    public final void setValue(MaterialShapeDrawable object, float value) {
        ShapeDrawable2 materialButtonBackgroundDrawable = (ShapeDrawable2) object;
        float[] insets = materialButtonBackgroundDrawable.insets;
        if (insets != null) {
            int position = this.index;
            // Skipping an equal value avoids a redundant button update and invalidation when
            // nothing changed.
            if (insets[position] != value) {
                insets[position] = value;
                ValueHolder sizeListener = materialButtonBackgroundDrawable.sizeListener;
                if (sizeListener != null) {
                    float cornerSize = materialButtonBackgroundDrawable.getResolvedCornerSize();
                    MaterialButton materialButton = (MaterialButton) sizeListener.target;
                    // The shift is 11% of the resolved corner size, truncated; for example, a corner
                    // size of 20 gives 2.2 and so 2. The paddings and invalidate change only when
                    // this number changes.
                    int scaledSize = (int) (cornerSize * 0.11F);
                    if (sizeListener.opticalShift != scaledSize) {
                        sizeListener.opticalShift = scaledSize;
                        sizeListener.shiftContent(materialButton);
                        materialButton.invalidate();
                    }
                }
                materialButtonBackgroundDrawable.invalidateSelf();
            }
        }
    }
}
