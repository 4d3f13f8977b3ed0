/*
 * Lists IntegralDetail points records and picks the icon, title and subtitle by the record's
 * category. Category 1 shows a local icon with admin-adjustment text and the remark. Category 2
 * shows a remote product image with its name and the order id, category 4 a local icon with the
 * product name and remark, and category 5 a remote image with a fixed exchange label. Every row
 * then shows the creation date and the points value formatted without grouping separators. Remote
 * images use the inherited options field, while the local drawables load with the loader's
 * defaults.
 */
package com.hc.ddmail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hc.ddmail.R;
import com.hc.ddmail.http.URLParams;
import com.hc.ddmail.model.IntegralDetail;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class IntegralDetailAdapter extends ImageBaseAdapter {
	/**
	 * The constructor replaces this initial empty list with the caller's list, so the caller's
	 * list is the one displayed and its later changes appear after notifyDataSetChanged.
	 */
	List<IntegralDetail> list_group = new ArrayList<IntegralDetail>();
	Context context;

	public IntegralDetailAdapter(Context context,
			List<IntegralDetail> list_group) {
		this.context = context;
		this.list_group = list_group;
	}

	@Override
	public IntegralDetail getItem(int position) {
		return list_group.get(position);
	}

	@Override
	public int getCount() {
		return list_group.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * The ids are positions, which shift when the list changes, so they are reported as not
	 * stable.
	 */
	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getView(int arg0, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_integraldetail_listview, null);
			holder.img = (ImageView) convertView
					.findViewById(R.id.img_item_integraldetail);
			holder.tev_title = (TextView) convertView
					.findViewById(R.id.tev_item_integraldetail_title);
			holder.tev_subTitle = (TextView) convertView
					.findViewById(R.id.tev_item_integraldetail_subTitle);
			holder.tev_date = (TextView) convertView
					.findViewById(R.id.tev_item_integraldetail_date);
			holder.tev_integral = (TextView) convertView
					.findViewById(R.id.tev_item_integraldetail_integral);
			holder.lil=(LinearLayout)convertView.findViewById(R.id.lil);
			holder.itemLayout=(LinearLayout)convertView.findViewById(R.id.itemLayout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		
		// A category other than 1, 2, 4 or 5 sets no image, title or subtitle, so a recycled row
		// keeps those from its last use.
		switch (getItem(arg0).getCategory()){
		case 1:
			ImageLoader.getInstance().displayImage("drawable://" + R.drawable.jifenguanli, holder.img);
			holder.tev_subTitle.setText("平台管理员调整积分");
			holder.tev_title.setText(getItem(arg0).getRemark());
			break;
		case 2:
			holder.lil.setBackgroundResource(R.drawable.image_border);
			ImageLoader.getInstance().displayImage(URLParams.BASE_IMAGE
					+ getItem(arg0).getPbImage(), holder.img, options);
			
			holder.tev_subTitle.setText(getItem(arg0).getPbName());
			// Concatenating an empty string turns the order id into a String, so setText treats it
			// as text.
			holder.tev_title.setText(getItem(arg0).getOrderId()+"");
			break;
		case 4:
			holder.lil.setBackgroundResource(R.drawable.image_border);
			ImageLoader.getInstance().displayImage(
			"drawable://" + R.drawable.huikuan, holder.img);
			holder.tev_subTitle.setText(getItem(arg0).getProductName());
			holder.tev_title.setText(getItem(arg0).getRemark());
			break;
		case 5:
			holder.lil.setBackgroundResource(R.drawable.image_border);
			ImageLoader.getInstance().displayImage(URLParams.BASE_IMAGE
					+ getItem(arg0).getCpImage(),holder.img, options);
			holder.tev_subTitle.setText(getItem(arg0).getProductName());
			holder.tev_title.setText("积分商品兑换");
			break;
		
		}
		holder.tev_date.setText(getItem(arg0).getCreateDate());
		
		String points=getItem(arg0).getPoints();
		// Points must be a numeric string, because null or non-numeric text throws here. With
		// grouping off, "1500.0" is shown as 1500 rather than 1,500, since the default
		// NumberFormat drops a zero fraction.
		Double d=Double.parseDouble(points);
		NumberFormat nf=NumberFormat.getInstance();
		nf.setGroupingUsed(false);
		holder.tev_integral.setText(nf.format(d));

		return convertView;
	}

	static class ViewHolder {
		ImageView img;
		TextView tev_title;
		TextView tev_subTitle;
		TextView tev_date;
		TextView tev_integral;
		LinearLayout lil;
		LinearLayout itemLayout;
	}
}
