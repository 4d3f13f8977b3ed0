/*
 * Binds a flat list of MessageDetail entries to rows that show a title, content and send time. A
 * row is inflated only when no recycled view is passed, and its views are cached in a holder kept
 * as the view's tag. Each bind also resets the margins of the layout_integral_date container, so
 * the first row gets a smaller top gap than the rest.
 */
package com.hc.ddmail.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hc.ddmail.R;
import com.hc.ddmail.model.MessageDetail;

import java.util.ArrayList;

@TargetApi(Build.VERSION_CODES.HONEYCOMB) public class MessageDetailLvAdapter extends BaseAdapter {
	Context context;
	ArrayList<MessageDetail> messages;

	public MessageDetailLvAdapter(Context context, ArrayList<MessageDetail> messages) {
		this.context = context;
		this.messages = messages;
	}

	@Override public int getCount() {
		return messages.size();
	}

	@Override public MessageDetail getItem(int position) {
		return messages.get(position);
	}

	@Override public long getItemId(int position) {
		return position;
	}

	@Override public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_message_didi, null);
			viewHolder = new ViewHolder();
			viewHolder.tev_didi_type = (TextView) convertView.findViewById(R.id.tev_didi_type);
			viewHolder.tev_didi_desc = (TextView) convertView.findViewById(R.id.tev_didi_desc);
			viewHolder.tev_didi_date = (TextView) convertView.findViewById(R.id.tev_didi_time);
			viewHolder.layout_integral_date = (RelativeLayout) convertView.findViewById(R.id.layout_integral_date);
			convertView.setTag(viewHolder);
		}
		viewHolder = (ViewHolder) convertView.getTag();
		// Both branches build fresh LinearLayout params, so a recycled row never keeps the margins
		// of its previous position.
		if (position == 0) {
			LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			// First row: 30 px above and below.
			para.setMargins(0, 30, 0, 30);
			viewHolder.layout_integral_date.setLayoutParams(para);
		} else {
			LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			// Every later row: 50 px above and 30 px below, which adds space between entries.
			para.setMargins(0, 50, 0, 30);
			viewHolder.layout_integral_date.setLayoutParams(para);
		}
		// getItem is a direct index into messages, so position must lie within the list.
		viewHolder.tev_didi_type.setText(getItem(position).getTitle());
		viewHolder.tev_didi_desc.setText(getItem(position).getContent());
		viewHolder.tev_didi_date.setText(getItem(position).getSendtime());
		return convertView;
	}

	static class ViewHolder {
		TextView tev_didi_type, tev_didi_desc, tev_didi_date;
		RelativeLayout layout_integral_date;
	}
}
