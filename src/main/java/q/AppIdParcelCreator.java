/*
 * Merged Parcelable creator (only kind 4 is constructed, as AppIdParcel.CREATOR): kind 4 reads an
 * AppIdParcel back from the tagged layout its writeToParcel writes (field 1 the id, 2 the version).
 */
package q;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import app.identity.AppIdParcel;

public final class AppIdParcelCreator implements Parcelable.Creator {
    public final int kind;

    public AppIdParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        switch (kind) {
            case 4: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                String appId = null;
                int version = 0;
                while (parcel.dataPosition() < end) {
                    int header = SafeParcelReader.readHeader(parcel);
                    switch (SafeParcelReader.getFieldId(header)) {
                        case 1:
                            appId = SafeParcelReader.createString(parcel, header);
                            break;
                        case 2:
                            version = SafeParcelReader.readInt(parcel, header);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new AppIdParcel(appId, version);
            }
            default:
                throw new IllegalArgumentException("No creator of kind " + kind);
        }
    }

    @Override
    public Object[] newArray(int size) {
        switch (kind) {
            case 4:
                return new AppIdParcel[size];
            default:
                throw new IllegalArgumentException("No creator of kind " + kind);
        }
    }
}
