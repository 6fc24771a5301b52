/*
 * Stand-in for an ads SDK options parcel (PublisherAdViewOptions-like): a flag and two binders
 * (fields 1 to 3), read back by TypedParcelCreator kind 9.
 */
package flags;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import app.parcel.TypedParcelCreator;

/**
 * Writes the flag and the two binders as safe-parcel fields 1, 2 and 3 inside one object header.
 */
public final class ConnectionFlags extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ConnectionFlags> CREATOR = new TypedParcelCreator(9);

    public final boolean manualImpressionsEnabled;
    public final IBinder first;
    public final IBinder second;

    public ConnectionFlags(boolean manualImpressionsEnabled, IBinder first, IBinder second) {
        this.manualImpressionsEnabled = manualImpressionsEnabled;
        this.first = first;
        this.second = second;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeBoolean(dest, 1, manualImpressionsEnabled);
        SafeParcelWriter.writeIBinder(dest, 2, first, false);
        SafeParcelWriter.writeIBinder(dest, 3, second, false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
