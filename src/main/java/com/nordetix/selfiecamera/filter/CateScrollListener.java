/*
 * Turns off row animation for the current CateAdapter as soon as the filter list's scroll state
 * changes, so rows bound while scrolling appear without the entry animation.
 */
package com.nordetix.selfiecamera.filter;

import android.support.v7.widget.RecyclerView;

class CateScrollListener extends RecyclerView.OnScrollListener {

	final CateListFragment fragment;

	CateScrollListener(CateListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		super.onScrollStateChanged(recyclerView, newState);
		((CateAdapter)fragment.filterList.getAdapter()).setAnimationEnabled(false);
	}

}
