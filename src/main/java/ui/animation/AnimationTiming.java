/*
 * The timing of one animated property, as AnimatorTimings reads it from an ObjectAnimator: start
 * delay, duration, interpolator, repeat count and repeat mode. Two timings are equal when all five
 * match (interpolators by class).
 */
package ui.animation;

import android.animation.TimeInterpolator;

import java.util.Objects;

public class AnimationTiming {
    public long delay;
    public long duration;
    public TimeInterpolator interpolator;
    public int repeatCount;
    public int repeatMode;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AnimationTiming)) {
            return false;
        }
        AnimationTiming other = (AnimationTiming) obj;
        return delay == other.delay && duration == other.duration && repeatCount == other.repeatCount
                && repeatMode == other.repeatMode && interpolatorClass() == other.interpolatorClass();
    }

    @Override
    public int hashCode() {
        return Objects.hash(delay, duration, interpolatorClass(), repeatCount, repeatMode);
    }

    @Override
    public String toString() {
        return "\n" + getClass().getName() + "{" + Integer.toHexString(System.identityHashCode(this)) + " delay: " + delay
                + " duration: " + duration + " interpolator: " + interpolatorClass() + " repeatCount: " + repeatCount
                + " repeatMode: " + repeatMode + "}\n";
    }

    private Class<?> interpolatorClass() {
        return interpolator == null ? null : interpolator.getClass();
    }
}
