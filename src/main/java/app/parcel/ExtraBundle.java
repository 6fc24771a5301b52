/*
 * The connection-info parcel of Play services (its fields are not public): extras, the
 * available features, a count and the telemetry configuration, in fields 1 to 4 as
 * TypedParcelCreator kind 5 reads them.
 */
package app.parcel;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.ConnectionTelemetryConfiguration;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class ExtraBundle extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ExtraBundle> CREATOR = new TypedParcelCreator(5);

    public Bundle extras;
    public Feature[] items;
    public int count;
    public ConnectionTelemetryConfiguration route;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeBundle(dest, 1, extras, false);
        SafeParcelWriter.writeTypedArray(dest, 2, items, flags, false);
        SafeParcelWriter.writeInt(dest, 3, count);
        SafeParcelWriter.writeParcelable(dest, 4, route, flags, false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
