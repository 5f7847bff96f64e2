/*
 * Builds a custom dialog for a message with up to two buttons through a chain of calls that each
 * return this. builder() must run first, because it inflates the layout, creates the Dialog and
 * hides every optional view; calling a setter before it fails on null fields. The setters fill the
 * views and record flags, and show() runs setLayout, which turns those flags into which buttons
 * are visible and which backgrounds they get, before displaying the dialog.
 */
package com.selrono.pp.activity.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.method.ScrollingMovementMethod;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrono.pp.R;
import com.selrono.pp.util.StringUtil;

public class UnEnoughMoneyDialog {

	private Context context;
	private Dialog dialog;
	private RelativeLayout lLayout_bg;
	private TextView txt_special_content;
	private TextView btn_pos;
	private TextView btn_neg;
	private ImageView image_special_bg;
	private Display display;

	/**
	 * Set by the setters and read only in setLayout when show() is called.
	 */
	private boolean showMsg = false;
	private boolean showPosBtn = false;
	private boolean showNegBtn = false;

	/**
	 * Only keeps the display so builder() can size the dialog; no views exist until builder()
	 * runs.
	 */
	public UnEnoughMoneyDialog(Context context) {
		this.context = context;
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
	}

	public UnEnoughMoneyDialog builder() {
		// 获取Dialog布局
		View view = LayoutInflater.from(context).inflate(R.layout.view_unenough_money_alertdialog, null);

		// 获取自定义Dialog布局中的控件
		lLayout_bg = (RelativeLayout) view.findViewById(R.id.lLayout_bg);
		image_special_bg = (ImageView) view.findViewById(R.id.image_special_bg);
		// Every optional view starts hidden; setMsg and setLayout make visible only what was
		// configured.
		image_special_bg.setVisibility(View.GONE);
		txt_special_content = (TextView) view.findViewById(R.id.txt_special_content);
		txt_special_content.setVisibility(View.GONE);
		// A scrolling movement method lets a long message scroll inside the text view.
		txt_special_content.setMovementMethod(ScrollingMovementMethod.getInstance());
		btn_neg = (TextView) view.findViewById(R.id.btn_neg);
		btn_neg.setVisibility(View.GONE);
		btn_pos = (TextView) view.findViewById(R.id.btn_pos);
		btn_pos.setVisibility(View.GONE);

		// 定义Dialog布局和参数
		dialog = new Dialog(context, R.style.AlertDialogStyle);
		// After the content is set, the background is sized to 85% of the display width with
		// wrapped height, so a 1080 px wide display gives 918 px.
		dialog.setContentView(view);

		// 调整dialog背景大小
		lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));

		return this;
	}

	/**
	 * A blank message falls back to a placeholder text; isSpecial shows the background image with
	 * white text, otherwise the image stays hidden and the text is dark.
	 */
	public UnEnoughMoneyDialog setMsg(String msg, boolean isSpecial) {
		showMsg = true;
		txt_special_content.setVisibility(View.VISIBLE);
		if (StringUtil.isBlank(msg)) {
			txt_special_content.setText("内容");
		} else {
			txt_special_content.setText(msg);
		}
		if (isSpecial) {
			image_special_bg.setVisibility(View.VISIBLE);
			txt_special_content.setTextColor(Color.WHITE);
		} else {
			image_special_bg.setVisibility(View.GONE);
			txt_special_content.setTextColor(Color.parseColor("#1c1c1c"));
		}
		return this;
	}

	/**
	 * Only valid after builder(), since it works on the inflated message view.
	 */
	public UnEnoughMoneyDialog setMsgCenter() {
		txt_special_content.setGravity(Gravity.CENTER);
		return this;
	}

	public UnEnoughMoneyDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	/**
	 * Only an exactly empty string gets the default label; the listener must be non-null because
	 * it runs before the dialog is dismissed.
	 */
	public UnEnoughMoneyDialog setPositiveButton(String text, final View.OnClickListener listener) {
		showPosBtn = true;
		if ("".equals(text)) {
			btn_pos.setText("确定");
		} else {
			btn_pos.setText(text);
		}
		btn_pos.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(v);
				dialog.dismiss();
			}
		});
		return this;
	}

	public UnEnoughMoneyDialog setNegativeButton(String text, final View.OnClickListener listener) {
		showNegBtn = true;
		if ("".equals(text)) {
			btn_neg.setText("取消");
		} else {
			btn_neg.setText(text);
		}
		btn_neg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(v);
				dialog.dismiss();
			}
		});
		return this;
	}

	/**
	 * Chooses among the four combinations of the two button flags, so exactly one of the blocks
	 * below applies.
	 */
	private void setLayout() {
		if (showMsg) {
			txt_special_content.setVisibility(View.VISIBLE);
		}

		// With no button configured, a single default button is shown that only dismisses the
		// dialog, so the dialog can always be closed.
		if (!showPosBtn && !showNegBtn) {
			btn_pos.setText("确定");
			btn_pos.setVisibility(View.VISIBLE);
			btn_pos.setBackgroundResource(R.drawable.alertdialog_single_selector);
			btn_pos.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
		}

		// With both buttons, each gets its own background; with only one, only that button is
		// shown.
		if (showPosBtn && showNegBtn) {
			btn_pos.setVisibility(View.VISIBLE);
			btn_pos.setBackgroundResource(R.drawable.btn_default_rectangle_selector);
			btn_neg.setVisibility(View.VISIBLE);
			btn_neg.setBackgroundResource(R.drawable.btn_recharge_cancel);
		}

		if (showPosBtn && !showNegBtn) {
			btn_pos.setVisibility(View.VISIBLE);
			btn_pos.setBackgroundResource(R.drawable.btn_default_rectangle_selector);
		}

		if (!showPosBtn && showNegBtn) {
			btn_neg.setVisibility(View.VISIBLE);
			btn_neg.setBackgroundResource(R.drawable.btn_recharge_cancel);
		}
	}

	public void show() {
		// setLayout must run before dialog.show so the visibility choices are applied when the
		// dialog appears.
		setLayout();
		dialog.show();
	}
}
