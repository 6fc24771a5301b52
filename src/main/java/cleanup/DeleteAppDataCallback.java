/*
 * Carries out the delete-app-data dialog's answer (DeleteAppDataClickListener): deletes the cache,
 * the app's files, and the preferences together with the device database, each only when ticked.
 * The first flag is true when the cache or the preferences and database were among them; nothing
 * ticked deletes nothing.
 */
package cleanup;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.obriria.wifinetworkscanner.R;

import java.io.File;

import app.network.DeviceRepository;

public class DeleteAppDataCallback {

    public final Context context;

    public DeleteAppDataCallback(Context context) {
        this.context = context;
    }

    public void onConfirm(boolean prefDbOrCache, boolean prefAndDb, boolean cache, boolean files) {
        if (cache) {
            deleteChildren(context.getCacheDir());
        }
        if (files) {
            deleteChildren(context.getFilesDir());
        }
        if (prefAndDb) {
            // The shared SharedPreferences object is cleared in place, so every later read sees
            // the defaults (policy_accepted among them: the next start asks for consent again).
            SharedPreferences.Editor editor = DeviceRepository.getPreferences(context).edit();
            editor.clear();
            editor.commit();
            if (DeviceRepository.database != null) {
                DeviceRepository.database.close();
                DeviceRepository.database = null;
            }
            for (String name : context.databaseList()) {
                context.deleteDatabase(name);
            }
        }
        if (prefDbOrCache || files) {
            Toast.makeText(context, R.string.app_data_deleted, Toast.LENGTH_SHORT).show();
        }
    }

    private static void deleteChildren(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            if (child.isDirectory()) {
                deleteChildren(child);
            }
            child.delete();
        }
    }
}
