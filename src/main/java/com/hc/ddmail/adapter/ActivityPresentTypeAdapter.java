/*
 * Lists the loop options of a product's present activity, showing each option's content beside a
 * fixed " 满减 " type label. The constructor flag chooses between the product-detail row layout and
 * the default promotion row layout. getView inflates a row only when none is recycled and keeps
 * its views in a ViewHolder tag for reuse.
 */
package com.hc.ddmail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hc.ddmail.R;
import com.hc.ddmail.model.ProductDetail3;

import java.util.List;

public class ActivityPresentTypeAdapter extends BaseAdapter {
	Context context;
	List<ProductDetail3.DataBean.ActivityPresentBean.OptionJson.LoopOptionsBean> list;
	/**
	 * Set only by a constructor, so every row this adapter inflates uses the same layout, and
	 * recycled rows always match it.
	 */
	boolean isProductDeatails=false;

	public ActivityPresentTypeAdapter(Context ct, List<ProductDetail3.DataBean.ActivityPresentBean.OptionJson.LoopOptionsBean> list) {
		this.context = ct;
		this.list = list;
	}

	/**
	 * 为 true 时使用商品详情页的 item 布局
	 * @param ct
	 * @param list
	 * @param isProductDetails
	 */
	public ActivityPresentTypeAdapter(Context ct, List<ProductDetail3.DataBean.ActivityPresentBean.OptionJson.LoopOptionsBean> list, boolean isProductDetails) {
		this.context = ct;
		this.list = list;
		this.isProductDeatails = isProductDetails;
	}



	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public ProductDetail3.DataBean.ActivityPresentBean.OptionJson.LoopOptionsBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;

		if (convertView == null) {			
			viewHolder = new ViewHolder();

			if(isProductDeatails){
				convertView = LayoutInflater.from(context).inflate(R.layout.item_salespromotion_listview_productdetailtop,null);
			}else {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_salespromotion_listview, null);
			}


			viewHolder.tev_leftDesc = (TextView) convertView.findViewById(R.id.mTvRight);
			viewHolder.tev_type = (TextView) convertView.findViewById(R.id.tev_type);
			viewHolder.tev_desc = (TextView) convertView.findViewById(R.id.tev_desc);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The type label is the same fixed text for every row; only the description comes from the
		// item.
		viewHolder.tev_type.setText(" 满减 ");
		viewHolder.tev_desc.setText(getItem(position).getContent());


		return convertView;
	}

	static class ViewHolder {
		TextView tev_leftDesc, tev_type, tev_desc;

	}

}
