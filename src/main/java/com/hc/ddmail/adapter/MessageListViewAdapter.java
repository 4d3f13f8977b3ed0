/*
 * Binds MainMessage entries to rows that show an icon, a type, a description, a date and a count
 * badge. A row is inflated only when no recycled view is passed, and its views are cached in a
 * holder stored as the row's tag. The badge's visibility and text are recomputed from the quantity
 * string on every bind, so a recycled row never keeps its old badge state.
 */
package com.hc.ddmail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hc.ddmail.R;
import com.hc.ddmail.model.MainMessage;

import java.util.ArrayList;

public class MessageListViewAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<MainMessage> list;

	public MessageListViewAdapter(Context context, ArrayList<MainMessage> list) {
		this.context = context;
		this.list = list;
	}

	@Override public int getCount() {
		return list.size();
	}

	@Override public MainMessage getItem(int position) {
		return list.get(position);
	}

	@Override public long getItemId(int position) {
		return position;
	}

	@Override public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_message, null);
			viewHolder = new ViewHolder();
			viewHolder.img = (ImageView) convertView.findViewById(R.id.img_item_message);
			viewHolder.tev_message_type = (TextView) convertView.findViewById(R.id.tev_item_message_messageType);
			viewHolder.tev_message_desc = (TextView) convertView.findViewById(R.id.tev_item_message_messageDesc);
			viewHolder.tev_message_date = (TextView) convertView.findViewById(R.id.tev_item_message_messageTime);
			viewHolder.tev_message_quantity = (TextView) convertView.findViewById(R.id.tev_item_message_quantity);
			convertView.setTag(viewHolder);
		}
		viewHolder = (ViewHolder) convertView.getTag();
		// getImgId is used as a drawable resource id, not as an image URL.
		viewHolder.img.setImageResource(getItem(position).getImgId());
		viewHolder.tev_message_type.setText(getItem(position).getMessageType());
		viewHolder.tev_message_desc.setText(getItem(position).getMessageDesc());
		viewHolder.tev_message_date.setText(getItem(position).getMessageDate());
		// Quantity is a string that is parsed only for the zero test. "0" or "00" hides the badge,
		// and a non-numeric value makes parseInt throw NumberFormatException.
		if (Integer.parseInt(getItem(position).getQuantity()) == 0) {
			viewHolder.tev_message_quantity.setVisibility(View.GONE);
		} else if (getItem(position).getQuantity().length() >= 2) {
			viewHolder.tev_message_quantity.setVisibility(View.VISIBLE);
			viewHolder.tev_message_quantity.setText("\u2505");
		} else {
			viewHolder.tev_message_quantity.setVisibility(View.VISIBLE);
			// A single non-zero digit, such as "7", is shown as it is.
			viewHolder.tev_message_quantity.setText(getItem(position).getQuantity());
		}
		return convertView;
	}

	static class ViewHolder {
		ImageView img;
		TextView tev_message_type, tev_message_desc, tev_message_date, tev_message_quantity;
	}
}
