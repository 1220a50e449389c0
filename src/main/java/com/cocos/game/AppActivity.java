package com.cocos.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lanvelor.fnsdk.core.SsjjFNSDK;

import org.json.JSONArray;

/**
 * The launcher activity. It registers SdkManager's script events, then initialises the platform
 * SDK; a login that script asked for before the SDK was ready is carried out once it is.
 */
public class AppActivity extends Activity {

    public static AppActivity instance;
    public static boolean isSDKInited = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        SdkManager.instance.start(this);
        SsjjFNSDK.getInstance().init(this, () -> {
            isSDKInited = true;
            SdkManager.instance.initSDK();
            if (SdkManager.isNeedLogin) {
                SdkManager.instance.login(new JSONArray());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        TouxiangManager.instance.onActivityResult(requestCode, resultCode, data);
    }
}
