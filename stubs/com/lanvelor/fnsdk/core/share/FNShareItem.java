/* Stand-in for the platform SDK's sharing: one thing to share. */
package com.lanvelor.fnsdk.core.share;

public class FNShareItem {
    public String shareTo;
    public String imagePath;
}
