package com.nordetix.selfiecamera.statistics;

import android.util.Log;

/**
 * Events of the filter picker. The analytics service is not part of this build, so they are logged.
 */
public class CateListStatistics {

	public static void logFilterSelected(String name) {
		Log.i("CateListStatistics", "filter selected: " + name);
	}

}
