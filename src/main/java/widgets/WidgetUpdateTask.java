/*
 * Draws the home-screen widgets once the device count of the current network is known: the SSID
 * and "N devices" in the theme's colours, and a tap that opens the app.
 */
package widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.google.android.gms.internal.ads.ct;
import com.obriria.wifinetworkscanner.R;
import com.obriria.wifinetworkscanner.main.MainActivity;
import com.obriria.wifinetworkscanner.widget.WidgetProvider;

import java.util.function.Consumer;

import app.helpers.NetworkUtils;
import app.network.DeviceRepository;

/**
 * Holds everything needed to redraw the widgets, fixed at construction, and redraws all of them
 * when accept receives the device count.
 */
public class WidgetUpdateTask implements Consumer<Object> {
    public final WidgetProvider provider;
    public final boolean darkTheme;
    public final Context context;
    public final String ssid;
    public final DeviceRepository repository;
    public final int[] appWidgetIds;
    public final AppWidgetManager appWidgetManager;

    public WidgetUpdateTask(WidgetProvider provider, boolean darkTheme, Context context, String ssid,
                            DeviceRepository repository, int[] appWidgetIds, AppWidgetManager appWidgetManager) {
        this.provider = provider;
        this.darkTheme = darkTheme;
        this.context = context;
        this.ssid = ssid;
        this.repository = repository;
        this.appWidgetIds = appWidgetIds;
        this.appWidgetManager = appWidgetManager;
    }

    @Override
    public void accept(Object count) {
        // Any count that is not an Integer, null included, is shown as 0 devices.
        int devices = count instanceof Integer ? (Integer) count : 0;
        String name = ct.f(ssid);
        // When the result of ct.f is empty, the widget shows the no-Wi-Fi string instead of a
        // blank title.
        if (name.isEmpty()) {
            name = context.getString(R.string.widget_no_wifi);
        }
        // With the dark theme the text is light on a black background; otherwise it is dark on
        // white. All three colours are resolved once and shared by every widget.
        int textColor = NetworkUtils.getColorCompat(context, darkTheme ? R.color.dark_white : R.color.black_background);
        int accentColor = NetworkUtils.getColorCompat(context, darkTheme ? R.color.blue_cream : R.color.blue_status_bar);
        int background = NetworkUtils.getColorCompat(context, darkTheme ? R.color.black : R.color.white);

        Intent open = new Intent(context, MainActivity.class);
        // A widget tap starts the activity from outside any activity, so NEW_TASK is needed;
        // CLEAR_TASK drops the existing task, so the app opens fresh at MainActivity.
        open.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across updates, and
        // FLAG_IMMUTABLE stops whoever holds it from changing the intent.
        PendingIntent tap = PendingIntent.getActivity(context, 0, open,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        // Each id gets its own RemoteViews, and updateAppWidget replaces that widget's whole view
        // set. An empty id array updates nothing.
        for (int id : appWidgetIds) {
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_network);
            views.setInt(R.id.llWidget, "setBackgroundColor", background);
            views.setTextViewText(R.id.tvWidgetSsid, name);
            views.setTextColor(R.id.tvWidgetSsid, textColor);
            // For example, a count of 3 gives "3 " followed by the action_devices string.
            views.setTextViewText(R.id.tvWidgetDevices, devices + " " + context.getString(R.string.action_devices));
            views.setTextColor(R.id.tvWidgetDevices, accentColor);
            views.setOnClickPendingIntent(R.id.llWidget, tap);
            appWidgetManager.updateAppWidget(id, views);
        }
    }
}
