// Stand-in for the MoPub SDK's MoPubInterstitial: own code written from this project's calls; no ad can be had.
package com.mopub.mobileads;

import android.app.Activity;
import android.util.Log;

public class MoPubInterstitial {

    public interface InterstitialAdListener {
        void onInterstitialFailed(MoPubInterstitial interstitial);

        void onInterstitialDismissed(MoPubInterstitial interstitial);
    }

    private final String adUnitId;
    private InterstitialAdListener listener;

    public MoPubInterstitial(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /** Reports the failure at once: there is no ad service. */
    public void load() {
        Log.i("MoPubInterstitial", "load " + adUnitId + ": no ad service here");
        if (listener != null) {
            listener.onInterstitialFailed(this);
        }
    }

    public boolean show() {
        return false;
    }
}
