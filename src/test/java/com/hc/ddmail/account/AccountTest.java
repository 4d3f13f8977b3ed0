/*
 * Tests the reconciliation screens against StubServer, with user "test" logged in through the UI
 * and the skin resources loaded. The helpers build AccountActivity and wait for an exact bill
 * count, then open AccountFilterActivity from its title button and pick dates through its dialog.
 * They hand the filter's result back to AccountActivity themselves, since Robolectric does not
 * deliver it. Totals are read as two fields joined by a space. GlobalParams.PAGE_SIZE is static,
 * so the test that lowers it has it restored after each test.
 */
package com.hc.ddmail.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hc.ddmail.AccountActivity;
import com.hc.ddmail.AccountDetailActivity;
import com.hc.ddmail.AccountFilterActivity;
import com.hc.ddmail.R;
import com.hc.ddmail.Ui;
import com.hc.ddmail.constants.Constants;
import com.hc.ddmail.stub.StubServer;
import com.hc.ddmail.utils.GlobalParams;
import com.hc.ddmail.utils.PluginProxyContext;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Reconciliation accounts: the bills with their totals, the filter and a bill's lines, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	@Rule
	public final Ui.Settle settle = new Ui.Settle();

	@Before
	public void setUp() {
		// Ui.login waits for the login to complete, so the server has to be up before it.
		StubServer.start(8080, 80);
		// the launcher's default skin
		Constants.proxyContext = new PluginProxyContext(RuntimeEnvironment.getApplication());
		// Constants.proxyContext is a static field, so each test replaces it before any screen is
		// built.
		Constants.proxyContext.loadResources("DDMallSelfSkin.apk", "com.hc.dmallskin", true, null);
		Ui.login("test", "123456");
	}

	@After
	public void tearDown() {
		// billsPageAndACollectionOpensNoDetail sets 4. The other tests expect all 6 bills on the
		// first page, which needs a page size of at least 6.
		GlobalParams.PAGE_SIZE = 10;
	}

	static int count(ListView lv) {
		ListAdapter a = lv.getAdapter();
		// The list wraps its adapter with header and footer rows, so the wrapped adapter counts
		// bills only. Returning 0 while no adapter is set lets waitFor poll before the first
		// answer.
		return a == null ? 0 : ((HeaderViewListAdapter) a).getWrappedAdapter().getCount();
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static AccountActivity bills(int rows) {
		AccountActivity a = Robolectric.buildActivity(AccountActivity.class).setup().get();
		ListView lv = (ListView) a.findViewById(R.id.listview_account);
		// The count must match exactly, so a list that is short or has extra rows keeps waiting
		// until the 10-second limit fails the test.
		Ui.waitFor(rows + " bills", () -> count(lv) == rows);
		return a;
	}

	static String totals(AccountActivity a) {
		View root = a.getWindow().getDecorView();
		// For the six unfiltered bills this gives "￥0.0 ￥2240.0".
		return text(root, R.id.tev_account_initialMoney) + " " + text(root, R.id.tev_account_debtMoney);
	}

	/** opens the filter from the bills and waits for its companies and types */
	static AccountFilterActivity filter(AccountActivity a) {
		a.findViewById(R.id.title_right).performClick();
		// The intent that AccountActivity started is passed on, so the filter gets whatever extras
		// it carries.
		AccountFilterActivity f = Robolectric.buildActivity(AccountFilterActivity.class,
				shadowOf(a).getNextStartedActivity()).setup().get();
		GridView types = (GridView) f.findViewById(R.id.grv_accountFilter_type);
		Ui.waitFor("companies and types", () -> types.getAdapter() != null);
		return f;
	}

	/** picks a date through the filter's date dialog */
	static void date(AccountFilterActivity f, int field, int year, int month, int day) {
		// The month is given from 1 and lowered by one for DatePicker, whose months start at 0, so
		// 2 becomes 1 for February. The positive button applies the date, and idling the looper
		// runs the dialog's callback before the field is read.
		f.findViewById(field).performClick();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		((DatePicker) ((ViewGroup) shadowOf(d).getView()).getChildAt(0)).updateDate(year, month - 1, day);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** submits the filter and hands its answer back to the bills */
	static void submit(AccountActivity a, AccountFilterActivity f, int rows) {
		f.findViewById(R.id.tev_accountFilter_submit).performClick();
		// The filter's own intent stands in as the request, and its result code and data go to
		// AccountActivity's result handling.
		shadowOf(a).receiveResult(f.getIntent(), shadowOf(f).getResultCode(), shadowOf(f).getResultIntent());
		ListView lv = (ListView) a.findViewById(R.id.listview_account);
		Ui.waitFor(rows + " filtered bills", () -> count(lv) == rows);
	}

	@Test
	public void billsWithTotalsNarrowedByCompanyAndDates() {
		AccountActivity a = bills(6);
		assertEquals("￥0.0 ￥2240.0", totals(a));
		ListView lv = (ListView) a.findViewById(R.id.listview_account);
		// Position 1 of the wrapping adapter is the first bill, because the list's header row
		// takes position 0.
		View first = ((HeaderViewListAdapter) lv.getAdapter()).getView(1, null, lv);
		assertEquals(Arrays.asList("销售\n出库", "XS2024032001", "2024-03-20 11:00:00", "￥2240.0", "￥500.0", "￥1880.0"),
				Ui.texts(first));

		AccountFilterActivity f = filter(a);
		ViewGroup companies = (ViewGroup) f.findViewById(R.id.layout_accountFilter_company);
		assertEquals(3, companies.getChildCount());
		// Company row 1 is picked through its button, and the filter's company field then shows
		// that company's name.
		companies.getChildAt(1).findViewById(R.id.rab_popupwindow_filter_all).performClick();
		assertEquals("济南重汽配件公司", text(f.getWindow().getDecorView(), R.id.tev_accountFilter_company));
		date(f, R.id.tev_accountFilter_startTime, 2024, 2, 1);
		// The picked date shows as year, month and day, with a two-digit month and day.
		assertEquals("2024年02月01日", text(f.getWindow().getDecorView(), R.id.tev_accountFilter_startTime));
		// Company and start date together leave 2 of the 6 bills.
		submit(a, f, 2);
		// owed before 1 Feb with that company 280.0, after its two bills since 1960.0
		assertEquals("￥280.0 ￥1960.0", totals(a));
	}

	@Test
	public void aTypeNarrowsTheBillsAndTheDatesKeepTheirOrder() {
		AccountActivity a = bills(6);
		AccountFilterActivity f = filter(a);
		GridView types = (GridView) f.findViewById(R.id.grv_accountFilter_type);
		assertEquals(5, types.getAdapter().getCount());
		assertEquals("销售出库", ((TextView) types.getAdapter().getView(1, null, types)
				.findViewById(R.id.rab_popupwindow_filter_all)).getText().toString());
		// Type row 1 is picked by position, with no view.
		types.performItemClick(null, 1, 1);
		// The end date of 31 January is set first, so a start date of 1 February is refused with a
		// toast. The start field then keeps its placeholder text.
		date(f, R.id.tev_accountFilter_endTime, 2024, 1, 31);
		date(f, R.id.tev_accountFilter_startTime, 2024, 2, 1);
		assertEquals("开始时间不能大于结束时间", ShadowToast.getTextOfLatestToast());
		assertEquals("开始时间", text(f.getWindow().getDecorView(), R.id.tev_accountFilter_startTime));
		// With only the type and the end date, one bill remains.
		submit(a, f, 1);
		assertEquals("￥0.0 ￥1280.0", totals(a));
	}

	@Test
	public void billsPageAndACollectionOpensNoDetail() {
		// With a page size of 4 and six bills, the first page has 4 rows and the second has 2.
		GlobalParams.PAGE_SIZE = 4;
		AccountActivity a = bills(4);
		ListView lv = (ListView) a.findViewById(R.id.listview_account);
		// A tap on the list's footer asks for the next page.
		lv.findViewById(R.id.xlistview_footer_content).performClick();
		Ui.waitFor("page 2", () -> count(lv) == 6);
		assertEquals("HK2024012001", text(lv.getAdapter().getView(5, null, lv), R.id.tev_item_account_code));
		// The row at position 5 is a collection, and clicking it starts no screen.
		lv.performItemClick(null, 5, 5);
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void aBillShowsItsLinesAndTheSearchNarrowsThem() {
		AccountActivity a = bills(6);
		ListView lv = (ListView) a.findViewById(R.id.listview_account);
		// The bill at position 1 opens AccountDetailActivity with its id "b06" as an extra.
		lv.performItemClick(null, 1, 1);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals("b06", next.getStringExtra("id"));
		AccountDetailActivity d = Robolectric.buildActivity(AccountDetailActivity.class, next).setup().get();
		ListView lines = (ListView) d.findViewById(R.id.listview_accountDetail);
		Ui.waitFor("the lines", () -> count(lines) == 2);
		View root = d.getWindow().getDecorView();
		assertEquals("下单时间:2024-03-20 11:00:00", text(root, R.id.tev_accountDetail_time));
		assertEquals("销售出库", text(root, R.id.tev_accountDetail_type));
		assertEquals(Arrays.asList("制动蹄片", "WG9100443050", "10", "10", "￥1280.0"),
				Ui.texts(lines.getAdapter().getView(1, null, lines)));

		d.findViewById(R.id.tev_search).performClick();
		// An empty search box only raises a toast.
		assertEquals("请输入搜索内容!", ShadowToast.getTextOfLatestToast());
		((TextView) d.findViewById(R.id.edt_search_content)).setText("空气");
		d.findViewById(R.id.tev_search).performClick();
		// Searching for the entered text leaves one line.
		Ui.waitFor("the search", () -> count(lines) == 1);
		assertEquals("空气滤清器", text(lines.getAdapter().getView(1, null, lines), R.id.tev_item_accountDetail_name));
		// Clearing the search brings both lines back.
		d.findViewById(R.id.imb_search_delete).performClick();
		Ui.waitFor("all lines", () -> count(lines) == 2);
	}
}
