/*
 * The app's start: plays the Android launcher under Robolectric and nothing more. It starts the
 * manifest's launcher activity with a launcher intent, then performs the steps in -Dtaps (comma
 * separated), following each activity a step starts and handing results back when one finishes,
 * prints the top screen as text and saves a picture of it to target/appstart.png.
 *
 * Steps: a view id or a shown text taps that view (TEXT* a text that starts so; a menu item's id
 * or title picks the item, a popup menu's title its item); long:X long-presses; type:ID=text types into a field;
 * query:text submits a search; back presses back; wait:MS lets background work run;
 * restart starts the launcher again over the same stored data; broadcast:ACTION sends an app
 * broadcast to the app's receivers; widget adds a home-screen widget; screen prints the screen
 * mid-run; alarm fires the next alarm; notification taps the latest notification; pick:PATH
 * answers a document picker with that file (under the app's files folder unless absolute).
 * Device state: -Dwifi=SSID,IP,GATEWAY (loopback addresses only) or -Dwifi=off;
 * -Dvpn=on; -Dlocation=off; -Dbrowser=off (no web browser); -Dprefs=key=value;key=value (stored before the start: true/false,
 * whole numbers and text).
 * Run: mvn -B test -Dtest=AppStart -Dtaps=mbAcceptContinue,History
 */
package com.obriria.wifinetworkscanner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * NATIVE graphics mode makes root.draw render real pixels, so the saved picture shows the screen
 * rather than a blank image.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    /**
     * Controllers of the open activities with the top one at the head: push and peek act on the
     * head, and iteration runs from top to bottom.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private Application app;

    @Test
    public void start() throws Exception {
        // The order matters: providers, then device state, then the launch, so the first screen
        // already sees the stored preferences and the chosen network.
        app = RuntimeEnvironment.getApplication();
        // The manifest's content providers, created as Android does when the process starts.
        for (android.content.pm.ProviderInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(),
                android.content.pm.PackageManager.GET_PROVIDERS | android.content.pm.PackageManager.GET_META_DATA).providers) {
            // Each provider class is loaded by the name in the manifest and created with its
            // manifest info.
            Robolectric.buildContentProvider(Class.forName(info.name).asSubclass(android.content.ContentProvider.class)).create(info);
        }
        setDeviceState();
        launch();
        settle(300);
        // Steps are separated by commas, blank entries are skipped and each is trimmed, so a step
        // cannot itself contain a comma; after each one, 300 ms of settling lets the work it
        // started run.
        String taps = System.getProperty("taps", "");
        for (String step : taps.split(",")) {
            if (!step.isBlank()) {
                System.out.println("== step: " + step);
                step(step.trim());
                settle(300);
            }
        }
        printScreen();
    }

    /* Wi-Fi, VPN, location and stored preferences from the run's properties. */
    private void setDeviceState() throws Exception {
        // Parses pairs such as "a=true;b=-5;c=x=y": a key stores a boolean for true/false, an int
        // for an optional minus followed by digits, else the text after the first '=' (here
        // "x=y"); a pair without '=' or starting with '=' is skipped.
        String prefs = System.getProperty("prefs", "");
        // The preferences file is named after the package.
        SharedPreferences.Editor editor = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit();
        for (String pair : prefs.split(";")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                String key = pair.substring(0, eq).trim();
                String value = pair.substring(eq + 1).trim();
                if (value.equals("true") || value.equals("false")) {
                    editor.putBoolean(key, Boolean.parseBoolean(value));
                } else if (value.matches("-?\\d+")) {
                    editor.putInt(key, Integer.parseInt(value));
                } else {
                    editor.putString(key, value);
                }
            }
        }
        // commit writes synchronously, so the values are stored before the launch reads them.
        editor.commit();

        // Location is on unless -Dlocation=off.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLocationEnabled(!"off".equals(System.getProperty("location")));
        // Location and notification permissions are granted before the start.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.POST_NOTIFICATIONS);
        // the phone has a web browser, as phones do (-Dbrowser=off for none)
        if (!"off".equals(System.getProperty("browser"))) {
            // A browser activity taking VIEW of http and https, so link intents resolve to an
            // activity instead of finding none.
            ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
            android.content.IntentFilter filter = new android.content.IntentFilter(Intent.ACTION_VIEW);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            filter.addCategory(Intent.CATEGORY_BROWSABLE);
            filter.addDataScheme("http");
            filter.addDataScheme("https");
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, filter);
        }
        // the phone's Settings app shows its Wi-Fi and location pages, as phones do
        ComponentName settings = new ComponentName("com.android.settings", "com.android.settings.Settings");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(settings);
        for (String page : new String[] {android.provider.Settings.ACTION_WIFI_SETTINGS, android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS}) {
            android.content.IntentFilter filter = new android.content.IntentFilter(page);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(settings, filter);
        }
        // and an app that takes shared files (ACTION_SEND of any type)
        ComponentName mail = new ComponentName("org.example.mail", "org.example.mail.Compose");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(mail);
        android.content.IntentFilter send = new android.content.IntentFilter(Intent.ACTION_SEND);
        send.addCategory(Intent.CATEGORY_DEFAULT);
        send.addDataType("*/*");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(mail, send);

        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        String wifiState = System.getProperty("wifi", "");
        // Wi-Fi off: the radio is disabled and there is no active network.
        if (wifiState.equals("off")) {
            wifi.setWifiEnabled(false);
            shadowOf(connectivity).setActiveNetworkInfo(null);
            shadowOf(connectivity).setDefaultNetworkActive(false);
        } else if (!wifiState.isEmpty()) {
            // Expects exactly SSID,IP,GATEWAY; both addresses must be loopback or loopback()
            // throws before anything is set.
            String[] parts = wifiState.split(",");
            InetAddress ip = loopback(parts[1]);
            InetAddress gateway = loopback(parts[2]);
            wifi.setWifiEnabled(true);
            WifiInfo info = ShadowWifiInfo.newInstance();
            shadowOf(info).setSSID(parts[0]);
            shadowOf(info).setInetAddress(ip);
            // A completed supplicant state with network id 1 reports a finished connection.
            shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
            shadowOf(info).setNetworkId(1);
            shadowOf(wifi).setConnectionInfo(info);
            DhcpInfo dhcp = new DhcpInfo();
            dhcp.ipAddress = littleEndian(ip);
            dhcp.gateway = littleEndian(gateway);
            // A /24 netmask, matching the 24-bit prefix given to the link address below.
            dhcp.netmask = littleEndian(InetAddress.getByName("255.255.255.0"));
            dhcp.dns1 = dhcp.gateway;
            shadowOf(wifi).setDhcpInfo(dhcp);
            // The active network gets a Wi-Fi transport and the device's address as its link
            // address.
            Network network = connectivity.getActiveNetwork();
            NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
            shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
            shadowOf(connectivity).setNetworkCapabilities(network, capabilities);
            LinkProperties link = new LinkProperties();
            link.addLinkAddress(new LinkAddress(ip, 24));
            shadowOf(connectivity).setLinkProperties(network, link);
        }
        if ("on".equals(System.getProperty("vpn"))) {
            // A second network with id 77 carrying the VPN transport, added alongside the current
            // active network info.
            Network vpn = ShadowNetwork.newInstance(77);
            shadowOf(connectivity).addNetwork(vpn, connectivity.getActiveNetworkInfo());
            NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
            shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_VPN);
            shadowOf(connectivity).setNetworkCapabilities(vpn, capabilities);
        }
    }

    private static InetAddress loopback(String address) throws Exception {
        InetAddress ip = InetAddress.getByName(address);
        if (!ip.isLoopbackAddress()) {
            throw new IllegalArgumentException("only loopback addresses (127.0.0.0/8): " + address);
        }
        return ip;
    }

    /**
     * For a 4-byte IPv4 address the first byte becomes the lowest byte of the result.
     */
    private static int littleEndian(InetAddress address) {
        return ByteBuffer.wrap(address.getAddress()).order(ByteOrder.LITTLE_ENDIAN).getInt();
    }

    /* Starts the manifest's launcher activity as the launcher does. */
    private void launch() throws Exception {
        // Finds the launcher activities of this package only, takes the first match, and adds
        // NEW_TASK as a launcher does.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
        ActivityInfo info = found.get(0).activityInfo;
        intent.setComponent(new ComponentName(info.packageName, info.name)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        start(intent);
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        System.out.println("== starts " + cls.getSimpleName());
        if (!stack.isEmpty()) {
            stack.peek().pause().stop();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        stack.push(controller);
    }

    /**
     * Requires a non-empty stack: peek returns null on an empty one.
     */
    private Activity top() {
        return stack.peek().get();
    }

    /* Lets the main looper and the app's own threads run for about ms milliseconds, following
       the activities that start and finish meanwhile. */
    private void settle(long ms) throws Exception {
        // Runs at least one pass even for 0 ms; each pass idles the main looper, follows activity
        // changes and sleeps 20 ms so the app's own threads progress.
        long end = System.currentTimeMillis() + ms;
        do {
            ShadowLooper.idleMainLooper();
            follow();
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        // A last pass after the deadline catches work posted during the final sleep.
        ShadowLooper.idleMainLooper();
        follow();
    }

    /* Starts what the top activity started, and drops the activities that finished, handing a
       result to the activity below and bringing it back to the front as Android does. */
    private void follow() throws Exception {
        // Nothing to follow once every activity has finished.
        if (stack.isEmpty()) {
            return;
        }
        Activity starter = top();
        // Takes the next activity the top started, removing it from the shadow's record so it is
        // handled once.
        ShadowActivity.IntentForResult next = shadowOf(starter).getNextStartedActivityForResult();
        if (next != null) {
            Intent intent = next.intent;
            ComponentName component = intent.getComponent();
            // Only components of this package that resolve to a declared activity are started
            // here; other intents (browser, settings, share, a chooser) are printed, including a
            // chooser's wrapped intent.
            if (component != null && component.getPackageName().equals(app.getPackageName())
                    && isActivity(component)) {
                start(intent);
                // The request is remembered under the new activity's controller so a result can go
                // back when it finishes.
                requests.put(stack.peek(), next);
            } else {
                System.out.println("== intent: " + intent + (intent.getData() != null ? " data=" + intent.getData() : "")
                        + (intent.getExtras() != null ? " extras=" + intent.getExtras() : ""));
                Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT);
                if (inner != null) {
                    System.out.println("==   chooser for: " + inner + " extras=" + inner.getExtras());
                }
            }
        }
        // Every finishing activity is dropped, wherever it sits; removal goes through the iterator
        // so the loop can continue.
        boolean topFinished = false;
        for (Iterator<ActivityController<? extends Activity>> it = stack.iterator(); it.hasNext(); ) {
            ActivityController<? extends Activity> controller = it.next();
            Activity activity = controller.get();
            if (!activity.isFinishing()) {
                continue;
            }
            // Checked before the removal, since afterwards top() already names the activity below.
            boolean wasTop = activity == top();
            it.remove();
            System.out.println("== finished " + activity.getClass().getSimpleName());
            if (wasTop) {
                // Only the top was resumed, so only it is paused and stopped; lower activities
                // were stopped when something started over them.
                controller.pause().stop();
                topFinished = true;
            }
            controller.destroy();
            ShadowActivity.IntentForResult request = requests.remove(controller);
            if (wasTop && !stack.isEmpty()) {
                // The activity below is restarted, then given the result of the finished one if
                // its request carried a code of 0 or more.
                stack.peek().restart();
                if (request != null && request.requestCode >= 0) {
                    shadowOf(top()).receiveResult(request.intent, shadowOf(activity).getResultCode(),
                            shadowOf(activity).getResultIntent());
                }
            }
        }
        // The new top is resumed once, after all finished activities are removed.
        if (topFinished && !stack.isEmpty()) {
            stack.peek().resume().topActivityResumed(true);
        }
    }

    /**
     * getActivityInfo throws for a component the package does not declare, which counts as not an
     * activity.
     */
    private boolean isActivity(ComponentName component) {
        try {
            app.getPackageManager().getActivityInfo(component, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /* keyed by controller: an activity that recreates itself keeps its controller */
    private final Map<ActivityController<? extends Activity>, ShadowActivity.IntentForResult> requests = new HashMap<>();

    /**
     * Keywords and prefixes are checked first, then a tap by id or shown text, then popup and
     * options menu items, so a view named like a keyword such as "back" cannot be tapped.
     */
    private void step(String step) throws Exception {
        if (step.equals("back")) {
            // Back goes to the latest shown dialog first, else through the activity's back
            // dispatcher so registered callbacks run, else to onBackPressed.
            Dialog dialog = shownDialog();
            if (dialog != null) {
                dialog.onBackPressed();
            } else if (top() instanceof androidx.activity.ComponentActivity) {
                ((androidx.activity.ComponentActivity) top()).getOnBackPressedDispatcher().onBackPressed();
            } else {
                top().onBackPressed();
            }
            return;
        }
        if (step.equals("screen")) { // screen: prints the top screen now, mid-run
            printScreen();
            return;
        }
        if (step.equals("restart")) {
            // Every activity is taken down from the top, pending requests are forgotten, and the
            // launcher intent runs again; stored preferences and files stay as they are.
            while (!stack.isEmpty()) {
                stack.pop().pause().stop().destroy();
            }
            requests.clear();
            launch();
            return;
        }
        if (step.startsWith("wait:")) {
            // wait:2000 settles for 2 s, on top of the 300 ms every step gets.
            settle(Long.parseLong(step.substring(5)));
            return;
        }
        if (step.startsWith("broadcast:")) {
            // The action is limited to this package and each matching receiver's onReceive is
            // called directly on the test thread.
            Intent intent = new Intent(step.substring(10)).setPackage(app.getPackageName());
            for (android.content.BroadcastReceiver receiver : shadowOf(app).getReceiversForIntent(intent)) {
                receiver.onReceive(app, intent);
            }
            return;
        }
        if (step.equals("widget")) {
            // The last installed widget provider is used; without one, the manifest receivers are
            // scanned for appwidget-provider meta-data (the last match wins) and a provider info
            // is built from it.
            android.appwidget.AppWidgetProviderInfo provider = null;
            for (android.appwidget.AppWidgetProviderInfo info : AppWidgetManager.getInstance(app).getInstalledProviders()) {
                provider = info;
            }
            if (provider == null) {
                ActivityInfo receiver = null;
                for (ActivityInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(),
                        android.content.pm.PackageManager.GET_RECEIVERS | android.content.pm.PackageManager.GET_META_DATA).receivers) {
                    if (info.metaData != null && info.metaData.containsKey(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER)) {
                        receiver = info;
                    }
                }
                provider = new android.appwidget.AppWidgetProviderInfo();
                provider.provider = new ComponentName(receiver.packageName, receiver.name);
                android.content.res.XmlResourceParser xml = app.getResources().getXml(
                        receiver.metaData.getInt(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER));
                // Skips to the first start tag, the root element that carries initialLayout.
                while (xml.next() != org.xmlpull.v1.XmlPullParser.START_TAG) {
                    continue;
                }
                // The android namespace attribute; 0 when it is absent.
                provider.initialLayout = xml.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "initialLayout", 0);
            }
            @SuppressWarnings("unchecked")
            Class<? extends AppWidgetProvider> cls = (Class<? extends AppWidgetProvider>) Class.forName(provider.provider.getClassName());
            // The widget id is kept so printScreen can print the widget's views.
            widgetId = shadowOf(AppWidgetManager.getInstance(app)).createWidget(cls, provider.initialLayout);
            return;
        }
        if (step.equals("alarm")) { // alarm: the app's next scheduled alarm goes off (time passes)
            org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm next = null;
            for (ActivityController<? extends Activity> c : stack) { // Robolectric keeps alarms per context
                // The first activity from the top whose AlarmManager has an alarm supplies it.
                if (next == null) {
                    next = shadowOf((android.app.AlarmManager) c.get().getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
                }
            }
            System.out.println("== alarm: " + (next == null ? "none scheduled" : "fires, interval " + next.getIntervalMs() + " ms"));
            if (next != null) {
                // Sending the operation delivers its intent as the alarm would.
                next.operation.send();
            }
            return;
        }
        if (step.equals("notification")) { // notification: prints the app's latest notification and taps it
            List<android.app.Notification> shown = shadowOf((android.app.NotificationManager)
                    app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
            // The last posted notification is taken as the latest; its title and text lines are
            // printed, and sending its content intent lets the next settle pick up any activity it
            // starts.
            android.app.Notification latest = shown.get(shown.size() - 1);
            System.out.println("== notification: " + latest.extras.get(android.app.Notification.EXTRA_TITLE) + " / "
                    + java.util.Arrays.toString(latest.extras.getCharSequenceArray(android.app.Notification.EXTRA_TEXT_LINES)));
            latest.contentIntent.send();
            return;
        }
        if (step.startsWith("pick:")) { // pick:PATH a document picker answers the last activity started for a
            // result with this file (a host path, or one relative to the app's files folder where a
            // trailing * takes the newest match), served as a documents provider's content URI
            String path = step.substring(5);
            // An absolute path stands alone, because an empty parent leaves it unchanged; a
            // relative one is resolved under the files folder.
            File picked = new File(path.startsWith("/") ? "" : app.getFilesDir().getPath(), path);
            // With a trailing '*' the name before it is a prefix: the first match is taken, then
            // any later one at least as new replaces it, so pick:export* between an older and a
            // newer export file picks the newer.
            if (path.endsWith("*")) {
                for (File f : picked.getParentFile().listFiles()) {
                    if (f.getName().startsWith(picked.getName().replace("*", ""))
                            && (!picked.exists() || f.lastModified() >= picked.lastModified())) {
                        picked = f;
                    }
                }
            }
            // The copy is what gets served, so changes to the source after this step do not affect
            // it.
            File stored = File.createTempFile("picked", null); // the provider's own copy
            java.nio.file.Files.copy(picked.toPath(), stored.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            String name = picked.getName();
            // A minimal provider whose query answers any URI with one row holding the file's
            // display name and size.
            android.content.ContentProvider documents = new android.content.ContentProvider() {
                public boolean onCreate() { return true; }
                public android.database.Cursor query(android.net.Uri u, String[] p, String s, String[] a, String o) {
                    android.database.MatrixCursor cursor = new android.database.MatrixCursor(new String[] {"_display_name", "_size"});
                    cursor.addRow(new Object[] {name, stored.length()});
                    return cursor;
                }
                public String getType(android.net.Uri u) { return null; }
                public android.net.Uri insert(android.net.Uri u, android.content.ContentValues v) { return null; }
                public int delete(android.net.Uri u, String s, String[] a) { return 0; }
                public int update(android.net.Uri u, android.content.ContentValues v, String s, String[] a) { return 0; }
            };
            android.content.pm.ProviderInfo info = new android.content.pm.ProviderInfo();
            // The authority under which the URI below is resolved.
            info.authority = "documents.picker";
            documents.attachInfo(app, info);
            org.robolectric.shadows.ShadowContentResolver.registerProviderInternal(info.authority, documents);
            android.net.Uri uri = android.net.Uri.parse("content://documents.picker/" + android.net.Uri.encode(name));
            // the content itself through the resolver: this JVM cannot close a ParcelFileDescriptor
            shadowOf(app.getContentResolver()).registerInputStreamSupplier(uri, () -> {
                // Each open of the URI gets a fresh stream over the copy.
                try {
                    return new java.io.FileInputStream(stored);
                } catch (java.io.FileNotFoundException e) {
                    throw new java.io.UncheckedIOException(e);
                }
            });
            Intent asked = null;
            // Drains every activity the top started, so follow() will not start the picker too;
            // the first one returned is the request being answered.
            for (Intent i = shadowOf(top()).getNextStartedActivity(); i != null; i = shadowOf(top()).getNextStartedActivity()) {
                asked = asked == null ? i : asked; // newest first
            }
            System.out.println("== picked " + picked + " for " + asked);
            // The result is delivered as RESULT_OK with the document URI as its data, matched to
            // the drained request intent.
            shadowOf(top()).receiveResult(asked, Activity.RESULT_OK,
                    new Intent().setData(uri));
            return;
        }
        if (step.startsWith("query:")) {
            // The first SearchView in the top window is expanded and the query submitted.
            SearchView search = find(root(), SearchView.class);
            search.setIconified(false);
            search.setQuery(step.substring(6), true);
            return;
        }
        if (step.startsWith("type:")) {
            // Splits on the first '=' only, so type:etName=a=b sets the field to "a=b"; the named
            // view must be an EditText.
            String[] parts = step.substring(5).split("=", 2);
            View view = byId(parts[0]);
            ((EditText) view).setText(parts[1]);
            return;
        }
        boolean longPress = step.startsWith("long:");
        String name = longPress ? step.substring(5) : step;
        // An id is tried first, then a shown text or content description inside the top window.
        View view = byId(name);
        if (view == null) {
            view = byText(root(), name);
        }
        // A row inside a list is tapped through the list's item click; if that reports no
        // handling, the normal click below still runs.
        if (view != null && !longPress && itemOfList(view)) {
            return;
        }
        if (view != null) {
            // Climbs to the nearest clickable ancestor, stopping at a tab view or the root, so
            // tapping a label reaches the row or button that holds it.
            while (!view.isClickable() && !(view instanceof TabLayout.TabView) && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            boolean was = view instanceof CompoundButton && ((CompoundButton) view).isChecked();
            boolean done = longPress ? view.performLongClick() : view.performClick();
            // a switch's performClick toggles it and reports false without a click listener
            if (!done && view instanceof CompoundButton && ((CompoundButton) view).isChecked() == was) {
                ((CompoundButton) view).toggle();
            }
            return;
        }
        // Neither a view nor a menu item matched, which fails the run.
        if (clickPopup(name) || clickMenu(name)) {
            return;
        }
        throw new AssertionError("nothing to tap: " + name);
    }

    /**
     * -1 while no widget has been added.
     */
    private int widgetId = -1;

    /* A row of a list (a popup menu's items, a dialog's choices) is tapped through its list. */
    private static boolean itemOfList(View view) {
        // Walks up from the view; when a parent is an AdapterView, clicks the child's position
        // there and returns whether a listener handled it.
        for (View child = view; child.getParent() instanceof View; child = (View) child.getParent()) {
            if (child.getParent() instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) child.getParent();
                int position = list.getPositionForView(child);
                return list.performItemClick(child, position, list.getItemIdAtPosition(position));
            }
        }
        return false;
    }

    private View byId(String name) {
        // getIdentifier gives 0 for an unknown name, so text steps fall through to the text
        // search.
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        if (id == 0) {
            return null;
        }
        View view = root().findViewById(id);
        // The view counts only if it is in the top window and it and all its ancestors are
        // visible.
        return view != null && shown(view) ? view : null;
    }

    /* Visible with all its parents (isShown also asks for a window that Robolectric may not report). */
    private static boolean shown(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getVisibility() != View.VISIBLE) {
                return false;
            }
        }
        return true;
    }

    /**
     * Depth-first and first match wins; an invisible view hides its whole subtree; content
     * descriptions must match exactly.
     */
    private static View byText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && (text.contentEquals(((TextView) view).getText()) || text.endsWith("*") // TEXT*: a shown text that starts so
                && ((TextView) view).getText().toString().startsWith(text.substring(0, text.length() - 1)))) {
            return view;
        }
        if (view.getContentDescription() != null && text.contentEquals(view.getContentDescription())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = byText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Depth-first, first match wins, and the starting view itself counts.
     */
    private static <T> T find(View view, Class<T> cls) {
        if (cls.isInstance(view)) {
            return cls.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Uses the most recent popup the shadow recorded, calls its item listener directly with the
     * titled item and dismisses it.
     */
    private boolean clickPopup(String name) {
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        if (popup == null) {
            return false;
        }
        MenuItem item = byTitle(popup.getMenu(), name);
        if (item == null) {
            return false;
        }
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(item);
        popup.dismiss();
        return true;
    }

    private boolean clickMenu(String name) {
        Menu menu = menu();
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        // An id matches only when the menu exists and the name is a known id; the title is tried
        // next.
        MenuItem item = menu == null ? null : id != 0 ? menu.findItem(id) : null;
        if (item == null && menu != null) {
            item = byTitle(menu, name);
        }
        if (item == null) {
            return false;
        }
        // An item with an action view, such as a search item, is expanded instead of performed.
        if (item.getActionView() != null) {
            item.expandActionView();
        } else {
            menu.performIdentifierAction(item.getItemId(), 0);
        }
        return true;
    }

    /* The top activity's options menu: its toolbar's when it has one (AppCompat), else the window's. */
    private Menu menu() {
        androidx.appcompat.widget.Toolbar toolbar = find(top().getWindow().getDecorView(), androidx.appcompat.widget.Toolbar.class);
        return toolbar != null ? toolbar.getMenu() : shadowOf(top()).getOptionsMenu();
    }

    /**
     * Searches the top level of the menu only, by exact title, first match.
     */
    private static MenuItem byTitle(Menu menu, String title) {
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.getTitle() != null && title.contentEquals(item.getTitle())) {
                return item;
            }
        }
        return null;
    }

    /**
     * The last dialog in the shadow's list that is still showing.
     */
    private Dialog shownDialog() {
        Dialog latest = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                latest = dialog;
            }
        }
        return latest;
    }

    /* The window a user would see on top: the last window the top activity opened (a dialog or a
       popup menu) that is still shown, else the activity itself. */
    private View root() {
        // The window manager's root views are in the order they were added, so walking backwards
        // finds the newest window that is visible, attached and belongs to the top activity.
        View decor = top().getWindow().getDecorView();
        @SuppressWarnings("unchecked")
        List<View> windows = (List<View>) org.robolectric.util.ReflectionHelpers.getField(
                android.view.WindowManagerGlobal.getInstance(), "mViews");
        for (int i = windows.size() - 1; i >= 0; i--) {
            View window = windows.get(i);
            if (window == decor) { // a dialog shown in onCreate is added before its activity's window
                continue;
            }
            if (window.getVisibility() == View.VISIBLE && window.isAttachedToWindow() && ownedByTop(window.getContext())) {
                return window;
            }
        }
        return decor;
    }

    private boolean ownedByTop(Context context) {
        // Unwraps context wrappers, such as a dialog's themed context, until it reaches the top
        // activity or a context that is not a wrapper.
        while (context instanceof android.content.ContextWrapper) {
            if (context == top()) {
                return true;
            }
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return false;
    }

    private void printScreen() throws Exception {
        if (stack.isEmpty()) {
            // An empty stack means every activity finished.
            System.out.println("== no activity left: the app was left");
            return;
        }
        Activity top = top();
        System.out.println("== screen: " + top.getClass().getSimpleName() + " \"" + top.getTitle() + "\"");
        // The activity's own tree is printed first, then any window open over it.
        print(top.getWindow().getDecorView(), 0);
        if (root() != top.getWindow().getDecorView()) {
            System.out.println("== window over it:");
            print(root(), 0);
        }
        Menu menu = menu();
        if (menu != null) {
            StringBuilder items = new StringBuilder();
            for (int i = 0; i < menu.size(); i++) {
                if (menu.getItem(i).isVisible()) {
                    items.append(" [").append(menu.getItem(i).getTitle()).append(']');
                }
            }
            System.out.println("== menu:" + items);
        }
        if (widgetId != -1) {
            System.out.println("== widget:");
            print(shadowOf(AppWidgetManager.getInstance(app)).getViewFor(widgetId), 0);
        }
        View root = root();
        // At least 1 x 1, since a view that was never laid out reports zero size and createBitmap
        // rejects it; the picture shows the topmost window.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Relative to the working directory, so the target folder must exist.
        File file = new File("target/appstart.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== picture: " + file.getAbsolutePath());
    }

    private void print(View view, int depth) {
        // An invisible view and its whole subtree are left out.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder("  ".repeat(depth));
        line.append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                // Generated ids have no resource entry, so the lookup throws and the number is
                // printed instead.
                line.append(" #").append(app.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException e) {
                line.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view instanceof CompoundButton) {
            line.append(((CompoundButton) view).isChecked() ? " [on]" : " [off]");
        }
        if (view instanceof androidx.recyclerview.widget.RecyclerView
                && ((androidx.recyclerview.widget.RecyclerView) view).getAdapter() != null) {
            line.append(" items=").append(((androidx.recyclerview.widget.RecyclerView) view).getAdapter().getItemCount());
        }
        if (!view.isEnabled()) {
            line.append(" (disabled)");
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), depth + 1);
            }
        }
    }
}
