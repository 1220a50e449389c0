/*
 * Hides the owning FocusSwitchTask's current view, then asks the adapter to focus the LoginPage
 * stored as the next view's tag.
 */
package com.welvaren.base.plugin.base.login;

import android.view.View;

import com.welvaren.base.plugin.base.login.ui.LoginPage;

class FocusSwitchThread extends Thread {
    FocusSwitchTask owner;

    @Override
    public void run() {
        owner.viewCur.setVisibility(View.GONE);
        // The next view's tag must hold a LoginPage, or this cast throws.
        LoginPage loginDialog = (LoginPage) owner.viewNext.getTag();
        owner.adapter.requestFocus(loginDialog);
    }
}
