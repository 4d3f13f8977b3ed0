/*
 * Binds promotional products to a single row layout, filling name, OEM code, a series/brand/origin
 * line, an image and a price block chosen by the product's activity type. getView inflates the
 * layout only for new rows, caches the looked-up views in a ViewHolder tag, and then rebinds the
 * row for the current position. The logo and product layout are reset first, and the type-specific
 * branch then sets the price and activity views. Images go through the shared ImageLoader with the
 * placeholder-based options built in the constructor. setShowWay stores a display flag and asks
 * the view to redraw.
 */
package com.hc.ddmail.adapter;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hc.ddmail.R;
import com.hc.ddmail.http.URLParams;
import com.hc.ddmail.model.ActProduct;
import com.hc.ddmail.utils.AppSharedPreferences;
import com.hc.ddmail.utils.GlobalParams;
import com.hc.ddmail.utils.MatcherUtils;
import com.hc.ddmail.views.MyProgressBar;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class ActProductListViewGridViewAdapter extends ImageBaseAdapter {
	/**
	 * Backing list read directly by getCount and getItem; the adapter keeps the caller's
	 * reference, so changes to that list show after notifyDataSetChanged.
	 */
	private ArrayList<ActProduct> pros;
	private boolean isListView = true;
	private Context context;
	/**
	 * Product bound by the most recent getView call; it is overwritten on every bind.
	 */
	private ActProduct pro;
	private LayoutInflater inflater;
	ViewHolder vh;
	/**
	 * Uses the loading drawable for an empty URI, a failure and while loading alike; images are
	 * cached on disc but not in memory, decoded as RGB_565 and scaled down to the exact target
	 * size.
	 */
	private DisplayImageOptions imageOptions;
	public AppSharedPreferences asp; 

	public ActProductListViewGridViewAdapter(Context context,
			ArrayList<ActProduct> pros) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.pros = pros;
		// Preferences file "user", read in getView for the image-loading setting.
		asp = new AppSharedPreferences(context, "user");
		imageOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.liebiao_loading)
				.showImageOnFail(R.drawable.liebiao_loading)
				.showImageOnLoading(R.drawable.liebiao_loading)
				.cacheOnDisc(true).cacheInMemory(false)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.build();
	}

	@Override
	public int getCount() {
		// getView shows one product per position in both modes, so every product is a row.
		int ct = pros.size();
		return ct;
	}

	@Override
	public ActProduct getItem(int position) {
		return pros.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	// --------------自定义逻辑---------------

	public void setShowWay(boolean isListView) {
		this.isListView = isListView;
		notifyDataSetChanged();
	}

	public boolean getShowWay() {
		return isListView;
	}

	@SuppressLint("NewApi")	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// Inflate and look up views only for a new row; a recycled convertView already carries its
		// ViewHolder in the tag, which is read back just below.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.item_product_listview_secondkill, null);
			ViewHolder vh = new ViewHolder();
			vh.name = (TextView) convertView.findViewById(R.id.name);
			vh.image = (ImageView) convertView.findViewById(R.id.image);
			vh.code = (TextView) convertView.findViewById(R.id.code);
			vh.price = (TextView) convertView.findViewById(R.id.price);
			vh.desc = (TextView) convertView.findViewById(R.id.desc);
			vh.productLayout = (LinearLayout) convertView.findViewById(R.id.productLayout);
			
			vh.img_activity_logo=(ImageView) convertView.findViewById(R.id.img_activity_logo);
			
			vh.secondkill_desc = (TextView)convertView.findViewById(R.id.secondkill_desc);
			vh.old_price = (TextView)convertView.findViewById(R.id.old_price);
			
			vh.number_overplus= (TextView)convertView.findViewById(R.id.number_overplus);
			vh.progressBar= (MyProgressBar)convertView.findViewById(R.id.progressbar);
			
			convertView.setTag(vh);
		}
		ViewHolder vh = (ViewHolder) convertView.getTag();
		pro = getItem(position);	
		
			// Reset these views on every bind because a recycled row may still show another
			// product's state.
			vh.img_activity_logo.setVisibility(View.GONE);
			vh.productLayout.setVisibility(View.VISIBLE);			
			vh.name.setText(pro.getNAME());
			vh.code.setText(pro.getOEM_NO());
			String series;
			// A null series becomes empty, so the line reads like "/Brand/Origin" instead of
			// starting with the text "null".
			if(pro.getSERIES()==null){
				series = "";
			}else{
				series = pro.getSERIES();
			}
			vh.desc.setText(series+"/"+pro.getBRAND_NAME()+"/"+pro.getORGIN());
			
			// When GlobalParams.WIFI_STATE is 2 and the getNotWifiLoadImage preference is 0, only
			// the loading drawable is shown and no network image is requested; otherwise the URL
			// is BASE_IMAGE plus the product's image path plus "-ccc".
			if(GlobalParams.WIFI_STATE==2&&asp.getNotWifiLoadImage()==0){
				ImageLoader.getInstance().displayImage("drawable://" + R.drawable.liebiao_loading, vh.image, imageOptions);
			}else{
				ImageLoader.getInstance().displayImage(URLParams.BASE_IMAGE+pro.getIMAGE()+"-ccc", vh.image, imageOptions);
			}
			
			// Ordinary product: only the plain price is shown, and every activity view is hidden.
			if(pro.getActivityType().equals("common")){   //普通产品
				
				//处理价格，有的产品供应商填写的时候加人民币符号，有的则不加
				if(MatcherUtils.isExistChinese(pro.getPrice())){
					vh.price.setText(pro.getPrice());
				}else{
					vh.price.setText("￥"+pro.getPrice());
				}
				vh.price.setTextColor(context.getResources().getColor(R.color.mainPrice));
				vh.price.setVisibility(View.VISIBLE);
				vh.old_price.setVisibility(View.GONE);
				vh.number_overplus.setVisibility(View.GONE);
				vh.progressBar.setVisibility(View.GONE);
				vh.secondkill_desc.setVisibility(View.GONE);
				
			}else if(pro.getActivityType().equals("present")){ //赠
				vh.old_price.setVisibility(View.GONE);
				vh.number_overplus.setVisibility(View.GONE);
				vh.progressBar.setVisibility(View.GONE);
				// Label text, background and colour follow act_state: notOpen, start and end each
				// get their own drawable and colour.
				if(pro.getAct_state().equals("notOpen")){
					vh.secondkill_desc.setText("即将开始");
					vh.secondkill_desc.setBackgroundResource(R.drawable.shape_white_orange_2);
					vh.secondkill_desc.setTextColor(context.getResources().getColor(R.color.thinOrange));
				}else if(pro.getAct_state().equals("start")){
					vh.secondkill_desc.setText("马上抢");
					vh.secondkill_desc.setBackgroundResource(R.drawable.shape_white_red_2);
					vh.secondkill_desc.setTextColor(context.getResources().getColor(R.color.red));
				}else if(pro.getAct_state().equals("end")){
					vh.secondkill_desc.setText("结束了");
					vh.secondkill_desc.setBackgroundResource(R.drawable.shape_white_grey_2);
					vh.secondkill_desc.setTextColor(context.getResources().getColor(R.color.mainLine));
				}			
				vh.price.setText("￥"+pro.getPrice());
				vh.secondkill_desc.setVisibility(View.VISIBLE);
				
			}else if(pro.getActivityType().equals("discount")){ //打折
				
				if(pro.getAct_state().equals("notOpen")){
					vh.secondkill_desc.setText("即将开始");
					vh.secondkill_desc.setBackgroundResource(R.drawable.shape_white_orange_2);
					vh.secondkill_desc.setTextColor(context.getResources().getColor(R.color.thinOrange));
					
					vh.number_overplus.setVisibility(View.GONE);
					vh.progressBar.setVisibility(View.GONE);
				}else if(pro.getAct_state().equals("start")){
					// Sold out only when a stock total was set (non-zero) and none is left; a zero
					// total with zero left goes to the else branch instead.
					if(pro.getAct_stock()!=0&&pro.getAct_stock_last()==0){
						vh.secondkill_desc.setText("已售罄");
						vh.secondkill_desc.setBackgroundResource(R.drawable.shape_white_grey_2);
						vh.secondkill_desc.setTextColor(context.getResources().getColor(R.color.mainLine));
						
						vh.progressBar.setVisibility(View.GONE);
						vh.number_overplus.setVisibility(View.GONE);
					}else{
						vh.secondkill_desc.setText("马上抢");
						vh.secondkill_desc.setBackgroundResource(R.drawable.shape_white_red_2);
						vh.secondkill_desc.setTextColor(context.getResources().getColor(R.color.red));
						
						vh.progressBar.setVisibility(View.GONE);
						vh.number_overplus.setVisibility(View.GONE);
						// Progress is the sold share as a percentage: with 200 in stock and 50
						// left, (200-50)/200*100 = 75. It is computed before the sum check but
						// only applied when sum is non-zero, so a zero total never reaches the
						// bar.
						float sum = pro.getAct_stock();
						float last = pro.getAct_stock_last();
						float percentRate = ((sum-last)/sum)*100;
						if(sum!=0){
							vh.progressBar.setVisibility(View.VISIBLE);
							vh.number_overplus.setVisibility(View.VISIBLE);
							// ObjectAnimator animates the bar's float "progress" property to
							// percentRate over one second, and the animation runs again each time
							// the row is bound.
							ObjectAnimator animator=ObjectAnimator.ofFloat(vh.progressBar, "progress", percentRate);
							animator.setDuration(1000);
							animator.start();
							vh.number_overplus.setText("仅剩"+pro.getAct_stock_last());
						}
					}					
				}else if(pro.getAct_state().equals("end")){
					vh.secondkill_desc.setText("结束了");
					vh.secondkill_desc.setBackgroundResource(R.drawable.shape_white_grey_2);
					vh.secondkill_desc.setTextColor(context.getResources().getColor(R.color.mainLine));
					
					vh.number_overplus.setVisibility(View.GONE);
					vh.progressBar.setVisibility(View.GONE);
				}			
				// Discount rows show the activity price as the current price and the regular price
				// struck through.
				vh.price.setText("￥"+pro.getAct_cheapPrice());
				vh.old_price.setText("￥"+pro.getPrice());
				vh.old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				vh.old_price.setVisibility(View.VISIBLE);
				vh.secondkill_desc.setVisibility(View.VISIBLE);
			}			

		return convertView;
	}

	/**
	 * Views of one inflated row, stored as its tag so that recycled rows skip findViewById.
	 */
	static class ViewHolder {
		TextView name, code, desc, price;
		ImageView image,img_activity_logo;
		TextView secondkill_desc,old_price,number_overplus;	
		MyProgressBar progressBar;
		
		LinearLayout productLayout;
	}

}
