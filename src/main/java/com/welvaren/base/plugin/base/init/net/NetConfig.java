package com.welvaren.base.plugin.base.init.net;

/**
 * Addresses that the SDK's initialisation hands to its screens.
 */
public class NetConfig {
    /** The account-cancel protocol page, set when the SDK is initialised. */
    public static String sCancelUserProtocolUrl = "";
}
