/* The backup screen (settings, backup row) exports every stored network with its devices as
 * CSV, XML and JSON and offers each file to a share target as a content URI; importing a picked
 * JSON backup restores its devices, and a file that is not one leaves the store as it was. */
package com.obriria.wifinetworkscanner.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.widget.TextView;

import com.obriria.wifinetworkscanner.R;
import com.obriria.wifinetworkscanner.main.MainActivity;
import com.obriria.wifinetworkscanner.settings.SettingsActivity;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import androidx.core.content.FileProvider;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import app.helpers.NetworkUtils;
import app.network.DeviceRepository;
import app.scan.ui.NetworkListAdapter;
import app.scan.ui.NetworkTask;
import model.NetworkInfo;
import testutil.AppState;

import static testutil.AppState.connectWifi;
import static app.scan.ui.HistoryPageTest.store;

/**
 * Exports, sharing and imports run on the app's executors, so most steps poll through waitFor
 * instead of asserting right after a click.
 */
@RunWith(RobolectricTestRunner.class)
public class BackupRestoreActivityTest {
    /**
     * The non-Latin letters check UTF-8 output, and the quotes and comma force escaping: CSV must
     * quote the field and double its inner quotes, and XML must write &quot;.
     */
    private static final String CAFE = "Кафе \"A\", 2";
    private Context context;
    private BackupRestoreActivity activity;

    @Before
    public void setUp() throws Exception {
        AppState.reset();
        context = RuntimeEnvironment.getApplication();
        // FileProvider keeps each authority's roots statically: the last test's files folder
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        // a mail app takes shared files
        ComponentName mail = new ComponentName("org.example.mail", "org.example.mail.Compose");
        // The mail activity accepts ACTION_SEND for any MIME type in the default category, so the
        // exported file's share intent has a target to resolve to.
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(mail);
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addCategory(Intent.CATEGORY_DEFAULT);
        send.addDataType("*/*");
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(mail, send);
    }

    /* Runs the main looper and the app's executors until done (the first export loads the vendor table). */
    private void waitFor(BooleanSupplier done) throws InterruptedException {
        // The condition is checked once before any wait, then up to 1500 rounds of a 20 ms sleep
        // plus a main-looper idle, about 30 seconds at most, before the assertion fails.
        boolean reached = done.getAsBoolean();
        for (int i = 0; i < 1500 && !reached; i++) {
            Thread.sleep(20);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            reached = done.getAsBoolean();
        }
        assertTrue("condition not reached", reached);
    }

    /* The backup screen, opened from the settings row. */
    private void open() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.llBackup).performClick();
        Intent started = shadowOf(settings).getNextStartedActivity();
        // The backup activity is built from the intent the settings row started, as a user would
        // reach it.
        activity = Robolectric.buildActivity(BackupRestoreActivity.class, started).setup().get();
    }

    private String status() {
        return ((TextView) activity.findViewById(R.id.mtvBackupStatus)).getText().toString();
    }

    /* Taps an export button; returns the new file's text after checking that it was shared. */
    private String export(int button, String extension) throws Exception {
        activity.findViewById(button).performClick();
        Intent[] shared = new Intent[1];
        // The lambda stores the started intent in a one-element array, because a lambda can only
        // capture effectively final locals; the wait ends once anything has been started.
        waitFor(() -> (shared[0] = shadowOf(activity).getNextStartedActivity()) != null);
        // Index 0 is read as the file just written, and the extension check confirms it is the new
        // export rather than an older one.
        File file = activity.backups.get(0);
        assertTrue(file.getName(), file.getName().endsWith("." + extension));
        assertEquals(context.getString(R.string.backup_exported, file.getName()), status());
        assertEquals(Intent.ACTION_SEND, shared[0].getAction());
        Uri uri = shared[0].getParcelableExtra(Intent.EXTRA_STREAM);
        // The content URI must be both the EXTRA_STREAM extra and the intent's data.
        assertEquals(uri, shared[0].getData());
        // Uri.encode lets file names with spaces or other reserved characters match the provider's
        // encoded path.
        assertEquals("content://com.example.wifinetworkscanner.file_provider/backups/" + Uri.encode(file.getName()),
                uri.toString());
        // The file is decoded as UTF-8 so the Cyrillic SSID compares equal to CAFE.
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }

    @Test
    public void exportsEachFormatAndSharesIt() throws Exception {
        open();
        // With nothing stored, no file is written and the status is set straight after the click,
        // so no wait is needed.
        activity.findViewById(R.id.mbExportCsv).performClick();
        assertEquals(context.getString(R.string.backup_nothing_to_export), status());
        assertTrue(activity.backups.isEmpty());

        // Two networks, HomeNet with two devices and the cafe with one, give three device rows in
        // each format.
        store(context, "HomeNet", "127.0.0.5", "127.0.0.6");
        store(context, CAFE, "127.0.0.7");
        String csv = export(R.id.mbExportCsv, "csv");
        String[] lines = csv.split("\n");
        assertEquals("SSID,NAME,TYPE,HOST,IP,GATEWAY,MASK,DNS1,DNS2", lines[0]); // no MAC column past API 31
        // A header plus three device rows makes 4 lines; split drops trailing empty strings, so a
        // final newline does not add one.
        assertEquals(4, lines.length);
        assertTrue(csv, csv.contains("\nHomeNet,") && csv.contains(",127.0.0.5,") && csv.contains(",127.0.0.6,"));
        // Worked example: Кафе "A", 2 is written as "Кафе ""A"", 2", with the whole field quoted
        // and each inner quote doubled.
        assertTrue(csv, csv.contains("\n\"Кафе \"\"A\"\", 2\",") && csv.contains(",127.0.0.7,"));

        String xml = export(R.id.mbExportXml, "xml");
        assertTrue(xml, xml.contains("<network ssid=\"HomeNet\">") && xml.contains("<ip>127.0.0.6</ip>"));
        assertTrue(xml, xml.contains("<network ssid=\"Кафе &quot;A&quot;, 2\">") && xml.contains("<ip>127.0.0.7</ip>"));

        JSONArray json = new JSONArray(export(R.id.mbExportJson, "json"));
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < json.length(); i++) {
            rows.add(json.getJSONObject(i).getString("ssid") + " " + json.getJSONObject(i).getString("ip"));
        }
        // The JSON backup holds one object per device, in this order: HomeNet's two devices, then
        // the cafe's.
        assertEquals(List.of("HomeNet 127.0.0.5", "HomeNet 127.0.0.6", CAFE + " 127.0.0.7"), rows);
        // The three exports leave three files in the list the screen shows.
        assertEquals(3, activity.backupAdapter.getCount());
    }

    /* Taps import and answers the document picker with a document of this name and content. */
    private void importDocument(String name, String text) {
        // getBytes() uses the platform default charset.
        importDocument(name, new ByteArrayInputStream(text.getBytes()));
    }

    private void importDocument(String name, java.io.InputStream content) {
        activity.findViewById(R.id.mbImport).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, asked.intent.getAction());
        Uri uri = Uri.parse("content://documents.test/" + name);
        // The cursor answers the activity's display-name query for the picked URI, so the import
        // can learn the document's name ("saved.json" and so on).
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(List.of("_display_name"));
        cursor.setResults(new Object[][] {{name}});
        shadowOf(context.getContentResolver()).setCursor(uri, cursor);
        shadowOf(context.getContentResolver()).registerInputStream(uri, content);
        // The picker's reply is delivered as RESULT_OK with the document URI as data, as a real
        // document picker returns it.
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(uri));
    }

    private int stored(String ssid) {
        // A fresh repository reads the store on each call, so the count reflects what the last
        // import or delete actually wrote.
        return new DeviceRepository(context, false).getDevicesForSsid(ssid).size();
    }

    @Test
    public void importedJsonBackupRestoresTheDevices() throws Exception {
        store(context, "HomeNet", "127.0.0.5", "127.0.0.6");
        DeviceRepository.getPreferences(context).edit().putBoolean("policy_accepted", true).apply();
        connectWifi(context, "HomeNet");
        // The main screen is set up with the policy accepted and HomeNet connected; historyAdapter
        // is static, so it can be polled from here.
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> MainActivity.historyAdapter != null && MainActivity.historyAdapter.items.size() == 1);
        NetworkListAdapter history = (NetworkListAdapter) MainActivity.historyAdapter;
        open();
        // The JSON backup is taken while both HomeNet devices are still stored.
        String backup = export(R.id.mbExportJson, "json");
        NetworkInfo network = (NetworkInfo) history.items.get(0);
        new NetworkTask(history, network, 0).run(); // the history's delete
        new NetworkTask(history, network, 1).run();
        assertEquals(0, stored("HomeNet"));

        importDocument("saved.json", backup);
        // The wait ends only when the status reports two restored devices and the history list
        // shows HomeNet again.
        waitFor(() -> status().equals("2 devices restored.") && history.items.size() == 1);
        assertEquals(2, stored("HomeNet"));
        // The picked document is also kept as a copy under its display name in the backups folder.
        assertTrue(new File(NetworkUtils.getBackupDirectory(context), "saved.json").exists());
    }

    @Test
    public void aFileThatIsNoBackupIsRefused() throws Exception {
        store(context, "HomeNet", "127.0.0.5");
        open();
        // broken JSON; one entry without a valid SSID (nothing of the file is restored); not JSON
        String[][] files = {{"broken.json", "[{\"ssid\": \"HomeNet\", \"ip\": "},
                {"mixed.json", "[{\"ssid\":\"HomeNet\",\"ip\":\"127.0.0.8\"},{\"ssid\":\"<unknown ssid>\",\"ip\":\"127.0.0.9\"}]"},
                {"report.csv", "SSID,IP\nHomeNet,127.0.0.8\n"}};
        // Each file must be refused with its own name in the status and must leave HomeNet's
        // single device untouched; mixed.json shows that one bad entry rejects the whole file.
        for (String[] file : files) {
            importDocument(file[0], file[1]);
            waitFor(() -> status().equals(context.getString(R.string.backup_not_a_backup, file[0])));
            assertEquals(1, stored("HomeNet"));
        }
    }

    @Test
    public void aFailedCopyOrWriteIsNoBackup() throws Exception {
        store(context, "HomeNet", "127.0.0.5");
        open();
        // the picked document breaks off after its first bytes
        importDocument("cut.json", new java.io.SequenceInputStream(new ByteArrayInputStream("[{\"ssid\"".getBytes()),
                new java.io.InputStream() {
                    public int read() throws java.io.IOException {
                        throw new java.io.IOException("connection lost");
                    }
                }));
        // A read that fails reports the import-failed status, not the not-a-backup status.
        waitFor(() -> status().equals(context.getString(R.string.backup_import_failed)));
        // the backups folder cannot take the JSON file
        File folder = NetworkUtils.getBackupDirectory(context);
        // The folder is emptied first because File.delete removes only an empty directory; a plain
        // file is then left at its path.
        NetworkUtils.clearBackups(context);
        assertTrue(folder.delete() && folder.createNewFile());
        // Called directly on the test thread, the task returns null when the backups path is a
        // plain file and cannot hold the export.
        assertEquals(null, new app.helpers.BackgroundTask(activity, 2, "json").call());
    }
}
