/*
 * Billing work run once the BillingHelper is connected. Kind 0 refreshes the stored state: the
 * remove-ads price ("remove_ads_price"), whether it is paid ("purchase"), and then
 * "billing_finished".
 */
package billing;

import android.content.SharedPreferences;

import app.network.DeviceRepository;

public final class BillingTask implements Runnable {
    public final BillingHelper helper;
    public final int kind;

    public BillingTask(BillingHelper helper, int kind) {
        this.helper = helper;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                String price = helper.client.queryPrice(BillingHelper.REMOVE_ADS);
                boolean purchased = helper.client.queryPurchased(BillingHelper.REMOVE_ADS);
                SharedPreferences.Editor editor = DeviceRepository.getPreferences(helper.repository.context).edit();
                editor.putString("remove_ads_price", price == null ? "" : price);
                editor.putBoolean("billing_finished", true);
                editor.apply();
                helper.repository.setPurchase(purchased);
                return;
            }
            default:
                return;
        }
    }
}
