/*
 * Runs RadioService and GameServer calls under Robolectric against StandInServer. Before each
 * test, start() reseeds the server, and F.user is set to a signed-in account. One test posts a
 * broadcast, then reads it back from the general list and from the tagged user's at-me list. The
 * other test robs a morra challenge taken from the game list and checks the outcome number it gets
 * back.
 */
package com.selrono.pp.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selrono.pp.F;
import com.selrono.pp.activity.PPApplication;
import com.selrono.pp.dao.domain.enums.RadioLevelEnum;
import com.selrono.pp.dao.domain.enums.RadioTypeEnum;
import com.selrono.pp.dao.domain.morra.MorraEnum;
import com.selrono.pp.dao.domain.morra.MorraRuleEnum;
import com.selrono.pp.dao.domain.radio.RadioMorraDo;
import com.selrono.pp.dao.domain.radio.RadioWrap;
import com.selrono.pp.dao.domain.user.UserDo;
import com.selrono.pp.standin.StandInServer;
import com.selrono.pp.util.JsonUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The services against the API server's stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PPApplication.class)
public class StandInServicesTest {

	@Before
	public void signIn() {
		// Because start() reseeds on every call, each test starts from the seed alone, and a
		// broadcast posted in one test never shows in the other.
		StandInServer.start();
		F.user = new UserDo();
		F.user.setUid(100001);
		F.user.setSkey("seed-100001");
	}

	/**
	 * Fails with the server's own errorMsg when ok is false. Otherwise it turns the result's JSON
	 * text into RadioWrap items.
	 */
	private static List<RadioWrap> radios(PPResultDo aprd) {
		assertTrue(aprd.getErrorMsg(), aprd.isOk());
		return JsonUtil.Json2List(aprd.getResult().toString(), RadioWrap.class);
	}

	@Test
	public void aPostedBroadcastLeadsTheListAndReachesTheTaggedUser() {
		// The server's at-me lookup matches the literal text "[AT=" + uid + "]" inside a
		// broadcast's content, so this tag is what makes the post reach uid 100002.
		String content = "{\"text\":\"[AT=100002]@小雨[/AT] 你好\",\"r\":0,\"g\":0,\"b\":0}";
		assertTrue(RadioService.getInstance().post(100001, "seed-100001", RadioLevelEnum.NORMAL.level, RadioTypeEnum.TEXT.type, "", content).isOk());

		// A cursor of Long.MAX_VALUE with size 30 asks for the newest page. The broadcast just
		// posted is expected at index 0.
		RadioWrap first = radios(RadioService.getInstance().rlist(0, Long.MAX_VALUE, 30)).get(0);
		assertEquals(content, first.getRadio().getContent());
		assertEquals(100001, first.getUser().getUid());

		// Switches to the tagged user, whose uid and skey are also passed to ratme below.
		F.user.setUid(100002);
		F.user.setSkey("seed-100002");
		assertEquals(content, radios(RadioService.getInstance().ratme(100002, "seed-100002", Long.MAX_VALUE, 30)).get(0).getRadio().getContent());
	}

	@Test
	public void anEncryptedMorraChallengeComesBackWithAResult() {
		RadioWrap game = radios(GameServer.getInstance().list_morra(1, Long.MAX_VALUE, 30)).get(0);
		// A morra broadcast's content is JSON text holding the game's id, and that id is what
		// rob_morra needs.
		RadioMorraDo morra = JsonUtil.Json2T(game.getRadio().getContent(), RadioMorraDo.class);

		PPResultDo aprd = GameServer.getInstance().rob_morra(0, morra.getId(), MorraEnum.STONE.id, 0);

		assertTrue(aprd.getErrorMsg(), aprd.isOk());
		// Which outcome comes back depends on the owner's seeded move, so the test only checks
		// that it is a MorraRuleEnum value.
		assertTrue(MorraRuleEnum.valid(Integer.parseInt(aprd.getResult().toString())));
	}
}
