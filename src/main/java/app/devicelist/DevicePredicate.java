/*
 * Tests list items against a flag chosen by filter mode. Mode 0 keeps selected devices, 1 marked
 * devices, 2 unmarked devices, 3 unselected networks and any other value selected networks. Modes
 * 3 and up cast to NetworkInfo, so the mode must match the element type.
 */
package app.devicelist;

import model.DeviceInfo;
import model.NetworkInfo;

import java.util.function.Predicate;

public final class DevicePredicate
        implements Predicate {

    private final int filterMode;

    public DevicePredicate(int filterMode) {
        this.filterMode = filterMode;
    }

    @Override
    public final boolean test(Object o) {
        switch (filterMode) {
            case 0:
                return ((DeviceInfo) o).selected;
            case 1:
                return ((DeviceInfo) o).marked;
            case 2:
                return !((DeviceInfo) o).marked;
            case 3:
                return !((NetworkInfo) o).selected;
            default:
                return ((NetworkInfo) o).selected;
        }
    }
}
