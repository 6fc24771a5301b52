/*
 * Sends a content Uri to another app with an ACTION_SEND intent that carries the Uri both as data
 * and as the stream extra. Installed handlers are queried with the API 33 flags overload when it
 * is available and with the int overload otherwise.
 */
package app.helpers;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import com.obriria.wifinetworkscanner.R;

import java.util.List;

public abstract class ShareHelper {
   public static void shareUri(String mime, Context context, Uri uri) {
      Intent intent = new Intent("android.intent.action.SEND");
      intent.setDataAndType(uri, mime);
      intent.putExtra("android.intent.extra.STREAM", uri);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      PackageManager packageManager = context.getPackageManager();
      List activities;
      if (Build.VERSION.SDK_INT >= 33) {
         activities = packageManager.queryIntentActivities(intent, PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY));
      } else {
         activities = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
      }

      // Offer a chooser only when more than one app can handle the share
      if (activities.size() > 1) {
         context.startActivity(Intent.createChooser(intent, context.getString(R.string.action_share)));
      } else if (intent.resolveActivity(context.getPackageManager()) != null) {
         context.startActivity(intent);
      }

   }
}
