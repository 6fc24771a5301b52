/*
 * The main screen's tab listener: keeps the reference given at construction and no other state;
 * a selected tab moves the pager to its page.
 */
package app.scan.ui;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.obriria.wifinetworkscanner.main.MainActivity;

import com.google.android.material.tabs.TabLayout;

/** Holds a reference to the {@link MainActivity}. */
public final class MainActivityHolder implements TabLayout.OnTabSelectedListener {

    @NonNull public final MainActivity activity;

    public MainActivityHolder(@NonNull MainActivity activity) {
        this.activity = activity;
    }

    /* A tapped tab shows its page. */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        activity.currentTab = tab;
        ViewPager2 pager = (ViewPager2) activity.binding.viewPager;
        if (pager.getCurrentItem() != tab.getPosition()) {
            pager.setCurrentItem(tab.getPosition());
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
