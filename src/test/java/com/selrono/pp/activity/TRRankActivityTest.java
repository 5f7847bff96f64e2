/*
 * Checks the rank screen hosted under MainActivity after a real sign-in. It covers the morra board
 * it opens on, switching to the charm and newcomer boards, choosing a period from the ripple menu,
 * paging and profile taps. Each board keeps its own page counter, data list and period index on
 * the activity. A page counter reaching 1 is taken as the sign that a first page arrived. Later
 * pages are handed to initData directly.
 */
package com.selrono.pp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.selrono.pp.AppTestSupport;
import com.selrono.pp.R;
import com.selrono.pp.activity.widget.pullrefreshListView.ZrcListView;
import com.selrono.pp.dao.domain.user.UserWrap;
import com.selrono.pp.view.ChildViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Collections;

/** The rank tab signed in as 阿杰 (100001, male) against the stand-in's users. */
@RunWith(RobolectricTestRunner.class)
public class TRRankActivityTest {

	@Test
	public void opensOnMorraThenCharmForTheWeekAndOpensProfiles() {
		TRRankActivity rank = open();
		assertEquals(0, ((ChildViewPager) rank.findViewById(R.id.rank_view_pager)).getCurrentItem());
		assertEquals(View.GONE, rank.findViewById(R.id.ripple).getVisibility());
		// Finds the row for uid 100001. Tapping one's own row opens MyDynamicActivity rather than
		// another user's profile.
		int me = 0;
		while (rank.morraData.get(me).getUser().getUid() != 100001)
			me++;
		tap(rank.morraList, me);
		assertEquals(MyDynamicActivity.class.getName(), shadowOf(rank).getNextStartedActivity().getComponent().getClassName());

		// text2 switches to the charm board, which loads its first page.
		rank.findViewById(R.id.text2).performClick();
		AppTestSupport.waitFor(() -> rank.goddessPage == 1);
		chooseFromMenu(rank, R.id.rl_week);
		// the choice sets the page back to 0; the answer makes it 1
		AppTestSupport.waitFor(() -> rank.goddessPage == 1);
		assertEquals(TRRankActivity.TYPE_WEEK, rank.goddessIndex);
		assertEquals(R.drawable.rank_week_selector, shadowOf(rank.findViewById(R.id.imagebtn_rank).getBackground()).getCreatedFromResId());
		assertEquals("本周魅力 6800", ((TextView) rank.goddessList.getChildAt(0).findViewById(R.id.text_value)).getText().toString());

		// Tapping another user's row passes From 107 and that row's UserWrap to
		// OthersDynamicActivity.
		tap(rank.goddessList, 0);
		Intent profile = shadowOf(rank).getNextStartedActivity();
		assertEquals(OthersDynamicActivity.class.getName(), profile.getComponent().getClassName());
		assertEquals(107, profile.getIntExtra("From", 0));
		assertEquals(100002, ((UserWrap) profile.getSerializableExtra("UserWrap")).getUser().getUid());
	}

	@Test
	public void newcomersLoadMoreUntil100Rows() {
		TRRankActivity rank = open();
		// text4 switches to the newcomer board.
		rank.findViewById(R.id.text4).performClick();
		AppTestSupport.waitFor(() -> rank.newPage == 1);
		// the stand-in's newcomers fill one page: the next pages of 20 come as its handler would hand them on
		for (int i = 0; i < 3; i++)
			rank.initData(Collections.nCopies(20, rank.newData.get(0)), 3, 3);
		// Each initData call adds 20 rows: 20 + 3 × 20 = 80, and load-more is still on.
		assertTrue("80 rows still load more", footerShown(rank.newList));
		// A fourth page makes 100 rows, and load-more switches off.
		rank.initData(Collections.nCopies(20, rank.newData.get(0)), 3, 3);
		assertEquals(100, rank.newData.size());
		assertTrue("no more pages past 100 rows", !footerShown(rank.newList));
	}

	@Test
	public void aPeriodChoiceReloadsThePageFromItsFirstPage() {
		TRRankActivity rank = open();
		rank.findViewById(R.id.text2).performClick();
		AppTestSupport.waitFor(() -> rank.goddessPage == 1);
		// One more page of 20 raises goddessPage to 2, so the reset below is visible.
		rank.initData(Collections.nCopies(20, rank.goddessData.get(0)), 3, 1);
		assertEquals(2, rank.goddessPage);
		// Choosing the total period reloads from the first page. The rows are replaced rather than
		// appended, and the rich board's period is left at TYPE_DAY.
		chooseFromMenu(rank, R.id.rl_total);
		// back to the stand-in's first page of 20 women
		AppTestSupport.waitFor(() -> rank.goddessData.size() == 20);
		assertEquals(1, rank.goddessPage);
		assertEquals(TRRankActivity.TYPE_WHOLE, rank.goddessIndex);
		assertEquals(TRRankActivity.TYPE_DAY, rank.richIndex);
	}

	private static TRRankActivity open() {
		// Hosts the screen directly under MainActivity. morraPage reaching 1 means the default
		// board's first page arrived.
		TRRankActivity rank = AppTestSupport.host(TRRankActivity.class, AppTestSupport.login("13800000001", "pp123456"));
		AppTestSupport.waitFor(() -> rank.morraPage == 1);
		return rank;
	}

	/** Taps the ripple button, lets its ripple finish and taps the item in the menu it opens. */
	private static void chooseFromMenu(TRRankActivity rank, int item) {
		// The menu opens only after the ripple animation, so a second of looper time passes before
		// the visibility check.
		rank.findViewById(R.id.ripple).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.VISIBLE, rank.findViewById(R.id.main_rank_menu).getVisibility());
		rank.findViewById(item).performClick();
	}

	private static void tap(ZrcListView list, int position) {
		// Idling first lays out pending rows. The child index is offset by the first visible
		// position, since only on-screen rows have views.
		shadowOf(Looper.getMainLooper()).idle();
		list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, 0);
	}

	/** Scrolls to the end of the list: the load-more footer has a height only while load-more is on. */
	private static boolean footerShown(ZrcListView list) {
		// Selecting the second-to-last position brings the footer, the last child, into view.
		list.setSelection(list.getCount() - 2);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		return list.getChildAt(list.getChildCount() - 1).getHeight() > 0;
	}
}
