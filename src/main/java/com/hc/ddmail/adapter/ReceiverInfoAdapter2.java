/*
 * Shows addresses as read-only rows without click handling. A default address, one whose isDefault
 * is 1, gets a colored "[默认地址]" prefix, and a checked item shows a marker image. Phone falls back
 * to tel when phone is empty, and the region and detailed address are shown together.
 */
package com.hc.ddmail.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hc.ddmail.R;
import com.hc.ddmail.model.ReceiverInfo;

import java.util.ArrayList;

public class ReceiverInfoAdapter2 extends BaseAdapter{
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<ReceiverInfo> infos;
	
	public ReceiverInfoAdapter2(Context context, ArrayList<ReceiverInfo> infos) {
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
	public ReceiverInfo getItem(int position) {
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
		// The first row hides its top divider, and both branches are set because recycled rows
		// keep their earlier visibility.
		if (position==0) {
			vh.view_top.setVisibility(View.GONE);
		} else {
			vh.view_top.setVisibility(View.VISIBLE);
		}
		vh.tev_name.setText(getItem(position).getName());
		 String phone=getItem(position).getPhone();
		System.out.println(getItem(position).getName()+"  tel:"+getItem(position).getTel());
		// Empty or null phone shows tel instead, so phone null and tel "123" shows "123".
		if(TextUtils.isEmpty(phone)){
		   vh.tev_phone.setText(getItem(position).getTel());
		}else{
		   vh.tev_phone.setText(phone);
		}
		// The prefix and region go through Html.fromHtml, which also parses any markup inside the
		// address text.
		if (getItem(position).getIsDefault() == 1) {
			String addressDefault = "<font color=\"#e6601e\">[默认地址]</font>";
			// Region is joined directly after the label, for example "[默认地址]Region", and the
			// detailed address follows after a space.
			String address =addressDefault+getItem(position).getAddress();
			// concat keeps the colored label's spans
			vh.tev_address.setText(TextUtils.concat(Html.fromHtml(address), " " + getItem(position).getDetailAddress()));
		}else {
			vh.tev_address.setText(getItem(position).getAddress()+" "+getItem(position).getDetailAddress());
		}
		// INVISIBLE rather than GONE keeps the marker's space, so text lines up across checked and
		// unchecked rows.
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
