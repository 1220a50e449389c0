/* Stand-in for the platform SDK: the names of the functions isSurportFunc is asked about. */
package com.lanvelor.fnsdk.core.entity;

public class SsjjFNTag {
    public static final String FUNC_logout = "logout";
    public static final String FUNC_switchUser = "switchUser";
    public static final String FUNC_showPlatformExitDialog = "showPlatformExitDialog";
}
