package com.us.mystery.wheel.challenge;

import android.content.Context;
import android.content.Intent;

import com.parse.ParseAnalytics;
import com.parse.ParsePushBroadcastReceiver;

import java.util.HashMap;
import java.util.Map;

public class MyReceiver extends ParsePushBroadcastReceiver {

	@Override
	public void onPushOpen(Context context, Intent intent) {
		// Logs that the app was opened from a push, then logs a CustomPushOpen event. Both calls
		// run in the background.
		ParseAnalytics.trackAppOpenedInBackground(intent);
		
		Map<String, String> dimensions = new HashMap<String, String>();
		dimensions.put("AppIsOpen",  "Open");
		ParseAnalytics.trackEventInBackground("CustomPushOpen", dimensions);

	}

}
