package com.welvaren.customui.universal;

/**
 * Sizes of the universal screens, in dp.
 */
public class UniversalLoginUiConfig {
    public static final int LAYOUT_BG_VIEW_UNIFIED_WIDTH = 340;
    public static final int LAYOUT_BG_VIEW_UNIFIED_HEIGHT = 280;
}
