/*
 * Checks OthersDynamicActivity, another user's page, which the From extra opens three ways: with a
 * UserWrap (107), or with only a uid (108 and 106). It covers the profile, loading older posts,
 * reporting, and hiding the follow and report controls for uid 100000. It also covers the rules
 * that decide when say-hi opens a chat, following and unfollowing with the fans count, and
 * releasing the voice and photo timer on close. open waits for both the profile and dailyWrap
 * because the chat rules read dailyWrap.
 */
package com.selrono.pp.activity;

import static com.selrono.pp.activity.MyDynamicActivityTest.rows;
import static com.selrono.pp.activity.MyDynamicActivityTest.text;
import static com.selrono.pp.activity.MyDynamicActivityTest.voicePlayers;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selrono.pp.AppTestSupport;
import com.selrono.pp.R;
import com.selrono.pp.dao.domain.user.RelationLinkDo;
import com.selrono.pp.dao.domain.user.UserDo;
import com.selrono.pp.dao.domain.user.UserWrap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OthersDynamicActivityTest {

	/** Opens the page as the lists (From 107), the chat (108) or a notice (106) do, once both answers are in. */
	private static OthersDynamicActivity open(int from, int uid) {
		Intent i = new Intent().putExtra("From", from);
		// For 107 only the uid is set in the wrap; the nick, place and counts the test later reads
		// are fetched by the page itself.
		if (from == 107) {
			UserWrap w = new UserWrap();
			w.setUser(new UserDo());
			w.getUser().setUid(uid);
			i.putExtra("UserWrap", w);
		} else {
			i.putExtra("Uid", uid);
		}
		OthersDynamicActivity a = Robolectric.buildActivity(OthersDynamicActivity.class, i).setup().get();
		// Both conditions are needed: the user id marks the profile reply, and dailyWrap marks the
		// separate daily chat record.
		AppTestSupport.waitFor(() -> text(a.getWindow().getDecorView(), R.id.user_id).length() > 0 && a.dailyWrap != null);
		return a;
	}

	private static Intent sayHi(OthersDynamicActivity a) {
		a.findViewById(R.id.layout_say_hi).performClick();
		// getNextStartedActivity returns null when the tap opened nothing, and the tests rely on
		// that for a refused chat.
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void showsAnotherUsersPageLoadsOlderMessagesAndBlocksAndReports() {
		AppTestSupport.login("13800000002", "pp123456");
		OthersDynamicActivity a = open(107, 100001);
		View root = a.getWindow().getDecorView();
		TextView nick = (TextView) root.findViewById(R.id.dynamic_user_name);
		assertEquals("阿杰", nick.getText().toString());
		assertEquals(Color.rgb(233, 34, 34), nick.getCurrentTextColor());
		assertEquals("100001 男 北京市朝阳区", text(root, R.id.user_id) + " " + text(root, R.id.user_sex) + " " + text(root, R.id.user_address));
		assertEquals("LV5富农 3200/3600 36 2 2", text(root, R.id.text_lv) + " " + text(root, R.id.text_exp) + " "
				+ text(root, R.id.text_renqi_value) + " " + text(root, R.id.text_fans_value) + " " + text(root, R.id.text_photo_num));
		assertEquals(1, ((GridView) root.findViewById(R.id.grid_gift)).getCount());
		assertEquals(View.GONE, root.findViewById(R.id.layout_voice_introduce).getVisibility());
		ListView list = (ListView) root.findViewById(R.id.list_others_dynamic);
		assertEquals(10, rows(list));
		// Selecting the second-to-last position scrolls near the end, which asks for the next
		// page; the 10 rows become 13.
		list.setSelection(list.getCount() - 2);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		AppTestSupport.waitFor(() -> rows(list) == 13);
		// A second scroll to the end must load nothing more, because the last page brought only 13
		// − 10 = 3 rows.
		list.setSelection(list.getCount() - 2);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("a short page ends loading more", 13, rows(list));

		// The report button opens a bottom sheet. Its second item leads to AccusationActivity with
		// the viewed uid as Tuid once the request answers.
		a.findViewById(R.id.dynamic_accusation).performClick();
		((LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.sheet_items)).getChildAt(1).performClick();
		AppTestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent report = shadowOf(a).getNextStartedActivity();
		assertEquals(AccusationActivity.class.getName(), report.getComponent().getClassName());
		assertEquals(100001, report.getIntExtra("Tuid", 0));

		// Opened from a notice for uid 100000, the page hides both the follow control and the
		// report button.
		OthersDynamicActivity system = open(106, 100000);
		assertEquals(View.GONE, system.findViewById(R.id.layout_atten).getVisibility());
		assertEquals(View.GONE, system.findViewById(R.id.dynamic_accusation).getVisibility());
	}

	/** Today's strangers beyond every level's daily limit. */
	private static OthersDynamicActivity quotaUsedUp(OthersDynamicActivity a) {
		// Adds the uids 1 to 30 as today's partners, which reaches the highest daily limit the
		// refusal text names, so only the other rules can still allow a chat.
		for (int uid = 1; uid <= 30; uid++)
			a.dailyWrap.getDaily().getTuids().add(uid);
		return a;
	}

	@Test
	public void canChatWithALinkMutualFollowsTodaysPartnerOrQuotaLeft() {
		AppTestSupport.login("13800000002", "pp123456");
		// Even with the quota used up, a link (108, 100004) and mutual following (106, 100001)
		// each still open ChatActivity.
		assertEquals("a link", ChatActivity.class.getName(), sayHi(quotaUsedUp(open(108, 100004))).getComponent().getClassName());
		assertEquals("mutual follows", ChatActivity.class.getName(), sayHi(quotaUsedUp(open(106, 100001))).getComponent().getClassName());

		OthersDynamicActivity a = open(108, 100006);
		assertEquals("quota left", ChatActivity.class.getName(), sayHi(a).getComponent().getClassName());
		// With the quota gone and no other rule met, say-hi opens nothing and shows the refusal
		// dialog instead.
		assertNull(sayHi(quotaUsedUp(a)));
		assertEquals("向陌生人私聊的人次已用完\n(每天10人，升至Lv16可提升至30人)",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_special_content)).getText().toString());
		// Once the viewed uid is itself among today's partners, the chat is allowed again.
		a.dailyWrap.getDaily().getTuids().add(100006);
		assertEquals("already talked today", ChatActivity.class.getName(), sayHi(a).getComponent().getClassName());
		// A null partner list counts as no one talked to today.
		a.dailyWrap.getDaily().setTuids(null);
		assertEquals("no one talked to today", ChatActivity.class.getName(), sayHi(a).getComponent().getClassName());
		// Without the daily record, the tap is refused with the network-failure toast.
		a.dailyWrap = null;
		assertNull(sayHi(a));
		assertEquals("网络连接失败，请检查你的网络！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void unfollowAndFollowChangeTheButtonAndTheFansCount() {
		AppTestSupport.login("13800000001", "pp123456");
		OthersDynamicActivity a = open(107, 100002);
		View root = a.getWindow().getDecorView();
		// The page starts out following with 2 fans. Unfollowing drops the count to 1, and
		// following again brings it back to 2.
		assertEquals("已关注 2", text(root, R.id.text_atten) + " " + text(root, R.id.text_fans_value));
		a.findViewById(R.id.layout_atten).performClick();
		AppTestSupport.waitFor(() -> text(root, R.id.text_atten).equals("关注"));
		assertEquals("1 已取消关注！", text(root, R.id.text_fans_value) + " " + ShadowToast.getTextOfLatestToast());
		a.findViewById(R.id.layout_atten).performClick();
		AppTestSupport.waitFor(() -> text(root, R.id.text_atten).equals("已关注"));
		assertEquals("2 关注成功！", text(root, R.id.text_fans_value) + " " + ShadowToast.getTextOfLatestToast());
		// A fresh page for 100002 also shows 2 fans, so the follow reached the server and was not
		// only shown on screen.
		assertEquals("the stand-in counts it too", "2", text(open(106, 100002).getWindow().getDecorView(), R.id.text_fans_value));

		UserWrap noCount = new UserWrap();
		noCount.setUser(new UserDo());
		noCount.getUser().setUid(100002);
		noCount.setRelation(new RelationLinkDo());
		noCount.getRelation().setFollow(true);
		// initData is called directly so that the page holds a followed profile whose fans count
		// was never set; unfollowing it must show 0.
		a.initData(noCount);
		a.findViewById(R.id.layout_atten).performClick();
		AppTestSupport.waitFor(() -> text(root, R.id.text_atten).equals("关注"));
		assertEquals("a profile with no fans count", "0", text(root, R.id.text_fans_value));
	}

	@Test
	public void closingStopsThePhotosAndReleasesTheVoice() {
		AppTestSupport.login("13800000001", "pp123456");
		List<ShadowMediaPlayer> players = voicePlayers();
		ActivityController<OthersDynamicActivity> c = Robolectric.buildActivity(OthersDynamicActivity.class,
				new Intent().putExtra("From", 106).putExtra("Uid", 100002)).setup();
		// Registered media makes the intro's player reach PREPARED, which marks the page as fully
		// opened.
		AppTestSupport.waitFor(() -> !players.isEmpty() && players.get(0).getState() == ShadowMediaPlayer.State.PREPARED);
		assertTrue(c.get().mHandler.hasMessages(0));
		c.pause().stop().destroy();
		assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
		assertFalse("the photos stop switching", c.get().mHandler.hasMessages(0));
	}
}
