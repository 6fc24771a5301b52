/*
 * Callable whose int type picks one piece of work and returns its result, with argument cast to
 * whatever that work needs. The work is one of these: reading a preference, mapping a file
 * extension to a MIME type, loading saved devices for the current SSID, loading the known
 * networks, fetching a service instance, or wrapping a reply proxy.
 */
package app.helpers;

import android.webkit.MimeTypeMap;

import androidx.appcompat.app.AppCompatActivity;

import com.obriria.wifinetworkscanner.main.MainActivity;

import app.network.DeviceRepository;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.devicelist.DeviceListAdapter;
import app.devicelist.DeviceViewModel;

import model.DeviceInfo;
import app.scan.ui.NetworkListAdapter;

import services.ServiceLocator;

import consent.ConsentController;

import androidx.webkit.internal.JavaScriptReplyProxyImpl;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;

public final class BackgroundTask2 implements Callable {
    public final int type;
    public final Object argument;

    public BackgroundTask2(int type, Object argument) {
        this.type = type;
        this.argument = argument;
    }

    @Override
    public final Object call() {
        switch (this.type) {
           case 0:
              // A missing preference reads as true.
              return DeviceRepository.getPreferences((AppCompatActivity) this.argument).getBoolean("location_message", true);
           case 1:
              String extension = (String) this.argument;
              String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
              String result = mimeType;
              if (mimeType == null) {
                 result = "*/*";
              }

              return result;
           case 2:
              DeviceListAdapter deviceAdapter = (DeviceListAdapter) this.argument;
              String ssid = ((DeviceViewModel) deviceAdapter.viewModel).getSsid();
              ArrayList devices = (new DeviceRepository(deviceAdapter.getActivityContext(), false)).getDevicesForSsid(ssid);
              // The online flag is set only when the scan adapter exists and the list is
              // non-empty; otherwise the devices keep whatever flag the repository gave them.
              if (MainActivity.scanAdapter != null && devices != null && !devices.isEmpty()) {
                 for(int index = 0; index < devices.size(); ++index) {
                    DeviceInfo device = (DeviceInfo) devices.get(index);
                    ((DeviceInfo) devices.get(index)).online = MainActivity.scanAdapter.isSameDevice(device);
                 }
              }
              return devices;
           case 3:
              NetworkListAdapter networkAdapter = (NetworkListAdapter) this.argument;
              ArrayList networks = (new DeviceRepository(networkAdapter.getActivityContext(), false)).getNetworks();
              // The adapter reorders the networks in place before they are returned.
              networkAdapter.moveConnectedToTop(networks);
              return networks;
           case 4:
              // Returns the value held by the LazyProvider in the ServiceLocator of the task's
              // MainActivity.
              return ServiceLocator.of((MainActivity) ((ConsentController) this.argument).activity).provider.get();
           default:
              return new JavaScriptReplyProxyImpl((JsReplyProxyBoundaryInterface) this.argument);
        }
    }
}
