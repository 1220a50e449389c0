/* Stand-in for the platform SDK: the choice made in its exit dialog. */
package com.lanvelor.fnsdk.core.listener;

public interface SsjjFNExitDialogListener {
    void onCancel();

    void onExit();
}
