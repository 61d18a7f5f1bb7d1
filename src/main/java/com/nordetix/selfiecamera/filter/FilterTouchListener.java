/*
 * Consumes every touch that reaches the filter menu's root view by returning true, so the touch is
 * not passed on to views beneath it.
 */
package com.nordetix.selfiecamera.filter;

import android.view.MotionEvent;
import android.view.View;

class FilterTouchListener implements View.OnTouchListener {

	final FilterListFragment fragment;

	FilterTouchListener(FilterListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}

}
