package com.selrono.pp.activity.widget.ripple;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;

import com.selrono.pp.R;
import com.selrono.pp.activity.listener.RippleClickListener;

/**
 * The menu a finished ripple opens: a dimmed cover holding the items (the children of menu_items)
 * and a close control (rl_close). A tapped item is handed to the RippleClickListener; any tap then
 * hides the menu and shows the ripple beside it (R.id.ripple) again.
 */
abstract class RippleMenuView extends FrameLayout implements View.OnClickListener {
	private RippleClickListener listener;
	private final View rl_close;
	private final ViewGroup menu_items;

	RippleMenuView(Context context, AttributeSet attrs, int layout) {
		super(context, attrs);
		// attachToRoot is true, so the layout's views become children of this frame.
		LayoutInflater.from(context).inflate(layout, this, true);
		rl_close = findViewById(R.id.rl_close);
		menu_items = (ViewGroup) findViewById(R.id.menu_items);
		for (int i = 0; i < menu_items.getChildCount(); i++) {
			// Only direct children of menu_items are items, and each reports its own id.
			menu_items.getChildAt(i).setOnClickListener(this);
		}
		rl_close.setOnClickListener(this);
		// A tap on the cover itself also closes the menu.
		setOnClickListener(this);
	}

	public void setOnRippleClickListener(RippleClickListener listener) {
		this.listener = listener;
	}

	/** Turns the close control in. */
	public void rl_closeVisiableAnimation() {
		rl_close.setVisibility(View.VISIBLE);
		// Turns about its own centre from -90 to 0 degrees in 300 ms.
		RotateAnimation turn = new RotateAnimation(-90, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		turn.setDuration(300);
		rl_close.startAnimation(turn);
	}

	/** Brings the items in one after another. */
	public void animation(Context context) {
		for (int i = 0; i < menu_items.getChildCount(); i++) {
			Animation in = AnimationUtils.loadAnimation(context, R.anim.menu_item_in);
			// Each item starts 60 ms after the one before: the third starts at 120 ms.
			in.setStartOffset(i * 60);
			menu_items.getChildAt(i).startAnimation(in);
		}
	}

	@Override
	public void onClick(View v) {
		// Disabled after the first tap, so taps while hiding do nothing. Whoever shows the menu
		// again must enable it first.
		if (!isEnabled()) {
			return;
		}
		// Taps on the cover or on the close control only close the menu. An item also passes its
		// id.
		if (v != this && v != rl_close && listener != null) {
			listener.rippleClick(v.getId());
		}
		setVisibility(View.GONE);
		setEnabled(false);
		// The ripple is looked up among the parent's views. If there is none, this step is
		// skipped.
		View ripple = ((View) getParent()).findViewById(R.id.ripple);
		if (ripple != null) {
			ripple.setVisibility(View.VISIBLE);
		}
	}
}
