package com.nordetix.selfiecamera.filter;

import com.nordetix.selfiecamera.bean.Filter;

/**
 * Implemented by the host of CateListFragment, which reports the chosen filter here.
 */
public interface CateMenuCallback {

	void onFilterSelected(Filter filter);

	void onMenuBack(int menu);

}
