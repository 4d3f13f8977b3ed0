package com.hc.ddmail.stub;

import static com.hc.ddmail.stub.StubServer.*;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The stand-in's paths for the member's settings (the push switches "notification" and
 * "orderNotification" on the member) and feedback ("feedback" records {id, memberId, content, createDate}).
 */
class SettingPaths {
	static void register() {
		member("rest/AppApi/updateSetting", r -> {
			int changed = 0;
			for (String key : new String[] { "notification", "orderNotification" }) {
				String v = r.param(key);
				if (v == null)
					continue;
				if (!v.equals("0") && !v.equals("1"))
					return fail("设置值不正确: " + key);
				r.member.addProperty(key, v);
				changed++;
			}
			return changed == 0 ? fail("没有要修改的设置") : ok();
		});
		member("rest/msg/feedback", r -> {
			String content = r.param("content");
			if (content == null || content.trim().isEmpty())
				return fail("反馈内容不能为空");
			if (content.length() > 500)
				return fail("反馈内容最多500个字符");
			JsonObject f = new JsonObject();
			f.addProperty("id", "f" + (list("feedback").size() + 1));
			f.addProperty("memberId", str(r.member, "id"));
			f.addProperty("content", content);
			f.addProperty("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			list("feedback").add(f);
			JsonObject o = ok();
			o.addProperty("message", "提交成功");
			return o;
		});
	}
}
