package com.nordetix.selfiecamera.filter;

/**
 * Implemented by the host of FilterListFragment.
 */
public interface FilterMenuCallback {

	void onMenuBack(int menu);

}
