package com.hc.ddmail.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * The A-Z index bar beside the brand list. A touch picks the letter under the finger (by y),
 * calls the listener when it changes and shows the letter in the TextView given by setTextView
 * while the finger is down.
 */
public class MyLetterView extends View {

	/**
	 * The index bar splits its height evenly among these 27 entries; "#" stays last.
	 */
	public static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
			"K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };

	private static final int COLOR_NORMAL = 0xff666666;
	private static final int COLOR_CHOSEN = 0xffff6600;
	private static final int COLOR_PRESSED_BG = 0x22000000;

	private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
	// 选中的字母，-1为无
	private int choose = -1;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private TextView mTextDialog;

	public MyLetterView(Context context) {
		super(context);
	}

	public MyLetterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyLetterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * The view that shows the touched letter big in the middle of the screen.
	 */
	public void setTextView(TextView textDialog) {
		mTextDialog = textDialog;
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		onTouchingLetterChangedListener = listener;
	}

	/**
	 * The letter at a y within this view (clamped to the first and last letter).
	 */
	public String getLetterAt(float y) {
		return LETTERS[indexAt(y)];
	}

	private int indexAt(float y) {
		int height = getHeight();
		// Before layout the height is 0, so the first letter is used.
		if (height <= 0) {
			return 0;
		}
		// Each letter owns an equal slice: height 540 and y 100 give 100 / 540 * 27 = 5, "F". A
		// finger dragged above or below is clamped to "A" or "#".
		int index = (int) (y / height * LETTERS.length);
		if (index < 0) {
			index = 0;
		} else if (index >= LETTERS.length) {
			index = LETTERS.length - 1;
		}
		return index;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();
		int width = getWidth();
		if (height <= 0) {
			return;
		}
		float singleHeight = (float) height / LETTERS.length;
		// Text takes 70% of a slot but never more than 14sp.
		paint.setTextSize(Math.min(singleHeight * 0.7f, 14 * getResources().getDisplayMetrics().scaledDensity));
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(i == choose ? COLOR_CHOSEN : COLOR_NORMAL);
			paint.setFakeBoldText(i == choose);
			float x = width / 2f - paint.measureText(LETTERS[i]) / 2f;
			// Shifting by half of ascent plus descent centres the text vertically in its slot.
			float y = singleHeight * i + singleHeight / 2f - (paint.ascent() + paint.descent()) / 2f;
			canvas.drawText(LETTERS[i], x, y, paint);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		final int oldChoose = choose;
		final int c = indexAt(event.getY());
		switch (action) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			setBackgroundColor(Color.TRANSPARENT);
			// Reset to -1 so that touching the same letter again calls the listener again.
			choose = -1;
			invalidate();
			if (mTextDialog != null) {
				mTextDialog.setVisibility(View.INVISIBLE);
			}
			break;
		default:
			setBackgroundColor(COLOR_PRESSED_BG);
			// The listener fires only when the letter changes, not on every move.
			if (oldChoose != c) {
				if (onTouchingLetterChangedListener != null) {
					onTouchingLetterChangedListener.onTouchingLetterChanged(LETTERS[c]);
				}
				if (mTextDialog != null) {
					mTextDialog.setText(LETTERS[c]);
					mTextDialog.setVisibility(View.VISIBLE);
				}
				choose = c;
				invalidate();
			}
			break;
		}
		// Consumes every event so moves and the final up keep arriving here.
		return true;
	}

	/**
	 * Called with the letter under the finger each time it changes.
	 */
	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}
}
