/*
 * Robolectric tests of the points screens: the products to exchange, filters, the exchange dialog,
 * the change details with paging, and the rules. Each test starts the stub server, clears the
 * login flag and loads the skin. Tests that need a member log in first, while the logged-out test
 * logs in through `LoginActivity` and then pauses and resumes the screen. The helpers unwrap
 * `HeaderViewListAdapter`, so counts and row indexes cover data rows only. `exchange` returns the
 * dialog a product's button opens, and `text` reads a `TextView` from an activity, a dialog or a
 * view.
 */
package com.hc.ddmail.points;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hc.ddmail.IntegralDetailActivity;
import com.hc.ddmail.IntegralProductActivity;
import com.hc.ddmail.IntegralRuleActivity;
import com.hc.ddmail.LoginActivity;
import com.hc.ddmail.MainActivity;
import com.hc.ddmail.R;
import com.hc.ddmail.Ui;
import com.hc.ddmail.constants.Constants;
import com.hc.ddmail.stub.StubServer;
import com.hc.ddmail.utils.GlobalParams;
import com.hc.ddmail.utils.PluginProxyContext;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Points: the products to exchange, the exchange, the details and the rules, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PointsTest {

	@Rule
	public final Ui.Settle settle = new Ui.Settle();

	@Before
	public void setUp() {
		StubServer.start(8080, 80);
		GlobalParams.isLogin = false;
		// the launcher's default skin
		Constants.proxyContext = new PluginProxyContext(RuntimeEnvironment.getApplication());
		Constants.proxyContext.loadResources("DDMallSelfSkin.apk", "com.hc.dmallskin", true, null);
	}

	@After
	public void tearDown() {
		// `PAGE_SIZE` is static, and `detailsPageAndLeadToTheRules` sets it to 2, so it is put
		// back to 10 after each test.
		GlobalParams.PAGE_SIZE = 10;
	}

	static ListAdapter rows(ListView lv) {
		ListAdapter a = lv.getAdapter();
		// `ListView` wraps its adapter in `HeaderViewListAdapter` once a header or footer is
		// added. The wrapped adapter counts products only.
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	static int count(ListView lv) {
		// This gives 0 before any adapter is set, so here a wait cannot tell "not loaded" from
		// "empty".
		return lv.getAdapter() == null ? 0 : rows(lv).getCount();
	}

	static View row(ListView lv, int i) {
		// Building with no convert view makes the row fresh, so rows off screen can be read too.
		return rows(lv).getView(i, null, lv);
	}

	static IntegralProductActivity products() {
		IntegralProductActivity a = Robolectric.buildActivity(IntegralProductActivity.class).setup().get();
		ListView lv = (ListView) a.findViewById(R.id.listview);
		Ui.waitFor("the points products", () -> count(lv) == 5);
		return a;
	}

	/** taps a product's exchange button and returns the dialog it opens */
	static Dialog exchange(IntegralProductActivity a, int i) {
		// `ShadowDialog` keeps the last dialog shown, so the one seen before the tap is remembered
		// and a new dialog is told apart by identity.
		Dialog before = ShadowDialog.getLatestDialog();
		row((ListView) a.findViewById(R.id.listview), i).findViewById(R.id.btn_item_integralproduct_exchange).performClick();
		Ui.waitFor("the exchange dialog", () -> ShadowDialog.getLatestDialog() != before);
		return ShadowDialog.getLatestDialog();
	}

	static String text(Object o, int id) {
		// This dispatches on the type of `o`. Anything that is neither an `Activity` nor a
		// `Dialog` is cast to `View`, so other types throw `ClassCastException`.
		View v = o instanceof Activity ? ((Activity) o).findViewById(id) : o instanceof Dialog ? ((Dialog) o).findViewById(id) : ((View) o).findViewById(id);
		return ((TextView) v).getText().toString();
	}

	/**
	 * The home grid's fifth tile (index 4) opens the points products. The member holds 4000 and
	 * "鼠标垫" costs 1660, so the dialog shows 4000 - 1660 = 2340 left, which becomes the total after
	 * `sure`.
	 */
	@Test
	public void exchangeFromTheHomePageLowersTheTotalAndShowsInTheDetails() {
		Ui.login("test", "123456");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		GridView nav = (GridView) main.findViewById(R.id.navGrid);
		Ui.waitFor("the home page", () -> nav.getAdapter() != null && nav.getAdapter().getCount() == 5);
		nav.performItemClick(null, 4, 4);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(IntegralProductActivity.class.getName(), next.getComponent().getClassName());

		IntegralProductActivity a = Robolectric.buildActivity(IntegralProductActivity.class, next).setup().get();
		ListView lv = (ListView) a.findViewById(R.id.listview);
		Ui.waitFor("products and total", () -> count(lv) == 5 && text(a, R.id.tev_allIntegral).equals("4000"));
		View first = row(lv, 0);
		assertEquals("鼠标垫", text(first, R.id.tev_item_integralproduct_name));
		assertEquals("1660", text(first, R.id.tev_item_integralproduct_integral));

		Dialog d = exchange(a, 0);
		assertEquals("你当前积分4000分，兑换后剩余积分2340分", text(d, R.id.msg));
		d.findViewById(R.id.sure).performClick();
		Ui.waitFor("the new total", () -> text(a, R.id.tev_allIntegral).equals("2340"));
		assertEquals("兑换成功，扣除积分1660分", ShadowToast.getTextOfLatestToast());

		// `title_right` opens the details, whose first row is this exchange. Texts 0 and 1 are the
		// kind and the product, and text 3 is the change, -1660.
		a.findViewById(R.id.title_right).performClick();
		IntegralDetailActivity detail = Robolectric.buildActivity(IntegralDetailActivity.class,
				shadowOf(a).getNextStartedActivity()).setup().get();
		ListView changes = (ListView) detail.findViewById(R.id.listview);
		Ui.waitFor("the changes", () -> count(changes) == 5 && text(detail, R.id.tev_integraldetail_allIntegral).equals("2340"));
		List<String> t = Ui.texts(row(changes, 0));
		assertEquals(Arrays.asList("积分商品兑换", "鼠标垫"), t.subList(0, 2));
		assertEquals("-1660", t.get(3));
	}

	@Test
	public void exchangesBeyondThePointsAreRefused() {
		Ui.login("test", "123456");
		IntegralProductActivity a = products();
		// 600000 points: the app finds the total short and asks nothing of the stand-in
		Dialog d = exchange(a, 4);
		assertEquals("你当前积分不够600000，无法兑换!", text(d, R.id.msg));
		d.findViewById(R.id.sure).performClick();
		// two dialogs opened on the same 4000 points: the second exchange is refused by the stand-in
		Dialog cup = exchange(a, 1), umbrella = exchange(a, 2);
		assertEquals("你当前积分4000分，兑换后剩余积分1500分", text(umbrella, R.id.msg));
		cup.findViewById(R.id.sure).performClick();
		Ui.waitFor("the first exchange", () -> text(a, R.id.tev_allIntegral).equals("800"));
		umbrella.findViewById(R.id.sure).performClick();
		Ui.waitFor("the refusal", () -> "你当前积分不够2500，无法兑换!".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("800", text(a, R.id.tev_allIntegral));
	}

	@Test
	public void loggedOutItSendsTheUserToLogIn() {
		// The controller is kept so that the activity can be paused and resumed after the login
		// below.
		ActivityController<IntegralProductActivity> c = Robolectric.buildActivity(IntegralProductActivity.class).setup();
		IntegralProductActivity a = c.get();
		ListView lv = (ListView) a.findViewById(R.id.listview);
		Ui.waitFor("the points products", () -> count(lv) == 5);
		// Logged out, the total layout and row 0's exchange button are hidden, and `tev_login`
		// offers the login.
		assertEquals(View.GONE, a.findViewById(R.id.layout_allIntegral).getVisibility());
		assertEquals(View.GONE, row(lv, 0).findViewById(R.id.btn_item_integralproduct_exchange).getVisibility());

		a.findViewById(R.id.tev_login).performClick();
		Intent login = shadowOf(a).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		LoginActivity l = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
		((TextView) l.findViewById(R.id.username)).setText("test");
		((TextView) l.findViewById(R.id.password)).setText("123456");
		l.findViewById(R.id.login).performClick();
		Ui.waitFor("the login", () -> GlobalParams.isLogin);
		// Pausing and resuming brings the screen back as after returning from login. It then shows
		// the total of 4000 and the exchange buttons.
		c.pause().resume();
		Ui.waitFor("the total", () -> text(a, R.id.tev_allIntegral).equals("4000"));
		assertEquals(View.VISIBLE, a.findViewById(R.id.layout_allIntegral).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.tev_login).getVisibility());
		Ui.waitFor("the exchange buttons", () -> Ui.texts(lv).contains("兑换"));
	}

	/** picks row i of the drop-down that the filter opens */
	static void pick(IntegralProductActivity a, int filter, int i) {
		// This opens the drop-down of the filter view `filter` and clicks row `i` of the popup's
		// list.
		a.findViewById(filter).performClick();
		ListView pop = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listView);
		pop.performItemClick(null, i, i);
	}

	@Test
	public void kindsAndPointRangesNarrowTheProducts() {
		IntegralProductActivity a = products();
		ListView lv = (ListView) a.findViewById(R.id.listview);
		// Filter row 3 leaves two products, and range row 2 leaves one, "行车记录仪". Filter row 1 then
		// matches nothing, which shows a toast and leaves the list empty.
		pick(a, R.id.lil_filter, 3);
		Ui.waitFor("汽车用品", () -> count(lv) == 2);
		pick(a, R.id.lil_allclass, 2);
		Ui.waitFor("50万-100万分", () -> count(lv) == 1);
		assertEquals("行车记录仪", text(row(lv, 0), R.id.tev_item_integralproduct_name));
		pick(a, R.id.lil_filter, 1);
		Ui.waitFor("no product", () -> "没有获取到积分产品!".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, count(lv));
	}

	@Test
	public void detailsPageAndLeadToTheRules() {
		Ui.login("test", "123456");
		// With two changes a page, page 1 shows 2 rows and page 2 adds only one. Page 3 adds the
		// last row and brings the "no more" toast, so row 3 is the oldest.
		GlobalParams.PAGE_SIZE = 2;
		IntegralDetailActivity a = Robolectric.buildActivity(IntegralDetailActivity.class).setup().get();
		ListView lv = (ListView) a.findViewById(R.id.listview);
		Ui.waitFor("page 1", () -> count(lv) == 2 && text(a, R.id.tev_integraldetail_allIntegral).equals("4000"));
		lv.findViewById(R.id.xlistview_footer_content).performClick();
		// page 2 holds a change of category 0, which the screen leaves out
		Ui.waitFor("page 2", () -> count(lv) == 3);
		lv.findViewById(R.id.xlistview_footer_content).performClick();
		Ui.waitFor("page 3", () -> count(lv) == 4);
		assertEquals("没有更多信息了!", ShadowToast.getTextOfLatestToast());
		assertTrue(Ui.texts(row(lv, 3)).contains("新会员赠送积分"));

		// `tev_integraldetail_rule` opens the rules screen, whose title is "积分规则" and whose text
		// gives "鼠标垫" at 1660 points.
		a.findViewById(R.id.tev_integraldetail_rule).performClick();
		IntegralRuleActivity rule = Robolectric.buildActivity(IntegralRuleActivity.class,
				shadowOf(a).getNextStartedActivity()).setup().get();
		assertEquals("积分规则", text(rule, R.id.title));
		assertTrue(text(rule, R.id.tev_content).contains("鼠标垫的积分为1660分"));
	}
}
