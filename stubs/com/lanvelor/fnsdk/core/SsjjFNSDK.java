/*
 * Stand-in for the platform SDK's main entry (sign-in, billing, analytics, exit). No platform server
 * is reached: sign-in is a plain dialog that asks for an account name, analytics are log lines
 * (tag FNSDK), and billing always answers unpaid. Channel values come from fnsdk.properties.
 */
package com.lanvelor.fnsdk.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.EditText;

import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.entity.SsjjFNTag;
import com.lanvelor.fnsdk.core.entity.SsjjFNUser;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitDialogListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNPayListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;
import com.welvaren.base.plugin.base.init.net.NetConfig;
import com.welvaren.base.plugin.base.login.BaseLoginAdapterImpl;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.UUID;

public class SsjjFNSDK {
    public static final String TAG = "FNSDK";
    private static final SsjjFNSDK INSTANCE = new SsjjFNSDK();
    private static final List<String> SUPPORTED = Arrays.asList(SsjjFNTag.FUNC_logout,
            SsjjFNTag.FUNC_switchUser, SsjjFNTag.FUNC_showPlatformExitDialog, "getCfgData");

    private final Properties settings = new Properties();
    private Activity activity;
    private SsjjFNUserListener userListener;
    private SsjjFNUser user;

    public static SsjjFNSDK getInstance() {
        return INSTANCE;
    }

    /** Keeps the activity, reads the settings and reports success later on the main thread. */
    public void init(Activity activity, SsjjFNInitListener listener) {
        this.activity = activity;
        try (InputStream in = SsjjFNSDK.class.getResourceAsStream("fnsdk.properties")) {
            settings.load(in);
        } catch (IOException e) {
            throw new IllegalStateException("fnsdk.properties unreadable", e);
        }
        NetConfig.sCancelUserProtocolUrl = settings.getProperty("cancelUserProtocolUrl");
        new Handler(Looper.getMainLooper()).post(listener::onSucceed);
    }

    public Activity getActivity() {
        return activity;
    }

    String getSetting(String key) {
        return settings.getProperty(key, "");
    }

    SsjjFNUser getUser() {
        return user;
    }

    public void forgetAccount() {
        user = null;
        BaseLoginAdapterImpl.getInstance().getUserInfo().userName = null;
    }

    public void setUserListener(SsjjFNUserListener listener) {
        userListener = listener;
    }

    public void login(Activity activity) {
        showSignIn(activity, false);
    }

    public void switchUser(Activity activity) {
        showSignIn(activity, true);
    }

    private void showSignIn(Activity activity, boolean switching) {
        EditText field = new EditText(activity);
        field.setHint("account name");
        new AlertDialog.Builder(activity)
                .setTitle(switching ? "Switch account" : "Sign in")
                .setView(field)
                .setCancelable(false)
                .setPositiveButton("OK", (dialog, which) -> {
                    String name = field.getText().toString().trim();
                    if (name.isEmpty()) {
                        userListener.onLoginFailed("account name is empty");
                        return;
                    }
                    user = new SsjjFNUser();
                    user.name = name;
                    user.uid = UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)).toString();
                    user.ext = getSetting("FNChannel");
                    BaseLoginAdapterImpl.getInstance().getUserInfo().userName = name;
                    if (switching) {
                        userListener.onSwitchUser(user);
                    } else {
                        userListener.onLoginSucceed(user);
                    }
                })
                .setNegativeButton("Cancel", (dialog, which) -> userListener.onLoginCancel())
                .show();
    }

    public void logout(Activity activity) {
        forgetAccount();
        userListener.onLogout();
    }

    public boolean isSurportFunc(String funcName) {
        return SUPPORTED.contains(funcName);
    }

    /** Logs one line naming the call and every name and value that it got. */
    private static void log(String call, String... namesAndValues) {
        StringBuilder line = new StringBuilder(call);
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            line.append(' ').append(namesAndValues[i]).append('=').append(namesAndValues[i + 1]);
        }
        Log.i(TAG, line.toString());
    }

    public void logLoginFinish(String uid) {
        log("logLoginFinish", "uid", uid);
    }

    public void logSelectServer(String roleLevel, String userName, String serverId) {
        log("logSelectServer", "roleLevel", roleLevel, "userName", userName, "serverId", serverId);
    }

    public void logCreateRole(String roleId, String roleName, String serverId, String serverName) {
        log("logCreateRole", "roleId", roleId, "roleName", roleName, "serverId", serverId,
                "serverName", serverName);
    }

    public void logRoleLevel(String roleLevel, String serverId) {
        log("logRoleLevel", "roleLevel", roleLevel, "serverId", serverId);
    }

    public void logEnterGame(String roleId, String roleName, String roleLevel, String serverId,
                             String serverName) {
        log("logEnterGame", "roleId", roleId, "roleName", roleName, "roleLevel", roleLevel,
                "serverId", serverId, "serverName", serverName);
    }

    public void showPlatformExitDialog(SsjjFNExitDialogListener listener) {
        new AlertDialog.Builder(activity)
                .setMessage("Exit the game?")
                .setCancelable(false)
                .setPositiveButton("Exit", (dialog, which) -> listener.onExit())
                .setNegativeButton("Cancel", (dialog, which) -> listener.onCancel())
                .show();
    }

    public void exit(SsjjFNExitListener listener) {
        listener.onCompleted();
    }

    /** Billing stand-in: logs the order and always answers unpaid. */
    public void pay(Activity activity, SsjjFNProduct p, SsjjFNPayListener listener) {
        log("pay", "productId", p.productId, "uid", p.uid, "productName", p.productName,
                "productDesc", p.productDesc, "price", p.price, "productCount", p.productCount,
                "rate", String.valueOf(p.rate), "coinName", p.coinName, "callbackInfo", p.callbackInfo,
                "serverId", p.serverId, "roleName", p.roleName, "roleId", p.roleId, "level", p.level);
        listener.onFailed("unpaid: no billing service");
    }

    public void invoke(Context context, String funcName, SsjjFNParams params, SsjjFNListener listener) {
        SsjjFNParams result = new SsjjFNParams();
        if ("getCfgData".equals(funcName)) {
            JSONObject cfg = new JSONObject();
            try {
                for (String key : settings.stringPropertyNames()) {
                    cfg.put(key, settings.getProperty(key));
                }
            } catch (Exception e) {
                listener.onCallback(1, e.getMessage(), result);
                return;
            }
            result.put("cfgJson", cfg.toString());
            listener.onCallback(0, "ok", result);
        } else {
            listener.onCallback(1, "not supported: " + funcName, result);
        }
    }
}
