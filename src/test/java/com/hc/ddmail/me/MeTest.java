/*
 * Opens MainActivity's me tab, logged out and logged in. The logged-in fragment's counts are
 * checked against what StubServer holds for member m0001. Every entry is then clicked, and the
 * screen it starts is checked. The counts come from summing the server's orders and pointChanges
 * lists, so they follow whatever seed data the server starts with.
 */
package com.hc.ddmail.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hc.ddmail.AccountActivity;
import com.hc.ddmail.CertificationActivity;
import com.hc.ddmail.IntegralDetailActivity;
import com.hc.ddmail.LoginActivity;
import com.hc.ddmail.MainActivity;
import com.hc.ddmail.MessageActivity;
import com.hc.ddmail.MyCollectActivity;
import com.hc.ddmail.OrderListActivity;
import com.hc.ddmail.PersonalInfoActivity;
import com.hc.ddmail.R;
import com.hc.ddmail.RegsiterOneActivity;
import com.hc.ddmail.SettingActivity;
import com.hc.ddmail.Ui;
import com.hc.ddmail.constants.Constants;
import com.hc.ddmail.stub.StubServer;
import com.hc.ddmail.utils.GlobalParams;
import com.hc.ddmail.utils.PluginProxyContext;

import java.math.BigDecimal;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The me tab, logged out and logged in, and the screens its entries open. */
@RunWith(RobolectricTestRunner.class)
public class MeTest {

	@Rule
	public final Ui.Settle settle = new Ui.Settle();

	@Before
	public void server() {
		StubServer.start(8080, 80);
		// These static fields are read by the activities and outlive a test, so each test starts
		// logged out.
		GlobalParams.isLogin = false;
		GlobalParams.member = null;
		GlobalParams.bottom_tag = 0;
		GlobalParams.isShowAppUpdate = true;
		Constants.proxyContext = new PluginProxyContext(RuntimeEnvironment.getApplication());
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** what the stand-in holds for the seed member: orders of a status, the points total */
	static String orders(int status) {
		// Counts the orders of member m0001 with the given status, as a String so it can be
		// compared with a TextView's text; two orders with status 1 give "2".
		int n = 0;
		for (JsonElement e : StubServer.list("orders"))
			n += "m0001".equals(StubServer.str(e.getAsJsonObject(), "memberId"))
					&& e.getAsJsonObject().get("status").getAsInt() == status ? 1 : 0;
		return "" + n;
	}

	static BigDecimal points() {
		// Summed as BigDecimal and later compared with compareTo, so a screen showing "120"
		// matches a total of 120.00, which equals would reject.
		BigDecimal t = BigDecimal.ZERO;
		for (JsonElement e : StubServer.list("pointChanges")) {
			JsonObject c = e.getAsJsonObject();
			if ("m0001".equals(StubServer.str(c, "memberId")))
				t = t.add(c.get("points").getAsBigDecimal());
		}
		return t;
	}

	@Test
	public void loggedOutTheMeTabOffersTheLoginAndTheRegister() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.myTab).performClick();
		// Logged out, the me tab starts LoginActivity instead of showing the member.
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
		login.findViewById(R.id.regist).performClick();
		assertEquals(RegsiterOneActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void loggedInTheMeTabShowsTheMemberAndEachEntryOpensItsScreen() {
		Ui.login("test", "123456");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.myTab).performClick();
		// myFragment stays null until the tab is chosen, and its view stays null until it is
		// created, so both are checked before the name.
		Ui.waitFor("the member", () -> main.myFragment != null && main.myFragment.getView() != null
				&& "测试汽配商行".equals(text(main.myFragment.getView(), R.id.username)));
		View me = main.myFragment.getView();
		// One condition covers every count and the message dot, so the wait ends only when all of
		// them have been filled.
		Ui.waitFor("the counts", () -> text(me, R.id.notSureNum).equals(orders(1)) && text(me, R.id.waitSendNum).equals(orders(2))
				&& text(me, R.id.watiReceiveNum).equals(orders(4)) && new BigDecimal(text(me, R.id.points)).compareTo(points()) == 0
				&& me.findViewById(R.id.msg_dot).getVisibility() == View.VISIBLE);
		assertEquals("认证会员", text(me, R.id.vipType));
		assertEquals("审核通过", text(me, R.id.tev_isCertification));
		// Makes sure the counts were not matched trivially at zero.
		assertTrue(!orders(1).equals("0") && points().signum() > 0);

		// Each row holds a view id and the screen it must start. Order entries add the orderStatus
		// extra they must pass: 1, 2 and 4 for the three states, and 0 for the full list.
		Object[][] entries = { { R.id.headLayout, PersonalInfoActivity.class }, { R.id.lil_user, PersonalInfoActivity.class },
				{ R.id.msg, MessageActivity.class }, { R.id.lil_unconfirmedLayout, OrderListActivity.class, 1 },
				{ R.id.lil_waitconsignmentLayout, OrderListActivity.class, 2 },
				{ R.id.lil_waittakedeliveryLayout, OrderListActivity.class, 4 }, { R.id.myOrderList, OrderListActivity.class, 0 },
				{ R.id.lil_allIntegral, IntegralDetailActivity.class }, { R.id.lil_certificationLayout, CertificationActivity.class },
				{ R.id.myCollectLayout, MyCollectActivity.class }, { R.id.account, AccountActivity.class },
				{ R.id.settingBtn, SettingActivity.class } };
		for (Object[] e : entries) {
			me.findViewById((Integer) e[0]).performClick();
			Intent next = shadowOf(main).getNextStartedActivity();
			assertEquals(((Class<?>) e[1]).getName(), next.getComponent().getClassName());
			if (e.length > 2)
				assertEquals(e[2], next.getIntExtra("orderStatus", -1));
		}
		me.findViewById(R.id.callToDiDi).performClick();
		// The phone entry starts a dial intent rather than a screen of the app.
		assertEquals(Intent.ACTION_DIAL, shadowOf(main).getNextStartedActivity().getAction());
	}
}
