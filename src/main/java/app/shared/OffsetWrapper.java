/*
 * Wraps a drawable in an OffsetDrawable shifted by the negated offset of the held ShapeDrawable2,
 * returning AlreadyOffsetDrawable instances unchanged so the shift is never applied twice.
 */
package app.shared;

public final class OffsetWrapper {
    public final ShapeDrawable2 drawable;

    public OffsetWrapper(ShapeDrawable2 drawable) {
        this.drawable=drawable;
    }

    public BaseDrawable wrapWithOffset(BaseDrawable drawable) {
        if (drawable instanceof AlreadyOffsetDrawable) {
            return drawable;
        }
        return new OffsetDrawable(-this.drawable.getOffset(), drawable);
    }
}
