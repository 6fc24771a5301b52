/*
 * Provides shared interpolator instances and linear interpolation helpers for floats and ints.
 */
package ui.animation;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

public abstract class Interpolators {
    public static final LinearInterpolator linear = new LinearInterpolator();
    public static final FastOutSlowInInterpolator fastOutSlowIn = new FastOutSlowInInterpolator();
    public static final LinearOutSlowInInterpolator linearOutSlowIn = new LinearOutSlowInInterpolator();
    public static final FastOutLinearInInterpolator fastOutLinearIn = new FastOutLinearInInterpolator();

    static {
        new DecelerateInterpolator();
    }

    public static float lerp(float f, float f2, float f3) {
        return (f2 - f) * f3 + f;
    }

    /**
     * Returns f at or below f3 and f2 at or above f4, so the division only runs when f3 < f5 < f4.
     * For example, (0, 10, 2, 4, 3) gives lerp(0, 10, 0.5) = 5.
     */
    public static float interpolateClamped(float f, float f2, float f3, float f4, float f5) {
        return f5 <= f3 ? f : f5 >= f4 ? f2 : lerp(f, f2, (f5 - f3) / (f4 - f3));
    }

    /**
     * Rounds the scaled difference before adding the start, e.g. lerpInt(10, 0.25f, 20) =
     * round(2.5) + 10 = 13.
     */
    public static int lerpInt(int i, float f, int i2) {
        return Math.round(f * (i2 - i)) + i;
    }
}
