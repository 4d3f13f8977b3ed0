package com.hc.ddmail.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.hc.ddmail.LaunchActivity;
import com.hc.ddmail.MainActivity;
import com.hc.ddmail.ProductDetailActivity2;
import com.hc.ddmail.R;
import com.hc.ddmail.Ui;
import com.hc.ddmail.model.ProductSummary;
import com.hc.ddmail.stub.StubServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The search tab: a word, paging, list and grid views, a tap to the detail; an empty result. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	@Rule
	public final Ui.Settle settle = new Ui.Settle();

	@Before
	public void server() {
		StubServer.start(8080, 80);
	}

	/** the names of the products the list shows */
	static List<String> names(ListView list) {
		List<String> out = new ArrayList<String>();
		ListAdapter a = list.getAdapter();
		// Header and footer rows are not ProductSummary, so only product rows are counted.
		for (int i = 0; i < a.getCount(); i++)
			if (a.getItem(i) instanceof ProductSummary)
				out.add(((ProductSummary) a.getItem(i)).getName());
		return out;
	}

	/** types the word and taps 搜索, then waits for the list to show n products */
	static void search(View screen, String word, int n) {
		final ListView list = (ListView) screen.findViewById(R.id.listview_product);
		((EditText) screen.findViewById(R.id.edt_search_content)).setText(word);
		screen.findViewById(R.id.tev_search).performClick();
		Ui.waitFor(n + " products for " + word, () -> names(list).size() == n);
	}

	/** opens the app from its launcher, past the guide of the first open, to the home page */
	static MainActivity home() {
		// A launch may go to the first-open guide instead, so the launcher is built again until it
		// goes to MainActivity. The loop never ends if that never happens.
		while (true) {
			Activity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
			// Peek leaves the intent in place for getNextStartedActivity below.
			Ui.waitFor("the launcher to go on", () -> shadowOf(launch).peekNextStartedActivity() != null);
			Intent next = shadowOf(launch).getNextStartedActivity();
			if (next.getComponent().getClassName().equals(MainActivity.class.getName()))
				return Robolectric.buildActivity(MainActivity.class, next).setup().get();
		}
	}

	@Test
	public void searchTabFindsPagesAndOpensAProduct() {
		Activity main = home();
		main.findViewById(R.id.searchTab).performClick();
		// Runs the work the tab switch posted, so the search views exist before they are looked
		// up.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		View screen = main.findViewById(R.id.main);
		ListView list = (ListView) screen.findViewById(R.id.listview_product);

		search(screen, "1", 10); // an OE number part: all 12, a page of 10
		list.findViewById(R.id.xlistview_footer_content).performClick();
		// The footer tap loads the last 2, giving 10 + 2 = 12.
		Ui.waitFor("the second page", () -> names(list).size() == 12);

		search(screen, "滤清器", 2);
		assertEquals(List.of("机油滤清器", "空气滤清器"), names(list));
		list.performItemClick(list.getChildAt(1), 1, 1); // row 0 is the list's header
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(ProductDetailActivity2.class.getName(), detail.getComponent().getClassName());
		assertEquals("p0002", detail.getStringExtra("proId"));
		screen.findViewById(R.id.chb_showType).performClick(); // the grid: two a row
		// Row 1 only has pro2Layout once the adapter has switched to grid rows.
		Ui.waitFor("the grid", () -> list.getChildCount() > 1 && list.getChildAt(1).findViewById(R.id.pro2Layout) != null);
		// Both products and the shipping origin now appear in the single grid row.
		assertTrue(Ui.texts(list.getChildAt(1)).containsAll(List.of("机油滤清器", "空气滤清器", "发货地:陕西省西安市")));
		// This expects an id other than the list tap's p0002, so this cell opens the row's other
		// product.
		list.getChildAt(1).findViewById(R.id.pro2Layout).performClick();
		assertEquals("p0007", shadowOf(main).getNextStartedActivity().getStringExtra("proId"));

		search(screen, "雨刮器", 0);
		// An empty result shows the no-data layout.
		assertEquals(View.VISIBLE, screen.findViewById(R.id.lil_nodata).getVisibility());
	}
}
