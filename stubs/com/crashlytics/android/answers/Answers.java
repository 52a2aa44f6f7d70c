// Stand-in for the Answers SDK's Answers: own code written from this project's calls; events are only logged.
package com.crashlytics.android.answers;

import android.util.Log;

public class Answers {

    private static final Answers INSTANCE = new Answers();

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logCustom(CustomEvent event) {
        Log.i("Answers", "logCustom " + event.name + " " + event.attributes);
    }
}
