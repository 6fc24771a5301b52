/*
 * Handles the toolbar navigation click for the device list in one of two modes. Mode 0 leaves
 * multi-selection: it clears the selection, restores the normal toolbar and sets the view model's
 * scanning value to false. Any other mode acts as back: an open search view is cleared and
 * collapsed first. Otherwise the activity finishes, returning the current device with a reload
 * flag when the view model reports changed data.
 */
package app.devicelist;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.internal.ads.ct;

import model.DeviceInfo;

public final class ToolbarClickListener
        implements View.OnClickListener {

    private final int mode;
    private final DeviceListAdapter fragment;

    public ToolbarClickListener(DeviceListAdapter fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                fragment.clearSelection();
                fragment.setupRecentToolbar();
                ((DeviceViewModel) fragment.viewModel).scanning.setValue(false);
                break;
            default:
                DeviceViewModel vm = (DeviceViewModel) fragment.viewModel;
                SearchView sv = (SearchView) fragment.searchView;

                if (sv == null || sv.isIconified()) {
                    if ((Boolean) vm.dataChanged.getValue()) {
                        Intent intent = new Intent();
                        intent.putExtra("reload_data", true);
                        intent.putExtra("device_object", (DeviceInfo) vm.device.getValue());
                        // The result is set before finish() so that it reaches the caller. When
                        // dataChanged is false the activity finishes without a result being set
                        // here.
                        fragment.getAppCompatActivity().setResult(Activity.RESULT_OK, intent);
                    }
                    fragment.getAppCompatActivity().finish();
                } else {
                    // Clear the query before collapsing the search view
                    SearchView.SearchAutoComplete complete = sv.findViewById(androidx.appcompat.R.id.search_src_text);
                    complete.setText("");
                    complete.setSelection(complete.length());
                    sv.setQuery("", false);
                    ((Toolbar) ((ct) fragment.binding).o).collapseActionView();
                }
                break;
        }
    }
}
