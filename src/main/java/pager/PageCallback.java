/* Keeps the main screen's tab strip in step with its pager (kind 2): a swiped page selects its tab. */
package pager;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.obriria.wifinetworkscanner.main.MainActivity;

public class PageCallback extends ViewPager2.OnPageChangeCallback {
    public final int kind;
    public final MainActivity activity;

    public PageCallback(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        TabLayout tabLayout = (TabLayout) activity.binding.tabLayout;
        TabLayout.Tab tab = tabLayout.getTabAt(position);
        if (tab != null) {
            if (!tab.isSelected()) {
                tab.select();
            }
            activity.currentTab = tab;
        }
    }
}
