// Stand-in for the MoPub SDK's NativeAd: own code written from this project's calls; no ad is shown.
package com.mopub.nativeads;

public class NativeAd {

    public void unregisterView() {
    }
}
