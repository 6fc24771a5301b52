/*
 * The remove-ads screen shows the store's price; a purchase through the billing stand-in
 * fails while it answers unpaid, and succeeds only when this test sets it to paid.
 */
package com.obriria.wifinetworkscanner.removeads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.obriria.wifinetworkscanner.R;
import com.obriria.wifinetworkscanner.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.network.DeviceRepository;
import billingclient.BillingClient;
import testutil.AppState;

@RunWith(RobolectricTestRunner.class)
public class RemoveAdsActivityTest {

    private RemoveAdsActivity removeAds;

    @Before
    public void setUp() {
        AppState.reset();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).get();
        DeviceRepository.getPreferences(main).edit().putBoolean("policy_accepted", true).commit();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.action_remove_ads);
        Intent started = shadowOf(main).getNextStartedActivity();
        removeAds = Robolectric.buildActivity(RemoveAdsActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean buy() {
        removeAds.buyButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return DeviceRepository.getPreferences(removeAds).getBoolean("purchase", false);
    }

    @Test
    public void unpaidPurchaseFails() {
        assertEquals(removeAds.getString(R.string.remove_ads_price_line, BillingClient.PRICE),
                removeAds.priceText.getText().toString());
        assertFalse(buy());
        assertEquals(removeAds.getString(R.string.remove_ads_not_purchased), removeAds.purchaseStateText.getText().toString());
        assertTrue(removeAds.buyButton.isEnabled());
    }

    @Test
    public void paidPurchaseRemovesAds() {
        BillingClient.paid = true;
        assertTrue(buy());
        assertEquals(removeAds.getString(R.string.remove_ads_purchased), removeAds.purchaseStateText.getText().toString());
        assertFalse(removeAds.buyButton.isEnabled());
    }
}
