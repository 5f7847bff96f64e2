/*
 * Checks MissionActivity's task lists after login. Daily and one-time tasks show with title,
 * reward, state and, where there is one, progress, and tasks already collected are left out. A
 * later request that fails keeps the lists as they were, and an account with every task collected
 * sees the finished lines. The controller and both lists are kept in fields so that a test can
 * pause and resume the same screen.
 */
package com.selrono.pp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selrono.pp.AppTestSupport;
import com.selrono.pp.F;
import com.selrono.pp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MissionActivityTest {
	private ActivityController<MissionActivity> c;
	private ListView day, once;

	/** Signs in, starts the screen as the host does and waits for /user/tasks. */
	private MissionActivity open(String phone) {
		MainActivity main = AppTestSupport.login(phone, "pp123456");
		c = Robolectric.buildActivity(MissionActivity.class, new Intent(main, MissionActivity.class)).setup();
		// The lists are looked up before loading; the day list getting an adapter marks that the
		// reply has been applied.
		day = c.get().findViewById(R.id.mission_day_lv);
		once = c.get().findViewById(R.id.mission_new_lv);
		AppTestSupport.waitFor(() -> day.getAdapter() != null);
		return c.get();
	}

	/** Each row as shown: title, reward, state and progress when there is one. */
	private static List<String> rows(ListView l) {
		List<String> rows = new ArrayList<>();
		ListAdapter a = l.getAdapter();
		for (int i = 0; i < a.getCount(); i++) {
			// getView with a null convertView inflates a fresh row, so each entry can be read even
			// if the ListView hasn't laid it out.
			View v = a.getView(i, null, l);
			TextView progress = v.findViewById(R.id.text_progress);
			// Progress is appended only when its view is visible. For example, a row with progress
			// reads "title reward state 1/3" and one without reads "title reward state".
			rows.add(((TextView) v.findViewById(R.id.text_tip)).getText() + " " + ((TextView) v.findViewById(R.id.text_reward)).getText() + " "
					+ ((TextView) v.findViewById(R.id.text_state)).getText() + (progress.getVisibility() == View.VISIBLE ? " " + progress.getText() : ""));
		}
		return rows;
	}

	@Test
	public void tasksShowNotDoneAndUncollectedRowsWithThePriceSettings() {
		MissionActivity m = open("13800000001");

		// 100001: daily morra done and collected (left out), dice done; one-time morra collected, prop done
		assertEquals(Arrays.asList("每天玩骰宝一次 奖励：460银币 已完成", "给一位朋友发私信 奖励：100银币 未完成", "和3个人聊天 奖励：120银币 未完成 1/3",
				"给3个人送礼物 奖励：140银币 未完成 1/3", "分享到QQ 奖励：480银币 未完成", "分享到微信 奖励：500银币 未完成"), rows(day));
		List<String> first = rows(once);
		assertEquals(12, first.size());
		assertEquals(Arrays.asList("第一次玩骰宝 奖励：400银币 未完成", "第一次使用道具 奖励：420银币 已完成", "第一次充值 奖励：5金币 未完成",
				"上传5张照片 奖励：320银币 未完成 2/5"), first.subList(0, 4));
		// While tasks remain, both finished lines stay hidden.
		assertEquals(View.GONE, m.findViewById(R.id.finish_day_task).getVisibility());
		assertEquals(View.GONE, m.findViewById(R.id.finish_new_task).getVisibility());
	}

	@Test
	public void aFailedRequestShowsTheErrorAndKeepsTheLists() {
		open("13800000001");
		ListAdapter shown = day.getAdapter();
		List<String> rows = rows(day);
		// A wrong skey makes the next tasks request fail with the session-expired toast.
		F.user.setSkey("stale");

		// Pausing and then resuming the same screen sends the tasks request again.
		c.pause().resume();
		AppTestSupport.waitFor(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));

		// assertSame proves the failed reply didn't swap in a new adapter. The rows and the 12
		// one-time entries are unchanged.
		assertSame(shown, day.getAdapter());
		assertEquals(rows, rows(day));
		assertEquals(12, once.getAdapter().getCount());
	}

	@Test
	public void allTasksCollectedShowsTheFinishedLines() {
		// Account 100004 is seeded with every task collected, so both lists are empty.
		MissionActivity m = open("13800000004");

		assertEquals(0, day.getAdapter().getCount());
		assertEquals(0, once.getAdapter().getCount());
		assertEquals(View.VISIBLE, m.findViewById(R.id.finish_day_task).getVisibility());
		assertEquals(View.VISIBLE, m.findViewById(R.id.finish_new_task).getVisibility());
	}
}
