/*
 * Stand-in for a small ads SDK parcel of a string and a number (field 1 and 2), read back by
 * TypedParcelCreator kind 27.
 */
package search;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import app.parcel.TypedParcelCreator;

public final class SearchHint extends AbstractSafeParcelable {
    public static final Parcelable.Creator<SearchHint> CREATOR = new TypedParcelCreator(27);

    public final String text;
    public final int value;

    public SearchHint(String text, int value) {
        this.text = text;
        this.value = value;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeString(dest, 1, text, false);
        SafeParcelWriter.writeInt(dest, 2, value);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
