/*
 * Consumes every touch that reaches the category panel's root view by returning true, so the touch
 * is not passed on to views beneath it.
 */
package com.nordetix.selfiecamera.filter;

import android.view.MotionEvent;
import android.view.View;

class CateTouchListener implements View.OnTouchListener {

	final CateListFragment fragment;

	CateTouchListener(CateListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}

}
