/*
 * Turns off row animation for the current FilterAdapter as soon as the filter list's scroll state
 * changes, so rows bound while scrolling appear without the entry animation.
 */
package com.nordetix.selfiecamera.filter;

import android.support.v7.widget.RecyclerView;

class FilterScrollListener extends RecyclerView.OnScrollListener {

	final FilterListFragment fragment;

	FilterScrollListener(FilterListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		super.onScrollStateChanged(recyclerView, newState);
		((FilterAdapter)fragment.filterList.getAdapter()).setAnimationEnabled(false);
	}

}
