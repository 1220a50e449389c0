/*
 * Stand-in for an ad network's rewarded video. No ad is fetched or played: a plain dialog asks
 * whether the video was watched (Watched) or closed before the end (Close).
 */
package com.adnet;

import android.app.Activity;
import android.app.AlertDialog;

public class RewardedVideoAd {

    public interface Listener {
        void onRewarded();

        void onClosed();
    }

    public static void show(Activity activity, Listener listener) {
        new AlertDialog.Builder(activity)
                .setTitle("Rewarded video")
                .setCancelable(false)
                .setPositiveButton("Watched", (dialog, which) -> listener.onRewarded())
                .setNegativeButton("Close", (dialog, which) -> listener.onClosed())
                .show();
    }
}
