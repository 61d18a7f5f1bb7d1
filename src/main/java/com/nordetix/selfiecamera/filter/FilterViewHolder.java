/*
 * Holds the child views of one filter row, looked up by id once when the row is inflated.
 * FilterAdapter then sets the name, preview, rotation, collected marker, lock and checked drawable
 * on each bind without searching again. It also keeps the adapter that created it.
 */
package com.nordetix.selfiecamera.filter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.popcamera.www.R;
import com.nordetix.selfiecamera.adapter.BaseViewHolder;

class FilterViewHolder extends BaseViewHolder {
	TextView nameText;
	ImageView previewImage;
	ImageView collectedIcon;
	ImageView checkedIcon;
	ImageView lockIcon;
	ViewGroup previewContainer;
	final FilterAdapter adapter;

	public FilterViewHolder(FilterAdapter adapter, View v) {
		super(v);
		this.adapter = adapter;
		nameText = (TextView) v.findViewById(R.id.tv_name);
		checkedIcon = (ImageView) v.findViewById(R.id.iv_checked_state);
		previewImage = (ImageView) v.findViewById(R.id.iv_preview);
		collectedIcon = (ImageView) v.findViewById(R.id.iv_collected);
		previewContainer = (ViewGroup) v.findViewById(R.id.rela_preview);
		lockIcon = (ImageView) v.findViewById(R.id.ic_locked);
	}

}
