package com.hc.ddmail.stub;

import static com.hc.ddmail.stub.StubServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The stand-in's paths for the messages: "messages" records {id, memberId, type (ACCOUNT, INFO, ORDER,
 * POINT), title, content, sendtime, status (0 unread, 1 read)}.
 */
class MessagePaths {
	static final String[] TYPES = { "ACCOUNT", "INFO", "ORDER", "POINT" };

	static void register() {
		// the kinds the member has messages of, each with its newest time and its unread count
		member("rest/msgQuery/getMsg", r -> {
			JsonArray data = new JsonArray();
			for (String type : TYPES) {
				List<JsonObject> mine = mine(r.member, type);
				if (mine.isEmpty())
					continue;
				int unread = 0;
				for (JsonObject m : mine)
					unread += "0".equals(str(m, "status")) ? 1 : 0;
				JsonObject kind = new JsonObject(), o = new JsonObject();
				kind.addProperty("time", str(mine.get(0), "sendtime"));
				kind.addProperty("count", unread);
				o.add(type, kind);
				data.add(o);
			}
			return data.size() == 0 ? fail("消息数为0") : data(data);
		});
		// one page of a kind, newest first
		member("rest/msgQuery/getMsgByType", r -> {
			List<JsonObject> mine = mine(r.member, r.param("type"));
			int size = Math.max(1, num(r.param("pageSize"), 10)), page = Math.max(1, num(r.param("pageNum"), 1));
			int pages = (mine.size() + size - 1) / size;
			JsonArray list = new JsonArray();
			for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) {
				JsonObject m = mine.get(i), s = new JsonObject(), row = new JsonObject();
				s.addProperty("messageId", str(m, "id"));
				s.addProperty("title", str(m, "title"));
				s.addProperty("content", str(m, "content"));
				s.addProperty("sendtime", str(m, "sendtime"));
				row.add("sysMessage", s);
				list.add(row);
			}
			JsonObject d = new JsonObject(), o = ok();
			d.addProperty("pageNum", page);
			d.addProperty("pages", pages);
			d.addProperty("isLastPage", page >= pages);
			d.add("list", list);
			o.add("data", d);
			return o;
		});
		member("rest/msg/updateStatusByMsgType", r -> {
			for (JsonObject m : mine(r.member, r.param("type")))
				m.addProperty("status", "1");
			return ok();
		});
		member("rest/msg/delMsgById", r -> {
			for (JsonElement e : list("messages")) {
				JsonObject m = e.getAsJsonObject();
				if (str(m, "id").equals(r.param("id")) && str(m, "memberId").equals(str(r.member, "id"))) {
					list("messages").remove(e);
					JsonObject o = ok();
					o.addProperty("message", "删除成功");
					return o;
				}
			}
			return fail("消息不存在");
		});
	}

	/** the member's messages of a kind, newest first */
	static List<JsonObject> mine(JsonObject member, String type) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonElement e : list("messages")) {
			JsonObject m = e.getAsJsonObject();
			if (str(member, "id").equals(str(m, "memberId")) && String.valueOf(type).equals(str(m, "type")))
				out.add(m);
		}
		out.sort(Comparator.comparing((JsonObject m) -> str(m, "sendtime")).reversed());
		return out;
	}

	static int num(String s, int otherwise) {
		try {
			return Integer.parseInt(s);
		} catch (RuntimeException e) {
			return otherwise;
		}
	}
}
