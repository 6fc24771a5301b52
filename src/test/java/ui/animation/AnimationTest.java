/* AnimatorTimings from an animator resource or animators; the Interpolators lerp helpers. */
package ui.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testutil.AppState;

@RunWith(RobolectricTestRunner.class)
public class AnimationTest {
    @Before
    public void setUp() {
        AppState.reset();
    }

    @Test
    public void timingsFromAnAnimatorResource() {
        Context context = RuntimeEnvironment.getApplication();
        // the framework's fade_in: one objectAnimator on alpha, config_mediumAnimTime long
        AnimatorTimings timings = AnimatorTimings.fromResource(context, android.R.animator.fade_in);
        // timings maps a property name to its timing, stored untyped and cast here.
        AnimationTiming alpha = (AnimationTiming) timings.timings.get("alpha");
        assertEquals(context.getResources().getInteger(android.R.integer.config_mediumAnimTime), alpha.duration);
        assertEquals(0, alpha.delay);
        assertNotNull(alpha.interpolator);
        // values maps a property name to its PropertyValuesHolder array; fade_in animates alpha
        // alone, so the array has one entry.
        assertEquals(1, ((PropertyValuesHolder[]) timings.values.get("alpha")).length);
        // Two loads of the same resource are equal and hash alike, so equality compares contents
        // rather than identity.
        assertEquals(timings, AnimatorTimings.fromResource(context, android.R.animator.fade_in));
        assertEquals(timings.hashCode(), AnimatorTimings.fromResource(context, android.R.animator.fade_in).hashCode());
        // not an animator resource: null, not a throw
        assertNull(AnimatorTimings.fromResource(context, android.R.string.ok));
    }

    @Test
    public void timingsFromAnimators() {
        // The target has no scaleX setter; ObjectAnimator looks up the setter only when the
        // animation starts, so building and reading timings works.
        ObjectAnimator scale = ObjectAnimator.ofFloat(new Object(), "scaleX", 0f, 1f);
        scale.setDuration(300);
        scale.setStartDelay(50);
        scale.setRepeatCount(2);
        scale.setRepeatMode(ValueAnimator.REVERSE);
        // The timing is keyed by the animator's property name, here "scaleX".
        AnimatorTimings timings = AnimatorTimings.fromAnimators(new ArrayList<>(List.of(scale)));
        AnimationTiming timing = (AnimationTiming) timings.timings.get("scaleX");
        assertEquals(300, timing.duration);
        assertEquals(50, timing.delay);
        assertEquals(2, timing.repeatCount);
        assertEquals(ValueAnimator.REVERSE, timing.repeatMode);
        scale.setDuration(400);
        // After the duration changes to 400, a new timings object differs from the first, which
        // kept the 300 it read when built.
        assertNotEquals(timings, AnimatorTimings.fromAnimators(new ArrayList<>(List.of(scale))));
        // A plain ValueAnimator has no property name to key its timing by, and fromAnimators
        // rejects it with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class,
                () -> AnimatorTimings.fromAnimators(new ArrayList<>(List.of(ValueAnimator.ofFloat(0f, 1f)))));
    }

    @Test
    public void lerpHelpers() {
        // 0 + (10 - 0) * 0.5 = 5.
        assertEquals(5f, Interpolators.lerp(0f, 10f, 0.5f), 0f);
        // An input in 2..4 maps onto 0..10, clamped outside: 1 lies below the range and gives 0; 3
        // is halfway, so (3 - 2) / (4 - 2) = 0.5 gives 5; 9 lies above and gives 10.
        assertEquals(0f, Interpolators.interpolateClamped(0f, 10f, 2f, 4f, 1f), 0f);
        assertEquals(5f, Interpolators.interpolateClamped(0f, 10f, 2f, 4f, 3f), 0f);
        assertEquals(10f, Interpolators.interpolateClamped(0f, 10f, 2f, 4f, 9f), 0f);
        // 10 + (20 - 10) * 0.25 = 12.5, and the expected 13 shows the result is rounded, not
        // truncated to 12.
        assertEquals(13, Interpolators.lerpInt(10, 0.25f, 20));
        // The curve ends at 1 for input 1, within 1e-4.
        assertEquals(1f, Interpolators.fastOutSlowIn.getInterpolation(1f), 1e-4f);
    }
}
