/* StaticLayoutBuilder, TextDrawableHelper (with its font callback), InsetsRequestListener, WindowBounds. */
package ui.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.resources.TextAppearance;
import com.obriria.wifinetworkscanner.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import testutil.AppState;

@RunWith(RobolectricTestRunner.class)
public class LayoutHelpersTest {
    /**
     * Uses AppTheme so the Material text appearance resolves and the window manager and content
     * view exist.
     */
    private AppCompatActivity activity;

    @Before
    public void setUp() {
        AppState.reset();
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        activity = controller.setup().get();
    }

    @Test
    public void staticLayoutBuilderBuildsWithItsSettings() {
        TextPaint paint = new TextPaint();
        paint.setTextSize(20);
        String text = "a long line of text that cannot fit into forty pixels";
        // A 40-pixel width at text size 20 is far narrower than the text, forcing breaks or an
        // ellipsis.
        StaticLayoutBuilder single = new StaticLayoutBuilder(text, paint, 40);
        single.maxLines = 1;
        single.ellipsize = TextUtils.TruncateAt.END;
        single.rtl = true;
        StaticLayout layout = single.build();
        assertEquals(1, layout.getLineCount());
        // rtl = true makes the builder use ALIGN_OPPOSITE.
        assertEquals(Layout.Alignment.ALIGN_OPPOSITE, layout.getAlignment());
        // With the ellipsis the layout may stop before the text's end, so only an upper bound on
        // end is checked.
        assertTrue(single.end <= text.length());
        StaticLayoutBuilder wrapped = new StaticLayoutBuilder(text, paint, 40);
        wrapped.maxLines = 3;
        // The layout keeps the requested width of 40 pixels even when it spans several lines.
        assertEquals(40, wrapped.build().getWidth());
        // Without an ellipsis, end reaches the full text length.
        assertEquals(text.length(), wrapped.end);
        // a negative width is clamped, null text becomes empty
        StaticLayoutBuilder empty = new StaticLayoutBuilder("", paint, -5);
        empty.text = null;
        assertEquals(0, empty.build().getWidth());
    }

    @Test
    public void textDrawableHelperMeasuresAndFollowsAppearance() {
        // Slot 0 counts refreshTextSize calls and slot 1 counts onStateChange calls from the
        // helper.
        int[] refreshes = {0, 0};
        TextDrawableHost host = new TextDrawableHost() {
            public int[] getState() {
                return new int[]{android.R.attr.state_enabled};
            }

            public void refreshTextSize() {
                refreshes[0]++;
            }

            public boolean onStateChange(int[] state) {
                refreshes[1]++;
                return false;
            }
        };
        TextDrawableHelper helper = new TextDrawableHelper(host);
        helper.measureText("abc");
        assertEquals(helper.paint.measureText("abc"), helper.textWidth, 0f);
        // textHeight is the size of the font's ascent, which Paint reports as a negative value.
        assertEquals(Math.abs(helper.paint.getFontMetrics().ascent), helper.textHeight, 0f);
        assertFalse(helper.needsMeasure);
        helper.measureText(null);
        // Null text measures as zero width.
        assertEquals(0f, helper.textWidth, 0f);

        Context context = activity;
        TextAppearance appearance = new TextAppearance(context, R.style.TextAppearance_MaterialComponents_Headline1);
        helper.updateAppearance(appearance, context);
        // updateAppearance copies the appearance's text size into the helper's paint and marks the
        // text for a new measure.
        assertEquals(appearance.getTextSize(), helper.paint.getTextSize(), 0f);
        assertTrue(helper.needsMeasure);
        assertEquals(1, refreshes[0]);
        // The host is refreshed once and given its own state once for the first appearance.
        assertEquals(1, refreshes[1]);
        helper.updateAppearance(appearance, context);
        // The same appearance again does not refresh the host.
        assertEquals(1, refreshes[0]);
        // a font that fails to load asks for a new measure and a refresh
        helper.needsMeasure = false;
        helper.callback.onFontRetrievalFailed(1);
        assertTrue(helper.needsMeasure);
        // The failure is the second call to refreshTextSize.
        assertEquals(2, refreshes[0]);
    }

    @Test
    public void insetsRequestedOnceOnAttachAndWindowBounds() {
        int[] requests = {0};
        // A view whose requestApplyInsets counts its calls and still runs the framework's code.
        View view = new View(activity) {
            @Override
            public void requestApplyInsets() {
                requests[0]++;
                super.requestApplyInsets();
            }
        };
        view.addOnAttachStateChangeListener(new InsetsRequestListener());
        FrameLayout content = activity.findViewById(android.R.id.content);
        content.addView(view);
        int afterFirst = requests[0];
        // At least one request on the first attach; the framework may add its own, so no exact
        // count is checked.
        assertTrue(afterFirst >= 1);
        content.removeView(view);
        content.addView(view);
        // Detaching and attaching again adds no request, so the listener asks only on the first
        // attach.
        assertEquals(afterFirst, requests[0]);

        Rect bounds = WindowBounds.getWindowBounds(activity.getWindowManager());
        // The window's width equals the display width.
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, bounds.width());
        // The display metrics can leave out system bars, so the window height is only checked not
        // to be smaller.
        assertTrue(bounds.height() >= activity.getResources().getDisplayMetrics().heightPixels);
    }
}
