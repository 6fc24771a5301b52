/* ShapeDrawableState, OffsetWrapper, ButtonInsetProperty. */
package app.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.ContextThemeWrapper;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.shape.AbsoluteCornerSize;
import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.RelativeCornerSize;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.obriria.wifinetworkscanner.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.holder.ValueHolder;
import testutil.AppState;

/**
 * Runs under Robolectric so the Material shape classes and a real MaterialButton can be built on
 * the JVM, and each test first clears the app's shared state through AppState.reset().
 */
@RunWith(RobolectricTestRunner.class)
public class SharedDrawablesTest {
    /**
     * The 100 x 100 box passed wherever a corner size is resolved in these tests.
     */
    private final RectF bounds = new RectF(0, 0, 100, 100);

    @Before
    public void setUp() {
        AppState.reset();
    }

    /**
     * Every field is set to a distinct value (12 px corners, red fill, 4 px stroke, alpha 128,
     * padding 1/2/3/4) so each one can be recognised after it reaches a drawable; cornerRadius is
     * read back below as the drawable's stroke width.
     */
    private static ShapeDrawableState state() {
        ShapeDrawableState state = new ShapeDrawableState(ShapeAppearanceModel.builder().setAllCornerSizes(12f).build());
        state.fillTint = ColorStateList.valueOf(Color.RED);
        state.cornerRadius = 4f;
        state.paintStyle = Paint.Style.STROKE;
        state.alpha = 128;
        state.padding = new Rect(1, 2, 3, 4);
        return state;
    }

    @Test
    public void stateBuildsDrawablesAndCopies() {
        ShapeDrawableState state = state();
        // newDrawable is declared to return a plain Drawable, so the cast also checks that the
        // state builds a ShapeDrawable2, which comes back already mutated in both its flags.
        ShapeDrawable2 drawable = (ShapeDrawable2) state.newDrawable();
        assertTrue(drawable.mutated && drawable.sizeMutated);
        assertEquals(Color.RED, drawable.getFillColor().getDefaultColor());
        assertEquals(4f, drawable.getStrokeWidth(), 0f);
        assertEquals(128, drawable.getAlpha());
        assertEquals(12f, drawable.getTopLeftCornerResolvedSize(), 0f);
        Rect padding = new Rect();
        drawable.getPadding(padding);
        assertEquals(new Rect(1, 2, 3, 4), padding);
        // The drawable hands back the very state object it was built from, not a copy of it.
        assertSame(state, drawable.getConstantState());

        // The copy constructor shares the shape appearance object but gives the copy its own
        // padding Rect with equal values, so changing one state's padding leaves the other alone.
        ShapeDrawableState copy = new ShapeDrawableState(state);
        assertSame(state.shapeAppearance, copy.shapeAppearance);
        assertEquals(state.padding, copy.padding);
        assertNotSame(state.padding, copy.padding);
        assertEquals(Paint.Style.STROKE, ((ShapeDrawable2) copy.newDrawable()).getPaintStyle());
    }

    @Test
    public void offsetWrapperShrinksAbsoluteCornersByTheStrokeInset() {
        // A stroked drawable: the state's 4 px width with Paint.Style.STROKE.
        ShapeDrawable2 stroked = (ShapeDrawable2) state().newDrawable();
        OffsetWrapper wrapper = new OffsetWrapper(stroked);
        // a 4 px stroke reaches 2 px inside
        assertEquals(8f, wrapper.wrapWithOffset(new AbsoluteCornerSize(10f)).getCornerSize(bounds), 0f);
        // A relative size comes back as the same object, unwrapped, because only absolute sizes
        // get the stroke offset.
        CornerSize relative = new RelativeCornerSize(0.5f);
        assertSame(relative, wrapper.wrapWithOffset(relative));
        // The same state with only the paint style changed to FILL, so a 10 px corner stays at 10
        // px.
        ShapeDrawableState filled = state();
        filled.paintStyle = Paint.Style.FILL;
        assertEquals(10f, new OffsetWrapper((ShapeDrawable2) filled.newDrawable())
                .wrapWithOffset(new AbsoluteCornerSize(10f)).getCornerSize(bounds), 0f);
    }

    @Test
    public void buttonInsetPropertyAnimatesOneCornerAndShiftsTheButton() {
        ShapeDrawable2 drawable = (ShapeDrawable2) state().newDrawable();
        // Index 3 is the corner this test treats as top left.
        ButtonInsetProperty topLeft = new ButtonInsetProperty(3);
        // Before the drawable has an insets array the property reads as 0.
        assertEquals(0f, topLeft.getValue(drawable), 0f);
        drawable.insets = new float[4];
        MaterialButton button = new MaterialButton(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        button.setPaddingRelative(10, 0, 10, 0);
        // Wiring the button in as the size listener is what lets a corner change reach the
        // button's padding.
        drawable.sizeListener = new ValueHolder(0, button);
        topLeft.setValue(drawable, 40f);
        assertEquals(40f, topLeft.getValue(drawable), 0f);
        // half of left minus right corners = 20; 11 % of it, truncated, moves the content 2 px to the end
        assertEquals(12, button.getPaddingStart());
        assertEquals(8, button.getPaddingEnd());
        // Setting the same value again leaves the padding at 12, so the shift is recomputed from
        // the corners rather than added onto the last shift.
        topLeft.setValue(drawable, 40f);
        assertEquals(12, button.getPaddingStart());
        // A 40 px corner at index 0 evens out the difference, so the shift drops to 0 and both
        // paddings return to 10.
        new ButtonInsetProperty(0).setValue(drawable, 40f);
        assertEquals(10, button.getPaddingStart());
        assertEquals(10, button.getPaddingEnd());
    }
}
