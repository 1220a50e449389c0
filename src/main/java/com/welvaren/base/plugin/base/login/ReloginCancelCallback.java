/*
 * Handles the confirmation dialog's answer during re-login. Cancelling shows a centred toast and
 * reopens the login view on the adapter reached through the parent ReloginCallback; continuing
 * does nothing.
 */
package com.welvaren.base.plugin.base.login;

import com.welvaren.base.plugin.base.init.lang.Translator;
import com.welvaren.base.plugin.base.login.dialog.LoginConfirmDialog;
import com.welvaren.utils.Ut;

class ReloginCancelCallback implements LoginConfirmDialog.Listener {
    final ReloginCallback parent;

    ReloginCancelCallback(ReloginCallback that) {
        parent = that;
    }

    @Override
    public void onCancelLogin() {
        Ut.toastCenterRoundRectMsg(parent.loginCallback.adapter.mContext, Translator.translate("取消登入"));
        // Reopens the view with null and an empty string, passing on the parent's
        // needShowAutoDialog flag unchanged.
        parent.loginCallback.adapter.showLoginView(parent.loginCallback.adapter.mContext, null, parent.loginCallback.needShowAutoDialog, "");
    }

    @Override
    public void onContinueLogin() {
        // do nothing currently
    }
}
