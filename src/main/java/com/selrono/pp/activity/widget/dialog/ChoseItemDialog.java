package com.selrono.pp.activity.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.selrono.pp.dao.ISelector;
import com.selrono.pp.dao.SelectorDo;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the choices of an ISelector with the first pre-selected id checked. Tapping a choice closes
 * the list and hands its id back, as a one-element list, to the IChoseItem. Only single choice is
 * offered: the one caller passes false for multiChoice.
 */
public class ChoseItemDialog {
	private Context context;
	private String title;
	private ISelector selector;
	private List<Integer> selected;
	private IChoseItem choseItem;

	public ChoseItemDialog(Context context, boolean multiChoice, String title, ISelector selector, List<Integer> selected,
			IChoseItem choseItem) {
		this.context = context;
		this.title = title;
		this.selector = selector;
		this.selected = selected;
		this.choseItem = choseItem;
	}

	public void showTips() {
		final List<SelectorDo> items = selector.getSelectors();
		String[] names = new String[items.size()];
		// Stays -1, and no row is checked, when selected is null or holds none of the ids.
		int checked = -1;
		for (int i = 0; i < items.size(); i++) {
			names[i] = items.get(i).getName();
			// checked < 0 keeps the first match in list order. With two pre-selected ids in the
			// list, only the earlier row is checked.
			if (checked < 0 && selected != null && selected.contains(items.get(i).getId())) {
				checked = i;
			}
		}
		new AlertDialog.Builder(context).setTitle(title)
				.setSingleChoiceItems(names, checked, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// A fresh one-element list on every tap, since IChoseItem takes a list.
						List<Integer> ids = new ArrayList<Integer>();
						ids.add(items.get(which).getId());
						choseItem.chose(ids);
					}
				}).show();
	}
}
