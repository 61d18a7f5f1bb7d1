package com.nordetix.selfiecamera.filter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.nordetix.selfiecamera.MainActivity;
import com.popcamera.www.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FilterMenuTest {

	static List<String> names(RecyclerView list) {
		shadowOf(Looper.getMainLooper()).idle();
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
			RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
			TextView name = holder == null ? null : (TextView) holder.itemView.findViewById(R.id.tv_name);
			names.add(name == null ? null : name.getText().toString());
		}
		return names;
	}

	@Test
	public void startsWithManagerEntryAndCategories() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		RecyclerView cates = (RecyclerView) activity.findViewById(R.id.rcv_cates);
		assertEquals(Arrays.asList("Categories", "Warm", "Fresh", "Cool"), names(cates));
	}

}
