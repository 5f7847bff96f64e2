package com.selrono.pp.activity.widget.pullrefreshListView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;

/**
 * Draws the load-more footer of a ZrcListView: a circle at the end of the rows, which spins while
 * more rows are loading.
 */
public class SimpleFooter {
	private final float density;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();

	public SimpleFooter(Context context) {
		density = context.getResources().getDisplayMetrics().density;
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2 * density);
		paint.setColor(0xff428fe5);
	}

	public void setCircleColor(int color) {
		paint.setColor(color);
	}

	int getHeight() {
		return (int) (48 * density);
	}

	void draw(Canvas canvas, int width, int height, boolean spinning) {
		// A 20 dp circle centred in the 48 dp row.
		float r = 10 * density;
		oval.set(width / 2f - r, height / 2f - r, width / 2f + r, height / 2f + r);
		// 270 degrees leaves a quarter open. While spinning, the start moves 1 degree per 2 ms,
		// one turn per 720 ms. At rest, the arc starts at the top.
		canvas.drawArc(oval, spinning ? (SystemClock.uptimeMillis() / 2) % 360 : -90, 270, false, paint);
	}
}
