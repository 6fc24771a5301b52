/*
 * Stand-in for the consent SDK's lazy provider of its consent information: one instance per
 * locator, made on first use.
 */
package services;

import android.content.Context;

import n5.q0_2;

public final class LazyProvider {
    public final Context context;
    private ServiceInstance instance;

    public LazyProvider(Context context) {
        this.context = context;
    }

    public synchronized ServiceInstance get() {
        if (instance == null) {
            instance = new q0_2(context);
        }
        return instance;
    }
}
