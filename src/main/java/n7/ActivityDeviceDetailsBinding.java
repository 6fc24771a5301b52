/* View binding of activity_device_details.xml: the views of the device details screen. */
package n7;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

import n5.ViewWrapper;

/**
 * Holds the screen's views, each set once in the constructor; nothing here looks views up or
 * changes them later.
 */
public final class ActivityDeviceDetailsBinding {
    /**
     * The layout's top-level LinearLayout, the view the screen shows as its content.
     */
    public final LinearLayout root;
    public final ImageView ivClose;
    public final ImageView ivDeviceInfo;
    public final ImageView ivIcon;
    public final ImageView ivPorts;
    public final ImageView ivWeb;
    public final LinearLayout llDeviceInfo;
    public final LinearLayout llGateway;
    public final LinearLayout llHostName;
    public final LinearLayout llIcon;
    public final LinearLayout llMac;
    public final LinearLayout llMain;
    public final LinearLayout llPorts;
    public final LinearLayout llStatus;
    public final LinearLayout llWeb;
    public final MaterialButton mbSave;
    /**
     * Holds a ViewWrapper rather than the toolbar itself. Callers reach the toolbar through its
     * view field, cast to MaterialToolbar, as TaskCallback kind 1 does when it sets the vendor as
     * subtitle.
     */
    public final ViewWrapper mtDeviceDetails;
    public final MaterialTextView mtvDns1;
    public final MaterialTextView mtvDns2;
    /**
     * The name's spelling is kept as it stands, since code that reads the gateway text refers to
     * it by this name.
     */
    public final MaterialTextView mtvGateWay;
    public final MaterialTextView mtvHostName;
    public final MaterialTextView mtvIp;
    public final MaterialTextView mtvMac;
    public final MaterialTextView mtvMask;
    public final MaterialTextView mtvStatus;
    /**
     * The editable device name. TaskCallback kind 1 writes the vendor here only while it is empty,
     * so text the user typed is never replaced.
     */
    public final TextInputEditText tieDeviceName;

    /**
     * Takes every view in the same order as the fields are declared and stores each one unchanged.
     * There is no null check, so a null argument leaves that field null for every caller.
     */
    public ActivityDeviceDetailsBinding(LinearLayout root, ImageView ivClose, ImageView ivDeviceInfo, ImageView ivIcon,
            ImageView ivPorts, ImageView ivWeb, LinearLayout llDeviceInfo, LinearLayout llGateway,
            LinearLayout llHostName, LinearLayout llIcon, LinearLayout llMac, LinearLayout llMain,
            LinearLayout llPorts, LinearLayout llStatus, LinearLayout llWeb, MaterialButton mbSave,
            ViewWrapper mtDeviceDetails, MaterialTextView mtvDns1, MaterialTextView mtvDns2,
            MaterialTextView mtvGateWay, MaterialTextView mtvHostName, MaterialTextView mtvIp,
            MaterialTextView mtvMac, MaterialTextView mtvMask, MaterialTextView mtvStatus,
            TextInputEditText tieDeviceName) {
        this.root = root;
        this.ivClose = ivClose;
        this.ivDeviceInfo = ivDeviceInfo;
        this.ivIcon = ivIcon;
        this.ivPorts = ivPorts;
        this.ivWeb = ivWeb;
        this.llDeviceInfo = llDeviceInfo;
        this.llGateway = llGateway;
        this.llHostName = llHostName;
        this.llIcon = llIcon;
        this.llMac = llMac;
        this.llMain = llMain;
        this.llPorts = llPorts;
        this.llStatus = llStatus;
        this.llWeb = llWeb;
        this.mbSave = mbSave;
        this.mtDeviceDetails = mtDeviceDetails;
        this.mtvDns1 = mtvDns1;
        this.mtvDns2 = mtvDns2;
        this.mtvGateWay = mtvGateWay;
        this.mtvHostName = mtvHostName;
        this.mtvIp = mtvIp;
        this.mtvMac = mtvMac;
        this.mtvMask = mtvMask;
        this.mtvStatus = mtvStatus;
        this.tieDeviceName = tieDeviceName;
    }
}
