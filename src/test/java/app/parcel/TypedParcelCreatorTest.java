/* TypedParcelCreator reads back what each type writes: the app's models and SafeParcel kinds. */
package app.parcel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.MethodInvocation;
import com.google.android.gms.common.internal.RootTelemetryConfiguration;
import com.google.android.gms.common.internal.TelemetryData;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import model.DeviceInfo;
import model.NetworkInfo;
import testutil.AppState;

@RunWith(RobolectricTestRunner.class)
public class TypedParcelCreatorTest {
    @Before
    public void setUp() {
        AppState.reset();
    }

    /**
     * Marshals only what writeToParcel produces, so two objects can be compared byte for byte.
     */
    private static byte[] bytes(Parcelable value) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        byte[] bytes = parcel.marshall();
        parcel.recycle();
        return bytes;
    }

    /** Writes value, reads it back through kind, and checks that the copy writes the same bytes. */
    private static Object roundTrip(Parcelable value, int kind) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Parcelable copy = (Parcelable) new TypedParcelCreator(kind).createFromParcel(parcel);
        assertEquals(parcel.dataSize(), parcel.dataPosition());
        parcel.recycle();
        assertArrayEquals(bytes(value), bytes(copy));
        return copy;
    }

    @Test
    public void deviceAndNetworkTravelAsIntentExtras() {
        // Every field is set except dns2 and selected, which checks that unset values survive the
        // trip.
        DeviceInfo device = new DeviceInfo();
        device.id = 7;
        device.type = 3;
        device.myDevice = 1;
        device.position = 2;
        device.ssid = "HomeNet";
        device.name = "Router";
        device.mac = "aa:bb:cc:dd:ee:ff";
        device.host = "gw.lan";
        device.ip = "127.0.0.1";
        device.mask = "255.255.255.0";
        device.gateway = "127.0.0.1";
        device.dns1 = "127.0.0.53";
        device.online = true;
        device.marked = true;
        NetworkInfo network = new NetworkInfo();
        network.ssid = "HomeNet";
        network.count = 4;
        network.summary = "4 devices";
        network.visible = true;
        ArrayList<NetworkInfo> networks = new ArrayList<>(List.of(network));

        // The models go through a whole Intent parcel, the way they travel as extras between
        // screens.
        Intent intent = new Intent().putExtra("device_object", device).putParcelableArrayListExtra("retain_list", networks);
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent received = Intent.CREATOR.createFromParcel(parcel);
        // Without this class loader the extras could not rebuild DeviceInfo.
        received.setExtrasClassLoader(DeviceInfo.class.getClassLoader());
        DeviceInfo copy = received.getParcelableExtra("device_object");
        assertEquals(List.of(7, 3, 1, 2), List.of(copy.id, copy.type, copy.myDevice, copy.position));
        assertEquals(List.of("HomeNet", "Router", "aa:bb:cc:dd:ee:ff", "gw.lan", "127.0.0.1", "255.255.255.0", "127.0.0.1", "127.0.0.53"),
                List.of(copy.ssid, copy.name, copy.mac, copy.host, copy.ip, copy.mask, copy.gateway, copy.dns1));
        // The unset dns2 comes back null and selected comes back false.
        assertEquals(null, copy.dns2);
        assertEquals(List.of(true, false, true), List.of(copy.online, copy.selected, copy.marked));
        NetworkInfo networkCopy = (NetworkInfo) received.getParcelableArrayListExtra("retain_list").get(0);
        assertEquals("HomeNet", networkCopy.ssid);
        assertEquals(4, networkCopy.count);
        assertEquals("4 devices", networkCopy.summary);
        assertTrue(networkCopy.visible);
        // newArray gives a DeviceInfo[] of the requested length, not an Object[].
        assertEquals(DeviceInfo[].class, DeviceInfo.CREATOR.newArray(2).getClass());
    }

    @Test
    public void safeParcelKindsReadWhatTheLibraryWrites() {
        MethodInvocation call = new MethodInvocation(1, 2, 3, 40L, 50L, "module", "entry", 8, 9);
        // Kind 0 reads TelemetryData, kind 1 MethodInvocation and kind 4
        // RootTelemetryConfiguration.
        TelemetryData telemetry = (TelemetryData) roundTrip(new TelemetryData(5, List.of(call)), 0);
        assertEquals(5, telemetry.zaa());
        assertEquals(1, telemetry.zab().size());
        roundTrip(call, 1);
        RootTelemetryConfiguration root = (RootTelemetryConfiguration) roundTrip(new RootTelemetryConfiguration(2, true, false, 3000, 20), 4);
        assertEquals(3000, root.getBatchPeriodMillis());
        assertTrue(root.getMethodInvocationTelemetryEnabled());
    }

    @Test
    public void serviceRequestWrittenAndReadBack() {
        Bundle extras = new Bundle();
        extras.putString("k", "v");
        Feature feature = new Feature("app_set_id", 1L);
        // The extra-features argument is null here and comes back as an empty array, while the
        // byte check in roundTrip still passes.
        ServiceRequest request = new ServiceRequest(6, 10, 20, "com.obriria.wifinetworkscanner", null,
                new Scope[]{new Scope("email")}, extras, new Account("a@b.c", "com.google"), new Feature[]{feature},
                null, true, 2, false, "tag");
        // Kind 7 reads a ServiceRequest.
        ServiceRequest copy = (ServiceRequest) roundTrip(request, 7);
        assertEquals(List.of(6, 10, 20, 2), List.of(copy.version, copy.uid, copy.pid, copy.sessionType));
        assertEquals("com.obriria.wifinetworkscanner", copy.packageName);
        assertEquals(new Scope("email"), copy.scopes[0]);
        assertEquals("v", copy.extras.getString("k"));
        assertEquals("a@b.c", copy.account.name);
        assertEquals(feature, copy.features[0]);
        assertEquals(0, copy.extraFeatures.length);
        assertTrue(copy.forceClose);
        assertEquals("tag", copy.attributionTag);
    }
}
