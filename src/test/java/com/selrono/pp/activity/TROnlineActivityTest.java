/*
 * Robolectric tests of TROnlineActivity, signed in as a given phone and hosted inside
 * TabMainActivity and TabRecommedActivity. Alongside the tests, the class holds static helpers
 * that TRNearActivityTest also uses: open, showEnd, menu, pull and idle. These drive the list_find
 * ListView and the main looper. The tests cover paging through onlineData, the ctime and
 * lastLoginTime cursor, the online count line, the sex menu, and where the count row leads for
 * different users.
 */
package com.selrono.pp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.selrono.pp.AppTestSupport;
import com.selrono.pp.R;
import com.selrono.pp.dao.domain.user.UserWrap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The online list hosted in TabMainActivity as the start hosts it, signed in, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TROnlineActivityTest {

	@Test
	public void opensOnWomenTwentyAtATimeLoadsMoreAndOpensTheTappedProfile() {
		TROnlineActivity online = open(TROnlineActivity.class, "13800000001");
		List<UserWrap> rows = online.onlineData;
		assertEquals(20, rows.size());
		assertEquals("小雨", rows.get(0).getUser().getNick());
		for (UserWrap w : rows)
			assertEquals(2, w.getUser().getSex());
		// two women signed in within the half hour: a small count, shown as 50..80
		AppTestSupport.waitFor(() -> ((ViewGroup) online.findViewById(R.id.layout_ads)).getChildCount() == 2);
		String count = ((TextView) online.findViewById(R.id.text_online_count)).getText().toString();
		// Strips every non-digit, so the number is read whatever text surrounds it.
		int shown = Integer.parseInt(count.replaceAll("\\D", ""));
		// The raw text is the failure message, so a wrong count shows what was displayed.
		assertTrue(count, shown >= 50 && shown <= 80);

		showEnd(online);
		AppTestSupport.waitFor(() -> rows.size() == 21);
		assertEquals("乐乐", rows.get(20).getUser().getNick());

		ListView list = (ListView) online.findViewById(R.id.list_find);
		list.setSelection(0);
		idle(100);
		// Position 0 is the count row, which opens the anonymous screens, so a profile tap uses
		// position 1.
		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent profile = shadowOf(online).getNextStartedActivity();
		assertEquals(OthersDynamicActivity.class.getName(), profile.getComponent().getClassName());
		assertEquals(107, profile.getIntExtra("From", 0));
		assertEquals(100002, ((UserWrap) profile.getSerializableExtra("UserWrap")).getUser().getUid());
	}

	@Test
	public void theCursorIsTheLastRowAndAnEmptyPageKeepsIt() {
		TROnlineActivity online = open(TROnlineActivity.class, "13800000001");
		// Row 19 is the last of the first page. Its ctime and lastlogin become the cursor for the
		// next request.
		UserWrap last = online.onlineData.get(19);
		assertEquals(last.getUser().getCtime(), online.ctime);
		assertEquals(last.getUser().getLastlogin(), online.lastLoginTime);
		// An empty page adds no rows and leaves lastLoginTime unchanged, so the next request asks
		// from the same point.
		online.initData(new ArrayList<UserWrap>(), 2);
		assertEquals(20, online.onlineData.size());
		assertEquals(last.getUser().getLastlogin(), online.lastLoginTime);
	}

	@Test
	public void aPullAndTheSexMenuStartFromTheFirstPage() {
		TROnlineActivity online = open(TROnlineActivity.class, "13800000001");
		List<UserWrap> rows = online.onlineData;
		showEnd(online);
		AppTestSupport.waitFor(() -> rows.size() == 21);
		pull(online);
		AppTestSupport.waitFor(() -> rows.size() == 20);
		assertEquals("小雨", rows.get(0).getUser().getNick());

		menu(online, R.id.rl_male);
		AppTestSupport.waitFor(() -> rows.size() == 2);
		// Under the male filter the list holds two rows, with 大海 first.
		assertEquals("大海", rows.get(0).getUser().getNick());
		menu(online, R.id.rl_female);
		AppTestSupport.waitFor(() -> rows.size() == 20);
		assertEquals("小雨", rows.get(0).getUser().getNick());
	}

	@Test
	public void theCountRowOpensTheAnonymousChatItsRecorderOrItsScreen() {
		// Each phone signs in as a different user, and the message names the case. The kf and From
		// extras show who the chat is with and how the anonymous screen was entered.
		assertEquals("open chat: the other side", 100004, anonymous("13800000003", ChatAnonymousActivity.class).getIntExtra("kf", 0));
		assertEquals("a man goes straight in", 1, anonymous("13800000001", AnonymousActivity.class).getIntExtra("From", 0));
		assertEquals("a woman with a recording", 1, anonymous("13800000002", AnonymousActivity.class).getIntExtra("From", 0));
		anonymous("13800000005", AnonymousRecorderActivity.class);
	}

	private static Intent anonymous(String phone, Class<?> expected) {
		TROnlineActivity online = open(TROnlineActivity.class, phone);
		ListView list = (ListView) online.findViewById(R.id.list_find);
		// Child 0 at position 0 is the count row.
		list.performItemClick(list.getChildAt(0), 0, 0);
		// The start may follow a server reply, so the test polls rather than reading at once.
		AppTestSupport.waitFor(() -> shadowOf(online).peekNextStartedActivity() != null);
		Intent next = shadowOf(online).getNextStartedActivity();
		assertEquals(expected.getName(), next.getComponent().getClassName());
		return next;
	}

	/** Signs in and hosts the list as the start does, once its first page is in. */
	static <T extends BaseActivity> T open(Class<T> cls, String phone) {
		MainActivity main = AppTestSupport.login(phone, "pp123456");
		// Hosting is nested from the outside in: TabRecommedActivity under main, TabMainActivity
		// under that, and the list screen innermost.
		T screen = AppTestSupport.host(cls, AppTestSupport.host(TabMainActivity.class, AppTestSupport.host(TabRecommedActivity.class, main)));
		AppTestSupport.waitFor(() -> {
			ListView list = (ListView) screen.findViewById(R.id.list_find);
			// findViewById can return null until the content is in. More than two laid-out
			// children is taken as the first page having arrived.
			return list != null && list.getChildCount() > 2;
		});
		return screen;
	}

	static void showEnd(BaseActivity screen) {
		ListView list = (ListView) screen.findViewById(R.id.list_find);
		list.setSelection(list.getCount() - 2); // the last row; the footer below can't be selected
		// The idle lets the selection lay out the end of the list; the callers then wait for the
		// 21st row.
		idle(100);
	}

	/** The ripple, then the menu item. */
	static void menu(BaseActivity screen, int item) {
		screen.findViewById(R.id.ripple).performClick();
		// One second of looper time passes before the item click, so the menu opened by the ripple
		// is ready.
		idle(1000);
		screen.findViewById(item).performClick();
	}

	static void pull(BaseActivity screen) {
		ListView list = (ListView) screen.findViewById(R.id.list_find);
		list.setSelection(0);
		idle(100);
		// Every event uses one time for both down time and event time, so they form a single
		// gesture.
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 20, 0));
		// Drags 300 pixels down in 20-pixel steps from the top row, far enough that the list
		// treats it as a pull.
		for (int y = 20; y <= 320; y += 20)
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 320, 0));
	}

	/**
	 * Advances the main looper's clock by ms, running everything due within that span.
	 */
	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}
}
