package com.welvaren.base.plugin.base;

import java.util.Locale;

/**
 * The SDK's current language: the one selected through the SDK, else the device's.
 */
public class LanguageManager {

    private static String sSelectedLanguage;

    public static String getCurrentLanguage() {
        if (sSelectedLanguage != null && !sSelectedLanguage.isEmpty()) {
            return sSelectedLanguage;
        }
        return Locale.getDefault().getLanguage();
    }

    public static void setCurrentLanguage(String language) {
        sSelectedLanguage = language;
    }
}
