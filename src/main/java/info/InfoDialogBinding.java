/*
 * View binding of the two one-message dialogs (dialog_delete_db_device, dialog_wifi_enabled): the
 * ScrollView root, the icon, the cancel and OK buttons and the message text.
 */
package info;

import android.widget.ImageView;
import android.widget.ScrollView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class InfoDialogBinding {
    public final ScrollView root;
    public final ImageView icon;
    public final MaterialButton mbCancel;
    public final MaterialButton mbOk;
    public final MaterialTextView infoText;

    public InfoDialogBinding(ScrollView root, ImageView icon, MaterialButton mbCancel, MaterialButton mbOk,
                             MaterialTextView infoText) {
        this.root = root;
        this.icon = icon;
        this.mbCancel = mbCancel;
        this.mbOk = mbOk;
        this.infoText = infoText;
    }
}
