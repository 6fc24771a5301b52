/*
 * Shows the details of one scanned device, which arrives as the "device_object" parcelable extra
 * and is kept in a DeviceDetailsViewModel. onCreate checks that every required view exists, builds
 * the binding and applies theme colors. It then fills the IP, gateway, mask, DNS, MAC, host name
 * and status rows, hiding rows that the device's state or stored preferences rule out. Action rows
 * get DeviceClickListener instances told apart by an integer code, and openInBrowser opens a
 * device address over http. Leaving through the home item calls returnDeviceAndFinish, which can
 * hand the device back under the same extra key.
 */
package com.obriria.wifinetworkscanner.devicedetails;

import androidx.viewbinding.ViewBindings;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.lifecycle.ViewModelProvider;

import b6.ActivityResultHandler;

import c.BackCallback;

import com.google.android.gms.internal.ads.ct;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;
import com.obriria.wifinetworkscanner.R;

import ads.AdManager;

import app.network.DeviceRepository;

import model.DeviceInfo;

import androidx.activity.result.ActivityResultLauncher;

import androidx.core.content.ContextCompat;

import androidx.activity.result.contract.ActivityResultContracts;

import app.helpers.BackgroundTask;
import app.helpers.NetworkUtils;
import app.helpers.ThemeUtils;

import androidx.appcompat.app.AppCompatActivity;

import k7.TaskCallback;

import n5.ViewWrapper;

import n7.ActivityDeviceDetailsBinding;

import p7.DeviceDetailsViewModel;
import p7.DeviceClickListener;

public class DeviceDetailsActivity extends AppCompatActivity {

    /**
     * Holds the device plus the adRequested and resultRequested flags. Each value is read from
     * here first because the view model outlives activity recreation.
     */
    public DeviceDetailsViewModel viewModel;

    public ActivityDeviceDetailsBinding binding;
    public DeviceRepository prefs;

    /**
     * Registered at construction, before onCreate, with results routed to an
     * ActivityResultHandler.
     */
    public final ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultHandler(5, this));

    public static final int DEFAULT_CODE = 0;

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(NetworkUtils.applyLanguage(newBase));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Passes null instead of savedInstanceState, so the superclass restores no saved state.
        super.onCreate(null);
        View view = getLayoutInflater().inflate(R.layout.activity_device_details, null, false);
        // Names the view being looked up. Each step updates it first, so a break leaves it at the
        // first missing view.
        int missingId = R.id.ivClose;
        // Bind the required views; a missing one is reported by its resource name.
        lookup: {
            ImageView ivClose = (ImageView) ViewBindings.findChildViewById(view, R.id.ivClose);
            if (ivClose == null) {
                break lookup;
            }
            missingId = R.id.ivDeviceInfo;
            ImageView ivDeviceInfo = (ImageView) ViewBindings.findChildViewById(view, R.id.ivDeviceInfo);
            if (ivDeviceInfo == null) {
                break lookup;
            }
            missingId = R.id.ivIcon;
            ImageView ivIcon = (ImageView) ViewBindings.findChildViewById(view, R.id.ivIcon);
            if (ivIcon == null) {
                break lookup;
            }
            missingId = R.id.ivPorts;
            ImageView ivPorts = (ImageView) ViewBindings.findChildViewById(view, R.id.ivPorts);
            if (ivPorts == null) {
                break lookup;
            }
            missingId = R.id.ivWeb;
            ImageView ivWeb = (ImageView) ViewBindings.findChildViewById(view, R.id.ivWeb);
            if (ivWeb == null) {
                break lookup;
            }
            missingId = R.id.llDeviceInfo;
            LinearLayout llDeviceInfo = (LinearLayout) ViewBindings.findChildViewById(view, R.id.llDeviceInfo);
            if (llDeviceInfo == null) {
                break lookup;
            }
            missingId = R.id.llGateway;
            LinearLayout llGateway = (LinearLayout) ViewBindings.findChildViewById(view, R.id.llGateway);
            if (llGateway == null) {
                break lookup;
            }
            missingId = R.id.llHostName;
            LinearLayout llHostName = (LinearLayout) ViewBindings.findChildViewById(view, R.id.llHostName);
            if (llHostName == null) {
                break lookup;
            }
            missingId = R.id.llIcon;
            LinearLayout llIcon = (LinearLayout) ViewBindings.findChildViewById(view, R.id.llIcon);
            if (llIcon == null) {
                break lookup;
            }
            missingId = R.id.llMac;
            LinearLayout llMac = (LinearLayout) ViewBindings.findChildViewById(view, R.id.llMac);
            if (llMac == null) {
                break lookup;
            }
            // The root is cast here, partway through the chain. It later fills both the first slot
            // and a layout slot of the binding.
            LinearLayout root = (LinearLayout) view;
            missingId = R.id.llPorts;
            LinearLayout llPorts = (LinearLayout) ViewBindings.findChildViewById(view, R.id.llPorts);
            if (llPorts == null) {
                break lookup;
            }
            missingId = R.id.llShowDns;
            // llShowDns, like tilDeviceName further down, is only checked for presence and is not
            // stored in the binding.
            if (ViewBindings.findChildViewById(view, R.id.llShowDns) == null) {
                break lookup;
            }
            missingId = R.id.llStatus;
            LinearLayout llStatus = (LinearLayout) ViewBindings.findChildViewById(view, R.id.llStatus);
            if (llStatus == null) {
                break lookup;
            }
            missingId = R.id.llWeb;
            LinearLayout llWeb = (LinearLayout) ViewBindings.findChildViewById(view, R.id.llWeb);
            if (llWeb == null) {
                break lookup;
            }
            missingId = R.id.mbSave;
            MaterialButton mbSave = (MaterialButton) ViewBindings.findChildViewById(view, R.id.mbSave);
            if (mbSave == null) {
                break lookup;
            }
            missingId = R.id.mtDeviceDetails;
            View toolbarView = ViewBindings.findChildViewById(view, R.id.mtDeviceDetails);
            if (toolbarView == null) {
                break lookup;
            }
            // The toolbar is stored wrapped rather than directly; later code reads it back through
            // the wrapper's view field.
            ViewWrapper toolbarWrapper = new ViewWrapper(3, (MaterialToolbar) toolbarView);
            missingId = R.id.mtvDns1;
            MaterialTextView mtvDns1 = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.mtvDns1);
            if (mtvDns1 == null) {
                break lookup;
            }
            missingId = R.id.mtvDns2;
            MaterialTextView mtvDns2 = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.mtvDns2);
            if (mtvDns2 == null) {
                break lookup;
            }
            missingId = R.id.mtvGateWay;
            MaterialTextView mtvGateWay = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.mtvGateWay);
            if (mtvGateWay == null) {
                break lookup;
            }
            missingId = R.id.mtvHostName;
            MaterialTextView mtvHostName = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.mtvHostName);
            if (mtvHostName == null) {
                break lookup;
            }
            missingId = R.id.mtvIp;
            MaterialTextView mtvIp = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.mtvIp);
            if (mtvIp == null) {
                break lookup;
            }
            missingId = R.id.mtvMac;
            MaterialTextView mtvMac = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.mtvMac);
            if (mtvMac == null) {
                break lookup;
            }
            missingId = R.id.mtvMask;
            MaterialTextView mtvMask = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.mtvMask);
            if (mtvMask == null) {
                break lookup;
            }
            missingId = R.id.mtvStatus;
            MaterialTextView mtvStatus = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.mtvStatus);
            if (mtvStatus == null) {
                break lookup;
            }
            missingId = R.id.tieDeviceName;
            TextInputEditText tieDeviceName = (TextInputEditText) ViewBindings.findChildViewById(view, R.id.tieDeviceName);
            if (tieDeviceName == null) {
                break lookup;
            }
            missingId = R.id.tilDeviceName;
            if (ViewBindings.findChildViewById(view, R.id.tilDeviceName) == null) {
                break lookup;
            }
            // The binding takes the views by position, so this argument order must match its
            // constructor.
            binding = new ActivityDeviceDetailsBinding(root, ivClose, ivDeviceInfo, ivIcon, ivPorts, ivWeb,
                    llDeviceInfo, llGateway, llHostName, llIcon, llMac, root, llPorts, llStatus, llWeb, mbSave,
                    toolbarWrapper, mtvDns1, mtvDns2, mtvGateWay, mtvHostName, mtvIp, mtvMac, mtvMask, mtvStatus,
                    tieDeviceName);
            setContentView(root);

            prefs = new DeviceRepository(this, false);

            viewModel = new ViewModelProvider(this).get(DeviceDetailsViewModel.class);

            // The extra is read only when the view model holds no device, so after recreation the
            // retained device wins over the intent.
            if (viewModel.device.getValue() == null) {
                DeviceInfo devInfo = getIntent().getParcelableExtra("device_object");
                viewModel.device.setValue(devInfo);
            }

            // The flag is cleared before the ad call, so the interstitial is attempted at most
            // once per view model. A null flag would throw on unboxing.
            if (!prefs.isPurchased() && (Boolean) viewModel.adRequested.getValue()) {
                viewModel.adRequested.setValue(Boolean.FALSE);
                AdManager.showInterstitialIfReady(this);
            }

            // Both branches style the same views: the root background, the tint of five icons, the
            // stroke backgrounds of three icons and the info panel background.
            if (ThemeUtils.isDarkTheme(this)) {
                binding.root.setBackgroundColor(NetworkUtils.getColorCompat(this, R.color.black));
                NetworkUtils.tintImageView(this, binding.ivIcon, R.color.dark_white);
                NetworkUtils.tintImageView(this, binding.ivWeb, R.color.dark_white);
                NetworkUtils.tintImageView(this, binding.ivPorts, R.color.dark_white);
                NetworkUtils.tintImageView(this, binding.ivClose, R.color.dark_white);
                NetworkUtils.tintImageView(this, binding.ivDeviceInfo, R.color.dark_white);

                binding.ivIcon.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_round_stroke_blue));
                binding.ivWeb.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_round_stroke_blue));
                binding.ivPorts.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_round_stroke_blue));
                binding.llDeviceInfo.setBackground(ContextCompat.getDrawable(this, R.drawable.background_rectangle_color_black));
            } else {
                binding.root.setBackgroundColor(NetworkUtils.getColorCompat(this, R.color.white));
                NetworkUtils.tintImageView(this, binding.ivIcon, R.color.black_background);
                NetworkUtils.tintImageView(this, binding.ivWeb, R.color.black_background);
                NetworkUtils.tintImageView(this, binding.ivPorts, R.color.black_background);
                NetworkUtils.tintImageView(this, binding.ivClose, R.color.black_background);
                NetworkUtils.tintImageView(this, binding.ivDeviceInfo, R.color.black_background);

                binding.ivIcon.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_round_stroke_black));
                binding.ivWeb.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_round_stroke_black));
                binding.ivPorts.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_round_stroke_black));
                binding.llDeviceInfo.setBackground(ContextCompat.getDrawable(this, R.drawable.background_rectangle_color_white));
            }

            // Unwraps the toolbar from the ViewWrapper built during binding.
            NetworkUtils.setupToolbar(this, ((MaterialToolbar) binding.mtDeviceDetails.view), true);

            // With no device, no row is filled and no listener is attached; only keyboard hiding
            // and the back callback follow.
            DeviceInfo device = viewModel.device.getValue();
            if (device != null) {

                // Background work for the device starts first. Nothing below waits for it; the
                // rows are filled from the device as it is.
                NetworkUtils.runInBackgroundWithResult(new BackgroundTask(this, 5, device),
                        new TaskCallback(1, this));

                // The icon resource is chosen from the device's type code.
                int resId = DeviceRepository.getDeviceIconRes(device.type);
                binding.ivIcon.setImageResource(resId);

                // With the "device_info" preference set the info layout is hidden, otherwise the close icon handles it.
                if (DeviceRepository.getPreferences(prefs.context).getBoolean("device_info", false)) {
                    // The panel stays hidden: the MAC and host name check further down only shows it
                    // while this preference is false.
                    if (binding.llDeviceInfo.getVisibility() == View.VISIBLE) {
                        binding.llDeviceInfo.setVisibility(View.GONE);
                    }
                } else {
                    // ivClose gets a listener only when the preference is false.
                    binding.ivClose.setOnClickListener(new com.google.android.material.datepicker.DeviceInfoCloseListener(1, this));
                }

                // mbSave and llIcon always get listeners, codes 0 and 1, whatever the device's
                // online state.
                binding.mbSave.setOnClickListener(new DeviceClickListener(this, device, 0));

                binding.llIcon.setOnClickListener(new DeviceClickListener(this, device, 1));

                // The web row is shown with a listener only for an online device. For an offline
                // device the row is hidden and code 2 is never attached. The port row below
                // follows the same rule with code 3.
                if (device.online) {
                    binding.llWeb.setOnClickListener(new DeviceClickListener(this, device, 2));
                    if (binding.llWeb.getVisibility() == View.GONE) {
                        binding.llWeb.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (binding.llWeb.getVisibility() == View.VISIBLE) {
                        binding.llWeb.setVisibility(View.GONE);
                    }
                }

                if (device.online) {
                    binding.llPorts.setOnClickListener(new DeviceClickListener(this, device, 3));
                    if (binding.llPorts.getVisibility() == View.GONE) {
                        binding.llPorts.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (binding.llPorts.getVisibility() == View.VISIBLE) {
                        binding.llPorts.setVisibility(View.GONE);
                    }
                }

                ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                // device.ssid must be non-null, or equals throws. The stored "last_sid_name" falls
                // back to "unknown ssid" and passes through ct.f before the comparison.
                boolean isConnected = device.ssid.equals(ct.f(DeviceRepository.getPreferences(this).getString("last_sid_name", "unknown ssid")));

                // On another network the status row is hidden. On the current network it reads
                // connected or disconnected from device.online.
                if (!isConnected) {
                    binding.llStatus.setVisibility(View.GONE);
                } else {
                    if (device.online) {
                        binding.mtvStatus.setText(getString(R.string.connected));
                    } else {
                        binding.mtvStatus.setText(getString(R.string.disconnected));
                    }
                }

                // If the panel was not closed for good and neither the MAC address nor the host
                // name is valid, the layout is shown.
                if (!DeviceRepository.getPreferences(prefs.context).getBoolean("device_info", false) && !(NetworkUtils.isValidMacAddress(device.mac))
                        && !(NetworkUtils.isValidHostname(device.host))) {
                    if (binding.llDeviceInfo.getVisibility() == View.GONE) {
                        binding.llDeviceInfo.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (binding.llDeviceInfo.getVisibility() == View.VISIBLE) {
                        binding.llDeviceInfo.setVisibility(View.GONE);
                    }
                }

                // With host names enabled, an invalid host name shows the unknown_host_name text
                // rather than hiding the row.
                if (prefs.shouldShowHostName()) {
                    if (NetworkUtils.isValidHostname(device.host)) {
                        binding.mtvHostName.setText(device.host);
                    } else {
                        binding.mtvHostName.setText(getString(R.string.unknown_host_name));
                    }
                } else {
                    binding.llHostName.setVisibility(View.GONE);
                }

                // When "mac_hide" is true the MAC row is shown; when it is false or absent the row
                // is hidden.
                if (DeviceRepository.getPreferences(prefs.context).getBoolean("mac_hide", false)) {
                    String macSeparator = prefs.getMacSeparator();
                    if (NetworkUtils.isValidMacAddress(device.mac)) {
                        // The MAC is upper-cased, then each colon is replaced by the stored
                        // separator. For example, aa:bb:cc:dd:ee:ff with separator - becomes
                        // AA-BB-CC-DD-EE-FF.
                        String mac = device.mac.toUpperCase().replace(":", macSeparator);
                        binding.mtvMac.setText(mac);
                    } else {
                        binding.mtvMac.setText(getString(R.string.not_available));
                    }
                    if (binding.llMac.getVisibility() == View.GONE) {
                        binding.llMac.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (binding.llMac.getVisibility() == View.VISIBLE) {
                        binding.llMac.setVisibility(View.GONE);
                    }
                }

                // Each address field here and below shows its value only when it passes
                // isValidIpAddress, and otherwise shows the not_available text.
                if (NetworkUtils.isValidIpAddress(device.ip)) {
                    binding.mtvIp.setText(device.ip);
                } else {
                    binding.mtvIp.setText(R.string.not_available);
                }

                if (NetworkUtils.isValidIpAddress(device.gateway)) {
                    binding.mtvGateWay.setText(device.gateway);
                } else {
                    binding.mtvGateWay.setText(R.string.not_available);
                    // An invalid gateway hides the whole row only when myDevice is 1 (the gateway). Any other
                    // myDevice value leaves the row showing not_available.
                    if (device.myDevice == 1) {
                        binding.llGateway.setVisibility(View.GONE);
                    }
                }

                if (NetworkUtils.isValidIpAddress(device.mask)) {
                    binding.mtvMask.setText(device.mask);
                } else {
                    binding.mtvMask.setText(R.string.not_available);
                }

                if (NetworkUtils.isValidIpAddress(device.dns1)) {
                    binding.mtvDns1.setText(device.dns1);
                } else {
                    binding.mtvDns1.setText(R.string.not_available);
                }

                if (NetworkUtils.isValidIpAddress(device.dns2)) {
                    binding.mtvDns2.setText(device.dns2);
                } else {
                    binding.mtvDns2.setText(R.string.not_available);
                }
            }

            // Runs whether or not a device was present.
            NetworkUtils.hideKeyboard(this);

            BackCallback backCallback = new BackCallback(this, 7);
            getOnBackPressedDispatcher().addCallback(this, backCallback);
            return;
        }
        // Reached only through a break. getResourceName turns the ID into its full
        // package:type/entry name.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow goes through returnDeviceAndFinish, so the device can be returned to the
        // caller. Other items fall to the superclass.
        if (item.getItemId() == android.R.id.home) {
            returnDeviceAndFinish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public final void openInBrowser(String ip) {
        Integer packageSize;
        if (NetworkUtils.isValidIpAddress(ip)) {
            String url = "http://" + ip;
            Uri webUri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, webUri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // MATCH_ALL turns off any platform filtering of the query, so the count includes every
            // app able to view the URL.
            packageSize = getPackageManager().queryIntentActivities(
                    intent, PackageManager.MATCH_ALL).size();
            // If starting fails with SecurityException or ActivityNotFoundException, packageSize
            // becomes null, which suppresses the snackbar below.
            try {
                if (packageSize > 1) {
                    startActivity(Intent.createChooser(intent, getString(R.string.open_with)));
                } else if (packageSize == 1) {
                    startActivity(intent);
                }
            } catch (SecurityException | ActivityNotFoundException e) {
                // Exception showing Open With popup
                packageSize = null;
            }
        } else {
            // An invalid address counts as zero handlers, so it also gets the app_not_found
            // snackbar.
            packageSize = 0;
        }
        // null means a start was attempted and failed; only an explicit zero shows the snackbar.
        if (packageSize != null && packageSize == 0) {
            NetworkUtils.showSnackbar(this, R.string.app_not_found);
        }
    }

    public final void returnDeviceAndFinish() {
        NetworkUtils.hideKeyboard(this);
        // A result is set only when resultRequested is true. Otherwise the activity finishes
        // without setting one, and the caller gets the default canceled result. The extra key
        // matches the one the device arrived under.
        if (viewModel.resultRequested.getValue()) {
            Intent deviceInfoIntent = new Intent();
            deviceInfoIntent.putExtra("device_object", viewModel.device.getValue());
            setResult(RESULT_OK, deviceInfoIntent);
        }
        finish();
    }
}
