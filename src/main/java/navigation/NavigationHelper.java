/* Before the main screen opens another screen from its menu: the search closes and the keyboard hides. */
package navigation;

import com.google.android.material.appbar.MaterialToolbar;
import com.obriria.wifinetworkscanner.main.MainActivity;

import app.helpers.NetworkUtils;

public final class NavigationHelper {
    private NavigationHelper() {
    }

    public static void prepareNavigation(MainActivity activity) {
        if (activity.binding != null) {
            MaterialToolbar toolbar = (MaterialToolbar) activity.binding.toolbar;
            if (toolbar.hasExpandedActionView()) {
                toolbar.collapseActionView();
            }
        }
        NetworkUtils.hideKeyboard(activity);
    }
}
