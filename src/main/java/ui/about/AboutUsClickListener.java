/*
 * Click handler for the about screen; its int type, fixed at construction, picks one action. Type
 * 0 shares a store link built from the app's package name, type 1 opens a developer page in the
 * store, and type 2 opens a web page through NetworkUtils. Any other value starts the open-source
 * licence screen. Launches that find no handler show a toast instead of failing.
 */
package ui.about;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;
import com.obriria.wifinetworkscanner.R;
import com.obriria.wifinetworkscanner.aboutus.AboutUsActivity;

import app.helpers.NetworkUtils;

public final class AboutUsClickListener implements View.OnClickListener {
    /**
     * Action selector; values outside 0 to 2 fall into the licence branch.
     */
    public final int type;
    public final AboutUsActivity activity;

    public AboutUsClickListener(AboutUsActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
           case 0: {
              int requestCode = AboutUsActivity.REQUEST_CODE;
              Context context = this.activity;
              String packageName = context.getPackageName();
              String storeLink = "https://play.google.com/store/apps/details?id=" + packageName;
              Intent shareIntent = new Intent("android.intent.action.SEND");
              shareIntent.putExtra("android.intent.extra.TEXT", storeLink);
              shareIntent.setType("text/plain");
              // Wrapping the intent in a chooser makes the user pick the target each time rather
              // than using a remembered default.
              Intent chooser = Intent.createChooser(shareIntent, context.getString(R.string.send_to));

              try {
                 // startActivity throws ActivityNotFoundException when nothing handles the intent,
                 // and the catch turns that into a toast.
                 context.startActivity(chooser);
              } catch (ActivityNotFoundException e) {
                 Toast.makeText(context, R.string.no_app_available, Toast.LENGTH_SHORT).show();
              }

              return;
           }
           case 1: {
              int requestCode = AboutUsActivity.REQUEST_CODE;
              Context context = this.activity;
              if (NetworkUtils.isBlank("YOUR_DEVELOPER_ID")) {
                 return;
              }

              Intent viewIntent = new Intent("android.intent.action.VIEW");
              viewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
              viewIntent.setData(Uri.parse("https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID"));
              // Pinning the package sends the link straight to the Play Store app when it is
              // installed.
              viewIntent.setPackage("com.android.vending");
              // Fall back to any app when the Play Store is not installed
              if (viewIntent.resolveActivity(context.getPackageManager()) == null) {
                 viewIntent.setPackage(null);
              }

              Intent chooser = Intent.createChooser(viewIntent, context.getString(R.string.open_with));

              try {
                 context.startActivity(chooser);
              } catch (ActivityNotFoundException e) {
                 Toast.makeText(context, R.string.no_app_available, Toast.LENGTH_SHORT).show();
              }
              break;
           }
           case 2: {
              int requestCode = AboutUsActivity.REQUEST_CODE;
              // Opening the page and any failure handling are left to NetworkUtils.openUrl.
              NetworkUtils.openUrl(this.activity, "https://developer.example");
              return;
           }
           default: {
              int requestCode = AboutUsActivity.REQUEST_CODE;
              Context context = this.activity;
              OssLicensesMenuActivity.setActivityTitle(context.getString(R.string.open_licences));
              context.startActivity(new Intent(context, OssLicensesMenuActivity.class));
              return;
           }
        }

    }
}
