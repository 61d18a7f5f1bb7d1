/*
 * Robolectric tests that drive MainActivity with clicks, long clicks, touches and accelerometer
 * events. They check the menu and picker rows, the collected filters, preview rotation, and filter
 * downloads from a local HTTP server. The helpers idle the paused main looper so posted work and
 * layout run before a row is read. start builds a fresh activity, which some tests use to check
 * what carries over to a new activity. Download tests serve a folder, point the filter_server
 * setting at it, and wait for a FilterHelper listener to record each result.
 */
package com.nordetix.selfiecamera.filter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordetix.selfiecamera.AppSettings;
import com.nordetix.selfiecamera.MainActivity;
import com.nordetix.selfiecamera.bean.Category;
import com.nordetix.selfiecamera.bean.Filter;
import com.nordetix.selfiecamera.bean.FilterDownloadListener;
import com.nordetix.selfiecamera.bean.FilterHelper;
import com.popcamera.www.R;
import com.sun.net.httpserver.HttpServer;

import filterserver.FilterServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** What the filter menu does, driven through MainActivity as a person would. */
@RunWith(RobolectricTestRunner.class)
public class FilterMenuTest {
	/**
	 * The folder the server hands out; the download test also compares a fetched file with it byte
	 * for byte.
	 */
	static final File DATA = new File("stubs/filterserver/data");
	/**
	 * The expected category row with nothing collected: the manager entry followed by the three
	 * data categories.
	 */
	static final List<String> CATEGORY_ROW = Arrays.asList("Categories", "Warm", "Fresh", "Cool");
	MainActivity activity;
	RecyclerView cates;
	RecyclerView filters;

	static void idle(long millis) {
		// Runs main-looper tasks that fall due within the given time; idle(0) runs only what is
		// due now.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static View row(RecyclerView list, int position) {
		// Idling first lets pending adapter updates lay out, so the holder for the position can be
		// found.
		idle(0);
		return list.findViewHolderForAdapterPosition(position).itemView;
	}

	static int visibility(RecyclerView list, int position, int id) {
		return row(list, position).findViewById(id).getVisibility();
	}

	/** The names of the rows, null for a back item. */
	static List<String> names(RecyclerView list) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
			TextView name = (TextView) row(list, i).findViewById(R.id.tv_name);
			names.add(name == null ? null : name.getText().toString());
		}
		return names;
	}

	static boolean logged(String tag, String text) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.contains(text)) {
				return true;
			}
		}
		return false;
	}

	@Before
	public void start() {
		start(new Intent());
	}

	void start(Intent intent) {
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		// The accelerometer is added only if there is none, because start can run more than once
		// in a test; turn sends its events through this sensor.
		if (sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) == null) {
			shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		}
		// setup takes the activity through create, start and resume, so the fragment's orientation
		// listener is already enabled.
		activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		cates = (RecyclerView) activity.findViewById(R.id.rcv_cates);
		filters = (RecyclerView) activity.findViewById(R.id.rcv_filters);
	}

	FilterListFragment fragment() {
		return (FilterListFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
	}

	void back() {
		activity.findViewById(R.id.ib_back_cate).performClick();
	}

	@Test
	public void startsWithManagerEntryAndCategories() {
		assertEquals(CATEGORY_ROW, names(cates));
	}

	@Test
	public void categoryShowsItsFiltersAndBackReturns() {
		row(cates, 1).performClick();
		assertEquals(View.GONE, cates.getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.ib_back_cate).getVisibility());
		// Position 0 of the filter row is the back item, so Warm filter i sits at position i, with
		// ids 101 to 107.
		assertEquals(Arrays.asList(null, "Warm 1", "Warm 2", "Warm 3", "Warm 4", "Warm 5", "Warm 6", "Warm 7"), names(filters));
		for (int i = 1; i <= 7; i++) {
			ImageView preview = (ImageView) row(filters, i).findViewById(R.id.iv_preview);
			assertEquals(activity.getResources().getIdentifier("filter_10" + i, "drawable", activity.getPackageName()),
					shadowOf(preview.getDrawable()).getCreatedFromResId());
			// Only Warm 6 and Warm 7 are expected to be locked.
			assertEquals(i >= 6 ? View.VISIBLE : View.INVISIBLE, visibility(filters, i, R.id.ic_locked));
		}
		back();
		assertEquals(View.VISIBLE, cates.getVisibility());
		assertEquals(View.GONE, filters.getVisibility());
	}

	@Test
	public void clickOnFilterChecksOnlyItLogsItAndMakesItCurrent() {
		// Fresh is category position 2; filter positions 2 and 3 are ids 202 and 203.
		row(cates, 2).performClick();
		row(filters, 2).performClick();
		row(filters, 3).performClick();
		assertTrue(row(filters, 3).isActivated() && row(filters, 3).isSelected());
		assertFalse(row(filters, 2).isActivated() || row(filters, 2).isSelected());
		assertEquals(203, FilterHelper.getCurrentFilter().getId());
		assertTrue(logged("FilterListStatistics", "Fresh 3"));
	}

	@Test
	public void longClickCollectsSavesAndUncollects() {
		row(cates, 1).performClick();
		// A long click on Warm 2 collects it.
		row(filters, 2).performLongClick();
		assertEquals(View.VISIBLE, visibility(filters, 2, R.id.iv_collected));
		back();
		// The Collected category now sits between the manager entry and Warm.
		assertEquals(Arrays.asList("Categories", "Collected", "Warm", "Fresh", "Cool"), names(cates));
		// A new activity must show the same collected state; Warm is now at position 2.
		start();
		row(cates, 2).performClick();
		assertEquals(View.VISIBLE, visibility(filters, 2, R.id.iv_collected));
		row(filters, 2).performLongClick();
		assertEquals(View.GONE, visibility(filters, 2, R.id.iv_collected));
		back();
		assertEquals(CATEGORY_ROW, names(cates));
	}

	@Test
	public void uncollectingTheLastInTheCollectedCategoryReturnsToCategories() {
		// Collects Cool 4 only. After going back, Collected is at position 1 and holds just that
		// filter.
		row(cates, 3).performClick();
		row(filters, 4).performLongClick();
		back();
		row(cates, 1).performClick();
		assertEquals(Arrays.asList(null, "Cool 4"), names(filters));
		// Uncollecting the only collected filter empties the shown category, and the test expects
		// the view to fall back to the category row.
		row(filters, 1).performLongClick();
		assertEquals(View.VISIBLE, cates.getVisibility());
		assertEquals(View.GONE, filters.getVisibility());
		assertEquals(CATEGORY_ROW, names(cates));
	}

	@Test
	public void twentyFirstCollectShowsToastAndCollectsNothing() {
		// Gathers every filter id in data order, saves the first twenty as collected and
		// reinitialises FilterHelper. The 21st id, Cool 7, is left out.
		List<Integer> ids = new ArrayList<Integer>();
		for (Category cate : FilterHelper.getPickerCategories()) {
			for (Filter filter : cate.getFilters()) {
				ids.add(filter.getId());
			}
		}
		AppSettings.setCollectedFilterIds(ids.subList(0, 20));
		FilterHelper.init(activity);
		start();
		// With Collected at position 1, Cool is at position 4 and Cool 7 is at filter position 7.
		row(cates, 4).performClick();
		row(filters, 7).performLongClick();
		assertEquals(activity.getString(R.string.max_collection), ShadowToast.getTextOfLatestToast());
		assertEquals(20, FilterHelper.getCollectedCount());
		assertEquals(View.INVISIBLE, visibility(filters, 7, R.id.iv_collected));
	}

	@Test
	public void menuBackFinishesTheActivity() {
		// The menu back button is expected to reach onMenuBack, which finishes the activity.
		activity.findViewById(R.id.ib_menu_back).performClick();
		assertTrue(activity.isFinishing());
	}

	void turn(float x, float y) {
		SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		// The z value is 0 and x and y set the tilt. The 1000 ms idle lets the 300 ms rotation
		// animations finish.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] { x, y, 0 }).build());
		idle(1000);
	}

	@Test
	public void orientationChangeRotatesAttachedAndLaterRows() {
		turn(-9.8f, 0);
		// Category rows rotate their preview image, and filter rows rotate the rela_preview
		// container.
		assertEquals(-90f, row(cates, 1).findViewById(R.id.iv_preview).getRotation(), 0);
		row(cates, 1).performClick();
		assertEquals(-90f, row(filters, 1).findViewById(R.id.rela_preview).getRotation(), 0);
		turn(0, -9.8f);
		// The row was already attached, so this checks that a change reaches bound rows too, not
		// only rows bound later.
		assertEquals(-180f, row(filters, 1).findViewById(R.id.rela_preview).getRotation(), 0);
		turn(0, 9.8f);
		assertEquals(0f, row(filters, 1).findViewById(R.id.rela_preview).getRotation(), 0);
	}

	@Test
	public void refreshFiltersRebindsTheFilterRow() {
		row(cates, 1).performClick();
		// Adds Warm 1's id straight to the fragment's collectedIds without collecting it, so the
		// icon can appear only if refreshFilters rebinds the row.
		fragment().collectedIds.add(101);
		fragment().refreshFilters();
		assertEquals(View.VISIBLE, visibility(filters, 1, R.id.iv_collected));
	}

	/** With the choreographer paused, one frame lays the rows out and a row's slide-in has not begun. */
	@Test
	public void scrollingTurnsOffTheEntryAnimation() {
		row(cates, 1).performClick();
		ShadowChoreographer.setPaused(true);
		fragment().refreshFilters();
		idle(16);
		assertNotEquals(0f, filters.findViewHolderForAdapterPosition(7).itemView.getTranslationX(), 0);
		idle(1000);
		// After a scroll, a refresh is expected to bind the row with no slide-in, so its
		// translation stays 0.
		filters.smoothScrollBy(10, 0);
		fragment().refreshFilters();
		idle(16);
		assertEquals(0f, filters.findViewHolderForAdapterPosition(7).itemView.getTranslationX(), 0);
	}

	HttpServer server;
	/**
	 * Download results in callback order, added on the main thread when idle runs the posted
	 * report.
	 */
	final List<Boolean> downloads = new ArrayList<Boolean>();

	@After
	public void stopServer() {
		if (server != null) {
			// A delay of 0 frees the port at once.
			server.stop(0);
		}
	}

	void serve(File folder) throws IOException {
		// Port 0 lets the server pick a free port. The base ends in "/filters/" so that
		// FilterHelper can append the id.
		server = FilterServer.start(0, folder);
		PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("filter_server",
				"http://127.0.0.1:" + server.getAddress().getPort() + "/filters/").commit();
		FilterHelper.addDownloadListener(new FilterDownloadListener() {
			@Override
			public void onFilterDownloaded(boolean downloaded, Filter filter, Category cate) {
				downloads.add(downloaded);
			}
		});
	}

	void await(int count) throws InterruptedException {
		// Polls up to 500 times at 10 ms, about five seconds, idling so the posted report can run.
		// On timeout it just returns, and the assertions that follow fail.
		for (int i = 0; i < 500 && downloads.size() < count; i++) {
			Thread.sleep(10);
			idle(0);
		}
	}

	File dataFile(int id) {
		// The same path FilterHelper.getDataFile builds.
		return new File(activity.getFilesDir(), "filters/" + id);
	}

	@Test
	public void lockedFilterIsDownloadedThenCheckedUnlockedAndCurrent() throws Exception {
		serve(DATA);
		row(cates, 1).performClick();
		// Warm 2's view is taken before the locked Warm 6 is clicked and is clicked while Warm 6
		// downloads. The test expects Warm 6, not Warm 2, to end up checked and current.
		View second = row(filters, 2);
		row(filters, 6).performClick();
		second.performClick();
		await(1);
		assertEquals(Arrays.asList(true), downloads);
		assertTrue(row(filters, 6).isActivated() && !row(filters, 2).isActivated());
		assertEquals(View.INVISIBLE, visibility(filters, 6, R.id.ic_locked));
		assertEquals(106, FilterHelper.getCurrentFilter().getId());
		assertArrayEquals(Files.readAllBytes(new File(DATA, "106").toPath()), Files.readAllBytes(dataFile(106).toPath()));
	}

	@Test
	public void failedDownloadLeavesTheFilterLocked() throws Exception {
		// Serves an empty folder, so the request for 107 is expected to fail.
		serve(Files.createTempDirectory("empty").toFile());
		row(cates, 1).performClick();
		row(filters, 7).performClick();
		await(1);
		assertEquals(Arrays.asList(false), downloads);
		assertFalse(dataFile(107).exists());
		assertEquals(View.VISIBLE, visibility(filters, 7, R.id.ic_locked));
		assertNull(FilterHelper.getCurrentFilter());
	}

	@Test
	public void managerEntryDownloadsTheChosenCategory() throws Exception {
		serve(DATA);
		row(cates, 0).performClick();
		// The manager dialog lists only the data categories, under the title "Categories".
		ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("Categories", dialog.getTitle().toString());
		assertEquals(CATEGORY_ROW.subList(1, 4), Arrays.asList(dialog.getItems()));
		// Choosing Cool, which has two locked filters, should start two downloads; afterwards
		// every Cool filter is expected to be unlocked.
		dialog.clickOnItem(2);
		await(2);
		assertEquals(Arrays.asList(true, true), downloads);
		row(cates, 3).performClick();
		for (int i = 1; i <= 7; i++) {
			assertEquals(View.INVISIBLE, visibility(filters, i, R.id.ic_locked));
		}
	}

	@Test
	public void downloadEndingInAnotherCategoryShowsTheCollectedOne() throws Exception {
		serve(DATA);
		// Fresh's row is taken while the category row is shown. The Warm 6 download then starts,
		// and Fresh is opened before it ends.
		View fresh = row(cates, 2);
		row(cates, 1).performClick();
		row(filters, 6).performClick();
		back();
		fresh.performClick();
		await(1);
		assertEquals(Arrays.asList((String) null), names(filters));
		assertFalse(row(filters, 0).isActivated());
	}

	static void tap(View view) {
		// Sends a real down and up at (5, 5) so the row's own touch handling runs, then idles so
		// the result applies.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
		idle(0);
	}

	void assertPicked(int id, String name) {
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		// The default of 0 matches no filter id, so a missing extra fails.
		assertEquals(id, shadowOf(activity).getResultIntent().getIntExtra("filter_id", 0));
		assertTrue(activity.isFinishing() && logged("CateListStatistics", name));
	}

	@Test
	public void startsPickerThatReportsTheChosenFilter() throws IOException {
		// The picker hides menu back and has no manager entry, so Fresh is at position 1.
		start(new Intent().putExtra("picker", true));
		assertEquals(View.GONE, activity.findViewById(R.id.ib_menu_back).getVisibility());
		assertEquals(CATEGORY_ROW.subList(1, 4), names(cates));
		row(cates, 1).performClick();
		assertEquals("Fresh 1", names(filters).get(1));
		back();
		row(cates, 2).performClick();
		// An empty file at files/filters/307 unlocks Cool 7 without a download, because isLocked
		// checks only that the file exists. refreshFilters then rebinds the row to show it.
		assertTrue(dataFile(307).getParentFile().mkdirs() && dataFile(307).createNewFile());
		((CateListFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content)).refreshFilters();
		assertEquals(View.INVISIBLE, visibility(filters, 7, R.id.ic_locked));
		// Tapping the back item must not pick anything or finish.
		tap(row(filters, 0));
		assertFalse(activity.isFinishing());
		tap(row(filters, 7));
		assertPicked(307, "Cool 7");
		// A fresh picker opens on the category row, where Warm is at position 0.
		start(new Intent().putExtra("picker", true));
		row(cates, 0).performClick();
		tap(row(filters, 3));
		assertPicked(103, "Warm 3");
	}

}
