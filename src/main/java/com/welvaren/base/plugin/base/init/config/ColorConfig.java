package com.welvaren.base.plugin.base.init.config;

/**
 * Colours of the SDK's screens: light text on dark panels, a solid primary button that a
 * translucent one (not yet active) is told apart from, a red confirm for deletion and a grey cancel.
 */
public class ColorConfig {
    public static String sPrimaryTextColor = "#FFFFFF";
    public static String sSpecialTextColor = "#FFC940";
    public static String sRegularBgColor = "#2B303B";
    public static String sSpecialBgColor = "#1C1F26";

    public static String sPrimaryBtnMainBgColor = "#2F6FEB";
    public static String sPrimaryBtnSubBgColor = "#2458BF";
    public static String sPrimaryBtnStrokeColor = "#8CB0FF";
    public static String sPrimaryBtnMainBgTranslucentColor = "#552F6FEB";

    public static String sDialogNegativeBtnTextColor = "#FFFFFF";
    public static String sDialogNegativeBtnColorDeep = "#B71C1C";
    public static String sDialogNegativeBtnColorLight = "#E53935";
    public static String sDialogNegativeBtnStrokeColor = "#FF8A80";

    public static String sDialogPositiveBtnTextColor = "#FFFFFF";
    public static String sDialogPositiveBtnColorDeep = "#455A64";
    public static String sDialogPositiveBtnColorLight = "#78909C";
    public static String sDialogPositiveBtnStrokeColor = "#B0BEC5";
}
