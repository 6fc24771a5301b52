/*
 * Stand-in for the ads SDK's interstitial parameters parcel (field 17 of AdOverlayInfoParcel):
 * flags, a string, a float and an int in fields 2 to 10, read back by TypedParcelCreator kind 14.
 */
package accessibility;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import app.parcel.TypedParcelCreator;

public final class AccessibilityOptions extends AbstractSafeParcelable {
    public static final Parcelable.Creator<AccessibilityOptions> CREATOR = new TypedParcelCreator(14);

    public final boolean first;
    public final boolean second;
    public final String text;
    public final boolean third;
    public final float ratio;
    public final int orientation;
    public final boolean fourth;
    public final boolean fifth;
    public final boolean sixth;

    public AccessibilityOptions(boolean first, boolean second, String text, boolean third, float ratio, int orientation, boolean fourth, boolean fifth, boolean sixth) {
        this.first = first;
        this.second = second;
        this.text = text;
        this.third = third;
        this.ratio = ratio;
        this.orientation = orientation;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeBoolean(dest, 2, first);
        SafeParcelWriter.writeBoolean(dest, 3, second);
        SafeParcelWriter.writeString(dest, 4, text, false);
        SafeParcelWriter.writeBoolean(dest, 5, third);
        SafeParcelWriter.writeFloat(dest, 6, ratio);
        SafeParcelWriter.writeInt(dest, 7, orientation);
        SafeParcelWriter.writeBoolean(dest, 8, fourth);
        SafeParcelWriter.writeBoolean(dest, 9, fifth);
        SafeParcelWriter.writeBoolean(dest, 10, sixth);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
