/*
 * Receives loaded device lists in one of two modes. Mode 0 replaces the fragment's items outright.
 * Other modes hide the loading progress bar, then sort the new data and append it.
 */
package app.devicelist;

import android.view.View;
import android.widget.ProgressBar;

import com.google.android.gms.internal.ads.ct;

import java.util.List;
import java.util.function.Consumer;

public final class DeviceListConsumer
        implements Consumer {

    private final int mode;
    private final DeviceListAdapter fragment;

    public DeviceListConsumer(DeviceListAdapter fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object o) {
        switch (mode) {
            case 0:
                fragment.setItems((List) o);
                break;
            default:
                List data = (List) o;
                DeviceListAdapter df = fragment;
                ct mgn = (ct) df.binding;

                // The progress bar is hidden before the data checks, so it also disappears when
                // the result is null or empty.
                if (((ProgressBar) mgn.p).getVisibility() == View.VISIBLE)
                    ((ProgressBar) mgn.p).setVisibility(View.GONE);

                if (data != null && !data.isEmpty() && df.items != null) {
                    df.sortDevices(data);
                    df.addAll(data, false);
                }
                break;
        }
    }
}
