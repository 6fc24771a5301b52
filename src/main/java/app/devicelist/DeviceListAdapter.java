/*
 * Backs a RecyclerView of DeviceInfo rows in one of two modes fixed by the constructor: viewType 0
 * for the list opened from DbDevicesActivity, with a toolbar, selection mode and a background
 * load, and viewType 1 for live scan results, with a refresh control, load bar, warning layout and
 * count text. Several Object fields hold different view or helper types depending on that mode, so
 * each method works only in the mode whose casts it uses. Display flags read from preferences
 * steer onBindViewHolder, which fills each row and shows or hides its fields per device. Lookups
 * by MAC, host name or address keep items and filteredItems in step when a device changes.
 */
package app.devicelist;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.helpers.AddressComparator;
import app.helpers.BackgroundTask;
import app.helpers.BackgroundTask2;
import app.helpers.BaseListAdapter;
import app.helpers.NetworkUtils;
import app.helpers.ResultConsumer;
import app.helpers.ThemeUtils;
import app.listeners.DeviceOpenClickListener;
import app.network.DeviceRepository;
import app.scan.ui.DataLoadTask;
import app.scan.ui.NetworkScanTask;
import app.scan.ui.ScanResultViewHolder;
import model.DeviceInfo;
import scanning.ScanHolder;

import com.google.android.gms.internal.ads.ct;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;
import com.obriria.wifinetworkscanner.R;
import com.obriria.wifinetworkscanner.dbdevices.DbDevicesActivity;
import com.obriria.wifinetworkscanner.main.MainActivity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class DeviceListAdapter extends BaseListAdapter {
    /**
     * Set to 0 by the DbDevicesActivity constructor and 1 by the scan constructor;
     * onCreateViewHolder and onBindViewHolder branch on it, and any value other than 0 falls to
     * the scan branch.
     */
    public final int viewType;

    /**
     * Mode 0: the ct binding, whose fields are cast to RecyclerView (q), ProgressBar (p),
     * MaterialToolbar (o) and LinearLayout (n). Mode 1: the MaterialTextView that shows the result
     * count.
     */
    public final Object binding;
    /**
     * Mode 0: the DeviceViewModel that supplies selection state and the ssid title. Mode 1: the
     * warning LinearLayout that is shown when Wi-Fi is not connected.
     */
    public final Object viewModel;
    /**
     * Mode 0: the Handler passed to the constructor. Mode 1: the refresh ImageView, whose icon
     * switches to a cancel icon while a scan runs.
     */
    public final Object handler;
    /**
     * Mode 1: the load ProgressBar. In mode 0, setupRecentToolbar replaces it with the search
     * action view.
     */
    public View searchView;
    public final ActivityResultLauncher<Intent> listener;
    /**
     * Mode 0: a String made by passing the saved last_sid_name preference through ct.f, compared
     * with each row's ssid. Mode 1: a DeviceRepository that is read for display settings.
     */
    public final Object lastSsidName;
    /**
     * Display flags. Mode 0 reads them from preferences in the constructor. Mode 1 leaves them
     * false until refreshDevices or applyThemeChange loads them, and refreshDevices stores them
     * under names different from their sources.
     */
    public boolean darkTheme;
    public boolean compactMode;
    public boolean showVendor;
    public boolean showHostName;


    /**
     * Builds the mode 0 adapter. It loads the last network name and the display flags from
     * preferences and shows the progress bar. It then empties the list and starts BackgroundTask2
     * variant 2 in the background, with DeviceListConsumer variant 1 taking its result, so rows
     * appear only after that work completes.
     */
    public DeviceListAdapter(DbDevicesActivity activity, ct binding, DeviceViewModel viewModel, Handler handler, ArrayList<DeviceInfo> items,
                             ActivityResultLauncher<Intent> listener) {
        super(activity, (RecyclerView) binding.q, items);
        this.viewType = 0;
        this.binding = binding;
        this.viewModel = viewModel;
        this.handler = handler;
        this.listener = listener;
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivityContext().getSystemService(
                Context.CONNECTIVITY_SERVICE);
        // Falls back to the literal "unknown ssid" when no network name was saved.
        String lastSsidName = DeviceRepository.getPreferences(getActivityContext()).getString("last_sid_name", "unknown ssid");
        this.lastSsidName = ct.f(lastSsidName);
        this.darkTheme = ThemeUtils.isDarkTheme(getActivityContext());
        compactMode = DeviceRepository.getPreferences(getActivityContext()).getBoolean("compact_mode", false);
        showVendor = DeviceRepository.getPreferences(getActivityContext()).getBoolean("show_vendor", false);
        showHostName = DeviceRepository.getPreferences(getActivityContext()).getBoolean("show_host_name", false);
        ProgressBar progressBar = (ProgressBar) binding.p;
        if (progressBar.getVisibility() == View.GONE) {
            progressBar.setVisibility(View.VISIBLE);
        }
        // Emptied before the background load starts, so the list stays blank while the progress
        // bar shows.
        clearItems();
        NetworkUtils.runInBackgroundWithResult(new BackgroundTask2(2, this), new DeviceListConsumer(this, 1));
    }
    /**
     * Builds the mode 1 scan adapter from the views it updates. No preferences are read here, so
     * every display flag stays false until refreshDevices runs.
     */
    public DeviceListAdapter(
            AppCompatActivity activity,
            RecyclerView recyclerView,
            ArrayList<DeviceInfo> items,
            ActivityResultLauncher<Intent> listener,
            ProgressBar loadBar,
            LinearLayout warningLayout,
            MaterialTextView resultsQuant,
            ImageView refreshButton) {
        super(activity, recyclerView, items);
        viewType = 1;

        this.listener = listener;
        searchView = loadBar;
        viewModel = warningLayout;
        handler = refreshButton;
        binding = resultsQuant;
        // A DeviceRepository built with false, kept for the preference reads in refreshDevices and
        // applyThemeChange.
        lastSsidName = new DeviceRepository(activity, false);
    }
    /**
     * Runs DeviceFlagSetter variant 0 on every item that matches DevicePredicate variant 0, then
     * passes the same list to updateItems so the rows rebind. toggleSelection calls this on
     * entering selection mode, before it marks the tapped device.
     */
    public void clearSelection() {
        items.stream().filter(new DevicePredicate(0)).forEach(new DeviceFlagSetter(0));
        updateItems(items);
    }
    /**
     * Starts a network scan in mode 1 and does nothing while MainActivity.mainViewModel reports a
     * scan in progress. With Wi-Fi connected it shows progress, updates flags on the current and
     * history lists, empties the list, and then starts or schedules a ScanHolder. Without Wi-Fi it
     * ends at once, showing a count and the warning layout.
     */
    public void refreshDevices() {
        // These casts follow the mode 1 field meanings, so calling this method on a mode 0 adapter
        // throws ClassCastException here.
        ImageView refreshButton = (ImageView) handler;
        DeviceRepository deviceRepository = (DeviceRepository) lastSsidName;
        LinearLayout warningLayout = (LinearLayout) viewModel;
        MaterialTextView resultsQuant = (MaterialTextView) binding;
        ProgressBar loadBar = (ProgressBar) searchView;
        if (!MainActivity.mainViewModel.isScanning()) {
            MainActivity.mainViewModel.idleState.setValue(false);
            MainActivity.mainViewModel.scanningState.setValue(true);
            // The display flags are reloaded on each refresh, with crossed sources: showVendor
            // takes shouldShowHostName, showHostName takes the dark-theme check, and darkTheme
            // takes shouldShowVendor. The scan branch of onBindViewHolder reads the flags with
            // these meanings.
            compactMode = DeviceRepository.getPreferences(deviceRepository.context).getBoolean("compact_mode", false);
            showVendor = deviceRepository.shouldShowHostName();
            showHostName = ThemeUtils.isDarkTheme(getActivityContext());
            darkTheme = deviceRepository.shouldShowVendor();
            if (NetworkUtils.isWifiConnected(getActivityContext())) {
                if (warningLayout.getVisibility() == View.VISIBLE) {
                    warningLayout.setVisibility(View.GONE);
                }
                if (loadBar != null && loadBar.getVisibility() == View.GONE) {
                    loadBar.setVisibility(View.VISIBLE);
                }
                if (resultsQuant != null) {
                    resultsQuant.setText(getActivityContext().getString(R.string.searching));
                }
                if (refreshButton != null) {
                    refreshButton.setImageResource(R.drawable.baseline_cancel_24);
                    if (showHostName) {
                        NetworkUtils.tintImageView(getActivityContext(), refreshButton, R.color.dark_white);
                    } else {
                        NetworkUtils.tintImageView(getActivityContext(), refreshButton, R.color.black_background);
                    }
                }
                // A new ScanHolder is created for this adapter. Every callback and message already
                // queued on its handler is removed (a null token matches all of them) before a
                // scan is started or scheduled on that handler.
                ScanHolder networkScanTask = new ScanHolder(this);
                Handler backgroundHandler = (Handler) networkScanTask.handler;
                backgroundHandler.removeCallbacksAndMessages(null);
                // Items that match DevicePredicate variant 1 get DeviceFlagSetter variant 1 and
                // are rebound before the list is cleared. When MainActivity.historyAdapter exists,
                // its items go through variant 4 in the same way.
                items.stream().filter(new DevicePredicate(1)).forEach(new DeviceFlagSetter(1));
                updateItems(items);
                BaseListAdapter historyAdapter = MainActivity.historyAdapter;
                if (historyAdapter != null) {
                    ArrayList<DeviceInfo> history = historyAdapter.items;
                    history.stream().filter(new DevicePredicate(4)).forEach(new DeviceFlagSetter(4));
                    historyAdapter.updateItems(history);
                }
                clearItems();
                // When the string from MainActivity.adsHelper.j() equals "unknown ssid" (case
                // ignored), NetworkScanTask variant 1 is posted on the ScanHolder's handler with a
                // 3000 ms delay; any other string starts the scan at once.
                String ssid = MainActivity.adsHelper.j();
                if (ssid.equalsIgnoreCase("unknown ssid")) {
                    backgroundHandler.postDelayed(new NetworkScanTask(networkScanTask, 1), 3000L);
                } else {
                    networkScanTask.startScan();
                }
            } else {
                // Without Wi-Fi the load bar is shown and then hidden again within this one call.
                // The user is left with the count text, built from items.size() as clearItems left
                // it, and the visible warning layout.
                if (loadBar != null && loadBar.getVisibility() == View.GONE) {
                    loadBar.setVisibility(View.VISIBLE);
                }
                clearItems();
                if (resultsQuant != null) {
                    resultsQuant.setText(getActivityContext().getString(R.string.searching));
                }
                if (loadBar != null && loadBar.getVisibility() == View.VISIBLE) {
                    loadBar.setVisibility(View.GONE);
                }
                if (resultsQuant != null) {
                    resultsQuant.setText(items.size() + " " + getActivityContext().getString(R.string.action_devices));
                }
                if (warningLayout.getVisibility() == View.GONE) {
                    warningLayout.setVisibility(View.VISIBLE);
                }
                // The scan state goes straight back to idle because no scan was started.
                MainActivity.mainViewModel.scanningState.setValue(false);
                MainActivity.mainViewModel.idleState.setValue(true);
            }
        }
    }
    /**
     * Mode 0 only. On the first call it enters selection mode: the toolbar switches to the
     * selection menu with tinted icons, a close navigation icon and a title colored for the theme,
     * and earlier flags are cleared. Whether the adapter was just switched or was already in
     * selection mode, the device is then marked selected, and its row and the title count are
     * refreshed.
     */
    public void toggleSelection(DeviceInfo device) {
        DeviceViewModel viewModel = (DeviceViewModel) this.viewModel;
        if (!viewModel.isSelectionMode()) {
            // isSelectionMode reads this same scanning field, so the check below passes right
            // after this call and the tapped device still gets marked.
            viewModel.scanning.setValue(true);
            ct deviceListBinding = (ct) binding;
            Toolbar listToolbar = (MaterialToolbar) deviceListBinding.o;
            listToolbar.getMenu().clear();
            listToolbar.inflateMenu(R.menu.menu_db_devices_selection);
            int tintColor = darkTheme ? R.color.dark_white : R.color.black_background;
            Menu menu = listToolbar.getMenu();
            NetworkUtils.tintMenuIcons(getActivityContext(), menu, tintColor);
            listToolbar.setNavigationIcon(R.drawable.outline_close_24);
            listToolbar.setNavigationOnClickListener(new ToolbarClickListener(this, 0));
            updateSelectedTitle();
            // Replaces the computed title with a fixed count of one, which is the device marked
            // below.
            listToolbar.setTitle("1 " + getActivityContext().getString(R.string.selected));
            listToolbar.setOnMenuItemClickListener(new MenuItemClickHandler(this, 0));
            if (darkTheme) {
                listToolbar.setTitleTextColor(NetworkUtils.getColorCompat(getActivityContext(), R.color.dark_white));
            } else {
                listToolbar.setTitleTextColor(NetworkUtils.getColorCompat(getActivityContext(), R.color.black_background));
            }
            // Runs before device.selected is set below, so nothing DeviceFlagSetter variant 0
            // does can undo the new mark.
            clearSelection();
        }
        if (viewModel.isSelectionMode()) {
            device.selected = true;
            updateSelectedTitle();
            updateItem(device);
        }
    }
    /**
     * Shows the countSelected result as the toolbar title; for example, three selected devices
     * give "3 " followed by the selected string. Mode 0 only, because binding is cast to ct.
     */
    public void updateSelectedTitle() {
        int selectedCount = countSelected();
        String title = selectedCount + " " + getActivityContext().getString(R.string.selected);
        Toolbar listToolbar = (MaterialToolbar) ((ct) binding).o;
        listToolbar.setTitle(title);
    }
    /**
     * Sets up the mode 0 toolbar for browsing: menu_recent items with tinted, visible icons, a
     * back arrow, the view model's ssid as title and no subtitle. It also keeps the search action
     * view in searchView and routes menu clicks to MenuItemClickHandler variant 3. The title turns
     * green when that ssid matches the saved last_sid_name after ct.f, and the root layout
     * background follows the theme.
     */
    public void setupRecentToolbar() {
        ct deviceListBinding = (ct) binding;
        // listToolbarContainer and listToolbar both refer to the same binding.o toolbar.
        Toolbar listToolbarContainer = (MaterialToolbar) deviceListBinding.o;
        LinearLayout deviceListRootLayout = (LinearLayout) deviceListBinding.n;
        Toolbar listToolbar = (MaterialToolbar) deviceListBinding.o;
        listToolbarContainer.getMenu().clear();
        DeviceViewModel viewModel = (DeviceViewModel) this.viewModel;
        String deviceId = viewModel.getSsid();
        listToolbarContainer.inflateMenu(R.menu.menu_recent);
        listToolbarContainer.setNavigationIcon(R.drawable.ic_outline_arrow_back_24);
        listToolbarContainer.setNavigationOnClickListener(new ToolbarClickListener(this, 1));
        listToolbarContainer.setTitle(deviceId);
        listToolbarContainer.setSubtitle(null);
        final int color = darkTheme ? R.color.dark_white : R.color.black_background;
        Menu menu = listToolbarContainer.getMenu();
        // Optional icons are shown only when the menu is a MenuBuilder; any other Menu gets the tint
        // below without it.
        if (menu != null && menu instanceof MenuBuilder) {
            MenuBuilder menu1 = (MenuBuilder) menu;
            menu1.setOptionalIconsVisible(true);
        }
        NetworkUtils.tintMenuIcons(getActivityContext(), menu, color);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        // The search action view replaces whatever searchView held before, including the load bar
        // in mode 1.
        searchView = (SearchView) searchItem.getActionView();
        searchItem.setOnActionExpandListener(new SearchMenuExpandListener(0, menu));
        listToolbarContainer.setOnMenuItemClickListener(new MenuItemClickHandler(this, 3));
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivityContext().getSystemService(
                Context.CONNECTIVITY_SERVICE);
        String lastSsidName = DeviceRepository.getPreferences(getActivityContext()).getString("last_sid_name", "unknown ssid");
        String lastSsid = ct.f(lastSsidName);
        boolean isSsidEquals;
        // The comparison uses the view model's ssid, the same value used as the title. When there
        // is no match, the title color is left as it was.
        isSsidEquals =  viewModel.getSsid().equals(lastSsid);
        if (darkTheme) {
            if (isSsidEquals) {
                listToolbar.setTitleTextColor(NetworkUtils.getColorCompat(getActivityContext(), R.color.green_text_tab));
            }
            deviceListRootLayout.setBackgroundColor(NetworkUtils.getColorCompat(getActivityContext(), R.color.black));
        } else {
            if (isSsidEquals) {
                listToolbar.setTitleTextColor(NetworkUtils.getColorCompat(getActivityContext(), R.color.green_status_bar));
            }
            deviceListRootLayout.setBackgroundColor(NetworkUtils.getColorCompat(getActivityContext(), R.color.white));
        }
    }
    /**
     * Counts over the full items list rather than filteredItems, one pass per call. An empty list
     * gives 0.
     */
    public int countSelected() {
        int selectedCount = 0;
        for (int i = 0; i < items.size(); i++) {
            DeviceInfo device = (DeviceInfo) items.get(i);
            if (device.selected) {
                selectedCount++;
            }
        }
        return selectedCount;
    }
    /**
     * Mode 1 only, because lastSsidName is cast to DeviceRepository. darkTheme takes
     * shouldShowVendor. When it is true and the list has rows, DataLoadTask variants 0 and 1 go to
     * NetworkUtils.runInBackground; when it is false, the rows rebind at once through updateItems.
     * True with an empty list does nothing further.
     */
    public void applyThemeChange() {
        boolean indexThemePreference = darkTheme = ((DeviceRepository) lastSsidName).shouldShowVendor();
        if (darkTheme) {
            if (items.size() > 0) {
                NetworkUtils.runInBackground(new DataLoadTask(this, 0), new DataLoadTask(
                        this, 1));
            }
        } else {
            updateItems(items);
        }
    }
    /**
     * Sorts in place by the get_device_sort preference, which defaults to 0; a null list or one
     * with a single item is left untouched. Value 3 uses AddressComparator variant 0. Values 0 and
     * 1 first sort by the int from DevicePortFunction and then by DeviceComparator, so with a
     * stable sort such as ArrayList's, devices that the second comparator ties keep the port
     * order. Any other value uses DeviceComparator alone, with the preference value as its
     * variant.
     */
    public void sortDevices(List<DeviceInfo> devices) {
        if (devices != null && devices.size() > 1) {
            int indexThemePreference = DeviceRepository.getPreferences(getActivityContext()).getInt("get_device_sort", 0);
                if (indexThemePreference == 3) {
                    if (devices.size() > 1) {
                        devices.sort(new AddressComparator(0));
                    }

                } else {
                    if (indexThemePreference == 0 || indexThemePreference == 1) {
                        devices.sort(Comparator.comparingInt(new DevicePortFunction()));
                    }
                    devices.sort(new DeviceComparator(indexThemePreference));
                }
        }
    }
    /**
     * Copies updatedDevice.type onto the matching entry in both items and filteredItems. The two
     * lists are searched separately because a device can sit at different indices in each. The
     * lookup is picked from updatedDevice: a valid MAC uses indexOfDeviceByMac, else a valid host
     * name uses indexOfDeviceByName, else indexOfDeviceByIp. Each index is used only when
     * NetworkUtils.isInRange accepts it for that list's size, so a device missing from one list is
     * skipped there. Only the items entry goes through updateItem.
     */
    public void updateDeviceState(DeviceInfo updatedDevice) {
        boolean isMacValid = NetworkUtils.isValidMacAddress(updatedDevice.mac);
        boolean isHostNameValid = NetworkUtils.isValidHostname(updatedDevice.host);
        int deviceIndex, deviceFilterIndex;
        ArrayList<DeviceInfo> allDevices = items;
        ArrayList<DeviceInfo> filteredDevices = filteredItems;
        if (isMacValid) {
            deviceIndex = NetworkUtils.indexOfDeviceByMac(allDevices, updatedDevice);
            deviceFilterIndex = NetworkUtils.indexOfDeviceByMac(filteredDevices, updatedDevice);
        } else {
            if (isHostNameValid) {
                deviceIndex = NetworkUtils.indexOfDeviceByName(allDevices, updatedDevice);
                deviceFilterIndex = NetworkUtils.indexOfDeviceByName(filteredDevices, updatedDevice);
            } else {
                deviceIndex = NetworkUtils.indexOfDeviceByIp(allDevices, updatedDevice);
                deviceFilterIndex = NetworkUtils.indexOfDeviceByIp(filteredDevices, updatedDevice);
            }
        }
        boolean isFilteredItemFound = NetworkUtils.isInRange(deviceFilterIndex, filteredDevices.size());
        boolean isItemFound = NetworkUtils.isInRange(deviceIndex, allDevices.size());
        if (isFilteredItemFound) {
            filteredDevices.get(deviceFilterIndex).type = updatedDevice.type;
        }
        if (isItemFound) {
            DeviceInfo device = allDevices.get(deviceIndex);
            device.type = updatedDevice.type;
            updateItem(device);
        }
    }
    /**
     * Uses the same lookup and range checks as updateDeviceState but copies name instead of type.
     * For example, an updatedDevice with no valid MAC and a valid host name is found in both lists
     * through indexOfDeviceByName.
     */
    public void updateDeviceName(DeviceInfo updatedDevice) {
        boolean isMacValid = NetworkUtils.isValidMacAddress(updatedDevice.mac);
        boolean isHostNameValid = NetworkUtils.isValidHostname(updatedDevice.host);
        int deviceIndex, deviceFilterIndex;
        ArrayList<DeviceInfo> allDevices = items;
        ArrayList<DeviceInfo> filteredDevices = filteredItems;
        if (isMacValid) {
            deviceIndex = NetworkUtils.indexOfDeviceByMac(allDevices, updatedDevice);
            deviceFilterIndex = NetworkUtils.indexOfDeviceByMac(filteredDevices, updatedDevice);
        } else {
            if (isHostNameValid) {
                deviceIndex = NetworkUtils.indexOfDeviceByName(allDevices, updatedDevice);
                deviceFilterIndex = NetworkUtils.indexOfDeviceByName(filteredDevices, updatedDevice);
            } else {
                deviceIndex = NetworkUtils.indexOfDeviceByIp(allDevices, updatedDevice);
                deviceFilterIndex = NetworkUtils.indexOfDeviceByIp(filteredDevices, updatedDevice);
            }
        }
        boolean isFilteredItemFound = NetworkUtils.isInRange(deviceFilterIndex, filteredDevices.size());
        boolean isItemFound = NetworkUtils.isInRange(deviceIndex, allDevices.size());
        if (isFilteredItemFound) {
            filteredDevices.get(deviceFilterIndex).name = updatedDevice.name;
        }
        if (isItemFound) {
            DeviceInfo device = allDevices.get(deviceIndex);
            device.name = updatedDevice.name;
            updateItem(device);
        }
    }
    /**
     * Fills a row according to viewType: mode 0 binds a DeviceViewHolder, and any other value
     * binds a ScanResultViewHolder, matching onCreateViewHolder. Each optional field is set to
     * visible or GONE on every bind, in both directions, because a recycled holder keeps the
     * visibility it had for the device it showed before. Each setVisibility call runs only after a
     * check of the current value shows a change is needed.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (viewType) {
            case 0:
                DeviceViewHolder deviceHolder = (DeviceViewHolder) holder;
                DeviceViewModel deviceViewModel = (DeviceViewModel) viewModel;
                // Reads from items by position; a null entry leaves the holder exactly as it was.
                DeviceInfo item = (DeviceInfo) items.get(position);
                if (item != null) {
                    // A new DeviceRepository is created on each bind to supply the name for the
                    // type row.
                    DeviceRepository deviceRepository = new DeviceRepository(getActivityContext(), false);
                    int iconIndex = DeviceRepository.getDeviceIconRes(item.type);
                    ImageView deviceIcon = deviceHolder.icon;
                    View deviceContent = deviceHolder.itemView;
                    View compactView = deviceHolder.compactView;
                    MaterialTextView customDns2 = deviceHolder.dns2;
                    MaterialTextView customDns1 = deviceHolder.dns1;
                    MaterialTextView customMask = deviceHolder.mask;
                    TextView deviceName = deviceHolder.name;
                    MaterialTextView deviceIp = deviceHolder.ip;
                    MaterialTextView deviceType = deviceHolder.type;
                    MaterialTextView deviceGateway = deviceHolder.gateway;
                    ImageView popUpMenu = deviceHolder.popUpMenu;
                    MaterialTextView deviceHostName = deviceHolder.hostName;
                    deviceIcon.setImageResource(iconIndex);
                    // Outside selection mode the trailing icon is a menu icon. In selection mode
                    // it shows a checked or unchecked state for item.selected, with a blue tint.
                    if (!deviceViewModel.isSelectionMode()) {
                        popUpMenu.setImageResource(R.drawable.outline_menu_vertical_24);
                        if (darkTheme) {
                            NetworkUtils.tintImageView(getActivityContext(), popUpMenu, R.color.white);
                        } else {
                            NetworkUtils.tintImageView(getActivityContext(), popUpMenu, R.color.black_background);
                        }
                    } else {
                        if (!item.selected) {
                            popUpMenu.setImageResource(R.drawable.baseline_radio_button_unchecked_24);
                        } else {
                            popUpMenu.setImageResource(R.drawable.outline_check_circle_24);
                        }
                        if (darkTheme) {
                            NetworkUtils.tintImageView(getActivityContext(), popUpMenu, R.color.blue_cream);
                        } else {
                            NetworkUtils.tintImageView(getActivityContext(), popUpMenu, R.color.blue_status_bar);
                        }
                    }
                    // lastSsidName is a String in mode 0. Rows on that network that are online and
                    // have a role other than 1 get the gateway hidden here.
                    if (item.ssid.equals((String) lastSsidName)) {
                        if (item.online) {
                            if (item.myDevice != 1) {
                                if (deviceGateway.getVisibility() == View.VISIBLE) {
                                    deviceGateway.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                    deviceIp.setText("Ip " + item.ip);
                    // With showVendor, BackgroundTask variant 3 runs for this item, ResultConsumer
                    // variant 3 receives its result along with the holder, and the separate Ip row
                    // stays visible. Otherwise the name row shows the IP itself and the Ip row is
                    // hidden, so the address does not appear twice.
                    if (showVendor) {
                        NetworkUtils.runInBackgroundWithResult(new BackgroundTask(this, 3,
                                        item),
                                new ResultConsumer(deviceHolder, 3, item));
                        if (deviceIp.getVisibility() == View.GONE) {
                            deviceIp.setVisibility(View.VISIBLE);
                        }
                    } else {
                        deviceName.setText(item.ip);
                        if (deviceIp.getVisibility() == View.VISIBLE) {
                            deviceIp.setVisibility(View.GONE);
                        }
                    }
                    // Host name and type share one slot. With showHostName, the slot shows the
                    // host name, or the unknown_host_name string when the name fails
                    // isValidHostname, and the type row is hidden. Otherwise it shows the type
                    // name from DeviceRepository.
                    if (showHostName) {
                        if (NetworkUtils.isValidHostname(item.host)) {
                            deviceHostName.setText(item.host);
                        } else {
                            deviceHostName.setText(getActivityContext().getString(R.string.unknown_host_name));
                        }
                        if (deviceHostName.getVisibility() == View.GONE) {
                            deviceHostName.setVisibility(View.VISIBLE);
                        }
                        if (deviceType.getVisibility() == View.VISIBLE) {
                            deviceType.setVisibility(View.GONE);
                        }
                    } else {
                        if (deviceHostName.getVisibility() == View.VISIBLE) {
                            deviceHostName.setVisibility(View.GONE);
                        }
                        if (deviceType.getVisibility() == View.GONE) {
                            deviceType.setVisibility(View.VISIBLE);
                        }
                        String deviceTipeName = deviceRepository.getDeviceTypeName(item.type);
                        deviceType.setText(deviceTipeName);
                    }
                    // The gateway and mask rows show only when their values pass isValidIpAddress,
                    // prefixed "Gw " and "Msk ".
                    if (NetworkUtils.isValidIpAddress(item.gateway)) {
                        String deviceDataGateway = "Gw " + item.gateway;
                        deviceGateway.setText(deviceDataGateway);
                        if (deviceGateway.getVisibility() == View.GONE) {
                            deviceGateway.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (deviceGateway.getVisibility() == View.VISIBLE) {
                            deviceGateway.setVisibility(View.GONE);
                        }
                    }
                    if (NetworkUtils.isValidIpAddress(item.mask)) {
                        String deviceMask = "Msk " + item.mask;
                        customMask.setText(deviceMask);
                        if (customMask.getVisibility() == View.GONE) {
                            customMask.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (customMask.getVisibility() == View.VISIBLE) {
                            customMask.setVisibility(View.GONE);
                        }
                    }
                    // Role 1 rows show both DNS rows, for example "Dns1 " followed by item.dns1;
                    // any other role hides them.
                    if (item.myDevice == 1) {
                        String deviceDNS1 = "Dns1 " + item.dns1;
                        String deviceDNS2 = "Dns2 " + item.dns2;
                        customDns1.setText(deviceDNS1);
                        customDns2.setText(deviceDNS2);
                        if (customDns1.getVisibility() == View.GONE) {
                            customDns1.setVisibility(View.VISIBLE);
                        }
                        if (customDns2.getVisibility() == View.GONE) {
                            customDns2.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (customDns1.getVisibility() == View.VISIBLE) {
                            customDns1.setVisibility(View.GONE);
                        }
                        if (customDns2.getVisibility() == View.VISIBLE) {
                            customDns2.setVisibility(View.GONE);
                        }
                    }
                    // Listeners are replaced on every bind so that they refer to the current item.
                    // The popup listener's variant, 1 or 2, follows selection mode.
                    deviceContent.setOnClickListener(new DeviceItemClickListener(this, item, 0));
                    deviceContent.setOnLongClickListener(new DeviceLongClickListener(this, item, 0));
                    if (!deviceViewModel.isSelectionMode()) {
                        popUpMenu.setOnClickListener(new DeviceItemClickListener(this, item, 1));
                    } else {
                        popUpMenu.setOnClickListener(new DeviceItemClickListener(this, item, 2));
                    }
                    // In the dark theme, the name and host name colors follow item.online. In the
                    // light theme they are recolored only for rows whose ssid matches
                    // lastSsidName.
                    if (darkTheme) {
                        if (item.online) {
                            deviceName.setTextColor(NetworkUtils.getColorCompat(getActivityContext(), R.color.green_text_tab));
                            deviceHostName.setTextColor(NetworkUtils.getColorCompat(getActivityContext(), R.color.blue_cream));
                        } else {
                            deviceName.setTextColor(NetworkUtils.getColorCompat(getActivityContext(), R.color.dark_white));
                            deviceHostName.setTextColor(NetworkUtils.getColorCompat(getActivityContext(), R.color.dark_white));
                        }
                        deviceType.setTextColor(NetworkUtils.getColorCompat(getActivityContext(), R.color.blue_cream));
                        NetworkUtils.tintImageView(getActivityContext(), deviceIcon, R.color.dark_white);
                    } else {
                        if (((String) lastSsidName).equals(item.ssid)) {
                            if (item.online) {
                                deviceName.setTextColor(NetworkUtils.getColorCompat(getActivityContext(), R.color.green_status_bar));
                                deviceHostName.setTextColor(NetworkUtils.getColorCompat(getActivityContext(), R.color.blue_status_bar));
                            } else {
                                deviceName.setTextColor(NetworkUtils.getColorCompat(getActivityContext(), R.color.black_background));
                                deviceHostName.setTextColor(NetworkUtils.getColorCompat(getActivityContext(), R.color.black_background));
                            }
                        }
                        deviceType.setTextColor(NetworkUtils.getColorCompat(getActivityContext(), R.color.blue_status_bar));
                        NetworkUtils.tintImageView(getActivityContext(), deviceIcon, R.color.black_background);
                    }
                    if (compactMode) {
                        if (compactView.getVisibility() == View.VISIBLE) {
                            compactView.setVisibility(View.GONE);
                        }
                    } else {
                        if (compactView.getVisibility() == View.GONE) {
                            compactView.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;
            default:
                // Scan branch. Here the flags carry the meanings refreshDevices gave them:
                // showVendor (from shouldShowHostName) chooses host name over type, darkTheme
                // (from shouldShowVendor) enables the background lookup, and showHostName (from
                // the dark-theme check) picks the palette.
                ScanResultViewHolder scanViewHolder = (ScanResultViewHolder) holder;
                TextView deviceNameTextView = scanViewHolder.nameText;
                MaterialTextView deviceHostNameView = scanViewHolder.hostNameText;
                MaterialTextView deviceTypeTextView = scanViewHolder.typeText;
                ImageView deviceArrowImageView = scanViewHolder.arrowImage;
                ImageView deviceImageView = scanViewHolder.iconImage;
                View deviceCompactView = scanViewHolder.compactView;
                DeviceInfo resultItem = (DeviceInfo) items.get(position);
                if (resultItem != null) {
                    DeviceRepository deviceRepository = new DeviceRepository(getActivityContext(), false);
                    int iconIndex = DeviceRepository.getDeviceIconRes(resultItem.type);
                    View deviceItemView = scanViewHolder.itemView;
                    MaterialTextView deviceIpView = scanViewHolder.ipText;
                    MaterialTextView deviceGatewayView = scanViewHolder.gatewayText;
                    MaterialTextView customDns1View = scanViewHolder.dns1Text;
                    MaterialTextView customDns2View = scanViewHolder.dns2Text;
                    MaterialTextView customMaskView = scanViewHolder.maskText;
                    deviceImageView.setImageResource(iconIndex);
                    if (showVendor) {
                        if (NetworkUtils.isValidHostname(resultItem.host)) {
                            deviceHostNameView.setText(resultItem.host);
                        } else {
                            deviceHostNameView.setText(getActivityContext().getString(R.string.unknown_host_name));
                        }
                        if (deviceHostNameView.getVisibility() == View.GONE) {
                            deviceHostNameView.setVisibility(View.VISIBLE);
                        }
                        if (deviceTypeTextView.getVisibility() == View.VISIBLE) {
                            deviceTypeTextView.setVisibility(View.GONE);
                        }
                    } else {
                        if (deviceHostNameView.getVisibility() == View.VISIBLE) {
                            deviceHostNameView.setVisibility(View.GONE);
                        }
                        if (deviceTypeTextView.getVisibility() == View.GONE) {
                            deviceTypeTextView.setVisibility(View.VISIBLE);
                        }
                        String deviceTipeName = deviceRepository.getDeviceTypeName(resultItem.type);
                        deviceTypeTextView.setText(deviceTipeName);
                    }
                    if (resultItem.myDevice != 1) {
                        if (deviceGatewayView.getVisibility() == View.VISIBLE) {
                            deviceGatewayView.setVisibility(View.GONE);
                        }
                    }

                    deviceIpView.setText("Ip " + resultItem.ip);
                    // The lookup through BackgroundTask variant 6 and ResultConsumer variant 4
                    // runs only when darkTheme is set and mainViewModel reports no scan in
                    // progress. In every other case the name row shows the IP and the Ip row is
                    // hidden.
                    if (darkTheme) {
                        if (!MainActivity.mainViewModel.isScanning()) {
                            NetworkUtils.runInBackgroundWithResult(new BackgroundTask(this, 6,
                                            resultItem),
                                    new ResultConsumer(scanViewHolder, 4, resultItem));
                            if (deviceIpView.getVisibility() == View.GONE) {
                                deviceIpView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            deviceNameTextView.setText(resultItem.ip);
                            if (deviceIpView.getVisibility() == View.VISIBLE) {
                                deviceIpView.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        deviceNameTextView.setText(resultItem.ip);
                        if (deviceIpView.getVisibility() == View.VISIBLE) {
                            deviceIpView.setVisibility(View.GONE);
                        }
                    }
                    if (NetworkUtils.isValidIpAddress(resultItem.gateway)) {
                        String deviceDataGateway = "Gw " + resultItem.gateway;
                        deviceGatewayView.setText(deviceDataGateway);
                        if (deviceGatewayView.getVisibility() == View.GONE) {
                            deviceGatewayView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (deviceGatewayView.getVisibility() == View.VISIBLE) {
                            deviceGatewayView.setVisibility(View.GONE);
                        }
                    }
                    if (NetworkUtils.isValidIpAddress(resultItem.mask)) {
                        String deviceMask = "Msk " + resultItem.mask;
                        customMaskView.setText(deviceMask);
                        if (customMaskView.getVisibility() == View.GONE) {
                            customMaskView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (customMaskView.getVisibility() == View.VISIBLE) {
                            customMaskView.setVisibility(View.GONE);
                        }
                    }
                    if (resultItem.myDevice == 1) {
                        String deviceDNS1 = "Dns1 " + resultItem.dns1;
                        String deviceDNS2 = "Dns2 " + resultItem.dns2;
                        customDns1View.setText(deviceDNS1);
                        customDns2View.setText(deviceDNS2);
                        if (customDns1View.getVisibility() == View.GONE) {
                            customDns1View.setVisibility(View.VISIBLE);
                        }
                        if (customDns2View.getVisibility() == View.GONE) {
                            customDns2View.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (customDns1View.getVisibility() == View.VISIBLE) {
                            customDns1View.setVisibility(View.GONE);
                        }
                        if (customDns2View.getVisibility() == View.VISIBLE) {
                            customDns2View.setVisibility(View.GONE);
                        }
                    }
                    // Only reachable devices get click and long-click listeners and a visible
                    // arrow. For other devices the listeners are set to null, so a recycled row
                    // cannot keep handlers from a previous device. The arrow uses INVISIBLE rather
                    // than GONE, so its space in the layout is kept.
                    if (resultItem.online) {
                        deviceItemView.setOnClickListener(new DeviceOpenClickListener(this, 1, resultItem));
                        deviceItemView.setOnLongClickListener(new DeviceLongClickListener(this, resultItem, 1));
                        if (deviceArrowImageView.getVisibility() == View.INVISIBLE) {
                            deviceArrowImageView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        deviceItemView.setOnClickListener(null);
                        deviceItemView.setOnLongClickListener(null);
                        if (deviceArrowImageView.getVisibility() == View.VISIBLE) {
                            deviceArrowImageView.setVisibility(View.INVISIBLE);
                        }
                    }
                }
                // Compact mode and colors are applied even when resultItem is null, unlike mode 0,
                // where the whole bind is skipped for a null item.
                if (compactMode) {
                    if (deviceCompactView.getVisibility() == View.VISIBLE) {
                        deviceCompactView.setVisibility(View.GONE);
                    }
                } else {
                    if (deviceCompactView.getVisibility() == View.GONE) {
                        deviceCompactView.setVisibility(View.VISIBLE);
                    }
                }
                // In scan mode showHostName holds the dark-theme check, so this chooses the dark
                // or light palette for text and icons.
                if (showHostName) {
                    deviceNameTextView.setTextColor(NetworkUtils.getColorCompat(getActivityContext(), R.color.green_text_tab));
                    deviceHostNameView.setTextColor(NetworkUtils.getColorCompat(getActivityContext(), R.color.blue_cream));
                    deviceTypeTextView.setTextColor(NetworkUtils.getColorCompat(getActivityContext(), R.color.blue_cream));
                    NetworkUtils.tintImageView(getActivityContext(), deviceImageView, R.color.dark_white);
                    NetworkUtils.tintImageView(getActivityContext(), deviceArrowImageView, R.color.dark_white);
                } else {
                    deviceNameTextView.setTextColor(NetworkUtils.getColorCompat(getActivityContext(), R.color.green_status_bar));
                    deviceHostNameView.setTextColor(NetworkUtils.getColorCompat(getActivityContext(), R.color.blue_status_bar));
                    deviceTypeTextView.setTextColor(NetworkUtils.getColorCompat(getActivityContext(), R.color.blue_status_bar));
                    NetworkUtils.tintImageView(getActivityContext(), deviceImageView, R.color.black_background);
                    NetworkUtils.tintImageView(getActivityContext(), deviceArrowImageView, R.color.black_background);
                }
                break;
        }
    }
    /**
     * Inflates recycler_view_adapter_history_device for mode 0 and recycler_view_adapter_device
     * otherwise. The view is not attached to the parent because RecyclerView adds it itself. The
     * holder class returned here must match the cast in onBindViewHolder.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int itemViewType) {
        switch (viewType){
            case 0:
                View deviceHelperDevice = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_adapter_history_device, parent,
                        false);
                return new DeviceViewHolder(deviceHelperDevice);
            default:
                View deviceListItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_adapter_device, parent,
                        false);
                return new ScanResultViewHolder(deviceListItem);
        }
    }

    /**
     * Reports whether items already holds newDevice; an empty list gives false. The key is chosen
     * from each existing item: a valid MAC compares mac, else a valid host name compares
     * getHostKey(), else getIpKey(), all ignoring case. Every match also requires
     * newDevice.ssid to equal the string from MainActivity.adsHelper.j(), ignoring case. For
     * example, an item with mac "AA:BB:CC:DD:EE:FF" matches a new device with "aa:bb:cc:dd:ee:ff"
     * when those network strings agree.
     */
    public boolean isSameDevice(DeviceInfo newDevice) {
        String ssid = MainActivity.adsHelper.j();
        boolean exists = false;
        // The !exists condition ends the loop at the first match, so later items cannot reset the
        // result to false.
        for (int i = 0; i < items.size() && !exists; i++) {
            if (NetworkUtils.isValidMacAddress(((DeviceInfo) items.get(i)).mac)) {
                exists = ssid.equalsIgnoreCase(newDevice.ssid)
                        && ((DeviceInfo) items.get(i)).mac.equalsIgnoreCase(
                        newDevice.mac);
            } else {
                if (NetworkUtils.isValidHostname(
                        ((DeviceInfo) items.get(i)).host)) {
                    exists = ssid.equalsIgnoreCase(newDevice.ssid)
                            && ((DeviceInfo) items.get(i)).getHostKey().equalsIgnoreCase(
                            newDevice.getHostKey());
                } else {
                    exists = ssid.equalsIgnoreCase(newDevice.ssid)
                            && ((DeviceInfo) items.get(i)).getIpKey().equalsIgnoreCase(
                            newDevice.getIpKey());
                }
            }
        }
        return exists;
    }
}
