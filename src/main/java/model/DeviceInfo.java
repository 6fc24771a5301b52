/*
 * One device on a Wi-Fi network: a scan result and a row of the network_scanner table. Its fields
 * follow the table's columns. It travels in intents as a Parcelable through TypedParcelCreator
 * kind 16, whose reader reads what writeToParcel writes, in the same order.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.TypedParcelCreator;

public class DeviceInfo implements Parcelable {
    public static final Parcelable.Creator<DeviceInfo> CREATOR = new TypedParcelCreator(16);

    public int id;
    /* the device type code (DeviceRepository.getDeviceIconRes) */
    public int type;
    /* 0 this device, 1 the gateway, 2 another device in the local network config, else -1 */
    public int myDevice = -1;
    /* index in the scan list */
    public int position;
    public String ssid;
    /* the vendor, or the name the user gave */
    public String name;
    public String mac;
    public String host;
    public String ip;
    public String mask;
    public String gateway;
    public String dns1;
    public String dns2;
    /* seen in the current scan */
    public boolean online;
    public boolean selected;
    public boolean marked;

    public DeviceInfo() {
    }

    /* key for the values stored per host name of a network */
    public String getHostKey() {
        return ssid + "_" + host;
    }

    /* key for the values stored per address of a network */
    public String getIpKey() {
        return ssid + "_" + ip;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(id);
        parcel.writeInt(type);
        parcel.writeInt(myDevice);
        parcel.writeInt(position);
        parcel.writeString(ssid);
        parcel.writeString(name);
        parcel.writeString(mac);
        parcel.writeString(host);
        parcel.writeString(ip);
        parcel.writeString(mask);
        parcel.writeString(gateway);
        parcel.writeString(dns1);
        parcel.writeString(dns2);
        parcel.writeByte((byte) (online ? 1 : 0));
        parcel.writeByte((byte) (selected ? 1 : 0));
        parcel.writeByte((byte) (marked ? 1 : 0));
    }
}
