/*
 * Renders promotion lines from a LoopOptionsBean list in one of two modes fixed at construction:
 * type 1 lists gifts with quantities, and type 2 lists discount activities numbered from 1 with
 * the amount taken off. setData swaps the backing list and redraws. Any other type leaves the
 * row's texts as inflated or recycled.
 */
package com.hc.ddmail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hc.ddmail.R;
import com.hc.ddmail.model.CartGroupEntity.ActivityBean.OptionObj.LoopOptionsBean;

import java.text.DecimalFormat;
import java.util.List;

/**促销活动与赠品
 */
public class SalesPromotionAdapter extends BaseAdapter {
	Context context;
	private int type;
	List<LoopOptionsBean> list;
	public SalesPromotionAdapter(Context context, List<LoopOptionsBean> list, int type) {
		super();
		this.context = context;
		this.list = list;
		this.type = type;
	}
	/**
	 * Replaces the list reference, not its contents, and redraws.
	 */
	public void setData(List<LoopOptionsBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public LoopOptionsBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			ViewHolder holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_salespromotion_listview, null);
			holder.mLyBg = (LinearLayout) convertView.findViewById(R.id.mLyBg);
			holder.mTVName = (TextView) convertView.findViewById(R.id.mTVName);
			holder.tev_leftDesc = (TextView) convertView.findViewById(R.id.mTvRight);
			holder.tev_type = (TextView) convertView.findViewById(R.id.tev_type);
			holder.tev_desc = (TextView) convertView.findViewById(R.id.tev_desc);
			convertView.setTag(holder);
		}
		ViewHolder holder = (ViewHolder) convertView.getTag();
		// Both labels are hidden on every bind, and only type 2 shows them again, so recycled rows
		// do not keep stale labels.
		holder.mTVName.setVisibility(View.GONE);
		holder.tev_type.setVisibility(View.GONE);
		if(type == 1) {//赠品
			// A gift row reads as "【赠品】name" with " xN" on the right, for example " x2" for two
			// gifts.
			holder.tev_desc.setText("【赠品】"+getItem(position).getGiftName());
			holder.tev_leftDesc.setText(" x"+getItem(position).getGiftNumber());
		}
		if(type == 2) {//活动
			holder.mTVName.setVisibility(View.VISIBLE);
			holder.tev_type.setVisibility(View.VISIBLE);
			// Numbering starts at 1, so position 0 shows "优惠 1".
			holder.mTVName.setText("优惠 "+(position+1));
			holder.tev_type.setText(" 满减 ");
			holder.tev_desc.setText(getItem(position).getActivityName());
			holder.tev_desc.setTextColor(context.getResources().getColor(R.color.mainTextBlack));
			// Pattern "###0.0" keeps exactly one decimal with DecimalFormat's default HALF_EVEN
			// rounding, so 5 gives "-￥5.0" and 12.34 gives "-￥12.3".
			DecimalFormat decimalFormat = new DecimalFormat("###0.0");
			holder.tev_leftDesc.setText("-￥"+decimalFormat.format(getItem(position).getDiscountPrice()));
			holder.tev_leftDesc.setTextColor(context.getResources().getColor(R.color.red));
		}
		
		return convertView;
	}

	/**
	 * Caches a row's child views between binds.
	 */
	static class ViewHolder {
		LinearLayout mLyBg;
		TextView mTVName;
		TextView tev_leftDesc;
		TextView tev_type;
		TextView tev_desc;
	}
	
	
}
