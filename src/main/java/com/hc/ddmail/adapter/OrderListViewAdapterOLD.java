/*
 * Binds a list of OrderOLD orders to rows of item_orderlist: each row shows the order number, a
 * state label chosen from the integer state, up to three ordered products in a nested ListView
 * driven by the inner PeijianAdapter, and the totals and date. The state also decides the action
 * button. Closed orders (0) can be bought again, which merges copies of their products into
 * GlobalParams.list_shopping and opens MainActivity. Submitted orders (1) open a close-reason
 * dialog built from closeMsgs. The fields orderOLD, productsCache and peijianAdapter are shared
 * scratch state that each getView call overwrites for the row being bound.
 */
package com.hc.ddmail.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.hc.ddmail.MainActivity;
import com.hc.ddmail.OrderDetailActivity2;
import com.hc.ddmail.ProductDetailActivity2;
import com.hc.ddmail.R;
import com.hc.ddmail.model.OrderOLD;
import com.hc.ddmail.model.ProductOld;
import com.hc.ddmail.utils.GlobalParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class OrderListViewAdapterOLD extends ImageBaseAdapter{
	
	private LayoutInflater inflater;
	private ArrayList<OrderOLD> orderOLDs;
	/**
	 * Holds the order of the row most recently bound and changes on every getView call, so click
	 * listeners look their order up by position instead of reading this field.
	 */
	private OrderOLD orderOLD;
	/**
	 * Both are replaced with new instances for each bound row; a nested list keeps the adapter it
	 * was given, so reassigning these fields leaves rows already shown untouched.
	 */
	PeijianAdapter peijianAdapter;
	ArrayList<ProductOld> productsCache = new ArrayList<ProductOld>();

	AlertDialog deleteDialog;
	AlertDialog closeOrderDialog;
	/**
	 * The constructor fills this once, so the reasons exist before any row's button can open the
	 * close dialog.
	 */
	ArrayList<String> closeMsgs = new ArrayList<String>();
	DialogMoreSelectAdapter closeAdapter;
	private Context context;
	public OrderListViewAdapterOLD(Context context,
			ArrayList<OrderOLD> orderOLDs) {
		this.context = context;
		this.orderOLDs = orderOLDs;
		this.inflater =LayoutInflater.from(context);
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
	 * Builds a fresh dialog on every call and stores it in closeOrderDialog, which the sure
	 * button's listener reads when it dismisses.
	 */
	private void initCloseOrderDialog() {
		View view = inflater.inflate(R.layout.dialog_closeorder, null);
		ListView lv = (ListView) view.findViewById(R.id.listView);
		closeAdapter = new DialogMoreSelectAdapter(context, closeMsgs,closeMsgs);
		lv.setAdapter(closeAdapter);
		
		TextView sureBtn = (TextView) view.findViewById(R.id.sure);
		sureBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeOrderDialog.dismiss();
			}
		});
		
		closeOrderDialog = new AlertDialog.Builder(context).create();
		// setContentView comes after show() because AlertDialog installs its own layout when first
		// shown, which would replace a view set earlier.
		closeOrderDialog.show();
		closeOrderDialog.setContentView(view);
	}
	@Override
	public int getCount() {
		return orderOLDs.size();
	}
	@Override
	public OrderOLD getItem(int position) {
		return orderOLDs.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if(view == null){
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.item_orderlist, null);
			holder.tev_num = (TextView) view.findViewById(R.id.tev_order_number);
			holder.tev_state = (TextView) view.findViewById(R.id.tev_order_state);
			holder.listview = (ListView) view.findViewById(R.id.listview_order_peijian);
			holder.tev_showAll = (TextView) view.findViewById(R.id.tev_order_showall);
			holder.tev_class = (TextView) view.findViewById(R.id.tev_order_class);
			holder.tev_quantity = (TextView) view.findViewById(R.id.tev_order_sum);
			holder.tev_price = (TextView) view.findViewById(R.id.tev_order_price);
			holder.tev_date = (TextView) view.findViewById(R.id.tev_order_date);
			holder.tev_delete = (TextView) view.findViewById(R.id.tev_order_delete);
			holder.tev_details = (TextView) view.findViewById(R.id.tev_order_detail);
			view.setTag(holder);
		}else{
			holder = (ViewHolder) view.getTag();
		}
		orderOLD = getItem(position);
		holder.tev_num.setText("订单号："+orderOLD.getOrderId());
		
		// States outside 0–4 fall to default and change nothing, so a recycled view keeps the
		// previous row's state text and button.
		switch (orderOLD.getState()) {
		case 0:
			holder.tev_state.setText("已关闭");
			holder.tev_delete.setVisibility(View.VISIBLE);
			holder.tev_delete.setText("再次购买");
			holder.tev_delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					// Every product of the closed order goes back into the shopping list as a
					// checked copy, so the order's own products keep their quantities.
					List<ProductOld> productOlds = new ArrayList<ProductOld>();
					// getItem(position) is used rather than the orderOLD field, which by click
					// time holds whichever row was bound last.
					for(ProductOld productOld:getItem(position).getBuyPeiJians()){
						productOld.setChecked(true);
						productOlds.add(new ProductOld(productOld.getId(), productOld.getName(), productOld.getDesc(),
								productOld.getCode(), productOld.getImgUrl(), productOld.getPrice(), productOld.getNum()));
					}
					List<ProductOld> ps = new ArrayList<ProductOld>();
					for(ProductOld  productOld : productOlds){
						// Every cart entry with the same id is removed and its count folded into
						// the copy; for example, an order item with id 5 ×2 and a cart item with
						// id 5 ×3 become one checked entry with id 5 ×5.
						for (Iterator<ProductOld> iterator = GlobalParams.list_shopping.iterator(); iterator.hasNext();) {//移除
							ProductOld p2 = iterator.next();
							if(productOld.getId()==p2.getId()){
								productOld.setNum(productOld.getNum()+p2.getNum());
								iterator.remove();
							}
						}
						productOld.setChecked(true);
						ps.add(productOld);
					}
					// Merged products go to the front of the cart in the order's product order;
					// bottom_tag is set to 2 before MainActivity is started.
					GlobalParams.list_shopping.addAll(0, ps);
					GlobalParams.bottom_tag =2;
					context.startActivity(new Intent(context, MainActivity.class));
				}
			});
			break;
		case 1:
			holder.tev_state.setText("已提交");
			holder.tev_delete.setVisibility(View.VISIBLE);
			holder.tev_delete.setText("关闭订单");
			holder.tev_delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					initCloseOrderDialog();
				}
			});
			break;
		case 2:
			holder.tev_state.setText("备货中");
			holder.tev_delete.setVisibility(View.GONE);
			break;
		case 3:
			holder.tev_state.setText("部分发货");
			holder.tev_delete.setVisibility(View.GONE);
			break;
		case 4:
			holder.tev_state.setText("已发货");
			holder.tev_delete.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		
		// Only the first three products are listed: with five products the nested list gets items
		// 0–2 and the show-all label becomes visible, while with three or fewer the label is
		// hidden and all products are shown.
		if(orderOLD.getBuyPeiJians().size()>3){
			holder.tev_showAll.setVisibility(View.VISIBLE);
			productsCache = new ArrayList<ProductOld>();
			for(int i=0;i<3;i++){
				productsCache.add(orderOLD.getBuyPeiJians().get(i));
			}
			peijianAdapter = new PeijianAdapter(productsCache);
			holder.tev_showAll.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					context.startActivity(new Intent(context, OrderDetailActivity2.class));
				}
			});
		}else{
			holder.tev_showAll.setVisibility(View.GONE);
			peijianAdapter = new PeijianAdapter(orderOLD.getBuyPeiJians());
		}
		
		// The height helper is called after setAdapter, so it receives the list with this row's
		// adapter already in place.
		holder.listview.setAdapter(peijianAdapter);
		Utility.setListViewHeightBasedOnChildren(holder.listview);
		holder.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View itemView,int pos, long id) {
				// The toast shows the outer order position, not pos, which is the index of the
				// tapped product.
				Toast.makeText(context, position+"", 0).show();
				context.startActivity(new Intent(context, ProductDetailActivity2.class));
			}
		});
		holder.tev_class.setText("共"+orderOLD.getPeijianClass()+"种品项");
		holder.tev_quantity.setText(orderOLD.getPeijianQuantity()+"件商品");
		holder.tev_price.setText("合计："+orderOLD.getPrice()+"元");
		holder.tev_date.setText(orderOLD.getDate());
		holder.tev_details.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				context.startActivity(new Intent(context, OrderDetailActivity2.class));
			}
		});
		return view;
	}
	static class ViewHolder{
		TextView tev_details;
		TextView tev_delete;
		TextView tev_date;
		TextView tev_price;
		TextView tev_quantity;
		TextView tev_class;
		TextView tev_showAll;
		ListView listview;
		TextView tev_state;
		TextView tev_num;
	}
	
	/**
	 * Lists the products of one order inside an order row, using the outer adapter's inflater and
	 * the image options available to it.
	 */
	class PeijianAdapter extends BaseAdapter {
		ProductOld productOld;
		private ArrayList<ProductOld> peiJians;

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
		public View getView(int position, View v, ViewGroup parent) {
			ViewHolder2 holder2;
			if (v == null) {
				holder2 = new ViewHolder2();
				v = inflater.inflate(R.layout.item_orderlist_peijian, null);
				holder2.img_peijian = (ImageView) v.findViewById(R.id.img_peijian);
				holder2.tev_name = (TextView) v.findViewById(R.id.tev_peijian_name);
				holder2.tev_desc = (TextView) v.findViewById(R.id.tev_peijian_desc);
				holder2.tev_price = (TextView) v.findViewById(R.id.tev_peijian_price);
				holder2.tev_quantity = (TextView) v.findViewById(R.id.tev_peijian_quantity);
				v.setTag(holder2);
			} else {
				holder2 = (ViewHolder2) v.getTag();
			}
			productOld = getItem(position);
			ImageLoader.getInstance().displayImage(productOld.getImgUrl(), holder2.img_peijian, options);
			holder2.tev_name.setText(productOld.getName());
			holder2.tev_desc.setText(productOld.getDesc());
			// The line total is count times unit price, so getPrice() must hold an integer string:
			// num 3 and price "40" show ￥120, while "40.5" throws NumberFormatException.
			holder2.tev_price.setText("￥"+productOld.getNum()*Integer.parseInt(productOld.getPrice()));
			holder2.tev_quantity.setText("X"+productOld.getNum());
			return v;
		}
	}

	static class ViewHolder2 {
		TextView tev_desc;
		TextView tev_price;
		TextView tev_name;
		ImageView img_peijian;
		TextView tev_quantity;
	}
}
