/*
 * Exercises MyCollectActivity and its search screen under Robolectric, with StubServer answering
 * requests and a login done before each test. The static paging settings in GlobalParams are reset
 * before each test because they keep their values from one test to the next and one test lowers
 * the page size. Helpers count data rows apart from header and footer views, follow started
 * intents, wait for toasts and tick rows through the adapter. Tests cover the edit mode's
 * add-to-cart and delete rules, the cart badge, a collect made from the product detail, paging,
 * the lost filter and search.
 */
package com.hc.ddmail.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.hc.ddmail.MainActivity;
import com.hc.ddmail.MyCollectActivity;
import com.hc.ddmail.MyCollectSearchActivity;
import com.hc.ddmail.ProductDetailActivity2;
import com.hc.ddmail.R;
import com.hc.ddmail.Ui;
import com.hc.ddmail.constants.Constants;
import com.hc.ddmail.stub.StubServer;
import com.hc.ddmail.utils.GlobalParams;
import com.hc.ddmail.utils.PluginProxyContext;

import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My collections: the list from the me tab, edit mode, delete, into the cart, paging, search. */
@RunWith(RobolectricTestRunner.class)
public class MyCollectTest {

	@Rule
	public final Ui.Settle settle = new Ui.Settle();

	@Before
	public void server() {
		StubServer.start(8080, 80);
		Constants.proxyContext = new PluginProxyContext(RuntimeEnvironment.getApplication());
		// Static fields keep their values between tests, so both are set here; PAGE_SIZE = 2 in
		// the paging test would otherwise carry over.
		GlobalParams.bottom_tag = 0;
		GlobalParams.PAGE_SIZE = 10;
		Ui.login("test", "123456");
	}

	static int rows(ListView l) {
		// Returns -1 before an adapter is set, so a wait for a positive count keeps waiting;
		// header and footer views are subtracted so only collections are counted.
		return l.getAdapter() == null ? -1 : l.getAdapter().getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
	}

	/**
	 * Waits until an activity has been started, then consumes that intent so a later call sees the
	 * next one.
	 */
	static Intent next(Activity a) {
		Ui.waitFor("the next screen", () -> shadowOf(a).peekNextStartedActivity() != null);
		return shadowOf(a).getNextStartedActivity();
	}

	static void toast(String message) {
		Ui.waitFor("the toast " + message, () -> message.equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * The list is handed back through the one-element array because the method already returns the
	 * activity; the lambda reads list[0] after it is assigned.
	 */
	static MyCollectActivity open(ListView[] list) {
		MyCollectActivity c = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
		list[0] = (ListView) c.findViewById(R.id.listview);
		Ui.waitFor("the collections", () -> rows(list[0]) > 0);
		return c;
	}

	/** taps the row's check area, as in edit mode */
	static void check(ListView list, int row) {
		// The adapter builds a fresh view for the position, offset past any header views, so the
		// click reaches the listener bound to that row whether it is on screen or not.
		list.getAdapter().getView(row + list.getHeaderViewsCount(), null, list).findViewById(R.id.layout_check).performClick();
	}

	@Test
	public void fromTheMeTabTheCollectionsAreEditedDeletedAndPutInTheCart() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.myTab).performClick();
		// Runs the tab switch's posted work so the collect entry is in place before it is clicked.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		main.findViewById(R.id.myCollectLayout).performClick();
		MyCollectActivity c = Robolectric.buildActivity(MyCollectActivity.class, next(main)).setup().get();
		ListView list = (ListView) c.findViewById(R.id.listview);
		Ui.waitFor("the collections", () -> rows(list) == 3);
		List<String> shown = Ui.texts(c.getWindow().getDecorView());
		assertTrue(shown.toString(), shown.containsAll(List.of("我的收藏", "制动蹄片", "发货地:山东省济南市", "￥99.0", "￥128.0", "机油滤清器")));

		c.findViewById(R.id.tev_mycollect_edit).performClick();
		assertEquals(View.VISIBLE, c.findViewById(R.id.layout_bottom).getVisibility());
		c.findViewById(R.id.checkAllTxt).performClick();
		c.findViewById(R.id.tev_mycollect_addPurchaseOrder).performClick();
		// With every row ticked the lost 离合器片 is included, so nothing is added.
		assertEquals("添加购物车失败，存在失效产品！", ShadowToast.getTextOfLatestToast());
		check(list, 2); // the lost one, 离合器片, off
		// The server's count for p0002 is read before and after, so the add is proven by the
		// server and not just by the toast.
		long before = ProductDetailTest.inCart("p0002");
		c.findViewById(R.id.tev_mycollect_addPurchaseOrder).performClick();
		toast("加入购物车成功!");
		assertEquals(before + 1, ProductDetailTest.inCart("p0002"));

		c.findViewById(R.id.checkAllTxt).performClick(); // all again
		// Tapping twice leaves nothing ticked, which makes delete refuse with a toast.
		c.findViewById(R.id.checkAllTxt).performClick(); // none
		c.findViewById(R.id.tev_mycollect_delete).performClick();
		assertEquals("请选择要删除的收藏信息!", ShadowToast.getTextOfLatestToast());
		check(list, 0);
		c.findViewById(R.id.tev_mycollect_delete).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertTrue(Ui.texts(confirm.getWindow().getDecorView()).contains("确定删除该收藏产品？"));
		confirm.findViewById(R.id.sure).performClick();
		toast("删除收藏成功");
		Ui.waitFor("the list without it", () -> rows(list) == 2);
		// One of the three collections has been removed on the server.
		assertEquals(2, StubServer.list("collections").size());

		list.performItemClick(null, 1, 1);
		Intent detail = next(c);
		assertEquals(ProductDetailActivity2.class.getName(), detail.getComponent().getClassName());
		assertEquals("p0002", detail.getStringExtra("proId"));
	}

	@Test
	public void aRowGoesIntoTheCartWithTheBadgeAndACollectFromTheDetailRefreshesTheList() throws InterruptedException {
		ListView[] list = new ListView[1];
		MyCollectActivity c = open(list);
		list[0].getAdapter().getView(1, null, list[0]).findViewById(R.id.addShoppingCar).performClick();
		toast("加入购物车成功!");
		// The badge counts the single line just added.
		Ui.waitFor("the badge", () -> "1".equals(c.buyNumView.getText().toString()));

		ProductDetailActivity2 d = Robolectric.buildActivity(ProductDetailActivity2.class,
				new Intent().putExtra("proId", "p0004")).setup().get();
		View star = d.findViewById(R.id.btn_product_detail_collect);
		Ui.waitFor("the collect state", star::hasOnClickListeners);
		star.performClick();
		// Collecting p0004 from the detail screen makes the open list reload to four rows.
		Ui.waitFor("the list with the new one", () -> rows(list[0]) == 4);

		StubServer.SESSIONS.clear(); // the session ends: the server refuses the add
		Thread.sleep(1000); // past the fast-click check
		list[0].getAdapter().getView(1, null, list[0]).findViewById(R.id.addShoppingCar).performClick();
		toast("加入购物车失败!");
		// The refused add leaves the badge unchanged.
		assertEquals("1", c.buyNumView.getText().toString());
	}

	@Test
	public void theListPagesAndTheLostFilterKeepsTheLostOnes() {
		GlobalParams.PAGE_SIZE = 2;
		ListView[] list = new ListView[1];
		MyCollectActivity c = open(list);
		assertEquals(2, rows(list[0]));
		// Clicking the footer loads the next page of two, and three collections exist in all.
		list[0].findViewById(R.id.xlistview_footer_content).performClick();
		Ui.waitFor("the second page", () -> rows(list[0]) == 3);
		c.findViewById(R.id.rab_mycollect_loseEfficacy).performClick();
		Ui.waitFor("the lost ones", () -> rows(list[0]) == 1);
		assertTrue(Ui.texts(c.getWindow().getDecorView()).contains("离合器片"));
		// In the lost filter the add-to-cart button is hidden.
		assertEquals(View.GONE, c.findViewById(R.id.tev_mycollect_addPurchaseOrder).getVisibility());
	}

	@Test
	public void theSearchFindsTheCollectionsByTheWordTyped() {
		ListView[] list = new ListView[1];
		MyCollectActivity c = open(list);
		c.findViewById(R.id.title_right).performClick();
		MyCollectSearchActivity s = Robolectric.buildActivity(MyCollectSearchActivity.class, next(c)).setup().get();
		s.findViewById(R.id.tev_search).performClick();
		// An empty search is refused locally before any request.
		assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
		((EditText) s.findViewById(R.id.edt_search_content)).setText("滤清");
		s.findViewById(R.id.tev_search).performClick();
		ListView found = (ListView) s.findViewById(R.id.listview_searchResult);
		Ui.waitFor("the found collections", () -> rows(found) == 1);
		assertTrue(Ui.texts(s.getWindow().getDecorView()).contains("机油滤清器"));
		((EditText) s.findViewById(R.id.edt_search_content)).setText("没有的");
		s.findViewById(R.id.tev_search).performClick();
		// A word that matches nothing shows the empty layout instead of rows.
		Ui.waitFor("nothing found", () -> s.findViewById(R.id.layout_empty).getVisibility() == View.VISIBLE);
	}
}
