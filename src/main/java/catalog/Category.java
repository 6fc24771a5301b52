/*
 * The saved form of one fragment transaction (the fragment library's back-stack record state,
 * not public): its operations, the fragments they touch, the transition, name and index.
 * TypedParcelCreator kind 22 reads it.
 */
package catalog;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import app.parcel.TypedParcelCreator;

public final class Category implements Parcelable {
    public static final Parcelable.Creator<Category> CREATOR = new TypedParcelCreator(22);

    public int[] ops;
    public ArrayList<String> fragmentWhos;
    public int transition;
    public String name;
    public int index;

    public Category() {
    }

    public Category(Parcel source) {
        ops = source.createIntArray();
        fragmentWhos = source.createStringArrayList();
        transition = source.readInt();
        name = source.readString();
        index = source.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeIntArray(ops);
        dest.writeStringList(fragmentWhos);
        dest.writeInt(transition);
        dest.writeString(name);
        dest.writeInt(index);
    }
}
