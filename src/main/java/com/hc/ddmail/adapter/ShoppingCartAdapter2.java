/*
 * Shows cart goods in a list. Each row has the image, ship-from place, name, a series/brand/origin
 * description, code, price and quantity. A deal price above zero replaces the list price, which is
 * then shown struck through. Binding a row whose item id is in GlobalParams.buyAgainIds marks that
 * item checked, totals all checked items and posts the sum on the default EventBus as a
 * ChangeTotalPriceListener. Images follow the same empty-path, network-state and preference rules
 * as the other cart adapter, using options from ImageBaseAdapter.
 */
package com.hc.ddmail.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.hc.ddmail.R;
import com.hc.ddmail.eventbus.ChangeTotalPriceListener;
import com.hc.ddmail.http.URLParams;
import com.hc.ddmail.model.BuyGood;
import com.hc.ddmail.utils.AppSharedPreferences;
import com.hc.ddmail.utils.GlobalParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

public class ShoppingCartAdapter2 extends ImageBaseAdapter {

	public HashMap<String, String> updateidMap = new HashMap<String, String>();

	// 上下文
	Context context;

	// list数组
	List<BuyGood> list;

	// 当前文本框的内容
	String beforeTextNum = "0";

	EditText inputNumEt;

	AppSharedPreferences asp;

	// 构造方法
	public ShoppingCartAdapter2(Context context, List<BuyGood> list) {

		this.context = context;
		this.list = list;
		// This constructor reads image preferences from its own "user" store, while the other
		// constructor takes a store from the caller.
		asp = new AppSharedPreferences(context, "user");

	}

	public ShoppingCartAdapter2(Context context, List<BuyGood> list, AppSharedPreferences asp) {
		this.context = context;
		this.list = list;
		this.asp = asp;
	}

	@Override
	public int getCount() {

		return list.size();
	}

	@Override
	public BuyGood getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("CutPasteId")
	@Override
	public View getView(final int position, View childView, ViewGroup parent) {

		if (childView == null) {

			// 布局填充
			childView = LayoutInflater.from(context).inflate(R.layout.item_jiesuanqingdan_listview, null);

			// 声明ChildViewHolder变量
			ChildViewHolder childViewHolder = new ChildViewHolder();

			// 找到子控件id
			childViewHolder.img = (ImageView) childView.findViewById(R.id.img);
			childViewHolder.mTvAddress = (TextView) childView.findViewById(R.id.mTvAddress);
			childViewHolder.tev_name = (TextView) childView.findViewById(R.id.tev_product_name);
			childViewHolder.tev_desc = (TextView) childView.findViewById(R.id.tev_product_desc);
			childViewHolder.tev_code = (TextView) childView.findViewById(R.id.tev_product_code);
			childViewHolder.tev_price = (TextView) childView.findViewById(R.id.tev_product_price);
			childViewHolder.mTvOldPrice = (TextView) childView.findViewById(R.id.tev_product_oldPrice);
			childViewHolder.tev_num = (TextView) childView.findViewById(R.id.tev_product_quantity);
			childViewHolder.tv_dinghuo_flag = (TextView) childView.findViewById(R.id.tv_dinghuo_flag);

			// 设置Tag
			childView.setTag(childViewHolder);
		}

		// 获得Tag
		ChildViewHolder childViewHolder = (ChildViewHolder) childView.getTag();

		// 加载图片
		if (TextUtils.isEmpty(getItem(position).getImage()))
			ImageLoader.getInstance().displayImage("drawable://" + R.drawable.liebiao_loading, childViewHolder.img, options);
		else {
			// When GlobalParams.WIFI_STATE is 2 and getNotWifiLoadImage returns 0, the loading
			// drawable stands in for the network image.
			if (GlobalParams.WIFI_STATE == 2) {
				if (asp.getNotWifiLoadImage() == 0) {
					ImageLoader.getInstance().displayImage("drawable://" + R.drawable.liebiao_loading, childViewHolder.img, options);
				} else {
					ImageLoader.getInstance().displayImage(URLParams.BASE_IMAGE + getItem(position).getImage() + "-ccc", childViewHolder.img, options);
				}
			} else {
				ImageLoader.getInstance().displayImage(URLParams.BASE_IMAGE + getItem(position).getImage() + "-ccc", childViewHolder.img, options);
			}
		}

		// 商品名称
		childViewHolder.tev_name.setText(getItem(position).getName());

		// 商品规格
		String series = "";
		if (getItem(position).getSeries() == null) {
			series = "";
		} else {
			series = getItem(position).getSeries();
		}
		// The flag label shows only when ordergood is exactly "1". The null check comes first, so
		// a missing value hides the label instead of throwing.
		if (getItem(position).getOrdergood() != null && getItem(position).getOrdergood().equals("1")) {
			childViewHolder.tv_dinghuo_flag.setVisibility(View.VISIBLE);
		} else {
			childViewHolder.tv_dinghuo_flag.setVisibility(View.GONE);
		}
		
		// 发货地址
		childViewHolder.mTvAddress.setText("发货地:"+ getItem(position).getFahuoAddress());
		
		childViewHolder.tev_desc.setText(series + "/" + getItem(position).getBrandName() + "/" + getItem(position).getOrgin());

		// 商品编码
		childViewHolder.tev_code.setText(getItem(position).getOemNo());

		// 商品价格
		childViewHolder.mTvOldPrice.setVisibility(View.GONE);
		if (getItem(position).getDealPrice() > 0) {
			// Prices pass through Float.parseFloat and "%.1f", so a deal price of 8 shows as
			// "￥8.0" and a list price string "25" as "￥25.0".
			childViewHolder.tev_price.setText("￥" + String.format("%.1f", Float.parseFloat(getItem(position).getDealPrice() + "")));
			if (!TextUtils.isEmpty(getItem(position).getPrice())) {
				childViewHolder.mTvOldPrice.setVisibility(View.VISIBLE);
				childViewHolder.mTvOldPrice.setText("￥" + String.format("%.1f", Float.parseFloat(getItem(position).getPrice() + "")));
				// setFlags replaces the paint's flags with exactly anti-aliasing plus
				// strike-through.
				childViewHolder.mTvOldPrice.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
			}
		} else {
			// With no positive deal price, only the list price is shown and the old-price label
			// stays hidden.
			childViewHolder.tev_price.setText("￥" + String.format("%.1f", Float.parseFloat(getItem(position).getPrice() + "")));
		}

		// 商品数量
		childViewHolder.tev_num.setText("x" + getItem(position).getNum());

		// 再次来一单
		if (GlobalParams.buyAgainIds.contains(getItem(position).getId())) {
			// Marking the item checked before summing makes this row count toward the total.
			getItem(position).setChecked(true);
			double allPrice = 0;
			for (BuyGood productOld : list) {
				if (productOld.isChecked() && !TextUtils.isEmpty(productOld.getPrice())) {
					// The total uses the list price, not the deal price. For example, two checked
					// items at "10.0" with quantity 3 and "5" with quantity 1 give 35.0. An empty
					// price is skipped; any other price that cannot be parsed throws here.
					allPrice += (Double.parseDouble(productOld.getPrice()) * productOld.getNum());
				}
			}
			// This is posted on every binding of a buy-again row, so scrolling that row back into
			// view posts the total again.
			EventBus.getDefault().post(new ChangeTotalPriceListener(allPrice));
		}

		return childView;
	}

	final class ChildViewHolder {

		// 产品图片
		ImageView img;
		// 配送地点
		TextView mTvAddress;
		// 产品名称
		TextView tev_name;

		// 产品描述
		TextView tev_desc;

		// 商品编号
		TextView tev_code;

		// 商品价格
		TextView tev_price;
		// 原价
		TextView mTvOldPrice;

		// 商品数量
		TextView tev_num;
		TextView tv_dinghuo_flag;
	}

}
