/*
 * Kind 3: the close button of the scan page's VPN notice. It stores "vpn_info" = false, so the
 * notice stays hidden from then on, and hides it.
 */
package listeners;

import android.view.View;
import android.widget.LinearLayout;

import com.obriria.wifinetworkscanner.main.MainActivity;

import app.network.DeviceRepository;

public class ClickHandler implements View.OnClickListener {
    public final MainActivity.ScanFragment fragment;
    public final int kind;
    public final DeviceRepository repository;

    public ClickHandler(MainActivity.ScanFragment fragment, int kind, DeviceRepository repository) {
        this.fragment = fragment;
        this.kind = kind;
        this.repository = repository;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 3: {
                DeviceRepository.getPreferences(repository.context).edit().putBoolean("vpn_info", false).apply();
                LinearLayout notice = fragment.binding.llVpnInfo;
                if (notice.getVisibility() == View.VISIBLE) {
                    notice.setVisibility(View.GONE);
                }
                break;
            }
        }
    }
}
