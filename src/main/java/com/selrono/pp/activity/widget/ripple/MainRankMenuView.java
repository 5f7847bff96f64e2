package com.selrono.pp.activity.widget.ripple;

import android.content.Context;
import android.util.AttributeSet;

import com.selrono.pp.R;

/**
 * The period menu of the ranks: items rl_day, rl_week and rl_total.
 */
public class MainRankMenuView extends RippleMenuView {

	public MainRankMenuView(Context context, AttributeSet attrs) {
		// The layout must hold rl_close and menu_items, which the base class looks up.
		super(context, attrs, R.layout.view_main_rank_menu);
	}
}
