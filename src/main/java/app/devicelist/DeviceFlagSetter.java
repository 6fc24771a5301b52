/*
 * Sets or clears one flag on each element passed in, chosen by action mode. Mode 0 clears a
 * device's selection, 1 clears its mark, 2 sets its mark, 3 selects a network and any other value
 * deselects it. Modes below 3 expect DeviceInfo and the rest NetworkInfo; a wrong element type
 * fails the cast.
 */
package app.devicelist;

import model.DeviceInfo;
import model.NetworkInfo;

import java.util.function.Consumer;

public final class DeviceFlagSetter
        implements Consumer {

    private final int actionMode;

    public DeviceFlagSetter(int actionMode) {
        this.actionMode = actionMode;
    }

    @Override
    public final void accept(Object o) {
        switch (actionMode) {
            case 0:
                ((DeviceInfo) o).selected = false;
                break;
            case 1:
                ((DeviceInfo) o).marked = false;
                break;
            case 2:
                ((DeviceInfo) o).marked = true;
                break;
            case 3:
                ((NetworkInfo) o).selected = true;
                break;
            default:
                ((NetworkInfo) o).selected = false;
                break;
        }
    }
}
