/* DeviceRepository's library roles: SQLite open-helper factory, transport graph, emoji metadata loader. */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.MetadataRepo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.google.android.datatransport.runtime.TransportRuntime;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import runtime.RuntimeGraph;
import testutil.AppState;

@RunWith(RobolectricTestRunner.class)
public class DeviceRepositoryLibraryTest {
    private Context context;

    @Before
    public void setUp() {
        AppState.reset();
        context = RuntimeEnvironment.getApplication();
    }

    /**
     * Version 1 creates table t, so opening the writable database leaves a table to insert into.
     */
    private static final SupportSQLiteOpenHelper.Callback CALLBACK = new SupportSQLiteOpenHelper.Callback(1) {
        @Override
        public void onCreate(SupportSQLiteDatabase db) {
            db.execSQL("CREATE TABLE t (v INTEGER)");
        }

        @Override
        public void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
        }
    };

    @Test
    public void openHelperFactoryUsesTheNoBackupDirectory() {
        SupportSQLiteOpenHelper helper = new DeviceRepository(context, false).create(
                SupportSQLiteOpenHelper.Configuration.builder(context).name("library.db").callback(CALLBACK).build());
        // Opening the writable database is what creates the file checked next.
        helper.getWritableDatabase().execSQL("INSERT INTO t VALUES (?)", new Object[]{1});
        // The factory places a named database in the no-backup directory.
        assertTrue(new File(context.getNoBackupFilesDir(), "library.db").exists());
        helper.close();
        // A configuration without a name is refused when the helper is created.
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> new DeviceRepository(context, false)
                .create(SupportSQLiteOpenHelper.Configuration.builder(context).callback(CALLBACK).build()));
        assertTrue(e.getMessage().startsWith("Must set a non-null database name"));
    }

    @Test
    public void transportGraphGivesTheRuntime() {
        RuntimeGraph graph = new DeviceRepository(context, false).createGraph();
        // The context source returns the context given to the repository.
        assertEquals(context, graph.contextSource.get());
        Object runtime = graph.resultSource.get();
        assertTrue(runtime instanceof TransportRuntime);
        // A second get returns an equal runtime.
        assertEquals(runtime, graph.resultSource.get());
        // A repository built with a null context fails only when createGraph is called.
        IllegalStateException e = assertThrows(IllegalStateException.class, () -> new DeviceRepository(null, false).createGraph());
        assertEquals("android.content.Context must be set", e.getMessage());
    }

    @Test
    public void emojiMetadataLoadReportsAMissingFontProvider() throws InterruptedException {
        // The loader reports through the callback, so the test waits up to 10 s on a latch and
        // fails if neither callback fires.
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<Throwable> failure = new AtomicReference<>();
        new DeviceRepository(context, false).load(new EmojiCompat.MetadataRepoLoaderCallback() {
            @Override
            public void onLoaded(MetadataRepo metadataRepo) {
                done.countDown();
            }

            @Override
            public void onFailed(Throwable throwable) {
                failure.set(throwable);
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        // the host has no emoji font provider: the loader says so through onFailed
        assertEquals("EmojiCompat font provider not available on this device.", failure.get().getMessage());
    }
}
