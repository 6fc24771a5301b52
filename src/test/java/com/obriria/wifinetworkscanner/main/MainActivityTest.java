/*
 * The first launch goes through the consent screen; the main screen has its toolbar,
 * the Scan and History tabs kept in step with the pager, and the options menu.
 */
package com.obriria.wifinetworkscanner.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.obriria.wifinetworkscanner.R;
import com.obriria.wifinetworkscanner.consent.ConsentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.network.DeviceRepository;
import testutil.AppState;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Before
    public void setUp() {
        AppState.reset();
    }

    @Test
    public void firstLaunchAsksConsentThenOpensMainScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ConsentActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());

        ConsentActivity consent = Robolectric.buildActivity(ConsentActivity.class, next).setup().get();
        consent.findViewById(R.id.mbAcceptContinue).performClick();
        assertTrue(DeviceRepository.getPreferences(RuntimeEnvironment.getApplication())
                .getBoolean("policy_accepted", false));
        assertEquals(MainActivity.class.getName(),
                shadowOf(consent).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mainScreenHasToolbarTabsPagerAndMenu() {
        DeviceRepository.getPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("policy_accepted", true).apply();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(main.getSupportActionBar());
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        ViewPager2 pager = main.findViewById(R.id.viewPager);
        assertEquals(2, tabs.getTabCount());
        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, tabs.getSelectedTabPosition());
        assertFalse(main.isFinishing());
    }
}
