/*
 * Walks the settings screen and the screens it opens, building each one from the intent the click
 * started. The message switches are checked for being saved to the member on StubServer and read
 * back when the screen reopens. The sound and auxiliary switches are checked for surviving a fresh
 * screen, and logout for clearing the stored name. Logged out, the switches and feedback ask for a
 * login. Feedback is checked to be refused when empty or blank and to be kept under m0001 once
 * sent.
 */
package com.hc.ddmail.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.hc.ddmail.AboutAppIndexActivity;
import com.hc.ddmail.FeedBackActivity;
import com.hc.ddmail.MainActivity;
import com.hc.ddmail.MsgSettingActivity;
import com.hc.ddmail.R;
import com.hc.ddmail.RegisterProtocolActivity;
import com.hc.ddmail.RegsiterOneActivity;
import com.hc.ddmail.SettingActivity;
import com.hc.ddmail.SettingFuzhugongnengActivity;
import com.hc.ddmail.utils.AppSharedPreferences;
import com.hc.ddmail.SettingSoundActivity;
import com.hc.ddmail.Ui;
import com.hc.ddmail.WBShareActivity;
import com.hc.ddmail.constants.Constants;
import com.hc.ddmail.stub.StubServer;
import com.hc.ddmail.utils.GlobalParams;
import com.hc.ddmail.utils.PluginProxyContext;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The settings with their switches, feedback, the register protocol and the share callback screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

	@Rule
	public final Ui.Settle settle = new Ui.Settle();

	@Before
	public void server() {
		StubServer.start(8080, 80);
		GlobalParams.isLogin = false;
		GlobalParams.member = null;
		GlobalParams.bottom_tag = 0;
		GlobalParams.isShowAppUpdate = true;
		Constants.proxyContext = new PluginProxyContext(RuntimeEnvironment.getApplication());
	}

	/** clicks the view and opens the screen it starts */
	static <T extends Activity> T click(Activity a, int id, Class<T> screen) {
		// Clicks the view, checks that the started intent names the expected screen, and builds
		// that screen from the same intent so its extras carry over.
		a.findViewById(id).performClick();
		// This takes the intent off the queue, so each click checks only the intent it started.
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	static CheckBox box(Activity a, int id) {
		return (CheckBox) a.findViewById(id);
	}

	@Test
	public void settingsOpenTheirScreensAndTheSwitchesStay() {
		Ui.login("test", "123456");
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		MsgSettingActivity msg = click(setting, R.id.msgNotice, MsgSettingActivity.class);
		// The progress dialog closing marks the member's settings as loaded into the switches.
		Ui.waitFor("the member", () -> !msg.progressDialog.isShowing());
		// All three switches start checked for the seed member.
		assertTrue(box(msg, R.id.cb1).isChecked() && box(msg, R.id.cb2).isChecked() && box(msg, R.id.cb3).isChecked());
		box(msg, R.id.cb2).performClick();
		box(msg, R.id.cb1).performClick();
		JsonObject member = StubServer.find("members", "id", "m0001");
		// The reopen must wait until the member's orderNotification reaches "0" on the server.
		// Otherwise it could read the switches back before the change is saved.
		Ui.waitFor("the setting", () -> "0".equals(StubServer.str(member, "orderNotification")));
		MsgSettingActivity again = click(setting, R.id.msgNotice, MsgSettingActivity.class);
		Ui.waitFor("the member again", () -> !again.progressDialog.isShowing());
		// The fresh screen reads both cleared switches back from the member, while cb3, never
		// touched, stays checked.
		assertFalse(box(again, R.id.cb1).isChecked() || box(again, R.id.cb2).isChecked());
		assertTrue(box(again, R.id.cb3).isChecked());

		// The message screen's own msgNotice entry opens the sound settings.
		SettingSoundActivity sound = click(msg, R.id.msgNotice, SettingSoundActivity.class);
		box(sound, R.id.cb1).performClick();
		// A second instance shows that the change to cb1 was kept, not just held by the first
		// screen.
		sound = click(msg, R.id.msgNotice, SettingSoundActivity.class);
		assertTrue(!box(sound, R.id.cb1).isChecked() && box(sound, R.id.cb2).isChecked());

		SettingFuzhugongnengActivity more = click(setting, R.id.fzgn, SettingFuzhugongnengActivity.class);
		assertTrue(Ui.texts(more.getWindow().getDecorView()).contains("非WiFi下加载图片"));
		boolean offWifi = box(more, R.id.cb1).isChecked();
		box(more, R.id.cb1).performClick();
		// The flag is stored as a number: a switch that was on and is now off gives 0, one that
		// was off gives 1.
		assertEquals(offWifi ? 0 : 1, new AppSharedPreferences(more, "user").getNotWifiLoadImage());
		more = click(setting, R.id.fzgn, SettingFuzhugongnengActivity.class);
		assertEquals(!offWifi, box(more, R.id.cb1).isChecked());

		assertEquals(View.VISIBLE, setting.findViewById(R.id.loginOut).getVisibility());
		// Logout restarts MainActivity, finishes settings, clears the login flag and empties the
		// stored user name.
		setting.findViewById(R.id.loginOut).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
		assertTrue(setting.isFinishing());
		assertFalse(GlobalParams.isLogin);
		assertEquals("", setting.asp.getUsername());
	}

	@Test
	public void loggedOutTheSwitchesAskForTheLogin() {
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		assertEquals(View.GONE, setting.findViewById(R.id.loginOut).getVisibility());
		MsgSettingActivity msg = click(setting, R.id.msgNotice, MsgSettingActivity.class);
		box(msg, R.id.cb2).performClick();
		// Logged out, the click is refused with a toast and the box stays checked.
		assertEquals("请先登录！", ShadowToast.getTextOfLatestToast());
		assertTrue(box(msg, R.id.cb2).isChecked());
		AboutAppIndexActivity about = click(setting, R.id.about, AboutAppIndexActivity.class);
		about.findViewById(R.id.feedback).performClick();
		// This message ends in an ASCII "!", unlike the full-width one above; the match is exact,
		// so the two can't be swapped.
		assertEquals("请先登录!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void feedbackIsKeptAndEmptyTextIsRefused() {
		Ui.login("test", "123456");
		AboutAppIndexActivity about = Robolectric.buildActivity(AboutAppIndexActivity.class).setup().get();
		FeedBackActivity feedback = click(about, R.id.feedback, FeedBackActivity.class);
		EditText content = (EditText) feedback.findViewById(R.id.edt_content);
		feedback.findViewById(R.id.tev_submit).performClick();
		// Asserted at once: empty text is refused on the screen, before any request.
		assertEquals("请填写反馈内容", ShadowToast.getTextOfLatestToast());
		content.setText("   ");
		feedback.findViewById(R.id.tev_submit).performClick();
		// Blank text gets past the screen, and its refusal arrives later, so it is awaited.
		Ui.waitFor("the refusal", () -> "反馈内容不能为空".equals(ShadowToast.getTextOfLatestToast()));
		content.setText("希望增加按车架号查询配件");
		// The counter shows the length of the text: the content has 12 characters.
		assertEquals("12", Ui.texts(feedback.findViewById(R.id.tev_quantity)).get(0));
		feedback.findViewById(R.id.tev_submit).performClick();
		Ui.waitFor("the feedback", () -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
		// A successful send finishes the feedback screen.
		assertTrue(feedback.isFinishing());
		// Reads the first kept entry, so it expects this feedback to be the only one.
		JsonObject kept = StubServer.list("feedback").get(0).getAsJsonObject();
		assertEquals("希望增加按车架号查询配件", StubServer.str(kept, "content"));
		assertEquals("m0001", StubServer.str(kept, "memberId"));
	}

	@Test
	public void theProtocolAndTheShareCallbackScreens() {
		RegsiterOneActivity register = Robolectric.buildActivity(RegsiterOneActivity.class).setup().get();
		RegisterProtocolActivity protocol = click(register, R.id.tev_register_protocol, RegisterProtocolActivity.class);
		assertTrue(Ui.texts(protocol.getWindow().getDecorView()).contains("注册协议"));
		protocol.findViewById(R.id.back).performClick();
		assertTrue(protocol.isFinishing());
		// The share callback screen finishes as soon as it is set up.
		assertTrue(Robolectric.buildActivity(WBShareActivity.class).setup().get().isFinishing());
	}
}
