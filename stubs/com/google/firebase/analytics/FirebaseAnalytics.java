// Stand-in for the Firebase SDK's FirebaseAnalytics: own code written from this project's calls; nothing is sent.
package com.google.firebase.analytics;

import android.content.Context;
import android.util.Log;

public class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            Log.i("FirebaseAnalytics", "getInstance: events are not sent anywhere");
            instance = new FirebaseAnalytics();
        }
        return instance;
    }
}
