/*
 * Holds the state that ShapeDrawable2 instances are built over: shape appearance, shadow, tints,
 * padding and transform values. One constructor starts from a shape with neutral defaults (scale
 * 1, alpha 255, no translation, fill and stroke), and the other copies an existing state.
 * newDrawable creates a ShapeDrawable2 backed by this state object.
 */
package app.shared;

import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.google.android.material.elevation.ElevationOverlayProvider;
import com.google.android.material.shape.ShapeAppearanceModel;

public class ShapeDrawableState extends Drawable.ConstantState  {
    public ShapeAppearanceModel shapeAppearance;

    public ElevationOverlayProvider shadowBuilder;

    public ShadowModel shadowModel;

    public ColorStateList fillTint = null;

    public ColorStateList strokeTint = null;

    public ColorStateList tintList = null;

    public PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;

    public Rect padding = null;

    public float cornerRadius;

    public float scaleX;

    public float scaleY;

    public int alpha;

    public float translationX;

    public float translationY;

    public int shapeType;

    public int shapeFlags;

    public Paint.Style paintStyle;

    public ShapeDrawableState(ShapeAppearanceModel shapeAppearance) {
        scaleX = 1f;
        scaleY = 1f;
        alpha = 255;
        translationX = 0f;
        translationY = 0f;
        shapeType = 0;
        shapeFlags = 0;
        paintStyle = Paint.Style.FILL_AND_STROKE;
        this.shapeAppearance = shapeAppearance;
        shadowBuilder = null;
    }

    /**
     * Shape appearance, shadow and tints are shared by reference with orig, but padding gets its
     * own Rect, so changing one state's padding leaves the other's alone.
     */
    public ShapeDrawableState(ShapeDrawableState orig) {
        scaleX = 1f;
        scaleY = 1f;
        alpha = 255;
        translationX = 0f;
        translationY = 0f;
        shapeType = 0;
        shapeFlags = 0;
        paintStyle = Paint.Style.FILL_AND_STROKE;
        shapeAppearance = orig.shapeAppearance;
        shadowModel = orig.shadowModel;
        shadowBuilder = orig.shadowBuilder;
        cornerRadius = orig.cornerRadius;
        fillTint = orig.fillTint;
        strokeTint = orig.strokeTint;
        tintMode = orig.tintMode;
        tintList = orig.tintList;
        alpha = orig.alpha;
        scaleX = orig.scaleX;
        shapeFlags = orig.shapeFlags;
        scaleY = orig.scaleY;
        translationX = orig.translationX;
        translationY = orig.translationY;
        shapeType = orig.shapeType;
        paintStyle = orig.paintStyle;
        if (orig.padding != null) {
            padding = new Rect(orig.padding);
        }
    }

    @Override
    public Drawable newDrawable() {
        // The drawable is built over this state object itself, not a copy, and starts with both
        // mutated flags set.
        ShapeDrawable2 drawable = new ShapeDrawable2(this);
        drawable.mutated = true;
        drawable.sizeMutated = true;
        return drawable;
    }

    @Override
    public final int getChangingConfigurations() {
        // Returning 0 declares no configuration changes that this state depends on.
        return 0;
    }
}
