/*
 * Searches orders by a code typed into a text field, using the same order-list endpoint and the
 * same paging scheme as the list screen, but with status fixed at 0. The adapter is bound to
 * orders when the views are set up, so responses only have to notify it. Nothing is fetched until
 * the search button is pressed with non-empty text. Until a search has returned rows,
 * pull-to-refresh and load-more just stop their indicators without making a request.
 */
package com.hc.ddmail;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.hc.ddmail.adapter.OrderListViewAdapter;
import com.hc.ddmail.base.BaseActivity;
import com.hc.ddmail.http.URLParams;
import com.hc.ddmail.http.VolleyApi;
import com.hc.ddmail.model.Order;
import com.hc.ddmail.utils.GlobalParams;
import com.hc.ddmail.views.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderSearchActivity extends BaseActivity {
	EditText keywords;
	TextView searchBtn;
	XListView listView;
	OrderListViewAdapter adapter;
	ArrayList<Order> orders = new ArrayList<Order>();
	Map<String, Object> pageMap = new HashMap<String, Object>();
	Map<String, Object> jsonMap = new HashMap<String, Object>();
	String jsonParams;
	RelativeLayout layout_empty;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_search);
		findViews();
		
	}

	private void findViews() {
		keywords = (EditText)findViewById(R.id.keywords);
		searchBtn = (TextView)findViewById(R.id.searchBtn);
		listView = (XListView)findViewById(R.id.listview);
		layout_empty = (RelativeLayout)findViewById(R.id.layout_empty);
		adapter = new OrderListViewAdapter(this, orders);
		listView.setAdapter(adapter);
		// Load-more stays off until a response reports a next page.
		listView.setPullLoadEnable(false);
		pageMap.put("pageNo", 1);
		pageMap.put("pageSize", GlobalParams.PAGE_SIZE);
		jsonMap.put("status", 0);
		// At setup the field is still empty, so this first body has an empty code; each search
		// builds a new body later.
		jsonMap.put("code", keywords.getText().toString());
		jsonParams = new Gson().toJson(jsonMap);

		//XListView监听器
		listView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				// With no results on screen there is no search to repeat, so the gesture only ends
				// its indicator.
				if (orders.size() == 0)
					listView.stopRefresh();
				else {
					pageMap.put("pageNo", 1);
					getOrderList(jsonParams, true);
				}
			}

			@Override
			public void onLoadMore() {
				if (orders.size() == 0)
					listView.stopLoadMore();
				else
					getOrderList(jsonParams, false);
			}
		});
	}

	public void btnClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			back();
			break;

		case R.id.searchBtn:
			// An empty keyword is rejected before any request is made or any paging state changes.
			if(TextUtils.isEmpty(keywords.getText().toString())){
				Toast.makeText(this, "搜索内容不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			progressDialog.setTitle("获取订单信息...");
			showProgressDialog();
			// A new search always starts from page 1 and overwrites jsonParams, so later refreshes
			// and load-mores reuse this keyword.
			pageMap.put("pageNo", 1);
			pageMap.put("pageSize", GlobalParams.PAGE_SIZE);
			jsonMap.put("status", 0);
			jsonMap.put("code", keywords.getText().toString());
			jsonParams = new Gson().toJson(jsonMap);
			// The freshly serialized body has the same content as the jsonParams just stored.
			getOrderList(new Gson().toJson(jsonMap), true);
			break;
		}
	}
	
	/**
	 * Works like the list screen's loader, with one difference: an empty "list" array hides the
	 * list and shows the empty layout on a load-more as well as on a refresh.
	 */
	private void getOrderList(String jsonParams, final boolean isRefresh) {
		VolleyApi.getDatasJson(jsonParams, pageMap, URLParams.GET_ORDERLIST, asp.getCookie(), new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject result) {
				Log.i("a", "getOrderList = " + result.toString());
				progressDialog.dismiss();
				try {
					JSONObject jo = result.getJSONArray("data").getJSONObject(0);
					int nextPage = jo.getInt("nextPage");
					Log.i("a", "nextPage = " + nextPage);
					// A nextPage of 0 turns off load-more; any other value moves pageNo up by one
					// for the next load-more.
					if (nextPage == 0)
						listView.setPullLoadEnable(false);
					else {
						pageMap.put("pageNo", (Integer) pageMap.get("pageNo") + 1);
						listView.setPullLoadEnable(true);
					}
					
					if (jo.has("list")) {
						JSONArray lists = jo.getJSONArray("list");
						if (isRefresh)
							orders.clear();
						if (lists.length() > 0) {
							for (int i = 0; i < lists.length(); i++) {
								orders.add(new Gson().fromJson(lists.getJSONObject(i).toString(), Order.class));
							}
							listView.setVisibility(View.VISIBLE);
							layout_empty.setVisibility(View.GONE);
						} else {
							listView.setVisibility(View.GONE);
							layout_empty.setVisibility(View.VISIBLE);
						}
						for (int i = 0; i < orders.size(); i++) {
							Log.i("a", "order = " + orders.get(i).toString());
						}
						// The adapter already exists from findViews, so a notification is enough
						// to show the changed rows.
						adapter.notifyDataSetChanged();
						if (isRefresh)
							listView.setSelection(0);
						listView.stopLoadMore();
						listView.stopRefresh();
					} else {
						// No list key clears earlier results only when refreshing; load-more just stops paging.
						if (isRefresh)
							orders.clear();
						adapter.notifyDataSetChanged();
						listView.stopLoadMore();
						listView.stopRefresh();
						listView.setPullLoadEnable(false);
						if (isRefresh)
							Toast.makeText(OrderSearchActivity.this, "暂无订单信息!", Toast.LENGTH_SHORT).show();
						else
							Toast.makeText(OrderSearchActivity.this, "没有更多订单信息了!", Toast.LENGTH_SHORT).show();
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Failures only close the dialog and stop both indicators, leaving the earlier
				// results and paging state as they were.
				if(progressDialog.isShowing())
					progressDialog.dismiss();
				listView.stopLoadMore();
				listView.stopRefresh();
			}
		});
	}
}
