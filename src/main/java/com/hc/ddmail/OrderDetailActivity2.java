/*
 * Shows the details of one order, which may be split into several child orders, in a pinned-header
 * expandable list, and lets the user buy the same products again. onCreate sends the intent's
 * orderId as {"code": orderId}. getOrderDetail parses the response's data[0] array into the order
 * list. initViewDatas then merges all those orders into one OrderDetail summary and three groups,
 * of which only the middle one carries product rows. The again-buy button sends every product id
 * with quantity one and stores the ids the server returns in GlobalParams. It then signals a cart
 * change through EventBus and returns to MainActivity.
 */
package com.hc.ddmail;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.hc.ddmail.adapter.OrderDetailAdapter;
import com.hc.ddmail.base.BaseActivity;
import com.hc.ddmail.eventbus.ChangeShoppingCarData;
import com.hc.ddmail.http.URLParams;
import com.hc.ddmail.http.VolleyApi;
import com.hc.ddmail.model.Order;
import com.hc.ddmail.model.OrderDetail;
import com.hc.ddmail.model.OrderDetailPeiJian;
import com.hc.ddmail.model.OrderItem;
import com.hc.ddmail.utils.CommonUtil;
import com.hc.ddmail.utils.GlobalParams;
import com.hc.ddmail.views.PinnedHeaderExpandableListView;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 订单详情
 * 
 * 
 */
@SuppressLint("ResourceAsColor")
public class OrderDetailActivity2 extends BaseActivity implements
		PinnedHeaderExpandableListView.OnHeaderUpdateListener,
		ExpandableListView.OnChildClickListener, View.OnClickListener {
	/**
	 * Expandable list that keeps the first visible group's title pinned at the top; every group is
	 * expanded once data arrives.
	 */
	PinnedHeaderExpandableListView exl;

	/**
	 * Groups built by initViewDatas: an empty first group, a middle group holding all product rows
	 * and an empty last group.
	 */
	ArrayList<OrderDetailPeiJian> list_group = new ArrayList<OrderDetailPeiJian>();
	
	/**
	 * jsonParams is the request body {"code": orderId}, built once in onCreate from the launching
	 * intent's orderId.
	 */
	String orderId,jsonParams;

	ImageView back;

	TextView titleTv;

	OrderDetailAdapter adapter;

	Map<String, Object> jsonMap = new HashMap<String, Object>();

	/**
	 * Orders parsed from the detail response, one entry per child order; read by initViewDatas and
	 * by the again-buy button.
	 */
	List<Order> order = new ArrayList<Order>();

	TextView needPayTv;
	
	TextView againBuy;

	int from = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_order_detail);
		orderId=getIntent().getStringExtra("orderId");
		from=getIntent().getIntExtra("from", 0);
		jsonMap.put("code", orderId);
		
		jsonParams=new Gson().toJson(jsonMap);
		
		initView();

		progressDialog.setTitle("获取订单详情...");
		showProgressDialog();
		getOrderDetail();
		exl.setOnHeaderUpdateListener(this);
		exl.setOnChildClickListener(this);
		titleTv.setText("订单详情");
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Only the field is reassigned here; jsonParams is not rebuilt and the order is not
		// requested again.
		orderId=getIntent().getStringExtra("orderId");
		Log.i("a","OrderDetailActivity2 onNewIntent orderId = "+orderId);
	}

	private void initView() {
		exl = (PinnedHeaderExpandableListView) findViewById(R.id.listView);
		againBuy=(TextView)findViewById(R.id.againBuy);
		ppc.setStyle(againBuy, getResources().getColor(R.color.white), getResources().getColor(R.color.white), ppc.getResources().getColor(ppc.getColor("mainOrange")), 2, 8);
		setStyleColor(againBuy);
		back = (ImageView) findViewById(R.id.back);
		titleTv = (TextView) findViewById(R.id.title);
		needPayTv = (TextView) findViewById(R.id.needPay);
		back.setOnClickListener(this);
		againBuy.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			back();
			break;
			
		case R.id.againBuy:
			if(!CommonUtil.checkNetState(this)){
				Toast.makeText(this, "请检查网络连接是否正常!", Toast.LENGTH_SHORT).show();
				return;
			}
			// Collects every product id across all orders with quantity 1 each, e.g. items 11 and
			// 12 in one order and 13 in another give "11,12,13," and "1,1,1," before the trailing
			// commas go.
			StringBuffer ids=new StringBuffer();
			StringBuffer nums=new StringBuffer();
			for(Order ord:order){
				for(OrderItem oi:ord.getItems()){
					ids.append(oi.getProId()).append(",");
					nums.append(1).append(",");
				}
			}
			
			// 没有商品时不提交
			if (ids.length() == 0) {
				break;
			}
			// Drops the trailing comma; the empty check above guarantees there is one to drop.
			ids.deleteCharAt(ids.length()-1);
			nums.deleteCharAt(nums.length()-1);
			
			Log.i("a","ids = "+ids+" nums = "+nums);
			addShoppingCartBatch(ids.toString(),nums.toString());
			break;
		}

	}

	/**
	 * 初始化View及数据
	 */
	private void initViewDatas() {
		// Stays null when no orders were parsed; then no adapter is set and the list stays blank.
		OrderDetail orderDetail = null;

		ArrayList<OrderItem> orderItems = new ArrayList<OrderItem>();

		List<String> childOrderNum = new ArrayList<String>();

		double actiCutpriceMoney = 0;

		double totalAmount = 0;

		List<String> gifts = new ArrayList<String>();

		int orderProductCount = 0;

		StringBuilder closeReson = new StringBuilder();

		// Merges every child order: items, codes and gifts are concatenated, cut-price and total
		// amounts summed (a null cut-price is skipped), product counts added and close reasons
		// joined with no separator.
		for (Order o : order) {
			orderItems.addAll(o.getOrderItems());
			childOrderNum.add(o.getOrderCode());
			gifts.addAll(o.getGifts());
			if (o.getActiCutpriceMoney() != null) {
				actiCutpriceMoney += Double.parseDouble(o
						.getActiCutpriceMoney());
			}
			totalAmount += Double.parseDouble(o.getTotalAmount());

			orderProductCount += o.getOrderProductCount();

			closeReson.append(o.getCloseReson());

		}
		
		
		// The first and third groups get empty item lists, so only the middle group p2 has child
		// rows.
		OrderDetailPeiJian p1 = new OrderDetailPeiJian();
		ArrayList<OrderItem> products1 = new ArrayList<OrderItem>();
		p1.setOrderItems(products1);
		list_group.add(p1);
		
		OrderDetailPeiJian p2 = new OrderDetailPeiJian();
		// Several child orders are titled by their parent order code and a single order by its own
		// code; with no orders the middle group gets no name.
		if (order.size()>1) {
			p2.setName("订单号： " + order.get(0).getParentOrder());
		} else if(order.size()!=0){
			p2.setName("订单号： " + order.get(0).getOrderCode());
		}
		
		p2.setNum("8");
		p2.setOrderItems(orderItems);
		list_group.add(p2);
	
		OrderDetailPeiJian p3 = new OrderDetailPeiJian();
		ArrayList<OrderItem> products3 = new ArrayList<OrderItem>();
		p3.setOrderItems(products3);
		list_group.add(p3);
		// Pattern #0.0 always prints one integer digit and one decimal, e.g. totals 10 and 5.5
		// show as ￥15.5, and no orders show ￥0.0.
		DecimalFormat df=new DecimalFormat("#0.0");
		needPayTv.setText("￥" + df.format(totalAmount));
		
		// 多个订单时以第一个订单的信息和父订单信息为准
		if (order.size() > 1) {
			// Apart from the shared first-order fields, this call passes the first order's pid,
			// true and the parent amount, where the single-order call passes the order code, false
			// and the summed total.
			orderDetail = new OrderDetail(order.get(0).getStatus(), order
					.get(0).getDeliveryMan(), TextUtils.isEmpty(order.get(0).getDeliveryPhone())?order.get(0).getDeliveryTel():order.get(0).getDeliveryPhone(),
					order.get(0).getDeliveryDetail(), orderItems.size(), orderProductCount,
					order.get(0).getOrderTime(), order.get(0).getMemberMessage(),
					order.get(0).getSalerPhone(), order.get(0).getPid(), closeReson.toString(),
					true, order.get(0).getPid(), childOrderNum,
					actiCutpriceMoney,order.get(0).getParentAmount(), gifts, order.get(0).getParentOrder(),order.get(0).isInvoice(),order.get(0).getOrdergood());
		} else if (order.size() == 1) {
			orderDetail = new OrderDetail(order.get(0).getStatus(), order
					.get(0).getDeliveryMan(), TextUtils.isEmpty(order.get(0).getDeliveryPhone())?order.get(0).getDeliveryTel():order.get(0).getDeliveryPhone(),
					order.get(0).getDeliveryDetail(), orderItems.size(),
					orderProductCount, order.get(0).getOrderTime(), order
							.get(0).getMemberMessage(), order.get(0)
							.getSalerPhone(), order.get(0).getOrderCode(),
					closeReson.toString(), false, order.get(0).getPid(),
					childOrderNum, actiCutpriceMoney, totalAmount, gifts, order.get(0)
							.getParentOrder(),order.get(0).isInvoice(),order.get(0).getOrdergood());
		}

		if (orderDetail != null) {
			adapter = new OrderDetailAdapter(this, orderDetail, list_group);
			exl.setAdapter(adapter);
			int groupCount = adapter.getGroupCount();
			// Every group is expanded so product rows are visible without tapping a header.
			for (int i = 0; i < groupCount; i++) {
				exl.expandGroup(i);
			}
		}
	}

	@Override
	public View getPinnedHeader() {
		// The pinned header reuses the group row layout and starts hidden; updatePinnedHeader
		// fills in its name.
		View headerView = (ViewGroup) getLayoutInflater().inflate(
				R.layout.item_orderdetail_parent_in_cart, null);
		headerView.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
		headerView.setVisibility(View.GONE);
		return headerView;
	}

	@Override
	public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
		// Until the detail response arrives there is no adapter, so the header is left untouched.
		if (adapter != null) {
			OrderDetailPeiJian firstVisibleGroup = (OrderDetailPeiJian) adapter
					.getGroup(firstVisibleGroupPos);
			TextView name = (TextView) headerView.findViewById(R.id.name);
			
			name.setText(firstVisibleGroup.getName());
		}
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		
				Intent intent = new Intent(OrderDetailActivity2.this,
						ProductDetailActivity2.class);
				// childPosition indexes the group's own item list; the first and last groups are
				// empty, so only middle-group rows get here, and returning false keeps the default
				// click handling.
				intent.putExtra("proId",list_group.get(groupPosition).getOrderItems().get(childPosition).getProId());
				startActivity(intent);
		
		return false;
	}

	/**
	 * 网络请求 获取订单
	 */
	private void getOrderDetail() {
		VolleyApi.getDatasJson(jsonParams, null, URLParams.GET_ORDERDETAIL,
				asp.getCookie(), new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject result) {
						
						Log.i("a","getOrderDetail = "+result);

						try {
							// Orders come as the first inner array of data, each parsed by Gson; a
							// JSONException skips initViewDatas, so the screen stays empty.
							JSONArray jsonArray = result.getJSONArray("data")
									.getJSONArray(0);
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject jo = jsonArray.getJSONObject(i);
								Order orderItem = new Gson().fromJson(
										jo.toString(), Order.class);
								order.add(orderItem);
							}
							initViewDatas();
							
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// The dialog closes after parsing, whether or not parsing succeeded.
						if (progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						if (progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
					}
				});

	}
	
	/**
	 * 再次购买
	 * @param ids
	 * @param nums
	 */
	private void addShoppingCartBatch(String ids,String nums){
		// The body carries the comma-joined ids and quantities built by the again-buy button.
		Map<String,Object> jsonMaps=new HashMap<String, Object>();

		jsonMaps.put("id", ids);
		jsonMaps.put("num", nums);

		VolleyApi.getDatasJson(new Gson().toJson(jsonMaps), null, URLParams.ADDSHOPPINGCARTBATCH, asp.getCookie(), new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject result) {
				Log.i("a","addShoppingCartBatch = "+result.toString());
				try {
					// Clearing first leaves buyAgainIds holding only this response's data entries,
					// as strings.
					GlobalParams.buyAgainIds.clear();
					JSONArray ja=result.getJSONArray("data");
					for(int i=0;i<ja.length();i++){
						GlobalParams.buyAgainIds.add(ja.getString(i));
					}

					// Listeners learn that the cart changed, bottom_tag is set to 2, MainActivity
					// starts and this screen finishes.
					EventBus.getDefault().post(new ChangeShoppingCarData());
					GlobalParams.bottom_tag = 2;

					Intent intent = new Intent(OrderDetailActivity2.this,
							MainActivity.class);
					startActivity(intent);
					finish();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// A failed request is only logged; the user stays on this screen with no message.
				Log.i("a","addShoppingCartBatch error = "+error.getMessage());
			}
		});
	}
}
