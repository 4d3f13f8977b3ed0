package com.hc.ddmail.member;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hc.ddmail.Ui;
import com.hc.ddmail.stub.StubServer;
import com.hc.ddmail.constants.Constants;
import com.hc.ddmail.utils.GlobalParams;
import com.hc.ddmail.utils.PluginProxyContext;

import android.app.Activity;
import android.content.Intent;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** What a user reads off the screen and the phone: the picture code and the SMS code; and a clean start. */
class Codes {

	/** the picture code that the screen's picture (R.id.image) shows, once it has loaded */
	static String picture(Activity a, String sign) {
		// Waits until ImageLoader has no load pending for the picture and the server holds a code
		// whose key ends in "/" + sign.
		final android.widget.ImageView image = (android.widget.ImageView) a.findViewById(com.hc.ddmail.R.id.image);
		// Array holder, because the lambda cannot assign a local variable.
		final String[] code = new String[1];
		Ui.waitFor("the picture code " + sign, () -> ImageLoader.getInstance().getLoadingUriForView(image) == null
				&& (code[0] = find("captchas", "/" + sign)) != null);
		return code[0];
	}

	/** the SMS code sent to the phone */
	static String sms(String phone) {
		final String[] code = new String[1];
		Ui.waitFor("the SMS to " + phone, () -> (code[0] = find("smsCodes", phone)) != null);
		return code[0];
	}

	private static String find(String key, String suffix) {
		// Locks StubServer.class, the same lock ProfileTest.member uses, while reading the
		// server's shared state.
		synchronized (StubServer.class) {
			JsonElement e = StubServer.state.get(key);
			if (e != null)
				for (java.util.Map.Entry<String, JsonElement> c : ((JsonObject) e).entrySet())
					if (c.getKey().endsWith(suffix))
						return c.getValue().getAsString();
			return null;
		}
	}

	/** the stand-in at its seed and nobody logged in */
	static void reset() {
		StubServer.start(8080, 80);
		Constants.proxyContext = new PluginProxyContext(RuntimeEnvironment.getApplication());
		Constants.proxyContext.loadResources("DDMallSelfSkin.apk", "com.hc.dmallskin", true, null);
		GlobalParams.member = null;
		// The chained assignment sets all three flags false.
		GlobalParams.isLogin = GlobalParams.isCertification = GlobalParams.isSafebinding = false;
		GlobalParams.bottom_type = "home";
		GlobalParams.bottom_tag = 0;
		// The static activity list would otherwise keep screens from earlier tests.
		GlobalParams.list_activity.clear();
	}

	/** opens the screen the activity started last */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T next(Activity from, Class<T> expected) {
		Intent i;
		// Skips started intents that have no component or name another class. Fails once none are
		// left.
		do {
			i = Shadows.shadowOf(from).getNextStartedActivity();
			org.junit.Assert.assertNotNull(expected.getSimpleName() + " was not started", i);
		} while (i.getComponent() == null || !expected.getName().equals(i.getComponent().getClassName()));
		return Robolectric.buildActivity(expected, i).setup().get();
	}
}
