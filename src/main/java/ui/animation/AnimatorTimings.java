/*
 * Captures the timing and values of each ObjectAnimator from an animator resource. fromResource
 * inflates the resource and takes the direct children of a top-level AnimatorSet, or wraps a
 * single animator, then hands the list to fromAnimators. fromAnimators stores each animator's
 * values and an AnimationTiming under its property name. Equality and hashing use only the
 * timings, so two instances that differ only in values compare equal.
 */
package ui.animation;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;

import androidx.collection.SimpleArrayMap;

import java.util.ArrayList;

public final class AnimatorTimings {
    /**
     * Receives one AnimationTiming per animator, put under that animator's property name.
     */
    public final SimpleArrayMap timings = new SimpleArrayMap(0);
    /**
     * Receives each animator's getValues() result, put under the same property-name key as its
     * timing.
     */
    public final SimpleArrayMap values = new SimpleArrayMap(0);

    public static AnimatorTimings fromResource(Context context, int i) {
        try {
            Animator loadAnimator = AnimatorInflater.loadAnimator(context, i);
            // Only the set's direct children are used. A nested AnimatorSet among them is not an
            // ObjectAnimator, so fromAnimators throws and the catch below ends in null.
            if (loadAnimator instanceof AnimatorSet) {
                return fromAnimators(((AnimatorSet) loadAnimator).getChildAnimations());
            }
            if (loadAnimator != null) {
                ArrayList arrayList = new ArrayList();
                arrayList.add(loadAnimator);
                return fromAnimators(arrayList);
            }
        } catch (Exception unused) {
            Integer.toHexString(i);
        }
        // Reached when inflation yields null or any exception is thrown, including one for a child
        // that is not an ObjectAnimator.
        return null;
    }

    public static AnimatorTimings fromAnimators(ArrayList arrayList) {
        AnimatorTimings animatorTimings = new AnimatorTimings();
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            Animator animator = (Animator) arrayList.get(i);
            if (!(animator instanceof ObjectAnimator)) {
                throw new IllegalArgumentException("Animator must be an ObjectAnimator: " + animator);
            }
            ObjectAnimator objectAnimator = (ObjectAnimator) animator;
            animatorTimings.values.put(objectAnimator.getPropertyName(), objectAnimator.getValues());
            AnimationTiming animationTiming = new AnimationTiming();
            // These defaults are overwritten a few lines below by the animator's own repeat count
            // and repeat mode.
            animationTiming.repeatCount = 0;
            animationTiming.repeatMode = 1;
            animationTiming.delay = objectAnimator.getStartDelay();
            animationTiming.duration = objectAnimator.getDuration();
            animationTiming.interpolator = objectAnimator.getInterpolator();
            animationTiming.repeatCount = objectAnimator.getRepeatCount();
            animationTiming.repeatMode = objectAnimator.getRepeatMode();
            animatorTimings.timings.put(objectAnimator.getPropertyName(), animationTiming);
        }
        return animatorTimings;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AnimatorTimings)) {
            return false;
        }
        return this.timings.equals(((AnimatorTimings) obj).timings);
    }

    public final int hashCode() {
        return this.timings.hashCode();
    }

    public final String toString() {
        return "\n" + AnimatorTimings.class.getName() + "{" + Integer.toHexString(System.identityHashCode(this)) + " timings: " + this.timings + "}\n";
    }
}
