/* The snackbar queue behind NetworkUtils.showSnackbar, and the a11y timeout. */
package snackbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.SnackbarContentLayout;
import com.obriria.wifinetworkscanner.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.helpers.NetworkUtils;
import queue.SnackbarQueue;
import testutil.AppState;

/**
 * SnackbarQueue is a singleton whose currentRecord and nextRecord outlive a test; AppState.reset
 * clears both before each test.
 */
@RunWith(RobolectricTestRunner.class)
public class SnackbarQueueTest {
    private AppCompatActivity activity;

    @Before
    public void setUp() {
        AppState.reset();
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme must be set before setup(), which runs onCreate; the Material snackbar layout
        // needs the app theme to inflate.
        controller.get().setTheme(R.style.AppTheme);
        activity = controller.setup().get();
        // Gives the content view one empty child; shown() skips it because it holds no
        // snackbar_text view.
        activity.setContentView(new FrameLayout(activity));
    }

    /** Texts of the snackbars on screen now. */
    private List<String> shown() {
        // Runs posted show and hide work first, so the list reflects the queue's latest state.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = new ArrayList<>();
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            TextView text = content.getChildAt(i).findViewById(R.id.snackbar_text);
            // isShown is true only when the view and every ancestor are visible and attached to a
            // window, so a snackbar that has been hidden or removed is not counted.
            if (text != null && text.isShown()) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    @Test
    public void showsTimesOutAndShowsTheNext() {
        String first = activity.getString(R.string.form_not_available);
        String second = activity.getString(R.string.no_app_available);
        NetworkUtils.showSnackbar(activity, R.string.form_not_available);
        assertEquals(List.of(first), shown());
        // the default duration (LENGTH_LONG, 2750 ms): the queue's timeout hides it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(List.of(), shown());
        // Once the timeout fires, the queue holds no current record, so the next snackbar shows at
        // once.
        assertNull(SnackbarQueue.getInstance().currentRecord);

        // a second one while the first shows: the first leaves, the waiting one shows, then times out
        NetworkUtils.showSnackbar(activity, R.string.form_not_available);
        assertEquals(List.of(first), shown());
        NetworkUtils.showSnackbar(activity, R.string.no_app_available);
        // The second call does not wait for the first to time out: after the looper runs, only the
        // second text is on screen.
        assertEquals(List.of(second), shown());
        // The waiting record has been promoted to current, leaving no next record.
        assertNull(SnackbarQueue.getInstance().nextRecord);
        // Four seconds again exceed the 2750 ms LENGTH_LONG, so the second snackbar also leaves.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(List.of(), shown());
    }

    @Test
    public void accessibleTimeoutKeepsTheSetDuration() {
        ViewGroup parent = activity.findViewById(android.R.id.content);
        // Inflated with the content as parent for its layout params but not attached, since
        // attachToRoot is false.
        SnackbarContentLayout content = (SnackbarContentLayout) LayoutInflater.from(activity)
                .inflate(R.layout.mtrl_layout_snackbar_include, parent, false);
        AccessibleSnackbarManager bar = new AccessibleSnackbarManager(activity, parent, content, content);
        bar.setDuration(5000);
        // Each setDuration below is read back unchanged by getRecommendedTimeout, including the
        // LENGTH_INDEFINITE and LENGTH_SHORT constants, so the timeout never changes the duration
        // that was set.
        assertEquals(5000, bar.getRecommendedTimeout());
        bar.setDuration(SnackbarQueue.LENGTH_INDEFINITE);
        assertEquals(SnackbarQueue.LENGTH_INDEFINITE, bar.getRecommendedTimeout());
        bar.setDuration(SnackbarQueue.LENGTH_SHORT);
        assertEquals(SnackbarQueue.LENGTH_SHORT, bar.getRecommendedTimeout());
    }
}
