/*
 * Robolectric helpers and one test for SearchActivity's category pop-up, sort pop-up and filter
 * pop-up. row, tap and popup find an entry by its text and click it. pick runs a picker activity
 * that the filter pop-up starts for a result and feeds that result back to the search screen by
 * hand. filterPopup reuses the filter pop-up if it is showing, or opens it. The test applies one
 * choice at a time and uses expect to wait for the exact product names, in order.
 */
package com.hc.ddmail.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hc.ddmail.BrandSelectActivity;
import com.hc.ddmail.R;
import com.hc.ddmail.SelectCarTypeActivity;
import com.hc.ddmail.SelectLocationActivity;
import com.hc.ddmail.Ui;
import com.hc.ddmail.stub.StubServer;

import java.util.List;
import java.util.function.Consumer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** SearchActivity's category pop-up, sort and filter pop-up with its pickers; each choice narrows the list. */
@RunWith(RobolectricTestRunner.class)
public class SearchFilterTest {

	@Rule
	public final Ui.Settle settle = new Ui.Settle();

	@Before
	public void server() {
		// The expected product names come from what StubServer serves, so it is started before
		// each test.
		StubServer.start(8080, 80);
	}

	/** the row of the list that shows the text, once it is there */
	static View row(ListView lv, String text) {
		// A one-slot array, because the lambda cannot assign a local variable.
		View[] found = new View[1];
		Ui.waitFor("a row " + text, () -> {
			// Only the rows a ListView has laid out are its children, so a row scrolled out of
			// view is not found.
			for (int i = 0; i < lv.getChildCount(); i++)
				if (Ui.texts(lv.getChildAt(i)).contains(text))
					return (found[0] = lv.getChildAt(i)) != null;
			return false;
		});
		return found[0];
	}

	static void tap(ListView lv, String text) {
		View r = row(lv, text);
		// The position comes from the row itself, so a header row ahead of the data does not shift
		// it.
		lv.performItemClick(r, lv.getPositionForView(r), 0);
	}

	/** taps a pop-up's entry (a grid or list of texts) */
	static void popup(Activity a, int tab, int list, String text) {
		a.findViewById(tab).performClick();
		// The pop-up the tab click just showed is the newest one the application shadow recorded.
		PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		AdapterView<?> v = (AdapterView<?>) p.getContentView().findViewById(list);
		final int[] at = { -1 };
		// Entries are compared to the text with equals, so they must be Strings; if several match,
		// the last one wins.
		Ui.waitFor("the entry " + text, () -> {
			for (int i = 0; i < v.getCount(); i++)
				if (text.equals(v.getItemAtPosition(i)))
					at[0] = i;
			return at[0] >= 0;
		});
		// A click at -1 cannot happen here, because waitFor returns only once a match was found.
		v.performItemClick(null, at[0], at[0]);
	}

	/** opens a picker from the filter pop-up, does what the user does there and hands its result back */
	static <T extends Activity> void pick(Activity a, int row, Class<T> cls, Consumer<Activity> user) {
		// The row is clicked on the filter pop-up, which starts the picker for a result.
		filterPopup(a).getContentView().findViewById(row).performClick();
		ShadowActivity.IntentForResult i = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(cls.getName(), i.intent.getComponent().getClassName());
		Activity picker = Robolectric.buildActivity(cls, i.intent).setup().get();
		user.accept(picker);
		// The result is read only once the picker has called finish, so the code and intent are
		// final.
		Ui.waitFor("the picker to finish", picker::isFinishing);
		// The result is passed back to the search screen by hand, in place of the system's
		// onActivityResult.
		shadowOf(a).receiveResult(i.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}

	static PopupWindow filterPopup(Activity a) {
		PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// Only the filter pop-up has a sure button, so a category or sort pop-up, or one that was
		// dismissed, makes the code click lil_filter and open a fresh one.
		if (p == null || !p.isShowing() || p.getContentView().findViewById(R.id.sure) == null) {
			a.findViewById(R.id.lil_filter).performClick();
			p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		}
		return p;
	}

	static void expect(Activity a, List<String> names) {
		ListView list = (ListView) a.findViewById(R.id.listview_product);
		// The wait ends only on the exact names in the exact order, so an extra or reordered
		// product keeps it waiting.
		Ui.waitFor("the products " + names, () -> SearchTest.names(list).equals(names));
	}

	@Test
	public void eachChoiceNarrowsTheList() {
		Activity a = SearchHistoryTest.searchScreen();
		popup(a, R.id.lil_allclass, R.id.gridview, "制动系统");
		expect(a, List.of("制动蹄片", "制动总泵"));
		popup(a, R.id.lil_product_sort, R.id.listView, "价格从高到低");
		// Sorting by price from high to low reverses the two braking products.
		expect(a, List.of("制动总泵", "制动蹄片"));
		popup(a, R.id.lil_allclass, R.id.gridview, "全部分类");
		ListView list = (ListView) a.findViewById(R.id.listview_product);
		// Back to all categories, the first page of 10 still keeps the high-to-low price order.
		Ui.waitFor("all, dearest first", () -> SearchTest.names(list).size() == 10 && SearchTest.names(list).get(0).equals("发动机缸盖"));

		// car type: a level, then its sub-type
		pick(a, R.id.layout_popupwindow_filter_carTypeSelect, SelectCarTypeActivity.class, p -> {
			tap((ListView) p.findViewById(R.id.listView), "轻型卡车");
			tap((ListView) p.findViewById(R.id.listView), "解放J6F");
		});
		PopupWindow filter = filterPopup(a);
		// Each chosen level is followed by two spaces.
		assertEquals("轻型卡车  解放J6F  ", ((TextView) filter.getContentView()
				.findViewById(R.id.tev_popupwindow_filter_carTypeSelect)).getText().toString());
		filter.getContentView().findViewById(R.id.sure).performClick();
		expect(a, List.of("离合器片", "机油滤清器"));

		// brand (A-Z list) and grade
		filterPopup(a).getContentView().findViewById(R.id.clearAll).performClick();
		pick(a, R.id.layout_popupwindow_filter_brandsSelect, BrandSelectActivity.class, p -> {
			ListView brands = (ListView) p.findViewById(R.id.list_brand);
			// The row's first text is its A-Z index letter.
			assertEquals("E", Ui.texts(row(brands, "二汽东风")).get(0));
			row(brands, "二汽东风").findViewById(R.id.layout_select).performClick();
			p.findViewById(R.id.title_right).performClick();
		});
		filterPopup(a).getContentView().findViewById(R.id.sure).performClick();
		expect(a, List.of("离合器压盘", "制动总泵", "空气滤清器"));
		ViewGroup grades = (ViewGroup) filterPopup(a).getContentView().findViewById(R.id.selectedLayout);
		// The brand's grades appear once the brand is applied; the test expects four.
		Ui.waitFor("the grades", () -> grades.getChildCount() == 4);
		// Only the radio button of the 原厂 grade is clicked.
		for (int i = 0; i < grades.getChildCount(); i++)
			if (Ui.texts(grades.getChildAt(i)).contains("原厂"))
				grades.getChildAt(i).findViewById(R.id.rab_popupwindow_filter_all).performClick();
		filterPopup(a).getContentView().findViewById(R.id.sure).performClick();
		expect(a, List.of("制动总泵"));

		// the companies' places (findErpCompany)
		filterPopup(a).getContentView().findViewById(R.id.clearAll).performClick();
		pick(a, R.id.layout_popupwindow_filter_locationSelect, SelectLocationActivity.class, p -> tap((ListView) p.findViewById(R.id.listView), "陕西省西安市"));
		filterPopup(a).getContentView().findViewById(R.id.sure).performClick();
		expect(a, List.of("变速箱主轴", "离合器压盘", "制动总泵", "变速箱同步器", "空气滤清器"));
	}
}
