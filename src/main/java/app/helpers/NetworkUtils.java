/*
 * Static helpers for a network-scanning app: input validation (SSID, IP, hostname, MAC), Wi-Fi and
 * location checks, pinging through an external ping process, thread-pool setup and shutdown, an
 * hourly broadcast alarm, toolbar, snackbar and tint tweaks, backup report files, and lookups in
 * device lists. pingHost needs the option set from loadAvailablePingOptions, turns it into
 * arguments with buildPingCommand, and always tears the process down with closeProcess.
 * scheduleHourlyAlarm and cancelScheduledAlarm must build the same PendingIntent so that one can
 * replace or cancel the other. createReportFile and clearBackups both go through
 * getBackupDirectory. Pools come from createThreadPoolExecutor, are tuned by configureExecutor and
 * end in shutdownExecutor.
 */
package app.helpers;

import app.dialog.DialogViewModel;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RectShape;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.LocaleList;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.TargetRunnable;

import ads.ScheduledTask;

import java.util.concurrent.CountDownLatch;
import model.DeviceInfo;
import app.network.DeviceRepository;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import androidx.appcompat.app.ActionBar;

import broadcast.SearchBroadcastReceiver;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.obriria.wifinetworkscanner.R;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.WindowDecorActionBar;

import macvendor.BackgroundTask;

import queue.SnackbarQueue;

import snackbar.AccessibleSnackbarManager;
import snackbar.SnackbarCallback;
import snackbar.SnackbarRecord;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

/**
 * Abstract holder of static methods only; the one shared value is PING_ARGS, and showSnackbar also
 * touches the process-wide SnackbarQueue singleton.
 */
public abstract class NetworkUtils {

    /**
     * Order matters because buildPingCommand reads entries by index: 0 is the executable, 1 the
     * ping count flag, 2 the per-reply timeout flag. loadAvailablePingOptions checks all three
     * entries against ping's usage text.
     */
    public static final String[] PING_ARGS = { "ping", "-c", "-W" };

    /**
     * Index check against a list size; for example index 3 with size 3 is false, because valid
     * indices run from 0 to size minus 1.
     */
    public static boolean isInRange(int index, int listSize) {
        return index >= 0 && index < listSize;
    }

    /**
     * Both branches reject any text whose lowercase form contains "unknown", so on every API level
     * both "<unknown ssid>" and "Unknown" return false. Null and whitespace-only names are also
     * rejected.
     */
    public static boolean isValidSsid(String ssid) {
        return (ssid != null &&
                !ssid.trim().isEmpty() &&
                ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !ssid.toLowerCase().contains("unknown")
                        && !ssid.equalsIgnoreCase("<unknown ssid>")) ||
                        (!ssid.toLowerCase().contains("unknown") && !ssid.equalsIgnoreCase("unknown ssid"))));
    }

    /**
     * Returns true if any network the system reports has Wi-Fi transport, even if it is not the
     * default network. A null context or a missing ConnectivityManager gives false.
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager connectivityManager = context != null
                ? (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)
                : null;

        if (connectivityManager != null) {
            for (Network network : connectivityManager.getAllNetworks()) {
                NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);

                if (capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * With 4 processors this gives 4 core threads, at most 8 threads, and an 8 ms keep-alive for
     * the extra threads. A SynchronousQueue holds no tasks, so a ninth concurrent task goes to the
     * rejection handler, which configureExecutor can replace.
     */
    public static ThreadPoolExecutor createThreadPoolExecutor() {
        int availableProcessors = Runtime.getRuntime().availableProcessors();

        return new ThreadPoolExecutor(
                availableProcessors,
                availableProcessors * 2,
                availableProcessors * 2,
                TimeUnit.MILLISECONDS,
                new SynchronousQueue<>(false)
        );
    }

    /**
     * Blank or null URLs are ignored. The view intent is wrapped in a chooser titled with the
     * open_with string. If no app can handle it, a short toast is shown. A SecurityException is
     * dropped without any feedback.
     */
    public static void openUrl(Context context, String url) {
        if (!isBlank(url)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(Intent.createChooser(intent, context.getString(R.string.open_with)));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, R.string.no_app_available, Toast.LENGTH_SHORT).show();
            } catch (SecurityException ignored) {}
        }
    }

    /**
     * When the default_language preference is true, English is forced. Otherwise the first locale
     * of the application configuration is used, falling back to English if the list is empty. The
     * JVM default locale is changed as a side effect, but only the returned context has resources
     * in that locale.
     */
    public static Context applyLanguage(Context context) {
        Locale locale;

        if (DeviceRepository.getPreferences(context).getBoolean("default_language", false)) {
            locale = Locale.ENGLISH;
        } else {
            LocaleList appLocales = context.getApplicationContext()
                    .getResources().getConfiguration().getLocales();

            locale = !appLocales.isEmpty() ? appLocales.get(0) : Locale.ENGLISH;
        }

        Locale.setDefault(locale);
        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(locale);

        return context.createConfigurationContext(configuration);
    }

    public static boolean isValidHostname(String targetId) {
        return (
                targetId != null &&
                !targetId.trim().isEmpty() &&
                targetId.length() <= 255 &&
                !isValidIpAddress(targetId)
        );
    }

    public static boolean isValidIpAddress(String targetId) {
        return (
            targetId != null &&
            !targetId.trim().isEmpty() &&
            (NetworkPatterns.ipAddressPattern.matcher(targetId).matches() &&
            (!targetId.equals("0.0.0.0") && !targetId.equals("127.0.0.1")))
        );
    }

    /**
     * The value is trimmed and uppercased before both the reserved-address lookup and the pattern
     * match, so " aa:bb:cc:dd:ee:ff " is tested as "AA:BB:CC:DD:EE:FF". The emptiness check runs
     * on the untrimmed text, so a whitespace-only value reaches the pattern check.
     */
    public static boolean isValidMacAddress(String macAddress) {
        return (
        macAddress != null &&
        !macAddress.isEmpty() &&
        (!NetworkPatterns.reservedMacAddresses.contains(macAddress.trim().toUpperCase()) &&
                NetworkPatterns.macAddressPattern.matcher(macAddress.trim().toUpperCase()).matches())
        );
    }

    /**
     * Exact complement of isBlank.
     */
    public static boolean isNonBlank(String nonBlankString) {
        return nonBlankString != null &&
                !nonBlankString.trim().isEmpty();
    }

    public static boolean isBlank(String blankString) {
        return blankString == null ||
                blankString.trim().isEmpty();
    }

    /**
     * False for null and for activities that are finishing or destroyed, so UI work is not posted
     * to a dead screen.
     */
    public static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * Each call creates a new single-thread executor. The executor is passed into the task
     * together with a handler bound to the main looper, so anything the task posts through that
     * handler runs on the UI thread.
     */
    public static void runInBackground(Runnable backgroundRunnable, Runnable postExecuteRunnable) {
        Executor executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(new BackgroundTask(backgroundRunnable, handler, postExecuteRunnable, executor, 2));
    }

    /**
     * Same setup as runInBackground, but it hands a Callable and a Consumer to BackgroundTask and
     * passes 1 where runInBackground passes 2.
     */
    public static void runInBackgroundWithResult(Callable backgroundCallable, Consumer postExecuteConsumer) {
        Handler handler = new Handler(Looper.getMainLooper());
        Executor executor = Executors.newSingleThreadExecutor();

        executor.execute(new BackgroundTask(backgroundCallable, handler, postExecuteConsumer, executor, 1));
    }

    /**
     * Null activity gives false. Below API 27 it always returns true without any check. From API
     * 27 on, the GPS provider must be enabled and both fine and coarse location permissions must
     * be granted. The network provider is not considered.
     */
    public static boolean isLocationEnabled(AppCompatActivity activity) {
        if (activity != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                LocationManager locationManager = (LocationManager) activity
                        .getSystemService(Context.LOCATION_SERVICE);

                if (locationManager == null) {
                    return false;
                }

                boolean isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

                boolean hasFineLocationPermission = ContextCompat.checkSelfPermission(activity,
                        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;

                boolean hasCoarseLocationPermission = ContextCompat.checkSelfPermission(activity,
                        Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;

                return hasFineLocationPermission && hasCoarseLocationPermission && isGpsEnabled;
            }
            return true;
        }
        return false;
    }

    /**
     * Cancelling first also clears all of the app's notifications, because cancelScheduledAlarm
     * does that too. The first broadcast comes about one hour from now and then repeats hourly.
     * Timing is inexact, and the alarm wakes the device.
     */
    public static void scheduleHourlyAlarm(Context context) {
        cancelScheduledAlarm(context);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            Intent intent = new Intent(context, SearchBroadcastReceiver.class);
            // The request code, target receiver and flags must stay identical to those in
            // cancelScheduledAlarm, or that method will not match and cancel this alarm.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 5692,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            // Trigger time is measured on the elapsed-realtime clock
            alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    SystemClock.elapsedRealtime() + AlarmManager.INTERVAL_HOUR,
                    AlarmManager.INTERVAL_HOUR, pendingIntent);
        }
    }

    /**
     * Nothing happens if the context is null or no activity can handle the location settings
     * intent. The dialogViewModel must be non-null when settings resolve. Its factory is created
     * with TRUE on first use and given FALSE before the settings screen opens.
     */
    public static void openLocationSettings(Context context, DialogViewModel dialogViewModel) {
        if (context != null) {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                if (dialogViewModel.factory == null) {
                    dialogViewModel.factory = new MutableLiveData<>(Boolean.TRUE);
                }

                dialogViewModel.factory.setValue(Boolean.FALSE);
                context.startActivity(intent);
            }
        }
    }

    /**
     * The activity must be non-null. The keyboard is hidden only when some view has focus, because
     * its window token is needed.
     */
    public static void hideKeyboard(AppCompatActivity activity) {
        if (activity.getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);

            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
            }
        }
    }

    /**
     * Swaps the delegate's action bar for one built on the given toolbar, or removes it when
     * toolbar is null. The activity is the delegate's host, so this always happens. The back arrow
     * is then enabled on whatever bar the activity reports.
     */
    public static void setupToolbar(AppCompatActivity activity, MaterialToolbar toolbar, boolean showBackArrow) {
        AppCompatDelegate delegate = activity.getDelegate();

        // Replaces the current action bar with one backed by the given toolbar
        if (activity instanceof Activity) {
            // getSupportActionBar first builds the bar the window already has, so it is checked
            // before it is replaced.
            ActionBar currentActionBar = delegate.getSupportActionBar();

            if (currentActionBar instanceof WindowDecorActionBar) {
                throw new IllegalStateException("This Activity already has an action bar supplied by the window decor. Do not request Window.FEATURE_SUPPORT_ACTION_BAR and set windowActionBar to false in your theme to use a Toolbar instead.");
            }

            // setSupportActionBar releases the old bar with its cached menu inflater, builds one
            // on the toolbar titled from Activity.getTitle (none when toolbar is null), routes the
            // window's menu events to it and rebuilds the options menu.
            delegate.setSupportActionBar(toolbar);

            if (toolbar != null) {
                toolbar.setBackInvokedCallbackEnabled(true);
            }
        }

        if (showBackArrow) {
            ActionBar actionBar = activity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
        }
    }

    /**
     * SRC_ATOP recolours only the opaque pixels of the image. An unknown colour id tints black,
     * via getColorCompat.
     */
    public static void tintImageView(Context context, ImageView imageView, int colorId) {
        if (imageView != null) {
            imageView.setColorFilter(getColorCompat(context, colorId), android.graphics.PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * The SearchView must contain the search_src_text EditText, because its result is used without
     * a null check. Text colour, hint colour and background are chosen from the current dark or
     * light theme.
     */
    public static void applySearchViewTheme(Context context, SearchView searchView) {
        EditText searchEditText = searchView.findViewById(R.id.search_src_text);
        if (ThemeUtils.isDarkTheme(context)) {
            searchEditText.setTextColor(getColorCompat(context, R.color.white));
            searchEditText.setHintTextColor(getColorCompat(context, R.color.dark_white));
            searchView.setBackgroundResource(R.drawable.background_search_view_color_black);
        } else {
            searchEditText.setTextColor(getColorCompat(context, R.color.black));
            searchEditText.setHintTextColor(getColorCompat(context, R.color.black_background));
            searchView.setBackgroundResource(R.drawable.background_search_view_color_white);
        }
    }

    /**
     * Falls back to Color.BLACK for a null context, a negative id, or a colour resource that
     * cannot be found.
     */
    public static int getColorCompat(Context context, int colorId) {
        if (context != null && colorId >= 0) {
            try {
                return ContextCompat.getColor(context, colorId);
            } catch (Resources.NotFoundException ignored) {}
        }
        return Color.BLACK;
    }

    /**
     * Every icon gets the same resolved colour. Items without an icon are skipped.
     */
    public static void tintMenuIcons(Context context, Menu menu, int colorId) {
        if (menu != null) {
            int tintColor = getColorCompat(context, colorId);

            for (int i = 0; i < menu.size(); i++) {
                MenuItem item = menu.getItem(i);
                Drawable icon = item.getIcon();

                if (icon != null) {
                    // mutate gives the icon its own drawable state, so the tint does not spread to
                    // other users of the same resource.
                    Drawable wrappedIcon = icon.mutate();
                    icon.setTint(tintColor);
                    item.setIcon(wrappedIcon);
                }
            }
        }
    }

    /**
     * Replaces the progress drawable with one solid layer in the given colour. The shape is an
     * oval when the indeterminate drawable is currently a LayerDrawable, and a rectangle
     * otherwise.
     */
    public static void setProgressBarColor(ProgressBar progressBar, int bckProgressColor) {
        boolean enabled = (
                progressBar.getIndeterminateDrawable() != null &&
                progressBar.getIndeterminateDrawable().getCurrent() instanceof LayerDrawable
        );

        ShapeDrawable shapeDrawable = new ShapeDrawable(
            enabled ? new OvalShape() : new RectShape()
        );

        shapeDrawable.getPaint().setColor(bckProgressColor);
        // The ClipDrawable is anchored at the start and clips horizontally (1 is
        // ClipDrawable.HORIZONTAL), so the filled width follows the clip level.
        ClipDrawable clipDrawable = new ClipDrawable(shapeDrawable, Gravity.START, 1);
        Drawable[] layers = { clipDrawable };
        LayerDrawable layerDrawable = new LayerDrawable(layers);
        // Tagging the layer with android.R.id.progress lets ProgressBar find it and drive its
        // level from the progress value. There is no background layer, so the unfilled part stays
        // transparent.
        layerDrawable.setId(0, android.R.id.progress);
        progressBar.setProgressDrawable(layerDrawable);
    }

    /**
     * message is a string resource id. Text colour is inverted against the theme: black_background
     * on dark themes, dark_white on light ones. Nothing happens for a null activity or a missing
     * content view.
     */
    public static void showSnackbar(AppCompatActivity activity, int message) {
        if (activity != null ) {
            View view = activity.findViewById(android.R.id.content);
            int textColor = ThemeUtils.isDarkTheme(activity) ?
                    getColorCompat(activity, R.color.black_background) :
                    getColorCompat(activity, R.color.dark_white);

            if (view != null) {
                CharSequence text = view.getResources().getText(message);

                // Walk up to a CoordinatorLayout or the content frame to host the snackbar
                ViewGroup parentGroup = null;
                // A CoordinatorLayout wins at once, and the content FrameLayout also ends the
                // walk. Any other FrameLayout is kept as a fallback while the walk continues, so
                // the last one seen, highest in the tree, is used. The walk starts at the content
                // view, so it usually stops on the first pass.
                do {
                    if (view instanceof CoordinatorLayout) {
                        parentGroup = (ViewGroup) view;
                        break;
                    }
                    if (view instanceof FrameLayout) {
                        if (view.getId() == android.R.id.content) {
                            parentGroup = (ViewGroup) view;
                            break;
                        }
                        parentGroup = (ViewGroup) view;
                    }
                    ViewParent viewParent = view.getParent();
                    view = viewParent instanceof View ? (View) viewParent : null;
                } while (view != null);

                if (parentGroup == null) {
                    throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
                }

                Context context = parentGroup.getContext();
                LayoutInflater inflater = LayoutInflater.from(context);
                // The Material snackbar layout is used only when both theme attributes resolve to
                // a resource. Otherwise the older design layout is inflated.
                TypedArray attributes = context.obtainStyledAttributes(AccessibleSnackbarManager.styleAttrs);
                int primaryStyleId = attributes.getResourceId(0, -1);
                int secondaryStyleId = attributes.getResourceId(1, -1);
                attributes.recycle();

                SnackbarContentLayout contentLayout = (SnackbarContentLayout) inflater.inflate(
                        primaryStyleId != -1 && secondaryStyleId != -1
                                ? R.layout.mtrl_layout_snackbar_include
                                : R.layout.design_layout_snackbar_include,
                        parentGroup, false);

                AccessibleSnackbarManager snackbar = new AccessibleSnackbarManager(context, parentGroup, contentLayout, contentLayout);
                ((SnackbarContentLayout) ((ViewGroup) snackbar.getView()).getChildAt(0)).getMessageView().setText(text);
                ((SnackbarContentLayout) ((ViewGroup) snackbar.getView()).getChildAt(0)).getMessageView().setTextColor(textColor);

                SnackbarQueue snackbarQueue = SnackbarQueue.getInstance();
                int duration = snackbar.getDuration();
                SnackbarCallback callback = snackbar.managerCallback;

                // All queue state is read and changed under its lock. If this snackbar is already
                // showing, only its duration is updated and its timeout restarted. Removing the
                // messages tagged with the current record drops the old timeout before the new one
                // is scheduled.
                synchronized (snackbarQueue.lock) {
                    if (snackbarQueue.isCurrent(callback)) {
                        SnackbarRecord currentRecord = snackbarQueue.currentRecord;
                        currentRecord.duration = duration;
                        snackbarQueue.handler.removeCallbacksAndMessages(currentRecord);
                        snackbarQueue.scheduleTimeout(snackbarQueue.currentRecord);
                        return;
                    }

                    // A waiting record for the same callback is reused with the new duration
                    // rather than queued twice.
                    SnackbarRecord nextRecord = snackbarQueue.nextRecord;
                    if (nextRecord != null && nextRecord.callback.get() == callback) {
                        snackbarQueue.nextRecord.duration = duration;
                    } else {
                        snackbarQueue.nextRecord = new SnackbarRecord(duration, callback);
                    }

                    SnackbarRecord currentRecord = snackbarQueue.currentRecord;
                    // When cancelRecord reports true for the showing snackbar, the method returns
                    // and leaves the new one waiting as nextRecord. Otherwise the current slot is
                    // cleared and the next record is shown right away.
                    if (currentRecord != null && snackbarQueue.cancelRecord(currentRecord, 4)) {
                        return;
                    }

                    snackbarQueue.currentRecord = null;
                    snackbarQueue.showNext();
                }
            }
        }
    }

    /**
     * Closes the three pipes one by one, so a failure on one still lets the others close. Then it
     * asks the process to stop, waits up to 5 seconds, and force-kills it if it is still alive.
     * Every throwable is swallowed, so this never throws.
     */
    public static void closeProcess(Process process) {
        if (process != null) {
            try {
                OutputStream outputStream = process.getOutputStream();
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException ignored) {}
                }

                InputStream inputStream = process.getInputStream();
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException ignored) {}
                }

                InputStream errorStream = process.getErrorStream();
                if (errorStream != null) {
                    try {
                        errorStream.close();
                    } catch (IOException ignored) {}
                }

                process.destroy();
                if (!process.waitFor(5, TimeUnit.SECONDS)) {
                    process.destroyForcibly();
                }
            } catch (Throwable ignored) {}
        }
    }

    /**
     * Only targets that pass isValidIpAddress are pinged, so hostnames and the loopback string
     * always give false. Exit code 0 means a reply arrived. IO errors and interrupts give false,
     * and the finally block tears the process down even after a successful return.
     */
    public static boolean pingHost(HashSet<String> availablePingOptions, String targetId) {
        if (isValidIpAddress(targetId)) {
            Process process = null;

            try {
                ArrayList<String> command = buildPingCommand(availablePingOptions, targetId);
                if (!command.isEmpty()) {
                    ProcessBuilder processBuilder = new ProcessBuilder(command);
                    processBuilder.redirectErrorStream(true);
                    process = processBuilder.start();
                    return (process.waitFor() == 0);
                }
            } catch (IOException | InterruptedException ignored) {
            } finally {
                closeProcess(process);
            }
        }

        return false;
    }

    public static ArrayList<String> buildPingCommand(HashSet<String> availablePingOptions, String targetId) {
        ArrayList<String> commandList = new ArrayList<>();

        commandList.add(PING_ARGS[0]);

        commandList.add(PING_ARGS[1]);
        commandList.add(String.valueOf(1));

        if (availablePingOptions.contains(PING_ARGS[2])) {
            commandList.add(PING_ARGS[2]);
            commandList.add(String.valueOf(1));
        }

        commandList.add(targetId);
        commandList.toString();

        return commandList;
    }

    /**
     * Runs ping with no arguments and treats its usage text as the list of supported options.
     * Stderr is merged so the usage message is captured wherever ping prints it. Any failure
     * leaves the set empty, and buildPingCommand then leaves out the timeout flag.
     */
    public static HashSet<String> loadAvailablePingOptions() {
        HashSet<String> availableOptions = new HashSet<>();
        Process process = null;

        try {
            ProcessBuilder processBuilder = new ProcessBuilder("ping");
            processBuilder.redirectErrorStream(true);
            process  = processBuilder.start();
            process.waitFor();
            String line;

            try (
                InputStream inputStream  = process.getInputStream();
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader reader = new BufferedReader(inputStreamReader)
            ) {
                while ((line = reader.readLine()) != null) {
                    if (!isBlank(line)) {
                        // Matching is by substring, so a line containing "ping" also adds the
                        // executable entry, and "-c" inside other text counts as well.
                        for (String option : PING_ARGS) {
                            if (line.contains(option)) {
                                availableOptions.add(option);
                            }
                        }
                    }
                }
            } catch (Exception ignored) {}
        } catch (Exception ignored) {
        } finally {
            closeProcess(process);
        }

        for (String option : availableOptions) {
            option.toString();
        }

        return availableOptions;
    }

    public static void logExecutorInfo(ThreadPoolExecutor threadPoolExecutor) {
        threadPoolExecutor.getCorePoolSize();
        threadPoolExecutor.getMaximumPoolSize();
        threadPoolExecutor.getKeepAliveTime(TimeUnit.MILLISECONDS);
        threadPoolExecutor.getQueue().getClass();

        // A queue whose remaining capacity is Integer.MAX_VALUE is treated as unbounded. A
        // SynchronousQueue, as built by createThreadPoolExecutor, reports 0.
        Object capacity = threadPoolExecutor.getQueue().remainingCapacity() == Integer.MAX_VALUE ?
                "Unlimited" :
                Integer.valueOf(threadPoolExecutor.getQueue().remainingCapacity());

        capacity.toString();
    }

    /**
     * purge removes cancelled tasks still in the queue. isTerminated is checked right after
     * shutdown without waiting, so tasks that are still running are normally interrupted by
     * shutdownNow and queued ones are dropped. Null or already-shut-down services are ignored.
     */
    public static void shutdownExecutor(ExecutorService executorService) {
        if (executorService != null && !executorService.isShutdown()) {
            if (executorService instanceof ThreadPoolExecutor) {
                ((ThreadPoolExecutor) executorService).purge();
            }

            executorService.shutdown();
            if (!executorService.isTerminated()) {
                executorService.shutdownNow();
            }
        }
    }

    /**
     * Skipped when the activity is finishing, destroyed or null. Otherwise the message and
     * scanCallback are handed to a ScheduledTask on the UI thread.
     */
    public static void showOnUiThread(AppCompatActivity activity, DialogFragment scanCallback, String message) {
        if (isActivityAlive(activity)) {
            activity.runOnUiThread(new ScheduledTask(activity, scanCallback, message, 5));
        }
    }

    /**
     * Recreates the same PendingIntent as scheduleHourlyAlarm (same receiver, request code and
     * flags), which AlarmManager.cancel needs in order to match. It also removes every
     * notification the app has posted.
     */
    public static void cancelScheduledAlarm(Context context) {
        Intent intent = new Intent(context, SearchBroadcastReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 5692, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(pendingIntent);
            pendingIntent.cancel();
        }

        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
    }

    /**
     * With a space, each whitespace-separated word that holds a letter or digit is kept as is, so
     * "hp  printer" becomes "hp printer " with a trailing space. Symbol-only words of up to 3
     * characters are uppercased. Only the space character sends input down this path; other input
     * is treated as one word.
     */
    public static String toTitleCase(String string) {
        if (string == null || string.trim().isEmpty()) {
            return string;
        }

        if (string.contains(" ")) {
            String[] words = string.split("\\s+");
            StringBuilder titleCaseBuilder = new StringBuilder();

            for (String word : words) {
                if (word.matches(".*[a-zA-Z].*") || word.matches(".*\\d.*")) {
                    titleCaseBuilder.append(word);
                } else {
                    if (word.length() <= 3) {
                        titleCaseBuilder.append(word.toUpperCase());
                    } else {
                        titleCaseBuilder.append(
                                Character.toUpperCase(word.charAt(0))
                                        + word.substring(1).toLowerCase()
                        );
                    }
                }

                titleCaseBuilder.append(" ");
            }

            return titleCaseBuilder.toString();
        }

        // One word of up to 3 characters is uppercased, e.g. "ap" gives "AP". Longer words get a
        // capital first letter and lowercase for the rest, e.g. "ROUTER" gives "Router".
        if (string.length() <= 3) {
            return string.toUpperCase();
        }

        return Character.toUpperCase(string.charAt(0)) +
                string.substring(1).toLowerCase();
    }

    /**
     * Text must be non-null. For example, "1,024" becomes "1024".
     */
    public static String removeCommas(String text) {
        return text.replace(",", "");
    }

    /**
     * One CSV field: a value holding a comma, a double quote or a line break is wrapped in double
     * quotes with its inner quotes doubled, so a,"b" becomes "a,""b""". Null gives "".
     */
    public static String escapeCsv(String value) {
        if (value == null) {
            return "";
        }
        if (value.contains(",") || value.contains("\"") || value.contains("\n") || value.contains("\r")) {
            return "\"" + value.replace("\"", "\"\"") + "\"";
        }
        return value;
    }

    /**
     * The limit changes only when maxThreadCount exceeds the processor count. With 4 processors,
     * 20 raises the maximum from 8 to 20, 6 lowers it to 6, and 3 leaves it at 8. Since the core
     * size equals the processor count, the new maximum always stays above the core size.
     */
    public static void configureExecutor(int maxThreadCount,
                                   ThreadPoolExecutor workerThreadPoolExecutor,
                                   CountDownLatch completionCallback) {
        if (maxThreadCount > Runtime.getRuntime().availableProcessors()) {
            workerThreadPoolExecutor.setMaximumPoolSize(maxThreadCount);
        }

        workerThreadPoolExecutor.setRejectedExecutionHandler(
                new ExecutionRejectionHandler(new TargetRunnable(12, completionCallback))
        );
    }

    /**
     * The name is "report_" plus the time in ddMMMyy_HH:mm:ss form, a dot, and "xml" or "csv". Any
     * other type leaves the name ending in a bare dot. A null reportType throws. If the backup
     * folder cannot be made, a null parent makes the path relative.
     */
    public static File createReportFile(Context context, String reportType) {
        StringBuilder reportName = new StringBuilder();
        reportName.append("report_").append(
                new SimpleDateFormat("ddMMMyy_HH:mm:ss", Locale.getDefault()
        ).format(new Date())).append('.');

        if (reportType.equals("xml")) {
            reportName.append("xml");
        } else if (reportType.equals("csv")) {
            reportName.append("csv");
        }

        return new File(getBackupDirectory(context), reportName.toString());
    }

    /**
     * Deletes only the direct children of the backups folder and ignores whether each delete
     * worked, so non-empty subfolders stay. Calling it also creates the folder if it is missing.
     */
    public static void clearBackups(Context context) {
        File backupDirectory = getBackupDirectory(context);

        if (backupDirectory != null && backupDirectory.exists()) {
            File[] backups = backupDirectory.listFiles();

            if (backups != null) {
                for (File backup : backups) {
                    if (backup != null) {
                        backup.delete();
                    }
                }
            }
        }
    }

    /**
     * Uses the backups folder inside the app's internal files directory and creates it when
     * needed. Returns null for a null context or when the folder cannot be created.
     */
    public static File getBackupDirectory(Context context) {
        File backupDirectory;

        if (context != null) {
            backupDirectory = new File(context.getFilesDir(), "backups");
        } else {
            return null;
        }

        if (!backupDirectory.exists()) {
            if (!backupDirectory.mkdirs()) {
                return null;
            }
        }

        return backupDirectory;
    }

    /**
     * Uses system display metrics and truncates. At density 2.75, 10 dp gives 27 px.
     */
    public static int dpToPx(int dp) {
        return (int)(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Joins the non-blank lines with no separator, so "a", "", "b" becomes "ab". On a read error
     * the text gathered so far is returned, and a missing file gives an empty string.
     */
    public static String readFileLines(File file) {
        StringBuilder stringBuilder = new StringBuilder();

        try (
                InputStream inputStream = new FileInputStream(file);
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream))
            ) {

            String currentLine;
            while ((currentLine = bufferedReader.readLine()) != null) {
                if (!isBlank(currentLine)) {
                    stringBuilder.append(currentLine);
                }
            }
        } catch (IOException | NegativeArraySizeException ignored) {}

        return stringBuilder.toString();
    }

    /**
     * Linear search for the first entry whose SSID and IP both equal those of newDevice. Returns -1
     * for a null or empty list or when nothing matches. A null IP matches only a null IP.
     */
    public static int indexOfDeviceByIp(List<DeviceInfo> list, DeviceInfo newDevice) {
        if (list != null && !list.isEmpty()) {
            int index = 0;
            boolean matchFound = false;

            while (index < list.size() && !matchFound) {
                if (Objects.equals(list.get(index).ssid, newDevice.ssid) &&
                        Objects.equals(list.get(index).ip, newDevice.ip)) {
                    matchFound = true;
                } else {
                    index++;
                }
            }

            if (matchFound)
                return index;
        }

        return -1;
    }

    /**
     * Same search as indexOfDeviceByIp, but the second key is the MAC address (case ignored). An
     * entry without a MAC never matches.
     */
    public static int indexOfDeviceByMac(List<DeviceInfo> list, DeviceInfo newDevice) {
        if (list != null && !list.isEmpty()) {
            int index = 0;
            boolean matchFound = false;

            while (index < list.size() && !matchFound) {
                if (Objects.equals(list.get(index).ssid, newDevice.ssid) &&
                        list.get(index).mac != null && list.get(index).mac.equalsIgnoreCase(newDevice.mac)) {
                    matchFound = true;
                } else {
                    index++;
                }
            }

            if (matchFound)
                return index;
        }

        return -1;
    }

    /**
     * Same search with the host name as the second key; host names must match exactly, case
     * included.
     */
    public static int indexOfDeviceByName(List<DeviceInfo> list, DeviceInfo newDevice) {
        if (list != null && !list.isEmpty()) {
            int index = 0;
            boolean matchFound = false;

            while (index < list.size() && !matchFound) {
                if (Objects.equals(list.get(index).ssid, newDevice.ssid) &&
                        Objects.equals(list.get(index).host, newDevice.host)) {
                    matchFound = true;
                } else {
                    index++;
                }
            }

            if (matchFound)
                return index;
        }

        return -1;
    }
}
