/*
 * Shows the signed-in user's orders as a paged list that can be filtered by status. It loads from
 * the order-list endpoint with two shared pieces of state: jsonParams, the JSON request body built
 * from jsonMap, and pageMap, which holds the page number and page size. Every successful response
 * moves pageMap's page number forward while the server reports a next page. A pull-to-refresh, a
 * new filter or a posted RefreshOrderListListener event resets the page to 1 and replaces the
 * rows, while a load-more appends the next page. The activity registers with EventBus in onCreate
 * and unregisters in onDestroy.
 */
package com.hc.ddmail;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.hc.ddmail.adapter.OrderListViewAdapter;
import com.hc.ddmail.base.BaseActivity;
import com.hc.ddmail.eventbus.RefreshOrderListListener;
import com.hc.ddmail.http.URLParams;
import com.hc.ddmail.http.VolleyApi;
import com.hc.ddmail.model.Order;
import com.hc.ddmail.popupwindows.ListViewPopupWindow;
import com.hc.ddmail.utils.GlobalParams;
import com.hc.ddmail.views.XListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderListActivity extends BaseActivity {
	private XListView listView;
	private TextView filterName;
	private ImageView arrow;
	private RelativeLayout layout_empty;
	/**
	 * Filter labels, where a label's index is also the status value sent to the server, so order
	 * matters: index 0 is the unfiltered list and the seven entries map to statuses 0 to 6.
	 */
	private ArrayList<String> filters = new ArrayList<String>();
	private OrderListViewAdapter adapter;
	private ArrayList<Order> orders = new ArrayList<Order>();
	private Map<String, Object> pageMap = new HashMap<String, Object>();
	private Map<String, Object> jsonMap = new HashMap<String, Object>();
	String jsonParams;
	ListViewPopupWindow pw;
	/**
	 * Starting filter index taken from the launching intent; it is used both as the status in the
	 * request body and as the index into filters.
	 */
	private int orderStatus = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_list);
		EventBus.getDefault().register(this);
		orderStatus = getIntent().getIntExtra("orderStatus", 0);
		findViews();
		filters.add("全部订单");
		filters.add("已提交");
		filters.add("备货中");
		filters.add("部分发货");
		filters.add("已发货");
		filters.add("买家关闭");
		filters.add("卖家/客服关闭");
		// The status extra must lie between 0 and 6, since any other value makes filters.get throw
		// before the first request is made.
		filterName.setText(filters.get(orderStatus));
		pageMap.put("pageNo", 1);
		pageMap.put("pageSize", GlobalParams.PAGE_SIZE);
		jsonMap.put("status", orderStatus);
		// The list screen never searches by code, so the body always carries an empty code next to
		// the status.
		jsonMap.put("code", "");
		jsonParams = new Gson().toJson(jsonMap);
		progressDialog.setTitle("获取订单信息...");
		showProgressDialog();
		getOrderList(jsonParams, true);
	}

	/**
	 * EventBus delivers RefreshOrderListListener posts here, and this reloads page 1 with the
	 * filter already chosen, replacing the current rows.
	 */
	public void onEvent(RefreshOrderListListener event) {
		progressDialog.show();
		pageMap.put("pageNo", 1); 
		getOrderList(jsonParams, true);
	}

	private void findViews() {
		layout_empty = (RelativeLayout) findViewById(R.id.layout_empty);
		filterName = (TextView) findViewById(R.id.filterName);
		arrow = (ImageView) findViewById(R.id.arrow);
		listView = (XListView) findViewById(R.id.listview);
		// Pull-down starts again from page 1, while load-more sends the pageNo that the previous
		// successful response already advanced.
		listView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				pageMap.put("pageNo", 1);
				getOrderList(jsonParams, true);
			}

			@Override
			public void onLoadMore() {
				getOrderList(jsonParams, false);
			}
		});
	}

	public void btnClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			GlobalParams.bottom_tag = 3;
			back();
			break;

		case R.id.filterLayout:
			// The popup is built on the first tap and kept; later taps only toggle it, and its
			// dismiss listener sets the arrow back to the down icon.
			if (pw != null) {
				if (pw.isShowing()) {
					pw.dismiss();
				} else
					pw.showAsDropDown(findViewById(R.id.line));
			} else {
				pw = new ListViewPopupWindow(OrderListActivity.this, itemClickListener, filters);
				pw.showAsDropDown(findViewById(R.id.line));
				arrow.setImageResource(R.drawable.up_orange);
				pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						arrow.setImageResource(R.drawable.down_gray);
					}
				});
			}
			break;

		case R.id.searchBtn:
			Intent intent = new Intent(this, OrderSearchActivity.class);
			startActivity(intent);
			break;
		}
	}

	/**
	 * The tapped position doubles as the status code and as the label index. The body is rebuilt,
	 * paging goes back to page 1, and the list reloads as a refresh; for example, tapping position
	 * 2 sends status 2 and shows filters.get(2).
	 */
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			jsonMap.put("status", position);
			jsonParams = new Gson().toJson(jsonMap);
			pageMap.put("pageNo", 1);
			pageMap.put("pageSize", GlobalParams.PAGE_SIZE);
			getOrderList(jsonParams, true);
			filterName.setText(filters.get(position));
			((ListViewPopupWindow) pw).setSelectIndex(position);
			pw.dismiss();
			arrow.setImageResource(R.drawable.down_gray);
		}
	};

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		GlobalParams.bottom_tag = 3;
	}

	/**
	 * Sends the body plus pageMap and the session cookie to the order-list endpoint. With
	 * isRefresh true the response replaces orders; with false it appends to them.
	 */
	private void getOrderList(String jsonParams, final boolean isRefresh) {
		VolleyApi.getDatasJson(jsonParams, pageMap, URLParams.GET_ORDERLIST, asp.getCookie(),
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject result) {
						Log.i("a", "getOrderList = " + result.toString());
						progressDialog.dismiss();
						try {
							// The payload lives in the first object of the "data" array, which
							// carries nextPage and, when orders exist, a "list" array.
							JSONObject jo = result.getJSONArray("data").getJSONObject(0);
							int nextPage = jo.getInt("nextPage");
							Log.i("a", "nextPage = " + nextPage);
							// A nextPage of 0 turns off load-more. Any other value moves pageNo up
							// by one, so after page 1 loads with more to come, pageMap holds 2 and
							// the next onLoadMore asks for page 2.
							if (nextPage == 0)
								listView.setPullLoadEnable(false);
							else {
								pageMap.put("pageNo", (Integer) pageMap.get("pageNo") + 1);
								listView.setPullLoadEnable(true);
							}

							if (jo.has("list")) {
								JSONArray lists = jo.getJSONArray("list");
								// Only a refresh clears the old rows; a load-more keeps them and
								// appends.
								if (isRefresh)
									orders.clear();
								// An empty page shows the empty layout only on refresh, so rows
								// already loaded stay visible.
								if (lists.length() > 0) {
									for (int i = 0; i < lists.length(); i++) {
										orders.add(new Gson().fromJson(lists.getJSONObject(i).toString(), Order.class));
									}
									listView.setVisibility(View.VISIBLE);
									layout_empty.setVisibility(View.GONE);
								} else if (isRefresh) {
									listView.setVisibility(View.GONE);
									layout_empty.setVisibility(View.VISIBLE);
								}
								for (int i = 0; i < orders.size(); i++) {
									Log.i("a", "order = " + orders.get(i).toString());
								}
								// The adapter is made on the first response and then reused, with
								// each later response only notifying it of changes.
								if (adapter == null) {
									adapter = new OrderListViewAdapter(OrderListActivity.this, orders);
									listView.setAdapter(adapter);
								} else {
									adapter.notifyDataSetChanged();
								}
								
								if (isRefresh)
									listView.setSelection(0);
								// Both indicators are stopped because either the pull-down or the
								// load-more gesture may have started this request.
								listView.stopLoadMore();
								listView.stopRefresh();
							} else {
								// With no list key the screen is emptied only on a refresh; a
								// load-more keeps the orders already shown.
								if (isRefresh)
									orders.clear();
								if (adapter == null) {
									adapter = new OrderListViewAdapter(OrderListActivity.this, orders);
									listView.setAdapter(adapter);
								} else {
									adapter.notifyDataSetChanged();
								}
								listView.stopLoadMore();
								listView.stopRefresh();
								// A missing list turns off load-more even when nextPage was
								// nonzero.
								listView.setPullLoadEnable(false);
								if (isRefresh)
									Toast.makeText(OrderListActivity.this, "暂无订单信息!", Toast.LENGTH_SHORT).show();
								else
									Toast.makeText(OrderListActivity.this, "没有更多订单信息了!", Toast.LENGTH_SHORT).show();
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// On a network failure the dialog is closed if it is open, and both
						// indicators are stopped so the list does not stay in its loading state.
						if (progressDialog.isShowing())
							progressDialog.dismiss();
						listView.stopLoadMore();
						listView.stopRefresh();
					}
				});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate, so events are no longer delivered to an
		// activity that has been destroyed.
		EventBus.getDefault().unregister(this);
	}
}
