package com.selrono.pp.activity.widget.pullrefreshListView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;

/**
 * Draws the refresh header of a ZrcListView: a circle that closes as the list is pulled down and
 * spins while the refresh runs, with a line of status text beside it.
 */
public class SimpleHeader {
	private final float density;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private int textColor = 0xff919191;
	private int circleColor = 0xff428fe5;
	private boolean rotation;

	public SimpleHeader(Context context) {
		density = context.getResources().getDisplayMetrics().density;
		// Sized in sp, so the text follows the user's font scale.
		paint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
	}

	public void setTextColor(int color) {
		textColor = color;
	}

	public void setCircleColor(int color) {
		circleColor = color;
	}

	/**
	 * With rotation on, the open circle also turns with the pull instead of only closing.
	 */
	public void setRotation(boolean rotation) {
		this.rotation = rotation;
	}

	/** Height of the header; a pull past it starts the refresh. */
	int getHeight() {
		return (int) (56 * density);
	}

	/**
	 * Draws into the strip from top to top + shown, keeping the content at the strip's bottom so
	 * it slides in with the pull. progress is the pull against getHeight(), from 0 to 1.
	 */
	void draw(Canvas canvas, int width, int top, int shown, float progress, boolean spinning, String text) {
		canvas.save();
		canvas.clipRect(0, top, width, top + shown);
		// Centred in the bottom getHeight() of the shown strip. While shown is shorter, the top is
		// clipped, so the content slides in.
		float cy = top + shown - getHeight() / 2f;
		float r = 10 * density;
		float textWidth = paint.measureText(text);
		// The text starts at cx + 2r, which is (width - textWidth) / 2. The text is centred and
		// the circle sits to its left with a gap of r.
		float cx = (width - textWidth) / 2f - 2 * r;
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2 * density);
		paint.setColor(circleColor);
		oval.set(cx - r, cy - r, cx + r, cy + r);
		if (spinning) {
			canvas.drawArc(oval, (SystemClock.uptimeMillis() / 2) % 360, 270, false, paint);
		} else {
			// The sweep grows with the pull: 180 degrees at 0.5 and a full circle at 1. With
			// rotation, the start also turns by the same angle.
			canvas.drawArc(oval, rotation ? 360 * progress - 90 : -90, 360 * progress, false, paint);
		}
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(textColor);
		// Moves the baseline so the middle of the text lies on cy.
		canvas.drawText(text, cx + 2 * r, cy - (paint.ascent() + paint.descent()) / 2, paint);
		canvas.restore();
	}
}
