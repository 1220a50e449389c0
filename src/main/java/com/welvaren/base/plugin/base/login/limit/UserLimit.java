/*
 * Checks whether an account is under a recharge-related restriction and shows a warning dialog
 * when it is. checkUserLimit clears the cached record, posts a signed request, parses the reply
 * into the static currentLimit and hands over to checkCachedLimit. That method either calls
 * onNormal or shows the dialog, and the dialog's buttons then call onLimit or onWarm according to
 * the status. The record is static and shared, so each new check replaces the previous one, and
 * checkCachedLimit can be called on its own to reuse it.
 */
package com.welvaren.base.plugin.base.login.limit;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.welvaren.base.plugin.base.LanguageManager;
import com.welvaren.base.plugin.base.SdkManager;
import com.welvaren.base.plugin.base.init.config.ColorConfig;
import com.welvaren.base.plugin.base.init.config.ServerConfig;
import com.welvaren.base.plugin.base.init.data.AppInfo;
import com.welvaren.base.plugin.base.init.lang.Translator;
import com.welvaren.base.plugin.base.init.net.NetConfig;
import com.welvaren.base.plugin.base.utils.DisplayUtils;
import com.welvaren.base.plugin.base.utils.DrawableUtils;
import com.welvaren.base.plugin.base.utils.dialog.DialogHelper;
import com.welvaren.base.plugin.base.utils.dialog.view.MessageView;
import com.welvaren.utils.Ut;
import com.welvaren.utils.http.HttpCallback;
import com.welvaren.utils.http.HttpHelper;
import com.welvaren.utils.http.core.error.HttpException;
import com.welvaren.utils.http.core.model.HttpRequest;
import com.welvaren.utils.http.core.model.HttpResponse;
import com.welvaren.utils.result.ResultParser;
import com.welvaren.utils.result.report.ErrorReporter;

import org.json.JSONObject;

public class UserLimit {
    /**
     * These flags decide whether the dialog gets its positive and close buttons. Both default to
     * true and are read only when the dialog is built.
     */
    protected static boolean showPositiveButton = true;
    protected static boolean showCloseButton = true;

    /**
     * This is null before any check and whenever clearLimitInfo runs. The button handlers read it
     * again when clicked.
     */
    private static UserLimit.LimitInfo currentLimit;

    public static void checkUserLimit(final Context context, final String uid, final LimitScene scene, final LimitCallback callback) {

        // An empty uid returns before any request, and no callback method is called.
        if (Ut.isStringEmpty(uid)) {
            return;
        }

        // 重置限制信息
        clearLimitInfo();

        // Because the record was cleared first, a failed request leaves currentLimit null, so a
        // later checkCachedLimit call reports normal.
        String limitUrl = NetConfig.sLoginLimitUrl;
        Ut.logBaseI("UserLimit", "request login limit ,url:" + limitUrl + ",uid:" + uid);

        // The device id, client id and client key from AppInfo feed the request signature.
        final HttpRequest request = buildLimitRequest(limitUrl, uid, AppInfo.getInstance().getDid(), AppInfo.getInstance().getClientId(), AppInfo.getInstance().getClientKey());
        HttpHelper.getInstance().request(request, new HttpCallback() {
            @Override
            public void onSuccess(HttpResponse response) {
                String result = response.getBody();
                Ut.logBaseI("UserLimit", "result success: " + result);
                ResultParser.parse(result, new ResultParser.Callback() {
                    @Override
                    public void onSuccess(Object data) {
                        // The parsed data is cast to JSONObject here.
                        saveAndCheck((JSONObject) data);
                    }

                    public void saveAndCheck(JSONObject resultData) {
                        // Any non-null data yields a valid record whatever its status, so a
                        // success response always leads to the dialog, except for WARM at PAY.
                        currentLimit = new LimitInfo().parse(resultData);
                        checkCachedLimit(context, scene, callback);
                    }

                    @Override
                    public void onFailed(String resultMsg, JSONObject resultData) {
                        // A failed result is treated as no restriction, as are the parse exception
                        // and HTTP failure below.
                        if (callback != null) {
                            callback.onNormal();
                        }
                        Ut.logBaseI("UserLimit", "response failed,msg:" + resultMsg);
                    }

                    @Override
                    public void onException(Exception exception) {
                        Ut.logBaseE("UserLimit", "parse json error  " + exception.getMessage());
                        // The parse exception and the HTTP failure report the same code, 203009,
                        // with the request.
                        ErrorReporter.getInstance().report(203009, exception.getMessage(), request);
                        if (callback != null) {
                            callback.onNormal();
                        }
                    }
                });
            }

            @Override
            public void onFailure(HttpException failure) {
                Ut.logBaseE("UserLimit", "response failed");
                ErrorReporter.getInstance().reportHttpFailure(203009, failure.getCode(), failure.getMessage(), request);
                if (callback != null) {
                    callback.onNormal();
                }
            }
        });
    }

    /**
     * Calls onNormal when the context or record is null, the record is not valid, or the status is
     * WARM in the PAY scene. Anything else shows the dialog: for example WARM at LOGIN, or FORBID
     * in either scene. A null callback is allowed.
     */
    public static void checkCachedLimit(final Context context, final LimitScene scene, final LimitCallback callback) {
        if (context == null || currentLimit == null) {
            if (callback != null) callback.onNormal();
            return;
        }

        if (!currentLimit.valid) {
            if (callback != null) callback.onNormal();
            return;
        }

        if (currentLimit.status == UserLimit.LimitStatus.WARM) {
            if (LimitScene.PAY == scene) {
                if (callback != null) callback.onNormal();
                return;
            }
        }

        //展示弹框
        String message = buildLimitMessage(currentLimit, scene);
        // The context must be an Activity, because showLimitDialog casts it.
        showLimitDialog(context, message, callback);
    }

    private static void showLimitDialog(final Context context, String msg, final LimitCallback callback) {
        final Activity activity = (Activity) context;
        final Dialog dialog = DialogHelper.createDialog(activity);
        MessageView.Builder builder = new MessageView.Builder();
        builder.setTitle(Translator.translate("警告"));
        builder.setMessage(msg);

        if (showPositiveButton) {
            // A non-empty repay URL turns the button into a link opened in the browser. Otherwise
            // the button opens customer services with AppInfo's server and role ids.
            final boolean useLink = !Ut.isStringEmpty(ServerConfig.getInstance().getRepayUrl());
            builder.setPositiveButton(Translator.translate(useLink ? "自助補款" : "聯繫客服"), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    // Both buttons notify the callback the same way: onLimit with currentLimit and
                    // a fixed reason when the status is FORBID, and onWarm otherwise. This button
                    // dismisses the dialog before notifying; the close button does so after.
                    if (isForbidden()) {
                        if (callback != null) {
                            callback.onLimit(currentLimit, "帳號異常");
                        }
                    } else if (callback != null) {
                        callback.onWarm();
                    }

                    if (useLink) {
                        Ut.openBrowser(context, ServerConfig.getInstance().getRepayUrl());
                    } else {
                        SdkManager.getInstance().openCustomerServices(context, AppInfo.getInstance().getServerId(), AppInfo.getInstance().getRoleId(), "");
                    }
                }
            }).setPositiveBackground(DrawableUtils.createGradient(ColorConfig.sDialogPositiveBtnColorDeep, ColorConfig.sDialogPositiveBtnColorLight, DisplayUtils.dpToPx(activity, 16.0F)));
        }

        if (showCloseButton) {
            builder.setNegativeButton(Translator.translate("關閉"), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Ut.logBaseI("UserLimit", "click close limit dialog ");
                    if (isForbidden()) {
                        if (callback != null) {
                            callback.onLimit(currentLimit, "帳號異常");
                        }
                    } else if (callback != null) {
                        callback.onWarm();
                    }
                    dialog.dismiss();
                }
            });
        }
        DialogHelper.setContentView(activity, dialog, builder.build(activity).getView(), true);
        dialog.show();
    }

    private static boolean isForbidden() {
        // A null record counts as not forbidden, so the buttons then call onWarm.
        return currentLimit != null && currentLimit.status == LimitStatus.FORBID;
    }

    private static void clearLimitInfo() {
        currentLimit = null;
    }

    /**
     * Picks the pay template for PAY and the login template for LOGIN or any other scene. It fills
     * in punishedStart, formatted by Ut.getEnTimeString when the language is "en" and by
     * Ut.getTimeString otherwise. A null limitInfo gives an empty string.
     */
    private static String buildLimitMessage(LimitInfo limitInfo, LimitScene scene) {
        final String loginLimitMsgTemplate = Translator.translate("您好！由於您的帳號儲值異常，系統於%s將您帳號暫時凍結處理，請您聯繫客服查詢情況並處理");
        final String payLimitMsgTemplate = Translator.translate("您好！由於您的帳號儲值異常，系統無法提交您的儲值申請，系統於%s將您帳號暫時凍結處理，請您聯繫客服處理");
        String msg = "";
        if (null != limitInfo) {
            String punishedStart;
            if ("en".equals(LanguageManager.getCurrentLanguage())) {
                punishedStart = Ut.getEnTimeString(limitInfo.punishedStart);
            } else {
                punishedStart = Ut.getTimeString(limitInfo.punishedStart);
            }

            if (scene == LimitScene.LOGIN) {
                msg = String.format(loginLimitMsgTemplate, punishedStart);
            } else if (scene == LimitScene.PAY) {
                msg = String.format(payLimitMsgTemplate, punishedStart);
            } else {
                msg = String.format(loginLimitMsgTemplate, punishedStart);
            }
            if (!Ut.isStringEmpty(limitInfo.limitId)) {
                // For example, limitId "12" appends a line reading "id: 12".
                msg += "\nid: " + limitInfo.limitId;
            }
        }
        return msg;
    }


    private static HttpRequest buildLimitRequest(String loginLimitUrl, String uid, String did, String clientId, String clientKey) {
        // The timestamp is in whole seconds: 1234567890123 ms becomes "1234567890". The signature
        // is the MD5 of uid, did, clientId, timestamp and clientKey joined with no separators.
        String timeStamp = String.valueOf((System.currentTimeMillis() / 1000));
        String signStr = Ut.md5(uid + did + clientId + timeStamp + clientKey);
        HttpRequest limitRequest = new HttpRequest.Builder().method(HttpRequest.Method.POST).url(loginLimitUrl)
                .async(true)
                .param("user_id", uid)
                .param("timestamp", timeStamp)
                .param("sign", signStr).build();

        // The same timestamp goes to the common params, so the signed value and the filled-in
        // fields agree.
        AppInfo.getInstance().fillCommonParams(limitRequest, timeStamp);
        return limitRequest;
    }

    /**
     * Fields default to empty or false until parse fills them, and valid stays false for a record
     * that was never parsed.
     */
    public static class LimitInfo {
        public String userId;
        public String punishedStart;
        public String punishedEnd;
        public LimitStatus status;
        public boolean valid = false;
        public String limitId = "";

        /**
         * Returns null for null data and leaves the object unchanged. Otherwise it sets valid and
         * reads each key, using "" for missing ones, and returns itself.
         */
        private LimitInfo parse(JSONObject data) {
            if (data == null) return null;

            valid = true;
            limitId = Ut.getJsonString(data, "id", "");
            userId = Ut.getJsonString(data, "user_id", "");
            punishedEnd = Ut.getJsonString(data, "punished_end", "");
            punishedStart = Ut.getJsonString(data, "punished_start", "");
            String statusStr = Ut.getJsonString(data, "status", "");

            // Any status other than "1" or "2", including the empty default, becomes WARM.
            status = LimitStatus.fromValue(statusStr);
            return this;
        }
    }

    public static void initPlatformLimit() {
        try {
            // The class is loaded by name and built with its public no-argument constructor. Any
            // exception, such as a missing class, a missing constructor or a constructor that
            // throws, is caught and only logged.
            Class clazz = Class.forName("com.welvaren.plugin.base.login.limit.PlatUserLimit");
            clazz.getConstructor().newInstance();
        } catch (Exception e) {
            Ut.logBaseI("此平台不需对退款封禁功能进行特殊配置");
        }

    }

    /*
     异常状态 1:警告， 2:禁用
    */
    public enum LimitStatus {
        /**
         * The values "1" and "2" match the status strings, although fromValue compares the
         * literals and does not read this field.
         */
        WARM("1"), FORBID("2");

        private String value;

        LimitStatus(String value) {
            this.value = value;
        }

        public static LimitStatus fromValue(String value) {
            if ("1".equals(value)) {
                return WARM;
            } else if ("2".equals(value)) {
                return FORBID;
            }

            return WARM;
        }

    }

    public enum LimitScene {
        LOGIN, PAY
    }

    /**
     * Gets onNormal when no dialog is shown, and onWarm or onLimit only when the user presses a
     * dialog button.
     */
    public interface LimitCallback {
        void onWarm();

        void onLimit(LimitInfo info, String reason);

        void onNormal();
    }
}
