package com.hc.ddmail.stub;

import static com.hc.ddmail.stub.StubServer.data;
import static com.hc.ddmail.stub.StubServer.fail;
import static com.hc.ddmail.stub.StubServer.find;
import static com.hc.ddmail.stub.StubServer.list;
import static com.hc.ddmail.stub.StubServer.member;
import static com.hc.ddmail.stub.StubServer.ok;
import static com.hc.ddmail.stub.StubServer.on;
import static com.hc.ddmail.stub.StubServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * The stand-in's paths for the product detail and the collections (issues 8 and 15): the detail
 * with its promotions, collections per member, and adding to the cart
 * ("carts": {id, memberId, productId, num, status}; status 2 is a "buy now" line).
 */
class DetailPaths {
	static final String[] PRODUCT_FIELDS = { "id", "itemId", "name", "oemNo", "price", "ordergood", "brandName",
			"orgin", "factory", "grade", "threeGrantees", "model", "series", "categoryName", "ailas", "correctlyName",
			"parts", "workPrinciple", "installation", "commonFault", "faultAnalysis", "image" };

	static void register() {
		on("rest/productQuery/getProduct", DetailPaths::detail);
		member("rest/memCenterQueryApi/collectionIsExists", r -> {
			JsonObject o = new JsonObject();
			o.addProperty("isExists", collection(r.member, r.param("targetId")) != null);
			return data(o);
		});
		member("rest/memCenterApi/saveCollection", r -> {
			String id = r.param("targetId");
			if (find("products", "id", id) == null)
				return fail("该产品不存在或已下架");
			if (collection(r.member, id) == null) {
				JsonObject c = new JsonObject();
				c.addProperty("id", "f" + UUID.randomUUID().toString().substring(0, 8));
				c.addProperty("memberId", str(r.member, "id"));
				c.addProperty("productId", id);
				c.addProperty("createDate", now());
				list("collections").add(c);
			}
			JsonObject o = ok();
			o.addProperty("message", "收藏成功");
			return o;
		});
		member("rest/memCenterApi/delCollectionBatch", r -> {
			List<String> ids = Arrays.asList(String.valueOf(r.param("ids")).split(","));
			int n = 0;
			for (int i = list("collections").size() - 1; i >= 0; i--) {
				JsonObject c = list("collections").get(i).getAsJsonObject();
				if (str(r.member, "id").equals(str(c, "memberId")) && ids.contains(str(c, "productId"))) {
					list("collections").remove(i);
					n++;
				}
			}
			if (n == 0)
				return fail("没有找到要删除的收藏");
			JsonObject o = ok();
			o.addProperty("message", "删除收藏成功");
			return o;
		});
		member("rest/memCenterQueryApi/getCollenctionList", DetailPaths::collections);
		member("rest/shoppingCartApi/add", r -> {
			String id = r.param("productId"), refused = refuse(r.member, id, r.param("num"), !"2".equals(r.param("status")));
			JsonObject o = ok(), err = new JsonObject();
			JsonArray errors = new JsonArray(), ids = new JsonArray();
			err.addProperty("productId", id);
			if (refused != null)
				err.addProperty("msg", refused);
			else
				ids.add(addToCart(r.member, id, Long.parseLong(r.param("num")), "2".equals(r.param("status"))));
			errors.add(err);
			o.add("error", errors);
			o.add("data", ids);
			return o;
		});
		member("rest/shoppingCartApi/addShoppingCartBatch", r -> {
			String[] ids = String.valueOf(r.param("id")).split(","), nums = String.valueOf(r.param("num")).split(",");
			if (ids.length != nums.length)
				return fail("产品与数量不对应");
			for (int i = 0; i < ids.length; i++) {
				String refused = refuse(r.member, ids[i], nums[i], true);
				if (refused != null)
					return fail(refused);
			}
			JsonArray productIds = new JsonArray();
			for (int i = 0; i < ids.length; i++) {
				addToCart(r.member, ids[i], Long.parseLong(nums[i]), false);
				productIds.add(ids[i]);
			}
			return data(productIds);
		});
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static int integer(JsonObject o, String key, int otherwise) {
		return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : otherwise;
	}

	/** GET_PRODUCTDETAIL: data {productView {product, itemData}, company, activities, productSpec, nowTime} */
	static Object detail(StubServer.Request r) {
		JsonObject p = find("products", "id", r.param("id"));
		if (p == null)
			return fail("该产品不存在或已下架");
		JsonObject product = new JsonObject(), itemData = new JsonObject(), view = new JsonObject(), d = new JsonObject();
		for (String f : PRODUCT_FIELDS)
			product.add(f, p.has(f) ? p.get(f) : JsonNull.INSTANCE);
		product.addProperty("marketable", integer(p, "marketable", 1));
		product.addProperty("packingUnit", integer(p, "packingUnit", 1));
		JsonArray pictures = new JsonArray(), attrs = p.has("attrs") ? p.getAsJsonArray("attrs") : new JsonArray();
		if (!p.has("attachments"))
			pictures.add(p.get("image"));
		else
			pictures = p.getAsJsonArray("attachments");
		JsonArray attachments = new JsonArray();
		for (JsonElement e : pictures) {
			JsonObject a = new JsonObject();
			a.add("orginalUrl", e);
			attachments.add(a);
		}
		product.add("attachments", attachments);
		product.add("attrs", attrs);
		itemData.add("series", p.get("series"));
		itemData.add("applicationScope", p.has("applicationScope") ? p.get("applicationScope") : JsonNull.INSTANCE);
		view.add("product", product);
		view.add("itemData", itemData);
		d.add("productView", view);
		d.add("company", find("companies", "id", str(p, "companyId")));
		JsonObject discount = activity(p, "discount"), present = activity(p, "present");
		d.addProperty("isDiscountActivity", discount == null ? 0 : 1);
		d.addProperty("isPresentActivity", present == null ? 0 : 1);
		d.add("activityDiscount", summary(discount));
		JsonObject ps = summary(present);
		if (ps != null) {
			JsonArray loops = new JsonArray();
			for (JsonElement e : present.has("options") ? present.getAsJsonArray("options") : new JsonArray()) {
				JsonObject l = new JsonObject();
				l.add("condition", e.getAsJsonObject().get("condition"));
				l.add("content", e.getAsJsonObject().get("content"));
				loops.add(l);
			}
			JsonObject option = new JsonObject();
			option.add("loopOptions", loops);
			ps.addProperty("optionJson", option.toString());
		}
		d.add("activityPresent", ps);
		d.add("productSpec", spec(str(p, "id")));
		d.addProperty("nowTime", now());
		JsonObject o = ok();
		o.add("data", d);
		return o;
	}

	static JsonObject summary(JsonObject a) {
		if (a == null)
			return null;
		JsonObject s = new JsonObject();
		for (String f : new String[] { "id", "name", "startTime", "endTime" })
			s.add(f, a.get(f));
		s.add("remark", a.has("remark") ? a.get("remark") : a.get("name"));
		return s;
	}

	/** the product's running activity of the type, or null */
	static JsonObject activity(JsonObject p, String type) {
		String now = now();
		for (JsonElement e : list("activities")) {
			JsonObject a = e.getAsJsonObject();
			if (type.equals(str(a, "type")) && String.valueOf(str(a, "startTime")).compareTo(now) <= 0
					&& String.valueOf(str(a, "endTime")).compareTo(now) > 0 && entry(a, str(p, "id")) != null)
				return a;
		}
		return null;
	}

	/** the product's line in an activity, or null */
	static JsonObject entry(JsonObject a, String productId) {
		if (a.has("products"))
			for (JsonElement e : a.getAsJsonArray("products"))
				if (productId != null && productId.equals(str(e.getAsJsonObject(), "productId")))
					return e.getAsJsonObject();
		return null;
	}

	/** the discount activity's price, limit and stock left for the product: {price, limitNumber, store}, or null */
	static JsonObject spec(String productId) {
		JsonObject p = find("products", "id", productId);
		JsonObject a = p == null ? null : activity(p, "discount");
		if (a == null)
			return null;
		JsonObject e = entry(a, productId), s = new JsonObject();
		s.add("price", e.get("cheapPrice"));
		s.add("limitNumber", e.has("limitNumber") ? e.get("limitNumber")
				: p.has("limitNumber") ? p.get("limitNumber") : JsonNull.INSTANCE);
		if (e.has("stock"))
			s.addProperty("store", Math.max(0, e.get("stock").getAsLong() - (e.has("sold") ? e.get("sold").getAsLong() : 0)));
		else
			s.add("store", JsonNull.INSTANCE);
		return s;
	}

	static JsonObject collection(JsonObject member, String productId) {
		for (JsonElement e : list("collections")) {
			JsonObject c = e.getAsJsonObject();
			if (str(member, "id").equals(str(c, "memberId")) && productId != null && productId.equals(str(c, "productId")))
				return c;
		}
		return null;
	}

	/** GETCOLLECTIONLIST: the member's collections, newest first, by status ("0": lost efficacy) and key, a page */
	static Object collections(StubServer.Request r) {
		String key = r.param("key"), status = r.param("status");
		int pageNo = Integer.parseInt(r.param("pageNo") == null ? "1" : r.param("pageNo"));
		int pageSize = Integer.parseInt(r.param("pageSize") == null ? "10" : r.param("pageSize"));
		List<JsonObject> rows = new ArrayList<JsonObject>();
		JsonArray all = list("collections");
		for (int i = all.size() - 1; i >= 0; i--) {
			JsonObject c = all.get(i).getAsJsonObject(), p = find("products", "id", str(c, "productId"));
			if (p == null || !str(r.member, "id").equals(str(c, "memberId")))
				continue;
			int marketable = integer(p, "marketable", 1);
			if ("0".equals(status) && marketable != 0)
				continue;
			if (key != null && !key.isEmpty() && !(str(p, "name") + " " + str(p, "oemNo") + " " + str(p, "brandName")
					+ " " + str(p, "series") + " " + str(p, "categoryName")).contains(key))
				continue;
			JsonObject row = new JsonObject(), spec = spec(str(p, "id"));
			row.add("id", c.get("id"));
			row.add("proId", p.get("id"));
			row.add("targetId", p.get("id"));
			for (String f : new String[] { "name", "image", "price", "series", "brandName", "orgin", "oemNo" })
				row.add(f, p.get(f));
			row.addProperty("marketable", marketable);
			row.addProperty("packingUnit", integer(p, "packingUnit", 1));
			row.add("actPrice", spec == null ? JsonNull.INSTANCE : spec.get("price"));
			row.addProperty("fahuoAddress", ProductPaths.shipFrom(p));
			row.add("updateDate", c.get("createDate"));
			row.addProperty("delflag", 0);
			rows.add(row);
		}
		JsonArray page = new JsonArray();
		for (int i = (pageNo - 1) * pageSize; i >= 0 && i < rows.size() && i < pageNo * pageSize; i++)
			page.add(rows.get(i));
		JsonObject o = new JsonObject();
		o.addProperty("nextPage", pageNo * pageSize < rows.size() ? pageNo + 1 : 0);
		if (page.size() > 0) // an empty page comes without its list, as the screens read it
			o.add("list", page);
		return data(o);
	}

	/** why the product can't go into the member's cart in this amount, or null */
	static String refuse(JsonObject member, String productId, String amount, boolean withCart) {
		JsonObject p = find("products", "id", productId);
		if (p == null)
			return "该产品不存在或已下架";
		if (integer(p, "marketable", 1) == 0)
			return "该产品已失效";
		long num;
		try {
			num = Long.parseLong(amount);
		} catch (NumberFormatException e) {
			return "购买数量不正确";
		}
		if (num <= 0)
			return "购买数量不正确";
		JsonObject line = withCart ? cartLine(member, productId) : null;
		long stock = p.has("stock") ? p.get("stock").getAsLong() : Long.MAX_VALUE;
		if (num + (line == null ? 0 : line.get("num").getAsLong()) > stock)
			return "库存不足，该产品库存" + stock + "件";
		return null;
	}

	static JsonObject cartLine(JsonObject member, String productId) {
		for (JsonElement e : list("carts")) {
			JsonObject c = e.getAsJsonObject();
			if (str(member, "id").equals(str(c, "memberId")) && productId.equals(str(c, "productId"))
					&& integer(c, "status", 0) != 2)
				return c;
		}
		return null;
	}

	/** adds the amount to the member's cart line of the product (a new line for "buy now"); returns the line id */
	static String addToCart(JsonObject member, String productId, long num, boolean buyNow) {
		JsonObject line = buyNow ? null : cartLine(member, productId);
		if (line == null) {
			line = new JsonObject();
			line.addProperty("id", "c" + UUID.randomUUID().toString().substring(0, 8));
			line.addProperty("memberId", str(member, "id"));
			line.addProperty("productId", productId);
			line.addProperty("num", 0);
			if (buyNow)
				line.addProperty("status", 2);
			list("carts").add(line);
		}
		line.addProperty("num", line.get("num").getAsLong() + num);
		return str(line, "id");
	}
}
