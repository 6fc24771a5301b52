/*
 * Back on the main screen (kind 8): an open search collapses first; otherwise the screen closes.
 */
package callbacks;

import androidx.activity.OnBackPressedCallback;

import com.google.android.material.appbar.MaterialToolbar;
import com.obriria.wifinetworkscanner.main.MainActivity;

/**
 * Registered as enabled through super(true), so while it is added it takes the back press ahead of
 * the default behaviour.
 */
public class BackPressHandler extends OnBackPressedCallback {
    public final MainActivity activity;
    public final int kind;

    public BackPressHandler(MainActivity activity, int kind) {
        super(true);
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void handleOnBackPressed() {
        switch (kind) {
            case 8: {
                // Both the binding and its toolbar may be null, for example before the layout is
                // bound; the toolbar is then treated as absent and back closes the screen.
                MaterialToolbar toolbar = activity.binding != null ? (MaterialToolbar) activity.binding.toolbar : null;
                if (toolbar != null && toolbar.hasExpandedActionView()) {
                    // Collapsing consumes this press, so the search view closes first and only the
                    // next back press finishes the activity.
                    toolbar.collapseActionView();
                } else {
                    activity.finish();
                }
                break;
            }
        }
    }
}
