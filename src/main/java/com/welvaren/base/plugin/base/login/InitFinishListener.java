package com.welvaren.base.plugin.base.login;

import android.content.Context;

import com.welvaren.base.plugin.base.init.data.AppInfo;

class InitFinishListener implements AppInfo.OnFinishListener {
    final BaseLoginAdapterImpl adapter;
    final Context context;

    InitFinishListener(BaseLoginAdapterImpl that, Context context) {
        this.adapter = that;
        this.context = context;
    }

    @Override
    public void onFinish(String resultStr) {
        adapter.tempUserLogin(context);
    }
}
