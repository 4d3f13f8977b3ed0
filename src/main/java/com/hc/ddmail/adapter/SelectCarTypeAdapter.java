/*
 * Shows a list of car types, one row per item with its name and a check box. The constructor's
 * flag shows or removes the box on every row at once. Rows are recycled through a holder kept in
 * the view tag, so each row's child views are looked up only once.
 */
package com.hc.ddmail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.hc.ddmail.R;
import com.hc.ddmail.model.CarType;

import java.util.ArrayList;

public class SelectCarTypeAdapter extends BaseAdapter{
	private LayoutInflater inflater;
	private Context context;
	private ArrayList<CarType> items;
	/**
	 * Overwritten by every getView call with the item being bound, so it keeps nothing between
	 * calls.
	 */
	private CarType item;
	private boolean isShowCheckBox=false;
	public SelectCarTypeAdapter(Context context,ArrayList<CarType> items,boolean isShowCheckBox){
		inflater=LayoutInflater.from(context);
		this.context=context;
		this.items=items;
		this.isShowCheckBox=isShowCheckBox;
	}
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public CarType getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a newly inflated row needs a holder; a recycled row already carries one in its tag.
		if(convertView==null){
			convertView=inflater.inflate(R.layout.item_select_cartype,null);
			ViewHolder vh=new ViewHolder();
			vh.name=(TextView) convertView.findViewById(R.id.name);
			vh.cb=(CheckBox) convertView.findViewById(R.id.cb);
			convertView.setTag(vh);
		}
		ViewHolder vh=(ViewHolder) convertView.getTag();
		item=items.get(position);
		vh.name.setText(item.getName());
		// Both branches set visibility because a recycled row keeps whatever the previously bound
		// item left.
		if(isShowCheckBox){
			vh.cb.setVisibility(View.VISIBLE);
		}else{
			vh.cb.setVisibility(View.GONE);
		}
		return convertView;
	}

	static class ViewHolder{		
		TextView name;
		CheckBox cb;
	}
}
