package com.nordetix.selfiecamera;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.popcamera.www.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's settings in the default SharedPreferences; init must run before any other call.
 */
public class AppSettings {
	private static Context context;
	private static SharedPreferences preferences;

	public static void init(Context context) {
		AppSettings.context = context.getApplicationContext();
		preferences = PreferenceManager.getDefaultSharedPreferences(AppSettings.context);
	}

	/**
	 * A new list each call, in the order the filters were collected.
	 */
	public static List<Integer> getCollectedFilterIds() {
		List<Integer> ids = new ArrayList<Integer>();
		for (String id : TextUtils.split(preferences.getString("collected_filter_ids", ""), ",")) {
			ids.add(Integer.valueOf(id));
		}
		return ids;
	}

	public static void setCollectedFilterIds(List<Integer> ids) {
		preferences.edit().putString("collected_filter_ids", TextUtils.join(",", ids)).apply();
	}

	/**
	 * Base address of the filter data; a filter's id is appended to it.
	 */
	public static String getFilterServer() {
		return preferences.getString("filter_server", context.getString(R.string.filter_server));
	}

}
