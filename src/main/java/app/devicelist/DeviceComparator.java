/*
 * Orders DeviceInfo objects by the constructor's sort mode; values other than 0, 1 and 2 fall back
 * to ascending position.
 */
package app.devicelist;

import model.DeviceInfo;

import java.util.Comparator;

public final class DeviceComparator
        implements Comparator {

    private final int sortMode;

    public DeviceComparator(int sortMode) {
        this.sortMode = sortMode;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        DeviceInfo a = (DeviceInfo) o1;
        DeviceInfo b = (DeviceInfo) o2;

        if (sortMode == 2)
            return a.name.compareTo(b.name);
        // The arguments are swapped because false ranks before true. With a active and b not,
        // compare(false, true) = -1, so a comes first; mode 1 negates both values to invert this.
        if (sortMode == 0)
            return Boolean.compare(b.online, a.online);
        if (sortMode == 1)
            return Boolean.compare(!b.online, !a.online);

        return Integer.compare(a.position, b.position);
    }
}
