/*
 * Refreshes the home-screen widgets by handing work to NetworkUtils.runInBackgroundWithResult instead
 * of drawing here. updateAll pairs a BackgroundTask with a ResultConsumer that share one
 * AppWidgetManager. onUpdate gathers the dark-theme flag, the string from the ct helper and a
 * DeviceRepository, and passes them with the widget ids to a WidgetUpdateTask.
 */
package com.obriria.wifinetworkscanner.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;

import com.google.android.gms.internal.ads.ct;

import app.network.DeviceRepository;

import app.helpers.BackgroundTask;
import app.helpers.NetworkUtils;
import app.helpers.ResultConsumer;
import app.helpers.ThemeUtils;

import widgets.WidgetUpdateTask;

public class WidgetProvider extends AppWidgetProvider {
    public ct dataHelper = null;
    public static volatile WidgetProvider instance;

    public static void updateAll(Context context) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context.getApplicationContext());

        NetworkUtils.runInBackgroundWithResult(
                new BackgroundTask(context, 11, appWidgetManager),
                new ResultConsumer(context, appWidgetManager, 6)
        );
    }

    @Override
    public final void onUpdate(Context context,
                               AppWidgetManager appWidgetManager,
                               int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // An empty id array means there is no widget to draw, so no helper, repository or task is
        // created.
        if (appWidgetIds.length > 0) {
            // The ct helper is built on the first update and reused by later onUpdate calls on the
            // same provider instance.
            if (dataHelper == null) {
                dataHelper = new ct(context);
            }
            String prefPassword = dataHelper.j();
            boolean getTheme = ThemeUtils.isDarkTheme(context);
            DeviceRepository prefs = new DeviceRepository(context, false);
            NetworkUtils.runInBackgroundWithResult(new BackgroundTask(context, 10, prefPassword), new WidgetUpdateTask(this, getTheme, context, prefPassword, prefs, appWidgetIds, appWidgetManager));

        }
    }

}
