/*
 * The saved state of a checkable view with an optional colour (Material's check box state, whose
 * class is private): the view's own state, then the colour as a value. TypedParcelCreator kind 13
 * reads it back.
 */
package color;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import app.parcel.TypedParcelCreator;

public final class ColorSelection extends View.BaseSavedState {
    public static final Parcelable.Creator<ColorSelection> CREATOR = new TypedParcelCreator(13);

    public Integer color;

    public ColorSelection(Parcelable superState) {
        super(superState);
    }

    /** Reads the view's own state; the caller reads color after it. */
    public ColorSelection(Parcel source) {
        super(source);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeValue(color);
    }
}
