/*
 * Stand-in for the Play billing client. It talks to no store: the connection is made at once,
 * the remove-ads product has a fixed price, and nothing is paid, so a purchase fails. Only a
 * test may flip the static switch `paid` (no app code sets it).
 */
package billingclient;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class BillingClient {
    /** Whether the store reports the product as paid. Defaults to unpaid. */
    public static boolean paid = false;

    public static final String PRICE = "$1.99";

    public interface PurchaseListener {
        void onPurchaseResult(boolean purchased);
    }

    public final Context context;
    public boolean ready;

    public BillingClient(Context context) {
        this.context = context;
    }

    public void startConnection(Runnable onConnected) {
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = true;
            if (onConnected != null) onConnected.run();
        });
    }

    public String queryPrice(String productId) {
        return PRICE;
    }

    public boolean queryPurchased(String productId) {
        return paid;
    }

    public void launchPurchase(Activity activity, String productId, PurchaseListener listener) {
        boolean result = paid;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onPurchaseResult(result);
        });
    }

    public void endConnection() {
        ready = false;
    }
}
