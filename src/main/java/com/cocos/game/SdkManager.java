/*
 * Bridges the game's script layer to the native SDK. start clears the bridge's listeners and
 * registers one handler per script event name, and each handler forwards its payload string to a
 * dispatch method that calls a public worker here. Workers parse the payload as JSON, call
 * SsjjFNSDK, SsjjFNSpecial, FNSDK or FNShare, and send results back through
 * jsbBridge.dispatchEventToScript under names that mostly end in Back. The shared instance, the
 * static bridge and the static isNeedLogin flag tie these flows together. start must run before
 * any method that touches _app, and initSDK must run before login, logout or switch outcomes can
 * reach the script.
 */
package com.cocos.game;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Process;
import android.util.Log;

import com.cocos.lib.JsbBridgeWrapper;
import com.lanvelor.fnsdk.core.FNInfo;
import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.SsjjFNSDK;
import com.lanvelor.fnsdk.core.SsjjFNSpecial;
import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.entity.SsjjFNTag;
import com.lanvelor.fnsdk.core.entity.SsjjFNUser;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitDialogListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNPayListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;
import com.lanvelor.fnsdk.core.share.FNShare;
import com.lanvelor.fnsdk.core.share.FNShareFactory;
import com.lanvelor.fnsdk.core.share.FNShareItem;
import com.lanvelor.fnsdk.core.share.FNShareListener;
import com.lanvelor.fnsdk.lib.sdk.FNBack;
import com.lanvelor.fnsdk.lib.sdk.FNParam;
import com.lanvelor.fnsdk.lib.sdk.FNSDK;

import java.text.DecimalFormat;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A single shared instance is used through the instance field. It holds no locks, and several
 * methods post their work to the UI thread of the activity given to start.
 */
public class SdkManager {

    /**
     * Created eagerly when the class loads, so handlers and other classes can reach it before
     * start; _app stays null until start runs.
     */
    public static SdkManager instance = new SdkManager();
    /**
     * Set by start and used for UI-thread posts, SDK calls and intents, so every method that reads
     * it needs start to have run first.
     */
    private AppActivity _app;
    /**
     * Checked by login on the UI thread: while it is false, login records that it is owed instead
     * of calling the SDK.
     */
    private boolean isCheckedVersion = true;
    /**
     * Set by switchUser when it falls back to a logout, which marks that logout as part of a user
     * switch.
     */
    boolean isSwitching = false;

    /**
     * Static, so every callback sends through the same bridge; start clears its listeners before
     * adding its own.
     */
    private static JsbBridgeWrapper jsbBridge = JsbBridgeWrapper.getInstance();
    private boolean isDowningApk = false;
    /**
     * Set by login when it runs before the version check has passed, recording that a login is
     * still owed.
     */
    private boolean isNeedCallLoginAfterCheckVersion = false;


    public void start(AppActivity app) {
        this._app = app;
        // Clearing first means that calling start again replaces the handlers instead of adding a
        // second copy of each, which would run every request twice.
        jsbBridge.removeAllListeners();
        // The voice and ad managers are started with the same activity before any handler is
        // added, since callFunByName forwards to both.
        VoiceManager.instance.start(app);
        AdManager.instance.start(app);

        // The lambda argument is the payload string sent by the script. Each dispatch method passes
        // it on as its args.
        jsbBridge.addScriptEventListener("login", args -> {
            dispatchLogin(args);
        });
        jsbBridge.addScriptEventListener("logoutGame", args -> {
            dispatchLogoutGame(args);
        });
        jsbBridge.addScriptEventListener("switchUser", args -> {
            dispatchSwitchUser(args);
        });
        jsbBridge.addScriptEventListener("logLoginFinish", args -> {
            dispatchLogLoginFinish(args);
        });
        jsbBridge.addScriptEventListener("logSelectServer", args -> {
            dispatchLogSelectServer(args);
        });
        jsbBridge.addScriptEventListener("logCreateRole", args -> {
            dispatchLogCreateRole(args);
        });
        jsbBridge.addScriptEventListener("logRoleLevel", args -> {
            dispatchLogRoleLevel(args);
        });
        jsbBridge.addScriptEventListener("logEnterGame", args -> {
            dispatchLogEnterGame(args);
        });
        jsbBridge.addScriptEventListener("exitGame", args -> {
            dispatchExitGame(args);
        });
        // The script sends NativeToPay with the order JSON, which maps to pay; the script name and
        // the Java name differ, so renaming one side breaks the link.
        jsbBridge.addScriptEventListener("NativeToPay", args -> {
            dispatchPay(args);
        });
        jsbBridge.addScriptEventListener("noticePayFinish", args -> {
            dispatchNoticePayFinish(args);
        });

        jsbBridge.addScriptEventListener("getPlatformInfo", args -> {
            dispatchGetPlatformInfo(args);
        });

        jsbBridge.addScriptEventListener("getAppVersion", args -> {
            dispatchGetAppVersion(args);
        });

        // Photo capture and image picking go straight to TouxiangManager with the raw payload,
        // without a dispatch method here.
        jsbBridge.addScriptEventListener("takePhoto", args -> {
            Log.i("fytest", "@JAVA: fyprint====vvvvvv==takePhoto");
            TouxiangManager.instance.takePhoto(args);
        });
        jsbBridge.addScriptEventListener("selectSystemImg", args -> {
            Log.i("fytest", "@JAVA: fyprint====vvvvvv==selectSystemImg");
            TouxiangManager.instance.selectSystemImg(args);
        });

        jsbBridge.addScriptEventListener("openURL", args -> {
            dispatchOpenURL(args);
        });

        jsbBridge.addScriptEventListener("storePraiseGuide", args -> {
            dispatchStorePraiseGuide(args);
        });

        jsbBridge.addScriptEventListener("logRoleLoginLog", args -> {
            dispatchLogRoleLoginLog(args);
        });

        jsbBridge.addScriptEventListener("checkPermissions", args -> {
            dispatchCheckPermissions(args);
        });

        jsbBridge.addScriptEventListener("bindTempAccount", args -> {
            dispatchBindTempAccount(args);
        });

        jsbBridge.addScriptEventListener("getCfgData", args -> {
            dispatchGetCfgData(args);
        });

        jsbBridge.addScriptEventListener("GetFirebaseToken", args -> {
            dispatchGetFirebaseToken(args);
        });
        // Every callFunByName payload goes to both managers in turn, first voice, then ads.
        jsbBridge.addScriptEventListener("callFunByName", args -> {
            Log.i("fytest", "@JAVA: fyprint====vvvvvv==callFunByName");
            VoiceManager.instance.callFunByName(args);
            AdManager.instance.callFunByName(args);
        });

        jsbBridge.addScriptEventListener("fbShowShareDialog", args -> {
            dispatchFbShowShareDialog(args);
        });
        jsbBridge.addScriptEventListener("fbShowLikeDialog", args -> {
            dispatchFbShowLikeDialog(args);
        });
        jsbBridge.addScriptEventListener("openCustomerServices", args -> {
            dispatchOpenCustomerServices(args);
        });
        jsbBridge.addScriptEventListener("hwLogEventApi", args -> {
            dispatchHwLogEventApi(args);
        });


        jsbBridge.addScriptEventListener("getSystemLanguage", args -> {
            dispatchGetSystemLanguage(args);
        });

        jsbBridge.addScriptEventListener("translate", args -> {
            dispatchTranslate(args);
        });
        jsbBridge.addScriptEventListener("translateBatch", args -> {
            dispatchTranslateBatch(args);
        });

        jsbBridge.addScriptEventListener("GetCurrencyCode", args -> {
            dispatchGetCurrencyCode(args);
        });
        jsbBridge.addScriptEventListener("selectLanguage", args -> {
            dispatchSelectLanguage(args);
        });

        jsbBridge.addScriptEventListener("GetBatteryRate", args -> {
            dispatchGetBatteryRate(args);
        });
        // Drops every script listener for requestBtnColor; the payload is ignored.
        jsbBridge.addScriptEventListener("removeJSCallback", args -> {
            jsbBridge.removeAllListenersForEvent("requestBtnColor");
        });

        jsbBridge.addScriptEventListener("logGameEvent", args -> {
            dispatchLogGameEvent(args);
        });
        // killGame goes straight to exit and skips the exit dialog that exitGame shows.
        jsbBridge.addScriptEventListener("killGame", args -> {
            dispatchKillGame(args);
        });

        jsbBridge.addScriptEventListener("deleteAccount", args -> {
            dispatchDeleteAccount(args);
        });
    }

    /**
     * Static, so it is shared by every instance. dispatchLogin sets it when the SDK has not
     * finished init, and login(JSONArray) clears it before it logs in.
     */
    public static boolean isNeedLogin = false;

    /**
     * Starts a fresh copy of the same activity class and then ends the process with System.exit.
     * The intent is sent before System.exit so the relaunch request is out before the process
     * ends.
     */
    public void restartActivityDelay(final int delayTime) {
        this._app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(_app, _app.getClass());
                _app.startActivity(intent);
                System.exit(0);
                _app.finish();
            }
        });
    }

    /**
     * Always reports the SDK as enabled.
     */
    public boolean isSDKEnabled() {
        return true;
    }

    /**
     * Posts listener setup and share init to the UI thread and returns an empty string at once,
     * before that work has run.
     */
    public String initSDK() {
        Log.i("fytest", "@JAVA: fyprint====00vvvvv0000==");
        this._app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The user listener is installed first, so login, logout and switch callbacks
                // reach the script from this point on.
                SdkManager.this.setUserListener();

                FNShare.getInstance().init(SdkManager.this._app);
            }
        });
        return "";
    }

    /**
     * Installs one listener that turns each account outcome into a JSON string with the keys name,
     * uid, ext and errorMsg and sends it to the script. errorMsg tells the login outcomes apart:
     * it is empty for success, 1 for failure and 2 for cancel. Logout and switch user both use
     * SdkLogoutBack.
     */
    private void setUserListener() {
        Log.i("fytest", "@JAVA: fyprint====11111111111111111111==");
        if(SsjjFNSDK.getInstance() != null){
             Log.i("fytest", "@JAVA: fyprint====22222222222222222==");
        }
        SsjjFNSDK.getInstance().setUserListener(new SsjjFNUserListener() {
            @Override
            public void onLoginSucceed(SsjjFNUser user) {

                // If building the JSON throws, this fallback text is sent instead, so the script
                // still gets a reply on SdkLoginBack.
                String value = "loginFailed + jsonException";
                try {
                    JSONObject json = new JSONObject();
                    json.put("name", user.name);
                    json.put("uid", user.uid);
                    json.put("ext", user.ext);
                    json.put("errorMsg", "");
                    value = json.toString();
                } catch (Exception e) {
                }
                Log.i("fytest", "@JAVA: fyprint====onLoginSucceed==" + value);
                jsbBridge.dispatchEventToScript("SdkLoginBack", value);

            }

            @Override
            public void onLoginFailed(String error) {

                String value = "loginFailed + jsonException";
                try {
                    // A null error becomes the text null and is placed in ext, so the script still
                    // sees a string there.
                    String errMsg = "null";
                    if(error != null){
                        errMsg = error;
                    }
                    JSONObject json = new JSONObject();
                    json.put("name", "");
                    json.put("uid", "");
                    json.put("ext", errMsg);
                    // Failure carries 1 in errorMsg. Cancel uses 2 and success leaves the field
                    // empty.
                    json.put("errorMsg", "1");
                    value = json.toString();
                } catch (Exception e) {

                }
                Log.i("fytest", "@JAVA: fyprint===onLoginFailed===" + value);
                jsbBridge.dispatchEventToScript("SdkLoginBack", value);
            }

            @Override
            public void onLoginCancel() {
                String value = "loginFailed + jsonException";
                try {
                    JSONObject json = new JSONObject();
                    json.put("name", "");
                    json.put("uid", "");
                    json.put("ext", "");
                    json.put("errorMsg", "2");
                    value = json.toString();
                } catch (Exception e) {

                }
                Log.i("fytest", "@JAVA: fyprint===onLoginCancel===" + value);
                jsbBridge.dispatchEventToScript("SdkLoginBack", value);
            }

            @Override
            public void onLogout() {

                Log.i("fytest", "@JAVA: fyprint===onLogout===");
                // Delegates to _onLogout, so the empty-field logout reply is built in one place.
                SdkManager.this._onLogout();
            }

            @Override
            public void onSwitchUser(SsjjFNUser user) {

                String value = "loginFailed + jsonException";
                try {
                    JSONObject json = new JSONObject();
                    json.put("name", user.name);
                    json.put("uid", user.uid);
                    json.put("ext", user.ext);
                    json.put("errorMsg", "");
                    value = json.toString();
                } catch (Exception e) {
                }
                Log.i("fytest", "@JAVA: fyprint===onSwitchUser===" + value);
                // A switch replies on SdkLogoutBack with the new user's fields, while a plain
                // logout leaves them empty; a non-empty uid on that event therefore marks a
                // switch.
                jsbBridge.dispatchEventToScript("SdkLogoutBack", value);
            }

            @Override
            public void onLogoutException(String error) {
                // Only logged. No event goes to the script, so the script is not told when a
                // logout fails.
                Log.i("fytest", "@JAVA: fyprint===onLogoutException===" + error);
            }
        });
    }

    /**
     * Sends SdkLogoutBack with every field empty, errorMsg included.
     */
    private void _onLogout() {
        String value = "loginFailed + jsonException";
        try {
            JSONObject json = new JSONObject();
            json.put("name", "");
            json.put("uid", "");
            json.put("ext", "");
            json.put("errorMsg", "");
            value = json.toString();
        } catch (Exception e) {
        }
        jsbBridge.dispatchEventToScript("SdkLogoutBack", value);
    }

    /**
     * Script-facing entry. It clears isNeedLogin so the pending request counts as served, then
     * starts login. The array argument is not read.
     */
    public String login(JSONArray jsonArray) {
        SdkManager.isNeedLogin = false;
        login();
        return "";
    }

    /**
     * Runs on the UI thread. When the version check has passed, it opens SDK login with
     * AppActivity.instance; otherwise it only records that a login is owed.
     */
    public void login() {
        this._app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isCheckedVersion) {
                    Log.i("fytest", "@JAVA: fyprint===begin login===");
                    SsjjFNSDK.getInstance().login(AppActivity.instance);
                } else {
                    // login is deferred until the version check has finished
                    isNeedCallLoginAfterCheckVersion = true;
                }
            }
        });
    }

    /**
     * Asks the SDK to log out. The result arrives later through onLogout or onLogoutException in
     * the user listener.
     */
    public void logoutGame() {
        SsjjFNSDK.getInstance().isSurportFunc(SsjjFNTag.FUNC_logout);
        SsjjFNSDK.getInstance().logout(_app);
    }

    /**
     * Prefers the SDK's own user switch, which reports through onSwitchUser. If only logout is
     * supported, it logs out with isSwitching set, so the reply comes through onLogout instead. If
     * neither is supported, nothing happens and no event is sent.
     */
    public void switchUser() {
        if (SsjjFNSDK.getInstance().isSurportFunc(SsjjFNTag.FUNC_switchUser)) {
            Log.i("fytest", "@JAVA: fyprint===switchUser===2222222");
            SsjjFNSDK.getInstance().switchUser(this._app);
        } else if (SsjjFNSDK.getInstance().isSurportFunc(SsjjFNTag.FUNC_logout)) {
            isSwitching = true;
            Log.i("fytest", "@JAVA: fyprint===switchUser===333333333333");
            SsjjFNSDK.getInstance().logout(this._app);
        }
    }

    /**
     * Each log method below follows one pattern. A null or blank payload becomes an empty JSON
     * object, and a missing key makes getString throw; the empty catch absorbs that, so the SDK
     * call is skipped and an empty string is still returned. For example, {} skips the call, while
     * {"uid":"42"} logs uid 42.
     */
    public String logLoginFinish(final String args) {
        try {
            JSONObject json;
            // Comparing the trimmed text with an empty string treats a whitespace-only payload the
            // same as null.
            if (args != null && args.trim().compareTo("") != 0) {
                json = new JSONObject(args);
            } else {
                json = new JSONObject();
            }
            String uid = json.getString("uid");

            SsjjFNSDK.getInstance().logLoginFinish(uid);
        } catch (Exception e) {

        }
        return "";
    }

    /**
     * Needs roleLevel, userName and serverId. getString turns a JSON number such as 5 into the
     * text 5, so numeric fields from the script also work.
     */
    public String logSelectServer(final String args) {
        try {
            JSONObject json;
            if (args != null && args.trim().compareTo("") != 0) {
                json = new JSONObject(args);
            } else {
                json = new JSONObject();
            }
            String roleLevel = json.getString("roleLevel");
            String userName = json.getString("userName");
            String serverId = json.getString("serverId");

            SsjjFNSDK.getInstance().logSelectServer(roleLevel, userName, serverId);
        } catch (Exception e) {

        }
        return "";
    }

    /**
     * Needs roleId, roleName, serverId and serverName, which are passed to the SDK in that order.
     */
    public String logCreateRole(final String args) {
        try {
            JSONObject json;
            if (args != null && args.trim().compareTo("") != 0) {
                json = new JSONObject(args);
            } else {
                json = new JSONObject();
            }


            String roleId = json.getString("roleId");
            String roleName = json.getString("roleName");
            String serverId = json.getString("serverId");
            String serverName = json.getString("serverName");

            SsjjFNSDK.getInstance().logCreateRole(roleId, roleName, serverId, serverName);
        } catch (Exception e) {

        }
        return "";
    }

    /**
     * Needs roleLevel and serverId; the level is passed on as text.
     */
    public String logRoleLevel(final String args) {
        try {
            JSONObject json;
            if (args != null && args.trim().compareTo("") != 0) {
                json = new JSONObject(args);
            } else {
                json = new JSONObject();
            }
            String roleLevel = json.getString("roleLevel");
            String serverId = json.getString("serverId");

            SsjjFNSDK.getInstance().logRoleLevel(roleLevel, serverId);
        } catch (Exception e) {

        }
        return "";
    }

    /**
     * Needs all five role fields. If any one is missing, nothing is logged.
     */
    public String logEnterGame(final String args) {
        try {
            JSONObject json;
            if (args != null && args.trim().compareTo("") != 0) {
                json = new JSONObject(args);
            } else {
                json = new JSONObject();
            }

            String roleId = json.getString("roleId");
            String roleName = json.getString("roleName");
            String roleLevel = json.getString("roleLevel");
            String serverId = json.getString("serverId");
            String serverName = json.getString("serverName");

            SsjjFNSDK.getInstance().logEnterGame(roleId, roleName, roleLevel, serverId, serverName);
        } catch (Exception e) {

        }
        return "";
    }

    /**
     * Goes through FNSDK.invoke instead of SsjjFNSDK and maps eventName and eventValue to the
     * params event and event_value. It returns nothing, so a caller gets no signal when a key is
     * missing.
     */
    public void logGameEvent(final String args) {
        try {
            JSONObject json;
            if (args != null && args.trim().compareTo("") != 0) {
                json = new JSONObject(args);
            } else {
                json = new JSONObject();
            }

            String eventName = json.getString("eventName");
            String eventValue = json.getString("eventValue");
            FNParam param = new FNParam();
            param.put("event", eventName);
            param.put("event_value", eventValue);
            FNSDK.invoke("logGameEvent", param);
        } catch (Exception e) {

        }
    }


    /**
     * Shows the SDK's exit dialog only when the SDK supports it; otherwise the call does nothing.
     * Cancelling the dialog does nothing either, and confirming goes on to exit.
     */
    public void exitGame() {
        Log.i("fytest", "@JAVA: fyprint====vvcccccccccccccccccc==");
        if (SsjjFNSDK.getInstance().isSurportFunc(SsjjFNTag.FUNC_showPlatformExitDialog)) {
            Log.i("fytest", "@JAVA: fyprint====vvvvvvvvvvvvbbbbbbbbbb==");
            SsjjFNSDK.getInstance().showPlatformExitDialog(new SsjjFNExitDialogListener() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onExit() {
                    exit();//按SDK的方式退出
                }
            });
        }
    }

    /**
     * Runs on the UI thread. After SDK init, it releases sharing and waits for the SDK's exit to
     * complete; before init, it skips both. In either case it sends deleteAccountBack with
     * exitGame to the script before killing the process, so the event goes out first.
     */
    public void exit() {
        this._app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (AppActivity.isSDKInited) {
                    FNShare.getInstance().release(SdkManager.this._app);
                    SsjjFNSDK.getInstance().exit(new SsjjFNExitListener() {

                        @Override
                        public void onCompleted() {
                            jsbBridge.dispatchEventToScript("deleteAccountBack", "exitGame");
                            Process.killProcess(Process.myPid());
                        }
                    });
                } else {
                    jsbBridge.dispatchEventToScript("deleteAccountBack", "exitGame");
                    Process.killProcess(Process.myPid());
                }
            }
        });
    }


    /**
     * Builds an order from the payload, and every key read below is required. A missing key throws
     * and is caught, so no payment starts. The listener methods are empty, so this method sends no
     * payment result to the script.
     */
    public void pay(String args) {
        try {
            JSONObject json;
            if (args != null && args.trim().compareTo("") != 0) {
                json = new JSONObject(args);
            } else {
                json = new JSONObject();
            }

            SsjjFNProduct product = new SsjjFNProduct();
            product.productId = json.getString("productId");   // 商品ID
            product.uid = json.getString("uid");           // 用户ID
            product.productName = json.getString("productName"); // 商品名称
            product.productDesc = json.getString("productDesc"); // 商品描述
            product.price = json.getString("price");  // 商品金额
            product.productCount = json.getString("productCount");           // 商品数量
            // rate arrives as text and is parsed to an int: 10 works, but 10.5 throws
            // NumberFormatException and stops the payment.
            product.rate = Integer.parseInt(json.getString("rate"));      // 商品货币名和游戏币比例
            product.coinName = json.getString("coinName");  // 商品货币名 (eg.金币)
            product.callbackInfo = json.getString("callbackInfo");      // 订单回调信息
            product.serverId = json.getString("serverId");       // 游戏内角色信息(服务器ID)
            product.roleName = json.getString("roleName");          // 游戏内角色信息 (角色名称)
            product.roleId = json.getString("roleId");            // 游戏内角色信息 (角色ID)
            product.level = json.getString("level");

            SsjjFNSDK.getInstance().pay(AppActivity.instance, product, new SsjjFNPayListener() {

                @Override
                public void onSucceed() {
                }

                @Override
                public void onFailed(String msg) {
                }

                @Override
                public void onCancel() {
                }


            });

        } catch (Exception e) {

        }
    }

    /**
     * Reports a finished payment through the func_logPayFinish special call, using money and
     * orderId from the payload. No listener is given, so no reply comes back.
     */
    public String noticePayFinish(final String args) {
        try {
            JSONObject json;
            if (args != null && args.trim().compareTo("") != 0) {
                json = new JSONObject(args);
            } else {
                json = new JSONObject();
            }
            String money = json.getString("money");
            String orderId = json.getString("orderId");
            SsjjFNParams params = new SsjjFNParams();
            params.put("param_pay_money", money);
            params.put("param_pay_orderid", orderId);
            Log.i("fytest", "@JAVA: fyprint====cccccccccccccccccccc==func_logPayFinish");
            SsjjFNSpecial.getInstance().invoke(AppActivity.instance, "func_logPayFinish", params, null);
        } catch (Exception e) {

        }
        return "";
    }


    /**
     * Collects device and channel fields from FNInfo, sends them on getPlatformInfoBack and also
     * returns the same JSON text. If any lookup or put throws, it returns an empty string and
     * sends no event.
     */
    public String getPlatformInfo() {
        try {
            JSONObject json = new JSONObject();
            json.put("DeviceId", FNInfo.getValue("hwdeviceId"));
            json.put("DeviceName", FNInfo.getDeviceName());
            json.put("DeviceType", FNInfo.getDeviceType());
            json.put("FNChannel", FNInfo.getFNChannel());
            json.put("fngid", FNInfo.getFNGid());
            json.put("fnpid", FNInfo.getValue("fnpidunion"));
            json.put("fnptag", FNInfo.getFNPTag());
            json.put("NetworkName", FNInfo.getNetworkName(AppActivity.instance));
            json.put("RawFNPid", FNInfo.getRawFNPid());
            json.put("RawFNPTag", FNInfo.getRawFNPTag());
            json.put("SYChannel", FNInfo.getSYChannel());

            // Sent before the return, so script listeners get the data even when the caller
            // ignores the return value.
            SdkManager.jsbBridge.dispatchEventToScript("getPlatformInfoBack", json.toString());

            return json.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Asks the SDK to delete the account. Only result code 1 sends deleteAccountBack with
     * exitGame, the same event exit sends; other codes send nothing. Unlike exit, this does not
     * kill the process.
     */
    public void deleteAccount() {
        FNSDK.invoke("hw_api_deleteAccount", null, new FNBack() {
            @Override
            public void onBack(int code, String msg, FNParam param) {
                if (code == 1) {
                    jsbBridge.dispatchEventToScript("deleteAccountBack", "exitGame");
                }
            }
        });
    }


    /**
     * Reads the versionName of this app's own package, sends it on getAppVersionBack and also
     * returns it. If the package lookup fails, both carry an empty string.
     */
    public String getAppVersion() {
        Context context = this._app.getApplicationContext();
        PackageManager packageManager = context.getPackageManager();
        PackageInfo info;
        String versionName = "";
        try {
            info = packageManager.getPackageInfo(context.getPackageName(), 0);
            // 当前应用的版本名称
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        jsbBridge.dispatchEventToScript("getAppVersionBack", versionName);
        return versionName;
    }


    /**
     * Opens the payload as a URI with ACTION_VIEW on the UI thread. The resolveActivity check
     * skips the launch when no app can handle the URI, since startActivity would otherwise throw
     * ActivityNotFoundException.
     */
    public void openURL(String jsData) {
        this._app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(jsData);
                intent.setData(uri);
                if (intent.resolveActivity(_app.getPackageManager()) != null) {
                    _app.startActivity(intent);
                }
            }
        });
    }


    /**
     * Swaps the codes 1 and -1 and passes any other code through unchanged: -1 becomes 1, 1
     * becomes -1, and 0 stays 0.
     */
    private int specialApiCodeToFNCode(int code) {
        if (code == -1) {
            return 1;
        }
        if (code == 1) {
            return -1;
        }
        return code;
    }

    /**
     * Asks the SDK for its store review prompt. The payload is not read, and the outcome is only
     * logged, with 1 counted as success.
     */
    public void storePraiseGuide(String args) {
        Log.i("fytest", "api_storePraiseGuide call");
        SsjjFNSpecial.getInstance().invoke(_app, "hw_api_storePraiseGuide", null, new SsjjFNListener() {

            @Override
            public void onCallback(int code, String desc, SsjjFNParams params) {
                Log.i("fytest", code == 1 ? "api_storePraiseGuide ok" : "api_storePraiseGuide fail");
            }
        });
    }

    /**
     * Needs roleId and roleName, which are sent as hw_param_log_roleId and hw_param_log_roleName
     * with no listener.
     */
    public String logRoleLoginLog(String args) {
        try {
            JSONObject json;
            if (args != null && args.trim().compareTo("") != 0) {
                json = new JSONObject(args);
            } else {
                json = new JSONObject();
            }

            String roleId = json.getString("roleId");
            String roleName = json.getString("roleName");

            SsjjFNParams params = new SsjjFNParams();
            params.put("hw_param_log_roleName", roleName);
            params.put("hw_param_log_roleId", roleId);
            SsjjFNSpecial.getInstance().invoke(_app, "hw_api_logRoleLoginLog", params, null);
        } catch (Exception e) {

        }
        return "";
    }


    /**
     * Asks the SDK to check the POST_NOTIFICATIONS permission. Only the log sees the outcome, with
     * code 0 logged as success; the script gets no reply.
     */
    public void checkPermissionsHW() {

        SsjjFNParams params = new SsjjFNParams();
        params.put("isHW", "true");
        Log.i("fytest", "@JAVA:bbbbbbbbbbbbbind POST_NOTIFICATIONS");
        params.put("permissions", "android.permission.POST_NOTIFICATIONS");
        SsjjFNSpecial.getInstance().invoke(_app, "checkPermissionsHW", params, new SsjjFNListener() {
            @Override
            public void onCallback(int code, String message, SsjjFNParams params) {

                Log.i("fytest", code == 0 ? "@JAVA:bbbbbbbbbbbbbind POST_NOTIFICATIONS  sucess" : "@JAVA:bbbbbbbbbbbbbind POST_NOTIFICATIONS  failed");
            }
        });

    }


    /**
     * Asks the SDK to bind the temporary account and sends every outcome to the script on
     * BindAccountBack as JSON with code and msg. Code 1 is logged as success and 0 as failure,
     * while any other code is only forwarded.
     */
    public String bindTempAccount() {
        SsjjFNSpecial.getInstance().invoke(_app, "hw_api_bindTempAccount", null, new SsjjFNListener() {
            @Override
            public void onCallback(int code, String desc, SsjjFNParams params) {
                if (code == 1) {
                    Log.i("fytest", "@JAVA:bbbbbbbbbbbbbind success");
                } else if (code == 0) {
                    Log.i("fytest", "@JAVA:bbbbbbbbbbbbbind fail ");
                }

                try {
                    JSONObject json = new JSONObject();
                    json.put("code", code);
                    json.put("msg", desc);
                    jsbBridge.dispatchEventToScript("BindAccountBack", json.toString());

                } catch (Exception e) {

                }
            }
        });
        return "";
    }

    /**
     * Runs only when the SDK supports getCfgData; otherwise the script gets no getCfgDataBack.
     * Code 0 sends the cfgJson param, and any other code sends the text false. Unlike the calls
     * that treat 1 as success, this one treats 0 as success.
     */
    public void getCfgData() {

        if (SsjjFNSDK.getInstance().isSurportFunc("getCfgData")) {
            SsjjFNSDK.getInstance().invoke(_app, "getCfgData", null, new SsjjFNListener() {
                @Override
                public void onCallback(int code, String desc, SsjjFNParams params) {

                    if (code == 0) {
                        String cfgJson = params.get("cfgJson");
                        MsgEventBack("getCfgDataBack", cfgJson);

                    } else {
                        MsgEventBack("getCfgDataBack", "false");
                    }
                }
            });
        }
    }

    /**
     * Single path for simple replies: it logs the event name and payload, then sends them to the
     * script.
     */
    public void MsgEventBack(String eventName, String args) {
        Log.i("fytest", "@JAVA:bbbbbbbbbbbbbind success eventName:" + eventName + "args:" + args);
        jsbBridge.dispatchEventToScript(eventName, args);
    }

    /**
     * Replies on getSystemLanguageBack with the default locale's language code. Chinese outside
     * mainland China becomes tc: zh with TW gives tc, zh with CN gives zh, and en with US gives
     * en.
     */
    public void getSystemLanguage(final String args) {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        String country = locale.getCountry();
        //大陆以外的中文返回繁体标识 tc
        if (language.equals("zh")) {
            // An empty country, as in a locale of only zh, also counts as outside CN and gives tc.
            if (!country.equals("CN")) {
                language = "tc";
            }
        }

        Log.i("fytest", "getSystemLanguageBack lang:" + language);
        MsgEventBack("getSystemLanguageBack", language);
    }


    /**
     * Sends eventName as hw_param_logEventName through the hw_api_logEventLog special call. A
     * payload without eventName logs nothing.
     */
    public void hwLogEventApi(final String args) {
        try {
            JSONObject json;
            if (args != null && args.trim().compareTo("") != 0) {
                json = new JSONObject(args);
            } else {
                json = new JSONObject();
            }
            String eventName = json.getString("eventName");
            SsjjFNParams params = new SsjjFNParams();
            params.put("hw_param_logEventName", eventName);
            Log.i("fytest", "hw_api_logEventLog   hw_param_logEventName  " + eventName);
            SsjjFNSpecial.getInstance().invoke(_app, "hw_api_logEventLog", params, null);

        } catch (Exception e) {

        }
    }


    /**
     * Opens the SDK's customer service view for the given roleId and serverId. hw_param_storyNode
     * is always sent as an empty string.
     */
    public void openCustomerServices(final String args) {
        try {
            JSONObject json;
            if (args != null && args.trim().compareTo("") != 0) {
                json = new JSONObject(args);
            } else {
                json = new JSONObject();
            }
            String roleId = json.getString("roleId");
            String serverId = json.getString("serverId");
            SsjjFNParams params = new SsjjFNParams();
            params.put("hw_param_serverId", serverId);
            params.put("hw_param_roleId", roleId);
            params.put("hw_param_storyNode", "");


            Log.i("fytest", "hw_api_openCustomerServices   hw_param_serverId  " + serverId + " hw_param_roleId  " + roleId);
            SsjjFNSpecial.getInstance().invoke(_app, "hw_api_openCustomerServices", params, null);

        } catch (Exception e) {

        }
    }


    /**
     * Opens the url from the payload and answers 1 on fbShowLikeDialogBack straight away. Because
     * openURL only posts to the UI thread, this reply goes out before the view is even launched.
     */
    public void fbShowLikeDialog(String args) {
        try {

            JSONObject dicExtData;
            if (args != null && args.trim().compareTo("") != 0) {
                dicExtData = new JSONObject(args);
            } else {
                dicExtData = new JSONObject();
            }

            String shareLikeUrl = dicExtData.getString("url");
            openURL(shareLikeUrl);
            MsgEventBack("fbShowLikeDialogBack", "1");

        } catch (Exception e) {

        }
    }


    /**
     * Shares the image at imagePath through FNShare on the facebook_moments channel and reports 1
     * for success, 0 for failure and -1 for cancel on fbShowShareDialogBack. A missing imagePath
     * throws before sharing starts, and then no reply is sent.
     */
    public void fbShowShareDialog(String args) {
        try {

            JSONObject dicExtData;
            if (args != null && args.trim().compareTo("") != 0) {
                dicExtData = new JSONObject(args);
            } else {
                dicExtData = new JSONObject();
            }

            String imagePath = dicExtData.getString("imagePath");

            FNShareItem item = FNShareFactory.createImage(imagePath);
            FNShareListener listener = new FNShareListener() {
                @Override
                public void onSucceed(FNShareItem item) {
                    MsgEventBack("fbShowShareDialogBack", "1");
                }

                @Override
                public void onFail(FNShareItem item, String msg) {
                    MsgEventBack("fbShowShareDialogBack", "0");
                }

                @Override
                public void onCancel(FNShareItem item) {
                    MsgEventBack("fbShowShareDialogBack", "-1");
                }
            };


            FNShare.getInstance().share(_app, "facebook_moments", item, listener);
        } catch (Exception e) {

        }
    }

    /**
     * Looks up the currency code for productId. Code 1 sends hw_param_product_currency_code on
     * SdkGetCurrencyCodeBack, while any other code is only logged, so the script hears nothing on
     * failure.
     */
    public void GetCurrencyCode(final String args) {
        try {
            JSONObject json;
            if (args != null && args.trim().compareTo("") != 0) {
                json = new JSONObject(args);
            } else {
                json = new JSONObject();
            }

            String productId = json.getString("productId");
            FNParam param = new FNParam();
            param.put("hw_param_product_id", productId);
                FNSDK.invoke("hw_api_getPurchaseProductCurrencyCode", param, new FNBack() {
                    @Override
                    public void onBack(int code, String msg, FNParam param) {
                        if (code == 1) {
                            String currencyCode = param.get("hw_param_product_currency_code");
                            jsbBridge.dispatchEventToScript("SdkGetCurrencyCodeBack", currencyCode);

                        } else {
                            Log.i("fnsdk", "failure: " + msg);
                        }
                    }
                });
        } catch (Exception e) {

        }
    }


    /**
     * Posts the request to the UI thread and asks the SDK for its firebase data. On code 0 only
     * the token goes to GetFirebaseTokenBack, and the other fields are only logged; any other code
     * sends false.
     */
    public void GetFirebaseToken(final String args) {

        try {
            this._app.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SsjjFNParams params = new SsjjFNParams();
                    params.put("hw_param_extra_data_type", "firebase");
                    Log.i("fytest", "api_GetFirebaseToken call");
                    SsjjFNSpecial.getInstance().invoke(_app, "hw_api_getSdkData", params, new SsjjFNListener() {
                        @Override
                        public void onCallback(int code, String msg, SsjjFNParams params) {

                            Log.i("fytest", "api_GetFirebaseToken call122222222   " + code + "  " + msg);
                            if (code == 0) {
                                String token = params.get("hw_param_firebaseToken");
                                String advertisingId = params.get("hw_param_advertisingId");
                                String afuid = params.get("hw_param_afuid");
                                String osVersion = params.get("hw_param_osVersion");
                                Log.i("fytest", "toeken  " + token + " advertisingId  " + advertisingId + " afuid  " + afuid + " osVersion  " + osVersion);
                                MsgEventBack("GetFirebaseTokenBack", token);
                            } else {
                                MsgEventBack("GetFirebaseTokenBack", "false");
                            }
                        }
                    });
                }
            });

        } catch (Exception e) {

        }
    }


    /**
     * Translates one content string. A target of exactly NONE leaves hw_param_translate_target out
     * of the request. The key from the payload is captured by the callback and echoed in the
     * reply, so the script can match each result to its request.
     */
    public void translate(final String args) {
        try {
            JSONObject json;
            if (args != null && args.trim().compareTo("") != 0) {
                json = new JSONObject(args);
            } else {
                json = new JSONObject();
            }
            String key = json.getString("key");
            String content = json.getString("content");
            String toLanguage =  json.getString("target");
            FNParam param = new FNParam();
            param.put("hw_param_translate_content", content);
            if (!toLanguage.equals("NONE")) {
                param.put("hw_param_translate_target", toLanguage);
            }
            FNSDK.invoke("hw_api_translateContent", param, new FNBack() {
                @Override
                public void onBack(int code, String msg, FNParam param) {
                    // The reply is sent only when the mapped code is 1, which
                    // specialApiCodeToFNCode produces from a raw code of -1.
                    int retCode = specialApiCodeToFNCode(code);
                    if (retCode == 1) {
                        String value = param.get("hw_param_translate_result");
                        try {
                            JSONObject json = new JSONObject();
                            // code is sent as the string 1, not as a number.
                            json.put("code", "1");
                            json.put("key", key);
                            json.put("result", value);
                            jsbBridge.dispatchEventToScript("SdkTranslateBack", json.toString());

                        } catch (Exception e) {

                        }
                    }

                }
            });
        } catch (Exception e) {

        }
    }


    /**
     * Works like translate, but the key travels through the SDK as hw_param_translate_ext and is
     * read back from the callback params. That way each reply carries the key of its own request
     * even when several requests are in flight.
     */
    public void translateBatch(final String args) {

        try {
            JSONObject json;
            if (args != null && args.trim().compareTo("") != 0) {
                json = new JSONObject(args);
            } else {
                json = new JSONObject();
            }

            String key = json.getString("key");
            String content = json.getString("content");
            String toLanguage = json.getString("target");

            FNParam param = new FNParam();
            param.put("hw_param_translate_content", content);
            param.put("hw_param_translate_ext", key);

            if (!toLanguage.equals("NONE")) {
                param.put("hw_param_translate_target", toLanguage);
            }


            Log.i("fnsdk", "translateBatch: " + args);
            FNSDK.invoke("hw_api_translateBatch", param, new FNBack() {
                @Override
                public void onBack(int code, String msg, FNParam param) {
                    int retCode = specialApiCodeToFNCode(code);
                    Log.i("fnsdk", "translateBatch back: " + code + "  " + retCode);
                    // The reply is sent when the raw code is 1; the mapped retCode is only logged.
                    if (code == 1) {
                        String value = param.get("hw_param_translate_result");
                        String key = param.get("hw_param_translate_ext");
                        Log.i("fnsdk", "translateBatch: 1111111111111111");

                        try {
                            JSONObject json = new JSONObject();
                            json.put("code", "1");
                            json.put("key", key);
                            json.put("result", value);
                            jsbBridge.dispatchEventToScript("SdkTranslateBatchBack", json.toString());

                        } catch (Exception e) {

                        }
                    } else {
                        Log.i("fnsdk", "translateBatch: 2222222222222222222222");
                    }

                }
            });

        } catch (Exception e) {

        }
    }

    /**
     * The raw payload string, not JSON, is passed as the language type. The callback is empty, so
     * the script gets no reply.
     */
    public void selectLanguage(String toLanguage) {
        FNParam param = new FNParam();
        param.put("hw_param_language_type", toLanguage);
        FNSDK.invoke("hw_api_selectLanguage", param, new FNBack() {

            @Override
            public void onBack(int code, String msg, FNParam param) {
            }
        });
    }

    /**
     * Reads the sticky battery broadcast by registering a null receiver, which returns the last
     * ACTION_BATTERY_CHANGED intent without listening for more. The percentage is level divided by
     * scale times 100, formatted with two decimals: level 57 of scale 100 gives 57.00, and level 3
     * of scale 8 gives 37.50.
     */
    public void GetBatteryRate() {

        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        Intent batteryStatus = _app.registerReceiver(null, ifilter);

        int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

        float batteryPct = level / (float) scale * 100f;

        DecimalFormat df = new DecimalFormat("0.00");
        String batteryPctStr = df.format(batteryPct);

        MsgEventBack("GetBatteryRateBack", batteryPctStr);
    }


    /**
     * Sends the uploaded file url and its imageType to the script on UploadImgBack as a JSON
     * object. If building the JSON fails, nothing is sent.
     */
    public void UploadImgBack(String fileurl, String imageType) {
        try {
            JSONObject json = new JSONObject();
            json.put("url", fileurl);
            json.put("imageType", imageType);
            jsbBridge.dispatchEventToScript("UploadImgBack", json.toString());
        } catch (Exception e) {
        }

    }

    /**
     * A login request that arrives before SDK init only sets isNeedLogin. After init it goes to
     * login, which can still defer if the version check has not passed.
     */
    private void dispatchLogin(String args) {
        Log.i("fytest", "@JAVA: fyprint====aaaaaaaaaaaaa==");
        if (!AppActivity.isSDKInited) {
            SdkManager.isNeedLogin = true;
        } else {
            login();
        }
    }

    private void dispatchLogoutGame(String args) {
        Log.i("fytest", "@JAVA: fyprint====aaaaaaaaaaaaa==");
        logoutGame();
    }

    private void dispatchSwitchUser(String args) {
        Log.i("fytest", "@JAVA: fyprint====aaaaaaaaaaaaa==");
        switchUser();
    }

    private void dispatchLogLoginFinish(final String args) {
        Log.i("fytest", "@JAVA: fyprint====vvvvvv==logLoginFinish");
        logLoginFinish(args);
    }

    private void dispatchLogSelectServer(final String args) {
        Log.i("fytest", "@JAVA: fyprint====vvvvvv==logSelectServer");
        logSelectServer(args);
    }

    private void dispatchLogCreateRole(final String args) {
        Log.i("fytest", "@JAVA: fyprint====vvvvvv==logCreateRole");
        logCreateRole(args);
    }

    private void dispatchLogRoleLevel(final String args) {
        Log.i("fytest", "@JAVA: fyprint====vvvvvv==logRoleLevel");
        logRoleLevel(args);
    }

    private void dispatchLogEnterGame(final String args) {
        Log.i("fytest", "@JAVA: fyprint====vvvvvv==logEnterGame");
        logEnterGame(args);
    }

    private void dispatchLogGameEvent(final String args) {
        Log.i("fytest", "@JAVA: fyprint====vvvvvv==logGameEvent");
        logGameEvent(args);
    }

    /**
     * The payload is ignored, and the game exits at once without a dialog.
     */
    private void dispatchKillGame(final String args) {
        Log.i("fytest", "@JAVA: fyprint====vvvvvv==killGame");
        exit();
    }

    private void dispatchExitGame(final String args) {
        Log.i("fytest", "@JAVA: fyprint====vvvvvv==exitGame");
        exitGame();
    }

    private void dispatchPay(String args) {
        Log.i("fytest", "@JAVA: fyprint====vvvvvv==NativeToPay");
        pay(args);
    }

    private void dispatchNoticePayFinish(final String args) {
        Log.i("fytest", "@JAVA: fyprint====vvvvvv==noticePayFinish");
        noticePayFinish(args);
    }

    private void dispatchGetPlatformInfo(String args) {
        Log.i("fytest", "@JAVA: fyprint====vvvvvv==getPlatformInfo");
        getPlatformInfo();
    }

    private void dispatchDeleteAccount(final String args) {
        Log.i("fytest", "@JAVA: fyprint====vvvvvv==deleteAccount");
        deleteAccount();
    }

    private void dispatchGetAppVersion(String args) {
        Log.i("fytest", "@JAVA: fyprint====vvvvvv==getAppVersion");
        getAppVersion();
    }

    private void dispatchOpenURL(String args) {
        Log.i("fytest", "@JAVA: fyprint====vvvvvv==openURL");
        openURL(args);
    }

    private void dispatchStorePraiseGuide(String args) {
        Log.i("fytest", "@JAVA: fyprint====vvvvvv==storePraiseGuide");
        storePraiseGuide(args);
    }

    private void dispatchLogRoleLoginLog(final String args) {
        Log.i("fytest", "@JAVA: fyprint====vvvvvv==logRoleLoginLog");
        logRoleLoginLog(args);
    }

    /**
     * The payload is ignored; the permission to check is fixed inside checkPermissionsHW.
     */
    private void dispatchCheckPermissions(String args) {
        Log.i("fytest", "@JAVA: fyprint====vvvvvv==checkPermissions");
        checkPermissionsHW();
    }

    private void dispatchBindTempAccount(String args) {
        Log.i("fytest", "@JAVA: fyprint====vvvvvv==bindTempAccount");
        bindTempAccount();
    }

    private void dispatchGetCfgData(String args) {
        Log.i("fytest", "@JAVA: fyprint====vvvvvv==getCfgData");
        getCfgData();
    }

    private void dispatchFbShowShareDialog(String args) {
        Log.i("fytest", "@JAVA: fyprint====vvvvvv==fbShowShareDialog");
        fbShowShareDialog(args);
    }

    private void dispatchFbShowLikeDialog(String args) {
        Log.i("fytest", "@JAVA: fyprint====vvvvvv==fbShowLikeDialog");
        fbShowLikeDialog(args);
    }

    private void dispatchOpenCustomerServices(String args) {
        Log.i("fytest", "@JAVA: fyprint====vvvvvv==openCustomerServices");
        openCustomerServices(args);
    }

    private void dispatchHwLogEventApi(String args) {
        Log.i("fytest", "@JAVA: fyprint====vvvvvv==getAppVersion");
        hwLogEventApi(args);
    }

    private void dispatchGetSystemLanguage(String args) {
        Log.i("fytest", "@JAVA: fyprint====vvvvvv==getSystemLanguage");
        getSystemLanguage(args);
    }

    private void dispatchTranslate(final String args) {
        Log.i("fytest", "@JAVA: fyprint====vvvvvv==translate");
        translate(args);
    }

    private void dispatchTranslateBatch(final String args) {
        Log.i("fytest", "@JAVA: fyprint====vvvvvv==translateBatch");
        translateBatch(args);
    }

    private void dispatchGetCurrencyCode(String args) {
        Log.i("fytest", "@JAVA: fyprint====vvvvvv==GetCurrencyCode");
        GetCurrencyCode(args);
    }

    /**
     * The payload string itself is the language type.
     */
    private void dispatchSelectLanguage(String args) {
        Log.i("fytest", "@JAVA: fyprint====vvvvvv==selectLanguage");
        selectLanguage(args);
    }

    /**
     * The payload is ignored, since the level is read from the system.
     */
    private void dispatchGetBatteryRate(String args) {
        Log.i("fytest", "@JAVA: fyprint====vvvvvv==GetBatteryRate");
        GetBatteryRate();
    }

    private void dispatchGetFirebaseToken(String args) {
        Log.i("fytest", "@JAVA: fyprint====vvvvvv==GetFirebaseToken");
        GetFirebaseToken(args);
    }

}
