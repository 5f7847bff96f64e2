/*
 * Robolectric tests of TRNearActivity that reuse TROnlineActivityTest's static helpers to sign in,
 * host the screen, scroll to the list end, pull to refresh and pick from the sex menu. They check
 * the nearData rows, the nearPage counter and the intent a row tap starts.
 */
package com.selrono.pp.activity;

import static com.selrono.pp.activity.TROnlineActivityTest.idle;
import static com.selrono.pp.activity.TROnlineActivityTest.menu;
import static com.selrono.pp.activity.TROnlineActivityTest.open;
import static com.selrono.pp.activity.TROnlineActivityTest.pull;
import static com.selrono.pp.activity.TROnlineActivityTest.showEnd;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.selrono.pp.AppTestSupport;
import com.selrono.pp.R;
import com.selrono.pp.dao.domain.user.UserWrap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The nearby list hosted in TabMainActivity, signed in, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TRNearActivityTest {

	@Test
	public void opensOnTheNearestWomenLoadsTheNextPageAndOpensTheTappedProfile() {
		// The location is set on the application before the screen opens, so the first nearby
		// request goes out with these coordinates.
		PPApplication.getInstance().mLongitude = 116.44;
		PPApplication.getInstance().mLatitude = 39.92;
		TRNearActivity near = open(TRNearActivity.class, "13800000001");
		List<UserWrap> rows = near.nearData;
		assertEquals(20, rows.size());
		assertEquals("米粒", rows.get(0).getUser().getNick());
		// nearPage counts loaded pages: 1 after the first page of 20, then 2 once the 21st row
		// arrives.
		assertEquals(1, near.nearPage);

		showEnd(near);
		AppTestSupport.waitFor(() -> rows.size() == 21);
		assertEquals(2, near.nearPage);

		ListView list = (ListView) near.findViewById(R.id.list_find);
		// After returning to the top and idling, child 1 is at position 1, the same index the uid
		// check reads from rows.
		list.setSelection(0);
		idle(100);
		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent profile = shadowOf(near).getNextStartedActivity();
		assertEquals(OthersDynamicActivity.class.getName(), profile.getComponent().getClassName());
		// 107 is the From value this list hands to the profile screen, as in the online list.
		assertEquals(107, profile.getIntExtra("From", 0));
		assertEquals(rows.get(1).getUser().getUid(), ((UserWrap) profile.getSerializableExtra("UserWrap")).getUser().getUid());
	}

	@Test
	public void aPullAndTheSexMenuStartFromPageZero() {
		TRNearActivity near = open(TRNearActivity.class, "13800000001");
		List<UserWrap> rows = near.nearData;
		showEnd(near);
		AppTestSupport.waitFor(() -> rows.size() == 21);
		pull(near);
		// A pull replaces both pages with a fresh first page of 20 and resets nearPage to 1.
		AppTestSupport.waitFor(() -> rows.size() == 20);
		assertEquals(1, near.nearPage);

		menu(near, R.id.rl_male);
		// The male filter yields two rows; switching back to female reloads 20, again from page 1.
		AppTestSupport.waitFor(() -> rows.size() == 2);
		menu(near, R.id.rl_female);
		AppTestSupport.waitFor(() -> rows.size() == 20);
		assertEquals(1, near.nearPage);
	}
}
