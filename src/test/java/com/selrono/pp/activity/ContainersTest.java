/*
 * Checks the tab containers, each hosted through AppTestSupport.host inside the one above it. The
 * user and group buttons switch the recommend container's tab and swap the title and white
 * colours. Two back presses end the app. The new marks on the radio and game tabs stay visible
 * until their tab is chosen. Each test logs in first, so MainActivity is always the outermost
 * container.
 */
package com.selrono.pp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.selrono.pp.AppTestSupport;
import com.selrono.pp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

/** The tab containers: buttons switch tabs and colours, marks show until their tab is chosen. */
@RunWith(RobolectricTestRunner.class)
public class ContainersTest {

	/**
	 * Reads the tag of the tab shown by the container's TabHost; the click handlers change it.
	 */
	private static String tab(BaseActivity a) {
		return ((TabHost) a.findViewById(android.R.id.tabhost)).getCurrentTabTag();
	}

	private static int colour(BaseActivity a, int id) {
		return ((TextView) a.findViewById(id)).getCurrentTextColor();
	}

	@Test
	public void userAndGroupButtonsSwitchTabsAndBackTwiceEndsTheScreen() {
		MainActivity main = AppTestSupport.login("13800000001", "pp123456");
		TabRecommedActivity rec = AppTestSupport.host(TabRecommedActivity.class, main);
		// Both colours come from resources, so the assertions follow the app's colour values
		// rather than fixed numbers.
		int title = main.getResources().getColor(R.color.title), white = main.getResources().getColor(R.color.white);

		rec.findViewById(R.id.tab_group).performClick();
		assertTrue(rec.isCurrentTab(TabRecommedActivity.TAB_TAG_2));
		assertEquals(title, colour(rec, R.id.tab_group));
		assertEquals(white, colour(rec, R.id.tab_user));
		rec.findViewById(R.id.tab_user).performClick();
		assertTrue(rec.isCurrentTab(TabRecommedActivity.TAB_TAG_1));
		assertEquals(title, colour(rec, R.id.tab_user));

		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first back press is consumed, which is why it returns true. It only shows a toast
		// asking for a second press, and the screen stays open.
		assertTrue(rec.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals("再按一次退出！", ShadowToast.getTextOfLatestToast());
		assertFalse(rec.isFinishing());
		// The second press calls System.exit(0). This manager turns that call into a
		// SecurityException so the test JVM survives, and it lets every other permission check
		// pass.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			rec.onKeyDown(KeyEvent.KEYCODE_BACK, back);
			fail("no exit");
		} catch (SecurityException e) {
			// The exit status is read back from the message that checkExit built.
			assertEquals("exit 0", e.getMessage());
		} finally {
			// The reset is done in finally so that a leftover manager can't block exits in later
			// tests.
			System.setSecurityManager(null);
		}
		// The screen is finishing even though the exit call threw, so the second press requested
		// finish before exiting.
		assertTrue(rec.isFinishing());
	}

	@Test
	public void marksShowUntilTheirTabIsChosen() {
		MainActivity main = AppTestSupport.login("13800000001", "pp123456");
		TabRadioActivity radio = AppTestSupport.host(TabRadioActivity.class, main);
		View radioNew = main.findViewById(R.id.radio_new);
		View radioPoint = radio.findViewById(R.id.radio_red_point), gamePoint = radio.findViewById(R.id.game_red_point);

		main.showRadioNew();
		radio.showRadioRedPoint();
		radio.showGameRedPoint();
		// Idling the main looper runs any work the three show calls posted before visibility is
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, radioNew.getVisibility());
		assertEquals(View.VISIBLE, gamePoint.getVisibility());

		// Choosing the radio tab in MainActivity hides its new mark. Choosing the game sub-tab
		// hides only the game point and leaves the radio point visible.
		main.findViewById(R.id.tab_radio).performClick();
		assertEquals("tab_radio", tab(main));
		assertEquals(View.GONE, radioNew.getVisibility());
		radio.findViewById(R.id.tab_game).performClick();
		assertEquals("tab_game", tab(radio));
		assertEquals(View.GONE, gamePoint.getVisibility());
		assertEquals(View.VISIBLE, radioPoint.getVisibility());
		// Calling setTabColor(0) on its own is enough to hide the radio point.
		radio.setTabColor(0);
		assertEquals(View.GONE, radioPoint.getVisibility());

		// Hosting the recommend container replaces the radio container in MainActivity's tab
		// content. The users container is then hosted inside it to check that its near button
		// selects and colours its tab.
		TabRecommedActivity rec = AppTestSupport.host(TabRecommedActivity.class, main);
		TabMainActivity users = AppTestSupport.host(TabMainActivity.class, rec);
		users.findViewById(R.id.tab_near).performClick();
		assertEquals("tab_near", tab(users));
		assertEquals(main.getResources().getColor(R.color.title), colour(users, R.id.tab_near));
	}
}
