/*
 * Feeds a horizontal list of one category's filters, with a fixed back item at row 0 and the
 * filters at rows 1 to n. Each bind fills a filter row with its rotated preview, its name on a
 * background of the filter's color, a lock icon and a checked-state drawable. While animation is
 * still enabled, a bind also asks the owning fragment's controller to animate the row. The filter
 * list's scroll listener turns animation off, and the fragment builds a fresh adapter for each
 * category, which starts with animation on again.
 */
package com.nordetix.selfiecamera.filter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.popcamera.www.R;
import com.nordetix.selfiecamera.adapter.BaseRecyclerAdapter;
import com.nordetix.selfiecamera.adapter.BaseViewHolder;
import com.nordetix.selfiecamera.bean.Filter;
import com.nordetix.selfiecamera.bean.FilterHelper;
import com.nordetix.selfiecamera.util.RotationHelper;
import com.nordetix.selfiecamera.widget.DrawableFactory;

import java.util.ArrayList;
import java.util.List;

class CateAdapter extends BaseRecyclerAdapter {
	/**
	 * A private copy of the caller's list, filled in the constructor, so later changes to that
	 * list do not reach this adapter.
	 */
	private List<Filter> filters;
	private Context context;
	private LayoutInflater inflater;
	private final int typeBack = 1;
	private final int typeFilter = 2;
	/**
	 * Starts true, and nothing in this class sets it back once the scroll listener has turned it
	 * off.
	 */
	private boolean animationEnabled=true;
	final CateListFragment fragment;

	@Override
	public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createItemHolder(parent, viewType);
	}

	/**
	 * Takes a filter index, not an adapter row; callers pass the row minus 1 because of the back
	 * item.
	 */
	@Override
	public Object getItem(int position) {
		return getFilter(position);
	}

	public CateAdapter(CateListFragment fragment, Context context, RecyclerView recyclerView, List list) {
		super(recyclerView);
		this.fragment = fragment;
		this.filters = new ArrayList<Filter>();
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.filters.addAll(list);
	}
	
	public Filter getFilter(int position) {
		return this.filters.get(position);
	}

	/**
	 * Only two types are produced: row 0 is always the back item and every other row is a filter.
	 */
	@Override
	public int getItemViewType(int position) {
		return position == 0 ? typeBack : typeFilter;
	}

	/**
	 * One more than the filter count for the back item, so an empty list gives 1 and shows only
	 * the back row.
	 */
	@Override
	public int getItemCount() {
		return filters.size() + 1;
	}

	@Override
	public void onBindViewHolder(BaseViewHolder holder, int position) {
		super.onBindViewHolder(holder, position);
		if (getItemViewType(position) == typeFilter) {
			// Adapter row 1 is filter 0, so the back item's offset is removed here.
			Filter filter = getFilter(position - 1);
			CateViewHolder filterHolder = (CateViewHolder) holder;
			// Set on every bind so recycled rows pick up the current rotation.
			filterHolder.previewContainer.setRotation(RotationHelper.getRotation());
			filterHolder.previewImage.setImageResource(filter.getPreviewResId(context));
			filterHolder.nameText.setText(filter.getName(context));
			filterHolder.nameText.setBackgroundDrawable(DrawableFactory.createRoundRect(0x00000000,
					6, 0,
					filter.getColor()));
			filterHolder.checkedIcon.setImageDrawable(createCheckedBackground(filter.getColor()));
			// Read at bind time, so a change in lock state shows once refreshFilters triggers a
			// rebind.
			filterHolder.lockIcon.setVisibility(FilterHelper.isLocked(filter)? View.VISIBLE:View.INVISIBLE);
			if(animationEnabled){
				fragment.controller.animateItem(holder, position);
			}
		} else if (getItemViewType(position) == typeBack) {
			// The back row's view is disabled each time it binds.
			holder.getItemView().setEnabled(false);
		}
	}

	/**
	 * Builds a two-state drawable for the checked icon: a transparent one for the first state set,
	 * and a bordered round rect in the darkened filter color for the activated-plus-selected set.
	 * Border width and corner radius come from dimension resources.
	 */
	private Drawable createCheckedBackground(int color) {
		color = darkenColor(color);
		Drawable uncheckedDrawable = DrawableFactory.createColorDrawable(Color.TRANSPARENT);
		Drawable checkedDrawable = DrawableFactory.createRoundRect(
				fragment.getResources().getDimensionPixelSize(
						R.dimen.filter_preview_checked_boarder_width), fragment
						.getResources().getDimensionPixelSize(
								R.dimen.filter_preview_corner_radius), color,
				Color.TRANSPARENT);
		return DrawableFactory.createStateList(
				new int[][] { new int[] { android.R.attr.state_empty },
						new int[] { android.R.attr.state_activated,
								android.R.attr.state_selected } },
				new Drawable[] { uncheckedDrawable, checkedDrawable });
	}

	/**
	 * Lowers alpha, red, green and blue by 30 each and floors each at 0, so the result is darker
	 * and more transparent. Example: 0xFF3C1E0A gives alpha 225, red 30, green 0, and blue 0 (10
	 * minus 30, clamped).
	 */
	private int darkenColor(int color) {
		int r = Color.red(color);
		int g = Color.green(color);
		int b = Color.blue(color);
		int a = Color.alpha(color);
		int dd = 30;
		r -= dd;
		if (r < 0)
			r = 0;
		else if (r > 255)
			r = 255;
		g -= dd;
		if (g < 0)
			g = 0;
		else if (g > 255)
			g = 255;
		b -= dd;
		if (b < 0)
			b = 0;
		else if (b > 255)
			b = 255;
		a -= dd;
		if (a < 0)
			a = 0;
		else if (a > 255)
			a = 255;
		return Color.argb(a, r, g, b);
	}
	
	public void setAnimationEnabled(boolean animationEnabled) {
		this.animationEnabled = animationEnabled;
	}

	/**
	 * Returns null for any other view type; getItemViewType only yields typeBack or typeFilter.
	 */
	public BaseViewHolder createItemHolder(ViewGroup parent, int viewType) {
		BaseViewHolder holder = null;
		if (viewType == typeFilter) {
			View view = inflater.inflate(R.layout.listitem_filters_list,
					parent, false);
			// Filter rows get a CateViewHolder tied to this adapter, while the back row only needs
			// the plain holder.
			holder = new CateViewHolder(this, view);
		} else if (viewType == typeBack) {
			View view = inflater.inflate(R.layout.item_list_back, parent,
					false);
			holder = new BaseViewHolder(view);
		}
		return holder;
	}

}
