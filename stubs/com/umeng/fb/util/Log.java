/*
 * Stand-in for the Log class of the Umeng feedback SDK, which no reachable registry serves: it
 * hands on to android.util.Log.
 */
package com.umeng.fb.util;

public class Log {

	public static void e(String tag, String msg) {
		android.util.Log.e(tag, msg);
	}

}
