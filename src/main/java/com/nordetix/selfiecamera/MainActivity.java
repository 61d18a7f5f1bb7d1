package com.nordetix.selfiecamera;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.nordetix.selfiecamera.bean.Filter;
import com.nordetix.selfiecamera.filter.CateListFragment;
import com.nordetix.selfiecamera.filter.CateMenuCallback;
import com.nordetix.selfiecamera.filter.FilterListFragment;
import com.nordetix.selfiecamera.filter.FilterMenuCallback;

/**
 * Hosts the filter menu, or the picker when started with the boolean extra "picker"; the picker
 * reports the chosen filter as the int extra "filter_id" of its result.
 */
public class MainActivity extends FragmentActivity implements FilterMenuCallback, CateMenuCallback {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			Fragment fragment = getIntent().getBooleanExtra("picker", false)
					? CateListFragment.newInstance() : FilterListFragment.newInstance();
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		}
	}

	@Override
	public void onMenuBack(int menu) {
		finish();
	}

	@Override
	public void onFilterSelected(Filter filter) {
		setResult(RESULT_OK, new Intent().putExtra("filter_id", filter.getId()));
		finish();
	}

}
