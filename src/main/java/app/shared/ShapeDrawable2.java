/*
 * The shape drawable that ShapeDrawableState builds: a MaterialShapeDrawable over the state's shape
 * appearance, fill, stroke, tint, alpha, scale, padding and paint style, plus what Material 1.9
 * lacks: per-corner animated sizes (`insets`, corner order top-right, bottom-right, bottom-left,
 * top-left) that ButtonInsetProperty animates, the button listener told of their change, and the
 * path flags a new drawable starts with.
 */
package app.shared;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import app.holder.ValueHolder;

import com.google.android.material.shape.MaterialShapeDrawable;

public class ShapeDrawable2 extends MaterialShapeDrawable {
    public final ShapeDrawableState state;
    public float[] insets;
    public ValueHolder sizeListener;
    public boolean mutated;
    public boolean sizeMutated;

    public ShapeDrawable2(ShapeDrawableState state) {
        super(state.shapeAppearance);
        this.state = state;
        setFillColor(state.fillTint);
        setStrokeColor(state.strokeTint);
        setStrokeWidth(state.cornerRadius);
        if (state.tintList != null) {
            setTintList(state.tintList);
        }
        setTintMode(state.tintMode);
        setAlpha(state.alpha);
        setScale(state.scaleX);
        setPaintStyle(state.paintStyle);
        if (state.padding != null) {
            setPadding(state.padding.left, state.padding.top, state.padding.right, state.padding.bottom);
        }
    }

    @Override
    public Drawable.ConstantState getConstantState() {
        return state;
    }

    /**
     * Half of left corners minus right corners: the animated sizes when there are any, else the
     * resolved sizes of the shape.
     */
    public float getResolvedCornerSize() {
        if (insets != null) {
            return (insets[3] + insets[2] - insets[1] - insets[0]) / 2f;
        }
        return (getTopLeftCornerResolvedSize() + getBottomLeftCornerResolvedSize()
                - getTopRightCornerResolvedSize() - getBottomRightCornerResolvedSize()) / 2f;
    }

    /** Half the stroke width when a stroke is drawn, else 0: how far the stroke reaches inside. */
    public float getOffset() {
        boolean hasStroke = (getPaintStyle() == Paint.Style.FILL_AND_STROKE || getPaintStyle() == Paint.Style.STROKE)
                && getStrokeWidth() > 0;
        return hasStroke ? getStrokeWidth() / 2.0f : 0f;
    }
}
