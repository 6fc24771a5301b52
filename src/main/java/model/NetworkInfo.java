/*
 * One saved Wi-Fi network of the history: its SSID, how many devices are stored for it and the
 * label that says so. Parcelable through TypedParcelCreator kind 17, in the order its reader reads.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.TypedParcelCreator;

public class NetworkInfo implements Parcelable {
    public static final Parcelable.Creator<NetworkInfo> CREATOR = new TypedParcelCreator(17);

    public String ssid;
    public int count;
    /* "N devices" */
    public String summary;
    public boolean visible;
    public boolean selected;

    public NetworkInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(ssid);
        parcel.writeInt(count);
        parcel.writeString(summary);
        parcel.writeByte((byte) (visible ? 1 : 0));
    }
}
