package com.selrono.pp.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * A pager placed inside another pager; its screen decides with requestDisallowInterceptTouchEvent
 * which of the two takes a drag.
 */
public class ChildViewPager extends ViewPager {

	public ChildViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
