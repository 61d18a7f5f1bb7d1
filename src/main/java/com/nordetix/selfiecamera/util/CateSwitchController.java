package com.nordetix.selfiecamera.util;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Switches the panel between its category row and its filter row with the back button, and
 * slides rows in.
 */
public class CateSwitchController {
	private final View backButton;
	private final RecyclerView cateList;
	private final RecyclerView filterList;

	public CateSwitchController(View backButton, RecyclerView cateList, RecyclerView filterList) {
		this.backButton = backButton;
		this.cateList = cateList;
		this.filterList = filterList;
	}

	/**
	 * Position is that of the category clicked in the category row.
	 */
	public void showFilters(int position) {
		filterList.setVisibility(View.VISIBLE);
		backButton.setVisibility(View.VISIBLE);
		cateList.setVisibility(View.GONE);
	}

	public void showCategories() {
		cateList.setVisibility(View.VISIBLE);
		filterList.setVisibility(View.GONE);
		backButton.setVisibility(View.GONE);
	}

	/**
	 * Slides the row in from the right, later the further it stands.
	 */
	public void animateItem(RecyclerView.ViewHolder holder, int position) {
		View view = holder.itemView;
		view.setTranslationX(filterList.getWidth() / 4f);
		view.animate().translationX(0).setStartDelay(position * 30L).setDuration(200).start();
	}

}
