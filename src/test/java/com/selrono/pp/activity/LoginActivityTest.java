/*
 * Checks login. With the phone field empty, the login button only toasts a prompt. The seeded
 * account 100001 reaches MainActivity with the same skey in F.user and in UserDao, and with the
 * price settings stored in preferences.
 */
package com.selrono.pp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.selrono.pp.AppTestSupport;
import com.selrono.pp.F;
import com.selrono.pp.R;
import com.selrono.pp.dao.UserDao;
import com.selrono.pp.dao.domain.SellWrap;
import com.selrono.pp.standin.StandInServer;
import com.selrono.pp.util.JsonUtil;
import com.selrono.pp.util.PropertiesUtil;
import com.selrono.pp.util.PropertiesUtil.SpKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	@Test
	public void anEmptyPhoneIsRefusedAndASeededAccountReachesMainActivity() {
		StandInServer.start();
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		login.findViewById(R.id.login).performClick();
		assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

		MainActivity main = AppTestSupport.login("13800000001", "pp123456");

		// BaseActivity looks up a live activity by class; the lookup must return the very
		// MainActivity the login opened.
		assertSame(main, BaseActivity.getActivity(MainActivity.class));
		assertEquals(100001, F.user.getUid());
		assertEquals(F.user.getSkey(), UserDao.getInstance(main).getUser().getSkey());
		// the price settings come only with the skey the stand-in just gave out
		SellWrap sells = JsonUtil.Json2T(PropertiesUtil.getInstance().getString(SpKey.NewPrice, ""), SellWrap.class);
		// The stored NewPrice JSON parses into a SellWrap, and the seeded settings hold two
		// entries in its list.
		assertEquals(2, sells.getRls().size());
	}
}
