/*
 * Returns the SSID reported by the static MainActivity.adsHelper for every id, so adsHelper must
 * be set before call runs.
 */
package app.scan.ui;

import com.obriria.wifinetworkscanner.main.MainActivity;

import java.util.concurrent.Callable;

public final class MainActivityDataCallable implements Callable {
    public final int id;

    public MainActivityDataCallable(int i) {
        this.id = i;
    }

    @Override
    public final Object call() {
        switch (this.id) {
            case 0: {
                return MainActivity.adsHelper.getSsid();
            }
            default: {
                return MainActivity.adsHelper.getSsid();
            }
        }
    }
}
