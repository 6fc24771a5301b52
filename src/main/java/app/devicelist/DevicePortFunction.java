/*
 * Extracts a DeviceInfo's position as an int key; other object types fail the cast.
 */
package app.devicelist;

import model.DeviceInfo;

import java.util.function.ToIntFunction;

public final class DevicePortFunction
        implements ToIntFunction {

    @Override
    public final int applyAsInt(Object o) {
        return ((DeviceInfo) o).position;
    }
}
