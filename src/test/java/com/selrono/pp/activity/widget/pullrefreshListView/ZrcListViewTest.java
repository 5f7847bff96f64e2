/*
 * Checks the pull-to-refresh list's start callbacks with a plain 40-row adapter. setUp wires both
 * listeners as counters, attaches a header and footer, arms load-more and lays the list out. The
 * tests then drive touch events and selections and count each callback. A refresh or load keeps
 * running until setRefreshSuccess or setLoadMoreSuccess ends it, and the counters show that no
 * second start happens meanwhile.
 */
package com.selrono.pp.activity.widget.pullrefreshListView;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;

import com.selrono.pp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The list as the user lists set it up (pp_find_item with a header, a footer, both listeners and
 * load-more armed): a pull past the header starts one refresh, and load-more starts once per
 * arming when the last row comes into view.
 */
@RunWith(RobolectricTestRunner.class)
public class ZrcListViewTest {
	private ZrcListView list;
	private ArrayAdapter<String> adapter;
	private int refreshes, loads;

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Taken from the inflated layout so the list carries that layout's attributes.
		list = (ZrcListView) LayoutInflater.from(activity).inflate(R.layout.pp_find_item, null).findViewById(R.id.list_find);
		adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1);
		addRows(40);
		list.setAdapter(adapter);
		list.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				refreshes++;
			}
		});
		list.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				loads++;
			}
		});
		list.setHeadable(new SimpleHeader(activity));
		list.setFootable(new SimpleFooter(activity));
		// Armed before layout. The end of 40 rows is not in view yet, so no load starts.
		list.startLoadMore();
		activity.setContentView(list);
		idle();
	}

	@Test
	public void aPullPastTheHeaderStartsOneRefresh() {
		list.setRefreshSuccess("加载成功");
		// 40 pixels in 20-pixel steps is too short to trigger a refresh.
		pull(40);
		assertEquals("a short pull springs back", 0, refreshes);
		pull(300);
		assertEquals(1, refreshes);
		pull(300);
		assertEquals("no second refresh while one runs", 1, refreshes);
		// Ends the running refresh. A second of looper time lets the header close before the next
		// pull.
		list.setRefreshSuccess("加载成功");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		pull(300);
		assertEquals(2, refreshes);
		assertEquals(0, loads);
	}

	@Test
	public void loadMoreStartsOncePerArmingAndNotAfterStop() {
		assertEquals("the end is not in view yet", 0, loads);
		showEnd();
		assertEquals(1, loads);
		// Leaving the end and coming back while a load runs starts nothing.
		list.setSelection(0);
		idle();
		showEnd();
		assertEquals("still loading", 1, loads);

		list.setLoadMoreSuccess();
		// After success, ten more rows push the end further down, so reaching it counts as a new
		// load.
		addRows(10);
		showEnd();
		assertEquals(2, loads);

		list.setLoadMoreSuccess();
		list.setSelection(0);
		idle();
		// stopLoadMore disarms, so reaching the end afterwards starts nothing.
		list.stopLoadMore();
		showEnd();
		assertEquals(2, loads);

		list.startLoadMore();
		idle();
		assertEquals("a new arming starts it again with the end in view", 3, loads);
	}

	private void addRows(int n) {
		for (int i = 0; i < n; i++) {
			adapter.add("row " + adapter.getCount());
		}
	}

	private void showEnd() {
		list.setSelection(adapter.getCount() - 1);
		idle();
	}

	private void pull(int distance) {
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 20, 0));
		// Moves in 20-pixel steps with one timestamp. For example, pull(300) sends 16 moves from y
		// 20 to 320.
		for (int y = 20; y <= 20 + distance; y += 20) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 20 + distance, 0));
		idle();
	}

	private void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}
}
