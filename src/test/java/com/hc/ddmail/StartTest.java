/*
 * Drives the app's start screens under Robolectric, with StubServer answering their requests.
 * LaunchActivity is built and the activity it starts next is read: the tests expect GuideActivity
 * from the first launch in a test and MainActivity from the second. The home page is then built
 * from that intent and checked for its product and category grids and its texts. The tests also
 * check where its shortcuts, search bar and tabs lead. The Settle rule runs after each test and
 * waits for any request the last step started.
 */
package com.hc.ddmail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import com.hc.ddmail.stub.StubServer;

import java.io.File;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: LaunchActivity against the stand-in server, to GuideActivity on the first open and to
 * MainActivity's home page after that. Run alone (README), it prints the texts shown and writes
 * target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {

	@Rule
	public final Ui.Settle settle = new Ui.Settle();

	@Before
	public void server() {
		// StubServer runs before every test; theLauncherGoesOnWhenTheServerIsDown stops it
		// afterwards.
		StubServer.start(8080, 80);
	}

	/** opens the launcher and returns the screen it goes on to */
	private static Intent launch() {
		final Activity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
		// Peeking leaves the started intent in place, so the wait ends once the launcher moves on
		// and the next line can still take that intent.
		Ui.waitFor("the launcher to go on", () -> shadowOf(launch).peekNextStartedActivity() != null);
		return shadowOf(launch).getNextStartedActivity();
	}

	@Test
	public void firstOpenShowsTheGuideThenTheHomePage() throws Exception {
		assertEquals(GuideActivity.class.getName(), launch().getComponent().getClassName());

		// A second launch within the same test is expected to skip the guide and lead to
		// MainActivity.
		Intent next = launch();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// The activity is built from the launcher's intent, so any extras it carries reach
		// MainActivity.
		final MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		final GridView products = (GridView) main.findViewById(R.id.pjGv);
		// The grid is filled from a request, so it is polled until an adapter with at least one
		// item is set.
		Ui.waitFor("the home page's products", () -> products.getAdapter() != null && products.getAdapter().getCount() > 0);
		assertEquals(4, products.getAdapter().getCount());
		assertEquals(5, ((GridView) main.findViewById(R.id.navGrid)).getAdapter().getCount());
		assertTrue(Ui.texts(main.getWindow().getDecorView()).contains("制动蹄片"));

		System.out.println("start: " + Ui.texts(main.getWindow().getDecorView()));
		Ui.screenshot(main, new File("target/start.png"));
	}

	@Test
	public void theLauncherGoesOnWhenTheServerIsDown() {
		// With the server stopped, the launcher's requests fail, yet it must still start
		// GuideActivity.
		StubServer.stop();
		assertEquals(GuideActivity.class.getName(), launch().getComponent().getClassName());
	}

	@Test
	public void homeShortcutsAndTabsOpenTheirScreens() {
		// The first launch, to the guide, is thrown away so that the second one yields
		// MainActivity's intent.
		launch();
		final MainActivity main = Robolectric.buildActivity(MainActivity.class, launch()).setup().get();
		final GridView nav = (GridView) main.findViewById(R.id.navGrid);
		Ui.waitFor("the home page's categories", () -> nav.getAdapter() != null && nav.getAdapter().getCount() == 5);
		// Index i of this array is the screen expected from a click on grid position i.
		Class<?>[] screens = { ProductListCommonActivity.class, SupplierListActivity.class, LoginActivity.class,
				ActivityPrefectureActivity.class, IntegralProductActivity.class };
		for (int i = 0; i < screens.length; i++) {
			nav.performItemClick(nav.getChildAt(i), i, i);
			// getNextStartedActivity removes each intent, so every pass sees only the screen its
			// own click started.
			assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
		main.findViewById(R.id.searchLayout).performClick();
		assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		main.findViewById(R.id.searchTab).performClick();
		// Idling lets the tab's fragment change run before the fragments' visibility is checked.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(main.searchFragment.isVisible());
		assertTrue(main.homeFragment.isHidden());
		main.findViewById(R.id.buyTab).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
