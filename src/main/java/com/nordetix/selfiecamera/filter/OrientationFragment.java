/*
 * Turns OrientationEventListener readings into one of four screen orientations while the fragment
 * is resumed, and passes each change to onScreenOrientationChanged.
 */
package com.nordetix.selfiecamera.filter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.OrientationEventListener;

import com.nordetix.selfiecamera.util.RotationHelper;

/**
 * Follows the device orientation, rounded to 0, 90, 180 or 270, while resumed, and calls
 * onScreenOrientationChanged when it changes.
 */
public class OrientationFragment extends Fragment {
	private OrientationEventListener orientationListener;
	/**
	 * -1 matches no rounded value, so the first known reading is always reported.
	 */
	private int screenOrientation = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		orientationListener = new OrientationEventListener(getActivity()) {
			@Override
			public void onOrientationChanged(int orientation) {
				if (orientation == ORIENTATION_UNKNOWN) {
					return;
				}
				// Rounds to the nearest multiple of 90 and wraps 360 to 0: 44 gives 0, 45 gives
				// 90, and 350 gives 360 % 360 = 0.
				int rounded = (orientation + 45) / 90 * 90 % 360;
				if (rounded != screenOrientation) {
					screenOrientation = rounded;
					onScreenOrientationChanged(rounded);
				}
			}
		};
	}

	@Override
	public void onResume() {
		super.onResume();
		// Enabled only between onResume and onPause.
		orientationListener.enable();
	}

	@Override
	public void onPause() {
		super.onPause();
		orientationListener.disable();
	}

	/**
	 * Stores the new orientation in RotationHelper.
	 */
	public void onScreenOrientationChanged(int screenOrientation) {
		RotationHelper.setScreenOrientation(screenOrientation);
	}

}
