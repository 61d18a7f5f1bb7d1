package com.nordetix.selfiecamera.adapter;

/**
 * Position is the clicked row's adapter position.
 */
public interface OnItemClickListener {

	void onItemClick(int position, BaseRecyclerAdapter adapter);

}
