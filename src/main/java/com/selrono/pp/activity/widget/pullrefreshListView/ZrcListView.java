package com.selrono.pp.activity.widget.pullrefreshListView;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.AdapterView;

/**
 * The app's list with pull-to-refresh and load-more.
 * <p>
 * Refresh: with a header set, dragging down while the first row is at the top pulls the header in;
 * letting go past the header's height starts the refresh listener once, and the header stays until
 * setRefreshSuccess or setRefreshFail. A shorter pull springs back.
 * <p>
 * Load-more: after startLoadMore the footer shows under the rows. When the last row of a list
 * taller than the screen comes into view, the load-more listener starts once; it starts again only
 * after setLoadMoreSuccess (for the next last row to come into view), or after a new
 * startLoadMore. stopLoadMore hides the footer and starts nothing more.
 */
public class ZrcListView extends ZrcAbsListView {

	public interface OnItemClickListener {
		void onItemClick(ZrcListView parent, View view, int position, long id);
	}

	public interface OnStartListener {
		void onStart();
	}

	public interface OnScrollListener {
		void onScrollStateChanged(ZrcAbsListView view, int scrollState);

		void onScroll(ZrcAbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
	}

	/**
	 * IDLE becomes REFRESHING on a release past the header height. finishRefresh moves it to
	 * FINISHED, and collapse returns it to IDLE 600 ms later.
	 */
	private static final int IDLE = 0, REFRESHING = 1, FINISHED = 2;

	private SimpleHeader header;
	private SimpleFooter footer;
	private final FooterView footerView;
	private OnStartListener refreshListener, loadMoreListener;
	private OnScrollListener scrollListener;
	private final int touchSlop;
	private final int basePaddingTop;
	private int refreshState = IDLE;
	/**
	 * Header pixels shown above the rows; 0 means hidden. Only the whole-pixel part reaches the
	 * padding.
	 */
	private float pull;
	private float downY, lastY;
	private String finishText;
	private boolean loadMoreOn, loadingMore;
	/** Row count at which the last row was last seen in view, or -1 while it is out of view. */
	private int endSeenCount = -1;

	/**
	 * Resets the state first, so touches can pull again. The header closes at once, with no
	 * animation.
	 */
	private final Runnable collapse = new Runnable() {
		@Override
		public void run() {
			refreshState = IDLE;
			setPull(0);
		}
	};

	public ZrcListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// Read once here. setPull sets the top padding to this plus the pull, so top padding set
		// later is replaced on the next pull.
		basePaddingTop = getPaddingTop();
		footerView = new FooterView(context);
		// Installed once. Passing an AbsListView.OnScrollListener still reaches the framework
		// method and replaces this one, which ends the load-more checks.
		super.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollListener != null) {
					scrollListener.onScrollStateChanged(ZrcListView.this, scrollState);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if (scrollListener != null) {
					scrollListener.onScroll(ZrcListView.this, firstVisibleItem, visibleItemCount, totalItemCount);
				}
				// Runs on every scroll callback, including those after layout changes, so new rows
				// are noticed without a drag.
				checkLoadMore();
			}
		});
	}

	public void setOnItemClickListener(final OnItemClickListener listener) {
		super.setOnItemClickListener(listener == null ? null : new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				listener.onItemClick(ZrcListView.this, view, position, id);
			}
		});
	}

	public void setOnScrollListener(OnScrollListener listener) {
		scrollListener = listener;
	}

	public void setOnRefreshStartListener(OnStartListener listener) {
		refreshListener = listener;
	}

	public void setOnLoadMoreStartListener(OnStartListener listener) {
		loadMoreListener = listener;
	}

	public void setHeadable(SimpleHeader header) {
		this.header = header;
	}

	public void setFootable(SimpleFooter footer) {
		this.footer = footer;
		// The footer view is added only once and is not selectable. Later calls only swap the
		// drawer and re-measure.
		if (getFooterViewsCount() == 0) {
			addFooterView(footerView, null, false);
		}
		footerView.requestLayout();
	}

	public void setRefreshSuccess(String msg) {
		finishRefresh(msg);
	}

	public void setRefreshFail(String msg) {
		finishRefresh(msg);
	}

	public void startLoadMore() {
		loadMoreOn = true;
		loadingMore = false;
		// Cleared so that, if the last row is already in view, the next scroll callback starts
		// loading at once.
		endSeenCount = -1;
		footerView.requestLayout();
		// The footer's height changes between 0 and the footer height, so the list must lay out
		// again.
		requestLayout();
	}

	public void stopLoadMore() {
		loadMoreOn = false;
		loadingMore = false;
		footerView.requestLayout();
		requestLayout();
	}

	public void setLoadMoreSuccess() {
		// endSeenCount is kept. With the same row count still in view, nothing starts until rows
		// are added or the end scrolls out and back.
		loadingMore = false;
		footerView.invalidate();
	}

	/** Shows the message in the header for a moment, then closes it; nothing runs, nothing happens. */
	private void finishRefresh(String msg) {
		// Does nothing unless a refresh is running, so repeated calls or calls with no refresh are
		// ignored.
		if (refreshState != REFRESHING) {
			return;
		}
		refreshState = FINISHED;
		finishText = msg;
		invalidate();
		postDelayed(collapse, 600);
	}

	private void checkLoadMore() {
		// Header and footer views are not rows: a count of 12 with one header and one footer gives
		// 10 rows, and the last is at position 10.
		int rows = getCount() - getHeaderViewsCount() - getFooterViewsCount();
		int last = getHeaderViewsCount() + rows - 1;
		boolean endShown = rows > 0 && getChildCount() > 0 && getLastVisiblePosition() >= last
				&& (getFirstVisiblePosition() > 0 || getChildAt(0).getTop() < getPaddingTop());
		if (!endShown) {
			endSeenCount = -1;
			return;
		}
		// This row count was already handled while the end stayed in view.
		if (endSeenCount == rows) {
			return;
		}
		// Recorded even when load-more is off or already loading. The same rows then start nothing
		// after setLoadMoreSuccess until they change or leave view.
		endSeenCount = rows;
		if (loadMoreOn && !loadingMore && loadMoreListener != null) {
			loadingMore = true;
			footerView.invalidate();
			loadMoreListener.onStart();
		}
	}

	private boolean atTop() {
		// The first row is at or below the top padding. An empty list counts as at the top.
		return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
	}

	/**
	 * Shows pull pixels of header above the rows: the top padding grows by that much, and rows at
	 * the top move down with it (the list itself keeps rows where they are on a padding change).
	 */
	private void setPull(float pull) {
		// Taken from whole pixels so rounding does not drift: a pull from 10.7 to 12.2 moves the
		// rows 2 px.
		int delta = (int) pull - (int) this.pull;
		this.pull = pull;
		// Only when the first row is in view. Otherwise the rows shown do not touch the header.
		if (getFirstVisiblePosition() == 0) {
			for (int i = 0; i < getChildCount(); i++) {
				getChildAt(i).offsetTopAndBottom(delta);
			}
		}
		setPadding(getPaddingLeft(), basePaddingTop + (int) pull, getPaddingRight(), getPaddingBottom());
		invalidate();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// With no header, or while a refresh runs or finishes, touches go straight to the list,
		// and the header cannot be pulled again until collapse.
		if (header == null || refreshState != IDLE) {
			return super.dispatchTouchEvent(ev);
		}
		float y = ev.getY();
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downY = lastY = y;
				break;
			case MotionEvent.ACTION_MOVE:
				// A pull starts only after a downward move beyond the touch slop from the down
				// point while at the top. Until then only lastY follows.
				if (pull == 0 && !(y - downY > touchSlop && atTop())) {
					lastY = y;
					break;
				}
				// Only on the first pulling move. Later moves return before reaching the list.
				if (pull == 0) {
					// The rows and the list let go of the gesture while the header is pulled.
					MotionEvent cancel = MotionEvent.obtain(ev);
					cancel.setAction(MotionEvent.ACTION_CANCEL);
					super.dispatchTouchEvent(cancel);
					cancel.recycle();
				}
				// Half the finger's travel: a 100 px drag gives 50 px. Never below 0, so pushing
				// up closes the header.
				setPull(Math.max(0, pull + (y - lastY) / 2));
				lastY = y;
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// With no pull, up and cancel go to the list as usual.
				if (pull > 0) {
					// At or past the header height, the refresh starts and the pull snaps to
					// exactly that height.
					if (pull >= header.getHeight()) {
						refreshState = REFRESHING;
						setPull(header.getHeight());
						if (refreshListener != null) {
							refreshListener.onStart();
						}
					} else {
						setPull(0);
					}
					return true;
				}
				break;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (header != null && pull > 0) {
			int height = header.getHeight();
			// The status text follows the state. A null finish message is drawn as empty.
			String text = refreshState == REFRESHING ? "正在刷新..." : refreshState == FINISHED ? finishText
					: pull >= height ? "松开刷新" : "下拉刷新";
			// Drawn from the original top padding into the space the pull opens. Progress is
			// capped at 1.
			header.draw(canvas, getWidth(), basePaddingTop, (int) pull, Math.min(1f, pull / height),
					refreshState == REFRESHING, text == null ? "" : text);
			if (refreshState == REFRESHING) {
				// Redraws every frame while refreshing, so the circle keeps turning.
				postInvalidateOnAnimation();
			}
		}
	}

	/** The last row of the list: the footer's circle while load-more is on, nothing otherwise. */
	private class FooterView extends View {
		FooterView(Context context) {
			super(context);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// Height 0 hides the footer while load-more is off or no drawer is set.
			setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), footer != null && loadMoreOn ? footer.getHeight() : 0);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			if (footer != null && loadMoreOn) {
				footer.draw(canvas, getWidth(), getHeight(), loadingMore);
				if (loadingMore) {
					// Redraws every frame while loading.
					postInvalidateOnAnimation();
				}
			}
		}
	}
}
