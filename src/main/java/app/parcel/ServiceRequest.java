/*
 * The get-service request parcel of Play services (its constructor and fields are not public),
 * written by TypedParcelCreator.writeToParcel and read back by its kind 7.
 */
package app.parcel;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * The constructor swaps null scopes, extras, features and extraFeatures for empty values, so those
 * fields are never null after construction, while packageName, callback, account and
 * attributionTag may still be null.
 */
public final class ServiceRequest extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ServiceRequest> CREATOR = new TypedParcelCreator(7);
    /**
     * Both defaults have zero length, so one instance can be shared by every request without any
     * element to change.
     */
    public static final Scope[] DEFAULT_SCOPES = new Scope[0];
    public static final Feature[] DEFAULT_FEATURES = new Feature[0];

    public final int version;
    public final int uid;
    public final int pid;
    public final String packageName;
    public final IBinder callback;
    public final Scope[] scopes;
    public final Bundle extras;
    public final Account account;
    public final Feature[] features;
    public final Feature[] extraFeatures;
    public final boolean forceClose;
    public final int sessionType;
    public final boolean restricted;
    public final String attributionTag;

    public ServiceRequest(int version, int uid, int pid, String packageName, IBinder callback, Scope[] scopes, Bundle extras,
            Account account, Feature[] features, Feature[] extraFeatures, boolean forceClose, int sessionType,
            boolean restricted, String attributionTag) {
        this.version = version;
        this.uid = uid;
        this.pid = pid;
        this.packageName = packageName;
        this.callback = callback;
        this.scopes = scopes == null ? DEFAULT_SCOPES : scopes;
        // A new Bundle is made each time rather than shared, because a Bundle is mutable and one
        // request's additions would show in another's.
        this.extras = extras == null ? new Bundle() : extras;
        this.account = account;
        this.features = features == null ? DEFAULT_FEATURES : features;
        this.extraFeatures = extraFeatures == null ? DEFAULT_FEATURES : extraFeatures;
        this.forceClose = forceClose;
        this.sessionType = sessionType;
        this.restricted = restricted;
        this.attributionTag = attributionTag;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writing lives in TypedParcelCreator beside the kind 7 reader, so a field added to this
        // class must be added to both its write and its read there, in the same order.
        TypedParcelCreator.writeToParcel(this, dest, flags);
    }
}
