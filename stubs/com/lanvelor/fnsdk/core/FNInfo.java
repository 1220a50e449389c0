/*
 * Stand-in for the platform SDK's device and channel information: device values from the device,
 * channel values from the stand-in's settings (fnsdk.properties).
 */
package com.lanvelor.fnsdk.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

public class FNInfo {

    public static String getValue(String key) {
        if ("hwdeviceId".equals(key)) {
            return Settings.Secure.getString(SsjjFNSDK.getInstance().getActivity().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        }
        return SsjjFNSDK.getInstance().getSetting(key);
    }

    public static String getDeviceName() {
        return Build.MODEL;
    }

    public static String getDeviceType() {
        return Build.MANUFACTURER;
    }

    public static String getFNChannel() {
        return getValue("FNChannel");
    }

    public static String getFNGid() {
        return getValue("fngid");
    }

    public static String getFNPTag() {
        return getValue("fnptag");
    }

    public static String getRawFNPid() {
        return getValue("RawFNPid");
    }

    public static String getRawFNPTag() {
        return getValue("RawFNPTag");
    }

    public static String getSYChannel() {
        return getValue("SYChannel");
    }

    public static String getNetworkName(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected() ? info.getTypeName() : "none";
    }
}
