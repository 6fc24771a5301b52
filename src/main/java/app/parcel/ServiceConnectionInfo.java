/*
 * The account-resolution answer parcel of Play services (its own class has no public
 * constructor): a version, the account accessor's binder, the connection result and two flags,
 * in fields 1 to 5 as TypedParcelCreator kind 3 reads them.
 */
package app.parcel;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * An immutable answer: every field is final and set once by the constructor, so a changed answer
 * means building a new instance.
 */
public final class ServiceConnectionInfo extends AbstractSafeParcelable {
    /**
     * Reading is delegated to the shared creator, and the kind passed here picks this class's
     * branch in it.
     */
    public static final Parcelable.Creator<ServiceConnectionInfo> CREATOR = new TypedParcelCreator(3);

    public final int version;
    public final IBinder accountAccessor;
    public final ConnectionResult connectionResult;
    public final boolean saveDefaultAccount;
    public final boolean fromCrossClientAuth;

    public ServiceConnectionInfo(int version, IBinder accountAccessor, ConnectionResult connectionResult, boolean saveDefaultAccount, boolean fromCrossClientAuth) {
        this.version = version;
        this.accountAccessor = accountAccessor;
        this.connectionResult = connectionResult;
        this.saveDefaultAccount = saveDefaultAccount;
        this.fromCrossClientAuth = fromCrossClientAuth;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // beginObjectHeader leaves room for the object's length, and finishObjectHeader at the end
        // fills it in, so a reader can skip field numbers it does not know; the field numbers, not
        // the write order, must stay stable.
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeInt(dest, 1, version);
        // With the last argument false, a null binder writes no field at all, so the reader keeps
        // its default; the connection result below is handled the same way.
        SafeParcelWriter.writeIBinder(dest, 2, accountAccessor, false);
        SafeParcelWriter.writeParcelable(dest, 3, connectionResult, flags, false);
        SafeParcelWriter.writeBoolean(dest, 4, saveDefaultAccount);
        SafeParcelWriter.writeBoolean(dest, 5, fromCrossClientAuth);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
