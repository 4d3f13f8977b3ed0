package com.hc.ddmail.stub;

import static com.hc.ddmail.stub.StubServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * The stand-in's order paths (all but CREATE_ORDER, which the cart's paths write): the member's
 * "orders" records, shown in the shapes model.Order, DeliveryStepInfo and CheckDeliveryModel read.
 */
class OrderPaths {
	static final String[] STATUS = { "", "已提交", "备货中", "部分发货", "已发货", "已关闭", "已关闭" };

	static void register() {
		// {status (0 all), code (a word of the order code or a product name)}, query pageNo, pageSize
		member("rest/order/getOrderList", r -> {
			List<JsonObject> found = orders(r.member, num(r.param("status"), 0), r.param("code"));
			int pageNo = Math.max(1, num(r.param("pageNo"), 1)), size = Math.max(1, num(r.param("pageSize"), 10));
			JsonArray page = new JsonArray();
			for (int i = (pageNo - 1) * size; i < Math.min(found.size(), pageNo * size); i++)
				page.add(appOrder(found.get(i)));
			JsonObject info = new JsonObject();
			info.addProperty("pageNo", pageNo);
			info.addProperty("total", found.size());
			info.addProperty("nextPage", pageNo * size < found.size() ? pageNo + 1 : 0);
			info.add("list", page);
			return data(info);
		});
		member("rest/order/findCountByStatus", r -> data(orders(r.member, num(r.param("status"), 0), null).size()));
		// {code}: the order of that code, or the child orders of a parent order code
		member("rest/order/getOrderById", r -> {
			JsonArray a = new JsonArray();
			for (JsonObject o : orders(r.member, 0, null))
				if (r.param("code") != null && (r.param("code").equals(str(o, "orderCode")) || r.param("code").equals(str(o, "parentOrder"))))
					a.add(appOrder(o));
			return a.size() == 0 ? fail("订单不存在") : data(nest(a));
		});
		// {orderCode}: the order's logs, newest first
		member("rest/order/getOrderLogs", r -> {
			JsonObject o = own(r.member, "orderCode", r.param("orderCode"));
			if (o == null)
				return fail("订单不存在");
			JsonArray logs = new JsonArray();
			for (JsonElement e : array(o, "logs")) {
				JsonObject l = e.getAsJsonObject().deepCopy();
				l.remove("sends");
				logs.add(l);
			}
			JsonArray newest = new JsonArray();
			for (int i = logs.size() - 1; i >= 0; i--)
				newest.add(logs.get(i));
			JsonObject d = new JsonObject(), answer = ok();
			d.add("orderLog", newest);
			answer.add("data", d);
			return answer;
		});
		// {id (log id)}: what that delivery sent
		member("rest/order/getOrderLogsByLogId", r -> {
			for (JsonObject o : orders(r.member, 0, null))
				for (JsonElement e : array(o, "logs")) {
					JsonObject l = e.getAsJsonObject();
					if (!str(l, "id").equals(r.param("id")))
						continue;
					JsonArray sent = new JsonArray();
					for (JsonElement s : array(l, "sends"))
						sent.add(sentItem(o, l, s.getAsJsonObject()));
					return data(nest(sent));
				}
			return fail("没有这条物流记录");
		});
		// {id, closedReason}: only a submitted order may be closed; the app shows error[0].msg
		member("rest/orderApi/closeOrder", r -> {
			JsonObject o = own(r.member, "id", r.param("id"));
			if (o == null)
				return fail("订单不存在");
			JsonObject answer = ok();
			JsonArray errors = new JsonArray();
			answer.add("error", errors);
			int status = num(str(o, "status"), 0);
			if (status != 1) {
				JsonObject e = new JsonObject();
				e.addProperty("msg", "订单" + (status > 0 && status < STATUS.length ? STATUS[status] : "") + "，不能关闭");
				errors.add(e);
				return answer;
			}
			String reason = r.param("closedReason");
			o.addProperty("status", 5);
			o.addProperty("closeReason", reason);
			JsonObject l = new JsonObject();
			l.addProperty("id", "l" + UUID.randomUUID().toString().replace("-", "").substring(0, 12));
			l.addProperty("status", 5);
			l.addProperty("content", reason);
			l.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			if (!o.has("logs") || !o.get("logs").isJsonArray())
				o.add("logs", new JsonArray());
			o.getAsJsonArray("logs").add(l);
			return answer;
		});
	}

	/** the member's orders of a status (0 all) with a word in the code or an item's name, newest first */
	static List<JsonObject> orders(JsonObject member, int status, String word) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonElement e : list("orders")) {
			JsonObject o = e.getAsJsonObject();
			if (!str(member, "id").equals(str(o, "memberId")) || status != 0 && status != num(str(o, "status"), 0))
				continue;
			boolean match = word == null || word.isEmpty() || String.valueOf(str(o, "orderCode")).contains(word);
			for (JsonElement i : array(o, "items"))
				match |= !match && String.valueOf(str(i.getAsJsonObject(), "name")).contains(word);
			if (match)
				out.add(o);
		}
		out.sort((a, b) -> String.valueOf(str(b, "createDate")).compareTo(String.valueOf(str(a, "createDate"))));
		return out;
	}

	static JsonObject own(JsonObject member, String field, String value) {
		JsonObject o = find("orders", field, value);
		return o != null && str(member, "id").equals(str(o, "memberId")) ? o : null;
	}

	/** an order as model.Order reads it */
	static JsonObject appOrder(JsonObject o) {
		JsonObject a = new JsonObject(), addr = o.has("address") && o.get("address").isJsonObject() ? o.getAsJsonObject("address") : new JsonObject();
		a.addProperty("id", str(o, "id"));
		a.addProperty("orderCode", str(o, "orderCode"));
		a.addProperty("status", num(str(o, "status"), 1));
		a.addProperty("totalAmount", str(o, "totalAmount") == null ? "0" : str(o, "totalAmount"));
		a.addProperty("orderTime", str(o, "createDate"));
		a.addProperty("memberMessage", str(o, "remark"));
		a.addProperty("closeReson", str(o, "closeReason"));
		a.addProperty("deliveryMan", str(addr, "name"));
		a.addProperty("deliveryPhone", str(addr, "phone"));
		a.addProperty("deliveryTel", str(addr, "tel"));
		a.addProperty("deliveryDetail", (str(addr, "address") == null ? "" : str(addr, "address"))
				+ (str(addr, "detailAddress") == null ? "" : str(addr, "detailAddress")));
		for (String k : new String[] { "salerPhone", "pid", "parentOrder", "ordergood", "actiCutpriceMoney" })
			if (str(o, k) != null)
				a.addProperty(k, str(o, k));
		a.addProperty("invoice", "true".equals(str(o, "invoice")) || "true".equals(str(o, "isInvoice")));
		a.add("gifts", o.has("gifts") && o.get("gifts").isJsonArray() ? o.get("gifts") : new JsonArray());
		JsonArray items = new JsonArray();
		int count = 0;
		for (JsonElement e : array(o, "items")) {
			JsonObject i = e.getAsJsonObject(), p = product(str(i, "productId")), it = new JsonObject();
			int n = num(str(i, "num"), 1);
			double price = Double.parseDouble(str(i, "price") == null ? "0" : str(i, "price"));
			count += n;
			it.addProperty("proId", str(i, "productId"));
			it.addProperty("proName", str(i, "name"));
			it.addProperty("proImage", str(i, "image"));
			it.addProperty("proPrice", price);
			it.addProperty("proDealPrice", str(i, "price"));
			it.addProperty("proDealNum", n);
			it.addProperty("proTotal", price * n);
			it.addProperty("proBrandName", str(p, "brandName"));
			it.addProperty("proSeries", str(p, "series"));
			it.addProperty("proOrgin", str(p, "orgin"));
			it.addProperty("proOemNo", str(p, "oemNo"));
			it.addProperty("fahuoAddress", ProductPaths.shipFrom(p));
			items.add(it);
		}
		a.addProperty("orderItemCount", items.size());
		a.addProperty("orderProductCount", count);
		a.add("orderItems", items);
		return a;
	}

	/** one sent product of a delivery log, as model.CheckDeliveryModel reads it */
	static JsonObject sentItem(JsonObject o, JsonObject log, JsonObject s) {
		JsonObject p = product(str(s, "productId")), c = new JsonObject(), item = new JsonObject();
		for (JsonElement e : array(o, "items"))
			if (str(s, "productId").equals(str(e.getAsJsonObject(), "productId")))
				item = e.getAsJsonObject();
		c.addProperty("id", str(log, "id") + "-" + str(s, "productId"));
		c.addProperty("order_log_id", str(log, "id"));
		c.addProperty("order_code", str(o, "orderCode"));
		c.addProperty("product_id", str(s, "productId"));
		c.addProperty("product_name", str(item, "name") != null ? str(item, "name") : str(p, "name"));
		c.addProperty("IMAGE", str(item, "image") != null ? str(item, "image") : str(p, "image"));
		c.addProperty("DEAL_PRICE", Double.parseDouble(str(item, "price") != null ? str(item, "price") : "0"));
		c.addProperty("SERIES", str(p, "series"));
		c.addProperty("BRAND_NAME", str(p, "brandName"));
		c.addProperty("ORGIN", str(p, "orgin"));
		c.addProperty("OEM_NO", str(p, "oemNo"));
		c.addProperty("send_num", str(s, "num"));
		c.addProperty("total_num", num(str(item, "num"), 0));
		c.addProperty("send_money", Double.parseDouble(str(s, "money") == null ? "0" : str(s, "money")));
		c.addProperty("send_time", str(log, "createTime"));
		c.addProperty("status", num(str(log, "status"), 0));
		return c;
	}

	/** [a]: the app reads data[0] as the array */
	static JsonArray nest(JsonArray a) {
		JsonArray out = new JsonArray();
		out.add(a);
		return out;
	}

	static JsonObject product(String id) {
		JsonObject p = find("products", "id", id);
		return p == null ? new JsonObject() : p;
	}

	static JsonArray array(JsonObject o, String key) {
		return o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
	}

	static int num(String s, int otherwise) {
		try {
			return s == null ? otherwise : (int) Double.parseDouble(s);
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}
}
