/*
 * The app's MainBinding; the kind says which role an instance plays. 3: the local network
 * configuration (ip, mask, gateway, dns1, dns2, ipv6) that DeviceRepository.getNetworkInfo fills.
 * 6: the view binding of activity_main. 7: the view binding of dialog_delete_app_data.
 */
package binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.tabs.TabLayout;

/**
 * Only the fields of the role an instance was built for are set, and the rest stay null; every
 * field is an Object, so callers cast to the view type they expect, as BackPressHandler casts
 * toolbar to MaterialToolbar.
 */
public class MainBinding {
    /**
     * Fixed at construction and the only sign of which group of fields holds values.
     */
    public final int kind;

    /* kind 3 */
    public Object ip;
    /**
     * The kind 3 fields have no constructor of their own; they are assigned directly on the public
     * fields after MainBinding(int) has run.
     */
    public Object mask;
    public Object gateway;
    public Object dns1;
    public Object dns2;
    public Object ipv6;

    /* kind 6 */
    public Object root;
    public Object adViewContainer;
    public Object adViewBackground;
    public Object rootLayout;
    public Object toolbar;
    public Object tabLayout;
    public Object viewPager;

    /**
     * Sets only the kind, leaving every field null; the kind 3 role is built this way and filled
     * in afterwards.
     */
    public MainBinding(int kind) {
        this.kind = kind;
    }

    /**
     * The kind 6 role, whose root is a LinearLayout; it leaves the kind 3 and kind 7 fields null.
     */
    public MainBinding(LinearLayout root, FrameLayout adViewContainer, LinearLayout adViewBackground,
                       LinearLayout rootLayout, MaterialToolbar toolbar, TabLayout tabLayout,
                       ViewPager2 viewPager, int kind) {
        this.kind = kind;
        this.root = root;
        this.adViewContainer = adViewContainer;
        this.adViewBackground = adViewBackground;
        this.rootLayout = rootLayout;
        this.toolbar = toolbar;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    /* kind 7: the view binding of dialog_delete_app_data (DeleteAppDataDialog) */
    public Object ivDelete;
    public Object mbCancel;
    public Object mbOk;
    public Object mcbCache;
    public Object mcbFiles;
    public Object mcbPrefAndDb;

    /**
     * The kind 7 role shares the root field with kind 6 but stores a ScrollView in it; mbCancel is
     * taken as a plain View while mbOk must be a MaterialButton.
     */
    public MainBinding(ScrollView root, ImageView ivDelete, View mbCancel, MaterialButton mbOk,
                       MaterialCheckBox mcbCache, MaterialCheckBox mcbFiles, MaterialCheckBox mcbPrefAndDb,
                       int kind) {
        this.kind = kind;
        this.root = root;
        this.ivDelete = ivDelete;
        this.mbCancel = mbCancel;
        this.mbOk = mbOk;
        this.mcbCache = mcbCache;
        this.mcbFiles = mcbFiles;
        this.mcbPrefAndDb = mcbPrefAndDb;
    }

    @Override
    public String toString() {
        // Prints only the kind 3 fields, whatever the kind, so for an instance built by the kind 6
        // or kind 7 constructor every value shows as null unless it was set afterwards.
        return "MainBinding{ip=" + ip + ", mask=" + mask + ", gateway=" + gateway + ", dns1=" + dns1
                + ", dns2=" + dns2 + ", ipv6=" + ipv6 + "}";
    }
}
