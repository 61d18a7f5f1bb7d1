/*
 * Animates a view's rotation to the current RotationHelper angle over 300 ms, instead of setting
 * it at once.
 */
package com.nordetix.selfiecamera.util;

import android.view.View;

/**
 * Turns a view to RotationHelper.getRotation().
 */
public class ViewRotator {

	public static void rotate(View view) {
		view.animate().rotation(RotationHelper.getRotation()).setDuration(300).start();
	}

}
