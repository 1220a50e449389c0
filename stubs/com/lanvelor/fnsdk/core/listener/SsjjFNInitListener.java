/* Stand-in for the platform SDK: told when its initialisation has finished. */
package com.lanvelor.fnsdk.core.listener;

public interface SsjjFNInitListener {
    void onSucceed();
}
