package com.hc.ddmail.stub;

import static com.hc.ddmail.stub.StubServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The stand-in's paths for the cart, the checkout and the delivery addresses: "carts" records
 * {id, memberId, productId, num}, "addresses" {id, memberId, name, phone, tel, address, detailAddress,
 * isDefault}; CREATE_ORDER writes "orders". Prices and promotions come from "products" and "activities":
 * a running "discount" activity sells a product at its cheapPrice while its stock lasts and up to the
 * product's limitNumber (the rest at the list price); a running activity with options groups its products
 * into one container, whose checked amount earns the best option's discountPrice and gift.
 */
class CartPaths {
	static final String TIME = "yyyy-MM-dd HH:mm:ss";

	static void register() {
		// the cart; "ids" are the checked product ids, whose totals the answer computes
		member("rest/shoppingCartApi/getShoppingCartList", r -> {
			Set<String> checked = split(r.param("ids"));
			List<JsonObject> lines = new ArrayList<JsonObject>();
			JsonArray ids = new JsonArray();
			for (JsonObject c : lines(r.member)) {
				lines.add(c);
				JsonObject p = find("products", "id", str(c, "productId"));
				if (checked.contains(str(c, "productId")) && marketable(p))
					ids.add(str(c, "productId"));
			}
			JsonObject cart = cart(lines, checked, false), o = ok();
			o.add("ids", ids);
			o.add("data", cart);
			return o;
		});
		// the cart lines "id" get the amounts "num", in the same order
		member("rest/shoppingCartApi/updateShoppingCart", r -> {
			List<String> ids = new ArrayList<String>(split(r.param("id"))), nums = Arrays.asList(String.valueOf(r.param("num")).split(","));
			if (ids.isEmpty() || ids.size() != nums.size())
				return fail("参数错误");
			for (int i = 0; i < ids.size(); i++) {
				JsonObject c = line(r.member, ids.get(i));
				long num = nums.get(i).trim().matches("\\d{1,9}") ? Long.parseLong(nums.get(i).trim()) : 0;
				if (c == null)
					return fail("购物车中没有这件商品");
				if (num <= 0)
					return fail("购买数量必须大于0");
				long unit = packingUnit(find("products", "id", str(c, "productId")));
				if (num % unit != 0)
					return fail("必须是单位包装（" + unit + "）的整数倍!");
			}
			for (int i = 0; i < ids.size(); i++)
				line(r.member, ids.get(i)).addProperty("num", Long.parseLong(nums.get(i).trim()));
			JsonObject o = ok();
			o.addProperty("message", "修改成功");
			return o;
		});
		// takes the cart lines "ids" out (those already gone, e.g. just ordered, are no fault)
		member("rest/shoppingCartApi/deleteShoppingCarsById", r -> {
			Set<String> ids = split(r.param("ids"));
			if (ids.isEmpty())
				return fail("请先选择需要删除的商品!");
			for (Iterator<JsonElement> it = list("carts").iterator(); it.hasNext();) {
				JsonObject c = it.next().getAsJsonObject();
				if (str(r.member, "id").equals(str(c, "memberId")) && ids.contains(str(c, "id")))
					it.remove();
			}
			JsonObject o = ok();
			o.addProperty("message", "删除成功");
			return o;
		});
		// the order to be: the cart lines "ids", all counted
		member("rest/shoppingCartApi/confirmOrder", r -> {
			List<JsonObject> lines = chosen(r.member, r.param("ids"));
			if (lines.isEmpty())
				return fail("请先选择需要购买商品");
			JsonObject o = ok();
			o.add("cart", cart(lines, null, false));
			return o;
		});
		member("rest/shoppingCartApi/createOrder", CartPaths::createOrder);
		// what is left of a product's activity stock (null when it is in no running discount)
		member("rest/product/getProductActivityStock", r -> {
			JsonObject a = discount(r.param("productId")), o = ok();
			if (a == null)
				o.add("store", null);
			else
				o.addProperty("store", Math.max(0, (long) num(a, "stock") - (long) num(a, "sold")));
			return o;
		});

		member("rest/memCenterQueryApi/findMemDeliveryList", r -> {
			JsonArray a = new JsonArray();
			for (JsonElement e : list("addresses"))
				if (str(r.member, "id").equals(str(e.getAsJsonObject(), "memberId")))
					a.add(e);
			JsonArray d = new JsonArray();
			d.add(a);
			return data(d);
		});
		// adds (empty id) or changes an address with the fields sent; one default per member
		member("rest/memCenterApi/saveMemDelivery", r -> {
			String id = r.param("id");
			JsonObject a;
			if (id == null || id.isEmpty()) {
				if (mine(r.member).size() >= 20)
					return fail("收货地址最多20个");
				for (String k : new String[] { "name", "address", "detailAddress" })
					if (r.param(k) == null || r.param(k).trim().isEmpty())
						return fail("收货人信息不完整");
				if (empty(r.param("phone")) && empty(r.param("tel")))
					return fail("请至少填写一个联系方式!");
				a = new JsonObject();
				a.addProperty("id", "d" + UUID.randomUUID().toString().substring(0, 8));
				a.addProperty("memberId", str(r.member, "id"));
				a.addProperty("isDefault", mine(r.member).isEmpty() ? 1 : 0);
				list("addresses").add(a);
			} else {
				a = address(r.member, id);
				if (a == null)
					return fail("收货地址不存在");
			}
			for (String k : new String[] { "name", "phone", "tel", "address", "detailAddress" })
				if (r.param(k) != null)
					a.addProperty(k, r.param(k).trim());
			if (r.param("isDefault") != null)
				a.addProperty("isDefault", "1".equals(r.param("isDefault")) ? 1 : 0);
			if (num(a, "isDefault") == 1)
				for (JsonObject o : mine(r.member))
					if (o != a)
						o.addProperty("isDefault", 0);
			JsonObject o = ok();
			o.addProperty("message", "保存成功");
			return o;
		});
		member("rest/memCenterApi/delMemDelivery", r -> {
			JsonObject a = address(r.member, r.param("id"));
			if (a == null)
				return fail("收货地址不存在");
			list("addresses").remove(a);
			List<JsonObject> left = mine(r.member);
			if (num(a, "isDefault") == 1 && !left.isEmpty())
				left.get(0).addProperty("isDefault", 1);
			return ok();
		});
	}

	/** CREATE_ORDER: {ids (cart lines), isInvoice, param:{bugMsg, addressId, isSubmit}} -> data [[{id, code}]] */
	static Object createOrder(StubServer.Request r) {
		List<JsonObject> lines = chosen(r.member, r.param("ids"));
		JsonObject param = r.json.has("param") && r.json.get("param").isJsonObject() ? r.json.getAsJsonObject("param") : new JsonObject();
		if (lines.isEmpty())
			return fail("购物车中没有这些商品，无法提交订单");
		JsonObject address = address(r.member, str(param, "addressId"));
		if (address == null)
			return fail("请选择收货地址后再提交订单");
		for (JsonObject c : lines) {
			JsonObject p = find("products", "id", str(c, "productId"));
			if (!marketable(p))
				return fail("商品【" + str(p, "name") + "】已下架，无法提交订单");
			if (p.has("stock") && num(c, "num") > num(p, "stock"))
				return fail("商品【" + str(p, "name") + "】库存不足（库存" + (long) num(p, "stock") + "件），请修改数量后再提交");
		}
		JsonObject cart = cart(lines, null, true);
		String now = new SimpleDateFormat(TIME).format(new Date()), day = now.substring(0, 10).replace("-", "");
		int n = 1;
		while (find("orders", "orderCode", "D" + day + String.format("%03d", n)) != null)
			n++;
		JsonObject order = new JsonObject(), addr = new JsonObject(), log = new JsonObject();
		order.addProperty("id", "o" + UUID.randomUUID().toString().substring(0, 8));
		order.addProperty("orderCode", "D" + day + String.format("%03d", n));
		order.addProperty("memberId", str(r.member, "id"));
		order.addProperty("status", 1);
		order.addProperty("createDate", now);
		order.addProperty("remark", str(param, "bugMsg"));
		order.addProperty("isInvoice", "true".equals(r.param("isInvoice")));
		order.addProperty("totalAmount", String.format("%.2f", cart.get("dealTotalPrice").getAsDouble()));
		for (String k : new String[] { "name", "phone", "tel", "address", "detailAddress" })
			addr.addProperty(k, str(address, k));
		order.add("address", addr);
		JsonArray items = new JsonArray();
		for (JsonElement e : cart.getAsJsonArray("orderItems"))
			items.add(e);
		order.add("items", items);
		log.addProperty("id", "l" + UUID.randomUUID().toString().substring(0, 8));
		log.addProperty("status", 1);
		log.addProperty("content", "订单已提交");
		log.addProperty("createTime", now);
		JsonArray logs = new JsonArray();
		logs.add(log);
		order.add("logs", logs);
		list("orders").add(order);
		for (JsonObject c : lines) {
			JsonObject p = find("products", "id", str(c, "productId"));
			if (p.has("stock"))
				p.addProperty("stock", (long) (num(p, "stock") - num(c, "num")));
			list("carts").remove(c);
		}
		JsonObject jo = new JsonObject();
		jo.addProperty("id", str(order, "id"));
		jo.addProperty("code", str(order, "orderCode"));
		JsonArray inner = new JsonArray();
		inner.add(jo);
		JsonObject o = data(new JsonArray());
		o.getAsJsonArray("data").add(inner);
		o.addProperty("message", "购买成功");
		return o;
	}

	/**
	 * The cart as the app reads it: {totalPrice, dealTotalPrice, containers}; the lines whose product is
	 * in "checked" (all when null) are counted. "sell" takes the discounted units off the activities'
	 * stock and adds orderItems.
	 */
	static JsonObject cart(List<JsonObject> lines, Set<String> checked, boolean sell) {
		Map<String, JsonObject> containers = new LinkedHashMap<String, JsonObject>();
		Map<String, Double> sums = new LinkedHashMap<String, Double>();
		JsonArray orderItems = new JsonArray();
		double total = 0, deal = 0;
		for (JsonObject c : lines) {
			JsonObject p = find("products", "id", str(c, "productId"));
			if (p == null)
				continue;
			long num = (long) num(c, "num");
			boolean on = marketable(p);
			JsonObject d = on ? discount(str(p, "id")) : null, group = on ? group(str(p, "id")) : null;
			long limit = (long) num(p, "limitNumber"), units = 0;
			if (d != null) {
				units = Math.max(0, Math.min(num, (long) num(d, "stock") - (long) num(d, "sold")));
				if (limit > 0)
					units = Math.min(units, limit);
			}
			double price = num(p, "price"), cheap = units > 0 ? num(d, "cheapPrice") : 0;
			double amount = units * cheap + (num - units) * price;
			String key = group == null ? "" : str(group, "id");
			if (!containers.containsKey(key)) {
				JsonObject box = new JsonObject();
				if (group != null) {
					JsonObject act = new JsonObject(), opt = new JsonObject();
					act.addProperty("id", str(group, "id"));
					act.addProperty("name", str(group, "name"));
					opt.add("loopOptions", group.getAsJsonArray("options"));
					act.addProperty("optionJson", opt.toString());
					box.add("activity", act);
				}
				box.add("items", new JsonArray());
				containers.put(key, box);
				sums.put(key, 0.0);
			}
			JsonObject item = new JsonObject(), spec = new JsonObject(), view = new JsonObject(), data = new JsonObject(),
					prod = new JsonObject();
			JsonArray strategies = new JsonArray(), specs = new JsonArray();
			for (JsonObject a : new JsonObject[] { d, group })
				if (a != null) {
					JsonObject s = new JsonObject();
					s.addProperty("activityId", str(a, "id"));
					s.addProperty("type", str(a, "type"));
					strategies.add(s);
				}
			if (d != null) {
				JsonObject s = new JsonObject();
				s.addProperty("code", "ACTIVITY");
				s.addProperty("limitNumber", limit);
				specs.add(s);
			}
			data.addProperty("model", str(p, "model"));
			data.addProperty("series", str(p, "series"));
			for (String k : new String[] { "id", "name", "image", "brandName", "oemNo", "orgin", "price", "ordergood" })
				prod.addProperty(k, str(p, k));
			prod.addProperty("fahuoAddress", ProductPaths.shipFrom(p));
			prod.addProperty("marketable", on ? 1 : 0);
			prod.addProperty("packingUnit", packingUnit(p));
			prod.addProperty("store", (long) num(p, "stock"));
			prod.add("specs", specs);
			view.add("itemData", data);
			view.add("product", prod);
			spec.addProperty("id", str(c, "id"));
			spec.addProperty("price", str(p, "price"));
			spec.addProperty("dealPrice", cheap);
			spec.addProperty("num", num);
			spec.add("productView", view);
			item.add("strategies", strategies);
			item.add("specView", spec);
			containers.get(key).getAsJsonArray("items").add(item);
			if (on && (checked == null || checked.contains(str(p, "id")))) {
				total += price * num;
				deal += amount;
				sums.put(key, sums.get(key) + amount);
			}
			if (sell) {
				if (units > 0)
					d.addProperty("sold", (long) num(d, "sold") + units);
				JsonObject oi = new JsonObject();
				oi.addProperty("productId", str(p, "id"));
				oi.addProperty("name", str(p, "name"));
				oi.addProperty("image", str(p, "image"));
				oi.addProperty("price", String.format("%.2f", amount / num));
				oi.addProperty("num", num);
				orderItems.add(oi);
			}
		}
		JsonArray boxes = new JsonArray();
		for (String key : containers.keySet()) {
			JsonObject box = containers.get(key);
			double discount = 0;
			if (!key.isEmpty()) {
				JsonObject best = null, least = null;
				for (JsonElement e : find("activities", "id", key).getAsJsonArray("options")) {
					JsonObject o = e.getAsJsonObject();
					if (sums.get(key) >= num(o, "condition") && (best == null || num(o, "condition") > num(best, "condition")))
						best = o;
					if (least == null || num(o, "condition") < num(least, "condition"))
						least = o;
				}
				discount = best == null ? 0 : num(best, "discountPrice");
				box.addProperty("discountPrice", discount);
				box.addProperty("giftNumber", best == null ? 0 : (int) num(best, "giftNumber"));
				box.addProperty("usedGiftRemark", best == null ? "" : str(best, "giftName"));
				box.addProperty("firstContainerRemark",
						best == null ? String.format("还差%.1f元", num(least, "condition") - sums.get(key)) : "");
			}
			deal -= discount;
			if (!key.isEmpty())
				boxes.add(box);
		}
		// the container without an activity (with the lost items) comes last
		if (containers.containsKey(""))
			boxes.add(containers.get(""));
		JsonObject cart = new JsonObject();
		cart.addProperty("totalPrice", Math.round(total * 100) / 100.0);
		cart.addProperty("dealTotalPrice", Math.round(deal * 100) / 100.0);
		cart.add("containers", boxes);
		if (sell)
			cart.add("orderItems", orderItems);
		return cart;
	}

	/** the running discount activity's entry for the product, or null */
	static JsonObject discount(String productId) {
		for (JsonObject a : running())
			if ("discount".equals(str(a, "type")))
				for (JsonElement e : a.getAsJsonArray("products"))
					if (productId != null && productId.equals(str(e.getAsJsonObject(), "productId"))
							&& num(e.getAsJsonObject(), "cheapPrice") > 0)
						return e.getAsJsonObject();
		return null;
	}

	/** the running activity with options that the product takes part in, or null */
	static JsonObject group(String productId) {
		for (JsonObject a : running())
			if (a.has("options") && a.getAsJsonArray("options").size() > 0)
				for (JsonElement e : a.getAsJsonArray("products"))
					if (productId.equals(str(e.getAsJsonObject(), "productId")))
						return a;
		return null;
	}

	static List<JsonObject> running() {
		String now = new SimpleDateFormat(TIME).format(new Date());
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonElement e : list("activities")) {
			JsonObject a = e.getAsJsonObject();
			String s = str(a, "startTime"), t = str(a, "endTime");
			if ((s == null || s.compareTo(now) <= 0) && (t == null || t.compareTo(now) >= 0))
				out.add(a);
		}
		return out;
	}

	static boolean marketable(JsonObject p) {
		return p != null && (!p.has("marketable") || num(p, "marketable") == 1);
	}

	static long packingUnit(JsonObject p) {
		return p == null || num(p, "packingUnit") < 1 ? 1 : (long) num(p, "packingUnit");
	}

	/** a number field that may be a string; 0 when absent or empty */
	static double num(JsonObject o, String key) {
		String s = o == null ? null : str(o, key);
		return s == null || s.trim().isEmpty() ? 0 : Double.parseDouble(s.trim());
	}

	static boolean empty(String s) {
		return s == null || s.trim().isEmpty();
	}

	static Set<String> split(String s) {
		Set<String> out = new java.util.LinkedHashSet<String>();
		if (s != null)
			for (String x : s.split(","))
				if (!x.trim().isEmpty())
					out.add(x.trim());
		return out;
	}

	static List<JsonObject> lines(JsonObject member) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonElement e : list("carts"))
			if (str(member, "id").equals(str(e.getAsJsonObject(), "memberId")))
				out.add(e.getAsJsonObject());
		return out;
	}

	static JsonObject line(JsonObject member, String id) {
		for (JsonObject c : lines(member))
			if (c.get("id").getAsString().equals(id))
				return c;
		return null;
	}

	/** the member's cart lines among the comma-separated ids */
	static List<JsonObject> chosen(JsonObject member, String ids) {
		Set<String> set = split(ids);
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject c : lines(member))
			if (set.contains(str(c, "id")))
				out.add(c);
		return out;
	}

	static List<JsonObject> mine(JsonObject member) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonElement e : list("addresses"))
			if (str(member, "id").equals(str(e.getAsJsonObject(), "memberId")))
				out.add(e.getAsJsonObject());
		return out;
	}

	static JsonObject address(JsonObject member, String id) {
		for (JsonObject a : mine(member))
			if (str(a, "id").equals(id))
				return a;
		return null;
	}
}
