/* The saved devices of one network: sorted, sort dialog, search, select-and-delete, the row
 * menu's delete, and back. */
package com.obriria.wifinetworkscanner.dbdevices;

import static app.scan.ui.HistoryPageTest.store;
import static app.scan.ui.HistoryPageTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import org.robolectric.RuntimeEnvironment;

import app.devicelist.DeviceListAdapter;
import app.devicelist.DeviceViewHolder;
import app.network.DeviceRepository;
import com.google.android.gms.internal.ads.ct;
import com.obriria.wifinetworkscanner.R;
import com.obriria.wifinetworkscanner.main.MainActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import model.DeviceInfo;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import testutil.AppState;

@RunWith(RobolectricTestRunner.class)
public class DbDevicesActivityTest {
    private Context context;
    private DbDevicesActivity activity;
    private DeviceListAdapter adapter;

    @Before
    public void setUp() throws Exception {
        AppState.reset();
        context = RuntimeEnvironment.getApplication();
        DeviceRepository.getPreferences(context).edit().putBoolean("policy_accepted", true)
                .putInt("get_device_sort", 2).apply();
        store(context, "HomeNet", "127.0.0.30", "127.0.0.4", "127.0.0.200");
        store(context, "Cafe", "127.0.0.9");
        Robolectric.buildActivity(MainActivity.class).setup(); // the screen the saved devices open from
        activity = Robolectric.buildActivity(DbDevicesActivity.class,
                new Intent(context, DbDevicesActivity.class).putExtra("wifi_ssid_name", "HomeNet")).setup().get();
        adapter = activity.adapter;
        waitFor(() -> adapter.items.size() == 3);
    }

    private List<String> shownIps() {
        List<String> ips = new ArrayList<>();
        for (Object item : adapter.items) {
            ips.add(((DeviceInfo) item).ip);
        }
        return ips;
    }

    private DeviceViewHolder row(int position) {
        DeviceViewHolder holder = (DeviceViewHolder) adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    /* Taps an item of the popup menu shown last, as a finger does: through its list. */
    private static void clickPopupItem(String title) {
        List<View> windows = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        AdapterView<?> list = find(windows.get(windows.size() - 1), AdapterView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (title.contentEquals(((MenuItem) list.getAdapter().getItem(i)).getTitle())) {
                list.performItemClick(null, i, list.getItemIdAtPosition(i));
                return;
            }
        }
        throw new AssertionError("no popup item " + title);
    }

    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private Toolbar toolbar() {
        return (Toolbar) ((ct) adapter.binding).o;
    }

    private static int stored(Context context) {
        return new DeviceRepository(context, false).getDevicesForSsid("HomeNet").size();
    }

    @Test
    public void sortDialogAndSearchChangeTheList() throws Exception {
        toolbar().getMenu().performIdentifierAction(R.id.action_sort_by, 0);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog sort = (AlertDialog) ShadowDialog.getLatestDialog();
        View byIp = sort.findViewById(4);
        ((RadioGroup) byIp.getParent()).check(4);
        sort.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, DeviceRepository.getPreferences(context).getInt("get_device_sort", 0));
        assertEquals(List.of("127.0.0.4", "127.0.0.30", "127.0.0.200"), shownIps());
        assertEquals(3, stored(context));
        // an IPv6 address (a restored backup's) sorts after the IPv4 ones
        List<DeviceInfo> mixed = new ArrayList<>();
        for (String ip : new String[] {"fe80::1", "127.0.0.30", "::1", "127.0.0.4"}) {
            mixed.add(new DeviceInfo());
            mixed.get(mixed.size() - 1).ip = ip;
        }
        adapter.sortDevices(mixed);
        assertEquals(List.of("127.0.0.4", "127.0.0.30", "::1", "fe80::1"), mixed.stream().map(d -> d.ip).toList());

        toolbar().getMenu().performIdentifierAction(R.id.action_search, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        SearchView search = (SearchView) adapter.searchView;
        search.setQuery("0.20", false);
        waitFor(() -> adapter.items.size() == 1);
        assertEquals("127.0.0.200", shownIps().get(0));
        search.setQuery("", false);
        waitFor(() -> adapter.items.size() == 3);
    }

    @Test
    public void selectionAndRowMenuDeleteFromListAndStore() throws Exception {
        row(0).itemView.performLongClick();
        row(1).itemView.performClick();
        assertEquals("2 selected", toolbar().getTitle().toString());
        toolbar().getMenu().performIdentifierAction(R.id.action_delete, 0);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.mbOk).performClick();
        waitFor(() -> adapter.items.size() == 1 && stored(context) == 1);
        assertEquals(List.of("127.0.0.200"), shownIps());

        row(0).popUpMenu.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        clickPopupItem("Delete");
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.mbOk).performClick();
        waitFor(() -> adapter.items.isEmpty() && stored(context) == 0);
        assertEquals(1, new DeviceRepository(context, false).getNetworks().size());

        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
