/*
 * Stand-in for the platform SDK's FNSDK.invoke calls: game-event analytics (a log line, tag FNSDK),
 * product currency from the device's locale, translation that marks the text with its target
 * language (no translation service is reached), the SDK language, and account deletion through
 * the project's own cancel screen.
 */
package com.lanvelor.fnsdk.lib.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.view.Window;

import com.lanvelor.fnsdk.core.SsjjFNSDK;
import com.welvaren.base.plugin.base.LanguageManager;
import com.welvaren.base.plugin.base.login.view.cancel.ui.BaseCancelUserView;
import com.welvaren.customui.universal.cancel.UniversalCancelUserView;

import java.util.Currency;
import java.util.Locale;

public class FNSDK {

    public static void invoke(String funcName, FNParam param) {
        invoke(funcName, param, null);
    }

    public static void invoke(String funcName, FNParam param, FNBack back) {
        FNParam result = new FNParam();
        switch (funcName) {
            case "logGameEvent":
                Log.i(SsjjFNSDK.TAG, funcName + " " + param);
                break;
            case "hw_api_getPurchaseProductCurrencyCode":
                String productId = param.get("hw_param_product_id");
                if (productId == null || productId.isEmpty()) {
                    reply(back, 0, "product id is empty", result);
                } else {
                    result.put("hw_param_product_currency_code",
                            Currency.getInstance(Locale.getDefault()).getCurrencyCode());
                    reply(back, 1, "ok", result);
                }
                break;
            case "hw_api_translateContent":
                result.put("hw_param_translate_result", markTranslated(param));
                reply(back, -1, "ok", result);
                break;
            case "hw_api_translateBatch":
                result.put("hw_param_translate_result", markTranslated(param));
                result.put("hw_param_translate_ext", param.get("hw_param_translate_ext"));
                reply(back, 1, "ok", result);
                break;
            case "hw_api_selectLanguage":
                LanguageManager.setCurrentLanguage(param.get("hw_param_language_type"));
                reply(back, 1, "ok", result);
                break;
            case "hw_api_deleteAccount":
                showCancelScreen(back);
                break;
            default:
                reply(back, 0, "not supported: " + funcName, result);
        }
    }

    private static String markTranslated(FNParam param) {
        String target = param.get("hw_param_translate_target");
        if (target == null) {
            target = LanguageManager.getCurrentLanguage();
        }
        return "[" + target + "] " + param.get("hw_param_translate_content");
    }

    private static void showCancelScreen(FNBack back) {
        Activity activity = SsjjFNSDK.getInstance().getActivity();
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        UniversalCancelUserView view = new UniversalCancelUserView(activity);
        view.setListener(new BaseCancelUserView.Listener() {
            @Override
            public void onConfirm() {
                SsjjFNSDK.getInstance().forgetAccount();
                dialog.dismiss();
                reply(back, 1, "account deleted", new FNParam());
            }

            @Override
            public void onClose() {
                dialog.dismiss();
                reply(back, 0, "cancelled", new FNParam());
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    private static void reply(FNBack back, int code, String msg, FNParam result) {
        if (back != null) {
            back.onBack(code, msg, result);
        }
    }
}
