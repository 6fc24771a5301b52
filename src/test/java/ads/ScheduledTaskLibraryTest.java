/* ScheduledTask kinds 1 (see DeviceRepositoryLibraryTest), 2, 7 and 9; BackgroundTask2 kind 5; AdManager.setSurroundingSubText. */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;

import androidx.webkit.JavaScriptReplyProxy;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.gms.internal.ads.tx;

import java.util.ArrayList;
import java.util.List;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import adconfig.AdInitOptions;
import app.helpers.BackgroundTask2;
import events.EventData;
import fragments.EffectController;
import fragments.TransitionEffect;
import remote.RemoteBackend;
import store.EventStore;
import testutil.AppState;
import transport.EventScheduler;

/**
 * Each test builds a task of one kind directly and runs it, then checks only its effects.
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduledTaskLibraryTest {
    private Context context;

    @Before
    public void setUp() {
        AppState.reset();
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void kind2EndsTheExitTransitionAndCompletesTheEffect() {
        FrameLayout container = new FrameLayout(context);
        View exiting = new View(context);
        container.addView(exiting);
        // startViewTransition keeps the removed view attached to its parent until the transition
        // ends, which the next assertion confirms.
        container.startViewTransition(exiting);
        container.removeView(exiting);
        assertSame(container, exiting.getParent());
        int[] completed = {0};
        // The counter sits in an array so that the lambda can increment it.
        TransitionEffect effect = new TransitionEffect(new EffectController(() -> completed[0]++));
        // Kind 2 detaches the view, so its parent becomes null, and completes the effect exactly
        // once.
        new ScheduledTask(container, exiting, effect, 2).run();
        assertNull(exiting.getParent());
        assertEquals(1, completed[0]);
    }

    @Test
    public void kind7RunsTheAdStartUpOnTheMainThread() {
        tx startUp = new tx();
        new ScheduledTask(new AdInitOptions(true), startUp, context, 7).run();
        // Kind 7 does not run inline: the done flag stays false until the main looper is idled.
        assertFalse(startUp.done);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(startUp.done);
    }

    @Test
    public void kind9PersistsTheEventOfARegisteredBackendOnly() {
        EventStore store = new EventStore();
        EventScheduler scheduler = new EventScheduler(store);
        scheduler.registry.put("cct", new RemoteBackend());
        EventData event = new EventData("scan", new byte[]{1});
        List<Exception> errors = new ArrayList<>();
        // With the backend "cct" registered, the event is stored and the error callback is never
        // called.
        new ScheduledTask(scheduler, TransportContext.builder().setBackendName("cct").build(), errors::add, event).run();
        assertEquals(List.of(event), store.events);
        assertTrue(errors.isEmpty());
        // an unknown backend: nothing stored, and the caller is told
        new ScheduledTask(scheduler, TransportContext.builder().setBackendName("none").build(), errors::add, event).run();
        // The unknown backend adds nothing to the store, so the size stays 1, and the failure
        // reaches the callback instead of being thrown.
        assertEquals(1, store.events.size());
        assertEquals("Transport backend 'none' is not registered", errors.get(0).getMessage());
    }

    @Test
    public void replyProxyAndSurroundingText() throws Exception {
        List<String> posted = new ArrayList<>();
        // A stub boundary that records posted messages; getOrCreatePeer returns null.
        JsReplyProxyBoundaryInterface boundary = new JsReplyProxyBoundaryInterface() {
            public void postMessage(String message) {
                posted.add(message);
            }

            public Object getOrCreatePeer(java.util.concurrent.Callable<Object> creator) {
                return null;
            }
        };
        // Kind 5 wraps the boundary in a JavaScriptReplyProxy.
        Object proxy = new BackgroundTask2(5, boundary).call();
        assertTrue(proxy instanceof JavaScriptReplyProxy);

        EditorInfo info = new EditorInfo();
        // In "abcdef" a selection from 2 to 4 splits the text into "ab", "cd" and "ef". The
        // requested lengths of 10 exceed each part, so whole parts come back.
        info.initialSelStart = 2;
        info.initialSelEnd = 4;
        AdManager.setSurroundingSubText(info, "abcdef");
        assertEquals("ab", info.getInitialTextBeforeCursor(10, 0).toString());
        assertEquals("cd", info.getInitialSelectedText(0).toString());
        assertEquals("ef", info.getInitialTextAfterCursor(10, 0).toString());
    }
}
