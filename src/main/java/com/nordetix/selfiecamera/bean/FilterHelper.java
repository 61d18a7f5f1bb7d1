/*
 * Parses the category and filter data from res/raw/filters.json into static lists, then rebuilds
 * the collected category from the ids saved in AppSettings. The menu list holds the collected
 * category at index 0 only while it has a filter, followed by the data categories. collect and
 * uncollect keep that order and save the ids after each change. A filter marked for download stays
 * locked until its file exists under files/filters. selectFilter fetches that file on a worker
 * thread and reports the result to registered listeners on the main thread.
 */
package com.nordetix.selfiecamera.bean;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import com.popcamera.www.R;
import com.nordetix.selfiecamera.AppSettings;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

/**
 * The filter data of res/raw/filters.json, the collected filters, the current filter and the
 * download of filters fetched on first use. init must run before any other call.
 */
public class FilterHelper {
	/**
	 * The application context, kept so getDataFile can reach the files directory from any thread.
	 */
	private static Context context;
	private static final List<Category> pickerCategories = new ArrayList<Category>();
	private static final List<Category> categories = new ArrayList<Category>();
	private static final List<FilterDownloadListener> listeners = new ArrayList<FilterDownloadListener>();
	private static Category collectedCategory;
	private static Filter currentFilter;

	public static void init(Context context) {
		FilterHelper.context = context.getApplicationContext();
		// Clearing everything first means a second init reloads from the settings instead of
		// appending to the old lists.
		pickerCategories.clear();
		categories.clear();
		listeners.clear();
		currentFilter = null;
		Map<Integer, Filter> filtersById = new HashMap<Integer, Filter>();
		InputStream in = context.getResources().openRawResource(R.raw.filters);
		try {
			// The "\A" delimiter makes the Scanner return the whole stream as a single token.
			JSONArray cates = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
			for (int i = 0; i < cates.length(); i++) {
				JSONObject cate = cates.getJSONObject(i);
				JSONArray items = cate.getJSONArray("filters");
				List<Filter> filters = new ArrayList<Filter>();
				for (int j = 0; j < items.length(); j++) {
					JSONObject item = items.getJSONObject(j);
					// A colour such as "#FF0000" becomes opaque red. A missing "download" key
					// reads as false. A colour that parseColor rejects throws
					// IllegalArgumentException, which the catch below does not wrap.
					Filter filter = new Filter(item.getInt("id"), Color.parseColor(item.getString("color")), item.optBoolean("download"));
					filters.add(filter);
					// If two filters share an id, the later one replaces the earlier in this map,
					// so collected lookups resolve to the later one.
					filtersById.put(filter.getId(), filter);
				}
				pickerCategories.add(new Category(cate.getInt("id"), filters));
			}
		} catch (JSONException e) {
			throw new IllegalStateException("bad res/raw/filters.json", e);
		}
		collectedCategory = new Category(0, new ArrayList<Filter>());
		// Saved ids that are not in the data are dropped, and the rest keep their saved order. The
		// stored list stays as it is until the next collect or uncollect saves again.
		for (Integer id : AppSettings.getCollectedFilterIds()) {
			if (filtersById.containsKey(id)) {
				collectedCategory.getFilters().add(filtersById.get(id));
			}
		}
		if (getCollectedCount() > 0) {
			categories.add(collectedCategory);
		}
		categories.addAll(pickerCategories);
	}

	/**
	 * Resources.getIdentifier returns 0 when no resource of that type and name exists.
	 */
	static int getResId(Context context, String type, String name) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	/**
	 * The live list of the filter menu: the collected category first while it holds a filter,
	 * then the data's categories.
	 */
	public static List<Category> getCategories() {
		return categories;
	}

	public static List<Category> getPickerCategories() {
		return pickerCategories;
	}

	public static Category getCollectedCategory() {
		return collectedCategory;
	}

	public static boolean isCollectedCategory(Category cate) {
		return cate == collectedCategory;
	}

	public static int getCollectedCount() {
		return collectedCategory.getFilters().size();
	}

	public static boolean isCollected(Filter filter) {
		return indexOfCollected(filter) != -1;
	}

	private static int indexOfCollected(Filter filter) {
		List<Filter> collected = collectedCategory.getFilters();
		for (int i = 0; i < collected.size(); i++) {
			// Matching is by id, not by identity, so a Filter object from another list still
			// matches.
			if (collected.get(i).getId() == filter.getId()) {
				return i;
			}
		}
		return -1;
	}

	public static void collect(Context context, Filter filter) {
		collectedCategory.getFilters().add(filter);
		// A count of 1 right after the add means the category was empty, so it is put at the front
		// of the menu list.
		if (getCollectedCount() == 1) {
			categories.add(0, collectedCategory);
		}
		saveCollected();
	}

	public static void uncollect(Context context, Filter filter) {
		int index = indexOfCollected(filter);
		if (index != -1) {
			// Only the first matching entry is removed.
			collectedCategory.getFilters().remove(index);
			if (getCollectedCount() == 0) {
				categories.remove(collectedCategory);
			}
			saveCollected();
		}
	}

	private static void saveCollected() {
		List<Integer> ids = new ArrayList<Integer>();
		for (Filter filter : collectedCategory.getFilters()) {
			ids.add(filter.getId());
		}
		AppSettings.setCollectedFilterIds(ids);
	}

	public static Filter getCurrentFilter() {
		return currentFilter;
	}

	private static File getDataFile(Filter filter) {
		return new File(context.getFilesDir(), "filters/" + filter.getId());
	}

	/**
	 * A downloadable filter whose data file is not there yet.
	 */
	public static boolean isLocked(Filter filter) {
		return filter.isDownload() && !getDataFile(filter).exists();
	}

	/**
	 * An unlocked filter becomes the current filter at once. A locked one is downloaded first, on
	 * a background thread; then, on the main thread, it becomes the current filter if that worked
	 * and every listener is told.
	 */
	public static void selectFilter(final Filter filter, final Category cate) {
		if (!isLocked(filter)) {
			currentFilter = filter;
			return;
		}
		// The id is appended to the base as text: a base ending in "/filters/" and id 106 give
		// ".../filters/106".
		final String url = AppSettings.getFilterServer() + filter.getId();
		// Posting to the main looper means currentFilter and the listeners are touched only on the
		// main thread.
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				final boolean downloaded = download(url, getDataFile(filter));
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (downloaded) {
							currentFilter = filter;
						}
						// Iterating over a copy lets a listener add or remove listeners during its
						// own callback.
						for (FilterDownloadListener listener : new ArrayList<FilterDownloadListener>(listeners)) {
							listener.onFilterDownloaded(downloaded, filter, cate);
						}
					}
				});
			}
		}.start();
	}

	/**
	 * Leaves no file when the download fails.
	 */
	private static boolean download(String url, File file) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			try {
				// A response other than 200 returns before any file is created.
				if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
					return false;
				}
				// Creates files/filters on the first download.
				file.getParentFile().mkdirs();
				InputStream in = connection.getInputStream();
				OutputStream out = new FileOutputStream(file);
				try {
					byte[] buffer = new byte[8192];
					for (int n; (n = in.read(buffer)) != -1; ) {
						out.write(buffer, 0, n);
					}
				} finally {
					out.close();
				}
				return true;
			} finally {
				connection.disconnect();
			}
		} catch (IOException e) {
			// Deleting the partly written file keeps isLocked true, so the filter can be fetched
			// again.
			file.delete();
			return false;
		}
	}

	public static void addDownloadListener(FilterDownloadListener listener) {
		listeners.add(listener);
	}

	public static void removeDownloadListener(FilterDownloadListener listener) {
		listeners.remove(listener);
	}

}
