/*
 * Backup and restore (settings: backup row): exports every stored network with its devices as
 * CSV, XML or JSON into the backups folder (BackgroundTask 2 + ResultConsumer 2, which hands the
 * new file to exportToFile), shares a backup (BackgroundTask2 1 + ResultConsumer 1, then
 * BackgroundTask 0 + ResultConsumer 0 through the FileProvider), imports a picked document into
 * the folder (BackgroundTask 1) and restores a JSON backup of the export's own format into the
 * store. The folder's files are listed; a tap shows one, with share and, for JSON, restore.
 */
package com.obriria.wifinetworkscanner.backup;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.obriria.wifinetworkscanner.R;
import com.obriria.wifinetworkscanner.main.MainActivity;
import com.obriria.wifinetworkscanner.widget.WidgetProvider;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.helpers.BackgroundTask;
import app.helpers.BackgroundTask2;
import app.helpers.NetworkUtils;
import app.helpers.ResultConsumer;
import app.helpers.ThemeUtils;
import app.network.DeviceRepository;
import model.DeviceInfo;

public class BackupRestoreActivity extends AppCompatActivity {

    public static final int REQUEST_CODE = 105;

    public TextView statusView;
    public ListView backupList;
    public final List<File> backups = new ArrayList<>();
    public ArrayAdapter<String> backupAdapter;

    /* The document picker; the picked document is copied into the backups folder. */
    public final ActivityResultLauncher<String[]> importLauncher = registerForActivityResult(
            new ActivityResultContracts.OpenDocument(), this::importDocument);

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(NetworkUtils.applyLanguage(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_backup_restore);
        MaterialToolbar toolbar = findViewById(R.id.mtBackupRestore);
        NetworkUtils.setupToolbar(this, toolbar, true);

        int text = ThemeUtils.colorScreen(this, findViewById(R.id.llBackupRestore), toolbar);

        statusView = findViewById(R.id.mtvBackupStatus);
        statusView.setTextColor(text);
        backupList = findViewById(R.id.lvBackups);
        backupAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        backupList.setAdapter(backupAdapter);
        backupList.setOnItemClickListener((parent, view, position, id) -> showBackup(backups.get(position)));

        ((MaterialButton) findViewById(R.id.mbExportCsv)).setOnClickListener(v -> export("csv"));
        ((MaterialButton) findViewById(R.id.mbExportXml)).setOnClickListener(v -> export("xml"));
        ((MaterialButton) findViewById(R.id.mbExportJson)).setOnClickListener(v -> export("json"));
        ((MaterialButton) findViewById(R.id.mbImport)).setOnClickListener(v -> importLauncher.launch(new String[] {"*/*"}));
        ((MaterialButton) findViewById(R.id.mbClearBackups)).setOnClickListener(v -> {
            NetworkUtils.clearBackups(this);
            refreshBackups();
            statusView.setText(R.string.backups_cleared);
        });

        refreshBackups();
    }

    /* Writes a new backup file in the given format off the UI thread. */
    public void export(String format) {
        if (new DeviceRepository(this, false).getNetworks().isEmpty()) {
            statusView.setText(R.string.backup_nothing_to_export);
            return;
        }
        statusView.setText(getString(R.string.backup_exporting, format.toUpperCase()));
        NetworkUtils.runInBackgroundWithResult(new BackgroundTask(this, 2, format),
                new ResultConsumer(format, 2, this));
    }

    /* The export's new file: listed, reported, and offered to a share target. */
    public void exportToFile(File file, String format) {
        refreshBackups();
        statusView.setText(getString(R.string.backup_exported, file.getName()));
        shareFile(file);
    }

    /* MIME type from the extension, then the content URI, then the share sheet. */
    public void shareFile(File file) {
        String name = file.getName();
        String extension = name.substring(name.lastIndexOf('.') + 1);
        NetworkUtils.runInBackgroundWithResult(new BackgroundTask2(1, extension),
                new ResultConsumer(this, 1, file));
    }

    public void importDocument(Uri uri) {
        if (uri == null) {
            return;
        }
        NetworkUtils.runInBackgroundWithResult(new BackgroundTask(this, 1, uri), result -> {
            File file = (File) result;
            if (file == null || !file.exists()) {
                statusView.setText(R.string.backup_import_failed);
                return;
            }
            refreshBackups();
            restore(file);
        });
    }

    /*
     * Restores a JSON backup as the export writes it: an array of objects, each with a valid
     * ssid. The whole file is read first; anything else leaves the store as it was.
     */
    public void restore(File file) {
        statusView.setText(getString(R.string.backup_restoring, file.getName()));
        Context context = getApplicationContext();
        NetworkUtils.runInBackgroundWithResult(() -> {
            List<DeviceInfo> devices = readBackup(file);
            if (devices == null) {
                return -1;
            }
            DeviceRepository repository = new DeviceRepository(context, false);
            for (DeviceInfo device : devices) {
                repository.addDevice(device);
            }
            return devices.size();
        }, result -> {
            int count = result != null ? (Integer) result : -1;
            if (count < 0) {
                statusView.setText(getString(R.string.backup_not_a_backup, file.getName()));
            } else {
                statusView.setText(getResources().getQuantityString(R.plurals.backup_restored, count, count));
                // the history and the widgets show the restored networks, as after a scan
                if (MainActivity.historyAdapter != null) {
                    MainActivity.historyAdapter.observeDarkMode();
                }
                WidgetProvider.updateAll(context);
            }
        });
    }

    /* The devices of a JSON backup, or null when the file is not one. */
    public static List<DeviceInfo> readBackup(File file) {
        if (!file.getName().toLowerCase().endsWith(".json")) {
            return null;
        }
        String json = NetworkUtils.readFileLines(file);
        if (NetworkUtils.isBlank(json)) {
            return null;
        }
        try {
            JSONArray array = new JSONArray(json);
            List<DeviceInfo> devices = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                DeviceInfo device = new DeviceInfo();
                device.ssid = object.getString("ssid");
                if (!NetworkUtils.isValidSsid(device.ssid)) {
                    return null;
                }
                device.type = object.optInt("deviceType", object.optInt("iconType", -1));
                device.name = optText(object, "name");
                device.mac = optText(object, "mac");
                device.host = optText(object, "host");
                device.ip = optText(object, "ip");
                device.mask = optText(object, "mask");
                device.gateway = optText(object, "gateway");
                device.dns1 = optText(object, "dns1");
                device.dns2 = optText(object, "dns2");
                devices.add(device);
            }
            return devices;
        } catch (JSONException e) {
            return null;
        }
    }

    private static String optText(JSONObject object, String key) {
        return object.isNull(key) ? null : object.optString(key, null);
    }

    /* Shows a backup's text, with share and (JSON) restore. */
    public void showBackup(File file) {
        String text = NetworkUtils.readFileLines(file);
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(file.getName())
                .setMessage(text.length() > 4000 ? text.substring(0, 4000) + "…" : text)
                .setPositiveButton(R.string.action_share, (dialog, which) -> shareFile(file))
                .setNegativeButton(android.R.string.cancel, null);
        if (file.getName().toLowerCase().endsWith(".json")) {
            builder.setNeutralButton(R.string.backup_restore, (dialog, which) -> restore(file));
        }
        builder.show();
    }

    /* Lists the backups folder, newest first. */
    public void refreshBackups() {
        backups.clear();
        File directory = NetworkUtils.getBackupDirectory(this);
        File[] files = directory != null ? directory.listFiles() : null;
        if (files != null) {
            backups.addAll(Arrays.asList(files));
            backups.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        }
        backupAdapter.clear();
        for (File file : backups) {
            backupAdapter.add(file.getName());
        }
        findViewById(R.id.mtvNoBackups).setVisibility(backups.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
