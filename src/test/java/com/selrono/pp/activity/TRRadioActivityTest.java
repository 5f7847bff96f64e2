/*
 * Drives the broadcast list screen with Robolectric after a real sign-in, hosted in its tab under
 * MainActivity. The tests check the loaded rows, paging, pull-to-refresh, live pushes, the cap on
 * rows kept at the top and red-bag grabbing. open resets the static radioType and ctime cursor
 * before each sign-in, since both outlive any one activity. The helpers feed the screen the inputs
 * the app would send: posted goes through its handler, push builds a socket broadcast, and drag
 * builds touch events. idle then advances the main looper so that posted work runs.
 */
package com.selrono.pp.activity;

import static com.selrono.pp.AppTestSupport.host;
import static com.selrono.pp.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.selrono.pp.AppTestSupport;
import com.selrono.pp.F;
import com.selrono.pp.R;
import com.selrono.pp.dao.domain.chat.ChatRedDo;
import com.selrono.pp.dao.domain.enums.RadioTypeEnum;
import com.selrono.pp.dao.domain.radio.RadioDo;
import com.selrono.pp.dao.domain.user.UserDo;
import com.selrono.pp.service.MallServer;
import com.selrono.pp.socket.domain.TransRadioSo;
import com.selrono.pp.util.JsonUtil;
import com.selrono.pp.util.PropertiesUtil;
import com.selrono.pp.util.PropertiesUtil.SpKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The broadcast list hosted in TabRadioActivity under MainActivity, signed in as 阿杰 (100001). */
@RunWith(RobolectricTestRunner.class)
public class TRRadioActivityTest {
	/**
	 * Set by open. Every test rebuilds all three from a fresh sign-in.
	 */
	private MainActivity main;
	private TabRadioActivity tab;
	private TRRadioActivity radio;

	@Test
	public void theListOpensLoadsMoreRefreshesAndTakesALiveBroadcast() {
		open(0);
		// The first page brings 30 rows. The system and top strips are filled by their own loads.
		assertEquals(30, radio.data.size());
		assertEquals("PP小助手：欢迎来到PP广播，文明发言，快乐交友！", text(radio.radio_system.getChildAt(0)));
		assertEquals(2, radio.radio_top.getChildCount());
		assertEquals("大海：大海在此，今晚全场红包我包了！", text(radio.radio_top.getChildAt(0)));
		// the DECREE broadcast (third newest) is the one whose banner played
		assertEquals(radio.data.get(2).getRadio().getCtime(), PropertiesUtil.getInstance().getLong(SpKey.Super_Radio_Index, 0));

		// Selecting the last row brings the end of the list into view, which starts load-more; the
		// next page adds 14 rows, giving 30 + 14 = 44.
		radio.list.setSelection(29);
		waitFor(() -> radio.data.size() == 44);
		radio.list.setSelection(0);
		idle();
		// Back at the top, a downward drag of 300 pixels pulls past the header and refreshes,
		// which replaces the 44 rows with a fresh first page of 30.
		drag(20, 320);
		waitFor(() -> radio.data.size() == 30);

		// a red bag from 小雨 while the user is on another tab
		TabRadioActivity.isTabRadioTop = TabRadioActivity.isRadioActivityTop = false;
		// The push passes type 4 as a raw number; the row's text_redbag view shows it is taken as
		// a red bag. Even with both top flags false, the row is prepended and the new-item markers
		// are raised.
		radio.receiveMessage(push(100002, 4, "{\"rid\":1,\"content\":\"新红包\"}"));
		idle();
		// One pushed row on the refreshed page: 30 + 1 = 31.
		assertEquals(31, radio.data.size());
		assertEquals("红包：新红包", text(radio.list.getChildAt(0).findViewById(R.id.text_redbag)));
		assertEquals(View.VISIBLE, main.radioNew.getVisibility());
		assertEquals(View.VISIBLE, tab.radioRedPoint.getVisibility());
	}

	@Test
	public void loadMoreGoesOnFromTheLastRowAndLiveOnesKeepTheNewest50AtTheTop() {
		open(0);
		long newest = radio.data.get(0).getRadio().getCtime();
		radio.list.setSelection(29);
		waitFor(() -> radio.data.size() == 44);
		// Rows stay strictly newest first across the page boundary. The static cursor ends at the
		// ctime of the last row, so the next page goes on from there.
		for (int i = 0; i < 43; i++)
			assertTrue(radio.data.get(i).getRadio().getCtime() > radio.data.get(i + 1).getRadio().getCtime());
		assertEquals(radio.data.get(43).getRadio().getCtime(), TRRadioActivity.ctime);

		radio.list.setSelection(0);
		idle();
		RadioDo oldest = radio.data.get(43).getRadio(), secondOldest = radio.data.get(42).getRadio();
		// At the top, the seventh post makes 44 + 7 = 51 rows, one over the cap. The list trims to
		// the newest 50, so the old second-oldest row becomes row 49 and the cursor moves to its
		// ctime.
		for (int i = 0; i < 7; i++)
			posted("第" + i + "条");
		assertEquals(50, radio.data.size());
		assertEquals("{\"text\":\"第6条\"}", radio.data.get(0).getRadio().getContent());
		assertEquals(secondOldest, radio.data.get(49).getRadio());
		assertEquals(secondOldest.getCtime(), TRRadioActivity.ctime);

		// scrolled down, the list keeps what comes in; the jump button goes back to the top
		drag(300, 20);
		// The upward drag from y 300 to 20 scrolls away from the top, which shows the jump button.
		assertEquals(View.VISIBLE, radio.btn_to_bottom.getVisibility());
		// Away from the top nothing is trimmed, so 50 + 1 = 51.
		posted("第7条");
		assertEquals(51, radio.data.size());
		radio.btn_to_bottom.performClick();
		idle();
		assertEquals(View.GONE, radio.btn_to_bottom.getVisibility());
		assertEquals(0, radio.list.getFirstVisiblePosition());
		// Back at the top, 51 + 1 = 52 rows trim to 50. This drops the two oldest, and the
		// original oldest row is among them, checked by reference below.
		posted("第8条");
		assertEquals(50, radio.data.size());
		assertTrue(radio.data.stream().noneMatch(w -> w.getRadio() == oldest));

		// opened again, the list starts from the newest broadcast, not from the cursor left above
		TRRadioActivity again = host(TRRadioActivity.class, tab);
		waitFor(() -> again.data.size() > 0);
		assertEquals(newest, again.data.get(0).getRadio().getCtime());
	}

	@Test
	public void aRedBagWithMoneyLeftOpensItsDetailsAndOneTakenByOthersIsGone() {
		open(0);
		// openBag scrolls to the bag's row, taps it and returns the screen's redbag_Dialog field.
		Dialog bag = openBag("恭喜发财，大吉大利");
		bag.findViewById(R.id.btn_get_redbag).performClick();
		waitFor(() -> !bag.isShowing());
		Intent details = shadowOf(radio).getNextStartedActivity();
		assertEquals(RedbagDetailsActivity.class.getName(), details.getComponent().getClassName());
		// 1000 silver in five shares
		waitFor(() -> F.user.getSilver() == 5200);

		// Three other uids rob the same bag directly through MallServer. F.user is swapped for
		// each call, each with its own seed skey, and restored afterwards.
		int rid = rid("小雨的红包");
		UserDo me = F.user;
		for (int uid = 100003; uid <= 100005; uid++) {
			F.user = new UserDo();
			F.user.setUid(uid);
			F.user.setSkey("seed-" + uid);
			assertTrue(MallServer.getInstance().rob_redbag(0, 0, rid).isOk());
		}
		F.user = me;
		// The bag is now empty, so the tap must only toast and show the message in the dialog. The
		// dialog stays open, no screen starts and silver stays at 5200.
		Dialog empty = openBag("小雨的红包");
		empty.findViewById(R.id.btn_get_redbag).performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("手慢了，红包派完了", ShadowToast.getTextOfLatestToast());
		assertEquals("手慢了，红包派完了", text(empty.findViewById(R.id.redbag_message)));
		assertTrue(empty.isShowing());
		assertNull(shadowOf(radio).getNextStartedActivity());
		assertEquals(5200, F.user.getSilver());
	}

	@Test
	public void radioType3ListsTheBroadcastsThatTagTheUser() {
		// Type 3 lists the broadcasts that tag uid 100001; two exist, from uids 100002 and 100005
		// in that order.
		open(3);
		assertEquals(2, radio.data.size());
		assertEquals(100002, radio.data.get(0).getRadio().getUid());
		assertEquals(100005, radio.data.get(1).getRadio().getUid());
		assertEquals("@阿杰  今天猜拳赢了没？", text(radio.list.getChildAt(0).findViewById(R.id.text_content)));
	}

	private void open(int radioType) {
		// A ctime of Long.MAX_VALUE puts the cursor above every broadcast, so the first page
		// starts from the newest.
		TabRadioActivity.radioType = radioType;
		TRRadioActivity.ctime = Long.MAX_VALUE;
		main = AppTestSupport.login("13800000001", "pp123456");
		tab = host(TabRadioActivity.class, main);
		radio = host(TRRadioActivity.class, tab);
		// The list and the top strip load separately, so both are awaited. The idle that follows
		// lets the list lay out its row views.
		waitFor(() -> radio.data.size() > 0 && radio.radio_top.getChildCount() > 0);
		idle();
	}

	/** The user's own broadcast as PostRadioActivity hands it on (message 100). */
	private void posted(String text) {
		// Built like a text post by the signed-in uid, with the current time so it sorts as the
		// newest row.
		RadioDo r = new RadioDo();
		r.setUid(F.user.getUid());
		r.setType((byte) RadioTypeEnum.TEXT.type);
		r.setCtime(System.currentTimeMillis());
		r.setContent("{\"text\":\"" + text + "\"}");
		Bundle b = new Bundle();
		b.putSerializable("Radio", r);
		b.putSerializable("User", F.user);
		// Sent through the screen's own handler as INSERT_RADIO, so the insert runs as in the app;
		// idle delivers it.
		Message m = radio.mHandler.obtainMessage(TRRadioActivity.INSERT_RADIO);
		m.setData(b);
		m.sendToTarget();
		idle();
	}

	/**
	 * Builds a socket broadcast whose radio and user share the uid. It is stamped with the current
	 * time so it lands at the top.
	 */
	private static TransRadioSo push(int uid, int type, String content) {
		TransRadioSo so = new TransRadioSo();
		so.setRadio(new RadioDo());
		so.getRadio().setUid(uid);
		so.getRadio().setType((byte) type);
		so.getRadio().setCtime(System.currentTimeMillis());
		so.getRadio().setContent(content);
		so.setUser(new UserDo());
		so.getUser().setUid(uid);
		return so;
	}

	/**
	 * Finds the first row whose content contains the text and scrolls it into view so its row view
	 * exists. It then parses the red-bag id from the content JSON; if no row matches, it fails
	 * with an AssertionError naming the text.
	 */
	private int rid(String bag) {
		for (int i = 0; i < radio.data.size(); i++)
			if (radio.data.get(i).getRadio().getContent().contains(bag)) {
				radio.list.setSelection(i);
				idle();
				return JsonUtil.Json2T(radio.data.get(i).getRadio().getContent(), ChatRedDo.class).getRid();
			}
		throw new AssertionError(bag);
	}

	/** Taps the red bag's row. */
	private Dialog openBag(String bag) {
		rid(bag);
		// Only rows on screen have child views, hence the scroll in rid. The match needs the exact
		// label the row shows, prefix included.
		for (int i = 0; i < radio.list.getChildCount(); i++) {
			TextView row = radio.list.getChildAt(i).findViewById(R.id.text_redbag);
			if (row != null && text(row).equals("红包：" + bag))
				row.performClick();
		}
		return radio.redbag_Dialog;
	}

	/** A finger on the list from y0 to y1. */
	private void drag(int y0, int y1) {
		// Sends a down, 15 moves 10 ms apart and an up at 160 ms. For example, drag(20, 320) moves
		// 20 pixels per step. Two seconds of looper time let any fling, refresh or spring-back
		// animation finish.
		long t = SystemClock.uptimeMillis();
		radio.list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y0, 0));
		for (int i = 1; i <= 15; i++)
			radio.list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 50, y0 + (y1 - y0) * i / 15, 0));
		radio.list.dispatchTouchEvent(MotionEvent.obtain(t, t + 160, MotionEvent.ACTION_UP, 50, y1, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	private static String text(View v) {
		return ((TextView) v).getText().toString();
	}

	/**
	 * 100 ms of main-looper time runs posted messages and short animations without waiting in real
	 * time.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}
}
