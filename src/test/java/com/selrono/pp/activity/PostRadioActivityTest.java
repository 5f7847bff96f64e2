/*
 * Checks PostRadioActivity, the broadcast composer. It covers colour and text reaching the
 * broadcast list, the length counter and its refusals, which currency a price takes, mentions sent
 * as AT tags, voice posts with their minimum length, and the case with no SD card. Most tests host
 * TRRadioActivity first and read the result from its data, where entry 0 is the newest broadcast.
 * The private voiceFile and recordThread fields are read by reflection.
 */
package com.selrono.pp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.selrono.pp.AppTestSupport;
import com.selrono.pp.F;
import com.selrono.pp.R;
import com.selrono.pp.dao.UserDao;
import com.selrono.pp.dao.domain.enums.RadioTypeEnum;
import com.selrono.pp.dao.domain.radio.RadioContentDo;
import com.selrono.pp.dao.domain.radio.RadioDo;
import com.selrono.pp.dao.domain.user.UserDo;
import com.selrono.pp.service.RadioService;
import com.selrono.pp.util.JsonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PostRadioActivityTest {

	@Test
	public void aTextPostLandsInTheListInItsColourAndTheWalletIsRefreshed() {
		MainActivity main = AppTestSupport.login("13800000001", "pp123456");
		TRRadioActivity radio = radioList(main);
		PostRadioActivity post = open(main, PostRadioActivity.FROM_RADIO, null);
		post.findViewById(R.id.color_red).performClick();
		assertEquals(Color.rgb(233, 34, 34), post.edit_radio.getCurrentTextColor());
		post.edit_radio.setText("今晚谁有空");
		post.post.performClick();
		// The screen finishes only after a successful post, so isFinishing marks the reply as
		// handled.
		AppTestSupport.waitFor(post::isFinishing);

		// The content is JSON, and r holds the red part of the chosen colour: 233 from rgb(233,
		// 34, 34).
		RadioContentDo sent = JsonUtil.Json2T(radio.data.get(0).getRadio().getContent(), RadioContentDo.class);
		assertEquals("今晚谁有空", sent.getText());
		// The wallet is checked by waiting because it is refreshed by a separate request. At 100
		// silver, 4900 means the balance was 5000 before the post.
		assertEquals(233, sent.getR());
		// the normal level costs 100 silver in the settings
		AppTestSupport.waitFor(() -> UserDao.getInstance(main).getUser().getSilver() == 4900);
	}

	@Test
	public void anEmoticonCountsTwoAndEmptyOrOverLongTextIsRefused() {
		MainActivity main = AppTestSupport.login("13800000001", "pp123456");
		PostRadioActivity post = open(main, PostRadioActivity.FROM_RADIO, null);
		// 46 letters plus two emoticon codes counted as 2 each give 46 + 4 = 50, exactly the
		// limit, and the counter stays grey. One more letter makes 51, and the counter turns red.
		post.edit_radio.setText("a".repeat(46) + ":smile::cry:");
		assertEquals("50/50", post.text_length.getText().toString());
		assertEquals(Color.parseColor("#919191"), post.text_length.getCurrentTextColor());
		post.edit_radio.append("b");
		assertEquals("51/50", post.text_length.getText().toString());
		assertEquals(post.getResources().getColor(R.color.red), post.text_length.getCurrentTextColor());
		// An over-long post is refused before anything is sent, and the post button stays
		// clickable.
		post.post.performClick();
		assertEquals("您要发送的内容太长！", ShadowToast.getTextOfLatestToast());
		assertTrue(post.post.isClickable());

		// A single space is refused as empty content.
		post.edit_radio.setText(" ");
		post.post.performClick();
		assertEquals("内容不能为空！", ShadowToast.getTextOfLatestToast());
		assertTrue(post.post.isClickable());
	}

	@Test
	public void goldPricesTakeGoldAloneAndSilverPricesCountGoldAsTenSilver() {
		MainActivity main = AppTestSupport.login("13800000001", "pp123456");
		TRRadioActivity radio = radioList(main);
		// With 19 gold and 10 silver, the top option costs 20 gold and is refused, because a gold
		// price takes gold alone and ignores silver.
		setWallet(main, 19, 10);
		PostRadioActivity post = open(main, PostRadioActivity.FROM_RADIO, null);
		post.edit_radio.setText("置顶一下");
		post.findViewById(R.id.btn_top).performClick();
		assertEquals("-20金币", post.text_cost.getText().toString());
		post.post.performClick();
		Dialog gold = ShadowDialog.getLatestDialog();
		assertEquals("余额不足，首次充值10元送1000银币", ((TextView) gold.findViewById(R.id.txt_special_content)).getText().toString());

		// 9 gold and 9 silver count as 9 × 10 + 9 = 99 silver, one short of the 100 silver price,
		// so a new refusal dialog shows.
		setWallet(main, 9, 9);
		post = open(main, PostRadioActivity.FROM_RADIO, null);
		post.edit_radio.setText("普通的");
		assertEquals("-100银币", post.text_cost.getText().toString());
		post.post.performClick();
		Dialog silver = ShadowDialog.getLatestDialog();
		assertNotSame(gold, silver);
		assertEquals("余额不足，首次充值10元送1000银币", ((TextView) silver.findViewById(R.id.txt_special_content)).getText().toString());

		// 9 gold and 10 silver make 90 + 10 = 100, exactly the price, so the post goes through.
		setWallet(main, 9, 10);
		PostRadioActivity enough = open(main, PostRadioActivity.FROM_RADIO, null);
		enough.edit_radio.setText("刚好够");
		enough.post.performClick();
		AppTestSupport.waitFor(enough::isFinishing);
		assertEquals("刚好够", JsonUtil.Json2T(radio.data.get(0).getRadio().getContent(), RadioContentDo.class).getText());
	}

	@Test
	public void mentionsAreSentAsAtTagsAndReachTheirUsersAtList() {
		MainActivity main = AppTestSupport.login("13800000001", "pp123456");
		TRRadioActivity radio = radioList(main);
		// Switching the radio container to its second tab first lets the end of the test show that
		// posting brings the list tab back.
		BaseActivity.getActivity(TabRadioActivity.class).setTabColor(1);
		UserDo rain = new UserDo();
		rain.setUid(100002);
		rain.setNick("小雨");
		// Opening with a User extra starts the text with that user's mention.
		PostRadioActivity post = open(main, PostRadioActivity.FROM_GAME, rain);
		assertEquals("@小雨", post.edit_radio.getText().toString());
		// Picking a user who is already mentioned is refused with a toast; position 1 adds uid
		// 100005.
		pick(post, 0); // 小雨 again
		assertEquals("你已经@小雨了！", ShadowToast.getTextOfLatestToast());
		pick(post, 1); // 米粒
		// With the allowed count lowered to 2, which the two mentions already reach, the @ button
		// only toasts. Clearing the started activities first makes the null check see only this
		// tap.
		F.Radio_AT_NUM = 2;
		shadowOf(post).clearNextStartedActivities();
		post.findViewById(R.id.btn_at).performClick();
		assertEquals("您目前的等级最多只能@2个人！", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(post).getNextStartedActivity());
		post.edit_radio.append("周末爬山");
		post.post.performClick();
		AppTestSupport.waitFor(post::isFinishing);

		// Each mention is sent as [AT=uid]@nick[/AT], and the typed text follows directly.
		String sent = "[AT=100002]@小雨[/AT][AT=100005]@米粒[/AT]周末爬山";
		assertEquals(sent, JsonUtil.Json2T(radio.data.get(0).getRadio().getContent(), RadioContentDo.class).getText());
		// A ratme query as uid 100005 must return the sent text.
		assertTrue(RadioService.getInstance().ratme(100005, "seed-100005", Long.MAX_VALUE, 1).getResult().toString().contains(sent));
		// opened from elsewhere: the radio tab and its list are shown
		assertEquals(2, main.tabHost.getCurrentTab());
		assertEquals(0, BaseActivity.getActivity(TabRadioActivity.class).tabHost.getCurrentTab());
	}

	@Test
	public void aShortRecordingIsRefusedAndAKeptOneIsUploadedAndPostedAsVoice() throws Exception {
		MainActivity main = AppTestSupport.login("13800000001", "pp123456");
		TRRadioActivity radio = radioList(main);
		// Mounted storage is what lets the record button start recording.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		PostRadioActivity post = open(main, PostRadioActivity.FROM_RADIO, null);
		post.findViewById(R.id.btn_voice).performClick();
		// One second is under the 3-second minimum and is refused with a message; three seconds is
		// kept.
		record(post, 1);
		assertEquals("亲，录音时间至少3秒~", post.txt_msg.getText().toString());
		record(post, 3);
		assertEquals("录音成功", post.txt_msg.getText().toString());
		// the microphone's part: some sound at the recorder's path
		Files.write(((File) field(post, "voiceFile")).toPath(), new byte[] { 35, 33, 65, 77, 82, 10 });
		post.post.performClick();
		AppTestSupport.waitFor(post::isFinishing);

		RadioDo sent = radio.data.get(0).getRadio();
		RadioContentDo voice = JsonUtil.Json2T(sent.getContent(), RadioContentDo.class);
		// A voice post keeps the RADIO type. Its content carries the uploaded file's address and a
		// duration of at least 3 seconds.
		assertEquals(RadioTypeEnum.RADIO.type, sent.getType());
		assertTrue(voice.getVoice(), voice.getVoice().startsWith("http://ppapi.service.example/upload/"));
		assertTrue(voice.getDuration() >= 3);
	}

	@Test
	public void withoutAnSdCardTheRecordButtonOnlySaysSo() {
		MainActivity main = AppTestSupport.login("13800000001", "pp123456");
		// With storage removed, the record button only toasts, and both the post and text buttons
		// stay clickable.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		PostRadioActivity post = open(main, PostRadioActivity.FROM_RADIO, null);
		post.findViewById(R.id.btn_voice).performClick();
		post.findViewById(R.id.btn_do_recored).performClick();
		assertEquals(post.getString(R.string.sd_card_not_available), ShadowToast.getTextOfLatestToast());
		assertTrue(post.post.isClickable() && post.btn_text.isClickable());
	}

	/** Hosts the broadcast list under the radio tab, as MainActivity shows it, and waits for its rows. */
	private static TRRadioActivity radioList(MainActivity main) {
		// Both fields are static, so they are set here instead of relying on whatever an earlier
		// test left in them.
		TabRadioActivity.radioType = 0;
		TRRadioActivity.ctime = Long.MAX_VALUE;
		TRRadioActivity radio = AppTestSupport.host(TRRadioActivity.class, AppTestSupport.host(TabRadioActivity.class, main));
		AppTestSupport.waitFor(() -> radio.data.size() > 0);
		return radio;
	}

	private static PostRadioActivity open(MainActivity main, int from, UserDo at) {
		// From tells the composer where it was opened (FROM_RADIO or FROM_GAME); a User extra
		// pre-fills a mention.
		Intent intent = new Intent(main, PostRadioActivity.class).putExtra("From", from);
		if (at != null)
			intent.putExtra("User", at);
		return Robolectric.buildActivity(PostRadioActivity.class, intent).setup().get();
	}

	/**
	 * The wallet is saved through UserDao, and the composer reads the balance from there when it
	 * is opened.
	 */
	private static void setWallet(MainActivity main, long gold, long silver) {
		UserDo me = UserDao.getInstance(main).getUser();
		me.setGold(gold);
		me.setSilver(silver);
		UserDao.getInstance(main).saveOrUpdateUser(me);
	}

	/** Taps @, picks the friend at position in FriendListActivity and hands its answer back. */
	private static void pick(PostRadioActivity post, int position) {
		post.findViewById(R.id.btn_at).performClick();
		IntentForResult asked = shadowOf(post).getNextStartedActivityForResult();
		// The composer starts the friend picker with request code 106.
		assertEquals(106, asked.requestCode);
		FriendListActivity friends = Robolectric.buildActivity(FriendListActivity.class, asked.intent).setup().get();
		AppTestSupport.waitFor(() -> friends.friends != null);
		// onItemClick gets null views and uses only the position; it sets the result that
		// receiveResult hands back to the composer.
		friends.onItemClick(null, null, position, 0);
		shadowOf(post).receiveResult(asked.intent, shadowOf(friends).getResultCode(), shadowOf(friends).getResultIntent());
	}

	/** Records until the counter shows seconds, stops, and waits for the counter's thread to end. */
	private static void record(PostRadioActivity post, int seconds) throws Exception {
		View button = post.findViewById(R.id.btn_do_recored);
		button.performClick();
		// While recording, the counter reads "seconds/...", so the stop tap comes at the wanted
		// length.
		AppTestSupport.waitFor(() -> post.txt_msg.getText().toString().startsWith(seconds + "/"));
		button.performClick();
		((Thread) field(post, "recordThread")).join();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Object field(PostRadioActivity post, String name) throws Exception {
		Field f = PostRadioActivity.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(post);
	}
}
