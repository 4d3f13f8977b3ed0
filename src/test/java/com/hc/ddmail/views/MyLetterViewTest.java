/*
 * Drives a 30 by 270 px MyLetterView with synthetic touches and checks which letters reach the
 * listener and the dialog TextView. setUp attaches the listener and dialog, then measures and lays
 * the view out so each letter has a fixed slot height. The touch helper feeds one event at a time
 * through dispatchTouchEvent.
 */
package com.hc.ddmail.views;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** MyLetterView: the letter under a touch goes to the listener and the dialog text. */
@RunWith(RobolectricTestRunner.class)
public class MyLetterViewTest {

	// 27 letters, 10 px each
	private static final int HEIGHT = 270;

	private MyLetterView letterView;
	private TextView dialog;
	/**
	 * Receives every letter passed to the listener, in order, so its size shows whether a move
	 * within the same slot caused a new call.
	 */
	private final List<String> letters = new ArrayList<String>();

	@Before
	public void setUp() {
		letterView = new MyLetterView(RuntimeEnvironment.getApplication());
		dialog = new TextView(RuntimeEnvironment.getApplication());
		dialog.setVisibility(View.INVISIBLE);
		letterView.setTextView(dialog);
		letterView.setOnTouchingLetterChangedListener(new MyLetterView.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				letters.add(s);
			}
		});
		// With an exact height of 270, each of the 27 slots is 10 px tall; the expected letters
		// below depend on this size.
		letterView.measure(View.MeasureSpec.makeMeasureSpec(30, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(HEIGHT, View.MeasureSpec.EXACTLY));
		letterView.layout(0, 0, 30, HEIGHT);
	}

	private void touch(int action, float y) {
		long now = SystemClock.uptimeMillis();
		// x = 15 is mid-width of the 30 px view; only y picks the letter.
		MotionEvent ev = MotionEvent.obtain(now, now, action, 15, y, 0);
		letterView.dispatchTouchEvent(ev);
		ev.recycle();
	}

	@Test
	public void touchMapsToItsLetter() {
		// 25 / 10 gives slot index 2, the third letter.
		touch(MotionEvent.ACTION_DOWN, 25); // third slot
		assertEquals("C", letters.get(0));
		assertEquals("C", dialog.getText().toString());
		assertEquals(View.VISIBLE, dialog.getVisibility());

		touch(MotionEvent.ACTION_MOVE, 27); // same letter: no new call
		// 265 / 10 gives index 26, the last of the 27 slots.
		touch(MotionEvent.ACTION_MOVE, 265); // last slot
		touch(MotionEvent.ACTION_UP, 265);
		assertEquals(2, letters.size());
		assertEquals("#", letters.get(1));
		assertEquals(View.INVISIBLE, dialog.getVisibility());
	}

	@Test
	public void letterAtClampsToTheEnds() {
		// -5 lies above slot 0 and 255 falls in slot 25, while 310 lies past the last slot, which
		// the test expects to clamp to it.
		assertEquals("A", letterView.getLetterAt(-5));
		assertEquals("Z", letterView.getLetterAt(255));
		assertEquals("#", letterView.getLetterAt(HEIGHT + 40));
	}
}
