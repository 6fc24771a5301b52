/* The port scanner lists the open ports of one device: a server opened here on 127.0.0.1
 * and not a port that was just closed; the button stops and restarts the scan. */
package com.obriria.wifinetworkscanner.ports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.ServerSocket;

import model.DeviceInfo;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import testutil.AppState;

@RunWith(RobolectricTestRunner.class)
public class PortScannerActivityTest {
    @Before
    public void setUp() {
        AppState.reset();
    }

    @Test
    public void listsTheOpenPortAndNotAClosedOne() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        int closed;
        try (ServerSocket gone = new ServerSocket(0, 50, loopback)) {
            closed = gone.getLocalPort();
        }
        try (ServerSocket server = new ServerSocket(0, 50, loopback)) {
            DeviceInfo device = new DeviceInfo();
            device.ssid = "HomeNet";
            device.ip = "127.0.0.1";
            PortScannerActivity activity = Robolectric.buildActivity(PortScannerActivity.class,
                    new Intent(context, PortScannerActivity.class).putExtra("device_object", device)).setup().get();
            for (int i = 0; i < 2400 && PortScannerActivity.isScanning; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertFalse(PortScannerActivity.isScanning);
            assertTrue(activity.openPorts.contains(server.getLocalPort()));
            assertFalse(activity.openPorts.contains(closed));
            assertEquals(activity.openPorts.size(), activity.portAdapter.getCount());
            assertEquals(activity.getString(com.obriria.wifinetworkscanner.R.string.port_open, server.getLocalPort()),
                    activity.portAdapter.getItem(activity.openPorts.indexOf(server.getLocalPort())));
            activity.binding.scanButton.performClick();
            assertTrue(PortScannerActivity.isScanning);
            assertEquals(View.VISIBLE, activity.binding.progressBar.getVisibility());
            activity.binding.scanButton.performClick();
            assertFalse(PortScannerActivity.isScanning);
            assertEquals(View.GONE, activity.binding.progressBar.getVisibility());
        }
    }
}
