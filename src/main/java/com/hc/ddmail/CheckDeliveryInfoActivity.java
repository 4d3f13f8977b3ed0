/*
 * Shows the delivery details of one order, using the id and the HTML content text passed in the
 * Intent. The content is rendered as HTML and the carrier name is cut out of it; then one request
 * loads the order's products into list. When they arrive, getJians adds up their shipping costs
 * and fills an expandable list with every group expanded. Tapping a child opens the product detail
 * page.
 */
package com.hc.ddmail;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.hc.ddmail.adapter.CartExpandableLvNoCbAdapter;
import com.hc.ddmail.base.BaseActivity;
import com.hc.ddmail.http.URLParams;
import com.hc.ddmail.http.VolleyApi;
import com.hc.ddmail.model.CheckDeliveryModel;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckDeliveryInfoActivity extends BaseActivity {

	private TextView titleTv;
	private TextView tev_deliveryName;
	/**
	 * Order id sent to the logs endpoint; taken from the "id" extra.
	 */
	String id;
	String content;//物流信息
	
	private TextView tev_content,tev_sendAllPrice;
	ExpandableListView lv;
	CartExpandableLvNoCbAdapter adapter;
	
	/**
	 * Filled once by getOrderLogsByLogId and never cleared, so a second load would add duplicates.
	 */
	ArrayList<CheckDeliveryModel>list = new ArrayList<CheckDeliveryModel>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check_delivery_info);
		id = getIntent().getStringExtra("id");
		content = getIntent().getStringExtra("content");
		findViews();
		getOrderLogsByLogId();
	}

	private void findViews() {
		titleTv = (TextView) findViewById(R.id.title);
		titleTv.setText(R.string.string_CheckDeliveryInfoActivity_title);
		tev_deliveryName = (TextView) findViewById(R.id.tev_deliveryName);
		tev_content = (TextView) findViewById(R.id.tev_content);
		tev_sendAllPrice = (TextView) findViewById(R.id.tev_sendAllPrice);
		//初始化商品内容
		lv=(ExpandableListView) findViewById(R.id.listView);
		lv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
					long id) {
				Intent intent = new Intent(CheckDeliveryInfoActivity.this, ProductDetailActivity2.class);
				// Picks the product by childPosition alone, and the product id goes to the detail
				// page as "proId".
				intent.putExtra("proId", list.get(childPosition).getProduct_id());
				startActivity(intent);
				return false;
			}
		});
		tev_content.setText(Html.fromHtml(content));
		// Takes the text after the first "物流</u>:" marker and before the next "<br/>"; for
		// "<u>物流</u>:Foo<br/>..." the name is "Foo", and without the marker the name view is left
		// as it is.
		if(content.split("物流</u>:").length>1){
			tev_deliveryName.setText(content.split("物流</u>:")[1].split("<br/>")[0]);
		}
	}
	//计算总运费并显示商品列表
	private void getJians() {
		
		// Adds send_money of every entry; 3.5 and 4.0 show as "￥7.5", and an empty list shows
		// "￥0.0" because the "#0.0" pattern keeps one decimal.
		double price = 0;
		for (CheckDeliveryModel model : list) {
			price+=model.getSend_money();
		}
		DecimalFormat df = new DecimalFormat("#0.0");  
		tev_sendAllPrice.setText("￥"+df.format(price));
		
		adapter=new CartExpandableLvNoCbAdapter(this,list);
		lv.setAdapter(adapter);
		int groupCount = adapter.getGroupCount();
		// Expands each group so all products are visible without tapping.
		for (int i = 0; i < groupCount; i++) {
			lv.expandGroup(i);
		}
	}
	
	public void btnClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			back();
			break;
		}
	}

	/**
	 * 根据id获取订单相关信息
	 */
	private void getOrderLogsByLogId(){
		Map<String, Object> maps = new HashMap<String,Object>();
		maps.put("id", id);
		System.out.println("---o>"+new Gson().toJson(maps));
		VolleyApi.getDatasJson(new Gson().toJson(maps), null, URLParams.GETORDERLOGSBYID, asp.getCookie(), new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject result) {
				Log.i("a", "getOrderLogsByLogId = " + result.toString());
				try {
					if(result.getBoolean("success")){
						// Products are the objects in the first inner array of data; each one is
						// parsed with Gson and added to list, then getJians runs once after the
						// loop.
						JSONArray jsonArray = result.getJSONArray("data").getJSONArray(0);
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject object = jsonArray.getJSONObject(i);
							list.add(new Gson().fromJson(object.toString(), CheckDeliveryModel.class));
						}
						getJians();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Only network or server errors get a toast; a reply with success false leaves the
				// screen empty with no message.
				Toast.makeText(CheckDeliveryInfoActivity.this, "获取信息失败，请稍后再试!", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
