/*
 * Holds one process-wide CatappultPay and gates calls to it. applicationInit creates it and reads
 * the public key from FNToolConfig; mIsIntiSuc is set only when the key is non-empty and init
 * throws nothing, and until then init, setPayListener, checkOrder and pay do nothing. checkOrder
 * also waits for setEnterGame(true).
 */
package com.lanvelor.fnsdk.tool.catappult.core;

import android.app.Activity;
import android.content.Context;

import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.util.Ut;
import com.lanvelor.fnsdk.tool.catappult.FNToolConfig;

public class CatappultPayEntry {
    private boolean mEnterGame = false;
    private CatappultPay mCatappultPay;
    private boolean mIsIntiSuc = false;

    /**
     * Enum singleton: the JVM creates SINGLETON, and with it the single entry, on first access.
     */
    private enum Singleton {
        SINGLETON;

        private CatappultPayEntry instance = null;

        Singleton(){
            instance = new CatappultPayEntry();
        }

        public CatappultPayEntry getInstance(){
            return instance;
        }
    }

    public static CatappultPayEntry getInstance(){
        return Singleton.SINGLETON.getInstance();
    }

    public void applicationInit(Context applicationContext) {
        // Replaced on every call, so a later applicationInit drops the earlier client and
        // listener; with an empty key it stays non-null but gated off.
        mCatappultPay = new CatappultPay();

        String cataPublicKey = FNToolConfig.catappultPublicKey;
        LogUtil.i("CPK:" + cataPublicKey);
        if (Ut.isStringEmpty(cataPublicKey)) {
            mIsIntiSuc = false;
            return;
        }
        try {
            mCatappultPay.applicationInit(applicationContext, cataPublicKey);
            mIsIntiSuc = true;
            LogUtil.i("cata init finished");
        } catch (Exception e) {
            mIsIntiSuc = false;
            LogUtil.e("cata init exception: " + e.getMessage());
        }
    }

    public void init(Activity activity) {
        if (mCatappultPay != null && mIsIntiSuc) {
            mCatappultPay.init(activity);
        }
    }

    public void setPayListener(SsjjFNListener ssjjFNListener) {
        if (mCatappultPay != null && mIsIntiSuc) {
            LogUtil.i("设置Cata支付回调");
            mCatappultPay.setPayListener(ssjjFNListener);
        }
    }

    public void setEnterGame(boolean enterGame) {
        mEnterGame = enterGame;
    }

    public void checkOrder(Activity activity) {
        if (mCatappultPay != null && mIsIntiSuc && mEnterGame) {
            mCatappultPay.checkOrder(activity);
        }
    }

    public void pay(Activity activity, CatappultProduct product) {
        if (mCatappultPay != null && mIsIntiSuc) {
            mCatappultPay.pay(activity, product);
        }
    }

    /**
     * Not gated on mIsIntiSuc; it only clears the activity.
     */
    public void onRelease() {
        if (mCatappultPay != null) {
            mCatappultPay.onRelease();
        }
    }
}
