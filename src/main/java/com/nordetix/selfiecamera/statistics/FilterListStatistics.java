package com.nordetix.selfiecamera.statistics;

import android.util.Log;

/**
 * Events of the filter menu. The analytics service is not part of this build, so they are logged.
 */
public class FilterListStatistics {

	public static void logFilterSelected(String name) {
		Log.i("FilterListStatistics", "filter selected: " + name);
	}

}
