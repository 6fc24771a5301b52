/*
 * Holds an immutable app id and version that can be written to a Parcel, with CREATOR used to read
 * them back.
 */
package app.identity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import q.AppIdParcelCreator;
import writer.ParcelWriter;

public final class AppIdParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<AppIdParcel> CREATOR = new AppIdParcelCreator(4);
    public final String appId;
    public final int version;

    public AppIdParcel(String str, int i) {
        this.appId = str;
        this.version = i;
    }

    @Override // AbstractSafeParcelable, android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        // The value from this call is passed to finishObjectHeader after the last field, so both
        // field writes happen between the two calls.
        int beginObjectHeader = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, this.appId, false);
        ParcelWriter.writeFixedHeader(parcel, 2, 4);
        parcel.writeInt(this.version);
        SafeParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
    }
}
