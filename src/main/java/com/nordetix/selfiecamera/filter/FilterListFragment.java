/*
 * Drives the filter menu: a category list and, once a category is picked, that category's filters
 * with collect markers and a checked filter. Category row 0 opens the category manager; any other
 * row builds a new FilterAdapter, records currentCate and has backController switch to the
 * filters. Collecting or uncollecting a filter updates FilterHelper, the shared collectedIds list
 * read by the adapter, the row's marker, and the collected category's slot in the category list. A
 * download listener, registered in onViewCreated and removed in onDestroyView, checks and scrolls
 * to a downloaded filter while a category is shown.
 */
package com.nordetix.selfiecamera.filter;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Toast;

import com.popcamera.www.R;
import com.nordetix.selfiecamera.AppSettings;
import com.nordetix.selfiecamera.adapter.BaseRecyclerAdapter;
import com.nordetix.selfiecamera.adapter.CategoryAdapter;
import com.nordetix.selfiecamera.adapter.OnItemClickListener;
import com.nordetix.selfiecamera.adapter.OnItemCollectListener;
import com.nordetix.selfiecamera.bean.CateManager;
import com.nordetix.selfiecamera.bean.CateManagerProvider;
import com.nordetix.selfiecamera.bean.Category;
import com.nordetix.selfiecamera.bean.Filter;
import com.nordetix.selfiecamera.bean.FilterDownloadListener;
import com.nordetix.selfiecamera.bean.FilterHelper;
import com.nordetix.selfiecamera.statistics.FilterListStatistics;
import com.nordetix.selfiecamera.util.CateSwitchController;
import com.nordetix.selfiecamera.util.ToastUtils;
import com.nordetix.selfiecamera.util.ViewRotator;
import com.umeng.fb.util.Log;

import java.util.ArrayList;
import java.util.List;

public class FilterListFragment extends OrientationFragment implements View.OnClickListener, OnItemClickListener, OnItemCollectListener, FilterDownloadListener {
	private LinearLayoutManager filterLayoutManager;
	private RecyclerView cateList;
	RecyclerView filterList;
	private FilterMenuCallback callback;
	/**
	 * Value for showCategoryAt meaning there is no row to check or scroll to.
	 */
	private final int emptyPosition = -1;
	/**
	 * Null while the category list is showing, and downloads are ignored during that time.
	 */
	private Category currentCate;
	private CateManager cateManager;
	/**
	 * Replaced in onCreate by the stored list; FilterAdapter reads it on every bind.
	 */
	List<Integer> collectedIds = new ArrayList<Integer>();
	private View collectedAttentionView;
	private RecyclerView.OnScrollListener scrollListener = new FilterScrollListener(this);
	/**
	 * Shared with FilterAdapter, which uses it to animate rows as they bind.
	 */
	CateSwitchController backController;

	public static Fragment newInstance(){
		return new FilterListFragment();
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if(activity instanceof FilterMenuCallback){
			callback = (FilterMenuCallback) activity;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Loaded each time the fragment is created, so the markers match the stored collection.
		collectedIds = AppSettings.getCollectedFilterIds();
		cateManager = CateManagerProvider.getInstance().getManager(getActivity(), 0);
	}
	
	@Override
	public void onScreenOrientationChanged(int screenOrientation) {
		super.onScreenOrientationChanged(screenOrientation);
		// Only rows currently attached are rotated; rows bound later get their rotation in
		// FilterAdapter.
		if (filterList != null && filterList.getVisibility() == View.VISIBLE) {
			Log.e(getTag(), "screen orientation changed and need controll");
			int childCount = filterList.getChildCount();
			for (int i = 0; i < childCount; i++) {
				// Filter rows keep their preview in rela_preview, and the back row has none, so
				// the null check skips it.
				View relaPreview = filterList.getChildAt(i).findViewById(R.id.rela_preview);
				if (relaPreview != null) {
					ViewRotator.rotate(relaPreview);
				}
			}
		}
		
		if (cateList != null && cateList.getVisibility() == View.VISIBLE) {
			Log.e(getTag(), "screen orientation changed and need controll");
			int childCount = cateList.getChildCount();
			for (int i = 0; i < childCount; i++) {
				// The same applies to the preview icons of category rows.
				View previewIconView = cateList.getChildAt(i).findViewById(R.id.iv_preview);
				if (previewIconView != null) {
					ViewRotator.rotate(previewIconView);
				}
			}
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_filter_list, container, false);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		view.setOnTouchListener(new FilterTouchListener(this));
		initViews(view);
		// Paired with the removal in onDestroyView, so a destroyed view receives no download
		// events.
		FilterHelper.addDownloadListener(this);
	}
	
	private void initViews(View view){
		ImageButton backButton = (ImageButton) view.findViewById(R.id.ib_back_cate);
		backButton.setOnClickListener(this);
		collectedAttentionView = view.findViewById(R.id.iv_filter_collected_attention);
		filterList = (RecyclerView) view.findViewById(R.id.rcv_filters);
		filterLayoutManager = new LinearLayoutManager(getActivity());
		filterLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		filterList.setLayoutManager(filterLayoutManager);
		filterList.setOnScrollListener(scrollListener);
		view.findViewById(R.id.ib_menu_back).setOnClickListener(this);
		cateList = (RecyclerView) view.findViewById(R.id.rcv_cates);
		LinearLayoutManager manager = new LinearLayoutManager(getActivity());
		manager.setOrientation(LinearLayoutManager.HORIZONTAL);
		cateList.setLayoutManager(manager);
		// Set up before the category adapter that is given the manager.
		cateManager.setup(null, null, null);
		CategoryAdapter cateAdapter = new CategoryAdapter(cateList, FilterHelper.getCategories(),cateManager);
		cateAdapter.setOnItemClickListener(this);
		cateList.setAdapter(cateAdapter);
		backController = new CateSwitchController(backButton, cateList, filterList);
	}

	@Override
	public void onItemCollect(int position, BaseRecyclerAdapter adapter) {
		// The row minus one, because of the back item.
		Filter filter = (Filter) adapter.getItem(position-1);
		// The first branch removes the filter, the last one adds it.
		boolean notCollected = !FilterHelper.isCollected(filter);
		if(!notCollected){
			FilterHelper.uncollect(getActivity(), filter);
			collectedIds.remove(Integer.valueOf(filter.getId()));
			setCollectedVisible(position, false);
			// Only when the collected category itself is on screen is the whole list rebound after
			// the removal.
			if(FilterHelper.isCollectedCategory(currentCate)){
				adapter.notifyDataSetChanged();
			}
		}else if(FilterHelper.getCollectedCount() >= 20){
			ToastUtils.show(getActivity(), R.string.max_collection, Toast.LENGTH_SHORT);
		}else{
			setCollectedVisible(position, true);
			FilterHelper.collect(getActivity(), filter);
			// Kept in step with FilterHelper so later rebinds still show the marker.
			collectedIds.add(filter.getId());
		}
		// Position 1 of the category row (after the manager entry) is updated only when the
		// collected set goes from empty to one, or back to empty.
		int collectedCount = FilterHelper.getCollectedCount();
		// Example: collecting the first filter takes the count from 0 to 1 and inserts the
		// collected category, while uncollecting the last filter takes it from 1 to 0 and removes
		// it.
		if(notCollected && collectedCount == 1){
			cateList.getAdapter().notifyItemInserted(1);
		}else if(!notCollected && collectedCount == 0){
			cateList.getAdapter().notifyItemRemoved(1);
			// The collected category is now empty, so if it is on screen the view goes back to the
			// category list.
			if(FilterHelper.isCollectedCategory(currentCate)){
				clearCurrentCate();
			}
		}
	}
	
	/**
	 * The controller switches views first, then currentCate is cleared so later downloads are
	 * ignored.
	 */
	private void clearCurrentCate(){
		backController.showCategories();
		currentCate = null;
	}
	
	/**
	 * The row at position must be laid out, because its holder is used directly. Hiding uses GONE
	 * with no animation, while showing plays filter_collected_animator on the marker.
	 */
	private void setCollectedVisible(int position, boolean visible){
		FilterViewHolder holder = (FilterViewHolder) filterList.findViewHolderForAdapterPosition(position);
		holder.collectedIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
		if(visible){
			Animator anim = AnimatorInflater.loadAnimator(getActivity(), R.animator.filter_collected_animator);
			anim.setTarget(holder.collectedIcon);
			anim.start();
		}
	}

	@Override
	public void onItemClick(int position, BaseRecyclerAdapter adapter) {
		if(adapter instanceof FilterAdapter){
			if(getActivity() != null){
				// The row minus one, because of the back item.
				Filter filter = (Filter) adapter.getItem(position - 1);
				// The current category is passed along with the chosen filter.
				FilterHelper.selectFilter(filter, currentCate);
				FilterListStatistics.logFilterSelected(filter.getName(getActivity()));
			}
		}else{
			// Category row 0 opens the category manager instead of showing a category.
			if(position != 0){
				showCategory((Category) adapter.getItem(position));
				backController.showFilters(position);
			}else{
				cateManager.open(getActivity());
			}
		}
	}
	
	private void showCategory(Category cate) {
		showCategoryAt(cate, emptyPosition);
	}
	
	/**
	 * pos is an adapter row already shifted by one for the back item, or emptyPosition. The check
	 * and the scroll are set before the adapter is attached, and currentCate is updated last.
	 */
	private void showCategoryAt(Category cate,int pos) {
		FilterAdapter filterAdapter = new FilterAdapter(this, getActivity(), filterList, cate.getFilters());
		filterAdapter.setOnItemClickListener(this);
		filterAdapter.setOnItemCollectListener(this);
		if(pos != emptyPosition){
			filterAdapter.setItemChecked(pos, true);
			filterList.scrollToPosition(pos);
		}
		filterList.setAdapter(filterAdapter);
		currentCate = cate;
	}

	@Override
	public void onFilterDownloaded(boolean downloaded, Filter filter, Category cate) {
		// Does nothing while the category list is showing.
		if(currentCate!=null){
			((FilterAdapter)filterList.getAdapter()).setAnimationEnabled(false);
			// Example: a filter at index 2 of the current category is row 3, so row 3 is checked
			// and scrolled to.
			int position = indexOfFilter(currentCate, filter);
			if(position != -1){
				((BaseRecyclerAdapter)filterList.getAdapter()).setItemChecked(position+1, true);
				filterList.scrollToPosition(position+1);
			}else{
				// If the filter is not in the current category, the collected category replaces it
				// on screen, with the filter's row checked if it is there and no row checked if it
				// is not.
				Category collected = FilterHelper.getCollectedCategory();
				int index = indexOfFilter(collected, filter);
				showCategoryAt(collected, index != -1 ? index+1 : emptyPosition);
			}
		}
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		FilterHelper.removeDownloadListener(this);
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == R.id.ib_menu_back){
			if(callback != null){
				callback.onMenuBack(0);
			}
		}else if(id == R.id.ib_back_cate){
			// Goes back to the category list, the same way as when the collected category becomes
			// empty.
			clearCurrentCate();
		}
	}
	
	/**
	 * Rebinds the current filter adapter's rows so bind-time state is shown again; does nothing if
	 * there is no view or no adapter yet.
	 */
	public void refreshFilters(){
		if(filterList!=null){
			RecyclerView.Adapter adapter = filterList.getAdapter();
			if(adapter != null){
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Searches in order by id and returns the first matching index, or -1 when the category is
	 * null or holds no filter with that id.
	 */
	private int indexOfFilter(Category cate, Filter filter){
		if(cate != null){
			List<Filter> filters = cate.getFilters();
			for(int i=0;i<filters.size();i++){
				if(filters.get(i).getId() == filter.getId()){
					return i;
				}
			}
		}
		return -1;
	}
}
