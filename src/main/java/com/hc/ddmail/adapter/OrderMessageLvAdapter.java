/*
 * Shows order notifications as rows of item_message_order, choosing an icon and headline from each
 * message's integer order type and filling in its description and time. Views are recycled through
 * a ViewHolder stored in the view's tag; the tag is set whenever a row is inflated, so the getTag
 * call below always finds one.
 */
package com.hc.ddmail.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hc.ddmail.R;
import com.hc.ddmail.model.OrderMessage;

import java.util.ArrayList;

/**
 * 订单消息
 */
@TargetApi(11)
public class OrderMessageLvAdapter extends BaseAdapter {
	ArrayList<OrderMessage> messages;
	Context context;

	public OrderMessageLvAdapter(Context context,
			ArrayList<OrderMessage> messages) {
		this.context = context;
		this.messages = messages;
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public OrderMessage getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.item_message_order, null);
			ViewHolder holder = new ViewHolder();
			holder.tev_order_type = (TextView) view
					.findViewById(R.id.tev_order_type);
			holder.tev_order_desc = (TextView) view
					.findViewById(R.id.tev_order_desc);
			holder.tev_order_date = (TextView) view
					.findViewById(R.id.tev_order_time);
			holder.layout_ordedr_date = (RelativeLayout) view
					.findViewById(R.id.layout_order_date);
			holder.img_order_type = (ImageView) view
					.findViewById(R.id.img_order_type);
			view.setTag(holder);
		}
		ViewHolder holder = (ViewHolder) view.getTag();

		// 第一条记录间隔大点
		if (position == 0) {
			// Only row 0 gets new LinearLayout params with 30-pixel top and bottom margins and
			// full width; no other position touches the date layout's params.
			LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			para.setMargins(0, 30, 0, 30);
			holder.layout_ordedr_date.setLayoutParams(para);
		}
		// 设置图标及类型
		switch (getItem(position).getOrderType()) {
		// Types 0, 1 and 2 map to created, shipped and cancelled. Any other type sets neither icon
		// nor headline, so a recycled row keeps the ones it showed before.
		case 0:
			holder.img_order_type.setImageResource(R.drawable.message_order_success);
			holder.tev_order_type.setText("你的订单已生成");
			break;
		case 1:
			holder.img_order_type.setImageResource(R.drawable.message_car);
			holder.tev_order_type.setText("订单已发货");
			break;
		case 2:
			holder.img_order_type.setImageResource(R.drawable.message_cancel);
			holder.tev_order_type.setText("你的订单已取消");
			break;

		default:
			break;
		}
		// Description and time are set for every row, whatever the type, so they never carry over
		// from a recycled view.
		holder.tev_order_desc.setText(getItem(position).getOrderDesc());
		holder.tev_order_date.setText(getItem(position).getOrdreTime());
		return view;
	}

	static class ViewHolder {

		RelativeLayout layout_ordedr_date;
		TextView tev_order_desc;
		TextView tev_order_date;
		TextView tev_order_type;
		ImageView img_order_type;
	}
}
