/*
 * Stand-in for the ads SDK's version info parcel (VersionInfoParcel): the SDK version string, two
 * version numbers, whether the client jar is used (p) and whether it is the lite SDK. Read back by
 * TypedParcelCreator kind 28 (fields 2 to 6).
 */
package share;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import app.parcel.TypedParcelCreator;

public final class ShareOptions extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ShareOptions> CREATOR = new TypedParcelCreator(28);

    public final String afmaVersion;
    public final int buddyApkVersion;
    public final int clientJarVersion;
    /** Whether the client jar is used. */
    public final boolean p;
    public final boolean isLiteSdk;

    public ShareOptions(String afmaVersion, int buddyApkVersion, int clientJarVersion, boolean useClientJar, boolean isLiteSdk) {
        this.afmaVersion = afmaVersion;
        this.buddyApkVersion = buddyApkVersion;
        this.clientJarVersion = clientJarVersion;
        this.p = useClientJar;
        this.isLiteSdk = isLiteSdk;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeString(dest, 2, afmaVersion, false);
        SafeParcelWriter.writeInt(dest, 3, buddyApkVersion);
        SafeParcelWriter.writeInt(dest, 4, clientJarVersion);
        SafeParcelWriter.writeBoolean(dest, 5, p);
        SafeParcelWriter.writeBoolean(dest, 6, isLiteSdk);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
