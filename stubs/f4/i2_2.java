/*
 * Stand-in for the ads SDK's initialization singleton (behind MobileAds.initialize). c() gives the
 * one instance; the flag c marks an initialization started and d one finished. a() and b() do the
 * stand-in's whole start-up: nothing leaves the machine.
 */
package f4;

import android.content.Context;

public final class i2_2 {
    private static i2_2 instance;

    public final Object a = new Object();
    public boolean c;
    public boolean d;
    public final Object e = new Object();
    public final RemoteSettings f = new RemoteSettings();
    public final Object g = new Object();
    public Context context;

    public static synchronized i2_2 c() {
        if (instance == null) {
            instance = new i2_2();
        }
        return instance;
    }

    /** Binds the SDK to the application context. */
    public void a(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Finishes initialization. */
    public void b() {
        synchronized (a) {
            d = true;
            c = false;
        }
    }

    /** Stand-in for the SDK's remote settings manager that receives the init listeners. */
    public static final class RemoteSettings {
        public Object initListener;
        public Object adapterListener;

        public void R0(Object listener) throws android.os.RemoteException {
            initListener = listener;
        }

        public void P0(Object listener) throws android.os.RemoteException {
            adapterListener = listener;
        }
    }
}
