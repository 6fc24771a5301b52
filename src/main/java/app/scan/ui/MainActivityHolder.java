/*
 * Adapts a MainActivity to the MainActivityCallback interface by keeping the reference given at
 * construction and no other state.
 */
package app.scan.ui;

import androidx.annotation.NonNull;

import com.obriria.wifinetworkscanner.main.MainActivity;

import callbacks.MainActivityCallback;

/** Holds a reference to the {@link MainActivity}. */
public final class MainActivityHolder implements MainActivityCallback {

    @NonNull public final MainActivity activity;

    public MainActivityHolder(@NonNull MainActivity activity) {
        this.activity = activity;
    }
}
