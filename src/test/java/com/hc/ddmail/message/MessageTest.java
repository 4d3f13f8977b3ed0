/*
 * Drives the message screens under Robolectric against StubServer. MessageActivity lists the
 * message kinds with their unread counts, and MessageDetailActivity lists one kind's messages,
 * page by page, for the "type" extra of its intent. Tests capture the intents the screens start,
 * build the next screen from them and wait for the asynchronous loads. The detail list's adapter
 * also counts two entries that are not messages, so titles() filters for MessageDetail items.
 * GlobalParams.PAGE_SIZE is static and shared, so one test changes it and every test restores it
 * afterwards.
 */
package com.hc.ddmail.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.hc.ddmail.MainActivity;
import com.hc.ddmail.MessageActivity;
import com.hc.ddmail.MessageDetailActivity;
import com.hc.ddmail.R;
import com.hc.ddmail.Ui;
import com.hc.ddmail.constants.Constants;
import com.hc.ddmail.model.MessageDetail;
import com.hc.ddmail.stub.StubServer;
import com.hc.ddmail.utils.GlobalParams;
import com.hc.ddmail.utils.PluginProxyContext;

import java.util.ArrayList;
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

/** The message kinds with their unread counts, a kind's messages with paging, mark read and delete. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {

	@Rule
	public final Ui.Settle settle = new Ui.Settle();

	@Before
	public void server() {
		StubServer.start(8080, 80);
		// These globals are static and outlive a test, so they are reset to logged out on the home
		// tab before each one.
		GlobalParams.isLogin = false;
		GlobalParams.member = null;
		GlobalParams.bottom_tag = 0;
		GlobalParams.bottom_type = "home";
		Constants.proxyContext = new PluginProxyContext(RuntimeEnvironment.getApplication());
	}

	@After
	public void pageSize() {
		// Restores the page size that messagesComePageByPage lowers to 2, so later tests page with
		// 10 again.
		GlobalParams.PAGE_SIZE = 10;
	}

	static Intent next(Activity a) {
		// Returns null when the activity started nothing since the last call, because each call
		// consumes one started intent.
		return shadowOf(a).getNextStartedActivity();
	}

	/** opens the row of the list that shows the given text */
	static Intent open(Activity a, ListView list, String text) {
		// Only rows laid out as children are searched, so the text must be on screen.
		for (int i = 0; i < list.getChildCount(); i++)
			if (Ui.texts(list.getChildAt(i)).contains(text)) {
				// Passes the child index as both position and id. This matches the adapter
				// position while the list is scrolled to its top.
				list.performItemClick(list.getChildAt(i), i, i);
				return next(a);
			}
		throw new AssertionError("no row " + text + " in " + Ui.texts(list));
	}

	/** the titles of the messages the list holds */
	static List<String> titles(ListView list) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < list.getCount(); i++)
			if (list.getItemAtPosition(i) instanceof MessageDetail)
				out.add(((MessageDetail) list.getItemAtPosition(i)).getTitle());
		return out;
	}

	static MessageDetailActivity detail(Intent intent, int rows) {
		MessageDetailActivity d = Robolectric.buildActivity(MessageDetailActivity.class, intent).setup().get();
		ListView list = (ListView) d.findViewById(R.id.listview_message_order);
		// The adapter count is the messages plus two extra entries, so 3 messages means a count of
		// 5.
		Ui.waitFor(rows + " messages", () -> list.getAdapter() != null && list.getAdapter().getCount() == rows + 2);
		return d;
	}

	@Test
	public void kindsFromTheHomePageShowUnreadCountsAndReadingThemAllHidesTheDot() {
		Ui.login("test", "123456");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Ui.waitFor("the home page's message dot", () -> main.homeFragment.getView() != null
				&& main.homeFragment.getView().findViewById(R.id.msg_dot).getVisibility() == View.VISIBLE);
		main.homeFragment.getView().findViewById(R.id.msg).performClick();
		Intent intent = next(main);
		assertEquals(MessageActivity.class.getName(), intent.getComponent().getClassName());

		ActivityController<MessageActivity> c = Robolectric.buildActivity(MessageActivity.class, intent).setup();
		MessageActivity messages = c.get();
		ListView list = (ListView) messages.findViewById(R.id.listview_message);
		// The four kind rows are the list's children once it has loaded. Row 1's fourth text, "2",
		// is its unread count.
		Ui.waitFor("the kinds", () -> list.getAdapter() != null && list.getChildCount() == 4);
		assertEquals(List.of("账户消息", "2016-06-05 15:20:00", "点击查看最近账户变更"), Ui.texts(list.getChildAt(0)));
		assertEquals(List.of("通知消息", "2016-06-10 08:00:00", "点击查看最新通知", "2"), Ui.texts(list.getChildAt(1)));

		intent = open(messages, list, "通知消息");
		assertEquals("INFO", intent.getStringExtra("type"));
		MessageDetailActivity d = detail(intent, 3);
		ListView rows = (ListView) d.findViewById(R.id.listview_message_order);
		// Child 0 is not a message, so the first message is child 1.
		assertEquals(List.of("2016-06-10 08:00:00", "新品上架", "重汽原厂制动蹄片已上架。"), Ui.texts(rows.getChildAt(1)));
		assertEquals(List.of("新品上架", "端午节发货安排", "系统维护通知"), titles(rows));

		c.pause().resume();
		// The counts are expected to refresh after the pause and resume. A kind with nothing
		// unread shows three texts, so INFO drops from four to three.
		Ui.waitFor("INFO read", () -> Ui.texts(list.getChildAt(1)).size() == 3);
		assertEquals("1", Ui.texts(list.getChildAt(2)).get(3));
		for (String kind : new String[] { "订单消息", "积分消息" })
			detail(open(messages, list, kind), 1);
		c.pause().resume();
		Ui.waitFor("all read", () -> Ui.texts(list.getChildAt(3)).size() == 3);
		View dot = main.homeFragment.getView().findViewById(R.id.msg_dot);
		// With every kind read, the home page's message dot is hidden.
		assertEquals(View.GONE, dot.getVisibility());
	}

	@Test
	public void messagesComePageByPageAndOneIsDeletedAfterTheConfirm() {
		Ui.login("test", "123456");
		GlobalParams.PAGE_SIZE = 2;
		// With a page size of 2, the first load shows 2 of the 3 INFO messages, so the count is 2
		// plus the two extra entries.
		MessageDetailActivity d = detail(new Intent().putExtra("type", "INFO").putExtra("count", "2"), 2);
		ListView list = (ListView) d.findViewById(R.id.listview_message_order);
		list.findViewById(R.id.xlistview_footer_content).performClick();
		// The footer click loads page 2, giving 3 messages plus 2, or 5. With nothing left, the
		// footer then hides.
		Ui.waitFor("page 2", () -> list.getAdapter().getCount() == 5);
		assertEquals(List.of("新品上架", "端午节发货安排", "系统维护通知"), titles(list));
		assertFalse(list.findViewById(R.id.xlistview_footer_content).isShown());

		// Position 1 is the first message, so it is the one deleted after the confirm, leaving the
		// other two.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 1);
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertTrue(Ui.texts(dialog).contains("确定删除该条消息么？"));
		dialog.findViewById(R.id.sure).performClick();
		Ui.waitFor("the delete", () -> ShadowToast.showedToast("删除成功"));
		Ui.waitFor("the list again", () -> list.getAdapter().getCount() == 4);
		assertEquals(List.of("端午节发货安排", "系统维护通知"), titles(list));
	}

	@Test
	public void loggedOutTheKindsAskForTheLoginAndWithoutMessagesNoneShow() {
		// Built while logged out, since server() cleared the login, so the kinds request gets the
		// login prompt.
		Robolectric.buildActivity(MessageActivity.class).setup();
		Ui.waitFor("the answer", () -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));

		// JsonObject.add replaces the seeded messages with an empty array, so the logged-in list
		// has nothing to show.
		StubServer.state.add("messages", new JsonArray());
		Ui.login("test", "123456");
		MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
		View list = messages.findViewById(R.id.listview_message);
		Ui.waitFor("the answer", () -> list.getVisibility() == View.GONE);
		assertTrue(messages.findViewById(R.id.layout_empty).isShown());
	}
}
