/*
 * Wrapping row layout: onMeasure and onLayout walk the children in the same order with the same
 * wrap rule, so the rows that are placed match the measured height. Each visible child is measured
 * at most the inner width, and it starts a new row when it would overflow a row that already holds
 * something. The same pixel spacing separates items and rows. The click callback is bound both to
 * existing children, when it is set, and to children added later, through onViewAdded.
 */
package com.hc.ddmail.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Lays its children out left to right in rows, starting a new row when one is full (the hot
 * search words). A tap on a TextView child hands its text to the OnTextViewClick.
 */
public class MyViewGroup extends ViewGroup {

	// 子控件之间的间距，dp
	private static final int SPACING_DP = 8;
	/**
	 * Pixel spacing, used both horizontally and between rows; at density 3 it is 24 px.
	 */
	private final int spacing;
	private OnTextViewClick onTextViewClick;

	public MyViewGroup(Context context) {
		this(context, null);
	}

	public MyViewGroup(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MyViewGroup(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		spacing = (int) (SPACING_DP * context.getResources().getDisplayMetrics().density);
	}

	public void setOnTextViewClick(OnTextViewClick onTextViewClick) {
		this.onTextViewClick = onTextViewClick;
		// onViewAdded only binds while a callback is present, so children added before this call
		// are bound here.
		for (int i = 0; i < getChildCount(); i++) {
			bindClick(getChildAt(i));
		}
	}

	@Override
	public void onViewAdded(View child) {
		super.onViewAdded(child);
		bindClick(child);
	}

	private void bindClick(View child) {
		// Without a callback no listener is set; the null check inside onClick covers a callback
		// that is cleared after binding.
		if (!(child instanceof TextView) || onTextViewClick == null) {
			return;
		}
		child.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onTextViewClick != null) {
					onTextViewClick.onClick(((TextView) v).getText().toString());
				}
			}
		});
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
		if (widthMode == MeasureSpec.UNSPECIFIED) {
			// An UNSPECIFIED size carries no limit, so the width is treated as unbounded and every
			// child fits on one row.
			maxWidth = Integer.MAX_VALUE;
		}
		int available = maxWidth - getPaddingLeft() - getPaddingRight();
		int x = 0;
		int rowHeight = 0;
		int height = 0;
		int usedWidth = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			// Math.max keeps the spec non-negative when padding is wider than the view.
			child.measure(MeasureSpec.makeMeasureSpec(Math.max(available, 0), MeasureSpec.AT_MOST),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			int cw = child.getMeasuredWidth();
			int ch = child.getMeasuredHeight();
			// x > 0 lets a child wider than the row sit alone on its row instead of wrapping past
			// an empty one. With available 300, spacing 16 and widths 120, 120, 100: after two
			// items x is 272, and 272 + 100 > 300, so the third item wraps.
			if (x > 0 && x + cw > available) {
				// 换行
				height += rowHeight + spacing;
				x = 0;
				rowHeight = 0;
			}
			x += cw + spacing;
			// Subtracts the spacing just added, so the trailing gap does not count toward the row
			// width.
			usedWidth = Math.max(usedWidth, x - spacing);
			rowHeight = Math.max(rowHeight, ch);
		}
		// The loop only adds a row's height when it wraps, so the last row is added here.
		height += rowHeight + getPaddingTop() + getPaddingBottom();
		// EXACTLY keeps the given width; otherwise the widest row plus padding, capped at the
		// limit.
		int width = widthMode == MeasureSpec.EXACTLY ? maxWidth
				: Math.min(maxWidth, usedWidth + getPaddingLeft() + getPaddingRight());
		setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int available = r - l - getPaddingLeft() - getPaddingRight();
		int x = 0;
		int y = getPaddingTop();
		int rowHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			int cw = child.getMeasuredWidth();
			int ch = child.getMeasuredHeight();
			// Same wrap test as onMeasure, now against the final width.
			if (x > 0 && x + cw > available) {
				y += rowHeight + spacing;
				x = 0;
				rowHeight = 0;
			}
			int left = getPaddingLeft() + x;
			child.layout(left, y, left + cw, y + ch);
			x += cw + spacing;
			rowHeight = Math.max(rowHeight, ch);
		}
	}

	/**
	 * A tap on one of the words.
	 */
	public interface OnTextViewClick {
		void onClick(String text);
	}
}
