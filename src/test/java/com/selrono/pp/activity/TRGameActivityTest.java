/*
 * Robolectric tests of TRGameActivity hosted under TabRadioActivity after sign-in. They cover the
 * game list and its paging cursor, pushed games, the dice round line and its countdown, and the
 * bullfight line. They also cover the challenge and result dialogs, and the stake check against
 * the user's gold and silver. The shared fields game and list are set by open(), which each test
 * calls first. The main looper is advanced by hand through idle, so timers and posted work run
 * only when a test asks.
 */
package com.selrono.pp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.selrono.pp.AppTestSupport;
import com.selrono.pp.F;
import com.selrono.pp.R;
import com.selrono.pp.dao.UserDao;
import com.selrono.pp.dao.domain.SimpleDiceWrap;
import com.selrono.pp.dao.domain.card.CardWrap;
import com.selrono.pp.dao.domain.enums.RadioTypeEnum;
import com.selrono.pp.dao.domain.morra.MorraEnum;
import com.selrono.pp.dao.domain.morra.MorraRuleEnum;
import com.selrono.pp.dao.domain.radio.RadioDo;
import com.selrono.pp.dao.domain.radio.RadioMorraDo;
import com.selrono.pp.dao.domain.radio.RadioWrap;
import com.selrono.pp.dao.domain.user.UserDo;
import com.selrono.pp.socket.domain.TransRadioSo;
import com.selrono.pp.util.JsonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TRGameActivityTest {
	/**
	 * Set by open(); the second test points both at a second hosted screen.
	 */
	private TRGameActivity game;
	private ListView list;

	@Test
	public void opensTheNewestGamesAndAChallengeShowsItsResult() {
		open();
		// the newest 30 of the 36 seeded games, oldest at the top, and the list scrolled to the newest
		assertEquals(30, list.getCount());
		assertEquals("晴天", ((RadioWrap) list.getItemAtPosition(0)).getUser().getNick());
		assertEquals("小雨", ((RadioWrap) list.getItemAtPosition(29)).getUser().getNick());
		assertEquals(29, list.getLastVisiblePosition());
		assertEquals("第20240期，总下注金额为86000银", text(game, R.id.text_dice_info));
		// The countdown reads hh:mm:ss, with under five minutes left in the round the server
		// reports.
		assertTrue(text(game, R.id.text_dice_number).matches("00:0[0-4]:\\d\\d"));
		assertEquals("大海 发起了2000银底注的斗牛", text(game, R.id.text_bullfight_info));
		UserDao dao = UserDao.getInstance(game);
		UserDo me = dao.getUser();
		// Saved through UserDao before the challenge tap, so the dialog built afterwards sees the
		// flag.
		me.setVip(me.getVip() | 16); // the spy glasses
		dao.saveOrUpdateUser(me);

		// The last child is the newest row, because open() leaves the list scrolled to the bottom.
		list.getChildAt(list.getChildCount() - 1).findViewById(R.id.btn_challenge).performClick();
		AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Dialog challenge = ShadowDialog.getLatestDialog();
		assertEquals("小雨", text(challenge, R.id.nick));
		assertEquals("100银币", text(challenge, R.id.amount));
		// 小雨's other games: 1 stone, 2 scissors, 2 paper; each share stands over the move that beats it
		assertEquals("40.00%", text(challenge, R.id.percent_jian));
		// The shares have two decimals: 1 of 5 games is 20.00% and 2 of 5 is 40.00%.
		assertEquals("20.00%", text(challenge, R.id.percent_bu));
		assertEquals("40.00%", text(challenge, R.id.percent_quan));
		challenge.findViewById(R.id.image_bu).performClick();
		challenge.findViewById(R.id.btn_nick_pos).performClick();
		// The poll idles the looper on each try, so the posted request and its reply run. The
		// result dialog replaces the challenge one, so a new latest dialog marks the reply.
		AppTestSupport.waitFor(() -> {
			idle(100);
			return ShadowDialog.getLatestDialog() != challenge;
		});
		// paper beats 小雨's stone
		Dialog result = ShadowDialog.getLatestDialog();
		assertEquals(MorraRuleEnum.WIN.desc, text(result, R.id.text_result));
		assertEquals("100银币", text(result, R.id.text_amount));
		// image_from shows the poster's move, drawn from the _left set; image_to shows the
		// challenger's.
		assertEquals(R.drawable.morra_bao_left, drawable(result, R.id.image_from));
		assertEquals(R.drawable.morra_bu_p, drawable(result, R.id.image_to));
	}

	@Test
	public void aSecondOpeningStartsFromTheNewestGamesAndANewGameKeepsTheUsersPlace() {
		open();
		// opened again, after the first screen's rows moved the shared cursor
		game = AppTestSupport.host(TRGameActivity.class, BaseActivity.getActivity(TabRadioActivity.class));
		list = (ListView) game.findViewById(R.id.list_post);
		AppTestSupport.waitFor(() -> list.getCount() > 0);
		// A short idle lets the posted jump to the bottom run before positions are read.
		idle(10);
		assertEquals(30, list.getCount());
		assertEquals("小雨", ((RadioWrap) list.getItemAtPosition(29)).getUser().getNick());

		// the user scrolls up, then another user's game is pushed
		list.smoothScrollToPosition(5);
		// smoothScrollToPosition animates, so a full second of looper time lets it settle.
		idle(1000);
		int first = list.getFirstVisiblePosition();
		// Once the list is scrolled away from the bottom, the jump-to-bottom button is shown.
		assertTrue(first > 0 && game.findViewById(R.id.btn_to_bottom).isShown());
		game.receiveMessage(pushed());
		idle(10);
		assertEquals(31, list.getCount());
		// A push while the user is scrolled up appends a row: the count grows from 30 to 31 but
		// the first visible row stays put.
		assertEquals(first, list.getFirstVisiblePosition());
	}

	@Test
	public void gamesPushedAtTheBottomKeepTheNewest50AndTheCursorOnTheOldestLeft() {
		open();
		// 30 loaded plus 21 pushed is 51, one over the 50 kept. The oldest row is dropped and
		// ctime moves to the new first row's time.
		for (int i = 0; i < 21; i++)
			game.receiveMessage(pushed());
		idle(10);
		assertEquals(50, game.data.size());
		assertEquals(game.data.get(0).getRadio().getCtime(), TRGameActivity.ctime);
	}

	/** Another user's game of 100 silver, as the push layer hands it on. */
	private static TransRadioSo pushed() {
		// A silver-only stake. The type marks it as a MARRO game and the content carries the stake
		// as JSON.
		RadioMorraDo morra = new RadioMorraDo();
		morra.setSilver(100);
		RadioDo radio = new RadioDo();
		radio.setType((byte) RadioTypeEnum.MARRO.type);
		radio.setContent(JsonUtil.Object2Json(morra));
		TransRadioSo pushed = new TransRadioSo();
		pushed.setRadio(radio);
		pushed.setUser(F.user);
		return pushed;
	}

	@Test
	public void theResultDerivesThePostersMoveFromTheResultAndTheChallengersMove() {
		open();
		RadioMorraDo morra = new RadioMorraDo();
		morra.setSilver(100);
		// A challenge dialog is opened first; each result dialog below is then shown from it.
		game.showChallengeDialog(morra, F.user, null);
		int[] moves = { MorraEnum.STONE.id, MorraEnum.SCISSORS.id, MorraEnum.PAPER.id };
		// rows: draw, the challenger won, the challenger lost; columns: the challenger's move as above
		int[][] poster = { { R.drawable.morra_bao_left, R.drawable.morra_jian_left, R.drawable.morra_bu_left },
				{ R.drawable.morra_jian_left, R.drawable.morra_bu_left, R.drawable.morra_bao_left },
				{ R.drawable.morra_bu_left, R.drawable.morra_bao_left, R.drawable.morra_jian_left } };
		// Results 1 to 3 select the rows of poster. For example, result 2 with STONE reads
		// poster[1][0], morra_jian_left.
		for (int result = 1; result <= 3; result++) {
			for (int i = 0; i < 3; i++) {
				game.showResultDialog(morra, result, moves[i], F.user);
				// The message names the result and the move, so a failing cell can be identified.
				assertEquals("result " + result + " move " + moves[i], poster[result - 1][i], drawable(ShadowDialog.getLatestDialog(), R.id.image_from));
			}
		}
	}

	@Test
	public void aGoldStakeIsCheckedAgainstGoldAloneASilverOneAgainstTenSilverAGoldPlusSilver() {
		open();
		// With 2 gold and 5 silver, a silver stake is checked against 2 × 10 + 5 = 25, so 25
		// passes and 26 fails. The gold stake of 2 is checked against the 2 gold alone.
		wealth(2, 5);
		assertTrue(challenge(0, 25));
		assertFalse(challenge(0, 26));
		// A refused stake brings up the recharge-offer dialog, read here as the latest dialog.
		assertEquals("余额不足，首次充值10元送1000银币", text(ShadowDialog.getLatestDialog(), R.id.txt_special_content));
		assertTrue(challenge(2, 0));
		wealth(2, 1000);
		// Even with 1000 silver, a 3-gold stake is refused with 2 gold: silver does not count
		// toward a gold stake.
		assertFalse(challenge(3, 0));
	}

	@Test
	public void theCountdownTurnsTo开奖中InTheLastTenSecondsAndAsksAgain() {
		open();
		SimpleDiceWrap dice = new SimpleDiceWrap();
		// 11000 ms left shows as 00:00:01, the time beyond the final ten seconds. After 1000 ms of
		// idling it enters those ten seconds and shows 开奖中~.
		dice.setRestime(11000);
		game.initDiceData(dice);
		assertEquals("00:00:01", text(game, R.id.text_dice_number));
		idle(1000);
		assertEquals("开奖中~", text(game, R.id.text_dice_number));
		// One more second runs the countdown out. The screen then asks for the round again and
		// shows the fresh remaining time.
		idle(1000);
		// the stand-in's round has minutes left
		AppTestSupport.waitFor(() -> text(game, R.id.text_dice_number).startsWith("00:0"));
	}

	@Test
	public void noOpenBullfightHidesItsLine() {
		open();
		// An empty cardGroups array means there is no open bullfight.
		game.initDnData(JsonUtil.Json2T("{\"cardGroups\":[]}", CardWrap.class));
		assertEquals(View.GONE, game.findViewById(R.id.text_bullfight_info).getVisibility());
	}

	/** 阿杰 signed in, the game screen shown under the radio tab with its first page and dice line. */
	private void open() {
		// a user's tap puts the screen in touch mode, where the list's jump to its bottom takes effect
		InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
		// ctime is static, so without this reset an earlier test's or screen's cursor would shift
		// this first page.
		TRGameActivity.ctime = Long.MAX_VALUE;
		MainActivity main = AppTestSupport.login("13800000001", "pp123456");
		game = AppTestSupport.host(TRGameActivity.class, AppTestSupport.host(TabRadioActivity.class, main));
		list = (ListView) game.findViewById(R.id.list_post);
		// Waits for three things: list rows, a countdown value, and the bullfight line losing its
		// 斗牛 placeholder.
		AppTestSupport.waitFor(() -> list.getCount() > 0 && text(game, R.id.text_dice_number).length() > 0
				&& !text(game, R.id.text_bullfight_info).equals("斗牛"));
		idle(10);
	}

	/**
	 * Writes through UserDao so the stake check, which reads the stored user, sees these amounts.
	 */
	private void wealth(long gold, long silver) {
		UserDao dao = UserDao.getInstance(game);
		UserDo me = dao.getUser();
		me.setGold(gold);
		me.setSilver(silver);
		dao.saveOrUpdateUser(me);
	}

	/**
	 * Taps 出拳 on a game of that stake; true when the challenge went out: the button waits, then the
	 * stand-in refuses the game id 0 and the button comes back on.
	 */
	private boolean challenge(long gold, long silver) {
		RadioMorraDo morra = new RadioMorraDo();
		morra.setGold(gold);
		morra.setSilver(silver);
		game.showChallengeDialog(morra, F.user, null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		View go = dialog.findViewById(R.id.btn_nick_pos);
		go.performClick();
		// A stake over the balance leaves the challenge dialog closed and sends no request.
		if (!dialog.isShowing())
			return false;
		assertFalse(go.isEnabled());
		AppTestSupport.waitFor(go::isEnabled);
		// Dismissed so that the next call's latest dialog is the one it opens.
		dialog.dismiss();
		return true;
	}

	private static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/**
	 * Accepts either a Dialog or the game screen, since both look up views by id.
	 */
	private static String text(Object in, int id) {
		View v = in instanceof Dialog ? ((Dialog) in).findViewById(id) : ((TRGameActivity) in).findViewById(id);
		return ((TextView) v).getText().toString();
	}

	private static int drawable(Dialog dialog, int id) {
		// Robolectric's drawable shadow records the resource id the drawable came from, so it can
		// be compared with R.drawable ids.
		return shadowOf(((ImageView) dialog.findViewById(id)).getDrawable()).getCreatedFromResId();
	}
}
