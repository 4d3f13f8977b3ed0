/*
 * Draws a pill-shaped track, then a filled part whose width follows progress, then the percentage
 * label centred over both. setProgress clamps the value and calls invalidate, so each change,
 * including every animation frame, repaints through onDraw.
 */
package com.hc.ddmail.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A rounded bar with its percentage written on it ("已抢75%"), for the sold share of a flash
 * sale. ObjectAnimator drives it through the float property "progress" (0 to 100).
 */
public class MyProgressBar extends View {

	private static final int COLOR_BG = 0xfffbd9d9;
	private static final int COLOR_PROGRESS = 0xffe60012;
	private static final int COLOR_TEXT = 0xffffffff;
	/**
	 * Label colour used while progress is below 50; from 50 on, the filled part reaches the centre
	 * where the label sits, so COLOR_TEXT is used instead.
	 */
	private static final int COLOR_TEXT_ON_BG = 0xffe60012;

	private float progress = 0;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();

	public MyProgressBar(Context context) {
		super(context);
	}

	public MyProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public float getProgress() {
		return progress;
	}

	/**
	 * Sets the percentage, kept within 0 and 100.
	 */
	public void setProgress(float progress) {
		// NaN fails every comparison, so it is tested on its own and treated as 0; for example -5
		// becomes 0 and 130 becomes 100.
		if (Float.isNaN(progress) || progress < 0) {
			progress = 0;
		} else if (progress > 100) {
			progress = 100;
		}
		this.progress = progress;
		invalidate();
	}

	public String getText() {
		// The cast truncates rather than rounds, so 74.9 shows as 74.
		return "已抢" + (int) progress + "%";
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		// Asks for 80dp by 14dp unless the parent fixes the size; at density 2 that is 160 by 28
		// px, capped by an AT_MOST limit.
		int w = resolveSize((int) (80 * density), widthMeasureSpec);
		int h = resolveSize((int) (14 * density), heightMeasureSpec);
		setMeasuredDimension(w, h);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth();
		int h = getHeight();
		if (w <= 0 || h <= 0) {
			return;
		}
		// A radius of half the height turns both ends into semicircles.
		float radius = h / 2f;
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(COLOR_BG);
		rect.set(0, 0, w, h);
		canvas.drawRoundRect(rect, radius, radius, paint);
		if (progress > 0) {
			paint.setColor(COLOR_PROGRESS);
			// The fill is never narrower than the height, so a small value still draws a full
			// round cap; with w 160, h 28 and progress 5, the width is 8 and becomes 28.
			rect.set(0, 0, Math.max(w * progress / 100f, h), h);
			canvas.drawRoundRect(rect, radius, radius, paint);
		}
		String text = getText();
		paint.setTextSize(h * 0.75f);
		paint.setColor(progress >= 50 ? COLOR_TEXT : COLOR_TEXT_ON_BG);
		float tw = paint.measureText(text);
		Paint.FontMetrics fm = paint.getFontMetrics();
		// ascent is negative, so this moves the glyph box's midpoint to the vertical centre; with
		// h 28, ascent -16 and descent 4, the baseline is 14 + 6 = 20.
		float baseline = h / 2f - (fm.ascent + fm.descent) / 2f;
		canvas.drawText(text, (w - tw) / 2f, baseline, paint);
	}
}
