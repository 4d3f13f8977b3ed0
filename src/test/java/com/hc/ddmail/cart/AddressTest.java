/*
 * Tests the delivery address screens with user "test" logged in and the skin loaded. Results are
 * checked both on screen and in StubServer's "addresses" and "orders" lists. The helpers follow
 * the next started activity into its screen and pick list items by their text. They also drive
 * SelectLocation1Activity through province, city and district, then hand its result back. The
 * tests read and change the server's records directly: one adds an address before checkout, and
 * another clears a default in place. slowly() keeps taps on a form's confirm button more than a
 * second apart.
 */
package com.hc.ddmail.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hc.ddmail.CartSubmitActivity;
import com.hc.ddmail.ChangeReceiveAddressActivity;
import com.hc.ddmail.EditReceiverInfoActivity;
import com.hc.ddmail.JieSuanQingDanActivity;
import com.hc.ddmail.OrderDetailActivity2;
import com.hc.ddmail.R;
import com.hc.ddmail.ReceiverInfoListActivity;
import com.hc.ddmail.ReceiverListActivity;
import com.hc.ddmail.SelectLocation1Activity;
import com.hc.ddmail.Ui;
import com.hc.ddmail.constants.Constants;
import com.hc.ddmail.stub.StubServer;
import com.hc.ddmail.utils.PluginProxyContext;

import java.util.ArrayList;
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

/** The delivery addresses: the list, add and edit with the region choice, default, delete, the pick at checkout. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

	@Rule
	public final Ui.Settle settle = new Ui.Settle();

	@Before
	public void login() {
		StubServer.start(8080, 80);
		Constants.proxyContext = new PluginProxyContext(RuntimeEnvironment.getApplication());
		Constants.proxyContext.loadResources("DDMallSelfSkin.apk", "com.hc.dmallskin", true, null);
		Ui.login("test", "123456");
	}

	/**
	 * Taking the next started intent removes it. The helper checks that the intent names the
	 * expected class, then builds that activity from it so its extras arrive.
	 */
	static <T extends Activity> T follow(Activity from, Class<T> to) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(to.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(to, next).setup().get();
	}

	/**
	 * Items are compared to the text with equals, so the adapter's items must be strings. The
	 * first match is clicked, and a missing text fails the test.
	 */
	static void pick(ListView list, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (text.equals(list.getAdapter().getItem(i))) {
				list.performItemClick(null, i, i);
				return;
			}
		throw new AssertionError("no " + text);
	}

	static void slowly() {
		try {
			// 1001 ms is one past a full second, enough to clear the screen's one-second guard
			// against repeated taps.
			Thread.sleep(1001);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	static void set(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static List<JsonObject> addresses() {
		List<JsonObject> out = new ArrayList<JsonObject>();
		// The tests depend on these being the server's own records: they add to this list and edit
		// records found through StubServer.find.
		for (JsonElement e : StubServer.list("addresses"))
			out.add(e.getAsJsonObject());
		return out;
	}

	static int defaults() {
		int n = 0;
		for (JsonObject a : addresses())
			n += a.get("isDefault").getAsInt();
		return n;
	}

	/** the region 山东/济南/历下区 chosen in SelectLocation1Activity, handed back to the screen */
	static void region(Activity from) {
		// Each pick moves the list one level down. After the district the screen finishes, and its
		// result is delivered to the calling screen by hand.
		from.findViewById(R.id.selectLocation).performClick();
		Intent next = shadowOf(from).getNextStartedActivity();
		SelectLocation1Activity s = Robolectric.buildActivity(SelectLocation1Activity.class, next).setup().get();
		ListView list = (ListView) s.findViewById(R.id.listView);
		for (String r : new String[] { "山东", "济南", "历下区" })
			pick(list, r);
		assertTrue(s.isFinishing());
		shadowOf(from).receiveResult(next, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
	}

	@Test
	public void theListAddsEditsSetsTheDefaultAndDeletes() {
		ReceiverListActivity list = Robolectric.buildActivity(ReceiverListActivity.class).setup().get();
		ListView rows = (ListView) list.findViewById(R.id.listview_receiverAddress);
		// The server starts with one address, 张三's with id d0001, and the list shows it once its
		// request is answered.
		Ui.waitFor("the addresses", () -> Ui.texts(rows).contains("张三"));

		list.findViewById(R.id.tev_addReceiverAddress).performClick();
		EditReceiverInfoActivity add = follow(list, EditReceiverInfoActivity.class);
		set(add, R.id.name, "李四");
		set(add, R.id.phone, "13912345678");
		region(add);
		assertEquals("山东/济南/历下区", ((TextView) add.findViewById(R.id.location)).getText().toString());
		set(add, R.id.address, "工业南路8号");
		((CheckBox) add.findViewById(R.id.setMoren)).setChecked(true);
		add.findViewById(R.id.sure).performClick();
		Ui.waitFor("the saved address", () -> "添加收货地址成功!".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(add.isFinishing());
		JsonObject li = StubServer.find("addresses", "name", "李四");
		// The region is saved in "address" as its three levels joined by slashes, the same text
		// the screen shows.
		assertEquals("山东/济南/历下区", StubServer.str(li, "address"));
		assertEquals(1, li.get("isDefault").getAsInt());
		// A count of 1 means the earlier default lost its flag.
		assertEquals(1, defaults());

		ReceiverListActivity again = Robolectric.buildActivity(ReceiverListActivity.class).setup().get();
		ListView rows2 = (ListView) again.findViewById(R.id.listview_receiverAddress);
		Ui.waitFor("both", () -> Ui.texts(rows2).contains("李四") && Ui.texts(rows2).contains("张三"));
		// A fresh list screen loads both addresses, with 张三 in row 0 and 李四 in row 1.
		View zhang = rows2.getChildAt(0), lisi = rows2.getChildAt(1);
		zhang.findViewById(R.id.chb_receiverDefault).performClick();
		// Ticking 张三's box is sent to the server, so the wait reads the record there until its
		// flag is 1.
		Ui.waitFor("张三 the default again", () -> StubServer.find("addresses", "id", "d0001").get("isDefault").getAsInt() == 1);
		assertEquals(1, defaults());

		zhang.findViewById(R.id.tev_receiverEdit).performClick();
		EditReceiverInfoActivity edit = follow(again, EditReceiverInfoActivity.class);
		// The edit screen opened from a row shows the editing title.
		assertEquals("编辑收货地址", ((TextView) edit.findViewById(R.id.title)).getText().toString());
		set(edit, R.id.address, "经十路200号");
		// As in the form test, the tap waits past the one-second guard.
		slowly();
		edit.findViewById(R.id.sure).performClick();
		Ui.waitFor("the edit", () -> "编辑收货地址成功!".equals(ShadowToast.getTextOfLatestToast()));
		// Only the detail part changed, and it is stored in "detailAddress".
		assertEquals("经十路200号", StubServer.str(StubServer.find("addresses", "id", "d0001"), "detailAddress"));

		// The delete control is polled until it is shown. Then it is tapped, and the dialog's
		// confirm button sends the delete.
		Ui.waitFor("the row's delete", () -> rows2.getChildAt(1).findViewById(R.id.tev_receiverDelete).isShown());
		rows2.getChildAt(1).findViewById(R.id.tev_receiverDelete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
		Ui.waitFor("the delete", () -> "删除用户收货地址成功!".equals(ShadowToast.getTextOfLatestToast()));
		// 李四's record is gone, leaving only 张三's.
		assertEquals(1, addresses().size());
		Ui.waitFor("one row", () -> !Ui.texts(rows2).contains("李四"));
	}

	@Test
	public void theFormRefusesEmptyAndWrongFields() {
		// An empty ReceiverInfo as the extra opens the form with every field blank.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), EditReceiverInfoActivity.class)
				.putExtra("receiverInfo", new com.hc.ddmail.model.ReceiverInfo());
		EditReceiverInfoActivity a = Robolectric.buildActivity(EditReceiverInfoActivity.class, i).setup().get();
		// Each case fills name, phone and tel so that the check its message names fails. "张" is
		// too short, "12345678901" is refused as a mobile number and "123" as a landline.
		// "(010)12345678" passes, so the missing region is reported.
		String[][] cases = { // name, phone, tel, detail -> message
				{ "", "", "", "", "收货人姓名不能为空！" }, { "张", "", "", "", "收货人姓名在2-15个汉字以内" },
				{ "张三a", "", "", "", "收货人姓名在2-15个汉字以内" }, { "张三", "", "", "", "请至少填写一个联系方式!" },
				{ "张三", "12345678901", "", "", "请填写正确的手机号码!" }, { "张三", "", "123", "", "请填写有效的固定电话，格式为区号+固话号码!" },
				{ "张三", "", "(010)12345678", "", "请填写收货地址!" } };
		for (String[] c : cases) {
			set(a, R.id.name, c[0]);
			set(a, R.id.phone, c[1]);
			set(a, R.id.tel, c[2]);
			slowly(); // the screen drops a second tap within a second
			a.findViewById(R.id.sure).performClick();
			assertEquals(c[4], ShadowToast.getTextOfLatestToast());
		}
		// Once a region is chosen, the missing detail address is reported next, and nothing has
		// been saved.
		region(a);
		slowly();
		a.findViewById(R.id.sure).performClick();
		assertEquals("请填写收货详细地址!", ShadowToast.getTextOfLatestToast());
		assertEquals(1, addresses().size());

		// the region screen: finishing needs the district; ChangeReceiveAddressActivity opens it
		ChangeReceiveAddressActivity change = Robolectric.buildActivity(ChangeReceiveAddressActivity.class).setup().get();
		change.findViewById(R.id.selectAddress).performClick();
		SelectLocation1Activity s = follow(change, SelectLocation1Activity.class);
		// Finishing with nothing picked is refused. After picking only a province it is refused
		// again, because the district is still missing.
		s.findViewById(R.id.title_right).performClick();
		assertEquals("还未选择产地", ShadowToast.getTextOfLatestToast());
		pick((ListView) s.findViewById(R.id.listView), "陕西");
		s.findViewById(R.id.title_right).performClick();
		assertEquals("请选择详细地址", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void checkoutTakesTheAddressPickedFromTheList() {
		// A second, non-default address with only a landline is added to the server list before
		// the checkout reads it.
		JsonObject b = new JsonObject();
		b.addProperty("id", "d0002");
		b.addProperty("memberId", "m0001");
		b.addProperty("name", "王五");
		b.addProperty("phone", "");
		b.addProperty("tel", "02912345678");
		b.addProperty("address", "陕西/西安/雁塔区");
		b.addProperty("detailAddress", "科技路1号");
		b.addProperty("isDefault", 0);
		StubServer.list("addresses").add(b);
		// The checkout opens for cart entry "c0002" and shows the default address first.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), JieSuanQingDanActivity.class).putExtra("ids", "c0002");
		JieSuanQingDanActivity a = Robolectric.buildActivity(JieSuanQingDanActivity.class, i).setup().get();
		Ui.waitFor("the default address", () -> "张三".equals(((TextView) a.findViewById(R.id.name)).getText().toString()));

		a.findViewById(R.id.layout_receiver).performClick();
		// This intent is kept: it hands the pick back to the checkout and opens the list again at
		// the end.
		Intent next = shadowOf(a).getNextStartedActivity();
		ReceiverInfoListActivity pickList = Robolectric.buildActivity(ReceiverInfoListActivity.class, next).setup().get();
		ListView rows = (ListView) pickList.findViewById(R.id.listview_receiverAddress);
		Ui.waitFor("the addresses", () -> Ui.texts(rows).contains("王五"));
		// Row 1 holds 王五's address; clicking it finishes the pick list with that address as the
		// result.
		rows.performItemClick(rows.getChildAt(1), 1, 1);
		assertTrue(pickList.isFinishing());
		shadowOf(a).receiveResult(next, shadowOf(pickList).getResultCode(), shadowOf(pickList).getResultIntent());
		// With the phone empty, the checkout shows the landline.
		assertEquals("02912345678", ((TextView) a.findViewById(R.id.phone)).getText().toString());

		a.findViewById(R.id.jiezhang).performClick();
		// The server answers the order before CartSubmitActivity starts, so the wait polls for the
		// started intent.
		Ui.waitFor("the order", () -> shadowOf(a).peekNextStartedActivity() != null);
		CartSubmitActivity done = follow(a, CartSubmitActivity.class);
		// The order is found on the server by the code passed to CartSubmitActivity, and its saved
		// address must be 王五's.
		JsonObject order = StubServer.find("orders", "orderCode", done.getIntent().getStringExtra("code"));
		assertEquals("王五", StubServer.str(order.getAsJsonObject("address"), "name"));
		assertEquals("科技路1号", StubServer.str(order.getAsJsonObject("address"), "detailAddress"));
		// the order's detail shows the landline, its only number
		done.findViewById(R.id.tev_lookDetail).performClick();
		OrderDetailActivity2 detail = follow(done, OrderDetailActivity2.class);
		Ui.waitFor("the order's detail", () -> Ui.texts(detail.getWindow().getDecorView()).contains("王五"));
		assertTrue(Ui.texts(detail.getWindow().getDecorView()).contains("02912345678"));

		// with no default address, none is checked and the back key still leaves the list
		StubServer.find("addresses", "id", "d0001").addProperty("isDefault", 0);
		// 张三's record was changed in place to clear its default, so the list opened again with the
		// same intent has no default row.
		ReceiverInfoListActivity noDefault = Robolectric.buildActivity(ReceiverInfoListActivity.class, next).setup().get();
		Ui.waitFor("the addresses", () -> Ui.texts(noDefault.findViewById(R.id.listview_receiverAddress)).contains("张三"));
		noDefault.onBackPressed();
		assertTrue(noDefault.isFinishing());
	}
}
