/* Stand-in for the platform SDK: sign-in, switch and logout outcomes. */
package com.lanvelor.fnsdk.core.listener;

import com.lanvelor.fnsdk.core.entity.SsjjFNUser;

public interface SsjjFNUserListener {
    void onLoginSucceed(SsjjFNUser user);

    void onLoginFailed(String error);

    void onLoginCancel();

    void onLogout();

    void onSwitchUser(SsjjFNUser user);

    void onLogoutException(String error);
}
