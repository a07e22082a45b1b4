package com.evsalin.sdk.lib.and;

import android.util.Log;

import org.json.JSONObject;

public class EvsalinUtil {

	private static final String TAG = "Evsalin";

	public static void logMessage(String tag, int level, String message) {
		Log.println(level, tag == null ? TAG : tag, message);
	}

	// The key's value as text, "" when the key is absent
	public static String getJSONValue(JSONObject json, String key) {
		return json.optString(key, "");
	}
}
