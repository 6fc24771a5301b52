/*
 * Radio-group listener of the dark-mode dialog (kind 1): keeps the owner's darkModeType in step
 * with the checked button, 0 automatic, 1 day, 2 night, the mapping DarkModeDialog reads.
 */
package app.dialog;

import android.widget.RadioGroup;

import com.obriria.wifinetworkscanner.R;

public final class DarkModeCheckedListener implements RadioGroup.OnCheckedChangeListener {

    public final DarkModeDialog owner;
    public final int kind;

    public DarkModeCheckedListener(DarkModeDialog owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (kind) {
            case 1:
                if (checkedId == R.id.rbDay) {
                    owner.darkModeType = 1;
                } else if (checkedId == R.id.rbNight) {
                    owner.darkModeType = 2;
                } else {
                    owner.darkModeType = 0;
                }
                break;
        }
    }
}
