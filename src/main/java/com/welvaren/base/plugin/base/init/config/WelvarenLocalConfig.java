package com.welvaren.base.plugin.base.init.config;

/**
 * Settings of this game's build that take precedence over the SDK's.
 */
public class WelvarenLocalConfig {
    /** Empty: the protocol page from NetConfig is used. */
    public static String sCancelUserProtocolUrl = "";
}
