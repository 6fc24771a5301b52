/*
 * Packs a deferred job into one Runnable. The integer taskId picks a branch in run(), and that
 * branch casts the untyped receiver, data and extra slots to what it needs. Branches load the
 * banner or emoji font metadata, finish a view transition, post the search-complete notification,
 * deliver results, save device names, start ad setup, update the device list, or hand an event to
 * a transport backend. Each task does its work once and returns, and the object holds no state
 * beyond its four final fields.
 */
package ads;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.lifecycle.TargetRunnable;

import adchecks.AdChecks;

import adconfig.AdInitOptions;

import adflags.AdExecutors;
import adflags.AdFlags;

import adsdk.AdLoadRequest;
import adsdk.BannerSize;
import adsdk.BannerView;
import adsdk.BannerViewBase;
import adsdk.RequestBuilder;

import adtasks.AdTask;

import backend.TransportBackend;

import broadcast.SearchBroadcastReceiver;

import com.google.android.gms.internal.ads.nc0;
import com.google.android.gms.internal.ads.tx;
import com.obriria.wifinetworkscanner.R;
import com.obriria.wifinetworkscanner.devicedetails.DeviceDetailsActivity;
import com.obriria.wifinetworkscanner.main.MainActivity;
import com.obriria.wifinetworkscanner.widget.WidgetProvider;

import details.DeviceDetailsLoader;

import app.devicelist.DeviceListAdapter;

import app.network.DeviceRepository;
import androidx.emoji2.text.DefaultEmojiCompatConfig;
import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.FontRequestEmojiCompatConfig;
import emoji.FontEmojiConfig;
import emoji.MetadataLoadCallback;

import com.google.android.datatransport.runtime.TransportContext;
import events.EventData;

import fragments.EffectController;
import androidx.fragment.app.DialogFragment;
import fragments.TransitionEffect;

import app.helpers.BaseListAdapter;
import app.helpers.NetworkUtils;
import helpers.PersistTask;

import model.DeviceInfo;

import androidx.core.app.NotificationCompat;

import remote.RemoteBackend;

import scanning.ScanHolder;

import store.EventStore;

import sync.SyncGuard;

import transport.EventScheduler;

import androidx.appcompat.app.AppCompatActivity;
import com.google.android.datatransport.TransportScheduleCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.Consumer;
import java.util.logging.Logger;

public final class ScheduledTask implements Runnable {

    public final int taskId;
    public final Object receiver;
    public final Object data;
    public final Object extra;
    /* kind 9: told the error when the event's backend is not registered */
    public TransportScheduleCallback callback;

    /**
     * Callers must pass objects whose runtime types match the casts in the branch that taskId
     * selects; a mismatch throws ClassCastException when run() executes, not here. Any id outside
     * 0 to 8 reaches the default transport branch.
     */
    public ScheduledTask(Object receiver, Object data, Object extra, int taskId) {
        this.taskId = taskId;
        this.receiver = receiver;
        this.data = data;
        this.extra = extra;
    }

    //Scheduling a transport event on its backend
    public ScheduledTask(EventScheduler scheduler, TransportContext event, TransportScheduleCallback callback, EventData eventData) {
        // No case matches 9, so run() takes the default branch and treats scheduler, event and
        // eventData as the pipeline, its event context and the payload.
        taskId = 9;
        receiver = scheduler;
        data = event;
        extra = eventData;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (taskId) {
            case 0: {
                //Loading banner ad
                BannerViewBase adView = (BannerView) receiver;
                MainActivity activity = (MainActivity) data;
                FrameLayout adContainerView = (FrameLayout) extra;

                // A null banner view skips the whole branch and leaves the container as it is.
                if (adView != null) {
                    // prefs is handed to the second ad listener set further down.
                    DeviceRepository prefs = new DeviceRepository(activity, false);
                    if (AdManager.canShowBanner(activity)) {
                        // Old children are removed first so repeated runs never stack several
                        // banner views in the container.
                        adContainerView.removeAllViews();

                        BannerSize adSize = AdManager.getBannerSize(activity, adContainerView);

                        // getBannerSize builds the size in dp; these calls give the pixel values
                        // the container must reserve.
                        int heightPx = adSize.getHeightPx(activity);
                        int widthPx = adSize.getWidthPx(activity);

                        // The cast requires the container's parent to be a LinearLayout; the
                        // container gets exactly the banner's pixel size, with 4 dp above and 8 dp
                        // below.
                        ViewGroup.LayoutParams adViewLp = adContainerView.getLayoutParams();
                        ((LinearLayout.LayoutParams) adViewLp).width = widthPx;
                        ((LinearLayout.LayoutParams) adViewLp).height = heightPx;
                        ((LinearLayout.LayoutParams) adViewLp).topMargin = NetworkUtils.dpToPx(4);
                        ((LinearLayout.LayoutParams) adViewLp).bottomMargin = NetworkUtils.dpToPx(8);
                        adContainerView.setLayoutParams(adViewLp);

                        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
                        adView.setAdSize(adSize);
                        adView.setAdListener(new nc0(adContainerView));
                        adContainerView.addView(adView);

                        Bundle extras = new Bundle();
                        // This "collapsible" extra, with the value "bottom", goes into the ad
                        // request built below.
                        extras.putString("collapsible", "bottom");

                        RequestBuilder requestBuilder = (RequestBuilder) new RequestBuilder(3).addExtras(extras);
                        AdLoadRequest request = new AdLoadRequest(requestBuilder);
                        adView.setAdListener(new com.google.ads.mediation.BannerAdListener(adContainerView, 1, prefs));
                        adView.load(request);
                    } else if (adContainerView.getVisibility() == View.VISIBLE) {
                        adContainerView.setVisibility(View.GONE);
                    }
                }
                return;
            }
            case 1: {
                //Load the emoji font metadata on the given executor
                DeviceRepository dbDevices = (DeviceRepository) receiver;
                EmojiCompat.MetadataRepoLoaderCallback listener = (EmojiCompat.MetadataRepoLoaderCallback) data;
                ThreadPoolExecutor executor = (ThreadPoolExecutor) extra;
                // Everything up to the load call sits in one try block. A null config, a failed
                // cast of the metadata loader or any other Throwable reaches the listener and
                // shuts the executor down. On success the executor stays running and is passed on
                // to MetadataLoadCallback.
                try {
                    // Ensure font provider exists
                    FontRequestEmojiCompatConfig config = DefaultEmojiCompatConfig.create(dbDevices.context);
                    if (config == null) {
                        // A null config is thrown so it takes the same failure path as any other
                        // error.
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }

                    EmojiCompat.MetadataRepoLoader configInstance = FontEmojiConfig.metadataLoader(config);

                    // Inject the executor
                    FontRequestEmojiCompatConfig base = config;
                    // setLoadingExecutor hands the executor to the config's font metadata loader,
                    // which stores it under that loader's own lock.
                    synchronized (base) {
                        base.setLoadingExecutor(executor);
                    }

                    // --- LOAD ---
                    configInstance.load(new MetadataLoadCallback(listener, executor));

                } catch (Throwable e) {
                    // report the failure
                    listener.onFailed(e);

                    // shutdown executor
                    executor.shutdown();
                    return;
                }

                return;
            }
            case 2: {
                //UI
                //End the transition of the exiting view and complete the effect
                ViewGroup container = (ViewGroup) receiver;
                View exitingView = (View) data;
                TransitionEffect effect = (TransitionEffect) extra;
                // The container ends the exiting view's transition before the controller completes
                // the effect, so the view is released from the container first.
                container.endViewTransition(exitingView);
                ((EffectController) effect.info.controller).complete(effect);
                return;
            }
            case 3: {
                //UI
                //Notification search complete
                SearchBroadcastReceiver taskManagerBroadcastReceiver = (SearchBroadcastReceiver) receiver;
                List<DeviceInfo> devices = (List<DeviceInfo>) data;
                Context context = (Context) extra;

                // An empty result posts nothing and leaves the widgets alone, but the searching
                // flag and the executor below are still reset.
                if (!devices.isEmpty()) {
                    devices.toString();
                    String SEARCH_COMPLETE = context.getPackageName() + ".SEARCH_COMPLETE";

                    // The count picks the string: one device gives "1 " plus device_found, three
                    // give "3 " plus devices_found.
                    String title = devices.size() > 1 ? (devices.size() + " " + context.getString(R.string.devices_found)) : (devices.size() + " " + context.getString(R.string.device_found));

                    NotificationCompat.InboxStyle style = new NotificationCompat.InboxStyle();
                    style.setBigContentTitle(title);

                    for (int i = 0; i < devices.size(); i++) {
                        DeviceInfo item = devices.get(i);

                        String message = null;
                        // A line reads "name / hostname" only when the hostname is valid,
                        // otherwise the name alone; addLine limits each line's length.
                        if (NetworkUtils.isValidHostname(item.host)) {
                            message = item.name + " / " + item.host;
                        } else {
                            message = item.name;
                        }

                        if (message != null) {
                            style.addLine(message);
                        }
                    }

                    // Build an explicit intent to open the activity from which the notification is triggered
                    Intent notificationIntent = new Intent(context, MainActivity.class);
                    // NEW_TASK with CLEAR_TASK starts MainActivity in a fresh task, replacing any
                    // existing one.
                    notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later, and
                    // FLAG_UPDATE_CURRENT refreshes an existing one with request code 0.
                    PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

                    // Issue complete search notification.
                    NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "notify_complete_search");
                    notificationBuilder.setSmallIcon(R.drawable.ic_status_information);
                    notificationBuilder.setContentTitle(title);
                    NotificationCompat.Builder baseNotification = notificationBuilder;
                    // DEFAULT_ALL includes DEFAULT_LIGHTS, with which setDefaults sets FLAG_SHOW_LIGHTS.
                    baseNotification.setDefaults(Notification.DEFAULT_ALL);
                    notificationBuilder.setChannelId("notify_complete_search");
                    notificationBuilder.setAutoCancel(true);
                    // The package-based group key, together with groupSummary, marks this
                    // notification as the summary of its group.
                    notificationBuilder.setGroup(SEARCH_COMPLETE);
                    notificationBuilder.setGroupSummary(true);
                    notificationBuilder.setStyle(style);
                    notificationBuilder.setContentIntent(pendingIntent);

                    // Issue the notification
                    Notification notification = notificationBuilder.build();
                    notification.flags |= Notification.FLAG_AUTO_CANCEL;
                    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    if (notificationManager != null) {
                        // The channel is created before notify because Android 8.0 and later drop
                        // notifications posted to a missing channel; creating an existing channel
                        // again does not fail.
                        notificationManager.createNotificationChannel(new NotificationChannel("notify_complete_search", context.getString(R.string.notify_new_devices), NotificationManager.IMPORTANCE_DEFAULT));
                        // The id is fixed at 0, so each finished search replaces the previous
                        // notification rather than adding another.
                        notificationManager.notify(0, notification);
                    }

                    // Update all widgets data
                    WidgetProvider.updateAll(context);
                }

                // These steps run for every outcome, so a new search can start and the receiver's
                // executor is released.
                SearchBroadcastReceiver.searching = false;
                NetworkUtils.shutdownExecutor(taskManagerBroadcastReceiver.executor);

                return;
            }
            case 4: {
                //UI
                //Deliver the result to the consumer and release the executor
                Consumer<Object> screenManagement = (Consumer<Object>) receiver;
                Object result = data;
                ExecutorService executor = (ExecutorService) extra;
                try {
                    // Exceptions from the consumer are dropped, and the finally block shuts the
                    // executor down on every path, including when an Error propagates.
                    screenManagement.accept(result);
                } catch (Exception ignored) {
                } finally {
                    NetworkUtils.shutdownExecutor(executor);
                }

                return;
            }
            case 5: {
                //UI
                //Show the dialog while the activity is alive
                AppCompatActivity mainActivity = (AppCompatActivity) receiver;
                DialogFragment listenerCallback = (DialogFragment) data;
                String SSID = (String) extra;
                try {
                    // The dialog appears only while the activity is alive; a RuntimeException
                    // thrown while showing it is dropped.
                    if (NetworkUtils.isActivityAlive(mainActivity)) {
                        listenerCallback.show(mainActivity.getSupportFragmentManager(), SSID);
                    }
                } catch (RuntimeException ignored) {
                }

                return;
            }
            case 6: {
                //UI
                //Save the device names and refresh the device details
                DeviceDetailsActivity activity = (DeviceDetailsActivity) receiver;
                DeviceInfo device = (DeviceInfo) data;
                String address = (String) extra;
                // A null device does nothing. The device's name is stored under its MAC, its host
                // key (when the host name is valid) and its address key, the keys that the stored
                // values are read back by. After that the details loader runs for the given
                // address and the whole device is stored.
                if (device != null) {
                    DeviceRepository prefs = new DeviceRepository(activity, false);
                    if (NetworkUtils.isNonBlank(device.name)) {
                        String name = device.name;
                        prefs.saveValue(device.mac, name);
                    }
                    if (NetworkUtils.isValidHostname(device.host)) {
                        String name = device.name;
                        prefs.saveValue(device.getHostKey(), name);
                    }
                    String name = device.name;
                    prefs.saveValue(device.getIpKey(), name);
                    new DeviceDetailsLoader(activity, device).load(address);
                    new DeviceRepository(activity, false).saveDevice(device);
                }
                return;
            }

            case 7: {
                //ADS
                AdInitOptions config = (AdInitOptions) receiver;
                tx ad = (tx) data;
                Context context = (Context) extra;
                // With backgroundInit enabled, the AdTask goes to the background executor together
                // with config. Otherwise the optional user-agent read runs on the calling thread,
                // and the rest is posted to the main looper.
                AdChecks.verify();
                if (AdFlags.backgroundInit.isEnabled()) {
                    AdExecutors.background.submit(config, new AdTask(6, ad));
                } else {
                    if (config.loadUserAgent) {
                        WebSettings.getDefaultUserAgent(context.getApplicationContext());
                    }
                    new Handler(Looper.getMainLooper()).post(new TargetRunnable(17, ad));
                }

                return;
            }

            case 8: {
                //UI
                // Update scan information on screen
                ScanHolder holder = (ScanHolder) receiver;
                DeviceInfo newWifi = (DeviceInfo) data;
                DeviceInfo oldWifi = (DeviceInfo) extra;
                BaseListAdapter adapter = (DeviceListAdapter) holder.adapter;

                // The holder's adapter must be a DeviceListAdapter. The new entry is added with
                // true, then the old one with false.
                adapter.addItem(newWifi, true);
                adapter.addItem(oldWifi, false);

                return;
            }

            default: {
                EventScheduler clientPipeline = (EventScheduler) receiver;
                TransportContext event = (TransportContext) data;
                String backendName = event.getBackendName();
                EventData events = (EventData) extra;
                Logger logger = EventScheduler.logger;
                try {
                    // The backend is looked up by the event's backendName; an unregistered name
                    // logs a warning and hands the error to the callback, and nothing is
                    // persisted.
                    TransportBackend backend = clientPipeline.registry.get(backendName);
                    if (backend == null) {
                        String msg = "Transport backend '" + backendName + "' is not registered";
                        logger.warning(msg);
                        callback.onSchedule(new IllegalArgumentException(msg));
                    } else {
                        // The payload is decorated by the backend, then the PersistTask runs
                        // through the guard's runCritical, which requires the guard to be an
                        // EventStore.
                        EventData transformedEvent = ((RemoteBackend) backend).decorate(events);
                        SyncGuard executor = clientPipeline.guard;
                        PersistTask runnable = new PersistTask(clientPipeline, event, transformedEvent, 1);
                        ((EventStore) executor).runCritical(runnable);
                    }
                } catch (Exception ex) {
                    // Any Exception here is logged as a warning and not rethrown, so a failed
                    // scheduling never leaves run() as an Exception.
                    logger.warning("Error scheduling event " + ex.getMessage());
                }
                return;
            }
        }
    }


}
