/* AppUtils' public calls, each made as its library caller makes it. */
package app.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.ContextThemeWrapper;
import android.view.inputmethod.InputConnection;

import androidx.emoji2.text.TypefaceEmojiSpan;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.google.gson.JsonIOException;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.reflect.TypeToken;
import com.obriria.wifinetworkscanner.R;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.device.DeviceDetails;
import app.device.LaunchListener;
import app.holder.ValueHolder;
import app.scan.ui.AdStateViewModel;
import com.google.android.gms.internal.play_billing.p1_2;
import testutil.AppState;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {
    /**
     * The Robolectric application, refreshed in setUp and used as context for the database and
     * launch tests.
     */
    private Application app;

    @Before
    public void setUp() {
        AppState.reset();
        app = RuntimeEnvironment.getApplication();
    }

    /** The PTR query that resolveHostname sends, and the reply it reads with the same helpers. */
    @Test
    public void ptrQueryAndReply() {
        byte[] query = p1_2.c("192.168.1.20");
        assertEquals(1, query[5]); // one question
        assertEquals("20.1.168.192.in-addr.arpa", p1_2.G(12, query));
        int typeAt = p1_2.L(12, query);
        // Type and class are two big-endian bytes each, so their low bytes sit at +1 and +3 from
        // typeAt, and the question ends 4 bytes after the name.
        assertEquals(12, query[typeAt + 1]); // PTR
        assertEquals(1, query[typeAt + 3]); // IN
        assertEquals(query.length, typeAt + 4);
        // the reply: the question again, then an answer whose name points back at the question
        byte[] name = {7, 'p', 'r', 'i', 'n', 't', 'e', 'r', 3, 'l', 'a', 'n', 0};
        // The reply is the whole query, then 12 fixed answer bytes, then the answer's name data.
        byte[] reply = new byte[query.length + 12 + name.length];
        System.arraycopy(query, 0, reply, 0, query.length);
        reply[7] = 1; // one answer
        // The first two bytes point back to offset 12, the question's name; the last byte is
        // name.length, the size of the data that follows.
        byte[] answer = {(byte) 0xC0, 12, 0, 12, 0, 1, 0, 0, 0, 60, 0, (byte) name.length};
        System.arraycopy(answer, 0, reply, query.length, 12);
        System.arraycopy(name, 0, reply, query.length + 12, name.length);
        // The answer starts right after the question's type and class.
        int answerAt = p1_2.L(12, reply) + 4;
        // A compressed name takes 2 bytes, however long the name it points to.
        assertEquals(answerAt + 2, p1_2.L(answerAt, reply));
        assertEquals("20.1.168.192.in-addr.arpa", p1_2.G(answerAt, reply));
        // The answer's data begins 12 bytes in: 2 for the name pointer, 2 for type, 2 for class, 4
        // for TTL and 2 for length; name holds length-prefixed labels ending in 0.
        assertEquals("printer.lan", p1_2.G(answerAt + 12, reply));
        // An address with only three octets is refused.
        assertThrows(IllegalArgumentException.class, () -> p1_2.c("192.168.1"));
    }

    @Test
    public void viewModelAndOpenHelperFactories() {
        // AppUtils(0) serves as the ViewModelProvider factory; the store keeps the first model, so
        // a second get returns the same instance.
        ViewModelProvider provider = new ViewModelProvider(new ViewModelStore(), new AppUtils(0));
        AdStateViewModel model = provider.get(AdStateViewModel.class);
        assertSame(model, provider.get(AdStateViewModel.class));

        // The same class serves as an open-helper factory; the version 1 callback creates table t
        // when the database is first opened.
        SupportSQLiteOpenHelper helper = new AppUtils(0).create(SupportSQLiteOpenHelper.Configuration.builder(app)
                .name("factory.db").callback(new SupportSQLiteOpenHelper.Callback(1) {
                    @Override
                    public void onCreate(SupportSQLiteDatabase db) {
                        db.execSQL("CREATE TABLE t (v TEXT)");
                    }

                    @Override
                    public void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
                    }
                }).build());
        assertEquals("factory.db", helper.getDatabaseName());
        // Writing a row and then reading it back shows that the helper opens a working database.
        helper.getWritableDatabase().execSQL("INSERT INTO t VALUES (?)", new Object[]{"x"});
        assertEquals(1, helper.getReadableDatabase().query("SELECT v FROM t").getCount());
        helper.close();
    }

    @Test
    public void deleteSurroundingTextTakesWholeEmoji() {
        // Index 0 counts beginBatchEdit calls, and index 1 counts every other call made on the
        // connection.
        int[] batch = {0, 0};
        InputConnection connection = (InputConnection) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{InputConnection.class}, (proxy, method, args) -> {
                    // Every call on the proxy returns true, as a connection that accepts each edit
                    // would.
                    batch[method.getName().equals("beginBatchEdit") ? 0 : 1]++;
                    return true;
                });
        // an emoji span over the surrogate pair at 2..4; its metadata is not needed to delete it
        TypefaceEmojiSpan span = (TypefaceEmojiSpan) new ValueHolder(2, TypefaceEmojiSpan.class).construct();
        // The emoji is one surrogate pair, two chars, at indices 2 and 3.
        SpannableStringBuilder text = new SpannableStringBuilder("ab\uD83D\uDE00cd");
        text.setSpan(span, 2, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        Selection.setSelection(text, 4);
        // one char back reaches into the span: the whole emoji goes
        assertTrue(AppUtils.deleteSelectionSpans(connection, text, 1, 0, false));
        assertEquals("abcd", text.toString());
        // The deletion is wrapped in one batch: one begin and one other call.
        assertEquals(1, batch[0]);
        assertEquals(1, batch[1]);

        SpannableStringBuilder again = new SpannableStringBuilder("ab\uD83D\uDE00cd");
        again.setSpan(span, 2, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The cursor sits before the emoji; zero chars before and one after reach the span from
        // its start.
        Selection.setSelection(again, 2);
        assertTrue(AppUtils.deleteSelectionSpans(connection, again, 0, 1, true));
        assertEquals("abcd", again.toString());
        // no span in reach, a selected range, a negative length: nothing happens
        Selection.setSelection(again, 1);
        assertFalse(AppUtils.deleteSelectionSpans(connection, again, 1, 0, false));
        Selection.setSelection(again, 1, 3);
        assertFalse(AppUtils.deleteSelectionSpans(connection, again, 1, 0, false));
        assertFalse(AppUtils.deleteSelectionSpans(connection, again, -1, 0, false));
        // The text is still "abcd" after the three refused calls.
        assertEquals("abcd", again.toString());
    }

    /**
     * Has only a private no-arg constructor, which sets name so the test can tell it ran.
     */
    static class Plain {
        final String name;

        private Plain() {
            name = "built";
        }
    }

    /**
     * Has no no-arg constructor, so a constructor created with unsafe set to false cannot build
     * it.
     */
    static class NoDefault {
        NoDefault(int value) {
        }
    }

    /**
     * Creates an object constructor for the type, passing unsafe through, and calls it once.
     */
    private static Object construct(TypeToken<?> type, boolean unsafe) {
        ObjectConstructor constructor = new AppUtils(0).createObjectConstructor(type, unsafe);
        return constructor.construct();
    }

    @Test
    public void objectConstructorsForJsonTypes() {
        // The element type comes from the type argument, which gives an empty set that accepts
        // TimeUnit values.
        EnumSet<TimeUnit> units = (EnumSet<TimeUnit>) construct(TypeToken.getParameterized(EnumSet.class, TimeUnit.class), false);
        assertTrue(units.isEmpty() && units.add(TimeUnit.DAYS));
        assertTrue(construct(TypeToken.getParameterized(EnumMap.class, TimeUnit.class, String.class), false) instanceof EnumMap);
        assertEquals("built", ((Plain) construct(TypeToken.get(Plain.class), false)).name);
        // Interface types get concrete classes: Map gets a LinkedTreeMap, List an ArrayList and
        // SortedSet a TreeSet.
        assertEquals(LinkedTreeMap.class, construct(new TypeToken<Map<String, Integer>>() {}, false).getClass());
        assertEquals(ArrayList.class, construct(new TypeToken<List<String>>() {}, false).getClass());
        assertEquals(TreeSet.class, construct(new TypeToken<SortedSet<String>>() {}, false).getClass());
        // With unsafe true, an instance is built even though there is no no-arg constructor.
        assertTrue(construct(TypeToken.get(NoDefault.class), true) instanceof NoDefault);
        JsonIOException e = assertThrows(JsonIOException.class, () -> construct(TypeToken.get(NoDefault.class), false));
        assertTrue(e.getMessage().startsWith("Unable to create instance of " + NoDefault.class));
        // An interface fails even with unsafe set to true.
        e = assertThrows(JsonIOException.class, () -> construct(TypeToken.get(Runnable.class), true));
        assertTrue(e.getMessage().startsWith("Interfaces can't be instantiated!"));
        // A raw EnumSet has no element type to build from.
        e = assertThrows(JsonIOException.class, () -> construct(TypeToken.get(EnumSet.class), false));
        assertTrue(e.getMessage().startsWith("Invalid EnumSet type"));
    }

    @Test
    public void calendarItemStyleReadsTheStyleAndRejectsZero() {
        // A themed context, so the style's attributes can resolve.
        Context context = new ContextThemeWrapper(app, R.style.AppTheme);
        assertEquals(13, AppUtils.fromStyle(context, R.style.Widget_MaterialComponents_MaterialCalendar_Day).kind);
        // A style id of 0 is rejected.
        assertThrows(IllegalArgumentException.class, () -> AppUtils.fromStyle(context, 0));
    }

    @Test
    public void adClickThroughStartsTheLinkIntent() {
        boolean[] launched = {false};
        LaunchListener listener = new LaunchListener() {
            public void onStatus(int status) {
            }

            public void onLaunchResult(boolean result) {
                launched[0] = result;
            }
        };
        // Passes a URL, a target package and flags given as the decimal string of
        // FLAG_ACTIVITY_NEW_TASK; the other fields are null.
        DeviceDetails link = new DeviceDetails("https://example.com/x", null, "com.example.shop", null,
                String.valueOf(Intent.FLAG_ACTIVITY_NEW_TASK), null, null, null, null, false);
        assertTrue(AppUtils.launchFromOpenGmsg(app, link, null, listener, null, null));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("https://example.com/x"), started.getData());
        assertEquals("com.example.shop", started.getPackage());
        // The flags string was parsed and applied to the intent.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The listener was told that the launch succeeded.
        assertTrue(launched[0]);
        // no URL: nothing starts
        assertFalse(AppUtils.launchFromOpenGmsg(app, new DeviceDetails("", null, null, null, null, null, null, null, null, false), null, listener, null, null));
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }
}
