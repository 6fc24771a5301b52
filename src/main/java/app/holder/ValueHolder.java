/*
 * Holds one target object. As a Gson object constructor: kind 1 calls the held no-arg Constructor,
 * kind 2 allocates the held Class without a constructor (Gson's unsafe allocator). As the listener
 * that ButtonInsetProperty tells of a corner-size change, the target is the MaterialButton whose
 * content is shifted by opticalShift pixels toward the end (start padding up, end padding down).
 */
package app.holder;

import android.view.View;

import com.google.gson.internal.ObjectConstructor;
import com.google.gson.internal.UnsafeAllocator;
import com.google.gson.internal.reflect.ReflectionHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class ValueHolder implements ObjectConstructor {
    public final int kind;
    public final Object target;
    /** The content shift asked for, and the one applied to the paddings so far. */
    public int opticalShift;
    public int appliedShift;

    public ValueHolder(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object construct() {
        switch (kind) {
            case 1: {
                Constructor<?> constructor = (Constructor<?>) target;
                try {
                    return constructor.newInstance();
                } catch (InstantiationException e) {
                    throw new RuntimeException("Failed to invoke constructor '" + ReflectionHelper.constructorToString(constructor) + "' with no args", e);
                } catch (InvocationTargetException e) {
                    throw new RuntimeException("Failed to invoke constructor '" + ReflectionHelper.constructorToString(constructor) + "' with no args", e.getCause());
                } catch (IllegalAccessException e) {
                    throw ReflectionHelper.createExceptionForUnexpectedIllegalAccess(e);
                }
            }
            case 2: {
                Class<?> rawType = (Class<?>) target;
                try {
                    return UnsafeAllocator.INSTANCE.newInstance(rawType);
                } catch (Exception e) {
                    throw new RuntimeException("Unable to create instance of " + rawType + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.", e);
                }
            }
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }

    /** Moves the button's content by the change of opticalShift since the last call. */
    public void shiftContent(View button) {
        int change = opticalShift - appliedShift;
        button.setPaddingRelative(button.getPaddingStart() + change, button.getPaddingTop(),
                button.getPaddingEnd() - change, button.getPaddingBottom());
        appliedShift = opticalShift;
    }
}
