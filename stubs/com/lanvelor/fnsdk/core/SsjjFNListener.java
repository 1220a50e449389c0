/* Stand-in for the platform SDK: the callback of its invoke calls. */
package com.lanvelor.fnsdk.core;

public interface SsjjFNListener {
    void onCallback(int code, String desc, SsjjFNParams params);
}
