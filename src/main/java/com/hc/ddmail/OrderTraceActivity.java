/*
 * Shows the tracking log of one order. onCreate reads an OrderDetail from the intent, puts its
 * order code into the request map, fills in the receiver's name and phone, and requests the
 * order's log entries into infos, which back the list adapter. Tapping an entry fetches that
 * entry's detail records by its id. When records come back and the tapped entry's status is 3 or
 * 4, it opens CheckDeliveryInfoActivity with the entry's content and id.
 */
package com.hc.ddmail;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.hc.ddmail.adapter.DeliveryInfoListViewAdapter;
import com.hc.ddmail.base.BaseActivity;
import com.hc.ddmail.http.URLParams;
import com.hc.ddmail.http.VolleyApi;
import com.hc.ddmail.model.CheckDeliveryModel;
import com.hc.ddmail.model.DeliveryStepInfo;
import com.hc.ddmail.model.OrderDetail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderTraceActivity extends BaseActivity {

	private TextView titleTv;
	private ListView listView;
	TextView state;
	TextView receiverName;
	TextView receiverPhone;
	TextView payWay;
	DeliveryInfoListViewAdapter adapter;
	/**
	 * Request body for the log call, holding only the order code.
	 */
	Map<String, String> map = new HashMap<String, String>();
	ArrayList<DeliveryStepInfo> infos = new ArrayList<DeliveryStepInfo>();
	/**
	 * Detail records from the latest tap; they are used only to check whether any exist.
	 */
	ArrayList<CheckDeliveryModel> list = new ArrayList<CheckDeliveryModel>();
	OrderDetail orderDetail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_trace);
		// The extra named "orderCode" holds a whole serialized OrderDetail. It must be present,
		// because its code is read on the very next line.
		orderDetail = (OrderDetail) getIntent().getSerializableExtra("orderCode");
		map.put("orderCode", orderDetail.getOrderCode());
		findViews();
		showProgressDialog();
		getOrderLogs();
	}

	private void findViews() {
		titleTv = (TextView) findViewById(R.id.title);
		titleTv.setText("订单追踪");
		state = (TextView) findViewById(R.id.state);
		receiverName = (TextView) findViewById(R.id.receiverName);
		receiverPhone = (TextView) findViewById(R.id.receiverPhone);
		payWay = (TextView) findViewById(R.id.payWay);
		listView = (ListView) findViewById(R.id.listView);
		receiverName.setText(orderDetail.getTakeDelivery());
		receiverPhone.setText(orderDetail.getTakeDelivery_phone());
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, final int position, long arg3) {

				// Cleared on each tap so the emptiness check covers only this tap's response.
				list.clear();
				Map<String, Object> maps = new HashMap<String, Object>();
				// The tapped row's position indexes infos, which is why infos and the adapter's
				// rows must stay in the same order.
				maps.put("id", infos.get(position).getId());
				VolleyApi.getDatasJson(new Gson().toJson(maps), null, URLParams.GETORDERLOGSBYID, asp.getCookie(), new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject result) {
						Log.i("a", "getOrderLogsByLogId = " + result.toString());
						try {
							if (result.getBoolean("success")) {
								// Here "data" is an array whose first element is itself the array
								// of records.
								JSONArray jsonArray = result.getJSONArray("data").getJSONArray(0);
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject object = jsonArray.getJSONObject(i);
									list.add((new Gson()).fromJson(object.toString(), CheckDeliveryModel.class));
								}
								// Only a non-empty record list together with a tapped entry of
								// status 3 or 4 leads to the detail screen; any other case leaves
								// the screen as it is.
								if (list.size() != 0 && (adapter.getItem(position).getStatus() == 3||adapter.getItem(position).getStatus() == 4)) {
									Intent intent = new Intent(OrderTraceActivity.this, CheckDeliveryInfoActivity.class);
									intent.putExtra("content", adapter.getItem(position).getContent());
									intent.putExtra("id", infos.get(position).getId());
									startActivity(intent);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {

					// A failed lookup is ignored, so the tap simply has no effect.
					@Override
					public void onErrorResponse(VolleyError error) {

					}
				});
			}
		});
	}

	public void btnClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			back();
			break;

		}
	}

	/**
	 * 获取订单日志
	 */
	public void getOrderLogs() {
		System.out.println("--->" + new Gson().toJson(map));
		// Unlike the order-list calls, this request sends no paging map.
		VolleyApi.getDatasJson(new Gson().toJson(map), null, URLParams.GET_ORDERLOGS, asp.getCookie(), new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject result) {
				Log.i("D", result.toString());
				// The dialog is closed here on a response and in the error listener on failure.
				if(progressDialog.isShowing())
					progressDialog.dismiss();
				System.out.println("====" + result.toString());
				try {
					if (result.getBoolean("success")) {
						// In this response "data" is an object, and the entries sit in its
						// "orderLog" array.
						JSONArray jsonArray = result.getJSONObject("data").getJSONArray("orderLog");
						for (int i = 0; i < jsonArray.length(); i++) {
							// Entries are appended to infos, which the adapter is built over.
							infos.add((new Gson()).fromJson(jsonArray.getJSONObject(i).toString(), DeliveryStepInfo.class));
						}
						// The adapter is made on the first successful response and notified on any
						// later one.
						if (adapter == null) {
							adapter = new DeliveryInfoListViewAdapter(OrderTraceActivity.this, infos, orderDetail);
							listView.setAdapter(adapter);
						} else {
							adapter.notifyDataSetChanged();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// On failure the error is printed and the dialog closed, and the list stays empty.
				error.printStackTrace();
				if(progressDialog.isShowing())
					progressDialog.dismiss();
			}
		});
	}

}
