/*
 * Robolectric tests for SearchActivity opened from the home page's search box: the empty-word
 * toast, search history and hot words. searchScreen builds the screen from the intent the search
 * box starts. history reads the history list's adapter, and confirm presses the sure button of the
 * latest dialog.
 */
package com.hc.ddmail.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.hc.ddmail.R;
import com.hc.ddmail.SearchActivity;
import com.hc.ddmail.Ui;
import com.hc.ddmail.stub.StubServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** SearchActivity from the home page's search box: the history (six, newest first), hot words, an empty word. */
@RunWith(RobolectricTestRunner.class)
public class SearchHistoryTest {

	@Rule
	public final Ui.Settle settle = new Ui.Settle();

	@Before
	public void server() {
		// The product counts expected below depend on what StubServer serves.
		StubServer.start(8080, 80);
	}

	/** SearchActivity as the home page's search box opens it */
	static Activity searchScreen() {
		Activity main = SearchTest.home();
		// The click only records an intent, so the search screen is built from it with setup().
		main.findViewById(R.id.searchLayout).performClick();
		Intent i = shadowOf(main).getNextStartedActivity();
		assertEquals(SearchActivity.class.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(SearchActivity.class, i).setup().get();
	}

	static List<String> history(Activity a) {
		ListAdapter ad = ((ListView) a.findViewById(R.id.listview_history)).getAdapter();
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < ad.getCount(); i++)
			out.add((String) ad.getItem(i));
		return out;
	}

	static void confirm() {
		Dialog d = ShadowDialog.getLatestDialog();
		// Pressing sure on the latest dialog confirms a delete.
		d.findViewById(R.id.sure).performClick();
	}

	@Test
	public void historyKeepsSixNewestFirstAndDeletes() {
		Activity a = searchScreen();
		View screen = a.getWindow().getDecorView();
		a.findViewById(R.id.tev_search).performClick();
		// A search with an empty box shows only a toast.
		assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());

		String[] words = { "制动", "滤清器", "离合", "变速箱", "转向", "水泵", "缸盖" };
		for (int i = 0; i < words.length; i++)
			SearchTest.search(screen, words[i], i < 5 ? 2 : 1);
		// Seven searches leave six entries, newest first; 制动, the oldest, is gone.
		assertEquals(List.of("缸盖", "水泵", "转向", "变速箱", "离合", "滤清器"), history(a));

		// A word that is already there is moved to the top, not added twice, so the history stays
		// at six.
		SearchTest.search(screen, "离合", 2); // the word moves to the top
		assertEquals(List.of("离合", "缸盖", "水泵", "转向", "变速箱", "滤清器"), history(a));

		ListView list = (ListView) a.findViewById(R.id.listview_history);
		// A long press on position 1 (缸盖) asks for confirmation before it deletes.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
		confirm();
		assertEquals(List.of("离合", "水泵", "转向", "变速箱", "滤清器"), history(a));

		a.findViewById(R.id.tev_clearHistory).performClick();
		confirm();
		// With the history cleared, its whole layout is hidden.
		assertEquals(View.GONE, a.findViewById(R.id.layout_history).getVisibility());

		// a hot word searches itself
		android.view.ViewGroup hot = (android.view.ViewGroup) a.findViewById(R.id.vig_hotsearch);
		hot.getChildAt(0).performClick();
		// Tapping a hot word fills the search box with that word and runs the search.
		Ui.waitFor("the hot word's products", () -> SearchTest.names((ListView) a.findViewById(R.id.listview_product)).size() == 2);
		assertEquals("发动机", ((android.widget.EditText) a.findViewById(R.id.edt_search_content)).getText().toString());
	}
}
