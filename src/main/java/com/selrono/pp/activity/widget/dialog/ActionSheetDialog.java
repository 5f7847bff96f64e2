/*
 * Builds a dialog pinned to the bottom of the screen from an inflated sheet layout. builder()
 * creates the dialog and wires the cancel row. Each addSheetItem appends a 48dp text row whose
 * click closes the dialog and then calls its listener, and show() displays it. The setters and
 * addSheetItem use the dialog and row container that builder() fills, so builder() must run first.
 */
package com.selrono.pp.activity.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrono.pp.R;

/**
 * Chained builder for a sheet of choices at the bottom of the screen with a cancel row. Call
 * builder() first, then the setters and addSheetItem, then show(). Tapping an item closes the
 * sheet and hands the item's index (from 0, in the order added) to its listener.
 */
public class ActionSheetDialog {

	/**
	 * Each colour holds a hex string that addSheetItem parses with Color.parseColor.
	 */
	public enum SheetItemColor {
		Blue("#037bff");

		private final String color;

		SheetItemColor(String color) {
			this.color = color;
		}
	}

	public interface OnSheetItemClickListener {
		void onClick(int which);
	}

	private Context context;
	private Dialog dialog;
	private LinearLayout sheet_items;

	public ActionSheetDialog(Context context) {
		this.context = context;
	}

	public ActionSheetDialog builder() {
		View view = LayoutInflater.from(context).inflate(R.layout.view_action_sheet, null);
		sheet_items = (LinearLayout) view.findViewById(R.id.sheet_items);
		view.findViewById(R.id.sheet_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This only dismisses the sheet; no item listener is called.
				dialog.dismiss();
			}
		});
		dialog = new Dialog(context, R.style.AlertDialogStyle);
		dialog.setContentView(view);
		Window window = dialog.getWindow();
		// Pins the dialog to the bottom edge at full width, with its height taken from its
		// content.
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		return this;
	}

	public ActionSheetDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	public ActionSheetDialog addSheetItem(String text, SheetItemColor color, final OnSheetItemClickListener listener) {
		// The new row's index is the row count before it is added, so the first row added gets 0
		// and the third gets 2.
		final int which = sheet_items.getChildCount();
		TextView item = new TextView(context);
		item.setText(text);
		item.setTextSize(18);
		item.setTextColor(Color.parseColor(color.color));
		item.setGravity(Gravity.CENTER);
		item.setBackgroundResource(R.drawable.alertdialog_single_selector);
		item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The sheet closes before the listener is told the index.
				dialog.dismiss();
				listener.onClick(which);
			}
		});
		// Converts 48dp into pixels for this screen, which gives 96 px at density 2.
		int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, context.getResources().getDisplayMetrics());
		sheet_items.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
		return this;
	}

	public void show() {
		dialog.show();
	}
}
