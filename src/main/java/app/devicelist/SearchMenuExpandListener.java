/*
 * Hides every toolbar item except search while the search action view is expanded, and shows all
 * items again when it collapses. Both modes run identical code.
 */
package app.devicelist;

import android.view.Menu;
import android.view.MenuItem;

import com.obriria.wifinetworkscanner.R;

public final class SearchMenuExpandListener
        implements MenuItem.OnActionExpandListener {

    private final int mode;
    private final Menu menu;

    public SearchMenuExpandListener(int mode, Menu menu) {
        this.mode = mode;
        this.menu = menu;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        switch (mode) {
            case 0:
                for (int i = 0; i < menu.size(); i++) {
                    // Collapse makes every item visible, including any that were already hidden
                    // before search was expanded.
                    menu.getItem(i).setVisible(true);
                }
                break;
            default:
                for (int i = 0; i < menu.size(); i++) {
                    menu.getItem(i).setVisible(true);
                }
                break;
        }
        // Returning true lets the expand or collapse go ahead.
        return true;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        switch (mode) {
            case 0:
                for (int i = 0; i < menu.size(); i++) {
                    MenuItem configMenuItem = menu.getItem(i);
                    // Matching by id keeps the search item itself visible, so its expanded field
                    // stays on screen.
                    if (configMenuItem.getItemId() != R.id.action_search)
                        configMenuItem.setVisible(false);
                }
                break;
            default:
                for (int i = 0; i < menu.size(); i++) {
                    MenuItem configMenuItem = menu.getItem(i);
                    if (configMenuItem.getItemId() != R.id.action_search)
                        configMenuItem.setVisible(false);
                }
                break;
        }
        return true;
    }
}
