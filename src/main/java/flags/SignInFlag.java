/*
 * A Play services options parcel of one flag (field 1; its library class has no public
 * constructor), read back by TypedParcelCreator kind 8.
 */
package flags;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import app.parcel.TypedParcelCreator;

public final class SignInFlag extends AbstractSafeParcelable {
    public static final Parcelable.Creator<SignInFlag> CREATOR = new TypedParcelCreator(8);

    public final boolean supported;

    public SignInFlag(boolean supported) {
        this.supported = supported;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeBoolean(dest, 1, supported);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
