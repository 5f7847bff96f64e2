/*
 * Watches every touch before children see it: a press within 20dp of the left edge remembers its
 * x, and a release more than a third of the screen further right finishes the activity and
 * consumes the release.
 */
package com.selrono.pp.activity;

import android.view.MotionEvent;

/**
 * 从屏幕左边缘向右滑动超过三分之一屏宽时关闭界面。
 */
public abstract class SwipeBackActivity extends BaseActivity {
	private float downX = -1;

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX() < getResources().getDisplayMetrics().density * 20 ? ev.getX() : -1;
			break;
		case MotionEvent.ACTION_UP:
			if (downX >= 0 && ev.getX() - downX > mScreenWidth / 3) {
				downX = -1;
				finish();
				return true;
			}
			break;
		}
		return super.dispatchTouchEvent(ev);
	}
}
