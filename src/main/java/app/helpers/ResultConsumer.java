/*
 * A single Consumer class whose int type picks one of several callbacks; owner and argument carry
 * whatever that callback needs and are cast to match. Types 0 to 2 chain sharing and file export
 * for BackupRestoreActivity, and types 3 and 4 fill in a row's name once a lookup returns. Type 5
 * fills the port scanner subtitle, and any other type refreshes app widgets. Each type must be
 * paired with the right constructor and argument order, because a wrong pairing fails only with a
 * ClassCastException in accept.
 */
package app.helpers;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.obriria.wifinetworkscanner.backup.BackupRestoreActivity;
import com.obriria.wifinetworkscanner.ports.PortScannerActivity;
import com.obriria.wifinetworkscanner.widget.WidgetProvider;

import java.io.File;
import java.util.function.Consumer;

import app.devicelist.DeviceViewHolder;
import model.DeviceInfo;
import app.scan.ui.ScanResultViewHolder;

public final class ResultConsumer implements Consumer {
   public final int type;
   public final Object argument;
   public final Object owner;

   /**
    * Stores owner and argument in the order given; type 0 expects a MIME string as owner and a
    * Context as argument.
    */
   public ResultConsumer(Object owner, int type, Object argument){
      this.type = type;
      this.owner = owner;
      this.argument = argument;
   }

   /**
    * The Context goes into argument, so the default widget branch reads it from there, with an
    * AppWidgetManager as owner.
    */
   public ResultConsumer(Context context, Object owner, int type) {
      this.type = type;
      this.argument = context;
      this.owner = owner;
   }

   @Override
   public final void accept(Object value) {
      switch (type) {
         case 0:
            // value is the Uri to share, and owner holds its MIME type.
            ShareHelper.shareUri((String) owner, (Context) argument, (Uri) value);
            break;
         case 1:
            BackupRestoreActivity backupActivity = (BackupRestoreActivity) owner;
            File sourceFile = (File) argument;
            String mimeType = (String) value;
            int backupCode = BackupRestoreActivity.REQUEST_CODE;
            // Both the file and the MIME type are required; if either is missing, nothing is done.
            if (sourceFile != null && mimeType != null) {
               // The BackgroundTask result goes to a new type 0 consumer, so the Uri it produces
               // is shared with this MIME type through the activity's context.
               NetworkUtils.runInBackgroundWithResult(new BackgroundTask(backupActivity, 0, sourceFile), new ResultConsumer(mimeType, 0, backupActivity));
            }
            break;
         case 2:
            BackupRestoreActivity restoreActivity = (BackupRestoreActivity) argument;
            String extension = (String) owner;
            File file = (File) value;
            int restoreCode = BackupRestoreActivity.REQUEST_CODE;
            if (file != null) {
               int format = 0;
               // The extension string selects the export format; any extension other than the
               // three listed maps to -1, and nothing is exported.
               switch (extension) {
                  case "csv":
                     break;
                  case "xml":
                     format = 1;
                     break;
                  case "json":
                     format = 2;
                     break;
                  default:
                     format = -1;
                     break;
               }

               // Format codes map back to the same three names; for example, "xml" becomes 1 and
               // is exported as "xml".
               switch (format) {
                  case 0:
                     restoreActivity.exportToFile(file, "csv");
                     break;
                  case 1:
                     restoreActivity.exportToFile(file, "xml");
                     break;
                  case 2:
                     restoreActivity.exportToFile(file, "json");
                     break;
                  default:
                     break;
               }
            }
            break;
         case 3:
            DeviceViewHolder deviceHolder = (DeviceViewHolder) owner;
            DeviceInfo device = (DeviceInfo) argument;
            String deviceName = (String) value;
            // Shows the resolved name, or the IP address when there is none
            if (NetworkUtils.isNonBlank(deviceName)) {
               deviceHolder.name.setText(deviceName);
            } else {
               deviceHolder.name.setText(device.ip);
            }
            break;
         case 4:
            ScanResultViewHolder resultHolder = (ScanResultViewHolder) owner;
            DeviceInfo resultDevice = (DeviceInfo) argument;
            String resultName = (String) value;
            // Same fallback as type 3, applied to scan-result rows.
            if (NetworkUtils.isNonBlank(resultName)) {
               resultHolder.nameText.setText(resultName);
            } else {
               resultHolder.nameText.setText(resultDevice.ip);
            }
            break;
         case 5:
            PortScannerActivity scannerActivity = (PortScannerActivity) owner;
            DeviceInfo scannedDevice = (DeviceInfo) argument;
            String vendor = (String) value;
            boolean scanning = PortScannerActivity.isScanning;
            // The vendor wins when it is non-blank and the preference allows it. Next comes the
            // host name, under its own preference; otherwise the subtitle is hidden. Nothing here
            // makes a hidden subtitle visible again.
            if (NetworkUtils.isNonBlank(vendor) && scannerActivity.prefsHelper.shouldShowVendor()) {
               scannerActivity.binding.subtitleView.setText(vendor);
            } else if (NetworkUtils.isNonBlank(scannedDevice.host) && scannerActivity.prefsHelper.shouldShowHostName()) {
               scannerActivity.binding.subtitleView.setText(scannedDevice.host);
            } else {
               scannerActivity.binding.subtitleView.setVisibility(View.GONE);
            }
            break;
         default:
            Context context = (Context) argument;
            AppWidgetManager widgetManager = (AppWidgetManager) owner;
            int[] widgetIds = (int[]) value;
            // An empty id array skips the update.
            if (widgetIds.length > 0) {
               if (WidgetProvider.instance == null) {
                  // WidgetProvider.instance is created on first use, with the null check repeated
                  // under the class lock.
                  synchronized(WidgetProvider.class) {
                     if (WidgetProvider.instance == null) {
                        WidgetProvider.instance = new WidgetProvider();
                     }
                  }
               }

               WidgetProvider.instance.onUpdate(context, widgetManager, widgetIds);
            }
      }

   }
}
