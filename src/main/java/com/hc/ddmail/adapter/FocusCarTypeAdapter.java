/*
 * Lists CarTypeOLD entries, each as a name beside a checkbox that mirrors the item's checked flag.
 * Tapping the box toggles that item in the shared list and refreshes the whole adapter, so the
 * checkbox is always redrawn from the model rather than kept from its own click state.
 */
package com.hc.ddmail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.hc.ddmail.R;
import com.hc.ddmail.model.CarTypeOLD;

import java.util.ArrayList;

public class FocusCarTypeAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	private ArrayList<CarTypeOLD> items;
	/**
	 * Scratch field reassigned on each getView; the click listener reads the list by position
	 * instead of this field.
	 */
	private CarTypeOLD item;
	
	public FocusCarTypeAdapter(Context context, ArrayList<CarTypeOLD> items) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.items = items;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View contentView, ViewGroup parent) {
		if(contentView == null){
			contentView = inflater.inflate(R.layout.item_select_cartype, null);
			ViewHolder vh = new ViewHolder();
			vh.name = (TextView)contentView.findViewById(R.id.name);
			vh.cb = (CheckBox)contentView.findViewById(R.id.cb);
			vh.arrow = (ImageView)contentView.findViewById(R.id.arrow);
			
			contentView.setTag(vh);
		}
		
		ViewHolder vh=(ViewHolder)contentView.getTag();
		
		// The layout's arrow is hidden for every row.
		vh.arrow.setVisibility(View.GONE);
		item = items.get(position);
		vh.name.setText(item.getName());
		vh.cb.setChecked(item.isChecked());
		// Each bind installs a new listener that captures this call's position, so a recycled view
		// toggles the item it now shows.
		vh.cb.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				items.get(position).toggle();
				FocusCarTypeAdapter.this.notifyDataSetChanged();
			}
		});
		
		return contentView;
	}

	static class ViewHolder{
		TextView name;//车型
		CheckBox cb;//是否是偏爱的车型
		ImageView arrow;
	}
}
