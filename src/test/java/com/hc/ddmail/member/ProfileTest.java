/*
 * Drives the member's own profile screens under Robolectric against the StubServer that
 * Codes.reset seeds before each test, usually starting from the personal information screen
 * reached through the main page's me tab. Each test types into fields, taps buttons and feeds in
 * the picture and SMS codes that Codes reads from the server's state. It then checks the resulting
 * toasts, the member record in the server state and GlobalParams.member. Camera and crop requests
 * are answered by answer(), which writes a JPEG wherever the request asked for one. MediaScanner
 * stands in for the media store, so file outputs resolve to plain file Uris.
 */
package com.hc.ddmail.member;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.hc.ddmail.CertificationActivity;
import com.hc.ddmail.ChangePasswordByPasswordActivity;
import com.hc.ddmail.ChangePasswordByPhoneActivity;
import com.hc.ddmail.ChangePhone1Activity;
import com.hc.ddmail.ChangePhone2Activity;
import com.hc.ddmail.ChangeUsernameActivity;
import com.hc.ddmail.LoginActivity;
import com.hc.ddmail.MainActivity;
import com.hc.ddmail.PersonalInfoActivity;
import com.hc.ddmail.R;
import com.hc.ddmail.SafeBindActivity;
import com.hc.ddmail.Ui;
import com.hc.ddmail.stub.StubServer;
import com.hc.ddmail.utils.GlobalParams;

import java.io.File;
import java.util.List;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The member's own details: head picture, user name, phone, password and certification. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

	@Rule
	public final Ui.Settle settle = new Ui.Settle();

	@Before
	public void server() {
		Codes.reset();
		// Registered under MediaStore.AUTHORITY after the reset, so every call the app makes to
		// the media provider reaches MediaScanner.call, which returns Uri.fromFile of the path it
		// was given.
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
	}

	/**
	 * Sets the text directly, with no focus change or key events, so only the field's content
	 * changes.
	 */
	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static void toast(String expected) {
		// Polls rather than asserting once, for answers that arrive after a server round trip. The
		// direct assertEquals calls elsewhere follow checks that toast before the click returns.
		Ui.waitFor("the toast " + expected, () -> expected.equals(ShadowToast.getTextOfLatestToast()));
	}

	private static String member(String field) {
		// Locks StubServer.class as Codes.find does, so the read does not overlap the server
		// changing its state. It needs GlobalParams.member set, which means a login must have
		// happened first.
		synchronized (StubServer.class) {
			return StubServer.str(StubServer.find("members", "name", GlobalParams.member.getName()), field);
		}
	}

	/** the me tab of the main page, logged in, and the personal information screen from it */
	private static PersonalInfoActivity personalInfo() {
		// Set before MainActivity is built, so the main page opens on the me tab instead of home.
		GlobalParams.bottom_type = "my";
		Ui.login("test", "123456");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The tab's user row appears only after the screen settles, so the test waits until it is
		// shown before clicking it.
		Ui.waitFor("the me tab", () -> main.findViewById(R.id.lil_user) != null && main.findViewById(R.id.lil_user).isShown());
		main.findViewById(R.id.lil_user).performClick();
		return Codes.next(main, PersonalInfoActivity.class);
	}

	/** taps a button of the pop-up window shown last */
	private static void popup(int id) {
		// The pop-up is looked up through the application's shadow, since it is not part of any
		// activity's view tree.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
	}

	/** the camera (or crop) started for a result answers OK, having written a picture where it was asked to */
	private static void answer(Activity a, boolean writePicture) throws Exception {
		// Consumes the pending for-result intent, so a second call answers the next request, such
		// as the crop that follows the camera.
		ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
		if (writePicture) {
			// The path comes from the intent's MediaStore.EXTRA_OUTPUT Uri, which MediaScanner
			// built from a file path.
			File f = new File(((Uri) r.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
			f.getParentFile().mkdirs();
			try (FileOutputStream out = new FileOutputStream(f)) {
				// Writes a 40 by 40 ARGB bitmap as a JPEG at quality 90, which is enough to give
				// the upload real bytes.
				Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
			}
		}
		// The result carries no data Intent, so the app has to find the picture at the output path
		// it chose itself.
		shadowOf(a).receiveResult(r.intent, Activity.RESULT_OK, null);
	}

	@Test
	public void headPictureFromTheCameraIsUploadedAndServed() throws Exception {
		PersonalInfoActivity info = personalInfo();
		List<String> texts = Ui.texts(info.getWindow().getDecorView());
		// The phone is shown masked: 13800000000 appears as 138****0000.
		assertTrue(texts.toString(), texts.contains("test") && texts.contains("测试汽配商行") && texts.contains("138****0000"));

		info.findViewById(R.id.headLayout).performClick();
		popup(R.id.btn_take_photo);
		// Only peeks, so that answer() can still consume the same request. The output path is kept
		// to compare the bytes after the upload.
		ShadowActivity.IntentForResult camera = shadowOf(info).peekNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		File shot = new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		answer(info, true);
		assertEquals("com.android.camera.action.CROP", shadowOf(info).peekNextStartedActivityForResult().intent.getAction());
		// The crop is answered without writing anything, so the file the test compares is the one
		// written for the camera.
		answer(info, false);
		toast("头像修改成功");

		String name = member("headPicture");
		// The server names the stored picture after the member, and the app copies that name into
		// its in-memory member.
		assertTrue(name, name.startsWith("upload/member/head_m0001_"));
		assertEquals(name, GlobalParams.member.getHeadPicture());
		// The picture is fetched back from the image host under the stored name plus "-ccc", and
		// it must match the shot byte for byte.
		try (InputStream in = new URL("http://images.example/" + name + "-ccc").openStream()) {
			assertArrayEquals(Files.readAllBytes(shot.toPath()), in.readAllBytes());
		}
	}

	@Test
	public void changeUsernameChecksTheName() {
		// Built directly, without a login, because only the local name check is exercised here.
		ChangeUsernameActivity a = Robolectric.buildActivity(ChangeUsernameActivity.class).setup().get();
		a.findViewById(R.id.finish).performClick();
		assertEquals("请填写新用户名！", ShadowToast.getTextOfLatestToast());
		// "ab-c" has four characters, but the hyphen breaks the letters-and-digits rule.
		// "newname1" has eight letters and digits and passes, so the screen finishes.
		type(a, R.id.edt_newUserName, "ab-c");
		a.findViewById(R.id.finish).performClick();
		assertEquals("用户名4-20位字符之间，支持字母、数字组合！", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		type(a, R.id.edt_newUserName, "newname1");
		a.findViewById(R.id.finish).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void changePhoneWithCodesToTheOldAndTheNew() {
		PersonalInfoActivity info = personalInfo();
		info.findViewById(R.id.changePhoneLayout).performClick();
		ChangePhone1Activity one = Codes.next(info, ChangePhone1Activity.class);
		// This screen masks with three stars, 138***0000, unlike the personal information screen's
		// four.
		assertTrue(Ui.texts(one.getWindow().getDecorView()).contains("138***0000"));
		type(one, R.id.et_graphical_code, Codes.picture(one, "MODIFY_PHONE_APP_CODE"));
		one.findViewById(R.id.send).performClick();
		String sms = Codes.sms("13800000000");
		// The send button turning into a countdown shows the server accepted the send before the
		// code is used.
		Ui.waitFor("the sent code", () -> ((TextView) one.findViewById(R.id.send)).getText().toString().contains("秒"));
		// Always types a code that differs from the real one: if the SMS code is 0000 it types
		// 1111, otherwise 0000.
		type(one, R.id.code, sms.equals("0000") ? "1111" : "0000");
		one.findViewById(R.id.next).performClick();
		assertEquals("您输入的验证码有误!", ShadowToast.getTextOfLatestToast());
		type(one, R.id.code, sms);
		one.findViewById(R.id.next).performClick();

		ChangePhone2Activity two = Codes.next(one, ChangePhone2Activity.class);
		type(two, R.id.phone, "17712345678"); // a 17x number passes the next step's check as it passes the send's
		type(two, R.id.code, "1234");
		type(two, R.id.et_graphical_code, "abcd");
		two.findViewById(R.id.next).performClick();
		toast("手机号码与验证码不匹配!");
		type(two, R.id.phone, "13900000003");
		// A fresh picture code is read before each send, and Codes.picture waits until the image
		// has finished loading.
		type(two, R.id.et_graphical_code, Codes.picture(two, "MODIFY_NEW_PHONE_APP_CODE"));
		two.findViewById(R.id.send).performClick();
		// 13900000003 already belongs to a seeded member, so the send is refused.
		toast("手机号已经被使用!");
		type(two, R.id.phone, "13612345678");
		type(two, R.id.et_graphical_code, Codes.picture(two, "MODIFY_NEW_PHONE_APP_CODE"));
		two.findViewById(R.id.send).performClick();
		type(two, R.id.code, Codes.sms("13612345678"));
		Ui.waitFor("the sent code", () -> ((TextView) two.findViewById(R.id.send)).getText().toString().contains("秒"));
		two.findViewById(R.id.next).performClick();
		toast("手机号修改成功");
		// Both the server record and the in-memory member must carry the new number.
		assertEquals("13612345678", member("mobilephone"));
		assertEquals("13612345678", GlobalParams.member.getMobilephone());
		// A newly built screen reads the updated member and masks 13612345678 as 136****5678.
		info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
		assertTrue(Ui.texts(info.getWindow().getDecorView()).contains("136****5678"));
	}

	@Test
	public void changePasswordByTheOldOneOrByPhone() {
		PersonalInfoActivity info = personalInfo();
		info.findViewById(R.id.passwordLayout).performClick();
		popup(R.id.way1);
		ChangePasswordByPasswordActivity byOld = Codes.next(info, ChangePasswordByPasswordActivity.class);
		// 654321 is not the seeded password, so the change is refused. The retry with 123456
		// succeeds.
		type(byOld, R.id.oldPs, "654321");
		type(byOld, R.id.newPs, "second2");
		byOld.findViewById(R.id.finish).performClick();
		toast("原密码错误");
		type(byOld, R.id.oldPs, "123456");
		byOld.findViewById(R.id.finish).performClick();
		toast("密码修改成功");
		// The server state keeps the password as typed, so it can be compared directly.
		assertEquals("second2", member("password"));

		// Back on the same personal information screen, the second choice of the pop-up leads to
		// the phone-based change.
		info.findViewById(R.id.passwordLayout).performClick();
		popup(R.id.way2);
		ChangePasswordByPhoneActivity byPhone = Codes.next(info, ChangePasswordByPhoneActivity.class);
		type(byPhone, R.id.et_graphical_code, Codes.picture(byPhone, "MODIFY_PASSWORD_APP_CODE"));
		byPhone.findViewById(R.id.sendBtn).performClick();
		String sms = Codes.sms("13800000000");
		Ui.waitFor("the sent code", () -> ((TextView) byPhone.findViewById(R.id.sendBtn)).getText().toString().contains("秒"));
		type(byPhone, R.id.password, "third33");
		// Uses the same guaranteed-wrong code rule as the phone change, and the wrong code is
		// reported at once, hence the direct assert.
		type(byPhone, R.id.code, sms.equals("0000") ? "1111" : "0000");
		byPhone.findViewById(R.id.finish).performClick();
		assertEquals("验证码错误！", ShadowToast.getTextOfLatestToast());
		type(byPhone, R.id.code, sms);
		byPhone.findViewById(R.id.finish).performClick();
		toast("密码修改成功");

		// After the second change, the first new password must fail and only the latest, third33,
		// must log in.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.username, "test");
		type(login, R.id.password, "second2");
		login.findViewById(R.id.login).performClick();
		toast("用户名或密码错误");
		GlobalParams.isLogin = false;
		Ui.login("test", "third33");
	}

	@Test
	public void bindAPhoneThenCertify() throws Exception {
		// The seeded member "nophone" has no bound phone, so the login leaves isSafebinding false
		// and starts SafeBindActivity.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.username, "nophone");
		type(login, R.id.password, "123456");
		login.findViewById(R.id.login).performClick();
		Ui.waitFor("the login", () -> GlobalParams.isLogin);
		assertFalse(GlobalParams.isSafebinding);
		SafeBindActivity bind = Codes.next(login, SafeBindActivity.class);
		type(bind, R.id.phone, "13800000000");
		type(bind, R.id.et_graphical_code, Codes.picture(bind, "SAFE_APP_CODE"));
		bind.findViewById(R.id.send).performClick();
		// 13800000000 is the test member's phone, so binding it is refused.
		toast("手机号已经被使用!");
		type(bind, R.id.phone, "13512345678");
		type(bind, R.id.et_graphical_code, Codes.picture(bind, "SAFE_APP_CODE"));
		bind.findViewById(R.id.send).performClick();
		type(bind, R.id.code, Codes.sms("13512345678"));
		Ui.waitFor("the sent code", () -> ((TextView) bind.findViewById(R.id.send)).getText().toString().contains("秒"));
		bind.findViewById(R.id.next).performClick();
		toast("手机号绑定成功");
		assertEquals("13512345678", member("mobilephone"));
		assertTrue(GlobalParams.isSafebinding);

		CertificationActivity cert = Codes.next(bind, CertificationActivity.class);
		// The submit label is filled in only once the member's state has loaded, so the test waits
		// for it before tapping.
		Ui.waitFor("the member's state", () -> "确认提交".equals(((TextView) cert.findViewById(R.id.tev_certification_submit)).getText().toString()));
		cert.findViewById(R.id.tev_certification_submit).performClick();
		assertEquals("请选择营业执照照片!", ShadowToast.getTextOfLatestToast());
		// the licence photo first, with no field focused
		assertEquals(null, cert.getCurrentFocus());
		cert.findViewById(R.id.layout_certification).performClick();
		popup(R.id.btn_take_photo);
		// Only the camera request is answered here, with a written picture; no crop follows on
		// this screen.
		answer(cert, true);
		type(cert, R.id.edt_certification_companyName, "Jieda Parts");
		type(cert, R.id.edt_certification_linkman, "周杰伦");
		cert.findViewById(R.id.tev_certification_submit).performClick();
		// Latin letters fail the rule of 4 to 50 Chinese characters. The one-character contact on
		// the next try fails the 2 to 15 rule.
		assertEquals("公司全称由4-50个汉字组成！", ShadowToast.getTextOfLatestToast());
		type(cert, R.id.edt_certification_companyName, "捷达汽车配件商店");
		type(cert, R.id.edt_certification_linkman, "周");
		cert.findViewById(R.id.tev_certification_submit).performClick();
		assertEquals("联系人由2-15个汉字组成！", ShadowToast.getTextOfLatestToast());
		type(cert, R.id.edt_certification_linkman, "周杰伦");
		cert.findViewById(R.id.tev_certification_submit).performClick();
		toast("认证资料已提交，审核通过");
		// The server marks the member as passed at once; the app learns of it only through the
		// push broadcast below.
		assertEquals("1", member("isPass"));
		assertEquals("捷达汽车配件商店", member("companyName"));
		assertEquals("周杰伦", member("realName"));

		// the push service tells the app that the certification passed
		cert.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).setPackage(cert.getPackageName())
				.putExtra(JPushInterface.EXTRA_TITLE, "certification").putExtra(JPushInterface.EXTRA_MESSAGE, "true"));
		Ui.waitFor("the certification", () -> GlobalParams.isCertification);
		CertificationActivity again = Robolectric.buildActivity(CertificationActivity.class).setup().get();
		// Once certified, the screen hides submit and disables its fields, showing the stored
		// company name read-only.
		Ui.waitFor("the passed state", () -> again.findViewById(R.id.tev_certification_submit).getVisibility() == View.GONE);
		assertFalse(again.findViewById(R.id.edt_certification_companyName).isEnabled());
		assertEquals("捷达汽车配件商店", ((EditText) again.findViewById(R.id.edt_certification_companyName)).getText().toString());
		// the locked screen's photo offers the preview alone
		again.findViewById(R.id.layout_certification).performClick();
		View offered = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		assertEquals(View.VISIBLE, offered.findViewById(R.id.btn_preview_photo).getVisibility());
		assertEquals(View.GONE, offered.findViewById(R.id.btn_take_photo).getVisibility());
	}
}
