/*
 * Runs the local stores under the app's own Application class. The user store must give back the
 * saved user after several saves, with the update of one uid overwriting its earlier row. The
 * region lookup must read names from the bundled assets.
 */
package com.selrono.pp.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.selrono.pp.F;
import com.selrono.pp.activity.PPApplication;
import com.selrono.pp.dao.domain.user.UserDo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = PPApplication.class)
public class LocalDataTest {

	/**
	 * Sets province so the round trip of that Integer field is checked too.
	 */
	private static UserDo user(int uid, String nick, long gold) {
		UserDo user = new UserDo();
		user.setUid(uid);
		user.setNick(nick);
		user.setGold(gold);
		user.setProvince(440000);
		return user;
	}

	@Test
	public void userDaoGivesBackTheSignedInUser() {
		Context context = RuntimeEnvironment.getApplication();
		F.user = user(7, "我", 30);
		// Nothing has been saved yet, so the store returns null.
		assertNull(UserDao.getInstance(context).getUser());

		UserDao.getInstance(context).saveOrUpdateUser(F.user);
		UserDao.getInstance(context).saveOrUpdateUser(user(8, "别人", 0));
		// Saving the same uid again must overwrite, so gold reads 12, not 30.
		F.user.setGold(12);
		UserDao.getInstance(context).saveOrUpdateUser(F.user);

		UserDo saved = UserDao.getInstance(context).getUser();
		assertEquals("我", saved.getNick());
		assertEquals(12, saved.getGold());
		assertEquals(Integer.valueOf(440000), saved.getProvince());
	}

	@Test
	public void regionNamesComeFromTheAssets() {
		LocationDao dao = new LocationDao(RuntimeEnvironment.getApplication());
		assertEquals("广东省深圳市南山区", dao.getLocation(440000).getName() + dao.getLocation(440300).getName()
				+ dao.getLocation(440305).getName());
		// Id 0 gives a location whose name is empty rather than null.
		assertEquals("", dao.getLocation(0).getName());
	}
}
