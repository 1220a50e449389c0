/*
 * Handles the guest-login response for an InitFinishListener, which supplies the adapter, the
 * context and the request params used in error reports. Success hands the JSON to the adapter's
 * parseLoginResult. Failures are routed by result code to a confirmation dialog, to one of the
 * adapter's temp-login failure handlers, or to its login-limit handler.
 */
package com.welvaren.base.plugin.base.login;

import com.welvaren.base.plugin.base.init.config.WelvarenLocalConfig;
import com.welvaren.base.plugin.base.init.lang.Translator;
import com.welvaren.base.plugin.base.login.dialog.LoginConfirmDialog;
import com.welvaren.utils.Ut;
import com.welvaren.utils.result.ResultParser;
import com.welvaren.utils.result.report.ErrorReporter;

import org.json.JSONObject;

class TempLoginCallback implements ResultParser.Callback<JSONObject> {
    InitFinishListener owner;

    @Override
    public void onSuccess(JSONObject ret) {
        owner.adapter.parseLoginResult(2, ret, null);
    }

    @Override
    public void onFailed(final String errMsg, JSONObject errData) {
        final String resCode = ResultParser.getCode(errData);
        // Code "206" opens a confirmation dialog carrying the message and the oauth_token from
        // errData, or an empty token when the key is absent. Cancelling reports failure code "-1".
        if ("206".equalsIgnoreCase(resCode)) {
            final String guestOpenId = Ut.getJsonString(errData, "oauth_token", "");
            LoginConfirmDialog.show(owner.adapter.mContext, errMsg, guestOpenId, new LoginConfirmDialog.Listener() {
                @Override
                public void onCancelLogin() {
                    owner.adapter.onTempLoginFail(Translator.translate("登錄取消"), "-1");
                }

                @Override
                public void onContinueLogin() {
                    // do nothing
                }
            });
        } else if (resCode.startsWith("20") && resCode.length() == 4) {
            if (!owner.adapter.mIsSilentLogin || WelvarenLocalConfig.sShowBoundTempAccountAutoLoginFailedToast) {
                owner.adapter.onTempLoginFail(errMsg, resCode, true);
            } else {
                owner.adapter.onTempLoginFail(errMsg, resCode, false);
            }
            // The silent flag is cleared after each such failure, so the next failure counts as
            // non-silent unless the flag is set again.
            owner.adapter.mIsSilentLogin = false;
        } else if ("3001".equals(resCode) || "3002".equals(resCode)) {
            // Codes "3001" and "3002" go to the login-limit handler with the owner's context
            // instead of the failure handler.
            owner.adapter.parseLoginLimitResult(owner.context, errMsg);
        } else {
            // Every remaining code is reported under 103004 with the owner's request params and
            // then passed on as a failure.
            ErrorReporter.getInstance().report(103004, errMsg, owner.params);
            owner.adapter.onTempLoginFail(errMsg, resCode);
        }
    }

    @Override
    public void onException(Exception exception) {
        // Exceptions always report the fixed code "-1" with translated text, and the exception
        // message goes only to the error report.
        owner.adapter.onTempLoginFail(Translator.translate("遊客登入失敗"), "-1");
        ErrorReporter.getInstance().report(103004, exception.getMessage(), owner.params);
    }
}
