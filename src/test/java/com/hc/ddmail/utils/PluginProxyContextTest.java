/*
 * Checks PluginProxyContext over the test application's resources: with the default skin, colour
 * names resolve to the app's own ids and values, and unknown names give 0 or null.
 */
package com.hc.ddmail.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.hc.ddmail.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The skin context: the default skin is the app's own resources, looked up by name. */
@RunWith(RobolectricTestRunner.class)
public class PluginProxyContextTest {

	private PluginProxyContext load(boolean isDefault) {
		PluginProxyContext ppc = new PluginProxyContext(RuntimeEnvironment.getApplication());
		// The same skin name and package are used each time; only isDefault changes.
		ppc.loadResources("DDMallSelfSkin.apk", "com.hc.dmallskin", isDefault, null);
		return ppc;
	}

	@Test
	public void defaultSkinFindsTheAppsColourByName() {
		PluginProxyContext ppc = load(true);
		int id = ppc.getColor("mainOrange");
		// A lookup by name returns the app's R id, and that id gives the same colour as the app's
		// own resources.
		assertEquals(R.color.mainOrange, id);
		Context app = RuntimeEnvironment.getApplication();
		assertEquals(app.getResources().getColor(R.color.mainOrange), ppc.getResources().getColor(id));
	}

	@Test
	public void missingSkinFileFallsBackToTheAppsResources() {
		PluginProxyContext ppc = load(false);
		// With isDefault false, names still resolve to the app's ids.
		assertEquals(R.color.mainOrange_press, ppc.getColor("mainOrange_press"));
		assertNotEquals(0, ppc.getColor("addBuycar"));
	}

	@Test
	public void missingNameGivesNoResource() {
		PluginProxyContext ppc = load(true);
		// An unknown name gives id 0 for a colour and null for a drawable.
		assertEquals(0, ppc.getColor("noSuchColour"));
		assertNull(ppc.getDrawable("noSuchDrawable"));
	}
}
