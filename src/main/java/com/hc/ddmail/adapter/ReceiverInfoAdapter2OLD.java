/*
 * Shows ReceiverInfoOLD items as read-only rows in the same layout as ReceiverInfoAdapter2. The
 * default flag comes from isDefaultAddress, the address is one field, and phone is shown as is.
 * Rows are recycled through ViewHolder, and the adapter keeps the caller's list without copying
 * it.
 */
package com.hc.ddmail.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hc.ddmail.R;
import com.hc.ddmail.model.ReceiverInfoOLD;

import java.util.ArrayList;

public class ReceiverInfoAdapter2OLD extends BaseAdapter{
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<ReceiverInfoOLD> infos;
	
	public ReceiverInfoAdapter2OLD(Context context, ArrayList<ReceiverInfoOLD> infos) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.infos = infos;
	}

	@Override
	public int getCount() {
		return infos.size();
	}

	@Override
	public ReceiverInfoOLD getItem(int position) {
		return infos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_receiverinfo_listview2, null);
			ViewHolder vh = new ViewHolder();
			vh.view_top = (View)convertView.findViewById(R.id.view_top);
			vh.tev_name = (TextView)convertView.findViewById(R.id.tev_receiverName);
			vh.tev_phone = (TextView)convertView.findViewById(R.id.tev_receiverPhone);
			vh.tev_address = (TextView)convertView.findViewById(R.id.tev_receiverDetailed);
			vh.chb_receiverDefault = (ImageView)convertView.findViewById(R.id.chb_receiverDefault);
			convertView.setTag(vh);
		}
		
		ViewHolder vh = (ViewHolder)convertView.getTag();
		// The first row hides its divider, and both cases are set because recycled views keep
		// their old state.
		if (position==0) {
			vh.view_top.setVisibility(View.GONE);
		} else {
			vh.view_top.setVisibility(View.VISIBLE);
		}
		vh.tev_name.setText(getItem(position).getName());
		vh.tev_phone.setText(getItem(position).getPhone());
		// A default address gets a colored "[默认地址]" prefix. The whole string, address included, is
		// parsed as HTML.
		if (getItem(position).isDefaultAddress()) {
			String addressDefault = "<font color=\"#e6601e\">[默认地址]</font>";
			vh.tev_address.setText(Html.fromHtml(addressDefault+getItem(position).getAddress()));
		}else {
			vh.tev_address.setText(getItem(position).getAddress());
		}
		// An unchecked marker stays INVISIBLE, keeping its space so rows line up.
		if (getItem(position).isChecked()) {
			vh.chb_receiverDefault.setVisibility(View.VISIBLE);
		} else {
			vh.chb_receiverDefault.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}
	
	static class ViewHolder {
		View view_top;
		TextView tev_name, tev_phone, tev_address;
		ImageView chb_receiverDefault;
	}
	
}
