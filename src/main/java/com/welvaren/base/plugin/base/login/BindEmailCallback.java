/*
 * Reports an email-binding result through the owning BindEmailTask's callback, with code 0 on
 * success and 1 on failure or exception. On success it first logs the upload event through
 * SdkManager with the task's context, and does so even when no callback is set.
 */
package com.welvaren.base.plugin.base.login;

import com.welvaren.base.plugin.base.SdkManager;
import com.welvaren.base.plugin.base.init.lang.Translator;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.utils.result.ResultParser;

import org.json.JSONObject;

class BindEmailCallback implements ResultParser.Callback<String> {
    BindEmailTask owner;

    @Override
    public void onSuccess(String result) {
        SdkManager.getInstance().logUploadEmailSuc(owner.context);
        if (owner.callback != null) {
            owner.callback.onCallback(0, Translator.translate("綁定成功！"), new SsjjHaiWaiParams());
        }
    }

    @Override
    public void onFailed(String resultMsg, JSONObject resultData) {
        if (owner.callback != null) {
            // Failure forwards the server message as it is; the exception path below replaces it
            // with fixed translated text.
            owner.callback.onCallback(1, resultMsg, new SsjjHaiWaiParams());
        }
    }

    @Override
    public void onException(Exception exception) {
        if (owner.callback != null) {
            owner.callback.onCallback(1, Translator.translate("綁定失敗！"), new SsjjHaiWaiParams());
        }
    }
}
