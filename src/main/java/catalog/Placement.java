/*
 * The saved form of one fragment (the fragment library's fragment state, not public): its class,
 * id, where it was placed and its flags. TypedParcelCreator kind 26 reads it.
 */
package catalog;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.TypedParcelCreator;

/**
 * A Parcel carries no field names, so writeToParcel and the Placement(Parcel) constructor must
 * keep the same eleven values in the same order; moving or adding one in only one of them shifts
 * every later read.
 */
public final class Placement implements Parcelable {
    /**
     * Reading goes through the shared creator's kind 26 branch.
     */
    public static final Parcelable.Creator<Placement> CREATOR = new TypedParcelCreator(26);

    public String className;
    public String who;
    public boolean fromLayout;
    public int fragmentId;
    public int containerId;
    public String tag;
    public boolean retainInstance;
    public boolean removing;
    public boolean detached;
    public boolean hidden;
    public int maxLifecycleState;

    /**
     * Leaves every field at its default, for callers that fill the public fields one by one before
     * writing.
     */
    public Placement() {
    }

    public Placement(Parcel source) {
        className = source.readString();
        who = source.readString();
        // A boolean is read back as true for any nonzero int, and writeToParcel writes it as 1 or
        // 0.
        fromLayout = source.readInt() != 0;
        fragmentId = source.readInt();
        containerId = source.readInt();
        tag = source.readString();
        retainInstance = source.readInt() != 0;
        removing = source.readInt() != 0;
        detached = source.readInt() != 0;
        hidden = source.readInt() != 0;
        maxLifecycleState = source.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(className);
        dest.writeString(who);
        dest.writeInt(fromLayout ? 1 : 0);
        dest.writeInt(fragmentId);
        dest.writeInt(containerId);
        dest.writeString(tag);
        dest.writeInt(retainInstance ? 1 : 0);
        dest.writeInt(removing ? 1 : 0);
        dest.writeInt(detached ? 1 : 0);
        dest.writeInt(hidden ? 1 : 0);
        // Written as a plain int, with no check of its range here; the reader takes whatever value
        // was stored.
        dest.writeInt(maxLifecycleState);
    }
}
