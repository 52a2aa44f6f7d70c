// Stand-in for the Pollfish SDK's PollFish: own code written from this project's calls; no survey is shown.
package com.pollfish.main;

import android.util.Log;

public class PollFish {

    public static void show() {
        Log.i("PollFish", "show: no survey service here");
    }
}
