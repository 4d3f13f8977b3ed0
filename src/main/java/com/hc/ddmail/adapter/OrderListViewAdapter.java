/*
 * Binds a list of Order objects to rows of an order list and handles the actions each row offers.
 * getView fills a recycled row through a ViewHolder and shows the order's state and flags. It
 * nests an OrderItemAdapter for up to three item lines and wires buttons that open
 * OrderDetailActivity2 or ProductDetailActivity2. On a status-1 row the button opens a
 * single-choice close dialog whose choice goes to closeOrder; on rows with status 2 to 6 the
 * order's product ids are collected and sent to addShoppingCartBatch. Both requests go through
 * VolleyApi with the cookie from asp, and their responses post EventBus events that other screens
 * can react to.
 */
package com.hc.ddmail.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.hc.ddmail.MainActivity;
import com.hc.ddmail.OrderDetailActivity2;
import com.hc.ddmail.ProductDetailActivity2;
import com.hc.ddmail.R;
import com.hc.ddmail.eventbus.ChangeShoppingCarData;
import com.hc.ddmail.eventbus.RefreshOrderListListener;
import com.hc.ddmail.http.URLParams;
import com.hc.ddmail.http.VolleyApi;
import com.hc.ddmail.model.Order;
import com.hc.ddmail.model.OrderItem;
import com.hc.ddmail.model.ProductOld;
import com.hc.ddmail.utils.AppSharedPreferences;
import com.hc.ddmail.utils.CommonUtil;
import com.hc.ddmail.utils.GlobalParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.utils.Log;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderListViewAdapter extends ImageBaseAdapter {
	private Context context;
	/**
	 * Kept by reference, so getCount and getItem always read the caller's current list.
	 */
	private ArrayList<Order> orders;
	private LayoutInflater inflater;
	PeijianAdapter peijianAdapter;
	OrderItemAdapter orderItemAdapter;
	DialogMoreSelectAdapter closeAdapter;
	ArrayList<ProductOld> productsCache = new ArrayList<ProductOld>();
	ArrayList<OrderItem> orderItems = new ArrayList<OrderItem>();
	
	/**
	 * Close reasons offered in the close dialog. A tapped row's position indexes this list
	 * directly, so its order is the order shown on screen.
	 */
	ArrayList<String> closeMsgs = new ArrayList<String>();
	AlertDialog deleteDialog;
	AlertDialog closeOrderDialog;
	/**
	 * Preferences opened under the name "user". They supply the cookie sent with both requests and
	 * the image-loading setting read by OrderItemAdapter.
	 */
	AppSharedPreferences asp;
	public OrderListViewAdapter(Context context, ArrayList<Order> orders) {
		this.context = context;
		this.orders = orders;
		inflater = LayoutInflater.from(context);
		asp = new AppSharedPreferences(context, "user");
		// The reasons must be filled before any close dialog is built, since the dialog's adapter
		// and its item clicks read this list.
		initCloseMsgs();
	}

	private void initCloseMsgs() {
		closeMsgs.add("我不想买了");
		closeMsgs.add("信息填写错误，请重新购买");
		closeMsgs.add("卖家缺货");
		closeMsgs.add("见面交易");
		closeMsgs.add("协商不一致");
		closeMsgs.add("其他原因");
	}
	/**
	 * Builds and shows the close-reason dialog for one order. msg is replaced with a fresh list on
	 * each call, so a previous dialog's choice never carries over. The same list object is shared
	 * with DialogMoreSelectAdapter and the item-click handler, which keeps at most one reason in
	 * it.
	 */
	private void initCloseOrderDialog(final String orderId) {
		msg = new ArrayList<String>();
		View view = inflater.inflate(R.layout.dialog_closeorder, null);
		ListView lv = (ListView) view.findViewById(R.id.listView);
		closeAdapter = new DialogMoreSelectAdapter(context, closeMsgs, msg);
		lv.setAdapter(closeAdapter);
		TextView sureBtn = (TextView) view.findViewById(R.id.sure);
		TextView cancel = (TextView) view.findViewById(R.id.cancel);
		
		
		sureBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// An empty msg means no reason has been tapped yet; the dialog stays open and
				// shows a prompt.
				if(msg.size()<=0){
					Toast.makeText(context, "请选择关闭订单的原因!", Toast.LENGTH_SHORT).show();
				}else {
					// Joins the chosen reasons with commas and then drops the trailing comma.
					// Because item clicks keep a single entry, a one-entry list [r] becomes "r,"
					// and then "r".
					StringBuilder sb = new StringBuilder();
					for(String temp:msg){
						sb.append(temp).append(",");
					}
					sb.deleteCharAt(sb.length()-1);
					
					// closeOrder only sends the request. The dialog is dismissed right away, and
					// the outcome appears later as a toast.
					closeOrder(orderId,sb.toString());
					closeOrderDialog.dismiss();
				}
			}
		});
		
		cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				closeOrderDialog.dismiss();
				
			}
		});
		
		// The dialog is shown before setContentView, so the custom layout replaces the content
		// AlertDialog installs when it is first shown.
		closeOrderDialog = new AlertDialog.Builder(context).create();
		closeOrderDialog.show();
		closeOrderDialog.setContentView(view);
		// Single choice: both branches leave msg holding only the tapped reason, so tapping
		// another row replaces the earlier pick.
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if(msg.size()==0){
					msg.add(closeMsgs.get(position));
				} else {
					msg.clear();
					msg.add(closeMsgs.get(position));
				}
				// Hands the updated shared selection list back to the dialog's adapter.
				closeAdapter.setSelects(msg);
			}
		});
	}
	/**
	 * Selected close reasons for the dialog opened most recently; null until the first dialog is
	 * built.
	 */
	ArrayList<String> msg;
	/**
	 * Order bound by the latest getView call. It is overwritten for every row, so the click
	 * listeners look orders up by position instead.
	 */
	private Order order;
	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Order getItem(int position) {
		return orders.get(position);

	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Binds one order row, reusing convertView and its ViewHolder tag when one is given. Every
	 * listener captures position and rereads orders at click time, so it acts on whatever order is
	 * then at that index.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {

				if (convertView == null) {
					ViewHolder holder = new ViewHolder();

					convertView = inflater.inflate(R.layout.item_orderlist, null);

					holder.tev_isChildeOrder = (TextView) convertView
							.findViewById(R.id.tev_order_isChildeOrder);
					holder.layout_mainOrderDetail = (LinearLayout) convertView
							.findViewById(R.id.layout_order_mainOrderDetail);
					holder.tev_mainOrderDetail = (TextView) convertView
							.findViewById(R.id.tev_order_mainOrderDetail);
					holder.tev_num = (TextView) convertView
							.findViewById(R.id.tev_order_number);
					holder.tev_state = (TextView) convertView
							.findViewById(R.id.tev_order_state);

					holder.listview = (ListView) convertView
							.findViewById(R.id.listview_order_peijian);

					holder.tev_showAll = (TextView) convertView
							.findViewById(R.id.tev_order_showall);
					holder.tev_class = (TextView) convertView
							.findViewById(R.id.tev_order_class);
					holder.tev_quantity = (TextView) convertView
							.findViewById(R.id.tev_order_sum);
					holder.tev_price = (TextView) convertView
							.findViewById(R.id.tev_order_price);
					holder.tev_date = (TextView) convertView
							.findViewById(R.id.tev_order_date);
					holder.tev_delete = (TextView) convertView
							.findViewById(R.id.tev_order_delete);


					holder.tev_details = (TextView) convertView
							.findViewById(R.id.tev_order_detail);

					holder.ll_dinghuo_roots = (LinearLayout) convertView.findViewById(R.id.ll_dinghuo_roots);
					holder.tv_dinghuo_flag = (TextView) convertView.findViewById(R.id.tv_dinghuo_flag);

					holder.ll_kaipiao_roots = (LinearLayout) convertView.findViewById(R.id.ll_kaipiao_roots);
					holder.tv_kaipiao_flag = (TextView) convertView.findViewById(R.id.tv_kaipiao_flag);

					convertView.setTag(holder);

				}
		// Reached for new and recycled rows alike. Each view's state below must be set in both
		// branches, or a recycled row keeps values from the order it showed before.
		ViewHolder holder = (ViewHolder) convertView.getTag();
		order = getItem(position);
		holder.tev_num.setText("订单号：" + order.getOrderCode());
				// A non-null pid marks a sub-order; the sub-order label and the link to the parent
				// order appear only then.
				if(order.getPid()!=null){
					holder.tev_isChildeOrder.setVisibility(View.VISIBLE);
					holder.layout_mainOrderDetail
							.setVisibility(View.VISIBLE);
					holder.tev_mainOrderDetail.setVisibility(View.VISIBLE);
				}else {
					holder.tev_isChildeOrder.setVisibility(View.GONE);
					holder.layout_mainOrderDetail.setVisibility(View.GONE);
					holder.tev_mainOrderDetail.setVisibility(View.GONE);
				}

				// Only the exact string "1" shows the ordergood row; null or any other value hides
				// it.
				if(order.getOrdergood()!=null&&order.getOrdergood().equals("1")){
                    holder.ll_dinghuo_roots.setVisibility(View.VISIBLE);
					holder.tv_dinghuo_flag.setText("是");
				}else {
                    holder.ll_dinghuo_roots.setVisibility(View.GONE);
				}

				if(order.isInvoice()){
                    holder.ll_kaipiao_roots.setVisibility(View.VISIBLE);
					holder.tv_kaipiao_flag.setText("是");
				}else {
                    holder.ll_kaipiao_roots.setVisibility(View.GONE);
				}


				// Status 1 offers closing the order, and statuses 2 to 6 offer buying again with
				// the same listener body. Statuses outside 1 to 6 match no case, so the state
				// text, button and listener stay as last set on this recycled row.
				switch (order.getStatus()) {
				case 1:
					holder.tev_state.setText("已提交");
					holder.tev_delete.setVisibility(View.VISIBLE);
					holder.tev_delete.setText("关闭订单");
					holder.tev_delete.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// Connectivity is checked at click time; when offline only a toast
							// appears and no dialog opens.
							boolean checkNetState = CommonUtil.checkNetState(context);
							if (!checkNetState) {
								Toast.makeText(context, "请检查网络连接是否正常!", Toast.LENGTH_SHORT).show();
							} else {
								initCloseOrderDialog(((Order)orders.get(position)).getId());
							}
						}
					});
					break;
				case 2:
					holder.tev_state.setText("备货中");
					holder.tev_delete.setVisibility(View.VISIBLE);
					holder.tev_delete.setText("再次购买");
					
					holder.tev_delete.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							boolean checkNetState = CommonUtil.checkNetState(context);
							if (!checkNetState) {
								Toast.makeText(context, "请检查网络连接是否正常!", Toast.LENGTH_SHORT).show();
							} else {
								// Collects every item's product id, with a quantity of 1 for each,
								// as comma-separated text. Items with proIds 12 and 34 give ids
								// "12,34" and nums "1,1". deleteCharAt drops the trailing comma,
								// so the order needs at least one item.
								StringBuffer ids = new StringBuffer();
								StringBuffer nums = new StringBuffer();
								for(OrderItem oi:((Order)orders.get(position)).getOrderItems()){
									ids.append(oi.getProId()).append(",");
									nums.append(1).append(",");
								}
								ids.deleteCharAt(ids.length()-1);
								nums.deleteCharAt(nums.length()-1);
								Log.i("a", "ids = "+ids+" nums = "+nums);
								addShoppingCartBatch(ids.toString(),nums.toString(),position);
							}
						}
					});
					break;
				case 3:
					holder.tev_state.setText("部分发货");
					holder.tev_delete.setVisibility(View.VISIBLE);
					holder.tev_delete.setText("再次购买");
					
					holder.tev_delete.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							boolean checkNetState = CommonUtil.checkNetState(context);
							if (!checkNetState) {
								Toast.makeText(context, "请检查网络连接是否正常!", Toast.LENGTH_SHORT).show();
							} else {
								// Builds ids and quantities the same way as the status-2 branch.
								StringBuffer ids = new StringBuffer();
								StringBuffer nums = new StringBuffer();
								for(OrderItem oi:((Order)orders.get(position)).getOrderItems()){
									ids.append(oi.getProId()).append(",");
									nums.append(1).append(",");
								}
								ids.deleteCharAt(ids.length()-1);
								nums.deleteCharAt(nums.length()-1);
								Log.i("a", "ids = "+ids+" nums = "+nums);
								addShoppingCartBatch(ids.toString(),nums.toString(),position);
							}
						}
					});
					break;
				case 4:
					holder.tev_state.setText("已发货");
					holder.tev_delete.setVisibility(View.VISIBLE);
					holder.tev_delete.setText("再次购买");
					
					holder.tev_delete.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							boolean checkNetState = CommonUtil.checkNetState(context);
							if (!checkNetState) {
								Toast.makeText(context, "请检查网络连接是否正常!", Toast.LENGTH_SHORT).show();
							} else {
								StringBuffer ids = new StringBuffer();
								StringBuffer nums = new StringBuffer();
								for(OrderItem oi:((Order)orders.get(position)).getOrderItems()){
									ids.append(oi.getProId()).append(",");
									nums.append(1).append(",");
								}
								ids.deleteCharAt(ids.length()-1);
								nums.deleteCharAt(nums.length()-1);
								Log.i("a", "ids = "+ids+" nums = "+nums);
								addShoppingCartBatch(ids.toString(),nums.toString(),position);
							}
						}
					});
					break;
				case 5:case 6:
					holder.tev_state.setText("已关闭");
					
					holder.tev_delete.setVisibility(View.VISIBLE);
					holder.tev_delete.setText("再次购买");
					
					holder.tev_delete.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							boolean checkNetState = CommonUtil.checkNetState(context);
							if (!checkNetState) {
								Toast.makeText(context, "请检查网络连接是否正常!", Toast.LENGTH_SHORT).show();
							} else {
								StringBuffer ids = new StringBuffer();
								StringBuffer nums = new StringBuffer();
								for(OrderItem oi:((Order)orders.get(position)).getOrderItems()){
									ids.append(oi.getProId()).append(",");
									nums.append(1).append(",");
								}
								ids.deleteCharAt(ids.length()-1);
								nums.deleteCharAt(nums.length()-1);
								Log.i("a", "ids = "+ids+" nums = "+nums);
								addShoppingCartBatch(ids.toString(),nums.toString(),position);
							}
						}
					});
					break;
				}
				

				// With more than three items, only the first three are listed and "show all" opens
				// the full order detail. For example, five items show three lines plus the link.
				// Otherwise every item is listed and the link is hidden.
				if (order.getOrderItems().size() > 3) {
					holder.tev_showAll.setVisibility(View.VISIBLE);

					ArrayList<OrderItem> ois = new ArrayList<OrderItem>();
					ois.add(order.getItems().get(0));
					ois.add(order.getItems().get(1));
					ois.add(order.getItems().get(2));
					// orderItemAdapter is a shared field replaced for each row; each nested
					// ListView keeps the instance passed to it in setAdapter below.
					orderItemAdapter = new OrderItemAdapter(ois);

					holder.tev_showAll
							.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									Intent intent = new Intent(context,
											OrderDetailActivity2.class);
									intent.putExtra("orderId",((Order) orders.get(position)).getOrderCode());
									context.startActivity(intent);
								}
							});
				} else {
					
					holder.tev_showAll.setVisibility(View.GONE);
					orderItemAdapter = new OrderItemAdapter(order.getItems());
				}
				// The height helper runs after setAdapter, so it works from this row's items.
				holder.listview.setAdapter(orderItemAdapter);
				Utility.setListViewHeightBasedOnChildren(holder.listview);
				// itemPosition indexes getItems(). This matches the rows shown, since the capped
				// list holds the first three entries of that same list.
				holder.listview
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int itemPosition, long id) {
								Intent intent = new Intent(context,
										ProductDetailActivity2.class);
								intent.putExtra("proId",
										((OrderItem) ((Order) orders
												.get(position)).getItems()
												.get(itemPosition)).getProId());
								context.startActivity(intent);
							}
						});
				// The item-kind count and the total piece count come from the order itself, not
				// from the possibly capped nested list.
				holder.tev_class.setText("共" + order.getOrderItemCount() + "种品项");
				holder.tev_quantity.setText(order.getOrderProductCount() +"件商品");
				// One decimal place: a totalAmount of "7" shows as "￥7.0" and "12.34" as "￥12.3".
				// getTotalAmount must parse as a double, or parseDouble throws.
				DecimalFormat df = new DecimalFormat("#0.0");    
				holder.tev_price.setText("￥"  + df.format(Double.parseDouble(order.getTotalAmount())));
				holder.tev_date.setText(order.getOrderTime());
				holder.tev_details.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context,OrderDetailActivity2.class);
						intent.putExtra("orderId", ((Order)orders.get(position)).getOrderCode());
						context.startActivity(intent);
					}
				});
				// The underline is reapplied on every bind, whether the row is new or recycled.
				holder.tev_mainOrderDetail.getPaint().setFlags(
						Paint.UNDERLINE_TEXT_FLAG); 
				// Opens the detail screen for the parent order by passing getParentOrder as the
				// orderId extra; the link is only visible for sub-orders.
				holder.tev_mainOrderDetail.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Toast.makeText(context, "总单详情", Toast.LENGTH_SHORT).show();
						Intent intent = new Intent(context,OrderDetailActivity2.class);
						intent.putExtra("orderId", ((Order)orders.get(position)).getParentOrder());
						context.startActivity(intent);
					}
				});
		return convertView;
	}
	/**
	 * Sends the order id and the joined reason as JSON to CLOSE_ORDER with the stored cookie. Only
	 * a response with success true is acted on. If the first error entry carries "msg", that text
	 * is shown; otherwise the close counts as done and RefreshOrderListListener is posted. A false
	 * success, a JSON parse failure or a network error only logs and shows nothing to the user.
	 */
	private void closeOrder(String orderId,String msg) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("id", orderId);
		map.put("closedReason", msg);
		
		String jsons = new Gson().toJson(map);
		
		VolleyApi.getDatasJson(jsons, null, URLParams.CLOSE_ORDER,
				asp.getCookie(), new Response.Listener<JSONObject>() {
					public void onResponse(JSONObject result) {
						Log.i("a", "closeOrder = "+result);
						try {
							if(result.getBoolean("success")){
								JSONArray errors = result.getJSONArray("error");
								if(errors.length()>0){
									JSONObject jo = errors.getJSONObject(0);
									if(jo.has("msg")){
										Toast.makeText(context, jo.getString("msg"), Toast.LENGTH_SHORT).show();
									} else {
										Toast.makeText(context, "关闭订单成功!", Toast.LENGTH_SHORT).show();
										EventBus.getDefault().post(new RefreshOrderListListener());
									}
								}else {
									Toast.makeText(context, "关闭订单成功!", Toast.LENGTH_SHORT).show();
									EventBus.getDefault().post(new RefreshOrderListListener());
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Log.i("a", "error = "+error.getMessage());
					}

				});
	}


	
	/**
	 * Sends comma-separated product ids and quantities to ADDSHOPPINGCARTBATCH. On a reply,
	 * GlobalParams.buyAgainIds is refilled from the "data" array, ChangeShoppingCarData is posted,
	 * bottom_tag is set to 2 and MainActivity is started. An exception while reading the reply is
	 * caught and printed, and then no navigation happens.
	 */
	private void addShoppingCartBatch(String proIds,String nums,final int i) {
		Map<String,Object> jsonMaps = new HashMap<String,Object>();
		jsonMaps.put("id", proIds);
		jsonMaps.put("num", nums);
		
		String params =  new Gson().toJson(jsonMaps);
		
		VolleyApi.getDatasJson(params, null, URLParams.ADDSHOPPINGCARTBATCH,
				asp.getCookie(), new Response.Listener<JSONObject>() {
					public void onResponse(JSONObject result) {
						Log.i("a", "addShoppingCartBatch = "+result.toString());
						try {
							// Cleared before filling, so ids from an earlier buy-again never mix
							// with this one.
							GlobalParams.buyAgainIds.clear();
							JSONArray ja = result.getJSONArray("data");
							for (int i = 0; i < ja.length(); i++) {
								GlobalParams.buyAgainIds.add(ja.getString(i));
							}
							EventBus.getDefault().post(new ChangeShoppingCarData());
							
							GlobalParams.bottom_tag = 2;
							Intent intent = new Intent(context,MainActivity.class);
							context.startActivity(intent);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Log.i("a", "addShoppingCartBatch error = "+error.getMessage());
					}

				});
	}
	/**
	 * Lists ProductOld entries with image, name, description, line total and quantity, using the
	 * same row layout as OrderItemAdapter.
	 */
	class PeijianAdapter extends BaseAdapter {
		private ArrayList<ProductOld> peiJians;
		ProductOld productOld;

		public PeijianAdapter(ArrayList<ProductOld> peiJians) {
			this.peiJians = peiJians;
		}

		@Override
		public int getCount() {
			return peiJians.size();
		}

		@Override
		public ProductOld getItem(int position) {
			return peiJians.get(position);

		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder2 holder2;
			if (convertView == null) {
				holder2 = new ViewHolder2();
				convertView = inflater.inflate(R.layout.item_orderlist_peijian,
						null);

				holder2.img_peijian = (ImageView) convertView
						.findViewById(R.id.img_peijian);
				holder2.tev_name = (TextView) convertView
						.findViewById(R.id.tev_peijian_name);
				holder2.tev_desc = (TextView) convertView
						.findViewById(R.id.tev_peijian_desc);
				holder2.tev_price = (TextView) convertView
						.findViewById(R.id.tev_peijian_price);
				holder2.tev_quantity = (TextView) convertView
						.findViewById(R.id.tev_peijian_quantity);

				convertView.setTag(holder2);

			}
			productOld = getItem(position);
			holder2 = (ViewHolder2) convertView.getTag();
			// The image URL is getImgUrl with "-ccc" appended, loaded with the options of the
			// enclosing adapter's base class.
			ImageLoader.getInstance().displayImage(
					productOld.getImgUrl() + "-ccc", holder2.img_peijian,
					options);
			holder2.tev_name.setText(productOld.getName());
			holder2.tev_desc.setText(productOld.getDesc());
			// The line total is quantity times unit price: num 3 with price "25" shows "￥75".
			// getPrice must be integer text, or parseInt throws.
			holder2.tev_price.setText("￥"
					+ productOld.getNum() * Integer.parseInt(productOld.getPrice()));
			holder2.tev_quantity.setText("X" + productOld.getNum());
			return convertView;
		}
	}
	
	/**
	 * Lists one order's OrderItem entries in the nested ListView of an order row. It fills the
	 * same holder fields as PeijianAdapter, taking them from the item's product fields.
	 */
	class OrderItemAdapter extends BaseAdapter {
		private ArrayList<OrderItem> peiJians;
		OrderItem pj;

		public OrderItemAdapter(ArrayList<OrderItem> peiJians) {
			this.peiJians = peiJians;
		}

		@Override
		public int getCount() {
			return peiJians.size();
		}

		@Override
		public OrderItem getItem(int position) {
			return peiJians.get(position);

		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder2 holder2;
			if (convertView == null) {
				holder2 = new ViewHolder2();
				convertView = inflater.inflate(R.layout.item_orderlist_peijian,
						null);

				holder2.img_peijian = (ImageView) convertView
						.findViewById(R.id.img_peijian);
				holder2.tev_name = (TextView) convertView
						.findViewById(R.id.tev_peijian_name);
				holder2.tev_desc = (TextView) convertView
						.findViewById(R.id.tev_peijian_desc);
				holder2.tev_price = (TextView) convertView
						.findViewById(R.id.tev_peijian_price);
				holder2.tev_quantity = (TextView) convertView
						.findViewById(R.id.tev_peijian_quantity);

				convertView.setTag(holder2);

			}
			pj = getItem(position);
			holder2 = (ViewHolder2) convertView.getTag();
			// When WIFI_STATE equals 2 and getNotWifiLoadImage returns 0, a fixed placeholder
			// drawable is shown and no image request is made. Otherwise the image is loaded from
			// BASE_IMAGE plus getProImage plus "-ccc".
			if(GlobalParams.WIFI_STATE == 2&&asp.getNotWifiLoadImage() == 0){
				holder2.img_peijian.setImageResource(R.drawable.liebiao_loading);
			}else {
				ImageLoader.getInstance().displayImage(
						URLParams.BASE_IMAGE+pj.getProImage()+ "-ccc", holder2.img_peijian, options);
			}
			holder2.tev_name.setText(pj.getProName());
			// The description joins series, brand name and origin with "/", so "A", "B" and "C"
			// show as "A/B/C"; a null part prints as "null".
			holder2.tev_desc.setText(pj.getProSeries()+"/"+pj.getProBrandName()+"/"+pj.getProOrgin());
			holder2.tev_price.setText("￥" +pj.getProDealPrice());
			holder2.tev_quantity.setText("X" + pj.getProDealNum());
			return convertView;
		}
	}

	/**
	 * Cached child views for one item row, stored in the row's tag by both nested adapters.
	 */
	static class ViewHolder2 {
		ImageView img_peijian;
		TextView tev_name;
		TextView tev_desc;
		TextView tev_price;
		TextView tev_quantity;
	}

	/**
	 * Cached child views for one order row, created once per inflated row and read back from its
	 * tag on every bind.
	 */
	static class ViewHolder {
		TextView tev_num;
		TextView tev_isChildeOrder;
		LinearLayout layout_mainOrderDetail;
		LinearLayout ll_dinghuo_roots;
		LinearLayout ll_kaipiao_roots;
		TextView tev_mainOrderDetail;
		TextView tev_state;
		ListView listview;
		TextView tev_showAll;
		TextView tev_class;
		TextView tev_quantity;
		TextView tev_price;
		TextView tev_date;
		TextView tev_delete;
		TextView tev_details;
		TextView tv_dinghuo_flag;
		TextView tv_kaipiao_flag;
	}

}
