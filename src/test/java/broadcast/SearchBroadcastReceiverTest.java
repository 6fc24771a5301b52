/* The settings switch schedules and cancels the hourly alarm; the alarm's broadcast sweeps the
 * loopback Wi-Fi, stores the devices and posts the "N devices found" notification that opens
 * the main screen. */
package broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.obriria.wifinetworkscanner.R;
import com.obriria.wifinetworkscanner.main.MainActivity;
import com.obriria.wifinetworkscanner.settings.SettingsActivity;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import app.network.DeviceRepository;
import testutil.AppState;

import static testutil.AppState.connectWifi;

/**
 * Runs under Robolectric, where alarms, pending intents and notifications are recorded by shadows
 * so the tests can read them back.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchBroadcastReceiverTest {
    private Application app;

    @Before
    public void setUp() {
        // Clears shared state, stores the policy as accepted before any activity is built, and
        // grants POST_NOTIFICATIONS so the receiver's notification is posted and can be counted.
        AppState.reset();
        app = RuntimeEnvironment.getApplication();
        DeviceRepository.getPreferences(app).edit().putBoolean("policy_accepted", true).apply();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    /**
     * Polls the condition up to 3000 times; each round sleeps 20 ms of real time so background
     * threads progress, then advances the main looper by 50 ms so callbacks they posted run, for a
     * limit of about a minute of sleeping before the assertion fails.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) { // a sweep of 254 pings
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue("condition not reached", done.getAsBoolean());
    }

    /**
     * Alarms are read from the AlarmManager of the given context.
     */
    private static ShadowAlarmManager alarms(Context context) {
        return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void hourlySwitchSchedulesAndCancelsTheAlarm() {
        // setup() takes the settings activity through create, start and resume so its views are
        // laid out and clickable.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(android.view.View.VISIBLE, settings.findViewById(R.id.smSearch).getVisibility());

        // The first click turns the search on: the preference is stored and one alarm is
        // scheduled.
        settings.findViewById(R.id.smSearch).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(DeviceRepository.getPreferences(app).getBoolean("search_enabled", false));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms(settings).getNextScheduledAlarm();
        // The alarm repeats hourly and its PendingIntent is a broadcast aimed at
        // SearchBroadcastReceiver.
        assertEquals(AlarmManager.INTERVAL_HOUR, alarm.getIntervalMs());
        Intent target = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(SearchBroadcastReceiver.class.getName(), target.getComponent().getClassName());
        assertTrue(shadowOf(alarm.operation).isBroadcastIntent());

        // Off: the same PendingIntent is cancelled and the search notification goes.
        settings.getSystemService(NotificationManager.class).notify(0, new Notification());
        // The second click turns the search off again.
        settings.findViewById(R.id.smSearch).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(DeviceRepository.getPreferences(app).getBoolean("search_enabled", true));
        // No alarm remains and the notification posted just before is gone too.
        assertNull(alarms(settings).getNextScheduledAlarm());
        assertEquals(0, shadowOf(settings.getSystemService(NotificationManager.class)).size());
    }

    @Test
    public void alarmSweepsStoresAndNotifies() throws Exception {
        // The network's SSID is the key under which the swept devices are stored and read back
        // below.
        connectWifi(app, "HomeNet");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.smSearch).performClick();
        // Sending the alarm's PendingIntent delivers the broadcast just as the alarm going off
        // would.
        alarms(settings).getNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        // The static flag stays true while the sweep runs on other threads.
        assertTrue(SearchBroadcastReceiver.searching);
        // A second alarm while the sweep runs starts nothing more.
        new SearchBroadcastReceiver().onReceive(app, new Intent());
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // Waits until the sweep clears the flag, at which point the devices are stored and the
        // notification is posted.
        waitFor(() -> !SearchBroadcastReceiver.searching);

        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        // Exactly one notification, so the second broadcast sent mid-sweep posted none of its own.
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        // Reads the stored devices through a new repository, independent of the receiver's own
        // instance.
        int stored = new DeviceRepository(app, false).getDevicesForSsid("HomeNet").size();
        assertTrue("gateway, own device and loopback hosts: " + stored, stored > 2);
        // The title is the stored count followed by the devices_found string, and the notification
        // uses the notify_complete_search channel.
        assertEquals(stored + " " + app.getString(R.string.devices_found),
                notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("notify_complete_search", notification.getChannelId());
        CharSequence[] lines = notification.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES);
        // One text line per stored device.
        assertEquals(stored, lines.length);
        // a device known by nothing else is named by its address
        assertTrue(java.util.Arrays.asList(lines).stream().anyMatch(line -> line.toString().equals("127.0.0.7")));
        // No line is blank, even for a device with no name.
        for (CharSequence line : lines) {
            assertFalse("a blank line", line.toString().trim().isEmpty());
        }
        // Tapping the notification opens MainActivity.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
    }
}
