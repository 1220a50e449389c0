/*
 * Forwards a password-change outcome to the owning PasswordChangeTask's listener, with code 0 on
 * success and 1 otherwise, and null params in every case. Failures and exceptions are also logged
 * under the BaseLoginAdapterImpl tag.
 */
package com.welvaren.base.plugin.base.login;

import com.welvaren.utils.Ut;
import com.welvaren.utils.result.ResultParser;

import org.json.JSONObject;

class PasswordChangeCallback implements ResultParser.Callback<String> {
    PasswordChangeTask owner;

    @Override
    public void onSuccess(String result) {
        // There is no null check here, so owner and its listener must both be set before a result
        // arrives.
        owner.listener.onCallback(0, "password change successful", null);
    }

    @Override
    public void onFailed(String resultMsg, JSONObject resultData) {
        Ut.logBaseE("BaseLoginAdapterImpl", "password change failed, errMsg = " + resultMsg);
        owner.listener.onCallback(1, resultMsg, null);
    }

    @Override
    public void onException(Exception exception) {
        Ut.logBaseE("BaseLoginAdapterImpl", "password change exception, errMsg = " + exception.getMessage());
        // The exception's message is appended to the text given to the listener.
        owner.listener.onCallback(1, "password change failed:" + exception.getMessage(), null);
    }
}
