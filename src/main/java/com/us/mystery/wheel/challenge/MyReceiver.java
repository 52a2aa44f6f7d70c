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
		// The parent logs that the app was opened from a push and opens the app; then a
		// CustomPushOpen event is logged. Both logs run in the background.
		super.onPushOpen(context, intent);
		
		Map<String, String> dimensions = new HashMap<String, String>();
		dimensions.put("AppIsOpen",  "Open");
		ParseAnalytics.trackEventInBackground("CustomPushOpen", dimensions);

	}

}
