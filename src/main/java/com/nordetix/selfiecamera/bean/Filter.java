package com.nordetix.selfiecamera.bean;

import android.content.Context;

/**
 * One filter of the data file. Its name is the string "filter_<id>" and its preview the drawable
 * of the same name.
 */
public class Filter {
	private final int id;
	private final int color;
	private final boolean download;

	Filter(int id, int color, boolean download) {
		this.id = id;
		this.color = color;
		this.download = download;
	}

	public int getId() {
		return id;
	}

	public String getName(Context context) {
		return context.getString(FilterHelper.getResId(context, "string", "filter_" + id));
	}

	public int getPreviewResId(Context context) {
		return FilterHelper.getResId(context, "drawable", "filter_" + id);
	}

	/**
	 * Label colour, as ARGB.
	 */
	public int getColor() {
		return color;
	}

	/**
	 * True for a filter whose data is fetched from the filter server on first use.
	 */
	public boolean isDownload() {
		return download;
	}

}
