package com.selrono.pp.activity.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Wraps a list with a bar above and a bar below it. Dragging down while the list is at its top
 * pulls the header bar in, dragging up while it is at its end pulls the footer bar in; letting go
 * with the whole bar shown starts that side's listener once and keeps the bar until the matching
 * complete call. A shorter pull springs back.
 */
public class PullToRefreshView extends LinearLayout {

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}

	/**
	 * Which bar the current drag is pulling. It is set once per drag and cleared only by reset.
	 */
	private static final int NONE = 0, HEADER = 1, FOOTER = 2;

	private final TextView headerBar, footerBar;
	private final int barHeight, touchSlop;
	private AdapterView<?> content;
	private OnHeaderRefreshListener headerListener;
	private OnFooterRefreshListener footerListener;
	private int side = NONE;
	private boolean refreshing;
	/**
	 * pull is the shown part of the bar in px, from 0 up to barHeight. downY and lastY are touch
	 * positions in this view.
	 */
	private float pull, downY, lastY;

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// Fixed at 50dp. For example, at density 2 it is 100px.
		barHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		headerBar = bar(context);
		footerBar = bar(context);
	}

	private TextView bar(Context context) {
		TextView bar = new TextView(context);
		bar.setGravity(Gravity.CENTER);
		bar.setTextColor(Color.parseColor("#919191"));
		return bar;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		for (int i = 0; i < getChildCount(); i++) {
			// If several children are AdapterViews, the last one wins. With none, content stays
			// null, and both edges then count as reached.
			if (getChildAt(i) instanceof AdapterView) {
				content = (AdapterView<?>) getChildAt(i);
			}
		}
		// Each bar's negative margin cancels its height, so the list fills the view and the bars
		// wait just outside it.
		LayoutParams top = new LayoutParams(LayoutParams.MATCH_PARENT, barHeight);
		top.topMargin = -barHeight;
		addView(headerBar, 0, top);
		LayoutParams bottom = new LayoutParams(LayoutParams.MATCH_PARENT, barHeight);
		bottom.bottomMargin = -barHeight;
		addView(footerBar, bottom);
		// Sets the idle texts before any drag happens.
		showPull();
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		headerListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		footerListener = listener;
	}

	public void onHeaderRefreshComplete() {
		// A complete call for the side that is not pulling is ignored.
		if (side == HEADER) {
			reset();
		}
	}

	public void onFooterRefreshComplete() {
		if (side == FOOTER) {
			reset();
		}
	}

	private void reset() {
		side = NONE;
		refreshing = false;
		pull = 0;
		showPull();
	}

	private boolean atTop() {
		// && binds tighter than ||. A null or empty list always counts as at its top.
		return content == null || content.getChildCount() == 0 || content.getFirstVisiblePosition() == 0
				&& content.getChildAt(0).getTop() >= content.getPaddingTop();
	}

	private boolean atBottom() {
		int n = content == null ? 0 : content.getChildCount();
		// When n is 0 the check stops there, so a null content is never read.
		return n == 0 || content.getLastVisiblePosition() == content.getCount() - 1
				&& content.getChildAt(n - 1).getBottom() <= content.getHeight() - content.getPaddingBottom();
	}

	/** Picks the side a drag from the down point can pull, or NONE. */
	private int sideFor(float y) {
		// No new pull can start while a refresh is in progress.
		if (refreshing) {
			return NONE;
		}
		// The drag must pass the touch slop, the side needs a listener, and the list must be at
		// that edge.
		if (y - downY > touchSlop && headerListener != null && atTop()) {
			return HEADER;
		}
		if (downY - y > touchSlop && footerListener != null && atBottom()) {
			return FOOTER;
		}
		return NONE;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = lastY = ev.getY();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && side == NONE) {
			side = sideFor(ev.getY());
			lastY = ev.getY();
			return side != NONE;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		float y = ev.getY();
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downY = lastY = y;
				// Claiming the down means this view still gets the moves when no child takes the
				// touch.
				return true;
			case MotionEvent.ACTION_MOVE:
				if (side == NONE) {
					side = sideFor(y);
				} else if (!refreshing) {
					// The bar moves at half the finger's speed. For example, a 200px drag gives a
					// pull of 100. The floor at 0 stops a reverse drag from scrolling the other
					// way.
					pull = Math.max(0, pull + (side == HEADER ? y - lastY : lastY - y) / 2);
					showPull();
				}
				// Also updated on the event that picks the side, so the slop distance itself never
				// adds to pull.
				lastY = y;
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// A cancel counts as a release, so a full pull that gets cancelled still starts
				// the refresh.
				if (side != NONE && !refreshing) {
					if (pull >= barHeight) {
						// Set before the listener runs, so a complete call made inside the
						// listener still resets the view.
						refreshing = true;
						pull = barHeight;
						showPull();
						if (side == HEADER) {
							headerListener.onHeaderRefresh(this);
						} else {
							footerListener.onFooterRefresh(this);
						}
					} else {
						// A pull shorter than the bar springs back with no listener called.
						reset();
					}
				}
				return true;
		}
		return true;
	}

	private void showPull() {
		// A negative scroll shows the header above the list. A positive scroll shows the footer
		// below it.
		scrollTo(0, side == HEADER ? -(int) pull : (int) pull);
		String state = refreshing ? "加载中..." : pull >= barHeight ? "松开加载" : null;
		headerBar.setText(state != null && side == HEADER ? state : "下拉加载更多");
		footerBar.setText(state != null && side == FOOTER ? state : "上拉刷新");
	}
}
