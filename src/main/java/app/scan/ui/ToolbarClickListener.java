/*
 * Handles taps on the scan controls of MainActivity.ScanFragment. Both ids first refresh the VPN
 * status and SSID text, then walk a fixed order of checks: Wi-Fi connection first, then location
 * services. Only when both pass does the tap clear the search and start a scan on
 * MainActivity.scanAdapter. The checks read static state on MainActivity (scanAdapter,
 * mainViewModel, consentViewModel, searchView), so that state must exist before a tap. When
 * scanning is not possible, id 0 also resets the dismissed flag and disables the scan button.
 */
package app.scan.ui;

import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;

import com.obriria.wifinetworkscanner.main.MainActivity;

import ads.WifiSettingsAdListener;
import app.helpers.BackgroundTask2;
import app.helpers.GpsEnabledCallback;
import app.helpers.NetworkUtils;
import app.dialog.DialogViewModel;
import app.dialog.WifiDisabledDialog;

public final class ToolbarClickListener implements View.OnClickListener {
    public final int id;
    public final MainActivity.ScanFragment fragment;

    public ToolbarClickListener(MainActivity.ScanFragment fragment, int id) {
        this.id = id;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (this.id) {
            case 0: {
                MainActivity.ScanFragment fragment = this.fragment;
                fragment.checkVpnStatus();
                fragment.setSsidText(MainActivity.adsHelper.getSsid());
                // A scan is attempted only when a scan adapter exists and the dialog-dismissed
                // flag is false.
                if (MainActivity.scanAdapter != null && !MainActivity.mainViewModel.isDialogDismissed()) {
                    // Each failing check ends the tap after a single prompt. No Wi-Fi connection
                    // shows the dialog tagged dialog_wifi_enable, given a WifiSettingsAdListener
                    // for the current activity.
                    if (!NetworkUtils.isWifiConnected((AppCompatActivity) fragment.getActivity())) {
                        AppCompatActivity activity = (AppCompatActivity) fragment.getActivity();
                        WifiDisabledDialog dialog = new WifiDisabledDialog();
                        dialog.listener = new WifiSettingsAdListener(activity);
                        NetworkUtils.showOnUiThread(activity, dialog, "dialog_wifi_enable");
                    } else if (!NetworkUtils.isLocationEnabled((AppCompatActivity) fragment.getActivity())) {
                        AppCompatActivity activity = (AppCompatActivity) fragment.getActivity();
                        ActivityResultLauncher<String[]> permission = fragment.wifiPermissionLauncher;
                        DialogViewModel dialog = MainActivity.consentViewModel;

                        // The location check runs only on API 27 (O_MR1) and above and with a
                        // non-null activity. On older devices the tap goes no further, and no scan
                        // starts.
                        if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                            NetworkUtils.runInBackgroundWithResult(new BackgroundTask2(0, activity), new GpsEnabledCallback(activity, permission, dialog));
                        }
                    } else {
                        AppCompatActivity activity = (AppCompatActivity) fragment.getActivity();
                        // The keyboard is hidden through the focused view's window token; with no
                        // focused view, this step is skipped. "input_method" is the value of
                        // Context.INPUT_METHOD_SERVICE.
                        if (activity != null && activity.getCurrentFocus() != null) {
                            InputMethodManager imm = (InputMethodManager) activity.getSystemService("input_method");
                            if (imm != null) {
                                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
                            }
                        }

                        SearchView searchView = MainActivity.searchView;
                        // The search text is emptied before the view collapses.
                        if (searchView != null && !searchView.isIconified() && searchView != null) {
                            searchView.setQuery("", false);
                            searchView.onActionViewCollapsed();
                        }
                        MainActivity.scanAdapter.refreshDevices();
                    }
                } else {
                    // A true dismissed flag is reset to false, and the scan button is disabled in
                    // either case.
                    if (MainActivity.mainViewModel.isDialogDismissed()) {
                        MainActivity.mainViewModel.dialogDismissed.setValue(Boolean.FALSE);
                    }
                    fragment.binding.ivRefresh.setEnabled(false);
                }
                return;
            }
            default: {
                MainActivity.ScanFragment fragment = this.fragment;
                fragment.checkVpnStatus();
                fragment.setSsidText(MainActivity.adsHelper.getSsid());
                // Follows the same sequence as id 0, except that nothing is reset or disabled when
                // scanning is not possible.
                if (MainActivity.scanAdapter != null && !MainActivity.mainViewModel.isDialogDismissed()) {
                    if (!NetworkUtils.isWifiConnected((AppCompatActivity) fragment.getActivity())) {
                        AppCompatActivity activity = (AppCompatActivity) fragment.getActivity();
                        WifiDisabledDialog dialog = new WifiDisabledDialog();
                        dialog.listener = new WifiSettingsAdListener(activity);
                        NetworkUtils.showOnUiThread(activity, dialog, "dialog_wifi_enable");
                    } else if (!NetworkUtils.isLocationEnabled((AppCompatActivity) fragment.getActivity())) {
                        AppCompatActivity activity = (AppCompatActivity) fragment.getActivity();
                        ActivityResultLauncher<String[]> permission = fragment.wifiPermissionLauncher;
                        DialogViewModel dialog = MainActivity.consentViewModel;
                        if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                            NetworkUtils.runInBackgroundWithResult(new BackgroundTask2(0, activity), new GpsEnabledCallback(activity, permission, dialog));
                        }
                    } else {
                        AppCompatActivity activity = (AppCompatActivity) fragment.getActivity();
                        if (activity != null && activity.getCurrentFocus() != null) {
                            InputMethodManager imm = (InputMethodManager) activity.getSystemService("input_method");
                            if (imm != null) {
                                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
                            }
                        }

                        SearchView searchView = MainActivity.searchView;
                        if (searchView != null && !searchView.isIconified() && searchView != null) {
                            searchView.setQuery("", false);
                            searchView.onActionViewCollapsed();
                        }
                        MainActivity.scanAdapter.refreshDevices();
                    }
                }
                return;
            }
        }
    }
}
