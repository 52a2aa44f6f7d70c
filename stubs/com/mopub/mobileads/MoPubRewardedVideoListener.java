// Stand-in for the MoPub SDK's MoPubRewardedVideoListener: own code written from this project's calls.
package com.mopub.mobileads;

public interface MoPubRewardedVideoListener {
    void onRewardedVideoLoadFailure(String adUnitId);

    void onRewardedVideoClosed(String adUnitId);
}
