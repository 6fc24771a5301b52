/*
 * The saved form of one named back stack (the fragment library's back-stack state, not public):
 * the fragments it holds and its transactions. TypedParcelCreator kind 23 reads it.
 */
package catalog;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import app.parcel.TypedParcelCreator;

public final class Section implements Parcelable {
    public static final Parcelable.Creator<Section> CREATOR = new TypedParcelCreator(23);

    public ArrayList<String> fragments;
    public ArrayList<Category> transactions;

    public Section() {
    }

    public Section(Parcel source) {
        fragments = source.createStringArrayList();
        transactions = source.createTypedArrayList(Category.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(fragments);
        dest.writeTypedList(transactions);
    }
}
