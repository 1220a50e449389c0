/* Stand-in for the platform SDK: the callback of FNSDK.invoke. */
package com.lanvelor.fnsdk.lib.sdk;

public interface FNBack {
    void onBack(int code, String msg, FNParam param);
}
