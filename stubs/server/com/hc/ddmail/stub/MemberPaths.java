package com.hc.ddmail.stub;

import static com.hc.ddmail.stub.StubServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

/**
 * The stand-in's paths for the member: picture codes and SMS codes, register, the member's phone,
 * password, head picture and certification. Picture codes are kept in state "captchas"
 * ("deviceId/sign" -> code, used once by sendSms; "captchaVersions" holds the picture's v); sent SMS codes in state "smsCodes" (phone -> code,
 * used once by the path that acts on that phone).
 */
class MemberPaths {
	static final Random RANDOM = new Random();

	static void register() {
		on("servlet/captchaCode", MemberPaths::captcha);
		on("rest/common/mail/sendSms", MemberPaths::sendSms);
		on("rest/memCenterQueryApi/checkMemberExist", r -> {
			JsonObject o = ok();
			JsonArray a = new JsonArray();
			a.add(byNameOrPhone(r.param("name")) == null ? 0 : 1);
			o.add("isExists", a);
			return o;
		});
		on("rest/memCenterQueryApi/selectMemberOne", r -> {
			JsonObject m = byNameOrPhone(r.param("name"));
			String phone = m == null ? null : str(m, "mobilephone");
			return data(phone == null ? "" : phone);
		});
		on("rest/memCenterApi/userRegist", MemberPaths::register);
		on("rest/memCenterApi/changePasswordByPhone", r -> {
			JsonObject m = byNameOrPhone(r.param("userName"));
			if (m == null)
				return fail("用户不存在");
			if (!smsSent(str(m, "mobilephone")))
				return fail("请先获取手机验证码");
			return setPassword(m, r.param("newPassword"));
		});
		member("rest/memCenterApi/changePasswordByOldPassword", r -> {
			if (!String.valueOf(r.param("password")).equals(str(r.member, "password")))
				return fail("原密码错误");
			return setPassword(r.member, r.param("newPassword"));
		});
		member("rest/memCenterApi/userBindPhone", r -> setPhone(r.member, r.param("phone"), "手机号绑定成功"));
		member("rest/memCenterApi/changePhone", r -> setPhone(r.member, r.param("newPhone"), "手机号修改成功"));
		member("rest/memCenterApi/updateUserHeadImage", r -> {
			Map<String, byte[]> files = new HashMap<String, byte[]>();
			multipart(r, files);
			byte[] b = files.get("file");
			if (b == null || b.length == 0)
				return fail("请选择头像图片");
			String name = "upload/member/head_" + str(r.member, "id") + "_" + System.currentTimeMillis() + ".jpg";
			PICTURES.put(name, b);
			r.member.addProperty("headPicture", name);
			JsonObject o = result(1, "头像修改成功");
			o.addProperty("result", name);
			return o;
		});
		member("rest/memCenterApi/userCertificate", r -> {
			Map<String, byte[]> files = new HashMap<String, byte[]>();
			multipart(r, files);
			byte[] b = files.get("file");
			String company = r.form.get("companyName"), contact = r.form.get("companyContact");
			if (b == null || b.length == 0)
				return fail("请上传营业执照照片");
			if (company == null || company.trim().isEmpty() || contact == null || contact.trim().isEmpty())
				return fail("请填写公司名称和联系人");
			String name = "upload/member/licence_" + str(r.member, "id") + "_" + System.currentTimeMillis() + ".jpg";
			PICTURES.put(name, b);
			r.member.addProperty("picture", name);
			r.member.addProperty("companyName", company);
			r.member.addProperty("realName", contact);
			// the stand-in reviews at once: complete papers pass
			r.member.addProperty("isPass", "1");
			return result(1, "认证资料已提交，审核通过");
		});
	}

	/** a PNG of four random digits, kept for the deviceId and sign */
	static Object captcha(Request r) throws Exception {
		// the same picture (its v) asked again, as the image loader does, keeps its code
		String key = r.param("deviceId") + "/" + r.param("sign"), v = key + "/v=" + r.param("v");
		JsonObject captchas = codes("captchas"), versions = codes("captchaVersions");
		String code = v.equals(str(versions, key)) && captchas.has(key) ? str(captchas, key)
				: String.format("%04d", RANDOM.nextInt(10000));
		captchas.addProperty(key, code);
		versions.addProperty(key, v);
		BufferedImage img = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(new Color(235, 240, 245));
		g.fillRect(0, 0, 100, 40);
		g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 26));
		for (int i = 0; i < 4; i++) {
			g.setColor(Color.getHSBColor(RANDOM.nextFloat(), 0.8f, 0.6f));
			g.drawString(code.substring(i, i + 1), 10 + i * 22, 28 + RANDOM.nextInt(8) - 4);
		}
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return new Raw(200, "image/png", out.toByteArray());
	}

	/** checks (and uses up) the picture code, then "sends" an SMS code: the app reads it in data[0] */
	static Object sendSms(Request r) {
		String phone = r.param("target"), key = r.param("deviceId") + "/" + r.param("key");
		JsonObject captchas = codes("captchas");
		String expected = str(captchas, key);
		captchas.remove(key);
		if (expected == null || !expected.equalsIgnoreCase(String.valueOf(r.param("imgcode")).trim()))
			return fail("图形验证码错误");
		if (phone == null || !phone.matches("1\\d{10}"))
			return fail("手机号不合法");
		String code = String.format("%04d", RANDOM.nextInt(10000));
		codes("smsCodes").addProperty(phone, code);
		JsonObject o = data("发送的验证码是：" + code);
		o.addProperty("message", "验证码已发送");
		return o;
	}

	static Object register(Request r) {
		String name = r.param("username"), phone = r.param("phone"), password = r.param("password");
		if (name == null || !name.matches("\\w{4,20}"))
			return fail("用户名由4-20位字符组成");
		if (password == null || password.length() < 6 || password.length() > 20)
			return fail("密码长度在6-20位字符之间");
		if (byNameOrPhone(name) != null)
			return fail("该用户名已经被使用!");
		if (phone == null || byNameOrPhone(phone) != null)
			return fail("手机号已经被使用!");
		String code = str(codes("smsCodes"), phone);
		if (code == null || !code.equals(r.param("phoneCode")))
			return fail("手机验证码错误");
		codes("smsCodes").remove(phone);
		JsonObject m = new JsonObject();
		m.addProperty("id", String.format("m%04d", list("members").size() + 1));
		m.addProperty("name", name);
		m.addProperty("password", password);
		m.addProperty("mobilephone", phone);
		m.addProperty("companyName", r.param("companyName"));
		m.addProperty("realName", r.param("companyContact"));
		m.addProperty("isPass", "3");
		m.addProperty("delflag", "0");
		m.addProperty("notification", "1");
		m.addProperty("orderNotification", "1");
		list("members").add(m);
		return result(1, "注册成功");
	}

	static JsonObject setPassword(JsonObject m, String password) {
		if (password == null || password.length() < 6 || password.length() > 20)
			return fail("密码长度在6-20位字符之间");
		m.addProperty("password", password);
		return result(1, "密码修改成功");
	}

	/** the phone must have had an SMS code sent, and not be another member's */
	static JsonObject setPhone(JsonObject m, String phone, String message) {
		if (phone == null || !phone.matches("1\\d{10}"))
			return fail("手机号不合法");
		JsonObject other = byNameOrPhone(phone);
		if (other != null && other != m)
			return fail("该手机号已被其他会员绑定");
		if (!smsSent(phone))
			return fail("手机验证码错误");
		m.addProperty("mobilephone", phone);
		return result(1, message);
	}

	/** uses up the SMS code sent to the phone; false when none was sent */
	static boolean smsSent(String phone) {
		return phone != null && codes("smsCodes").remove(phone) != null;
	}

	static JsonObject byNameOrPhone(String s) {
		JsonObject m = find("members", "name", s);
		return m != null ? m : find("members", "mobilephone", s);
	}

	static JsonObject codes(String key) {
		JsonElement e = state.get(key);
		if (e == null || !e.isJsonObject())
			state.add(key, e = new JsonObject());
		return e.getAsJsonObject();
	}

	static JsonObject result(int result, String message) {
		JsonObject o = ok();
		o.addProperty("result", result);
		o.addProperty("message", message);
		return o;
	}

	/** a multipart/form-data body: text fields into r.form, files into files */
	static void multipart(Request r, Map<String, byte[]> files) {
		String ct = String.valueOf(r.contentType);
		int i = ct.indexOf("boundary=");
		if (i < 0)
			return;
		String body = new String(r.body, StandardCharsets.ISO_8859_1);
		for (String part : body.split("--" + ct.substring(i + 9).trim())) {
			int end = part.indexOf("\r\n\r\n");
			if (end < 0)
				continue;
			String head = part.substring(0, end), content = part.substring(end + 4);
			if (content.endsWith("\r\n"))
				content = content.substring(0, content.length() - 2);
			java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
			if (!name.find())
				continue;
			byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
			if (head.contains("filename="))
				files.put(name.group(1), bytes);
			else
				r.form.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
		}
	}
}
