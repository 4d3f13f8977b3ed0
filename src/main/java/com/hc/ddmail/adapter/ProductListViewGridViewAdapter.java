/*
 * Shows products either one per row (list mode) or two per row (grid mode). setShowWay switches
 * the mode and refreshes the list, and getCount and getView both branch on isListView. Each
 * product shows a shipping-address label, name, OEM number, series and a price, with sale and
 * promotion badges. Its image is either downloaded or replaced by a bundled placeholder, depending
 * on GlobalParams.WIFI_STATE and a setting stored in the "user" preferences. Grid cells open
 * ProductDetailActivity2 with the product id. The fields pro and vh are overwritten by every
 * getView call, so they carry no state between rows.
 */
package com.hc.ddmail.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hc.ddmail.ProductDetailActivity2;
import com.hc.ddmail.R;
import com.hc.ddmail.http.URLParams;
import com.hc.ddmail.model.ProductSummary;
import com.hc.ddmail.utils.AppSharedPreferences;
import com.hc.ddmail.utils.GlobalParams;
import com.hc.ddmail.utils.MatcherUtils;
import com.hc.ddmail.utils.PixelUtil;
import com.hc.ddmail.utils.ViewSizeUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ProductListViewGridViewAdapter extends ImageBaseAdapter {
	
	/**
	 * Opened on the "user" preferences file; getNotWifiLoadImage is read each time an image is
	 * bound, so a changed setting applies from the next bind.
	 */
	public AppSharedPreferences asp;
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<ProductSummary> pros;
	private ProductSummary pro;
	/**
	 * Starts in list mode.
	 */
	private boolean isListView=true;
	ViewHolder vh;
	
	public ProductListViewGridViewAdapter(Context context, ArrayList<ProductSummary> pros) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.pros = pros;
		initImageOption();
		asp=new AppSharedPreferences(context, "user");
	}


	/**
	 * Example in grid mode: 5 products give 5/2+1 = 3 rows, and 4 products give 4/2 = 2 rows; in
	 * list mode it is just the list size.
	 */
	@Override
	public int getCount() {
		// in grid mode each row holds two products
		return isListView?pros.size():pros.size()%2==0?pros.size()/2:pros.size()/2+1;
	}

	/**
	 * Indexes the product list directly, which matches rows only in list mode; grid rows read
	 * their two products by position*2 inside getView.
	 */
	@Override
	public ProductSummary getItem(int position) {
		return pros.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	
	/**
	 * notifyDataSetChanged makes the list re-query getCount and rebind every visible row in the
	 * new layout.
	 */
	public void setShowWay(boolean isListView) {
		this.isListView = isListView;
		notifyDataSetChanged();
	}
	
	public boolean getShowWay() {
		return isListView;
	}
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// A fresh holder and layout are created on every call and the passed convertView is not
		// reused, so a row inflated in one mode is never bound as the other.
		vh = new ViewHolder();
		if (isListView) {
			convertView = inflater.inflate(R.layout.item_product_listview, null);
			vh.img_activity = (ImageView) convertView.findViewById(R.id.img_activity_logo);
			vh.name = (TextView) convertView.findViewById(R.id.name);
			vh.image = (ImageView) convertView.findViewById(R.id.image);
			vh.mTvAddress = (TextView) convertView.findViewById(R.id.mTvAddress);
			vh.code = (TextView) convertView.findViewById(R.id.code);
			vh.price = (TextView) convertView.findViewById(R.id.price);
			vh.desc = (TextView) convertView.findViewById(R.id.desc);
			vh.salesPromotion = (TextView) convertView.findViewById(R.id.salesPromotion);
			vh.promotion = (TextView) convertView.findViewById(R.id.promotion);
			vh.certifications = (TextView) convertView.findViewById(R.id.certification);
			vh.tv_dinghuo_flag = (TextView) convertView.findViewById(R.id.tv_dinghuo_flag);
			convertView.setTag(vh);
		}else {
			convertView = inflater.inflate(R.layout.item_product_listview_gridview, null);
			vh.img_product1 = (ImageView) convertView.findViewById(R.id.img_product1);
			vh.img_product2 = (ImageView) convertView.findViewById(R.id.img_product2);
			vh.mTvAddress1 = (TextView) convertView.findViewById(R.id.mTvAddress1);
			vh.mTvAddress2 = (TextView) convertView.findViewById(R.id.mTvAddress2);
			vh.tev_product_name1 = (TextView) convertView.findViewById(R.id.tev_product_name1);
			vh.tev_product_code1 = (TextView) convertView.findViewById(R.id.tev_product_code1);
			vh.tev_product_price1 = (TextView) convertView.findViewById(R.id.tev_product_price1);
			vh.tev_product_name2 = (TextView) convertView.findViewById(R.id.tev_product_name2);
			vh.tev_product_code2 = (TextView) convertView.findViewById(R.id.tev_product_code2);
			vh.tev_product_series1 = (TextView) convertView.findViewById(R.id.tev_product_series1);
			vh.tev_product_series2 = (TextView) convertView.findViewById(R.id.tev_product_series2);
			vh.tev_product_price2 = (TextView) convertView.findViewById(R.id.tev_product_price2);
			vh.pro1Layout = (LinearLayout) convertView.findViewById(R.id.pro1Layout);
			vh.pro2Layout = (LinearLayout) convertView.findViewById(R.id.pro2Layout);
			vh.tev_certification = (TextView) convertView.findViewById(R.id.certification);
			vh.tev_certification2 = (TextView) convertView.findViewById(R.id.certification2);
			vh.salesPromotion1 = (TextView) convertView.findViewById(R.id.salesPromotion1);
			vh.salesPromotion2 = (TextView) convertView.findViewById(R.id.salesPromotion2);
			vh.promotion1 = (TextView) convertView.findViewById(R.id.promotion1);
			vh.promotion2 = (TextView) convertView.findViewById(R.id.promotion2);
			convertView.setTag(vh);
		}
		vh=(ViewHolder) convertView.getTag();
		if (isListView) {
			pro = getItem(position);
			vh.name.setText(pro.getName());
			vh.mTvAddress.setText("发货地:"+pro.getFaHuoAddress());
			vh.img_activity.setClickable(true);
			
			// The null check comes before equals; only the exact string "1" shows the order flag,
			// and null or any other value hides it.
			if (pro.getOrdergood() !=null&&pro.getOrdergood().equals("1")) {
				vh.tv_dinghuo_flag.setVisibility(View.VISIBLE);
			}else {
				vh.tv_dinghuo_flag.setVisibility(View.GONE);
			}
			// When MatcherUtils.isExistChinese is true for the price, the text is shown as is,
			// with no currency sign, and neither badge's visibility is changed.
			if (MatcherUtils.isExistChinese(pro.getPrice())) {
				vh.price.setText(pro.getPrice());

			}else {
				// For an activity item the activity price wins, and the regular price is the
				// fallback when it is null. Example: activity price "80" and price "100" shows
				// "￥80".
				if (pro.isActivity()) {
					vh.salesPromotion.setVisibility(View.VISIBLE);
					if (pro.getPrice_ACTIVITY()!=null) {
						vh.price.setText("￥"+pro.getPrice_ACTIVITY());
					}else {
						vh.price.setText("￥"+pro.getPrice());
					}
				}else {
					vh.salesPromotion.setVisibility(View.GONE);
					vh.price.setText("￥"+pro.getPrice());
				}
				// In list mode the promotion badge is always hidden on this path; unlike grid
				// mode, isPromotion is not consulted.
				vh.promotion.setVisibility(View.GONE);
			}


			vh.code.setText(pro.getOemNo());
			String series;
			if (pro.getSeries()==null) {
				series="";
			}else {
				series=pro.getSeries();
			}
			vh.desc.setText(series + "/" + pro.getBrandName() + "/" + pro.getOrgin());


			// placeholder image instead of a download when off wifi and loading is disabled
			if (GlobalParams.WIFI_STATE==2&&asp.getNotWifiLoadImage()==0) {
				ImageLoader.getInstance().displayImage("drawable://" + R.drawable.liebiao_loading, vh.image, options);
			}else {
				ImageLoader.getInstance().displayImage(URLParams.BASE_IMAGE + pro.getImage(), vh.image, options);
			}
		}else {
			// Row p shows products 2p and 2p+1. 2p always exists because getCount rounds up, so p
			// is at most (n-1)/2. The value is final so the click listener below can capture it.
			final ProductSummary summary1=pros.get(position*2);
			vh.mTvAddress1.setText("发货地:"+summary1.getFaHuoAddress());
			vh.tev_product_name1.setText(summary1.getName());
			vh.tev_product_code1.setText(summary1.getOemNo());
			vh.tev_product_series1.setText("年款系列 "+summary1.getSeries());
			if (MatcherUtils.isExistChinese(summary1.getPrice())) {
				vh.tev_product_price1.setText(summary1.getPrice());

			}else {
				if (summary1.isActivity()) {
					vh.salesPromotion1.setVisibility(View.VISIBLE);
					if (summary1.getPrice_ACTIVITY()!=null) {
						vh.tev_product_price1.setText("￥"+summary1.getPrice_ACTIVITY());
					}else {
						vh.tev_product_price1.setText("￥"+summary1.getPrice());
					}
				}else {
					vh.salesPromotion1.setVisibility(View.GONE);
					vh.tev_product_price1.setText("￥"+summary1.getPrice());
				}
				// Only the string "1" shows the promotion badge; null is checked first to avoid
				// calling equals on it.
				if (summary1.getIsPromotion()!=null&&summary1.getIsPromotion().equals("1")) {
					vh.promotion1.setVisibility(View.VISIBLE);
				}else {
					vh.promotion1.setVisibility(View.GONE);
				}
			}


			// The image size is recomputed on every bind from the mainMarginLR6 dimension,
			// converted from px to dp, doubled and increased by 10.
			ViewSizeUtils.setRlyWidthHeight(context, vh.img_product1, PixelUtil.px2dp(context.getResources().getDimension(R.dimen.mainMarginLR6), context)*2+10, 1, 0.5f);
			if (GlobalParams.WIFI_STATE==2&&asp.getNotWifiLoadImage()==0) {
				ImageLoader.getInstance().displayImage("drawable://" + R.drawable.liebiao_loading, vh.img_product1, options);
			}else {
				ImageLoader.getInstance().displayImage(URLParams.BASE_IMAGE + summary1.getImage(), vh.img_product1, options);
			}
			// The listener captures this cell's own product, so a tap opens the detail screen with
			// that product's id under the "proId" extra.
			vh.pro1Layout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent=new Intent(context,ProductDetailActivity2.class);
					intent.putExtra("proId", summary1.getId());
					context.startActivity(intent);
				}
			});

			// Example with 5 products: row 2 has 2*2+1 = 5, which is not less than 5, so only the
			// first cell is filled.
			if (position*2+1<pros.size()) {
				vh.pro2Layout.setVisibility(View.VISIBLE);
				final ProductSummary summary2=pros.get(position*2+1);
				vh.mTvAddress2.setText("发货地:"+summary2.getFaHuoAddress());
				vh.tev_product_name2.setText(summary2.getName());
				vh.tev_product_code2.setText(summary2.getOemNo());
				vh.tev_product_series2.setText("年款系列 "+summary2.getSeries());

				if (MatcherUtils.isExistChinese(summary2.getPrice())) {
					vh.tev_product_price2.setText(summary2.getPrice());

				}else {
					if (summary2.isActivity()) {
						vh.salesPromotion2.setVisibility(View.VISIBLE);
						if (summary2.getPrice_ACTIVITY()!=null) {
							vh.tev_product_price2.setText("￥"+summary2.getPrice_ACTIVITY());
						}else {
							vh.tev_product_price2.setText("￥"+summary2.getPrice());
						}
					}else {
						vh.salesPromotion2.setVisibility(View.GONE);
						vh.tev_product_price2.setText("￥"+summary2.getPrice());
					}
					if (summary2.getIsPromotion()!=null&&summary2.getIsPromotion().equals("1")) {
						vh.promotion2.setVisibility(View.VISIBLE);
					}else {
						vh.promotion2.setVisibility(View.GONE);
					}
				}


				ViewSizeUtils.setRlyWidthHeight(context, vh.img_product2, PixelUtil.px2dp(context.getResources().getDimension(R.dimen.mainMarginLR6), context)*2+10, 1, 0.5f);
				if (GlobalParams.WIFI_STATE==2&&asp.getNotWifiLoadImage()==0) {
					ImageLoader.getInstance().displayImage("drawable://" + R.drawable.liebiao_loading, vh.img_product2, options);
				}else {
					ImageLoader.getInstance().displayImage(URLParams.BASE_IMAGE + summary2.getImage(), vh.img_product2, options);
				}
				vh.pro2Layout.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent=new Intent(context,ProductDetailActivity2.class);
						intent.putExtra("proId", summary2.getId());
						context.startActivity(intent);

					}
				});
			}else {
				// INVISIBLE rather than GONE keeps the empty half's space in the layout, so a lone
				// last product keeps the same width as the others.
				vh.pro2Layout.setBackgroundResource(R.color.background);
				vh.pro2Layout.setVisibility(View.INVISIBLE);
			}
		}
		return convertView;

	}

	/**
	 * Holds the views for both layouts; only the set for the mode that inflated the row is filled,
	 * and the rest stay null.
	 */
	static class ViewHolder {
		
		LinearLayout pro1Layout;
		LinearLayout pro2Layout;
		TextView name;
		TextView code;
		TextView price;
		TextView desc;
		TextView tev_product_code1;
		TextView tev_product_code2;
		TextView tev_product_name1;
		TextView tev_product_name2;
		TextView tev_product_series1;
		TextView tev_product_series2;
		TextView tev_product_price1;
		TextView tev_product_price2;
		
		TextView certifications;
		ImageView image;
		ImageView img_activity;
		TextView tev_certification;
		TextView tev_certification2;
		
		ImageView img_product1;
		ImageView img_product2;

		TextView mTvAddress1;
		TextView mTvAddress2;
		TextView mTvAddress;
		TextView salesPromotion;
		TextView salesPromotion1;
		TextView salesPromotion2;
		TextView promotion;
		TextView promotion1;
		TextView promotion2;
		TextView tv_dinghuo_flag;
		
	}
}
