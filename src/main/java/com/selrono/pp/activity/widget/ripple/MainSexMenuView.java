package com.selrono.pp.activity.widget.ripple;

import android.content.Context;
import android.util.AttributeSet;

import com.selrono.pp.R;

/**
 * The sex menu of the user lists: items rl_female and rl_male.
 */
public class MainSexMenuView extends RippleMenuView {

	public MainSexMenuView(Context context, AttributeSet attrs) {
		// The layout must hold rl_close and menu_items, which the base class looks up.
		super(context, attrs, R.layout.view_main_sex_menu);
	}
}
