/* The details of a device: rows as the settings say; rename, type and icon, open in a
 * browser, the port scanner, and back with the changed device. */
package com.obriria.wifinetworkscanner.devicedetails;

import static app.scan.ui.HistoryPageTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import app.network.DeviceRepository;
import com.obriria.wifinetworkscanner.R;
import com.obriria.wifinetworkscanner.ports.PortScannerActivity;

import macvendor.VendorLookup;
import model.DeviceInfo;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import testutil.AppState;

@RunWith(RobolectricTestRunner.class)
public class DeviceDetailsActivityTest {
    private Context context;
    private DeviceInfo device;

    @Before
    public void setUp() {
        AppState.reset();
        context = RuntimeEnvironment.getApplication();
        DeviceRepository.getPreferences(context).edit().putBoolean("policy_accepted", true)
                .putString("last_sid_name", "HomeNet").putString("mac_separator", "-").apply();
        device = new DeviceInfo();
        device.ssid = "HomeNet";
        device.ip = "127.0.0.8";
        device.mac = "ae:12:34:56:78:9a";
        device.host = "printer.lan";
        device.gateway = "127.0.0.2";
        device.mask = "255.255.255.0";
        device.dns1 = "127.0.0.2";
        device.dns2 = "";
        device.myDevice = 3;
        device.online = true;
        new DeviceRepository(context, false).addDevice(device);
    }

    private DeviceDetailsActivity open(boolean showMac, boolean showHost) {
        DeviceRepository.getPreferences(context).edit().putBoolean("mac_hide", showMac)
                .putBoolean("show_host_name", showHost).apply();
        return Robolectric.buildActivity(DeviceDetailsActivity.class,
                new Intent(context, DeviceDetailsActivity.class).putExtra("device_object", device)).setup().get();
    }

    private static View byText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = byText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void rowsFollowTheSettings() {
        DeviceDetailsActivity shown = open(true, true);
        assertEquals(View.VISIBLE, shown.binding.llMac.getVisibility());
        assertEquals("AE-12-34-56-78-9A", shown.binding.mtvMac.getText().toString());
        assertEquals("printer.lan", shown.binding.mtvHostName.getText().toString());
        assertEquals("127.0.0.8", shown.binding.mtvIp.getText().toString());
        assertEquals("N/A", shown.binding.mtvDns2.getText().toString());
        assertEquals("Connected", shown.binding.mtvStatus.getText().toString());
        DeviceDetailsActivity hidden = open(false, false);
        assertEquals(View.GONE, hidden.binding.llMac.getVisibility());
        assertEquals(View.GONE, hidden.binding.llHostName.getVisibility());
    }

    @Test
    public void renameTypeBrowserPortsAndBackHandTheDeviceOn() throws Exception {
        DeviceDetailsActivity activity = open(true, true);
        activity.binding.tieDeviceName.setText(" ");
        activity.binding.mbSave.performClick();
        assertEquals("", new VendorLookup(context, device).getName());

        activity.binding.tieDeviceName.setText("MyPrinter");
        activity.binding.mbSave.performClick();
        DeviceInfo stored = (DeviceInfo) new DeviceRepository(context, false).getDevicesForSsid("HomeNet").get(0);
        assertEquals("MyPrinter", stored.name);

        activity.binding.llIcon.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        byText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Printer").performClick();
        assertEquals(11, new DeviceRepository(context, false).getDeviceType(stored));
        assertEquals(R.drawable.outline_printer_24, shadowOf(activity.binding.ivIcon.getDrawable()).getCreatedFromResId());

        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("http://127.0.0.8"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(view, browser);
        activity.binding.llWeb.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("http://127.0.0.8", started.getDataString());

        activity.binding.llPorts.performClick();
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PortScannerActivity.class.getName(), started.getComponent().getClassName());

        activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        DeviceInfo back = shadowOf(activity).getResultIntent().getParcelableExtra("device_object");
        assertNotNull(back);
        assertEquals("MyPrinter", back.name);
        assertEquals(11, back.type);
    }
}
