/*
 * Shows the devices of one Wi-Fi network. Its SSID arrives as the "wifi_ssid_name" intent extra
 * and is kept in a DeviceViewModel, so it survives recreation. onCreate binds the required views
 * and may show an interstitial once. It colors the toolbar title green when the SSID matches the
 * stored "last_sid_name". It then hands the binding, view model, main-thread handler and result
 * launcher to a DeviceListAdapter that starts with an empty list. Results from the launcher go to
 * an ActivityResultHandler.
 */
package com.obriria.wifinetworkscanner.dbdevices;

import androidx.viewbinding.ViewBindings;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import b6.ActivityResultHandler;

import c.BackCallback;

import com.google.android.gms.internal.ads.ct;
import com.google.android.material.appbar.MaterialToolbar;
import com.obriria.wifinetworkscanner.R;

import ads.AdManager;

import app.network.DeviceRepository;

import androidx.activity.result.ActivityResultLauncher;

import androidx.activity.result.contract.ActivityResultContracts;

import app.helpers.NetworkUtils;
import app.helpers.ThemeUtils;

import java.util.ArrayList;

import androidx.appcompat.app.AppCompatActivity;

import app.devicelist.DeviceListAdapter;
import app.devicelist.DeviceViewModel;

public class DbDevicesActivity extends AppCompatActivity {

    public DeviceViewModel viewModel;
    public ct binding;
    public DeviceRepository prefs;
    public DeviceListAdapter adapter;

    /**
     * Bound to the main looper, so anything the adapter posts through it runs on the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static final  int DEFAULT_CODE = 0;

    /**
     * Registered as a field initializer, so it exists before onCreate runs and can be passed to
     * the adapter there.
     */
    public final ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultHandler(4, this));

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(NetworkUtils.applyLanguage(newBase));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(null);

        View view = getLayoutInflater().inflate(R.layout.activity_db_devices, null, false);
        LinearLayout root = (LinearLayout) view;
        // Tracks the view being looked up. When a break leaves the block, it names the first
        // missing view for the exception below.
        int missingId = R.id.mtDbDevices;
        // Bind the required views; a missing one is reported by its resource name.
        lookup: {
            MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(view, R.id.mtDbDevices);
            if (toolbar == null) {
                break lookup;
            }
            missingId = R.id.pbCircle;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.pbCircle);
            if (progressBar == null) {
                break lookup;
            }
            missingId = R.id.rvDbDevices;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rvDbDevices);
            if (recyclerView == null) {
                break lookup;
            }
            binding = new ct(root, root, toolbar, progressBar, recyclerView, 27);
            setContentView(root);

            prefs = new DeviceRepository(this, false);

            viewModel = new ViewModelProvider(this).get(DeviceViewModel.class);

            // The intent extra is read only when the view model has no SSID yet, so a recreated
            // activity keeps its retained value.
            if (viewModel.getSsid() == null) {
                String ssid = getIntent().getStringExtra("wifi_ssid_name");
                viewModel.ssid.setValue(ssid);
            }

            // The flag is cleared before the ad call, so the interstitial is attempted at most
            // once per view model. Unboxing throws if the flag holds null.
            if (!prefs.isPurchased() && (Boolean) viewModel.loading.getValue()) {
                viewModel.loading.setValue(Boolean.FALSE);
                AdManager.showInterstitialIfReady(this);
            }

            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            // getSsid() must be non-null here, or equals throws. A missing stored name falls back
            // to "unknown ssid" before passing through ct.f.
            boolean isConnected = viewModel.getSsid().equals(ct.f(DeviceRepository.getPreferences(this).getString("last_sid_name", "unknown ssid")));

            if (ThemeUtils.isDarkTheme(this)) {
                // Only the title color depends on the match. When the SSID does not match, the
                // toolbar keeps its default title color.
                if (isConnected) {
                    ((MaterialToolbar) binding.o).setTitleTextColor(NetworkUtils.getColorCompat(this, R.color.green_text_tab));
                }
                ((LinearLayout) binding.n).setBackgroundColor(NetworkUtils.getColorCompat(this, R.color.black));
            } else {
                if (isConnected) {
                    ((MaterialToolbar) binding.o).setTitleTextColor(NetworkUtils.getColorCompat(this, R.color.green_status_bar));
                }
                ((LinearLayout) binding.n).setBackgroundColor(NetworkUtils.getColorCompat(this, R.color.white));
            }

            // The adapter starts from a fresh empty list. It is attached to the recycler before
            // setupRecentToolbar is called on it.
            adapter = new DeviceListAdapter(this, binding, viewModel, mainHandler, new ArrayList<>(), resultLauncher);
            ((RecyclerView) binding.q).setAdapter(adapter);
            adapter.setupRecentToolbar();

            BackCallback backCallback = new BackCallback(this, 6);
            getOnBackPressedDispatcher().addCallback(this, backCallback);
            return;
        }
        // Reached only through a break. The full resource name shows which required view the
        // layout lacks.
        String s = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(s);
    }
}
