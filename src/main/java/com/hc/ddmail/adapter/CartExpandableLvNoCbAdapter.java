/*
 * Feeds an ExpandableListView with the goods of one delivery. When the list has entries there is
 * exactly one group, drawn as a title built in code that shows the entry count, and every entry is
 * a child of it. Child positions map straight to list indices, and getChild ignores the group
 * position. Child rows reuse the checkout-list layout and fill in the image, name, a
 * series/brand/origin line, the OEM number, the deal price and the sent quantity, then hide the
 * fields this screen does not use.
 */
package com.hc.ddmail.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hc.ddmail.R;
import com.hc.ddmail.http.URLParams;
import com.hc.ddmail.model.CheckDeliveryModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * The goods of one delivery, as cart rows without check boxes: a single group (a title with
 * the number of lines) whose children are the delivered products.
 */
public class CartExpandableLvNoCbAdapter extends BaseExpandableListAdapter {

	private Context context;
	private List<CheckDeliveryModel> list;
	private DisplayImageOptions options;

	public CartExpandableLvNoCbAdapter(Context context, List<CheckDeliveryModel> list) {
		this.context = context;
		this.list = list;
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.liebiao_loading)
				.showImageOnFail(R.drawable.liebiao_loading)
				.showImageOnLoading(R.drawable.liebiao_loading)
				.cacheOnDisk(true).cacheInMemory(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public int getGroupCount() {
		// An empty list gives no group, so no title row appears; any other list gives one group,
		// e.g. five entries give one group with five children.
		return list.size() > 0 ? 1 : 0;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return list.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		// The whole list stands for the single group.
		return list;
	}

	@Override
	public CheckDeliveryModel getChild(int groupPosition, int childPosition) {
		return list.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		TextView title;
		// The title is built in code rather than inflated, so a recycled view is reused only if it
		// is already a TextView; the 10dp padding becomes 20px at density 2.
		if (convertView instanceof TextView) {
			title = (TextView) convertView;
		} else {
			float density = context.getResources().getDisplayMetrics().density;
			title = new TextView(context);
			title.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					AbsListView.LayoutParams.WRAP_CONTENT));
			int pad = (int) (10 * density);
			title.setPadding(pad, pad, pad, pad);
			title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			title.setTextColor(context.getResources().getColor(R.color.mainTextBlack));
			title.setBackgroundColor(context.getResources().getColor(R.color.white));
		}
		// The text is set on every bind, on reused and new views alike, so the count always
		// follows the current list size.
		title.setText("本次发货商品（共" + list.size() + "种）");
		return title;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		ChildViewHolder vh;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_jiesuanqingdan_listview, null);
			vh = new ChildViewHolder();
			vh.img = (ImageView) convertView.findViewById(R.id.img);
			vh.tev_name = (TextView) convertView.findViewById(R.id.tev_product_name);
			vh.tev_desc = (TextView) convertView.findViewById(R.id.tev_product_desc);
			vh.tev_code = (TextView) convertView.findViewById(R.id.tev_product_code);
			vh.tev_price = (TextView) convertView.findViewById(R.id.tev_product_price);
			vh.tev_oldPrice = (TextView) convertView.findViewById(R.id.tev_product_oldPrice);
			vh.tev_num = (TextView) convertView.findViewById(R.id.tev_product_quantity);
			vh.mTvAddress = (TextView) convertView.findViewById(R.id.mTvAddress);
			vh.tv_dinghuo_flag = (TextView) convertView.findViewById(R.id.tv_dinghuo_flag);
			convertView.setTag(vh);
		} else {
			vh = (ChildViewHolder) convertView.getTag();
		}
		// For the image, a null or empty name gives a null uri and the placeholder; otherwise the
		// name plus the suffix "-ccc" is appended to URLParams.BASE_IMAGE.
		CheckDeliveryModel model = getChild(groupPosition, childPosition);
		// 商品图片
		ImageLoader.getInstance().displayImage(
				TextUtils.isEmpty(model.getIMAGE()) ? null : URLParams.BASE_IMAGE + model.getIMAGE() + "-ccc",
				vh.img, options);
		vh.tev_name.setText(model.getProduct_name());
		// nonNull turns missing fields into empty text, so a product with only a brand shows
		// "/brand/" rather than "null/brand/null".
		vh.tev_desc.setText(nonNull(model.getSERIES()) + "/" + nonNull(model.getBRAND_NAME()) + "/"
				+ nonNull(model.getORGIN()));
		vh.tev_code.setText(nonNull(model.getOEM_NO()));
		// The price is formatted to one decimal place, e.g. 9.87 shows as "￥9.9" and 12 as
		// "￥12.0".
		vh.tev_price.setText("￥" + String.format("%.1f", model.getDEAL_PRICE()));
		vh.tev_num.setText("x" + nonNull(model.getSend_num()));
		// These views come from the shared layout, and findViewById returns null when the layout
		// lacks the id, so each one is hidden only if it is present.
		if (vh.tev_oldPrice != null) {
			vh.tev_oldPrice.setVisibility(View.GONE);
		}
		if (vh.mTvAddress != null) {
			vh.mTvAddress.setVisibility(View.GONE);
		}
		if (vh.tv_dinghuo_flag != null) {
			vh.tv_dinghuo_flag.setVisibility(View.GONE);
		}
		return convertView;
	}

	private static String nonNull(String s) {
		return s == null ? "" : s;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Rows open the product's detail screen
		return true;
	}

	static class ChildViewHolder {
		ImageView img;
		TextView tev_name;
		TextView tev_desc;
		TextView tev_code;
		TextView tev_price;
		TextView tev_oldPrice;
		TextView tev_num;
		TextView mTvAddress;
		TextView tv_dinghuo_flag;
	}
}
