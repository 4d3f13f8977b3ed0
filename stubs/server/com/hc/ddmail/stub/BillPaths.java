package com.hc.ddmail.stub;

import static com.hc.ddmail.stub.StubServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Reconciliation accounts: the member's bills ("bills", with their product lines in "items") with the
 * companies ("billCompanies") they were made with. A bill's sales amount is the sum of its lines; what
 * the member owes after a bill is the running sum of sales less receipts.
 */
class BillPaths {
	static void register() {
		member("rest/memCenterQueryApi/getBillCompanys", r -> {
			JsonArray a = new JsonArray();
			for (JsonElement e : list("billCompanies"))
				for (JsonObject b : bills(r.member))
					if (str(e.getAsJsonObject(), "id").equals(str(b, "shopid"))) {
						a.add(e);
						break;
					}
			JsonObject o = ok();
			o.add("billCompanys", a);
			return o;
		});
		member("rest/memCenterQueryApi/getBillTypes", r -> {
			JsonArray a = new JsonArray();
			for (JsonObject b : bills(r.member))
				if (!a.contains(b.get("billtype")))
					a.add(b.get("billtype"));
			JsonObject o = ok();
			o.add("billTypes", a);
			return o;
		});
		member("rest/memCenterQueryApi/getBillAccounts", r -> {
			String shop = r.param("shopId"), type = r.param("billtype"), start = r.param("start"), end = r.param("end");
			BigDecimal owed = BigDecimal.ZERO, opening = null;
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject b : bills(r.member)) {
				String day = str(b, "submittime").substring(0, 10);
				if (!PointPaths.empty(shop) && !shop.equals(str(b, "shopid"))
						|| !PointPaths.empty(type) && !type.equals(str(b, "billtype"))
						|| !PointPaths.empty(end) && day.compareTo(end) > 0)
					continue;
				if (opening == null && (PointPaths.empty(start) || day.compareTo(start) >= 0))
					opening = owed;
				BigDecimal sales = sales(b), received = new BigDecimal(str(b, "receivedamount"));
				owed = owed.add(sales).subtract(received);
				if (opening == null)
					continue;
				JsonObject row = b.deepCopy();
				row.remove("items");
				row.addProperty("salesamount", sales.toPlainString());
				row.addProperty("receivableamount", sales.toPlainString());
				row.addProperty("arrearageamount", sales.subtract(received).toPlainString());
				row.addProperty("sum", owed.toPlainString());
				rows.add(0, row);
			}
			JsonObject o = ok();
			o.addProperty("needsPay", (opening == null ? owed : opening).toPlainString());
			o.addProperty("total", owed.toPlainString());
			o.add("data", PointPaths.pageOf(rows, r, "pageNum"));
			return o;
		});
		member("rest/memCenterQueryApi/getBillDetail", r -> {
			JsonObject bill = null;
			for (JsonObject b : bills(r.member))
				if (str(b, "id").equals(r.param("id")))
					bill = b;
			if (bill == null)
				return fail("没有这张对账单");
			String name = r.param("productnameCn");
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonElement e : bill.getAsJsonArray("items"))
				if (PointPaths.empty(name) || str(e.getAsJsonObject(), "productName").contains(name.trim()))
					rows.add(e.getAsJsonObject());
			JsonObject head = bill.deepCopy(), h = new JsonObject(), body = new JsonObject();
			head.remove("items");
			head.addProperty("salesamount", sales(bill).toPlainString());
			h.add("head", head);
			body.add("body", PointPaths.pageOf(rows, r, "pageNum"));
			JsonArray d = new JsonArray();
			d.add(h);
			d.add(body);
			return data(d);
		});
	}

	/** the member's bills, oldest first */
	static List<JsonObject> bills(JsonObject member) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonElement e : list("bills"))
			if (str(member, "id").equals(str(e.getAsJsonObject(), "memberid")))
				out.add(e.getAsJsonObject());
		out.sort((a, b) -> str(a, "submittime").compareTo(str(b, "submittime")));
		return out;
	}

	/** a bill's sales amount: the sum of its lines */
	static BigDecimal sales(JsonObject bill) {
		BigDecimal s = BigDecimal.ZERO;
		for (JsonElement e : bill.getAsJsonArray("items"))
			s = s.add(new BigDecimal(str(e.getAsJsonObject(), "salesamount")));
		return s;
	}
}
