/* Writes one value into the app's shared preferences (DeviceRepository.getPreferences). */
package prefs;

import android.content.Context;

import app.network.DeviceRepository;

public final class PreferenceWriter {
    private PreferenceWriter() {
    }

    public static void putBoolean(Context context, String key, boolean value) {
        DeviceRepository.getPreferences(context).edit().putBoolean(key, value).apply();
    }
}
