/*
 * Routes script calls that arrive as JSON to a rewarded-video ad and sends the result back to
 * script as an event. start must be called with the activity before any ad is shown, because the
 * ad runs on that activity's UI thread and is shown on it.
 */
package com.cocos.game;

import android.util.Log;

import com.adnet.RewardedVideoAd;
import com.cocos.lib.JsbBridgeWrapper;

import org.json.JSONObject;

/**
 * Ads for script's callFunByName. Only showRewardedVideo is its own: it answers
 * "showRewardedVideoBack" with "1" when the video was watched and "0" when it was closed.
 */
public class AdManager {

    public static AdManager instance = new AdManager();
    private AppActivity _app;

    private static JsbBridgeWrapper jsbBridge = JsbBridgeWrapper.getInstance();

    public void start(AppActivity app) {
        this._app = app;
    }

    public void callFunByName(String args) {
        try {
            JSONObject json = new JSONObject(args);
            // Any other funName is ignored without an answer. A payload that isn't JSON, or one
            // without funName, throws and is only logged below.
            if ("showRewardedVideo".equals(json.getString("funName"))) {
                showRewardedVideo();
            }
        } catch (Exception e) {
            Log.i("fytest", "@JAVA: AdManager callFunByName failed: " + e);
        }
    }

    public void showRewardedVideo() {
        // The ad must be started from the UI thread, so the request is posted there. Each listener
        // event is relayed to script as soon as it arrives.
        this._app.runOnUiThread(() -> RewardedVideoAd.show(_app, new RewardedVideoAd.Listener() {
            @Override
            public void onRewarded() {
                jsbBridge.dispatchEventToScript("showRewardedVideoBack", "1");
            }

            @Override
            public void onClosed() {
                jsbBridge.dispatchEventToScript("showRewardedVideoBack", "0");
            }
        }));
    }
}
