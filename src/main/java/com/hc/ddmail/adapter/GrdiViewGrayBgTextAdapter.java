/*
 * Shows AccountType entries in a grid as checkable chips and maps each item's type code to a fixed
 * Chinese label. Any unknown code, null included, gets the all-types label. Each chip's checked
 * state and text colour come from the item's isCheck flag, so selection changes by updating the
 * items and refreshing the adapter. The chip's bordered background is styled once at inflation
 * through the shared proxy context.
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
import com.hc.ddmail.constants.Constants;
import com.hc.ddmail.model.AccountType;

import java.util.ArrayList;

public class GrdiViewGrayBgTextAdapter extends BaseAdapter{
	private Context context;
	private String type="";
	private LayoutInflater inflater;
	private ArrayList<AccountType> hotWords;
	
	public GrdiViewGrayBgTextAdapter(Context context,ArrayList<AccountType> hotWords) {
		this.context=context;
		this.hotWords=hotWords;
		inflater=LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return hotWords.size();
	}

	@Override
	public AccountType getItem(int position) {
		return hotWords.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Stores the given type and then redraws every visible cell through notifyDataSetChanged.
	 */
	public void setSelected(String type){
		this.type = type;
		this.notifyDataSetChanged();//刷新所有项
	}
	
	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		if(contentView==null){
			contentView=inflater.inflate(R.layout.item_graybg_radiobutton,null);
			ViewHolder vh=new ViewHolder();
			vh.chekBox=(CheckBox)contentView.findViewById(R.id.rab_popupwindow_filter_all);
			// Runs only when a view is inflated, because the border colours are the same for every
			// row and recycled views keep them.
			Constants.proxyContext.setStyleEdging(vh.chekBox,
					context.getResources().getColor(R.color.white),context.getResources().getColor(R.color.white),
					context.getResources().getColor(R.color.mainLine),
					Constants.proxyContext.getResources().getColor(Constants.proxyContext.getColor("mainOrange")),2,8);
			contentView.setTag(vh);
		}
		ViewHolder vh=(ViewHolder)contentView.getTag();
		
		String typeString = hotWords.get(position).getType();
		String typeContent = "";
		// Calling equals on the constant keeps a null type from throwing and sends it to the
		// fallback label.
		if("bill.backSection".equals(typeString)){
			typeContent = "销售回款";
		}else if("bill.sell".equals(typeString)){
			typeContent = "销售出库";
		}else if("bill.return".equals(typeString)){
			typeContent = "销售退货";
		}else if("bill.other".equals(typeString)){
			typeContent = "其他单据";
		}else{
			typeContent = "全部类型";
		}
		vh.chekBox.setText(typeContent);
		
		// Both branches set the checked state and the colour, so a recycled chip never keeps the
		// previous row's selection look.
		if(getItem(position).isCheck()){
			vh.chekBox.setChecked(true);
			vh.chekBox.setTextColor(Constants.proxyContext.getResources().getColor(Constants.proxyContext.getColor("mainOrange")));
		}else{
			vh.chekBox.setChecked(false);
			vh.chekBox.setTextColor(context.getResources().getColor(R.color.secondText));
		}
		
		return contentView;
	}
	
	
	static class ViewHolder {
		CheckBox chekBox;
		TextView name;
	}
}
