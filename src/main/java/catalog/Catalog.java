/*
 * The saved form of a fragment manager (the fragment library's manager state, not public): the
 * active and added fragments, the back stack, its index, the primary fragment, the saved back
 * stacks by name and the fragments waiting for results. TypedParcelCreator kind 25 reads it in
 * this order.
 */
package catalog;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import app.parcel.TypedParcelCreator;

public final class Catalog implements Parcelable {
    public static final Parcelable.Creator<Catalog> CREATOR = new TypedParcelCreator(25);

    public ArrayList<String> keys;
    public ArrayList<String> values;
    public Category[] categories;
    public int count;
    public String title;
    public List<String> tags;
    public List<Section> sections;
    public List<Label> labels;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(keys);
        dest.writeStringList(values);
        dest.writeTypedArray(categories, flags);
        dest.writeInt(count);
        dest.writeString(title);
        dest.writeStringList(tags);
        dest.writeTypedList(sections);
        dest.writeTypedList(labels);
    }
}
