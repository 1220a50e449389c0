/*
 * Stand-in for the platform SDK's special calls: analytics and customer service are log lines
 * (tag FNSDK); device data, store page, permission and account binding are answered from the
 * device and the signed-in account.
 */
package com.lanvelor.fnsdk.core;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import java.util.UUID;

public class SsjjFNSpecial {
    private static final SsjjFNSpecial INSTANCE = new SsjjFNSpecial();

    public static SsjjFNSpecial getInstance() {
        return INSTANCE;
    }

    public void invoke(Context context, String funcName, SsjjFNParams params, SsjjFNListener listener) {
        SsjjFNParams result = new SsjjFNParams();
        switch (funcName) {
            case "func_logPayFinish":
            case "hw_api_logRoleLoginLog":
            case "hw_api_logEventLog":
            case "hw_api_openCustomerServices":
                Log.i(SsjjFNSDK.TAG, funcName + " " + params);
                break;
            case "hw_api_getSdkData":
                if (!"firebase".equals(params.get("hw_param_extra_data_type"))) {
                    reply(listener, 1, "unknown data type", result);
                    break;
                }
                SharedPreferences prefs = context.getSharedPreferences("fnsdk", Context.MODE_PRIVATE);
                result.put("hw_param_firebaseToken", installValue(prefs, "firebaseToken"));
                result.put("hw_param_afuid", installValue(prefs, "afuid"));
                result.put("hw_param_advertisingId",
                        Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
                result.put("hw_param_osVersion", Build.VERSION.RELEASE);
                reply(listener, 0, "ok", result);
                break;
            case "hw_api_storePraiseGuide":
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + context.getPackageName()));
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(intent);
                    reply(listener, 1, "store page opened", result);
                } else {
                    reply(listener, 0, "no store app", result);
                }
                break;
            case "checkPermissionsHW":
                boolean granted = context.checkSelfPermission(params.get("permissions"))
                        == PackageManager.PERMISSION_GRANTED;
                reply(listener, granted ? 0 : 1, granted ? "granted" : "denied", result);
                break;
            case "hw_api_bindTempAccount":
                if (SsjjFNSDK.getInstance().getUser() != null) {
                    reply(listener, 1, "account " + SsjjFNSDK.getInstance().getUser().name + " is bound", result);
                } else {
                    reply(listener, 0, "no account signed in", result);
                }
                break;
            default:
                reply(listener, 1, "not supported: " + funcName, result);
        }
    }

    /** A value made once per install and kept. */
    private static String installValue(SharedPreferences prefs, String key) {
        String value = prefs.getString(key, null);
        if (value == null) {
            value = UUID.randomUUID().toString();
            prefs.edit().putString(key, value).apply();
        }
        return value;
    }

    private static void reply(SsjjFNListener listener, int code, String desc, SsjjFNParams result) {
        if (listener != null) {
            listener.onCallback(code, desc, result);
        }
    }
}
