package com.nordetix.selfiecamera.bean;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.popcamera.www.R;

import java.util.List;

/**
 * The category manager: a dialog listing the categories, where choosing one downloads its locked
 * filters.
 */
public class CateManager {
	private CharSequence title;
	private List<Category> categories;
	private DialogInterface.OnClickListener listener;

	/**
	 * Each null keeps its default: the title manage_categories, the picker categories, and the
	 * download of the chosen category's locked filters.
	 */
	public void setup(CharSequence title, List<Category> categories, DialogInterface.OnClickListener listener) {
		if (title != null) {
			this.title = title;
		}
		if (categories != null) {
			this.categories = categories;
		}
		if (listener != null) {
			this.listener = listener;
		}
	}

	public void open(Context context) {
		final List<Category> cates = categories != null ? categories : FilterHelper.getPickerCategories();
		CharSequence[] names = new CharSequence[cates.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = cates.get(i).getName(context);
		}
		DialogInterface.OnClickListener onClick = listener != null ? listener : new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Category cate = cates.get(which);
				for (Filter filter : cate.getFilters()) {
					if (FilterHelper.isLocked(filter)) {
						FilterHelper.selectFilter(filter, cate);
					}
				}
			}
		};
		new AlertDialog.Builder(context)
				.setTitle(title != null ? title : context.getString(R.string.manage_categories))
				.setItems(names, onClick).show();
	}

}
