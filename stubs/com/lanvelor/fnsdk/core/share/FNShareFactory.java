/* Stand-in for the platform SDK's sharing: makes the items to share. */
package com.lanvelor.fnsdk.core.share;

public class FNShareFactory {
    public static FNShareItem createImage(String imagePath) {
        FNShareItem item = new FNShareItem();
        item.imagePath = imagePath;
        return item;
    }
}
