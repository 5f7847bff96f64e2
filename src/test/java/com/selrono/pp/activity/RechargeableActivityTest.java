/*
 * Robolectric tests of RechargeableActivity. Each test builds the screen for one SellEnum tier,
 * passed under the SELLID extra. It then drives the card-type picker, the card and password fields
 * and the submit button. It checks the toasts that result, the private frp and amt fields read by
 * reflection, and which views are visible. Whether a submit pays or fails depends on what
 * StandInServer was told before it.
 */
package com.selrono.pp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.selrono.pp.AppTestSupport;
import com.selrono.pp.R;
import com.selrono.pp.dao.domain.enums.SellEnum;
import com.selrono.pp.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class RechargeableActivityTest {

	/**
	 * Runs the activity through setup() so its views exist when callers look them up; the tier is
	 * passed by its id, not by the enum.
	 */
	private static RechargeableActivity open(SellEnum sell) {
		Intent intent = new Intent().putExtra(RechargeableActivity.SELLID, sell.id);
		return Robolectric.buildActivity(RechargeableActivity.class, intent).setup().get();
	}

	/**
	 * Both fields are filled before the click, so the submit reads the values present at that
	 * moment; an empty string here exercises the empty-field check.
	 */
	private static void submit(RechargeableActivity r, String card, String password) {
		((TextView) r.findViewById(R.id.recharge_number)).setText(card);
		((TextView) r.findViewById(R.id.recharge_password)).setText(password);
		r.findViewById(R.id.submit).performClick();
	}

	@Test
	public void aChosenCardIsPaidOnceTheStandInMarksItPaid() {
		AppTestSupport.login("13800000001", "pp123456");
		RechargeableActivity r = open(SellEnum.SELL_30);
		assertEquals("￥30", ((TextView) r.findViewById(R.id.toast)).getText().toString());

		// The card-type view opens a list dialog. Item 1, the second entry, sets both the label
		// and the private frp field.
		r.findViewById(R.id.card_type).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("联通充值卡", ((TextView) r.findViewById(R.id.card_type)).getText().toString());
		assertEquals("UNICOM", ReflectionHelpers.getField(r, "frp"));

		// An empty card number with a password set is refused with a toast, before anything is
		// sent.
		submit(r, "", "9876");
		assertEquals("序列号或密码不能为空", ShadowToast.getTextOfLatestToast());

		// The card is marked paid before the submit. On success the activity finishes, which
		// waitFor polls for.
		StandInServer.setCardPaid("1100220033");
		submit(r, "1100220033", "9876");
		AppTestSupport.waitFor(r::isFinishing);
		assertEquals("支付申请已提交，请于5分钟后查看您的身份变化", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anUnpaidCardShowsTheErrorClosesTheDialogAndStays() {
		AppTestSupport.login("13800000001", "pp123456");
		RechargeableActivity r = open(SellEnum.SELL_6);

		submit(r, "5500660077", "1234");
		// The progress dialog is showing right after the click, while the request is out. Its
		// closing marks that the reply has been handled.
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		AppTestSupport.waitFor(() -> !progress.isShowing());

		assertEquals("充值卡未通过验证，支付未完成", ShadowToast.getTextOfLatestToast());
		// An unpaid card leaves the activity running instead of finishing it.
		assertFalse(r.isFinishing());
	}

	@Test
	public void theAmountPicksTheCardValueTierAndAbove100ShowsNone() {
		// Indexed by SellEnum ordinal, so this order must match the enum's declaration order. The
		// last entry, "0", is for the tier whose rmb exceeds 10000.
		String[] tiers = { "10", "30", "50", "100", "0" };
		for (SellEnum sell : SellEnum.values()) {
			RechargeableActivity r = open(sell);
			assertEquals(sell.name(), tiers[sell.ordinal()], ReflectionHelpers.getField(r, "amt"));
			// Above 10000 rmb the none view replaces the content view; at or below it, the
			// reverse.
			boolean none = sell.rmb > 10000;
			assertEquals(sell.name(), none ? View.VISIBLE : View.GONE, r.findViewById(R.id.none).getVisibility());
			assertEquals(sell.name(), none ? View.GONE : View.VISIBLE, r.findViewById(R.id.content).getVisibility());
		}
	}
}
