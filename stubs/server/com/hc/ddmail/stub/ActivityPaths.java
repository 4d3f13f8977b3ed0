package com.hc.ddmail.stub;

import static com.hc.ddmail.stub.StubServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Promotions: the activity types (a dictionary), the activities of a type, an activity's products
 * and the filter options within an activity. An activity's state (notOpen/start/end) comes from its
 * dates and the current time; what is left of its stock is stock - sold.
 */
class ActivityPaths {
	static final String TIME = "yyyy-MM-dd HH:mm:ss";

	static void register() {
		on("rest/settingQuery/findSysDictList", r -> "appActivityType".equals(r.param("type"))
				? data(list("activityTypes")) : data(new JsonArray()));
		on("rest/activityQuery/findActityList", ActivityPaths::activityList);
		on("rest/activityQuery/activityDetails", ActivityPaths::details);
		on("rest/activityQuery/selectActivityAssociatedData", ActivityPaths::associated);
	}

	/** notOpen, start or end, by the activity's dates and now */
	static String state(JsonObject a) {
		String now = new SimpleDateFormat(TIME).format(new Date());
		return now.compareTo(str(a, "startTime")) < 0 ? "notOpen" : now.compareTo(str(a, "endTime")) > 0 ? "end" : "start";
	}

	static int num(Request r, String key, int def) {
		String v = r.param(key);
		return v == null || v.isEmpty() ? def : Integer.parseInt(v);
	}

	static Object activityList(Request r) {
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonElement e : list("activities"))
			if (String.valueOf(r.param("appActivityType")).equals(str(e.getAsJsonObject(), "typeId")))
				found.add(e.getAsJsonObject());
		int pageNo = num(r, "pageNo", 1), pageSize = num(r, "pageSize", 10);
		JsonArray rows = new JsonArray();
		for (int i = (pageNo - 1) * pageSize; i < Math.min(found.size(), pageNo * pageSize); i++) {
			JsonObject a = found.get(i), o = new JsonObject();
			o.addProperty("id", str(a, "id"));
			o.addProperty("name", str(a, "name"));
			o.addProperty("appActivityPicture", str(a, "picture"));
			o.addProperty("state", state(a));
			rows.add(o);
		}
		JsonObject page = new JsonObject(), o = ok();
		page.addProperty("pageNo", pageNo);
		page.addProperty("total", found.size());
		page.addProperty("hasNextPage", pageNo * pageSize < found.size());
		page.add("list", rows);
		o.add("activityPageInfo", page);
		return o;
	}

	/** the last id of a chain like "0,k1,k11" ("" for none) */
	static String last(String chain) {
		String[] ids = String.valueOf(chain).replace("null", "").split(",");
		for (int i = ids.length - 1; i >= 0; i--)
			if (!ids[i].trim().isEmpty() && !ids[i].trim().equals("0"))
				return ids[i].trim();
		return "";
	}

	/** whether the car type id is car or below it */
	static boolean under(String id, String car) {
		for (JsonObject c; id != null; id = c == null ? null : str(c, "parentId")) {
			if (id.equals(car))
				return true;
			c = find("carTypes", "id", id);
		}
		return false;
	}

	static boolean fits(JsonObject p, String car) {
		if (car.isEmpty())
			return true;
		if (p.has("carTypeIds"))
			for (JsonElement id : p.getAsJsonArray("carTypeIds"))
				if (under(id.getAsString(), car))
					return true;
		return false;
	}

	/** the activity's products (catalogue records) that pass the filters given (null: not filtered) */
	static List<JsonObject> products(JsonObject a, String category, String grade, String car, String brand) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		Set<String> brands = new LinkedHashSet<String>(Arrays.asList(String.valueOf(brand).split("\\|\\|")));
		for (JsonElement e : a.getAsJsonArray("products")) {
			JsonObject p = find("products", "id", str(e.getAsJsonObject(), "productId"));
			if (p != null && (category == null || category.isEmpty() || category.equals(str(p, "categoryId")))
					&& (grade == null || grade.isEmpty() || grade.equals(str(p, "grade")))
					&& (car == null || fits(p, car))
					&& (brand == null || brand.isEmpty() || brands.contains(str(p, "brandName"))))
				out.add(p);
		}
		return out;
	}

	static JsonObject activity(Request r) {
		return find("activities", "id", r.param("id"));
	}

	static Object details(Request r) {
		JsonObject a = activity(r);
		if (a == null)
			return fail("活动不存在");
		List<JsonObject> found = products(a, last(r.param("categoryId")), r.param("grade"), last(r.param("carId")),
				r.param("brand"));
		int pageNo = num(r, "pageNo", 1), pageSize = num(r, "pageSize", 10);
		JsonArray rows = new JsonArray();
		for (int i = (pageNo - 1) * pageSize; i < Math.min(found.size(), pageNo * pageSize); i++) {
			JsonObject p = found.get(i), o = new JsonObject(), ap = null;
			for (JsonElement e : a.getAsJsonArray("products"))
				if (str(p, "id").equals(str(e.getAsJsonObject(), "productId")))
					ap = e.getAsJsonObject();
			o.addProperty("id", str(a, "id") + "-" + str(p, "id"));
			o.addProperty("productId", str(p, "id"));
			for (String k : new String[] { "name", "categoryName", "series", "orgin", "image", "brandName", "oemNo", "price" })
				o.addProperty(k, str(p, k));
			o.addProperty("fahuoAddress", ProductPaths.shipFrom(p) == null ? str(p, "orgin") : ProductPaths.shipFrom(p));
			o.addProperty("act_cheapPrice", str(ap, "cheapPrice"));
			o.addProperty("act_stock", ap.get("stock").getAsInt());
			o.addProperty("act_stock_last", Math.max(0, ap.get("stock").getAsInt() - ap.get("sold").getAsInt()));
			rows.add(o);
		}
		JsonObject page = new JsonObject(), d = new JsonObject();
		page.addProperty("pageNo", pageNo);
		page.addProperty("total", found.size());
		page.addProperty("nextPage", pageNo * pageSize < found.size() ? pageNo + 1 : 0);
		page.add("list", rows);
		d.addProperty("id", str(a, "id"));
		d.addProperty("title", str(a, "name"));
		d.addProperty("type", str(a, "type"));
		d.addProperty("state", state(a));
		d.addProperty("nowTime", new SimpleDateFormat(TIME).format(new Date()));
		d.addProperty("startTime", str(a, "startTime"));
		d.addProperty("endTime", str(a, "endTime"));
		JsonArray content = new JsonArray();
		for (JsonElement e : a.getAsJsonArray("content"))
			content.add("http://images.example/" + e.getAsString());
		d.add("content", content);
		d.add("options", a.get("options"));
		d.add("page", page);
		JsonObject o = ok();
		o.add("data", d);
		return o;
	}

	/** the options of each filter, from the products that pass the other filters */
	static Object associated(Request r) {
		JsonObject a = activity(r);
		if (a == null)
			return fail("活动不存在");
		String category = r.param("categoryId"), grade = r.param("grade"), car = last(r.param("car")),
				brand = r.param("brand");
		Set<String> categories = new LinkedHashSet<String>(), brands = new LinkedHashSet<String>(),
				grades = new LinkedHashSet<String>();
		for (JsonObject p : products(a, null, null, null, null))
			categories.add(str(p, "categoryId"));
		for (JsonObject p : products(a, category, grade, car, null))
			brands.add(str(p, "brandName"));
		for (JsonObject p : products(a, category, null, car, brand))
			grades.add(str(p, "grade"));
		List<JsonObject> forCars = products(a, category, grade, null, brand);
		JsonObject o = ok();
		JsonArray cs = new JsonArray(), cars = new JsonArray();
		for (String id : categories) {
			JsonObject c = find("categories", "id", id);
			if (c != null)
				cs.add(c);
		}
		for (JsonElement e : list("carTypes")) {
			JsonObject c = e.getAsJsonObject();
			if ((car.isEmpty() ? "0" : car).equals(str(c, "parentId")))
				for (JsonObject p : forCars)
					if (fits(p, str(c, "id"))) {
						cars.add(c);
						break;
					}
		}
		o.add("categorys", cs);
		o.add("brands", GSON.toJsonTree(brands));
		o.add("cars", cars);
		o.add("grades", GSON.toJsonTree(grades));
		return o;
	}
}
