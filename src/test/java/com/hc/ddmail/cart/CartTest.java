/*
 * Drives the cart tab of MainActivity and the checkout screen under Robolectric, with StubServer
 * answering requests and a login done before each test builds the activity. Helpers collect shown
 * views by id, find a product's row, advance the paused main looper and wait on totals, toasts and
 * dialogs. Tests set up cases by editing StubServer's lists, sessions and handlers directly, then
 * check both the screen and the server's data after UI actions. The first test is one ordered
 * sequence in which each step relies on the cart state the previous step left. The checkout tests
 * tick rows, follow the started intent into JieSuanQingDanActivity and check the saved order or
 * the refusal shown.
 */
package com.hc.ddmail.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.hc.ddmail.CartSubmitActivity;
import com.hc.ddmail.JieSuanQingDanActivity;
import com.hc.ddmail.MainActivity;
import com.hc.ddmail.R;
import com.hc.ddmail.Ui;
import com.hc.ddmail.constants.Constants;
import com.hc.ddmail.stub.StubServer;
import com.hc.ddmail.utils.PluginProxyContext;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The cart tab (groups, lost items, selection and totals, amounts, delete, clear, empty view, refresh)
 * and the checkout from it, against the stand-in. The seed member's cart: 制动蹄片 x2 (秒杀 99.00 of
 * 128.00), 机油滤清器 x4 (its 秒杀 sold out: 35.50), 离合器压盘 x1 (860.00, 满1000送机油滤清器) and the
 * lost 离合器片; one address, 张三's.
 */
@RunWith(RobolectricTestRunner.class)
public class CartTest {

	/**
	 * Each test body runs inside Ui.Settle.
	 */
	@Rule
	public final Ui.Settle settle = new Ui.Settle();
	MainActivity main;
	View tab;

	/**
	 * The server must be up and the login done before MainActivity is built, so that its first
	 * cart request is made by a logged-in member.
	 */
	@Before
	public void open() {
		StubServer.start(8080, 80);
		Constants.proxyContext = new PluginProxyContext(RuntimeEnvironment.getApplication());
		Constants.proxyContext.loadResources("DDMallSelfSkin.apk", "com.hc.dmallskin", true, null);
		Ui.login("test", "123456");
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.buyTab).performClick();
		// Lets the tab switch's scheduled work run before the fragment's view is read.
		later(400);
		tab = main.buyFragment.getView();
		Ui.waitFor("the cart", () -> Ui.texts(tab).contains("离合器压盘"));
	}

	/**
	 * Robolectric's main looper is paused, so posted and delayed tasks only run when the clock is
	 * moved on; this runs every task due within the given milliseconds.
	 */
	static void later(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/**
	 * Depth-first, parent before children; views that are not shown are skipped, so controls
	 * hidden outside edit mode are never returned.
	 */
	public static List<View> all(View v, int id) {
		List<View> out = new ArrayList<View>();
		if (v.getId() == id && v.isShown())
			out.add(v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				out.addAll(all(((ViewGroup) v).getChildAt(i), id));
		return out;
	}

	/** the cart row that shows the product */
	View row(String name) {
		// The parent of the content layout is returned, so that findViewById on the result also
		// reaches the row's checkbox and delete controls beside it.
		for (View r : all(tab, R.id.mLyContent))
			if (Ui.texts(r).contains(name))
				return (View) r.getParent();
		throw new AssertionError("no row " + name + " in " + Ui.texts(tab));
	}

	void click(int id) {
		tab.findViewById(id).performClick();
	}

	/**
	 * Compares the exact text, with the ￥ sign and one decimal, e.g. "￥198.0".
	 */
	void waitTotal(String t) {
		Ui.waitFor("the total " + t, () -> t.equals(((TextView) tab.findViewById(R.id.tev_price)).getText().toString()));
	}

	/**
	 * Only valid right after a click that opens a dialog; it presses that latest dialog's sure
	 * button.
	 */
	static void confirm() {
		ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
	}

	static void waitToast(String t) {
		Ui.waitFor("the toast " + t, () -> t.equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * Counts the cart lines held by the server, lost ones included.
	 */
	static int lines() {
		return StubServer.list("carts").size();
	}

	@Test
	public void theCartSelectsChangesDeletesAndRefreshes() {
		// With nothing ticked the gift is 1000 away.
		assertTrue(Ui.texts(tab).contains("满1000元送机油滤清器1个 还差1000.0元"));
		assertTrue(Ui.texts(tab.findViewById(R.id.layout_loseefficacy)).contains("离合器片"));
		assertTrue(Ui.texts(row("制动蹄片")).contains("发货地:山东省济南市") && Ui.texts(row("离合器压盘")).contains("发货地:陕西省西安市"));
		// Ticking 制动蹄片 gives 2 × 99.00 = 198.0.
		row("制动蹄片").findViewById(R.id.layout_checkbox).performClick();
		waitTotal("￥198.0");
		click(R.id.textView1); // select all
		// 198 + 4 × 35.50 (142) + 860 = 1200.0; the gift gap counts only 离合器压盘, 1000 − 860 = 140.
		waitTotal("￥1200.0");
		assertTrue(Ui.texts(tab).contains("满1000元送机油滤清器1个 还差140.0元"));

		click(R.id.tev_edit); // one more 离合器压盘 reaches the gift
		later(100);
		row("离合器压盘").findViewById(R.id.img_add).performClick();
		// The second tap leaves edit mode and sends the change; 2 × 860 = 1720 reaches 1000, and
		// the total becomes 198 + 142 + 1720 = 2060.0.
		click(R.id.tev_edit);
		waitToast("修改成功");
		waitTotal("￥2060.0");
		assertTrue(Ui.texts(tab).contains("【赠品】机油滤清器"));

		click(R.id.tev_edit); // delete one row, then the checked ones
		later(100);
		row("制动蹄片").findViewById(R.id.tev_delete).performClick();
		confirm();
		// Four lines become three; the lost 离合器片 is still a line.
		Ui.waitFor("the row deleted", () -> lines() == 3);
		row("离合器压盘").findViewById(R.id.layout_checkbox).performClick(); // unchecked: 机油滤清器 stays checked
		// In edit mode the buy button deletes instead of ordering.
		assertEquals("删除", ((TextView) tab.findViewById(R.id.tev_buy)).getText().toString());
		click(R.id.tev_buy);
		confirm();
		waitToast("删除成功");
		Ui.waitFor("the list without it", () -> !Ui.texts(tab).contains("机油滤清器")
				&& Ui.texts(tab).containsAll(List.of("离合器压盘", "离合器片")));
		// Left are 离合器压盘 and the lost 离合器片.
		assertEquals(2, lines());

		// Kept so the sessions can be put back once the refusal has been checked.
		Map<String, String> sessions = new HashMap<String, String>(StubServer.SESSIONS);
		StubServer.SESSIONS.clear(); // the session ends: the lost row's delete is refused and the row stays
		all(tab, R.id.img_product_delete).get(0).performClick();
		confirm();
		waitToast("请先登录");
		assertEquals(1, ((ListView) tab.findViewById(R.id.listview_loseEfficacy)).getAdapter().getCount());
		// Restored so that the clearing and deleting below are done as the logged-in member.
		StubServer.SESSIONS.putAll(sessions);

		click(R.id.tev_clearLoseefficacy);
		confirm();
		Ui.waitFor("the lost items cleared", () -> tab.findViewById(R.id.layout_loseefficacy).getVisibility() == View.GONE);
		// Still in edit mode, so ticking all and pressing the button deletes every remaining line.
		click(R.id.textView1);
		click(R.id.tev_buy);
		confirm();
		Ui.waitFor("the empty cart", () -> tab.findViewById(R.id.layout_empty_buycar).isShown());
		assertEquals(0, lines());

		// a line added elsewhere shows after a pull
		JsonObject c = new JsonObject();
		// Added straight to the server's list, so only a new fetch can show it; p0004 is shown as
		// 变速箱同步器.
		c.addProperty("id", "c0009");
		c.addProperty("memberId", "m0001");
		c.addProperty("productId", "p0004");
		c.addProperty("num", 1);
		StubServer.list("carts").add(c);
		View pull = tab.findViewById(R.id.pullrefresh_view);
		// Down, a drag of 590 px downward, then up, as a finger pulls the list to refresh.
		pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 10, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 100, 600, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 100, 600, 0));
		// Moves the clock past the delayed work the refresh schedules.
		later(2100);
		Ui.waitFor("the refreshed cart", () -> Ui.texts(tab).contains("变速箱同步器"));
	}

	/**
	 * Ticking toggles, so the named rows must start unticked; the started intent is only recorded,
	 * so the next activity is built from it here.
	 */
	JieSuanQingDanActivity checkout(String... names) {
		for (String n : names)
			row(n).findViewById(R.id.layout_checkbox).performClick();
		click(R.id.tev_buy);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(JieSuanQingDanActivity.class.getName(), next.getComponent().getClassName());
		JieSuanQingDanActivity a = Robolectric.buildActivity(JieSuanQingDanActivity.class, next).setup().get();
		Ui.waitFor("the order's items and address", () -> Ui.texts(a.findViewById(R.id.listView)).size() > 0
				&& a.findViewById(R.id.receiverLayout).isShown());
		return a;
	}

	@Test
	public void checkoutOrdersTheCheckedLinesToTheDefaultAddress() {
		// Shown are the list total 2 × 128 + 860 = 1116.0 and the payable 2 × 99 + 860 = 1058.0.
		JieSuanQingDanActivity a = checkout("制动蹄片", "离合器压盘");
		List<String> shown = Ui.texts(a.getWindow().getDecorView());
		assertTrue(shown.toString(), shown.containsAll(List.of("张三", "13800000000", "山东/济南/历下区 经十路100号", "￥1116.0", "￥1058.0",
				"发货地:山东省济南市", "发货地:陕西省西安市")));
		((EditText) a.findViewById(R.id.edt_jishuanqingdan_remark)).setText("周五前送到");
		// the order is made even when its cart lines can't be deleted: it goes on to be paid, not ordered again
		String delete = "rest/shoppingCartApi/deleteShoppingCarsById";
		// The handler is saved so the finally block can put it back even when the wait fails.
		StubServer.Handler deleteLines = StubServer.HANDLERS.get(delete);
		StubServer.on(delete, r -> StubServer.fail("删除失败"));
		try {
			a.findViewById(R.id.jiezhang).performClick();
			Ui.waitFor("the submitted order", () -> shadowOf(a).peekNextStartedActivity() != null);
		} finally {
			StubServer.on(delete, deleteLines);
		}
		Intent done = shadowOf(a).getNextStartedActivity();
		assertEquals(CartSubmitActivity.class.getName(), done.getComponent().getClassName());
		JsonObject order = StubServer.find("orders", "orderCode", done.getStringExtra("code"));
		assertEquals("周五前送到", StubServer.str(order, "remark"));
		// The server stores the payable amount, 198.00 + 860.00, with two decimals.
		assertEquals("1058.00", StubServer.str(order, "totalAmount"));
		assertEquals("张三", StubServer.str(order.getAsJsonObject("address"), "name"));
		assertEquals(2, order.getAsJsonArray("items").size());
		assertEquals(2, lines()); // 机油滤清器 and the lost one stay
		Activity submit = Robolectric.buildActivity(CartSubmitActivity.class, done).setup().get();
		assertTrue(Ui.texts(submit.getWindow().getDecorView()).contains("订单号:" + done.getStringExtra("code")));
	}

	/**
	 * Dismissing lets the next call wait for a dialog that is showing again, not pass on this one.
	 */
	static void refusal(String message) {
		Ui.waitFor("the refusal " + message, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& Ui.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(message));
		ShadowDialog.getLatestDialog().dismiss();
	}

	@Test
	public void checkoutCountsThePromotionsAndRefusesWhatCannotBeSent() {
		StubServer.find("carts", "id", "c0003").addProperty("num", 2); // 1720: the gift
		StubServer.find("carts", "id", "c0001").addProperty("num", 12); // 10 at 99.00 (the limit), 2 at 128.00
		JieSuanQingDanActivity a = checkout("制动蹄片", "离合器压盘");
		Ui.waitFor("the gift", () -> Ui.texts(a.findViewById(R.id.mLvZengPin)).contains("【赠品】机油滤清器"));
		// 10 × 99 + 2 × 128 = 1246, plus 1720 for two 离合器压盘, gives 2966.0.
		assertTrue(Ui.texts(a.getWindow().getDecorView()).contains("￥2966.0"));

		// Two 离合器压盘 are ordered against a stock of 1.
		StubServer.find("products", "id", "p0003").addProperty("stock", 1); // over the stock
		a.findViewById(R.id.jiezhang).performClick();
		refusal("商品【离合器压盘】库存不足（库存1件），请修改数量后再提交");
		ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick(); // sent again: the same answer
		refusal("商品【离合器压盘】库存不足（库存1件），请修改数量后再提交");

		StubServer.find("products", "id", "p0003").addProperty("stock", 70);
		StubServer.list("addresses").remove(StubServer.find("addresses", "id", "d0001")); // gone meanwhile
		a.findViewById(R.id.jiezhang).performClick();
		refusal("请选择收货地址后再提交订单");
		// Neither refusal removed any of the four cart lines, and no next screen was started.
		assertEquals(4, lines());
		assertNull(shadowOf(a).getNextStartedActivity());

		// Opened with one cart line id, after the only address was removed, so the screen offers
		// to add an address instead of showing a receiver.
		Intent i = new Intent(main, JieSuanQingDanActivity.class).putExtra("ids", "c0001");
		JieSuanQingDanActivity c = Robolectric.buildActivity(JieSuanQingDanActivity.class, i).setup().get();
		Ui.waitFor("the add-address prompt", () -> c.findViewById(R.id.layout_addDeliveryLocation).isShown());
		c.findViewById(R.id.jiezhang).performClick();
		// The screen refuses locally with a toast rather than a dialog.
		assertEquals("请选择收货地址!", ShadowToast.getTextOfLatestToast());
		assertFalse(c.findViewById(R.id.receiverLayout).isShown());
	}
}
