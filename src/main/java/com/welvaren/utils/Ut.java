/*
 * Small helpers: a test for a null or empty string, and a short toast shown centred on the screen.
 */
package com.welvaren.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class Ut {

    public static boolean isStringEmpty(String s) {
        return s == null || s.isEmpty();
    }

    /** A short message in the middle of the screen. */
    public static void toastCenterRoundRectMsg(Context context, String msg) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        // Offsets of 0, 0 keep the toast exactly centred.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
