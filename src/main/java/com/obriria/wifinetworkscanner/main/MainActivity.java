/*
 * Runs the app's main screen: it blocks entry until the stored policy flag is set, then builds a
 * toolbar, a tab strip and a two-fragment pager, and manages the banner ad and the cached billing
 * state. The activity publishes shared helpers (view models, NetworkMonitor, executor, ct) in static
 * fields that the nested fragments read, and the fragments publish their list adapters back as
 * statics that refreshData uses. Order therefore matters: onCreate must assign the statics before
 * the pager creates fragment views. The scan page also runs its own one-second repost loop through
 * scanRunnable while the host activity is alive.
 */
package com.obriria.wifinetworkscanner.main;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.TargetRunnable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.internal.ads.ct;
import com.google.android.gms.internal.ads.FragmentScanNetworkBinding;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;
import com.obriria.wifinetworkscanner.R;
import com.obriria.wifinetworkscanner.aboutus.AboutUsActivity;
import com.obriria.wifinetworkscanner.consent.ConsentActivity;
import com.obriria.wifinetworkscanner.removeads.RemoveAdsActivity;
import com.obriria.wifinetworkscanner.settings.SettingsActivity;

import adsdk.BannerView;

import consent.ConsentController;

import androidx.appcompat.app.AppCompatActivity;

import billing.BillingHelper;
import billing.BillingTask;

import callbacks.BackPressHandler;

import consumers.ScanStateConsumer;

import androidx.activity.result.contract.ActivityResultContracts;

import app.devicelist.DeviceListAdapter;
import app.devicelist.SearchMenuExpandListener;

import app.dialog.DialogViewModel;

import androidx.fragment.app.Fragment;
import androidx.activity.result.ActivityResultLauncher;

import app.helpers.NetworkUtils;
import app.helpers.ThemeUtils;

import binding.MainBinding;

import listeners.ClickHandler;

import app.scan.ui.AdStateViewModel;
import app.scan.ui.MainActivityDataCallable;
import app.scan.ui.MainActivityHolder;
import app.scan.ui.MainActivityResultListener;
import app.scan.ui.MainActivityTask;
import app.scan.ui.NetworkListAdapter;
import app.scan.ui.NetworkListConsumer;
import app.scan.ui.ResultListener;
import app.scan.ui.StartupTask;
import app.scan.ui.ToolbarClickListener;

import androidx.appcompat.view.menu.MenuBuilder;

import monitor.NetworkMonitor;

import navigation.NavigationHelper;

import app.network.DeviceRepository;

import pager.PageCallback;

import prefs.PreferenceWriter;

import results.HistoryResultCallback;

import androidx.viewbinding.ViewBindings;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MainActivity extends AppCompatActivity {

    public MainBinding binding;
    /**
     * Main-thread handler that carries the delayed refreshRunnable; onDestroy removes any pending
     * post from it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public BannerView adsManager;
    /**
     * Static so the nested fragments can reach it; each onCreate replaces it with this activity's
     * instance.
     */
    public static AdStateViewModel mainViewModel;
    /**
     * Stays null until onCreate reaches the main layout, so refreshData and onDestroy check it
     * before posting or removing.
     */
    public MainActivityTask refreshRunnable = null;
    public DeviceRepository preferences;
    public static DialogViewModel consentViewModel;
    public static NetworkMonitor networkMonitor;
    public static ct adsHelper;
    public static SearchView searchView;
    /**
     * Single-thread executor created in onCreate and shut down in onDestroy; being static, it is
     * shared by whatever reads it in between.
     */
    public static ExecutorService executor;
    public TabLayout.Tab currentTab;
    public final Handler delayHandler = new Handler(Looper.getMainLooper());
    /**
     * Assigned by HistoryFragment.onCreateView and null until that page has built its view, so
     * every user checks it first.
     */
    public static NetworkListAdapter historyAdapter;
    /**
     * Assigned by ScanFragment.onCreateView; refreshData only touches adsHelper when this is
     * non-null.
     */
    public static DeviceListAdapter scanAdapter;

    /**
     * Built as a field initializer, so it exists before onCreate runs; results from the settings
     * screen come back to a MainActivityResultListener bound to this activity.
     */
    public final ActivityResultLauncher<Intent> settingsLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new MainActivityResultListener(this)
    );

    @Override
    public final void attachBaseContext(Context base) {
        // The base context is first passed through NetworkUtils.applyLanguage, so resources loaded
        // by this activity resolve through the returned context.
        super.attachBaseContext(NetworkUtils.applyLanguage(base));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(null);

        // A missing "policy_accepted" key reads as false, so a first launch always takes the
        // consent path below.
        SharedPreferences prefs = DeviceRepository.getPreferences(this);
        boolean userConsent = prefs.getBoolean("policy_accepted", false);

        // Without consent, ConsentActivity is started and finishAffinity closes this task's
        // activities; the early return leaves binding, adsManager and refreshRunnable unset, which
        // the null checks in onDestroy rely on.
        if(!userConsent){
            Intent splash = new Intent(this, ConsentActivity.class);
            startActivity(splash);
            finishAffinity();
            return;
        }

        // Inflated without a parent because this root view becomes the content view directly.
        View view = getLayoutInflater().inflate(R.layout.activity_main, null, false);
        int missingId;
        // Every required child view must be present, otherwise the missing id is reported.
        findViews:
        {
            // missingId is updated before each lookup, so a break out of the block always names
            // the view that failed; the block only completes normally through the return at its
            // end, so the throw below runs only after a break.
            missingId = R.id.adViewContainer;
            FrameLayout adViewContainer = (FrameLayout) ViewBindings.findChildViewById(view, R.id.adViewContainer);
            if (adViewContainer == null) break findViews;
            missingId = R.id.llAdViewBackground;
            LinearLayout adViewBackground = (LinearLayout) ViewBindings.findChildViewById(view, R.id.llAdViewBackground);
            if (adViewBackground == null) break findViews;
            // The root is the LinearLayout itself and is handed to MainBinding twice: once as the
            // root and once as the layout whose background is recoloured.
            LinearLayout rootLayout = (LinearLayout) view;
            missingId = R.id.mtMain;
            MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(view, R.id.mtMain);
            if (toolbar == null) break findViews;
            missingId = R.id.tabLayout;
            TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(view, R.id.tabLayout);
            if (tabLayout == null) break findViews;
            missingId = R.id.viewPager;
            ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(view, R.id.viewPager);
            if (viewPager == null) break findViews;

            binding = new MainBinding(rootLayout, adViewContainer, adViewBackground, rootLayout, toolbar, tabLayout,
                    viewPager, 6);
            setContentView(rootLayout);

            // Kept for onResume, which checks isPurchased to decide between resuming and removing
            // the banner.
            preferences = new DeviceRepository(this, false);

            // Both view models are scoped to this activity; adsAllowedBackup also decides in
            // onCreateOptionsMenu whether the menu is shown at all.
            consentViewModel = new ViewModelProvider(this).get(DialogViewModel.class);
            mainViewModel = new ViewModelProvider(this).get(AdStateViewModel.class);
            mainViewModel.adsAllowedBackup.observe(this, new MainActivityResultListener(this));

            // These statics are assigned before the pager adapter is attached below, because
            // ScanFragment.onCreateView calls adsHelper.l() and checkVpnStatus reads
            // networkMonitor.
            networkMonitor = new NetworkMonitor(this);
            adsHelper = new ct(this);
            executor = Executors.newSingleThreadExecutor();
            adsManager = new BannerView(this);

            // Dark theme uses black backgrounds with blue_cream for the selected tab; light theme
            // uses white with blue_status_bar, so both branches must set the same four properties.
            if (ThemeUtils.isDarkTheme(this)){
                ((LinearLayout) binding.rootLayout).setBackgroundColor(NetworkUtils.getColorCompat(this, R.color.black));
                ((TabLayout) binding.tabLayout).setBackgroundColor(NetworkUtils.getColorCompat(this, R.color.black));
                ((TabLayout) binding.tabLayout).setSelectedTabIndicatorColor(NetworkUtils.getColorCompat(this, R.color.blue_cream));
                ((TabLayout) binding.tabLayout).setTabTextColors(
                        NetworkUtils.getColorCompat(this, R.color.dark_white),
                        NetworkUtils.getColorCompat(this, R.color.blue_cream)
                );
            } else {
                ((LinearLayout) binding.rootLayout).setBackgroundColor(NetworkUtils.getColorCompat(this, R.color.white));
                ((TabLayout) binding.tabLayout).setBackgroundColor(NetworkUtils.getColorCompat(this, R.color.white));
                ((TabLayout) binding.tabLayout).setSelectedTabIndicatorColor(NetworkUtils.getColorCompat(this, R.color.blue_status_bar));
                ((TabLayout) binding.tabLayout).setTabTextColors(
                        NetworkUtils.getColorCompat(this, R.color.black_background),
                        NetworkUtils.getColorCompat(this, R.color.blue_status_bar)
                );
            }
            // The toolbar's title and overflow icon take the menu icons' colour, not the system theme's.
            int toolbarColor = NetworkUtils.getColorCompat(this, ThemeUtils.isDarkTheme(this) ? R.color.white : R.color.black_background);
            ((MaterialToolbar) binding.toolbar).setTitleTextColor(toolbarColor);
            ((MaterialToolbar) binding.toolbar).getOverflowIcon().mutate().setTint(toolbarColor);

            NetworkUtils.setupToolbar(this, (MaterialToolbar) binding.toolbar, false);
            // currentTab falls back to null when the tab strip has no tabs.
            currentTab = ((TabLayout) binding.tabLayout).getTabCount() > 0
                    ? ((TabLayout) binding.tabLayout).getTabAt(0) : null;
            ((ViewPager2) binding.viewPager).setOffscreenPageLimit(2);
            ((ViewPager2) binding.viewPager).setSaveEnabled(false);
            ((ViewPager2) binding.viewPager).setCurrentItem(0);
            ((ViewPager2) binding.viewPager).setAdapter(new MainPagerAdapter(this));

            ((ViewPager2) binding.viewPager).registerOnPageChangeCallback(
                    new PageCallback(2, this)
            );

            // TabLayout skips a listener that it already holds, so running this again adds no
            // second one.
            MainActivityHolder tabListener = new MainActivityHolder(this);
            ((TabLayout) binding.tabLayout).addOnTabSelectedListener(tabListener);

            // Created before refreshData so that the first call can already post it.
            refreshRunnable = new MainActivityTask(this, 1);

            // On a first launch the static adapters are normally still null here, so only the
            // delayed post of refreshRunnable takes effect; adapters left in the statics by an
            // earlier instance would be refreshed as well.
            refreshData();

            getOnBackPressedDispatcher().addCallback(this, new BackPressHandler(this, 8));

            // Every field of the loader is filled by hand; all of them must be set before the
            // StartupTask pair below is handed off.
            ConsentController adLoader = new ConsentController();
            adLoader.activity = this;
            adLoader.viewModel = mainViewModel;
            adLoader.adManager = adsManager;
            adLoader.adBackground = (LinearLayout) binding.adViewBackground;
            adLoader.adContainer = (FrameLayout) binding.adViewContainer;
            adLoader.repository = new DeviceRepository(this, false);
            adLoader.billingHelper = new BillingHelper(this);

            // Reset the cached billing state before querying the store again.
            BillingHelper billingHelper = (BillingHelper) adLoader.billingHelper;
            // The "billing_finished" flag is cleared and "remove_ads_price" is emptied before the
            // store is queried again, so readers see no stale result while the query is pending.
            DeviceRepository billingPrefs = billingHelper.repository;
            PreferenceWriter.putBoolean(billingPrefs.context, "billing_finished", false);
            SharedPreferences.Editor editor = DeviceRepository.getPreferences(billingPrefs.context).edit();
            editor.putString("remove_ads_price", "");
            editor.apply();
            BillingTask billingTask = new BillingTask(billingHelper, 0);
            // When the helper is already connected the task runs at once; otherwise it is queued
            // on pendingTasks and a connection is started.
            if (billingHelper.connected) {
                billingTask.run();
            } else {
                billingHelper.pendingTasks.add(billingTask);
                billingHelper.connect();
            }

            // The banner is only prepared when nothing is purchased and adsAllowed holds true;
            // both StartupTask variants (0 and 1) go to NetworkUtils.runThenPost.
            if (!((DeviceRepository) adLoader.repository).isPurchased() && (Boolean) mainViewModel.adsAllowed.getValue()) {
                NetworkUtils.runInBackground(new StartupTask(adLoader, 0), new StartupTask(adLoader, 1));
            }
            return;
        }
        // getResourceName returns the full "package:type/entry" name, so the message identifies
        // the missing view by its layout id rather than a raw number.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // While adsAllowedBackup holds false nothing is inflated and false is returned, so the
        // activity shows no options menu.
        if ((boolean) mainViewModel.adsAllowedBackup.getValue()) {
            getMenuInflater().inflate(R.menu.menu_main, menu);

            if (menu != null) {
                // showIcons is only set when the menu is an OptionsMenu; other menu types are left
                // as they are.
                if (menu instanceof MenuBuilder) {
                    ((MenuBuilder) menu).setOptionalIconsVisible(true);
                }
            }

            if (ThemeUtils.isDarkTheme(this))
                NetworkUtils.tintMenuIcons(this, menu, R.color.white);
            else
                NetworkUtils.tintMenuIcons(this, menu, R.color.black_background);

            // The SearchView is stored in a static field so that code outside this method can
            // reach it after the menu is built.
            MenuItem searchItem = menu.findItem(R.id.action_search);
            searchView = (SearchView) searchItem.getActionView();

            // The expand listener receives the whole menu, not just the search item.
            searchItem.setOnActionExpandListener(new SearchMenuExpandListener(1, menu));

            if (searchView != null) {
                // Posting defers MainActivityTask(this, 0) to a later pass of the main thread,
                // after menu creation has returned.
                searchView.post(new MainActivityTask(this, 0));
            }

            return true;
        }
        return false;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The executor is shut down first, before the ad and the refresh loop are torn down.
        NetworkUtils.shutdownExecutor(executor);
        // The ad is destroyed and its container hidden only when adsManager was created, which is
        // skipped on the consent path.
        if (adsManager != null) {
            adsManager.destroy();
            ((FrameLayout) binding.adViewContainer).setVisibility(View.GONE);
        }
        // Removing the pending post keeps refreshRunnable from running against a destroyed
        // activity.
        if (handler != null && refreshRunnable != null) {
            handler.removeCallbacks(refreshRunnable);
        }

        // The shared static database is closed and nulled, so later code that reads
        // DeviceRepository.database finds null instead of a closed handle.
        if (DeviceRepository.database != null) {
            DeviceRepository.database.close();
            DeviceRepository.database = null;
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item){
        // Each recognised item calls prepareNavigation before leaving; only the settings screen is
        // launched through settingsLauncher, so only its result returns to this activity. Every
        // item, matched or not, still falls through to the superclass.
        int menuItemId = item.getItemId();
        if (menuItemId == R.id.action_about_us) {
            NavigationHelper.prepareNavigation(this);
            Intent aboutUs = new Intent(this, AboutUsActivity.class);
            startActivity(aboutUs);
        } else if (menuItemId == R.id.action_preferences) {
            NavigationHelper.prepareNavigation(this);
            Intent preferencesActivity = new Intent(this, SettingsActivity.class);
            settingsLauncher.launch(preferencesActivity);
        } else if (menuItemId == R.id.action_remove_ads){
            NavigationHelper.prepareNavigation(this);
            Intent removeAdsActivity = new Intent(this, RemoveAdsActivity.class);
            startActivity(removeAdsActivity);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        // The ad is paused before the superclass pause runs.
        if (adsManager != null) {
            adsManager.pause();
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The data reload on resume only happens while this activity is alive.
        if (NetworkUtils.isActivityAlive(this)) {
            refreshData();
        }
        if (adsManager != null) {
            // If a purchase is recorded while the activity was away, the banner is destroyed and
            // its container hidden instead of being resumed.
            if (!preferences.isPurchased()) {
                adsManager.resume();
            } else if (adsManager != null) {
                adsManager.destroy();
                ((FrameLayout) binding.adViewContainer).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Refreshes both pages: adsHelper.l() runs only once the scan adapter exists, and an
     * OutOfMemoryError from it is caught so the rest still runs. The history list is reloaded off
     * the main thread through MainActivityDataCallable(0) and delivered to NetworkListConsumer,
     * and refreshRunnable is posted again after 1000 ms.
     */
    public final void refreshData() {
        if (scanAdapter != null) {
            try {
                if (adsHelper != null)
                    adsHelper.l();
            } catch (OutOfMemoryError e) {
            }
        }
        if (historyAdapter != null) {
            NetworkUtils.runInBackgroundWithResult(new MainActivityDataCallable(0), new NetworkListConsumer(historyAdapter, 2));
        }
        if (handler != null && refreshRunnable != null) {
            handler.postDelayed(refreshRunnable, 1000);
        }
    }

    /**
     * Scan page: builds the device list from a retained or stored list, publishes it as
     * scanAdapter, wires the scan buttons and polls VPN state through scanRunnable until its view
     * is destroyed.
     */
    public static class ScanFragment extends Fragment {

        public FragmentScanNetworkBinding binding;
        public final Handler handler = new Handler(Looper.getMainLooper());
        /**
         * Posted from onCreateView, reposted by checkVpnStatus every second, and removed in
         * onDestroyView.
         */
        public TargetRunnable scanRunnable;

        /**
         * Two launchers with different ResultContract codes; each returns its result to
         * ResultListener with its own mode (0 or 1). Only locationPermissionLauncher is handed to
         * the device adapter.
         */
        public final ActivityResultLauncher<String[]> wifiPermissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(),
                new ResultListener(this, 0)
        );

        public final ActivityResultLauncher<Intent> locationPermissionLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ResultListener(this, 1)
        );

        @Override
        public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Without a host activity the fragment returns an empty placeholder view and skips all
            // setup, so the statics are left untouched.
            AppCompatActivity activity = (AppCompatActivity) getActivity();
            if (activity == null) {
                Context context = requireContext();
                return new View(context);
            }

            // Used below both to load a stored device list and by the click handler on binding.ivVpnClose.
            DeviceRepository preferences = new DeviceRepository(activity, false);

            View view = inflater.inflate(R.layout.fragment_scan_network, container, false);
            int missingId;
            // Every required child view must be present, otherwise the missing id is reported.
            findViews:
            {
                // Same pattern as the activity: missingId tracks the current lookup so the throw
                // after the block names the failing view.
                missingId = R.id.btnStartScan;
                MaterialButton startScanButton = (MaterialButton) ViewBindings.findChildViewById(view, R.id.btnStartScan);
                if (startScanButton == null) break findViews;
                missingId = R.id.ivDevices;
                ImageView devicesIcon = (ImageView) ViewBindings.findChildViewById(view, R.id.ivDevices);
                if (devicesIcon == null) break findViews;
                missingId = R.id.ivRefresh;
                ImageView refreshIcon = (ImageView) ViewBindings.findChildViewById(view, R.id.ivRefresh);
                if (refreshIcon == null) break findViews;
                missingId = R.id.ivStartScan;
                ImageView startScanIcon = (ImageView) ViewBindings.findChildViewById(view, R.id.ivStartScan);
                if (startScanIcon == null) break findViews;
                missingId = R.id.ivVpnClose;
                ImageView vpnCloseIcon = (ImageView) ViewBindings.findChildViewById(view, R.id.ivVpnClose);
                if (vpnCloseIcon == null) break findViews;
                missingId = R.id.ivVpnInfo;
                ImageView vpnInfoIcon = (ImageView) ViewBindings.findChildViewById(view, R.id.ivVpnInfo);
                if (vpnInfoIcon == null) break findViews;
                missingId = R.id.llStartScan;
                LinearLayout startScanLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.llStartScan);
                if (startScanLayout == null) break findViews;
                missingId = R.id.llVpnInfo;
                LinearLayout vpnInfoLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.llVpnInfo);
                if (vpnInfoLayout == null) break findViews;
                missingId = R.id.mDivider;
                if ((MaterialDivider) ViewBindings.findChildViewById(view, R.id.mDivider) == null) break findViews;
                missingId = R.id.mtvStartScan;
                MaterialTextView startScanText = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.mtvStartScan);
                if (startScanText == null) break findViews;
                missingId = R.id.pbCircleProgress;
                ProgressBar circleProgress = (ProgressBar) ViewBindings.findChildViewById(view, R.id.pbCircleProgress);
                if (circleProgress == null) break findViews;
                missingId = R.id.rvSearchDevices;
                RecyclerView devicesList = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rvSearchDevices);
                if (devicesList == null) break findViews;
                missingId = R.id.tvScanCounter;
                MaterialTextView scanCounterText = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.tvScanCounter);
                if (scanCounterText == null) break findViews;
                missingId = R.id.tvSid;
                MaterialTextView ssidText = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.tvSid);
                if (ssidText == null) break findViews;

                LinearLayout rootLayout = (LinearLayout) view;
                binding = new FragmentScanNetworkBinding(rootLayout, startScanButton, devicesIcon, refreshIcon, startScanIcon, vpnCloseIcon,
                        vpnInfoIcon, startScanLayout, vpnInfoLayout, startScanText, circleProgress, devicesList,
                        scanCounterText, ssidText);

                // The counter starts as "0 " followed by the action_devices string, and is
                // overwritten below when a list is restored.
                String noConnection = getString(R.string.action_devices);
                String textCount = "0 " + noConnection;
                // The last saved SSID, or "unknown ssid" when none is stored, goes through ct.f
                // before setSsidText decides visibility.
                String actualSid = DeviceRepository.getPreferences(activity).getString("last_sid_name", "unknown ssid");
                setSsidText(ct.f(actualSid));
                binding.tvScanCounter.setText(textCount);

                // Uses the static set in MainActivity.onCreate, so this view must not be built
                // before the activity has assigned it.
                adsHelper.l();

                List deviceList = null;
                AppCompatActivity hostActivity = (AppCompatActivity) getActivity();

                // A list handed over through the intent wins over the stored one.
                if (hostActivity != null) {
                    // A list passed in the intent under "retain_list" takes priority; the stored
                    // list is only loaded when the extra is absent.
                    Intent intent = hostActivity.getIntent();
                    deviceList = intent.getParcelableArrayListExtra("retain_list");
                    intent.removeExtra("retain_list");
                }
                if (deviceList == null) {
                    deviceList = preferences.loadDeviceList(adsHelper.j());
                }
                // True whenever any list was found, even an empty one; only a non-empty list fills
                // the adapter below.
                boolean dataRetained = deviceList != null;

                // The adapter starts with an empty list and is filled only when a non-empty list
                // was retained.
                scanAdapter = new DeviceListAdapter(activity, binding.rvSearchDevices, new ArrayList<>(),
                        locationPermissionLauncher, binding.pbCircleProgress, binding.llStartScan,
                        binding.tvScanCounter, binding.ivRefresh);

                if (dataRetained) {
                    View emptyView = (LinearLayout) scanAdapter.viewModel;
                    MaterialTextView counterView = (MaterialTextView) scanAdapter.binding;
                    DeviceRepository adapterPrefs = (DeviceRepository) scanAdapter.lastSsidName;
                    // For a non-empty list the display options are read first, then the empty
                    // layout is hidden, the counter is set (for 5 devices "5 " plus the
                    // action_devices string, written only if the text differs) and the list is
                    // cleared before createList is called with it.
                    if (deviceList != null && !deviceList.isEmpty()) {
                        scanAdapter.compactMode = DeviceRepository.getPreferences(adapterPrefs.context)
                                .getBoolean("compact_mode", false);
                        // With the crossed sources that refreshDevices gives the flags.
                        scanAdapter.showVendor = adapterPrefs.shouldShowHostName();
                        scanAdapter.showHostName = ThemeUtils.isDarkTheme(scanAdapter.getActivityContext());
                        scanAdapter.darkTheme = adapterPrefs.shouldShowVendor();
                        if (emptyView.getVisibility() == View.VISIBLE) {
                            emptyView.setVisibility(View.GONE);
                        }
                        if (counterView != null) {
                            String countText = deviceList.size() + " "
                                    + scanAdapter.getActivityContext().getString(R.string.action_devices);
                            if (!counterView.getText().toString().equals(countText)) {
                                counterView.setText(countText);
                            }
                        }
                        scanAdapter.clearItems();
                        scanAdapter.addAll(deviceList, true);
                    }
                }

                binding.rvSearchDevices.setAdapter(scanAdapter);

                // The empty layout is made visible when no list was found or the list was empty;
                // after a non-empty list it keeps the visibility the branch above gave it.
                if (binding.llStartScan.getVisibility() == View.GONE && deviceList == null) {
                    binding.llStartScan.setVisibility(View.VISIBLE);
                } else if (deviceList != null && deviceList.isEmpty()
                        && binding.llStartScan.getVisibility() == View.GONE) {
                    binding.llStartScan.setVisibility(View.VISIBLE);
                }

                binding.ivRefresh.setOnClickListener(new ToolbarClickListener(this, 0));

                binding.btnStartScan.setOnClickListener(new ToolbarClickListener(this, 1));

                // History is reloaded here too, since the history page may already exist when the
                // scan page is built.
                if (historyAdapter != null) {
                    NetworkUtils.runInBackgroundWithResult(new MainActivityDataCallable(0), new NetworkListConsumer(historyAdapter, 2));
                }

                // VPN polling only starts while "vpn_info" is true, which is also its default.
                if (DeviceRepository.getPreferences(activity)
                        .getBoolean("vpn_info", true)) {

                    scanRunnable = new TargetRunnable(19, this);
                    handler.post(scanRunnable);
                }

                binding.ivVpnClose.setOnClickListener(new ClickHandler(this, 3, preferences));

                // The button icon reflects the shared view model: cancel while scanning, refresh
                // otherwise.
                if (scanAdapter != null && mainViewModel.isScanning())
                    binding.ivRefresh.setImageResource(R.drawable.baseline_cancel_24);
                else
                    binding.ivRefresh.setImageResource(R.drawable.baseline_refresh_24);

                // Dark and light branches tint the same views, so a view added to one branch needs
                // a matching entry in the other.
                if(ThemeUtils.isDarkTheme(getActivity())){
                    binding.tvSid.setTextColor(NetworkUtils.getColorCompat(getActivity(), R.color.green_text_tab));
                    binding.tvScanCounter.setTextColor(NetworkUtils.getColorCompat(getActivity(), R.color.blue_cream));
                    NetworkUtils.setProgressBarColor(binding.pbCircleProgress, NetworkUtils.getColorCompat(getActivity(), R.color.blue_cream));
                    NetworkUtils.tintImageView(getActivity(), binding.ivStartScan, R.color.dark_white);
                    NetworkUtils.tintImageView(getActivity(), binding.ivRefresh, R.color.dark_white);
                    NetworkUtils.tintImageView(getActivity(), binding.ivDevices, R.color.dark_white);
                    NetworkUtils.tintImageView(getActivity(), binding.ivVpnInfo, R.color.dark_white);
                    NetworkUtils.tintImageView(getActivity(), binding.ivVpnClose, R.color.dark_white);
                    binding.mtvStartScan.setTextColor(NetworkUtils.getColorCompat(getActivity(), R.color.dark_white));
                } else {
                    binding.tvSid.setTextColor(NetworkUtils.getColorCompat(getActivity(), R.color.green_status_bar));
                    binding.tvScanCounter.setTextColor(NetworkUtils.getColorCompat(getActivity(), R.color.blue_status_bar));
                    NetworkUtils.setProgressBarColor(binding.pbCircleProgress, NetworkUtils.getColorCompat(getActivity(), R.color.blue_status_bar));
                    NetworkUtils.tintImageView(getActivity(), binding.ivStartScan, R.color.black_background);
                    NetworkUtils.tintImageView(getActivity(), binding.ivRefresh, R.color.black);
                    NetworkUtils.tintImageView(getActivity(), binding.ivDevices, R.color.black_background);
                    NetworkUtils.tintImageView(getActivity(), binding.ivVpnInfo, R.color.black);
                    NetworkUtils.tintImageView(getActivity(), binding.ivVpnClose, R.color.black);
                    binding.mtvStartScan.setTextColor(NetworkUtils.getColorCompat(getActivity(), R.color.black));
                }

                // Runs one VPN check immediately instead of waiting for the posted runnable.
                checkVpnStatus();

                return rootLayout;
            }
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }

        @Override
        public final void onDestroyView() {
            super.onDestroyView();
            // Stops the polling loop so no callback runs after the view is gone.
            if (scanRunnable != null) {
                handler.removeCallbacks(scanRunnable);
            }

            // Unregisters the shared monitor's network callback and clears it, so a later
            // onDestroyView does not unregister the same callback twice.
            if (networkMonitor != null) {
                ConnectivityManager cm = networkMonitor.connectivityManager;
                if (cm != null && networkMonitor.networkCallback != null) {
                    cm.unregisterNetworkCallback(networkMonitor.networkCallback);
                    networkMonitor.networkCallback = null;
                }
            }

        }

        /**
         * Visibility follows NetworkUtils.hasText and is only changed when it differs from the
         * current state; the text is set either way, so it is current once the view reappears.
         */
        public final void setSsidText(String text) {
            if (NetworkUtils.isNonBlank(text)) {
                if (binding.tvSid.getVisibility() == View.GONE) {
                    binding.tvSid.setVisibility(View.VISIBLE);
                }
            } else {
                if (binding.tvSid.getVisibility() == View.VISIBLE) {
                    binding.tvSid.setVisibility(View.GONE);
                }
            }
            binding.tvSid.setText(text);
        }

        /**
         * Only runs while the host is alive, which also ends the loop: each run reposts
         * scanRunnable after 1000 ms. The networks list is copied into an array before iterating;
         * the first network with VPN transport stops the loop, and the VPN notice shows only if
         * "vpn_info" is also true, so with that preference off the notice hides even on a VPN.
         * Scan state is then loaded off the main thread into ScanStateConsumer.
         */
        public final void checkVpnStatus() {
            if (NetworkUtils.isActivityAlive(getActivity())) {
                AppCompatActivity activity = (AppCompatActivity) getActivity();
                boolean vpnActive = false;

                ConnectivityManager cm = networkMonitor.connectivityManager;
                if (cm != null && networkMonitor.networks != null) {
                    for (Network network : networkMonitor.networks.toArray(new Network[0])) {
                        NetworkCapabilities caps = cm.getNetworkCapabilities(network);
                        if (caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                            if (DeviceRepository.getPreferences(activity).getBoolean(
                                    "vpn_info", true)) {
                                vpnActive = true;
                            }
                            break;
                        }
                    }
                }
                if (vpnActive) {

                    if (binding.llVpnInfo.getVisibility() == View.GONE) {
                        binding.llVpnInfo.setVisibility(View.VISIBLE);
                    }
                } else {

                    if (binding.llVpnInfo.getVisibility() == View.VISIBLE) {
                        binding.llVpnInfo.setVisibility(View.GONE);
                    }
                }

                NetworkUtils.runInBackgroundWithResult(new MainActivityDataCallable(1), new ScanStateConsumer(3, this));

                handler.postDelayed(scanRunnable, 1000);
            }
        }
    }

    /**
     * History page: builds the history list and publishes it as historyAdapter so that refreshData
     * and the scan page can reload it.
     */
    public static class HistoryFragment extends Fragment {

        public ct binding;

        /**
         * Handed to the history adapter; its results go to HistoryResultCallback bound to this
         * fragment.
         */
        public final ActivityResultLauncher<Intent> permissionLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new HistoryResultCallback(7, this)
        );

        @Override
        public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            AppCompatActivity activity = (AppCompatActivity) getActivity();
            if (activity == null) {
                Context context = requireContext();
                return new View(context);
            }

            View view = inflater.inflate(R.layout.fragment_history_network, container, false);
            int missingId;
            // Every required child view must be present, otherwise the missing id is reported.
            findViews:
            {
                // missingId tracks the current lookup so the throw after the block names the view
                // that was not found.
                missingId = R.id.ivInfo;
                ImageView infoIcon = (ImageView) ViewBindings.findChildViewById(view, R.id.ivInfo);
                if (infoIcon == null) break findViews;
                missingId = R.id.llInfo;
                LinearLayout infoLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.llInfo);
                if (infoLayout == null) break findViews;
                missingId = R.id.mtvInfo;
                MaterialTextView infoText = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.mtvInfo);
                if (infoText == null) break findViews;
                missingId = R.id.rvHistory;
                RecyclerView historyList = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rvHistory);
                if (historyList == null) break findViews;

                RelativeLayout rootLayout = (RelativeLayout) view;
                binding = new ct(rootLayout, infoIcon, infoLayout, infoText, historyList, 29);

                // The static adapter is replaced every time this view is built and starts empty;
                // its contents arrive from the asynchronous history loads.
                historyAdapter = new NetworkListAdapter(activity, (RecyclerView) binding.q, new ArrayList<>(),
                        permissionLauncher, (LinearLayout) binding.o);
                ((RecyclerView) binding.q).setAdapter(historyAdapter);

                // Only the info icon and info text follow the theme; the list itself is left to
                // the adapter.
                if(ThemeUtils.isDarkTheme(getActivity())){
                    NetworkUtils.tintImageView(getActivity(), (ImageView) binding.n, R.color.dark_white);
                    ((MaterialTextView) binding.p).setTextColor(NetworkUtils.getColorCompat(getActivity(), R.color.dark_white));
                } else {
                    NetworkUtils.tintImageView(getActivity(), (ImageView) binding.n, R.color.black_background);
                    ((MaterialTextView) binding.p).setTextColor(NetworkUtils.getColorCompat(getActivity(), R.color.black_background));
                }

                return rootLayout;
            }
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }
    }
}
