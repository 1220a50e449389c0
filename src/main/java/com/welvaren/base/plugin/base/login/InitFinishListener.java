/*
 * Waits for AppInfo initialisation to finish, then starts a temporary user login on the adapter
 * with the stored context, ignoring the result string.
 */
package com.welvaren.base.plugin.base.login;

import android.content.Context;

import com.welvaren.base.plugin.base.init.data.AppInfo;
import com.welvaren.utils.http.core.model.HttpRequest;

class InitFinishListener implements AppInfo.OnFinishListener {
    final BaseLoginAdapterImpl adapter;
    final Context context;
    /**
     * This is not set in this class; TempLoginCallback reads it as the request attached to its
     * error reports.
     */
    HttpRequest params;

    InitFinishListener(BaseLoginAdapterImpl that, Context context) {
        this.adapter = that;
        this.context = context;
    }

    @Override
    public void onFinish(String resultStr) {
        adapter.tempUserLogin(context);
    }
}
