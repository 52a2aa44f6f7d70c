// Stand-in for the MoPub SDK's MoPubRewardedVideos: own code written from this project's calls; no video loads, no reward is granted.
package com.mopub.mobileads;

import android.util.Log;

public class MoPubRewardedVideos {

    private static MoPubRewardedVideoListener listener;

    public static void setRewardedVideoListener(MoPubRewardedVideoListener rewardedVideoListener) {
        listener = rewardedVideoListener;
    }

    /** Reports the failure at once: there is no ad service. */
    public static void loadRewardedVideo(String adUnitId) {
        Log.i("MoPubRewardedVideos", "loadRewardedVideo " + adUnitId + ": no ad service here");
        if (listener != null) {
            listener.onRewardedVideoLoadFailure(adUnitId);
        }
    }
}
