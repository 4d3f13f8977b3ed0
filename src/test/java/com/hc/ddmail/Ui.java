package com.hc.ddmail;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the screen tests do as a user would: wait for answers, read the texts, take a screenshot. */
public class Ui {

	/**
	 * idles the main looper until the condition holds and the app has no request in flight
	 * (answers from the stand-in arrive there, and a late one would change the screen again)
	 */
	public static void waitFor(String what, BooleanSupplier condition) {
		// Wall-clock deadline of 10 s. Answers come from other threads, so idling the looper alone
		// cannot make them arrive.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			// The condition alone is not enough. The request check keeps a late answer from
			// changing the screen after we return.
			if (condition.getAsBoolean() && requestsDone())
				return;
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			try {
				// Gives background threads time to deliver before the next idle.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** a test's last step may start requests: let them finish, so that no late answer reaches the next test */
	public static class Settle extends org.junit.rules.ExternalResource {
		@Override
		protected void after() {
			// The condition is always true, so this waits only for in-flight requests.
			waitFor("the app's requests", () -> true);
		}
	}

	/** whether the app has no request to the stand-in in flight (its answer not yet handled) */
	public static boolean requestsDone() {
		final int[] inFlight = { 0 };
		// The filter sees every queued request and returns false, so it counts them and cancels
		// none.
		com.hc.ddmail.http.VolleyApi.getRequestQueue().cancelAll(request -> {
			inFlight[0]++;
			return false;
		});
		return inFlight[0] == 0;
	}

	/** logs in through LoginActivity, as a user would, and waits for the member */
	public static void login(String user, String password) {
		LoginActivity login = org.robolectric.Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.username)).setText(user);
		((EditText) login.findViewById(R.id.password)).setText(password);
		login.findViewById(R.id.login).performClick();
		waitFor("the login", () -> com.hc.ddmail.utils.GlobalParams.isLogin);
	}

	/** the texts that the visible views show, in order */
	public static List<String> texts(View v) {
		List<String> out = new ArrayList<String>();
		collect(v, out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		// A view that is not VISIBLE is skipped together with all its children.
		if (v.getVisibility() != View.VISIBLE)
			return;
		if (v instanceof TextView) {
			CharSequence t = ((TextView) v).getText();
			// An empty EditText reads as its hint. The hint may be null, hence the null check
			// below.
			if (t.length() == 0 && v instanceof EditText)
				t = ((EditText) v).getHint();
			if (t != null && t.length() > 0)
				out.add(t.toString());
		}
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), out);
	}

	/** draws the window into a PNG */
	public static void screenshot(Activity a, File file) throws IOException {
		View root = a.getWindow().getDecorView();
		int w = a.getResources().getDisplayMetrics().widthPixels, h = a.getResources().getDisplayMetrics().heightPixels;
		// Measures and lays out to the display size before drawing. At w360dp-h640dp-xhdpi
		// (density 2) that is 720×1280 px.
		root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, w, h);
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(b));
		// Needs a parent directory in the path: for a bare file name getParentFile() is null.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality argument of 100 has no effect.
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
