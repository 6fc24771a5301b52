/*
 * Robolectric gives every test a new application, but the app keeps its preferences, database,
 * screens' adapters and ad state in static fields: each test starts by clearing them.
 */
package testutil;

import app.network.DeviceRepository;
import ads.AdManager;
import broadcast.SearchBroadcastReceiver;
import com.obriria.wifinetworkscanner.main.MainActivity;
import com.obriria.wifinetworkscanner.ports.PortScannerActivity;
import com.obriria.wifinetworkscanner.widget.WidgetProvider;

public final class AppState {
    private AppState() {
    }

    public static void reset() {
        if (DeviceRepository.database != null) {
            DeviceRepository.database.close();
        }
        DeviceRepository.database = null;
        DeviceRepository.preferences = null;
        MainActivity.mainViewModel = null;
        MainActivity.consentViewModel = null;
        MainActivity.networkMonitor = null;
        MainActivity.adsHelper = null;
        MainActivity.searchView = null;
        MainActivity.executor = null;
        MainActivity.historyAdapter = null;
        MainActivity.scanAdapter = null;
        WidgetProvider.instance = null;
        AdManager.loading = false;
        AdManager.lastShownTime = 0;
        AdManager.adShown = false;
        AdManager.adPending = false;
        AdManager.interstitialAd = null;
        SearchBroadcastReceiver.searching = false;
        PortScannerActivity.isScanning = false;
        billingclient.BillingClient.paid = false;
    }
}
