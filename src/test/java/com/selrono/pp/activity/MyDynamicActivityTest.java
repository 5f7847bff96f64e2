/*
 * Checks MyDynamicActivity, the signed-in user's own page. It covers the profile fields, the level
 * and experience line, the gift grid, the voice intro, the photo switcher that changes every 20
 * seconds, and deleting posts until the empty notice shows. It also checks that each way of
 * leaving releases the voice player and stops the photo timer, and how the level bar reads levels
 * above level 30 from the price settings. text, rows and voicePlayers are package-level so
 * OthersDynamicActivityTest can reuse them.
 */
package com.selrono.pp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.flaviofaria.kenburnsview.KenBurnsView;
import com.selrono.pp.AppTestSupport;
import com.selrono.pp.R;
import com.selrono.pp.dao.UserDao;
import com.selrono.pp.dao.domain.enums.LevelEnum;
import com.selrono.pp.dao.domain.user.UserDo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyDynamicActivityTest {

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/**
	 * Counts only data rows, because getCount includes headers and footers. For example, 3 posts
	 * with one header and one footer give 5 − 1 − 1 = 3.
	 */
	static int rows(ListView list) {
		return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** Lets 小雨's voice intro be prepared, and lists each media player made from now on. */
	static List<ShadowMediaPlayer> voicePlayers() {
		// ShadowMediaPlayer prepares only sources registered with addMediaInfo. This registers
		// user 100002's intro with a duration of 8000 ms and no preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://ppapi.service.example/upload/intro-100002.amr"),
				new ShadowMediaPlayer.MediaInfo(8000, 0));
		List<ShadowMediaPlayer> players = new ArrayList<>();
		// The listener records each new player's shadow in creation order, so index n is the
		// (n+1)th player made after this call.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		return players;
	}

	private static View open() {
		View root = Robolectric.setupActivity(MyDynamicActivity.class).getWindow().getDecorView();
		// The user id field is filled only once the profile reply is applied, so a non-empty id
		// marks the page as loaded.
		AppTestSupport.waitFor(() -> text(root, R.id.user_id).length() > 0);
		return root;
	}

	@Test
	public void showsTheUsersPageAndDeletesMessagesUntilNoneIsLeft() {
		AppTestSupport.login("13800000002", "pp123456");
		voicePlayers();
		View root = open();
		TextView nick = (TextView) root.findViewById(R.id.dynamic_user_name);
		assertEquals("小雨", nick.getText().toString());
		assertEquals(Color.rgb(255, 76, 166), nick.getCurrentTextColor());
		assertEquals("100002 女 上海市浦东新区", text(root, R.id.user_id) + " " + text(root, R.id.user_sex) + " " + text(root, R.id.user_address));
		assertEquals("LV11可爱 6800/7200 260 2", text(root, R.id.text_lv) + " " + text(root, R.id.text_exp) + " "
				+ text(root, R.id.text_renqi_value) + " " + text(root, R.id.text_fans_value));
		assertEquals(3, ((GridView) root.findViewById(R.id.grid_gift)).getCount());
		// Advancing the clock 100 ms runs the delayed work that shows the voice intro layout.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(View.VISIBLE, root.findViewById(R.id.layout_voice_introduce).getVisibility());
		// three photos: two at a time in the switcher, the next two 20 seconds later
		ViewSwitcher photos = (ViewSwitcher) root.findViewById(R.id.viewSwitcher);
		assertEquals("3", text(root, R.id.text_photo_num));
		assertTrue(photos.getChildAt(0) instanceof KenBurnsView);
		View shown = photos.getChildAt(0);
		// Advancing 20 seconds fires the switcher's delayed step, which puts a different view
		// first.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
		assertNotSame(shown, photos.getChildAt(0));

		ListView list = (ListView) root.findViewById(R.id.list_my_dynamic);
		assertEquals(3, rows(list));
		// Deletes from the last row backwards. setSelection scrolls the row into view, and the
		// row's child index is its adapter position minus the first visible position. Each pass
		// waits until there is one row fewer: 3, then 2, 1 and 0.
		for (int left = 2; left >= 0; left--) {
			int last = list.getHeaderViewsCount() + left;
			list.setSelection(last);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			// The empty notice stays hidden while at least one post remains.
			assertEquals(View.GONE, root.findViewById(R.id.layout_none_dynamic).getVisibility());
			list.getChildAt(last - list.getFirstVisiblePosition()).findViewById(R.id.btn_delete).performClick();
			final int n = left;
			AppTestSupport.waitFor(() -> rows(list) == n);
		}
		assertEquals(View.VISIBLE, root.findViewById(R.id.layout_none_dynamic).getVisibility());
	}

	/** Opens the page and waits until its voice intro's player, the next one made, is prepared. */
	private static ActivityController<MyDynamicActivity> openWithVoice(List<ShadowMediaPlayer> players) {
		// n is taken before setup, so the wait looks only at the player that this opening creates.
		int n = players.size();
		ActivityController<MyDynamicActivity> c = Robolectric.buildActivity(MyDynamicActivity.class).setup();
		AppTestSupport.waitFor(() -> players.size() > n && players.get(n).getState() == ShadowMediaPlayer.State.PREPARED);
		return c;
	}

	@Test
	public void theBackButtonTheBackKeyAndClosingReleaseTheVoiceAndStopThePhotos() {
		AppTestSupport.login("13800000002", "pp123456");
		List<ShadowMediaPlayer> players = voicePlayers();
		// Three ways of leaving are tested, each on a freshly opened page with its own player: the
		// back button, the back key, and the lifecycle end. Each must move its own player to END,
		// the released state.
		openWithVoice(players).get().findViewById(R.id.dynamic_back).performClick();
		assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
		openWithVoice(players).get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(ShadowMediaPlayer.State.END, players.get(1).getState());
		ActivityController<MyDynamicActivity> c = openWithVoice(players);
		// Message 0 on mHandler is the pending photo switch. It must be queued while the page is
		// open and gone after destroy.
		assertTrue(c.get().mHandler.hasMessages(0));
		c.pause().stop().destroy();
		assertEquals(ShadowMediaPlayer.State.END, players.get(2).getState());
		assertFalse("the photos stop switching", c.get().mHandler.hasMessages(0));
	}

	@Test
	public void theLevelBarTakesThePriceSettingsLevelsFromLevel30sCapUp() {
		AppTestSupport.login("13800000001", "pp123456");
		// cap is level 30's maximum experience. One point below it stays in level 30. Reaching it
		// moves to level 31, whose bound of 102400 comes from the price settings. 115600 is past
		// the last level and shows no upper bound and a full bar.
		long cap = LevelEnum.LEVEL_30.emax;
		assertLevel(cap - 1, "LV30", cap - 1 + "/" + cap, 99);
		assertLevel(cap, "LV31", cap + "/102400", 93);
		assertLevel(115600, "LV34", "115600/∞", 100);
	}

	/**
	 * The experience is written into the stored user before the page opens, because the page reads
	 * the user from UserDao. The level text is checked by prefix because a title follows the
	 * number.
	 */
	private void assertLevel(long exp, String lv, String line, int progress) {
		UserDao dao = UserDao.getInstance(RuntimeEnvironment.getApplication());
		UserDo me = dao.getUser();
		me.setExp(exp);
		dao.saveOrUpdateUser(me);
		View root = open();
		assertTrue(text(root, R.id.text_lv), text(root, R.id.text_lv).startsWith(lv));
		assertEquals(line, text(root, R.id.text_exp));
		assertEquals(progress, ((ProgressBar) root.findViewById(R.id.bar_exp)).getProgress());
	}
}
