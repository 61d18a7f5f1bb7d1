package com.nordetix.selfiecamera.filter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.popcamera.www.R;
import com.nordetix.selfiecamera.adapter.BaseViewHolder;

/**
 * Caches the children of listitem_filters_list once per row of CateAdapter; the picker does not
 * collect, so there is no collected icon.
 */
class CateViewHolder extends BaseViewHolder {
	TextView nameText;
	ImageView previewImage;
	ImageView checkedIcon;
	ImageView lockIcon;
	ViewGroup previewContainer;
	final CateAdapter adapter;

	public CateViewHolder(CateAdapter adapter, View v) {
		super(v);
		this.adapter = adapter;
		nameText = (TextView) v.findViewById(R.id.tv_name);
		checkedIcon = (ImageView) v.findViewById(R.id.iv_checked_state);
		previewImage = (ImageView) v.findViewById(R.id.iv_preview);
		previewContainer = (ViewGroup) v.findViewById(R.id.rela_preview);
		lockIcon = (ImageView) v.findViewById(R.id.ic_locked);
	}

}
