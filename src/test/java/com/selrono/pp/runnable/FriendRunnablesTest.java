/*
 * Runs friend-related runnables on ThreadUtil's executor against the local server started in
 * signIn, with F.user set to uid 100001 and its seed skey. run notes how many answers exist, waits
 * for one more and returns the key_result from that new message, so each call reads its own
 * answer. The tests cover a feed list, user values with a good and a stale key, and a call to an
 * endpoint the server lacks.
 */
package com.selrono.pp.runnable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.selrono.pp.AppTestSupport;
import com.selrono.pp.F;
import com.selrono.pp.activity.PPApplication;
import com.selrono.pp.dao.domain.MessageWrap;
import com.selrono.pp.dao.domain.user.UserDo;
import com.selrono.pp.service.PPResultDo;
import com.selrono.pp.service.UserService;
import com.selrono.pp.standin.StandInServer;
import com.selrono.pp.util.JsonUtil;
import com.selrono.pp.util.ThreadUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The friend runnables that no screen starts, run as a screen would, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PPApplication.class)
public class FriendRunnablesTest {
	private final List<Message> answers = new ArrayList<Message>();
	/**
	 * Bound to the main looper. Each message is copied, since the looper recycles it after
	 * handleMessage.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			answers.add(Message.obtain(msg));
		}
	};

	@Before
	public void signIn() {
		StandInServer.start();
		F.user = new UserDo();
		F.user.setUid(100001);
		F.user.setSkey("seed-100001");
	}

	private PPResultDo run(Runnable r) {
		int before = answers.size();
		ThreadUtil.execute(r);
		AppTestSupport.waitFor(() -> answers.size() > before);
		return (PPResultDo) answers.get(before).getData().getSerializable("key_result");
	}

	@Test
	public void followedUsersFeedsComeNewestFirst() {
		PPResultDo aprd = run(new GroupFriendListRunnable(2, Long.MAX_VALUE, 0, handler));

		assertEquals(0, answers.get(0).what);
		List<MessageWrap> feeds = JsonUtil.Json2List(aprd.getResult().toString(), MessageWrap.class);
		assertEquals(2, feeds.size());
		assertEquals("海边的风好舒服", feeds.get(0).getMessage().getContent());
		assertEquals(100005, feeds.get(1).getMessage().getUid());
	}

	@Test
	public void userValuesComeBackAndAStaleKeyIsRefused() {
		PPResultDo aprd = run(new GetUserFriendsDataRunnable(handler));
		assertEquals(0, answers.get(0).what);
		UserDo values = JsonUtil.Json2T(aprd.getResult().toString(), UserDo.class);
		assertEquals(5000, values.getSilver());

		// With the skey changed, the same call must come back with what -1 and the re-login
		// message.
		F.user.setSkey("stale");
		aprd = run(new GetUserFriendsDataRunnable(handler));
		assertEquals(-1, answers.get(1).what);
		assertEquals("登录已失效，请重新登录", aprd.getErrorMsg());
	}

	@Test
	public void anEndpointTheServerLacksFailsTheCall() {
		// Called synchronously on the test thread. An endpoint the server lacks yields the generic
		// network failure text.
		PPResultDo aprd = UserService.getInstance().user_record(1, Long.MAX_VALUE, 10);

		assertFalse(aprd.isOk());
		assertEquals("网络连接失败，请重试！", aprd.getErrorMsg());
	}
}
