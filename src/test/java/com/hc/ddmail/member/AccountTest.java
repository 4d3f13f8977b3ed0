/*
 * Runs the account flows screen by screen: register in three steps and then certify, refused
 * registrations, login and logout with the push alias, automatic login on start, password recovery
 * in three steps, and a locked account. Each screen is built from the intent its predecessor
 * started, taken through Codes.next. Picture and SMS codes are fetched through Codes. The results
 * are checked in the static GlobalParams fields, the "user" preferences and the latest toast.
 * Several screens ignore a second click within a second, hence the sleeps before those clicks.
 */
package com.hc.ddmail.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.hc.ddmail.CertificationActivity;
import com.hc.ddmail.GetPasswordActivity;
import com.hc.ddmail.GetPasswordActivity2;
import com.hc.ddmail.GetPasswordActivity3;
import com.hc.ddmail.LoginActivity;
import com.hc.ddmail.SettingActivity;
import com.hc.ddmail.UserLockActivity;
import com.hc.ddmail.utils.AppSharedPreferences;
import com.hc.ddmail.MainActivity;
import com.hc.ddmail.R;
import com.hc.ddmail.cart.CartTest;
import com.hc.ddmail.RegisterThreeActivity;
import com.hc.ddmail.RegisterTwoActivity;
import com.hc.ddmail.RegsiterOneActivity;
import com.hc.ddmail.Ui;
import com.hc.ddmail.model.SerializableMap;
import com.hc.ddmail.utils.GlobalParams;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Register, log in, log out, forgot password and the locked account, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	@Rule
	public final Ui.Settle settle = new Ui.Settle();

	@Before
	public void server() {
		Codes.reset();
	}

	private static void type(android.app.Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static void toast(String expected) {
		Ui.waitFor("the toast " + expected, () -> expected.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void registerFromTheMeTabThenCertify() throws Exception {
		// With bottom_type "my", leaving the flow later returns to tab 3, as the end of this test
		// asserts.
		GlobalParams.bottom_type = "my";
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.regist).performClick();
		RegsiterOneActivity one = Codes.next(login, RegsiterOneActivity.class);
		type(one, R.id.phone, "13712345678");
		// Each send is preceded by a picture code for the REG_APP_CODE key; the refused test shows
		// that a changed one fails.
		type(one, R.id.et_graphical_code, Codes.picture(one, "REG_APP_CODE"));
		one.findViewById(R.id.send).performClick();
		type(one, R.id.code, Codes.sms("13712345678"));
		// "秒" (seconds) appearing on the send button marks the count-down, so the code has been
		// sent before next is pressed.
		Ui.waitFor("the send button's count-down", () -> ((android.widget.TextView) one.findViewById(R.id.send)).getText().toString().contains("秒"));
		one.findViewById(R.id.next).performClick();

		RegisterTwoActivity two = Codes.next(one, RegisterTwoActivity.class);
		type(two, R.id.password, "secret9");
		two.findViewById(R.id.next).performClick();

		RegisterThreeActivity three = Codes.next(two, RegisterThreeActivity.class);
		type(three, R.id.username, "newshop");
		type(three, R.id.companyName, "鑫达汽配商行");
		type(three, R.id.companyContact, "李强");
		Thread.sleep(1000); // the screen ignores a click within a second of the last
		three.findViewById(R.id.finish).performClick();

		Ui.waitFor("the certification question", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		// Finishing registration logs the new member in and fills GlobalParams.member from the
		// typed values.
		assertTrue(GlobalParams.isLogin);
		assertEquals("newshop", GlobalParams.member.getName());
		assertEquals("13712345678", GlobalParams.member.getMobilephone());
		assertEquals("鑫达汽配商行", GlobalParams.member.getCompanyName());
		// A new member is not certified, which is why the question about certification is shown.
		assertFalse(GlobalParams.isCertification);
		assertTrue(Ui.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("是否跳转企业认证"));
		ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
		// Confirming finishes all three register screens and starts certification.
		assertTrue(one.isFinishing() && two.isFinishing() && three.isFinishing());
		CertificationActivity cert = Codes.next(three, CertificationActivity.class);
		// The submit button's text marks the member's state as loaded; the company name is carried
		// over from registration.
		Ui.waitFor("the member's state", () -> "确认提交".equals(((android.widget.TextView) cert.findViewById(R.id.tev_certification_submit)).getText().toString()));
		assertEquals("鑫达汽配商行", ((EditText) cert.findViewById(R.id.edt_certification_companyName)).getText().toString());
		// back from the certification goes to the tab the user came from
		cert.onBackPressed();
		Codes.next(cert, MainActivity.class);
		assertEquals(3, GlobalParams.bottom_tag);
	}

	@Test
	public void registerRefusesTakenPhoneWrongCodesAndTakenName() throws Exception {
		RegsiterOneActivity one = Robolectric.buildActivity(RegsiterOneActivity.class).setup().get();
		// This is the phone of the seed member "test", so it is refused as taken.
		type(one, R.id.phone, "13800000000");
		type(one, R.id.et_graphical_code, Codes.picture(one, "REG_APP_CODE"));
		one.findViewById(R.id.send).performClick();
		toast("手机号已经被使用!");

		type(one, R.id.phone, "13712345678");
		// Prefixing "x" makes the picture code wrong while the phone is valid.
		type(one, R.id.et_graphical_code, "x" + Codes.picture(one, "REG_APP_CODE"));
		one.findViewById(R.id.send).performClick();
		toast("图形验证码错误");

		type(one, R.id.et_graphical_code, Codes.picture(one, "REG_APP_CODE"));
		one.findViewById(R.id.send).performClick();
		String sms = Codes.sms("13712345678");
		// Picks a code that surely differs from the sent one: "1111" if the sent code is "0000",
		// otherwise "0000".
		type(one, R.id.code, sms.equals("0000") ? "1111" : "0000");
		Ui.waitFor("the sent code", () -> ((android.widget.TextView) one.findViewById(R.id.send)).getText().toString().contains("秒"));
		one.findViewById(R.id.next).performClick();
		assertEquals("输入的验证码不正确!", ShadowToast.getTextOfLatestToast());

		// Builds the third step directly, with an empty userMap, to test its own checks without
		// the first two steps.
		SerializableMap map = new SerializableMap();
		map.setMap(new java.util.HashMap<String, Object>());
		RegisterThreeActivity three = Robolectric.buildActivity(RegisterThreeActivity.class,
				new android.content.Intent().putExtra("userMap", map)).setup().get();
		type(three, R.id.username, "test");
		type(three, R.id.companyName, "Xinda Auto Parts");
		type(three, R.id.companyContact, "李强");
		Thread.sleep(1000); // the screen ignores a click within a second of the last
		three.findViewById(R.id.finish).performClick();
		// A company name in Latin letters fails the rule of 4 to 50 Chinese characters, checked on
		// the screen.
		assertEquals("公司全称由4-50个汉字组成！", ShadowToast.getTextOfLatestToast());
		type(three, R.id.companyName, "鑫达汽配商行");
		Thread.sleep(1000);
		three.findViewById(R.id.finish).performClick();
		// A valid company name lets the request through, and the server refuses "test" as taken.
		toast("该用户名已经被使用!");
	}

	@Test
	public void logInOutAndAgainOnStart() {
		GlobalParams.bottom_type = "my";
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.username, "test");
		type(login, R.id.password, "wrong1");
		login.findViewById(R.id.login).performClick();
		toast("用户名或密码错误");
		assertFalse(GlobalParams.isLogin);

		type(login, R.id.password, "123456");
		login.findViewById(R.id.login).performClick();
		Ui.waitFor("the login", () -> GlobalParams.isLogin);
		// After login the push alias is the member id.
		assertEquals("m0001", JPushInterface.getAlias());
		assertTrue(GlobalParams.isCertification);
		// Because of bottom_type "my", login returns to MainActivity on tab 3 and finishes itself.
		Codes.next(login, MainActivity.class);
		assertEquals(3, GlobalParams.bottom_tag);
		assertTrue(login.isFinishing());

		login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The title's right button opens the settings, where logout is.
		login.findViewById(R.id.title_right).performClick();
		SettingActivity setting = Codes.next(login, SettingActivity.class);
		setting.findViewById(R.id.loginOut).performClick();
		AppSharedPreferences asp = new AppSharedPreferences(setting, "user");
		assertFalse(GlobalParams.isLogin);
		assertEquals(null, GlobalParams.member);
		assertEquals("", asp.getUsername());
		// Logout replaces the alias with a fixed value and clears the member and the stored name.
		assertEquals("aaa", JPushInterface.getAlias());
		Codes.next(setting, MainActivity.class);

		// the saved name and password log in again when the app starts
		asp.setUsername("test");
		asp.setPassword("123456");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// MainActivity logs in on its own from the name and password saved just above.
		Ui.waitFor("the login on start", () -> GlobalParams.isLogin && GlobalParams.member != null);
		assertEquals("test", GlobalParams.member.getName());
		Ui.waitFor("the home page", () -> !CartTest.all(main.getWindow().getDecorView(), R.id.pjGv).isEmpty());
		assertEquals(1, CartTest.all(main.getWindow().getDecorView(), R.id.pjGv).size());
	}

	@Test
	public void forgotPasswordSetsANewOne() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.tev_getPassword).performClick();
		GetPasswordActivity one = Codes.next(login, GetPasswordActivity.class);
		// "nobody" is not a member, so recovery fails before any code is sent.
		type(one, R.id.edt_phoneNumber, "nobody");
		type(one, R.id.et_graphical_code, Codes.picture(one, "RETRIEVE_PASSWORD_APP_CODE"));
		Thread.sleep(1000); // the screen ignores a click within a second of the last
		one.findViewById(R.id.tev_getPassword).performClick();
		toast("获取用户相关信息失败!");

		type(one, R.id.edt_phoneNumber, "test");
		type(one, R.id.et_graphical_code, Codes.picture(one, "RETRIEVE_PASSWORD_APP_CODE"));
		Thread.sleep(1000); // the screen ignores a click within a second of the last
		one.findViewById(R.id.tev_getPassword).performClick();
		Ui.waitFor("the next page", () -> org.robolectric.Shadows.shadowOf(one).peekNextStartedActivity() != null);
		GetPasswordActivity2 two = Codes.next(one, GetPasswordActivity2.class);
		// The next page shows the member's phone masked, keeping the first 3 and last 4 digits of
		// 13800000000.
		assertTrue(Ui.texts(two.getWindow().getDecorView()).contains("138****0000"));
		String sms = Codes.sms("13800000000");
		// Same trick as in registration: a code that surely differs from the sent one.
		type(two, R.id.edt_code, sms.equals("0000") ? "1111" : "0000");
		two.findViewById(R.id.tev_getPassword).performClick();
		assertEquals("请输入正确的手机验证码!", ShadowToast.getTextOfLatestToast());
		type(two, R.id.edt_code, sms);
		two.findViewById(R.id.tev_getPassword).performClick();

		GetPasswordActivity3 three = Codes.next(two, GetPasswordActivity3.class);
		// 3 characters is under the minimum of 6.
		type(three, R.id.edt_newpassWord, "abc");
		three.findViewById(R.id.tev_getPassword).performClick();
		assertEquals("密码长度在6-20位字符之间", ShadowToast.getTextOfLatestToast());
		type(three, R.id.edt_newpassWord, "newpass1");
		three.findViewById(R.id.tev_getPassword).performClick();
		toast("密码修改成功");
		// Success finishes all three recovery screens.
		assertTrue(one.isFinishing() && two.isFinishing() && three.isFinishing());

		login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.username, "test");
		type(login, R.id.password, "123456");
		login.findViewById(R.id.login).performClick();
		// The old password no longer works, and the new one logs in.
		toast("用户名或密码错误");
		Ui.login("test", "newpass1");
	}

	@Test
	public void lockedAccountIsRefusedAndLoggedOut() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.username, "locked");
		type(login, R.id.password, "123456");
		login.findViewById(R.id.login).performClick();
		toast("您的账号已禁用!");
		assertFalse(GlobalParams.isLogin);

		Ui.login("test", "123456");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The shadowed ActivityManager is made to list MainActivity as the base of the running
		// task, so a check of running tasks finds the app in front.
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.baseActivity = main.getComponentName();
		org.robolectric.Shadows.shadowOf((ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE))
				.setTasks(java.util.Collections.singletonList(task));
		// the push service tells of the lock
		main.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).setPackage(main.getPackageName())
				.putExtra(JPushInterface.EXTRA_ALERT, "您的账号已被禁用"));
		// The lock notice starts UserLockActivity from the main screen, so its start is awaited.
		Ui.waitFor("the lock notice", () -> org.robolectric.Shadows.shadowOf(main).peekNextStartedActivity() != null);
		UserLockActivity lock = Codes.next(main, UserLockActivity.class);
		assertTrue(Ui.texts(lock.getWindow().getDecorView()).contains("您的账号已禁用!"));
		// Confirming clears the login, the member and the stored password, stops push and returns
		// to MainActivity.
		lock.findViewById(R.id.sure).performClick();
		assertFalse(GlobalParams.isLogin);
		assertEquals(null, GlobalParams.member);
		assertEquals("", new AppSharedPreferences(lock, "user").getPassword());
		assertTrue(JPushInterface.isPushStopped(lock));
		Codes.next(lock, MainActivity.class);
	}
}
