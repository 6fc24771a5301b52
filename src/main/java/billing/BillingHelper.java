/*
 * The app's link to the billing client (the stand-in in stubs answers unpaid). MainActivity
 * queues BillingTask 0 on pendingTasks and calls connect(); once connected the queued tasks run.
 * purchase() starts the remove-ads purchase and stores its outcome (DeviceRepository.setPurchase).
 */
package billing;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import app.network.DeviceRepository;
import billingclient.BillingClient;
import callbacks.BooleanCallback;

public final class BillingHelper {
    public static final String REMOVE_ADS = "remove_ads";

    public final Activity activity;
    public final DeviceRepository repository;
    public final BillingClient client;
    public final List<Runnable> pendingTasks = new ArrayList<>();
    public boolean connected;

    public BillingHelper(Activity activity) {
        this.activity = activity;
        this.repository = new DeviceRepository(activity, false);
        this.client = new BillingClient(activity.getApplicationContext());
    }

    public void connect() {
        client.startConnection(() -> {
            connected = true;
            List<Runnable> tasks = new ArrayList<>(pendingTasks);
            pendingTasks.clear();
            for (Runnable task : tasks) {
                task.run();
            }
        });
    }

    /** Buys remove-ads; the answer (false unless the store says paid) goes to onResult. */
    public void purchase(BooleanCallback onResult) {
        Runnable task = () -> client.launchPurchase(activity, REMOVE_ADS, purchased -> {
            repository.setPurchase(purchased);
            if (onResult != null) onResult.onConfirm(purchased);
        });
        if (connected) {
            task.run();
        } else {
            pendingTasks.add(task);
            connect();
        }
    }
}
