/*
 * Holds an immutable app id and version that can be written to a Parcel, with CREATOR used to read
 * them back.
 */
package app.identity;

import android.os.Parcel;
import android.os.Parcelable;

import q.n0_2;

public final class AppIdParcel extends c5.a_2 {
    public static final Parcelable.Creator<AppIdParcel> CREATOR = new n0_2(4);
    public final String appId;
    public final int version;

    public AppIdParcel(String str, int i) {
        this.appId = str;
        this.version = i;
    }

    @Override // c5.a_2, android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        // The value from this call is passed to l0 after the last field, so both field writes
        // happen between the two calls.
        int beginObjectHeader = g5.a_2.i0(parcel, 20293);
        g5.a_2.X(parcel, 1, this.appId);
        g5.a_2.f0(parcel, 2, 4);
        parcel.writeInt(this.version);
        g5.a_2.l0(parcel, beginObjectHeader);
    }
}
