package com.nordetix.selfiecamera.bean;

import android.content.Context;

import java.util.List;

/**
 * A group of filters. Its name is the string "category_<id>" and its preview the drawable of the
 * same name; id 0 is the collected category.
 */
public class Category {
	private final int id;
	private final List<Filter> filters;

	Category(int id, List<Filter> filters) {
		this.id = id;
		this.filters = filters;
	}

	/**
	 * The category's own list, not a copy.
	 */
	public List<Filter> getFilters() {
		return filters;
	}

	public String getName(Context context) {
		return context.getString(FilterHelper.getResId(context, "string", "category_" + id));
	}

	public int getPreviewResId(Context context) {
		return FilterHelper.getResId(context, "drawable", "category_" + id);
	}

}
