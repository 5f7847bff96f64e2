package com.selrono.pp.activity.listener;

/**
 * Told which item of a ripple menu was tapped, by the item's view id.
 */
public interface RippleClickListener {
	/**
	 * viewId is the id of the tapped item's view. Compare it with R.id values.
	 */
	void rippleClick(int viewId);
}
