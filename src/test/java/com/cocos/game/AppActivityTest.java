/*
 * Checks AppActivity's start-up. After the harness's setup the SDK is initialised and answers
 * script. A login sent while the SDK is still initialising is carried out once initialisation
 * finishes.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class AppActivityTest extends AppHarness {

    @Test
    public void startsTheSdkAndAnswersScript() {
        assertTrue(AppActivity.isSDKInited);
        send("getAppVersion", "");
        assertEquals("1.0.0", received("getAppVersionBack"));
    }

    @Test
    public void loginAskedBeforeSdkInitIsCarriedOutOnceItFinishes() throws Exception {
        // Reset so that the new activity's create starts with an uninitialised SDK.
        AppActivity.isSDKInited = false;
        Robolectric.buildActivity(AppActivity.class).create();
        bridge.dispatchEventToNative("login", "");
        assertFalse(AppActivity.isSDKInited);
        // Running the main looper lets the SDK finish initialising, after which the waiting login
        // opens the sign-in dialog.
        idle();
        signIn("alice");
        assertEquals("alice", new JSONObject(received("SdkLoginBack")).getString("name"));
    }
}
