/*
 * Stand-in for the ads SDK's launcher intent info parcel (AdLauncherIntentInfoParcel), also read
 * as details.DeviceDetails by TypedParcelCreator kind 20: a link's URL, MIME type, package,
 * component, intent flags and two more strings (fields 2 to 8), an intent (9), the launch
 * listener's binder (10) and whether to launch directly (11). launchListener is the listener
 * given in code; one read from a parcel has only its binder.
 */
package app.device;

import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import app.parcel.TypedParcelCreator;

public final class DeviceDetails extends AbstractSafeParcelable {
    public static final Parcelable.Creator<DeviceDetails> CREATOR = new TypedParcelCreator(20);

    public final String url;
    public final String mimeType;
    public final String packageName;
    public final String componentName;
    public final String intentFlags;
    public final String option;
    public final String extra;
    public final Intent intent;
    public final IBinder listenerBinder;
    public final boolean directLaunch;
    public LaunchListener launchListener;

    public DeviceDetails(String url, String mimeType, String packageName, String componentName, String intentFlags, String option, String extra, Intent intent, IBinder listenerBinder, boolean directLaunch) {
        this.url = url;
        this.mimeType = mimeType;
        this.packageName = packageName;
        this.componentName = componentName;
        this.intentFlags = intentFlags;
        this.option = option;
        this.extra = extra;
        this.intent = intent;
        this.listenerBinder = listenerBinder;
        this.directLaunch = directLaunch;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeString(dest, 2, url, false);
        SafeParcelWriter.writeString(dest, 3, mimeType, false);
        SafeParcelWriter.writeString(dest, 4, packageName, false);
        SafeParcelWriter.writeString(dest, 5, componentName, false);
        SafeParcelWriter.writeString(dest, 6, intentFlags, false);
        SafeParcelWriter.writeString(dest, 7, option, false);
        SafeParcelWriter.writeString(dest, 8, extra, false);
        SafeParcelWriter.writeParcelable(dest, 9, intent, flags, false);
        SafeParcelWriter.writeIBinder(dest, 10, listenerBinder, false);
        SafeParcelWriter.writeBoolean(dest, 11, directLaunch);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
