/*
 * Adapts a list of categories to rows of listitem_filters_list, with one optional manager entry in
 * front. BaseRecyclerAdapter sets the checked state and click listeners, and this class then fills
 * in the preview image and the name. The offset, 0 or 1, is applied the same way when counting
 * rows, looking items up and binding them.
 */
package com.nordetix.selfiecamera.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.popcamera.www.R;
import com.nordetix.selfiecamera.bean.CateManager;
import com.nordetix.selfiecamera.bean.Category;
import com.nordetix.selfiecamera.util.RotationHelper;

import java.util.List;

/**
 * Category row. With a category manager, position 0 is the manager entry and position p shows
 * categories[p-1]; without one, position p shows categories[p]. The list is the caller's own, not
 * a copy.
 */
public class CategoryAdapter extends BaseRecyclerAdapter {
	private final List<Category> categories;
	private final int offset;

	public CategoryAdapter(RecyclerView recyclerView, List<Category> categories) {
		this(recyclerView, categories, null);
	}

	public CategoryAdapter(RecyclerView recyclerView, List<Category> categories, CateManager cateManager) {
		super(recyclerView);
		this.categories = categories;
		// Only whether a manager was passed is kept, not the manager itself. With a manager and
		// three categories, getItemCount is 4 and position 2 shows categories[1].
		this.offset = cateManager == null ? 0 : 1;
	}

	@Override
	public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_filters_list, parent, false));
	}

	@Override
	public int getItemCount() {
		return categories.size() + offset;
	}

	/**
	 * Takes an adapter position.
	 */
	@Override
	public Object getItem(int position) {
		// The manager entry's position 0 must not be passed when the offset is 1, because it maps
		// to index -1.
		return categories.get(position - offset);
	}

	@Override
	public void onBindViewHolder(BaseViewHolder holder, int position) {
		// The superclass runs first, so a recycled view gets its checked state and listeners
		// before its contents change.
		super.onBindViewHolder(holder, position);
		View view = holder.getItemView();
		Context context = view.getContext();
		ImageView previewImage = (ImageView) view.findViewById(R.id.iv_preview);
		TextView nameText = (TextView) view.findViewById(R.id.tv_name);
		// The angle is read only at bind time, so only rows bound after an orientation change take
		// it up here.
		previewImage.setRotation(RotationHelper.getRotation());
		if (position < offset) {
			previewImage.setImageResource(R.drawable.ic_manage_categories);
			nameText.setText(R.string.manage_categories);
		} else {
			Category cate = categories.get(position - offset);
			previewImage.setImageResource(cate.getPreviewResId(context));
			nameText.setText(cate.getName(context));
		}
	}

}
