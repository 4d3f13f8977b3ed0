/*
 * Feeds an expandable list on the product detail screen. Group headers come from parentItemText,
 * and every group has exactly one child: a grid of up to five key/value rows filled from the
 * single ProductDetailDesc. Which labels and values the child shows depends only on the group
 * index, 0, 1 or 2. The header arrow switches between the top and below drawables as the group
 * expands or collapses. Child and header views are recycled through holders kept in the view tag.
 */
package com.hc.ddmail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hc.ddmail.R;
import com.hc.ddmail.model.ProductDetailDesc;

import java.util.ArrayList;

public class ProductDetailLvAdapter extends BaseExpandableListAdapter{
	private ArrayList<String> parentItemText;
	private ProductDetailDesc items;
	private LayoutInflater inflater;
	private Context context;
	
	public ProductDetailLvAdapter(Context context,ArrayList<String> parentItemText,ProductDetailDesc items) {
		this.context = context;
		this.parentItemText = parentItemText;
		this.items = items;
		inflater = LayoutInflater.from(context);
	}
	/**
	 * getChildView reads items directly and never asks for child data, so this returns null and
	 * every child id is 0.
	 */
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}
	@Override
	public View getChildView(int groupPosition, int childPosition,boolean isLastChild, View contentView, ViewGroup parent) {
		ChildViewHolder vh;
		if (contentView==null) {
			 contentView = inflater.inflate(R.layout.item_productdetail_child_desc, null);
			 vh = new ChildViewHolder();
			 vh.tev_key1 = (TextView) contentView.findViewById(R.id.tev_key1);
			 vh.tev_key2 = (TextView) contentView.findViewById(R.id.tev_key2);
			 vh.tev_key3 = (TextView) contentView.findViewById(R.id.tev_key3);
			 vh.tev_key4 = (TextView) contentView.findViewById(R.id.tev_key4);
			 vh.tev_key5 = (TextView)contentView.findViewById(R.id.tev_key5);
			 vh.tev_value1 = (TextView) contentView.findViewById(R.id.tev_value1);
			 vh.tev_value2 = (TextView) contentView.findViewById(R.id.tev_value2);
			 vh.tev_value3 = (TextView) contentView.findViewById(R.id.tev_value3);
			 vh.tev_value4 = (TextView) contentView.findViewById(R.id.tev_value4);
			 vh.tev_value5 = (TextView)contentView.findViewById(R.id.tev_value5);
			 vh.layout_last = (LinearLayout)contentView.findViewById(R.id.layout_productdetail_chile_desc_last);
			 contentView.setTag(vh);
		}else {
			vh = (ChildViewHolder) contentView.getTag();
		}
		
		// One holder can serve any group, so each branch sets layout_last visibility itself.
		// Groups 0 and 2 hide it and leave key5/value5 as they were, while group 1 shows it and
		// fills the fifth pair. A group index above 2 matches no branch, so the child keeps
		// whatever a recycled view last showed.
		if(groupPosition==0){
			vh.tev_key1.setText("车型/机型：");
			vh.tev_key2.setText("年款/系列：");
			vh.tev_key3.setText("品牌：");
			vh.tev_key4.setText("产地：");
			vh.tev_value1.setText(items.getCarType());
			vh.tev_value2.setText(items.getCarSeries());
			vh.tev_value3.setText(items.getBrand());
			vh.tev_value4.setText(items.getProduceLocation());
			vh.layout_last.setVisibility(View.GONE);
		}else if(groupPosition==1){
			vh.tev_key1.setText("适用范围：");
			vh.tev_key2.setText("关联配件：");
			vh.tev_key3.setText("工作原理：");
			vh.tev_key4.setText("安装位置：");
			vh.tev_key5.setText("故障及分析：");
			vh.tev_value1.setText(items.getSuitScope());
			vh.tev_value2.setText(items.getRelevancePeiJian());
			vh.tev_value3.setText(items.getWorkPrinciple());
			vh.tev_value4.setText(items.getInstallPosition());
			vh.tev_value5.setText(items.getFault());
			vh.layout_last.setVisibility(View.VISIBLE);
		}else if(groupPosition==2){
			vh.tev_key1.setText("适用范围：");
			vh.tev_key2.setText("关联配件：");
			vh.tev_key3.setText("工作原理：");
			vh.tev_key4.setText("安装位置：");
			vh.tev_value1.setText(items.getSuitScope());
			vh.tev_value2.setText(items.getRelevancePeiJian());
			vh.tev_value3.setText(items.getWorkPrinciple());
			vh.tev_value4.setText(items.getInstallPosition());
			vh.layout_last.setVisibility(View.GONE);
		}
		return contentView;
	}
	/**
	 * Every group reports one child regardless of its index, so each group, including any beyond
	 * index 2, expands to exactly one child row.
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		return 1;
	}
	@Override
	public Object getGroup(int groupPosition) {
		return parentItemText.get(groupPosition);
	}
	@Override
	public int getGroupCount() {
		return parentItemText.size();
	}
	/**
	 * Ids are group positions, and hasStableIds declares them stable; this holds only while
	 * parentItemText keeps its order.
	 */
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}
	static class ParentViewHolder{
		TextView name;
		ImageView arrow;
	}
	static class ChildViewHolder{
		TextView tev_key1;
		TextView tev_key2;
		TextView tev_key3;
		TextView tev_key4;
		TextView tev_key5;
		TextView tev_value1;
		TextView tev_value2;
		TextView tev_value3;
		TextView tev_value4;
		TextView tev_value5;
		LinearLayout layout_last;
	}
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,View contentView, ViewGroup parent) {
		ParentViewHolder vh;
		if(contentView==null){
			contentView = inflater.inflate(R.layout.item_productdetail_parent_desc, null);
			vh = new ParentViewHolder();
			vh.arrow=(ImageView) contentView.findViewById(R.id.arrow);
			vh.name = (TextView) contentView.findViewById(R.id.name);
			contentView.setTag(vh);
		}else {
			vh = (ParentViewHolder) contentView.getTag();
		}
		
		vh.name.setText(parentItemText.get(groupPosition));
		// The arrow is set on every bind, in both branches, so a recycled header never shows the
		// previous group's expanded state.
		if(isExpanded){
			vh.arrow.setImageResource(R.drawable.top);
		}else {
			vh.arrow.setImageResource(R.drawable.below);
		}
		
		return contentView;
	}
	@Override
	public boolean hasStableIds() {
		return true;
	}
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
