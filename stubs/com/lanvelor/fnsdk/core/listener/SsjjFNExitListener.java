/* Stand-in for the platform SDK: told when the SDK has finished exiting. */
package com.lanvelor.fnsdk.core.listener;

public interface SsjjFNExitListener {
    void onCompleted();
}
