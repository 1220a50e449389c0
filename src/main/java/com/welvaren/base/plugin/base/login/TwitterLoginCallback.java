/*
 * Takes the result of a Twitter login request, treats a non-empty string as a URL and opens it in
 * a WebLoginDialog on the adapter's context. Empty results, failures and exceptions are only
 * logged, so no caller hears of them.
 */
package com.welvaren.base.plugin.base.login;

import com.welvaren.base.plugin.base.init.lang.Translator;
import com.welvaren.base.plugin.base.utils.WebLoginDialog;
import com.welvaren.utils.Ut;
import com.welvaren.utils.result.ResultParser;

import org.json.JSONObject;

class TwitterLoginCallback implements ResultParser.Callback<String> {
    TwitterLoginTask owner;

    @Override
    public void onSuccess(String result) {
        if (!Ut.isStringEmpty(result)) {
            Ut.logBaseI("BaseLoginAdapterImpl", "Twitter request Url:" + result);
            // The listener is an inner-class instance created on owner.adapter, so it is bound to
            // that adapter.
            new WebLoginDialog(owner.adapter.mContext, result, owner.adapter.new TwitterLoginWelvarenDialogListenImpl()).show(Translator.translate("Twitter登錄"));
        } else {
            Ut.logBaseE("BaseLoginAdapterImpl", "twitter login failed");
        }
    }

    @Override
    public void onFailed(String resultMsg, JSONObject resultData) {
        Ut.logBaseE("BaseLoginAdapterImpl", "twitter login failed, resultMsg = " + resultMsg);
    }

    @Override
    public void onException(Exception exception) {
        Ut.logBaseE("BaseLoginAdapterImpl", "twitter login failed, error :" + exception.getMessage());
    }
}
