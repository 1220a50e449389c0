package com.cocos.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.EditText;

import com.cocos.lib.JsbBridgeWrapper;
import com.lanvelor.fnsdk.core.SsjjFNSDK;
import com.welvaren.base.plugin.base.LanguageManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

/**
 * Starts AppActivity as the launcher would and plays the script side of the bridge: sends script
 * events and keeps the events sent back to script.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {
    protected final JsbBridgeWrapper bridge = JsbBridgeWrapper.getInstance();
    protected final List<String[]> toScript = new CopyOnWriteArrayList<>();
    protected AppActivity app;

    @Before
    public void startApp() {
        AppActivity.isSDKInited = false;
        SdkManager.isNeedLogin = false;
        LanguageManager.setCurrentLanguage(null);
        SsjjFNSDK.getInstance().forgetAccount();
        bridge.setScriptReceiver((event, payload) -> toScript.add(new String[]{event, payload}));
        app = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void send(String event, String payload) {
        bridge.dispatchEventToNative(event, payload);
        idle();
    }

    /** The payload of the last event sent to script under that name, or null. */
    protected String received(String event) {
        String payload = null;
        for (String[] sent : toScript) {
            if (sent[0].equals(event)) {
                payload = sent[1];
            }
        }
        return payload;
    }

    protected AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    protected void click(int button) {
        dialog().getButton(button).performClick();
        idle();
    }

    /** Answers the SDK's sign-in dialog with the account name, and OK. */
    protected void signIn(String name) {
        ((EditText) shadowOf(dialog()).getView()).setText(name);
        click(AlertDialog.BUTTON_POSITIVE);
    }

    /** Script's login, answered in the sign-in dialog. */
    protected void login(String name) {
        send("login", "");
        signIn(name);
    }

    /** What the platform SDK stand-in logged that it received. */
    protected List<String> sdkLog() {
        return ShadowLog.getLogsForTag("FNSDK").stream().map(item -> item.msg).collect(Collectors.toList());
    }
}
