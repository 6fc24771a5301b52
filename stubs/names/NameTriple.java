/*
 * Stand-in for a small ads SDK parcel of three strings (fields 1 to 3), read back by
 * TypedParcelCreator kind 15.
 */
package names;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import app.parcel.TypedParcelCreator;

public final class NameTriple extends AbstractSafeParcelable {
    public static final Parcelable.Creator<NameTriple> CREATOR = new TypedParcelCreator(15);

    public final String first;
    public final String second;
    public final String third;

    public NameTriple(String first, String second, String third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeString(dest, 1, first, false);
        SafeParcelWriter.writeString(dest, 2, second, false);
        SafeParcelWriter.writeString(dest, 3, third, false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
