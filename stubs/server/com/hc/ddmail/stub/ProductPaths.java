package com.hc.ddmail.stub;

import static com.hc.ddmail.stub.StubServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The catalogue: the product search (filters, sort, paging), the filter choices, the ERP companies.
 * Filters as the search screens send them: name (a word in name, OE number, brand, category or
 * series), categoryId and carId ("0,id,id," paths; the last id counts, car types with their
 * sub-types), brand ("A||B"), grade, orgin, delivery (company addresses, "A/B"), isActivity and
 * isPromotion ("1": in an activity, in a discount activity); sort price_asc / price_desc.
 */
class ProductPaths {
	static void register() {
		on("rest/productQuery/queryProductListFromEs", ProductPaths::productList);
		on("rest/productQuery/queryProductListFromEsContent", ProductPaths::queryParams);
		on("rest/memCenterQueryApi/findErpCompany", r -> data(list("companies")));
	}

	static Object productList(Request r) {
		List<JsonObject> found = matching(r);
		String sort = r.param("sort");
		if ("price_asc".equals(sort) || "price_desc".equals(sort)) {
			Comparator<JsonObject> c = Comparator.comparingDouble(p -> Double.parseDouble(str(p, "price")));
			found.sort("price_asc".equals(sort) ? c : c.reversed());
		}
		int size = number(r.param("pageSize"), 10), pages = Math.max(1, (found.size() + size - 1) / size);
		int page = Math.max(1, number(r.param("pageNo"), 1));
		JsonArray items = new JsonArray();
		for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++)
			items.add(summary(found.get(i)));
		JsonObject o = new JsonObject();
		o.addProperty("pageNo", page);
		o.addProperty("pageSize", size);
		o.addProperty("total", found.size());
		o.addProperty("pages", pages);
		o.addProperty("isLastPage", page >= pages);
		o.addProperty("nextPage", page >= pages ? 0 : page + 1);
		o.add("list", items);
		return data(o);
	}

	/** the choices left by the request's filters; cars are the sub-types of the chosen car type */
	static Object queryParams(Request r) {
		List<JsonObject> found = matching(r);
		Set<String> cats = new LinkedHashSet<String>(), brands = new LinkedHashSet<String>(),
				grades = new LinkedHashSet<String>(), cars = new LinkedHashSet<String>();
		String car = lastId(r.param("carId"));
		for (JsonObject p : found) {
			cats.add(str(p, "categoryId"));
			brands.add(str(p, "brandName"));
			grades.add(str(p, "grade"));
			for (JsonElement e : p.getAsJsonArray("carTypeIds"))
				for (String c = e.getAsString(); c != null && !c.equals("0"); c = parent(c))
					if ((car == null ? "0" : car).equals(parent(c)))
						cars.add(c);
		}
		JsonObject d = new JsonObject();
		d.add("categorys", pick("categories", "id", cats));
		d.add("brands", pick("brands", "value", brands));
		d.add("cars", pick("carTypes", "id", cars));
		d.add("grades", pick("grades", "key_", grades));
		JsonObject o = ok();
		o.add("data", d);
		return o;
	}

	/** the products that pass every filter of the request */
	static List<JsonObject> matching(Request r) {
		String word = r.param("name"), cat = lastId(r.param("categoryId")), car = lastId(r.param("carId"));
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonElement e : list("products")) {
			JsonObject p = e.getAsJsonObject();
			if (word != null && !word.trim().isEmpty() && !(str(p, "name") + " " + str(p, "oemNo") + " "
					+ str(p, "brandName") + " " + str(p, "categoryName") + " " + str(p, "series")).toLowerCase()
					.contains(word.trim().toLowerCase()))
				continue;
			if (cat != null && !cat.equals(str(p, "categoryId")) || !in(r.param("brand"), "\\|\\|", str(p, "brandName"))
					|| !in(r.param("grade"), "/", str(p, "grade")) || !in(r.param("orgin"), "/", str(p, "orgin")))
				continue;
			if (!in(r.param("delivery"), "/", shipFrom(p)))
				continue;
			if ("1".equals(r.param("isActivity")) && activityPrice(p, null) == null
					|| "1".equals(r.param("isPromotion")) && activityPrice(p, "discount") == null)
				continue;
			if (car != null && !underCar(p, car))
				continue;
			out.add(p);
		}
		return out;
	}

	/** a product as the lists read it (model.ProductSummary) */
	static JsonObject summary(JsonObject p) {
		JsonObject o = new JsonObject();
		for (String k : new String[] { "id", "name", "image", "price", "brandName", "categoryName", "series", "orgin",
				"oemNo", "grade", "ordergood" })
			o.addProperty(k, str(p, k));
		o.addProperty("delivery", shipFrom(p) == null ? "" : shipFrom(p));
		String cheap = activityPrice(p, null);
		o.addProperty("isActivity", cheap != null);
		o.addProperty("price_ACTIVITY", cheap == null || cheap.isEmpty() ? null : cheap);
		o.addProperty("isPromotion", activityPrice(p, "discount") != null ? "1" : "0");
		return o;
	}

	/** the product's ship-from place: its company's address, or null */
	static String shipFrom(JsonObject p) {
		JsonObject company = find("companies", "id", str(p, "companyId"));
		return company == null ? null : str(company, "address");
	}

	/** the product's price in an activity (of the type, any type for null) that runs now, else null */
	static String activityPrice(JsonObject p, String type) {
		String now = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
		for (JsonElement e : list("activities")) {
			JsonObject a = e.getAsJsonObject();
			if (type != null && !type.equals(str(a, "type")) || str(a, "startTime") != null && str(a, "startTime").compareTo(now) > 0
					|| str(a, "endTime") != null && str(a, "endTime").compareTo(now) < 0 || !a.has("products"))
				continue;
			for (JsonElement x : a.getAsJsonArray("products"))
				if (str(p, "id").equals(str(x.getAsJsonObject(), "productId")))
					return str(x.getAsJsonObject(), "cheapPrice") == null ? "" : str(x.getAsJsonObject(), "cheapPrice");
		}
		return null;
	}

	static boolean underCar(JsonObject p, String car) {
		for (JsonElement e : p.getAsJsonArray("carTypeIds"))
			for (String c = e.getAsString(); c != null && !c.equals("0"); c = parent(c))
				if (c.equals(car))
					return true;
		return false;
	}

	static String parent(String carId) {
		JsonObject c = find("carTypes", "id", carId);
		return c == null ? null : str(c, "parentId");
	}

	/** the last id of a "0,a,b," path, or null for none */
	static String lastId(String path) {
		String last = null;
		for (String s : String.valueOf(path == null ? "" : path).split(","))
			if (!s.trim().isEmpty() && !s.trim().equals("0"))
				last = s.trim();
		return last;
	}

	/** true when no values are asked for or the value is one of them */
	static boolean in(String asked, String sep, String value) {
		return asked == null || asked.trim().isEmpty() || Arrays.asList(asked.split(sep)).contains(value);
	}

	/** the records of the seed list whose field is in the set, in the list's order */
	static JsonArray pick(String key, String field, Set<String> values) {
		JsonArray a = new JsonArray();
		for (JsonElement e : list(key))
			if (values.contains(str(e.getAsJsonObject(), field)))
				a.add(e);
		return a;
	}

	static int number(String s, int dflt) {
		try {
			return Integer.parseInt(s);
		} catch (Exception e) {
			return dflt;
		}
	}
}
