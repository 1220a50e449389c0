/*
 * Stand-in for the platform SDK's sharing module. No social network is reached: a share succeeds
 * once the module is initialised and the image file can be read.
 */
package com.lanvelor.fnsdk.core.share;

import android.app.Activity;
import android.util.Log;

import java.io.File;

public class FNShare {
    private static final FNShare INSTANCE = new FNShare();
    private boolean initialised;

    public static FNShare getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity) {
        initialised = true;
    }

    public void release(Activity activity) {
        initialised = false;
    }

    public void share(Activity activity, String target, FNShareItem item, FNShareListener listener) {
        item.shareTo = target;
        if (!initialised) {
            listener.onFail(item, "share is not initialised");
        } else if (item.imagePath == null || !new File(item.imagePath).canRead()) {
            listener.onFail(item, "cannot read image " + item.imagePath);
        } else {
            Log.i("FNSDK", "share " + item.imagePath + " to " + target);
            listener.onSucceed(item);
        }
    }
}
