/*
 * Shows a panel of filter categories and, once a category is picked, that category's filters in a
 * second horizontal list. A category click builds a new CateAdapter for the filter list and asks
 * the switch controller to show the filters, and the back button asks it to show the categories
 * again. A filter click is passed to the host activity's callback and logged by name. The lists
 * and the controller are set up in initViews, which runs from onViewCreated, so click handling
 * depends on the view having been created first.
 */
package com.nordetix.selfiecamera.filter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.popcamera.www.R;
import com.nordetix.selfiecamera.adapter.BaseRecyclerAdapter;
import com.nordetix.selfiecamera.adapter.CategoryAdapter;
import com.nordetix.selfiecamera.adapter.OnItemClickListener;
import com.nordetix.selfiecamera.bean.Category;
import com.nordetix.selfiecamera.bean.Filter;
import com.nordetix.selfiecamera.bean.FilterHelper;
import com.nordetix.selfiecamera.statistics.CateListStatistics;
import com.nordetix.selfiecamera.util.CateSwitchController;

public class CateListFragment extends Fragment implements View.OnClickListener, OnItemClickListener {
	RecyclerView filterList;
	private RecyclerView cateList;
	private ImageButton backButton;
	/**
	 * Made with the fragment, but it only works once filterList holds a CateAdapter, because it
	 * casts that adapter.
	 */
	private RecyclerView.OnScrollListener scrollListener = new CateScrollListener(this);
	private CateMenuCallback callback;
	/**
	 * Shared with CateAdapter, which uses it to animate rows as they bind.
	 */
	CateSwitchController controller;
	public static Fragment newInstance(){
		return new CateListFragment();
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// If the activity does not implement CateMenuCallback, the field stays null and every
		// callback call is skipped.
		if(activity instanceof CateMenuCallback){
			callback = (CateMenuCallback) activity;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_filter_list, container, false);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Consumes every touch that reaches the root view.
		view.setOnTouchListener(new CateTouchListener(this));
		initViews(view);
	}
	
	private void initViews(View view){
		backButton = (ImageButton) view.findViewById(R.id.ib_back_cate);
		backButton.setOnClickListener(this);
		filterList = (RecyclerView) view.findViewById(R.id.rcv_filters);
		LinearLayoutManager manager = new LinearLayoutManager(getActivity());
		manager.setOrientation(LinearLayoutManager.HORIZONTAL);
		filterList.setLayoutManager(manager);
		filterList.setOnScrollListener(scrollListener);
		// The filter list stays hidden until a category is chosen.
		filterList.setVisibility(View.GONE);
		view.findViewById(R.id.ib_menu_back).setVisibility(View.GONE);
		cateList = (RecyclerView) view.findViewById(R.id.rcv_cates);
		manager = new LinearLayoutManager(getActivity());
		manager.setOrientation(LinearLayoutManager.HORIZONTAL);
		cateList.setLayoutManager(manager);
		CategoryAdapter cateAdapter = new CategoryAdapter(cateList, FilterHelper.getPickerCategories());
		cateAdapter.setOnItemClickListener(this);
		cateList.setAdapter(cateAdapter);
		// Built last because it needs the back button and both lists.
		controller = new CateSwitchController(backButton, cateList, filterList);
	}
	
	@Override
	public void onItemClick(int position, BaseRecyclerAdapter adapter) {
		if(adapter instanceof CateAdapter){
			// Skipped when detached, because the name lookup and the logging need the activity.
			if(getActivity() != null){
				// Row 0 of the filter list is the back item, so the filter index is one less than
				// the row.
				Filter filter = (Filter) adapter.getItem(position - 1);
				if(callback != null){
					callback.onFilterSelected(filter);
				}
				CateListStatistics.logFilterSelected(filter.getName(getActivity()));
			}
		}else{
			// Category rows have no back item, so the position is used as it is.
			Category cate = (Category) adapter.getItem(position);
			// A new adapter for every category click, so animationEnabled starts true again and the
			// first rows animate.
			CateAdapter filterAdapter = new CateAdapter(this,getActivity(), filterList, cate.getFilters());
			filterAdapter.setOnItemClickListener(this);
			filterList.setAdapter(filterAdapter);
			controller.showFilters(position);
		}
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == R.id.ib_menu_back){
			if(callback != null){
				callback.onMenuBack(0);
			}
		}else if(id == R.id.ib_back_cate){
			controller.showCategories();
		}
	}
	
	/**
	 * Rebinds the current filter adapter's rows, so state read at bind time, such as locks, is
	 * shown again. Does nothing before the view exists or before a category has been chosen.
	 */
	public void refreshFilters(){
		if(filterList!=null){
			RecyclerView.Adapter adapter = filterList.getAdapter();
			if(adapter!=null){
				adapter.notifyDataSetChanged();
			}
		}
	}

}
