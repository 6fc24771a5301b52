/*
 * Kind 18: the main menu's search. Each query filters the page that is shown: the scan list
 * (BackgroundTask 7 into DeviceListConsumer 0) or the history (BackgroundTask 8 into
 * NetworkListConsumer 0), off the UI thread.
 */
package listeners;

import androidx.appcompat.widget.SearchView;
import androidx.viewpager2.widget.ViewPager2;

import com.obriria.wifinetworkscanner.main.MainActivity;

import java.util.Locale;

import app.devicelist.DeviceListConsumer;
import app.helpers.BackgroundTask;
import app.helpers.NetworkUtils;
import app.scan.ui.NetworkListConsumer;

public class QueryTextListener implements SearchView.OnQueryTextListener {
    public final int kind;
    public final MainActivity activity;

    public QueryTextListener(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning true tells the SearchView that the submit was handled here, so it does not run
        // its default search action; the text is filtered the same way as on each change.
        filter(query);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        filter(newText);
        return true;
    }

    private void filter(String text) {
        // A null query becomes "" and any other is trimmed and lower-cased in Locale.ROOT, so "
        // Pixel " becomes "pixel" whatever the device language is.
        String query = text == null ? "" : text.trim().toLowerCase(Locale.ROOT);
        // With no binding yet, page 0 is assumed and the scan list is the one filtered.
        int page = activity.binding != null ? ((ViewPager2) activity.binding.viewPager).getCurrentItem() : 0;
        if (page == 0) {
            // Nothing is filtered while a scan is running or before the scan adapter exists, so
            // the query typed then is not applied to the list.
            if (MainActivity.scanAdapter != null && !MainActivity.mainViewModel.isScanning()) {
                NetworkUtils.runInBackgroundWithResult(new BackgroundTask(MainActivity.scanAdapter, 7, query),
                        new DeviceListConsumer(MainActivity.scanAdapter, 0));
            }
        } else if (MainActivity.historyAdapter != null) {
            // Any page other than 0 counts as the history page; a null history adapter skips the
            // filter.
            NetworkUtils.runInBackgroundWithResult(new BackgroundTask(MainActivity.historyAdapter, 8, query),
                    new NetworkListConsumer(MainActivity.historyAdapter, 0));
        }
    }
}
