package com.hc.ddmail.stub;

import static com.hc.ddmail.stub.StubServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Points: the products to exchange ("pointProducts", their kinds taken from the products), and each
 * member's changes ("pointChanges"); a member's points are the sum of their changes.
 */
class PointPaths {
	static void register() {
		member("rest/memPointsQuery/findPointsTotal", r -> data(total(str(r.member, "id"))));
		on("rest/memPointsQuery/findList", r -> {
			JsonArray kinds = new JsonArray();
			List<String> seen = new ArrayList<String>();
			for (JsonElement e : list("pointProducts")) {
				JsonObject p = e.getAsJsonObject();
				if (!seen.contains(str(p, "categoryId"))) {
					seen.add(str(p, "categoryId"));
					JsonObject k = new JsonObject();
					k.addProperty("id", str(p, "categoryId"));
					k.addProperty("name", str(p, "categoryName"));
					kinds.add(k);
				}
			}
			JsonArray d = new JsonArray();
			d.add(kinds);
			return data(d);
		});
		on("rest/memPointsQuery/findProductList", r -> {
			List<JsonObject> found = new ArrayList<JsonObject>();
			String min = r.param("minPoints"), max = r.param("maxPoints"), name = r.param("name"),
					kind = r.param("category");
			for (JsonElement e : list("pointProducts")) {
				JsonObject p = e.getAsJsonObject();
				long points = p.get("points").getAsLong();
				if ((empty(min) || points >= Long.parseLong(min)) && (empty(max) || points < Long.parseLong(max))
						&& (empty(name) || str(p, "name").contains(name))
						&& (empty(kind) || kind.equals(str(p, "categoryId"))))
					found.add(p);
			}
			return page(found, r, "pageNo");
		});
		member("rest/memPointsQuery/getChangeList", r -> {
			List<JsonObject> found = new ArrayList<JsonObject>();
			for (JsonElement e : list("pointChanges"))
				if (str(r.member, "id").equals(str(e.getAsJsonObject(), "memberId")))
					found.add(e.getAsJsonObject());
			found.sort((a, b) -> str(b, "createDate").compareTo(str(a, "createDate")));
			return page(found, r, "pageNo");
		});
		member("rest/memPoints/changePorduct", r -> {
			JsonObject p = find("pointProducts", "id", r.param("targetId")), o = new JsonObject();
			String id = str(r.member, "id");
			if (p == null) {
				o.addProperty("result", false);
				o.addProperty("msg", "没有这个积分商品!");
			} else if (total(id).compareTo(p.get("points").getAsBigDecimal()) < 0) {
				o.addProperty("result", false);
				o.addProperty("msg", "你当前积分不够" + str(p, "points") + "，无法兑换!");
			} else {
				JsonObject c = new JsonObject();
				c.addProperty("id", "pcg" + System.nanoTime());
				c.addProperty("memberId", id);
				c.addProperty("category", 5);
				c.addProperty("productName", str(p, "name"));
				c.addProperty("cpImage", str(p, "image"));
				c.addProperty("points", "-" + str(p, "points"));
				c.addProperty("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
				list("pointChanges").add(c);
				o.addProperty("result", true);
				o.addProperty("msg", "兑换成功，扣除积分" + str(p, "points") + "分");
			}
			return data(o);
		});
	}

	/** the member's points: the sum of their changes */
	static BigDecimal total(String memberId) {
		BigDecimal t = BigDecimal.ZERO;
		for (JsonElement e : list("pointChanges"))
			if (memberId.equals(str(e.getAsJsonObject(), "memberId")))
				t = t.add(new BigDecimal(str(e.getAsJsonObject(), "points")));
		return t;
	}

	static boolean empty(String s) {
		return s == null || s.trim().isEmpty();
	}

	/**
	 * one page of rows as the app reads it: {nextPage (0 on the last page), list}; an empty page has
	 * no list
	 */
	static JsonObject pageOf(List<JsonObject> rows, StubServer.Request r, String pageKey) {
		int no = empty(r.param(pageKey)) ? 1 : Integer.parseInt(r.param(pageKey));
		int size = empty(r.param("pageSize")) ? 10 : Integer.parseInt(r.param("pageSize"));
		JsonObject o = new JsonObject();
		int from = (no - 1) * size, to = Math.min(rows.size(), from + size);
		o.addProperty("pageNum", no);
		o.addProperty("nextPage", to < rows.size() ? no + 1 : 0);
		if (from < to) {
			JsonArray a = new JsonArray();
			for (JsonObject row : rows.subList(from, to))
				a.add(row);
			o.add("list", a);
		}
		return o;
	}

	static JsonObject page(List<JsonObject> rows, StubServer.Request r, String pageKey) {
		return data(pageOf(rows, r, pageKey));
	}
}
