package com.nordetix.selfiecamera.util;

/**
 * The rotation that keeps previews upright while the activity stays in portrait.
 */
public class RotationHelper {
	private static float rotation;

	/**
	 * Minus the screen orientation, in degrees.
	 */
	public static float getRotation() {
		return rotation;
	}

	public static void setScreenOrientation(int screenOrientation) {
		rotation = -screenOrientation;
	}

}
