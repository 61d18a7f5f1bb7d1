package com.nordetix.selfiecamera.adapter;

/**
 * Called on a long click; position is the row's adapter position.
 */
public interface OnItemCollectListener {

	void onItemCollect(int position, BaseRecyclerAdapter adapter);

}
