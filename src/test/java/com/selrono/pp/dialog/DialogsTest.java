/*
 * Shows the sign-in dialog, the not-enough-money dialog and the privilege list from a MainActivity
 * reached through a real login. It then reads back their text, visibility and the resource ids
 * behind drawables. The field initializer signs in again for each test instance.
 * ShadowDialog.getLatestDialog is read right after each show, so the checks apply to the dialog
 * just opened.
 */
package com.selrono.pp.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrono.pp.AppTestSupport;
import com.selrono.pp.R;
import com.selrono.pp.activity.MainActivity;
import com.selrono.pp.activity.widget.dialog.UnEnoughMoneyDialog;
import com.selrono.pp.adapter.PrivilegeAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The sign-in and not-enough-money dialogs and the privilege list, shown from a live screen. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
	private final MainActivity main = AppTestSupport.login("13800000001", "pp123456");

	private static int res(Drawable d) {
		// A null drawable counts as 0, so a missing background never equals a resource id.
		return d == null ? 0 : shadowOf(d).getCreatedFromResId();
	}

	private static String text(View v) {
		return ((TextView) v).getText().toString();
	}

	/** The slot with bg_got, then a 1 for each ticked slot. */
	private String signIn(int day) {
		new AutoLoginDialog().showAutoLoginDialog(day, main);
		Dialog d = ShadowDialog.getLatestDialog();
		String marks = "";
		for (int i = 1; i <= 7; i++) {
			View slot = d.findViewById(main.getResources().getIdentifier("layout_" + i, "id", main.getPackageName()));
			View tick = d.findViewById(main.getResources().getIdentifier("get_" + i, "id", main.getPackageName()));
			// Slots and ticks are found by name, layout_1..7 and get_1..7. Each round appends the
			// tick digit and prepends the slot number when its background is bg_got. So signIn(3)
			// gives "3" plus "1110000": ticks on slots 1 to 3, bg_got on slot 3.
			marks = (res(slot.getBackground()) == R.drawable.bg_got ? i + marks : marks) + (tick.getVisibility() == View.VISIBLE ? 1 : 0);
		}
		return marks;
	}

	@Test
	public void signInShowsTheWeeksRewardsAndMarksToday() {
		assertEquals("31110000", signIn(3));
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals("50银币", text(d.findViewById(R.id.day_1)));
		assertEquals("5金币", text(d.findViewById(R.id.day_7)));
		d.findViewById(R.id.btn_dismiss).performClick();
		assertFalse(d.isShowing());
	}

	@Test
	public void signInMarksTheFirstTheLastAndNoSlotPastTheWeek() {
		// Past day 7 no slot gets bg_got, so signIn(8) has only the seven tick digits.
		assertEquals("11000000", signIn(1));
		assertEquals("71111111", signIn(7));
		assertEquals("1111110", signIn(8));
	}

	@Test
	public void notEnoughMoneyShowsTheSpecialMessageAndBothButtons() {
		final boolean[] paid = { false };
		// setMsg with true turns on the special style: white text over a visible image background,
		// with the recharge-cancel background on the negative button.
		new UnEnoughMoneyDialog(main).builder().setMsgCenter().setMsg("余额不足，试试", true)
				.setPositiveButton("我要充值", v -> paid[0] = true).setNegativeButton("取消", v -> {}).show();
		Dialog d = ShadowDialog.getLatestDialog();
		TextView msg = (TextView) d.findViewById(R.id.txt_special_content);
		assertEquals("余额不足，试试", text(msg));
		assertEquals(Color.WHITE, msg.getCurrentTextColor());
		assertEquals(View.VISIBLE, d.findViewById(R.id.image_special_bg).getVisibility());
		assertEquals(R.drawable.btn_recharge_cancel, res(d.findViewById(R.id.btn_neg).getBackground()));
		d.findViewById(R.id.btn_pos).performClick();
		assertTrue(paid[0]);
		assertFalse(d.isShowing());
	}

	@Test
	public void notEnoughMoneyButtonsFollowWhatWasSet() {
		// An empty message with false leaves the text reading 内容 and hides the image background.
		new UnEnoughMoneyDialog(main).builder().setMsg("", false).show();
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals("内容", text(d.findViewById(R.id.txt_special_content)));
		assertEquals(View.GONE, d.findViewById(R.id.image_special_bg).getVisibility());
		// With no buttons set, one positive button shows 确定 with the single-button background and
		// closes the dialog on click.
		assertEquals("确定", text(d.findViewById(R.id.btn_pos)));
		assertEquals(R.drawable.alertdialog_single_selector, res(d.findViewById(R.id.btn_pos).getBackground()));
		assertEquals(View.GONE, d.findViewById(R.id.btn_neg).getVisibility());
		d.findViewById(R.id.btn_pos).performClick();
		assertFalse(d.isShowing());

		// An empty positive label falls back to 确定. As the only button it gets the rectangle
		// background, and the negative button stays hidden.
		new UnEnoughMoneyDialog(main).builder().setPositiveButton("", v -> {}).show();
		d = ShadowDialog.getLatestDialog();
		assertEquals("确定", text(d.findViewById(R.id.btn_pos)));
		assertEquals(R.drawable.btn_default_rectangle_selector, res(d.findViewById(R.id.btn_pos).getBackground()));
		assertEquals(View.GONE, d.findViewById(R.id.btn_neg).getVisibility());

		// With only a negative button, it falls back to 取消 and the positive one is hidden.
		new UnEnoughMoneyDialog(main).builder().setNegativeButton("", v -> {}).show();
		d = ShadowDialog.getLatestDialog();
		assertEquals("取消", text(d.findViewById(R.id.btn_neg)));
		assertEquals(View.VISIBLE, d.findViewById(R.id.btn_neg).getVisibility());
		assertEquals(View.GONE, d.findViewById(R.id.btn_pos).getVisibility());
	}

	@Test
	public void privilegesOfALevelShowTheirIconsAndValues() {
		// Level 16 lists four privileges. Row 2 is the chat bubble with an add icon; row 0 shows
		// an up icon.
		PrivilegeAdapter level16 = new PrivilegeAdapter(main, 16);
		assertEquals(4, level16.getCount());
		View row = level16.getView(2, null, null);
		assertEquals("多彩气泡", text(row.findViewById(R.id.text_privilege_name)));
		assertEquals(R.drawable.privilege_prop_chat_bubble_bg, res(((ImageView) row.findViewById(R.id.image_privilege)).getDrawable()));
		TextView value = (TextView) row.findViewById(R.id.text_privilege_num);
		assertEquals("5个", text(value));
		assertEquals(R.drawable.privilege_add, res(value.getCompoundDrawables()[0]));
		// Passing row as convertView checks that a reused view is rebound: both the value and the
		// icon change.
		value = (TextView) level16.getView(0, row, null).findViewById(R.id.text_privilege_num);
		assertEquals("4个", text(value));
		assertEquals(R.drawable.privilege_up, res(value.getCompoundDrawables()[0]));

		// Level 22's first privilege has no number, so the count view is hidden even on a reused
		// row that was showing one.
		row = new PrivilegeAdapter(main, 22).getView(0, row, null);
		assertEquals("解锁超级广播", text(row.findViewById(R.id.text_privilege_name)));
		assertEquals(View.GONE, row.findViewById(R.id.text_privilege_num).getVisibility());
	}
}
