/* The home-screen widget shows the Wi-Fi's SSID and its stored device count, opens the app
 * on a tap, and shows the new count after a network is deleted from the history. (The background
 * search's refresh: SearchBroadcastReceiverTest.) */
package com.obriria.wifinetworkscanner.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.obriria.wifinetworkscanner.R;
import com.obriria.wifinetworkscanner.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.network.DeviceRepository;
import app.scan.ui.NetworkListAdapter;
import app.scan.ui.NetworkViewHolder;
import testutil.AppState;

import static testutil.AppState.connectWifi;
import static app.scan.ui.HistoryPageTest.store;
import static app.scan.ui.HistoryPageTest.waitFor;

/**
 * Each test runs on a new Robolectric application, and AppState.reset clears the static database,
 * preferences, adapters and WidgetProvider.instance that would otherwise carry over from an
 * earlier test.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetProviderTest {
    private Context context;
    /**
     * The inflated widget view that text() reads from; each test must assign it through addWidget
     * before calling text(), or text() throws a NullPointerException.
     */
    private View widget;

    @Before
    public void setUp() {
        AppState.reset();
        context = RuntimeEnvironment.getApplication();
        // Sets policy_accepted to true in the preferences DeviceRepository hands out; apply()
        // updates the in-memory preferences at once, so code that reads them later in the test
        // already sees the key set.
        DeviceRepository.getPreferences(context).edit().putBoolean("policy_accepted", true).apply();
    }

    private View addWidget() {
        // The shadow AppWidgetManager creates a widget of WidgetProvider with the widget_network
        // layout and returns its id; getViewFor gives the view for that id, and the tests poll
        // this same view for later updates.
        int id = shadowOf(AppWidgetManager.getInstance(context)).createWidget(WidgetProvider.class, R.layout.widget_network);
        return shadowOf(AppWidgetManager.getInstance(context)).getViewFor(id);
    }

    /**
     * Casts the view with that id to TextView, so it works only for the widget's text views.
     */
    private String text(int id) {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }

    @Test
    public void widgetShowsSsidAndCountAndOpensTheApp() throws Exception {
        connectWifi(context, "HomeNet");
        // The history holds two devices on HomeNet and one on Cafe, so the expected count of 2
        // shows that only the connected network's devices are counted, not all 3.
        store(context, "HomeNet", "127.0.0.5", "127.0.0.6");
        store(context, "Cafe", "127.0.0.7");
        widget = addWidget();
        // The count is polled rather than asserted at once; the SSID is checked only after this
        // wait succeeds.
        waitFor(() -> text(R.id.tvWidgetDevices).equals("2 devices"));
        assertEquals("HomeNet", text(R.id.tvWidgetSsid));

        // Clicking the widget's root layout must start MainActivity, read from the shadow
        // application's record of started activities.
        widget.findViewById(R.id.llWidget).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void widgetWithoutWifiSaysSo() throws Exception {
        // No connectWifi here, so the device has no Wi-Fi; HomeNet's stored device must not be
        // counted, giving "0 devices".
        store(context, "HomeNet", "127.0.0.5");
        widget = addWidget();
        waitFor(() -> text(R.id.tvWidgetSsid).equals(context.getString(R.string.widget_no_wifi)));
        assertEquals("0 devices", text(R.id.tvWidgetDevices));
    }

    @Test
    public void deletingTheNetworkRefreshesTheWidget() throws Exception {
        connectWifi(context, "HomeNet");
        store(context, "HomeNet", "127.0.0.5", "127.0.0.6");
        widget = addWidget();
        waitFor(() -> text(R.id.tvWidgetDevices).equals("2 devices"));
        // setup() takes MainActivity through create, start and resume, which fills
        // MainActivity.historyAdapter.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until the static history adapter exists and holds exactly one item, HomeNet, the
        // only network stored in this test.
        waitFor(() -> MainActivity.historyAdapter != null && MainActivity.historyAdapter.items.size() == 1);
        NetworkListAdapter adapter = (NetworkListAdapter) MainActivity.historyAdapter;
        // The test creates and binds a holder for position 0 by hand instead of finding a row on
        // screen, so the long click acts on HomeNet.
        NetworkViewHolder home = (NetworkViewHolder) adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(home, 0);
        home.itemView.performLongClick();
        // Runs the main looper's pending work so the dialog opened by the long click exists before
        // ShadowDialog.getLatestDialog reads it; its positive button then confirms the deletion.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // With HomeNet's devices deleted, the widget must drop from 2 to 0 devices without being
        // re-created, so the deletion itself pushes a widget update.
        waitFor(() -> text(R.id.tvWidgetDevices).equals("0 devices"));
    }
}
