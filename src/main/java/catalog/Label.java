/*
 * A fragment waiting for an activity result (the fragment library's launched-fragment info, not
 * public): the fragment's id and the request code. TypedParcelCreator kind 24 reads it.
 */
package catalog;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.TypedParcelCreator;

public final class Label implements Parcelable {
    public static final Parcelable.Creator<Label> CREATOR = new TypedParcelCreator(24);

    public String name;
    public int level;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(level);
    }
}
