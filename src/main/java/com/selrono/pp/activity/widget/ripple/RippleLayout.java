/*
 * Records the touch point on press. On click it animates a spreading translucent circle drawn over
 * the children, and reports the layout's id to the listener when the animation ends. Children get
 * no touches, and a click during a running ripple is ignored.
 */
package com.selrono.pp.activity.widget.ripple;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * A tap area that answers a tap with a circle spreading from the touch point; when the circle has
 * filled the area, the finish listener is told this layout's id.
 */
public class RippleLayout extends FrameLayout {

	public interface RippleFinishListener {
		void rippleFinish(int id);
	}

	private RippleFinishListener listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ValueAnimator ripple;
	private float x = -1, y = -1, radius;

	public RippleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(0x66ffffff);
		setWillNotDraw(false);
		// The layout is made clickable so the framework's touch handling turns a tap into
		// performClick.
		setClickable(true);
	}

	public void setRippleFinishListener(RippleFinishListener listener) {
		this.listener = listener;
	}

	/** The whole area is one tap target. */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Children never see touches, so their own click handlers never fire.
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			x = event.getX();
			y = event.getY();
		}
		return super.onTouchEvent(event);
	}

	@Override
	public boolean performClick() {
		super.performClick();
		if (ripple == null || !ripple.isRunning()) {
			// No press was recorded, as happens for a click not made by touch, so the ripple
			// starts at the centre.
			if (x < 0) {
				x = getWidth() / 2f;
				y = getHeight() / 2f;
			}
			// The ripple ends at the diagonal, which covers the area from any start point: 500 for
			// a 300x400 area.
			ripple = ValueAnimator.ofFloat(0, (float) Math.hypot(getWidth(), getHeight()));
			ripple.setDuration(400);
			ripple.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					radius = (Float) animation.getAnimatedValue();
					invalidate();
				}
			});
			ripple.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					radius = 0;
					// Clears the point so the next click not made by touch starts at the centre.
					x = -1;
					invalidate();
					if (listener != null) {
						listener.rippleFinish(getId());
					}
				}
			});
			ripple.start();
		}
		return true;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (radius > 0) {
			canvas.drawCircle(x, y, radius, paint);
		}
	}
}
