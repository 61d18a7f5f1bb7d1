package com.nordetix.selfiecamera.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a toast of a string resource.
 */
public class ToastUtils {

	public static void show(Context context, int resId, int duration) {
		Toast.makeText(context, resId, duration).show();
	}

}
