package com.selrono.pp.activity.widget.dialog;

import java.util.List;

/**
 * Receives the ids chosen in a ChoseItemDialog.
 */
public interface IChoseItem {
	/**
	 * Called once per tap, with a list of exactly one id.
	 */
	void chose(List<Integer> list);
}
