/*
 * Robolectric tests of the order screens against the stub server: the me tab counts, the list by
 * status with its filter and pages, search, the detail with buy again, closing with a reason, and
 * the delivery trace. `setUp` loads the skin and logs in as `test` before each test. It then
 * drains the screens the login started, so `follow` sees only what the screen under test starts.
 * The list helpers read rows through the adapter: `texts` gathers every row's texts, `rows` counts
 * data rows without header and footer, and `row` finds a row by its order code. `list` opens
 * `OrderListActivity` for a status and waits until its adapter is set.
 */
package com.hc.ddmail.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.hc.ddmail.CheckDeliveryInfoActivity;
import com.hc.ddmail.MainActivity;
import com.hc.ddmail.OrderDetailActivity2;
import com.hc.ddmail.OrderListActivity;
import com.hc.ddmail.OrderSearchActivity;
import com.hc.ddmail.OrderTraceActivity;
import com.hc.ddmail.R;
import com.hc.ddmail.Ui;
import com.hc.ddmail.constants.Constants;
import com.hc.ddmail.utils.PluginProxyContext;
import com.hc.ddmail.stub.StubServer;
import com.hc.ddmail.utils.GlobalParams;
import com.hc.ddmail.views.XListView;
import com.google.gson.JsonElement;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Orders: the list by status from the me tab, search, detail and buy again, closing, the trace. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

	@Rule
	public final Ui.Settle settle = new Ui.Settle();

	@Before
	public void server() {
		StubServer.start(8080, 80);
		// the skin the launcher loads, which the screens are styled with
		Constants.proxyContext = new PluginProxyContext(RuntimeEnvironment.getApplication());
		Constants.proxyContext.loadResources("DDMallSelfSkin.apk", "com.hc.dmallskin", true, null);
		// `isLogin` is static and is cleared so that every test logs in afresh, rather than
		// keeping the last test's flag.
		GlobalParams.isLogin = false;
		// Login starts screens of its own. `getNextStartedActivity` removes each intent it
		// returns, so the empty loop below drains the queue until it yields null.
		Ui.login("test", "123456");
		// the screens the login started are not these tests' concern
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null)
			;
	}

	@After
	public void pageSize() {
		// `PAGE_SIZE` is static and a test may change it, so it is put back to 10 after each one.
		GlobalParams.PAGE_SIZE = 10;
	}

	private static <T extends Activity> T follow(Activity from, Class<T> to) {
		// This takes and removes the next intent `from` started, checks its target, and builds
		// that activity from the same intent, so extras arrive as the app set them. It throws
		// `NullPointerException` if nothing was started.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(to.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(to, next).setup().get();
	}

	/** the screen's texts and those of every row of its list, shown or scrolled off */
	private static List<String> texts(Activity a) {
		// Window texts cover only laid-out views. Rows scrolled off are not children, so each
		// adapter row is built with `getView(i, null, lv)` and its texts are added.
		List<String> out = Ui.texts(a.getWindow().getDecorView());
		// Both id spellings are tried because screens name their list `listview` or `listView`. A
		// missing list or an unset adapter is skipped.
		for (int id : new int[] { R.id.listview, R.id.listView }) {
			AbsListView lv = (AbsListView) a.findViewById(id);
			for (int i = 0; lv != null && lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++)
				out.addAll(Ui.texts(lv.getAdapter().getView(i, null, lv)));
		}
		return out;
	}

	/** rows of an order list once loaded (headers and footers aside) */
	private static int rows(Activity a) {
		XListView lv = (XListView) a.findViewById(R.id.listview);
		// It returns -1 while no adapter is set, so a wait can tell "not loaded" from "loaded but
		// empty". For example, an adapter count of 4 with one header and one footer gives 4 - 1 -
		// 1 = 2 orders.
		return lv.getAdapter() == null ? -1 : lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}

	/** the row of an order list whose code is shown, laid out */
	private static View row(Activity a, String code) {
		XListView lv = (XListView) a.findViewById(R.id.listview);
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			View v = lv.getAdapter().getView(i, null, lv);
			TextView num = (TextView) v.findViewById(R.id.tev_order_number);
			// The match is by suffix because the shown number has a label before it:
			// "订单号：D20240302001" ends with "D20240302001".
			if (num != null && num.getText().toString().endsWith(code))
				return v;
		}
		// A missing row fails the test, rather than returning null to a later click.
		throw new AssertionError("no row " + code);
	}

	private static OrderListActivity list(int status) {
		// The statuses used here are 0 (for search), 1 (the two submitted orders), 4 (which lists
		// shipped D20240215001) and 5 (which lists closed D20240210001).
		Intent i = new Intent().putExtra("orderStatus", status);
		OrderListActivity a = Robolectric.buildActivity(OrderListActivity.class, i).setup().get();
		Ui.waitFor("the orders", () -> rows(a) >= 0);
		return a;
	}

	/**
	 * The me tab shows 1 to receive, 2 unconfirmed and 1 to send. The unconfirmed layout opens the
	 * list of the two submitted orders, and the filter then switches to all seven orders, paged.
	 */
	@Test
	public void meTabCountsOpenTheListByStatusWithItsPagesAndFilter() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.myTab).performClick();
		Ui.waitFor("the counts", () -> main.findViewById(R.id.notSureNum) != null
				&& "1".equals(((TextView) main.findViewById(R.id.watiReceiveNum)).getText().toString())
				&& "2".equals(((TextView) main.findViewById(R.id.notSureNum)).getText().toString()));
		assertEquals("1", ((TextView) main.findViewById(R.id.waitSendNum)).getText().toString());

		main.findViewById(R.id.lil_unconfirmedLayout).performClick();
		OrderListActivity list = follow(main, OrderListActivity.class);
		Ui.waitFor("the submitted orders", () -> rows(list) == 2);
		assertTrue(texts(list).toString(), texts(list).containsAll(List.of("已提交", "订单号：D20240302001", "订单号：D20240301001", "关闭订单", "￥362.5")));

		// all orders, three a page: the footer loads the next pages
		GlobalParams.PAGE_SIZE = 3;
		// `PAGE_SIZE` is set before the filter reloads the list. The seven orders then come three
		// at a time, 3, then 6, then 7, after which `isLoadingMore` is false.
		list.btnClick(list.findViewById(R.id.filterLayout));
		XListView lv = (XListView) list.findViewById(R.id.listview);
		ListView filters = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.listView);
		// A click with a null view picks row 0 of the popup's list, which the filter label then
		// shows as "全部订单".
		filters.performItemClick(null, 0, 0);
		Ui.waitFor("the first page", () -> rows(list) == 3);
		assertEquals("全部订单", ((TextView) list.findViewById(R.id.filterName)).getText().toString());
		list.findViewById(R.id.xlistview_footer_content).performClick();
		Ui.waitFor("the second page", () -> rows(list) == 6);
		list.findViewById(R.id.xlistview_footer_content).performClick();
		Ui.waitFor("the last page", () -> rows(list) == 7);
		assertFalse(lv.isLoadingMore());
		assertTrue(texts(list).toString(), texts(list).containsAll(List.of("已提交", "备货中", "部分发货", "已发货", "已关闭")));
	}

	private static void toast(String message) {
		// Only the latest toast text is compared, so a later toast hides an earlier one.
		Ui.waitFor("the toast " + message, () -> message.equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * `from` must have started the search screen. The word is typed and the search button pressed.
	 */
	private static OrderSearchActivity search(Activity from, String word) {
		OrderSearchActivity s = follow(from, OrderSearchActivity.class);
		((EditText) s.findViewById(R.id.keywords)).setText(word);
		s.btnClick(s.findViewById(R.id.searchBtn));
		// The progress dialog is checked too, so a search still running is not taken as its
		// result. The wait ends on rows found or on the empty layout.
		Ui.waitFor("the orders found", () -> !s.progressDialog.isShowing() && (rows(s) > 0 || s.findViewById(R.id.layout_empty).getVisibility() == View.VISIBLE));
		return s;
	}

	@Test
	public void searchFindsTheOrdersOfTheWordTyped() {
		// Searching "滤清器" from the list finds the three orders that hold such goods.
		OrderListActivity list = list(0);
		list.btnClick(list.findViewById(R.id.searchBtn));
		OrderSearchActivity s = search(list, "滤清器");
		assertEquals(3, rows(s));
		assertTrue(texts(s).toString(), texts(s).containsAll(List.of("订单号：D20240301001", "订单号：D20240225001", "订单号：D20240210001")));
	}

	@Test
	public void searchNeedsAWordAndShowsWhenNothingIsFound() {
		OrderSearchActivity s = Robolectric.buildActivity(OrderSearchActivity.class).setup().get();
		// The empty-word toast is checked at once, with no wait. "D1999" matches nothing and shows
		// `layout_empty` with its text.
		s.btnClick(s.findViewById(R.id.searchBtn));
		assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) s.findViewById(R.id.keywords)).setText("D1999");
		s.btnClick(s.findViewById(R.id.searchBtn));
		Ui.waitFor("nothing found", () -> s.findViewById(R.id.layout_empty).getVisibility() == View.VISIBLE);
		assertTrue(texts(s).contains("没有找到相关订单"));
	}

	private static OrderDetailActivity2 detail(OrderListActivity list, String code) {
		row(list, code).findViewById(R.id.tev_order_detail).performClick();
		OrderDetailActivity2 d = follow(list, OrderDetailActivity2.class);
		// The wait covers both the goods adapter and the `checkDelivery` view, since the trace
		// test clicks that view.
		Ui.waitFor("the order", () -> ((ExpandableListView) d.findViewById(R.id.listView)).getExpandableListAdapter() != null
				&& d.findViewById(R.id.checkDelivery) != null);
		return d;
	}

	/** the seed member's amount of the product in the stand-in's cart */
	private static int inCart(String productId) {
		// This sums `num` over the stub server's cart entries of member m0001 for the product, and
		// gives 0 when there are none.
		int n = 0;
		for (JsonElement e : StubServer.list("carts"))
			if ("m0001".equals(StubServer.str(e.getAsJsonObject(), "memberId")) && productId.equals(StubServer.str(e.getAsJsonObject(), "productId")))
				n += e.getAsJsonObject().get("num").getAsInt();
		return n;
	}

	/** the cart tab that buy again opened: the names of the ticked rows, then the total */
	private static List<String> ticked(Intent cart) {
		// Buy again must start `MainActivity`. Launching that intent shows the cart fragment,
		// whose rows are read once "离合器压盘" is present.
		assertEquals(MainActivity.class.getName(), cart.getComponent().getClassName());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, cart).setup().get();
		Ui.waitFor("the cart tab", () -> main.buyFragment != null && main.buyFragment.getView() != null
				&& Ui.texts(main.buyFragment.getView()).contains("离合器压盘"));
		View tab = main.buyFragment.getView();
		List<String> out = new java.util.ArrayList<String>();
		// Each row's checkbox sits beside it in the parent, hence `getParent()`. A ticked row's
		// first text is its product name.
		for (View r : com.hc.ddmail.cart.CartTest.all(tab, R.id.mLyContent))
			if (((android.widget.CheckBox) ((View) r.getParent()).findViewById(R.id.cb)).isChecked())
				out.add(Ui.texts(r).get(0));
		out.add(((TextView) tab.findViewById(R.id.tev_price)).getText().toString());
		return out;
	}

	@Test
	public void detailShowsTheOrderAndBuyAgainPutsItsGoodsInTheCart() {
		OrderDetailActivity2 d = detail(list(4), "D20240215001");
		assertTrue(texts(d).toString(), texts(d).containsAll(List.of("已发货", "张三", "13800000000", "山东省济南市历下区经十路100号", "离合器压盘", "变速箱同步器", "￥1700.0", "发货地:陕西省西安市")));

		// The count before buy again lets the check hold whatever the seed cart held of p0003: buy
		// again adds 1. p0004 is expected at exactly 1.
		int before = inCart("p0003");
		d.findViewById(R.id.againBuy).performClick();
		Ui.waitFor("the cart", () -> shadowOf(d).peekNextStartedActivity() != null);
		Intent cart = shadowOf(d).getNextStartedActivity();
		assertEquals(before + 1, inCart("p0003"));
		assertEquals(1, inCart("p0004"));
		// Only the two re-bought goods are ticked, and the shown total is ￥2140.0.
		assertEquals(List.of("离合器压盘", "变速箱同步器", "￥2140.0"), ticked(cart));

		// a closed order's row buys again too
		OrderListActivity closed = list(5);
		// On a closed order's row, the `tev_order_delete` view reads "再次购买" instead of "关闭订单".
		TextView again = (TextView) row(closed, "D20240210001").findViewById(R.id.tev_order_delete);
		assertEquals("再次购买", again.getText().toString());
		again.performClick();
		Ui.waitFor("the cart", () -> shadowOf(closed).peekNextStartedActivity() != null);
		assertEquals(List.of("机油滤清器", "￥177.5"), ticked(shadowOf(closed).getNextStartedActivity()));
	}

	/** taps 关闭订单 on the row, picks a reason (or none, -1) and confirms */
	private static void close(Activity a, String code, int reason) {
		// Reason -1 skips the choice, to reach the missing-reason toast. Any other index picks
		// that row of the dialog's list before `sure` confirms.
		TextView button = (TextView) row(a, code).findViewById(R.id.tev_order_delete);
		assertEquals("关闭订单", button.getText().toString());
		button.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (reason >= 0)
			((ListView) dialog.findViewById(R.id.listView)).performItemClick(null, reason, reason);
		dialog.findViewById(R.id.sure).performClick();
	}

	@Test
	public void aSubmittedOrderClosesWithAReason() {
		OrderListActivity list = list(1);
		Ui.waitFor("the submitted orders", () -> rows(list) == 2);
		// Reason 0 is stored as "我不想买了", and the order's status becomes 5, the same status that
		// `list(5)` shows as closed.
		close(list, "D20240301001", 0);
		toast("关闭订单成功!");
		Ui.waitFor("the list without it", () -> rows(list) == 1);
		assertEquals(5, StubServer.find("orders", "orderCode", "D20240301001").get("status").getAsInt());
		assertEquals("我不想买了", StubServer.find("orders", "orderCode", "D20240301001").get("closeReason").getAsString());
	}

	@Test
	public void closingNeedsAReasonAndAnOrderStillSubmitted() {
		OrderListActivity list = list(1);
		Ui.waitFor("the submitted orders", () -> rows(list) == 2);
		list.btnClick(list.findViewById(R.id.searchBtn));
		// The search screen is opened before the close, so its row still offers "关闭订单" after the
		// list has closed the order.
		OrderSearchActivity stale = search(list, "D20240302001");

		close(list, "D20240302001", -1);
		assertEquals("请选择关闭订单的原因!", ShadowToast.getTextOfLatestToast());
		close(list, "D20240302001", 2);
		toast("关闭订单成功!");
		// the search screen still shows it submitted: the stand-in refuses, the app shows why
		close(stale, "D20240302001", 1);
		toast("订单已关闭，不能关闭");
		// The stored reason stays "卖家缺货", from index 2, so the refused second close changed
		// nothing.
		assertEquals("卖家缺货", StubServer.find("orders", "orderCode", "D20240302001").get("closeReason").getAsString());
	}

	@Test
	public void theTraceShowsTheLogsAndADeliveryItsGoods() {
		OrderDetailActivity2 d = detail(list(4), "D20240215001");
		// `checkDelivery` opens the trace, which lists three logs with the consignee and address.
		// Tapping log 0 opens that delivery with its goods.
		d.findViewById(R.id.checkDelivery).performClick();
		OrderTraceActivity trace = follow(d, OrderTraceActivity.class);
		ListView logs = (ListView) trace.findViewById(R.id.listView);
		Ui.waitFor("the logs", () -> logs.getAdapter() != null && logs.getAdapter().getCount() == 3);
		assertTrue(texts(trace).toString(), texts(trace).containsAll(List.of("张三", "已发货", "备货中", "下单", "仓库正在备货", "山东省济南市历下区经十路100号")));

		logs.performItemClick(null, 0, 0);
		Ui.waitFor("the delivery", () -> shadowOf(trace).peekNextStartedActivity() != null);
		CheckDeliveryInfoActivity info = follow(trace, CheckDeliveryInfoActivity.class);
		Ui.waitFor("its goods", () -> ((ExpandableListView) info.findViewById(R.id.listView)).getExpandableListAdapter() != null);
		assertTrue(texts(info).toString(), texts(info).containsAll(List.of("顺丰速运", "￥28.0", "本次发货商品（共2种）", "离合器压盘", "x2")));
	}
}
