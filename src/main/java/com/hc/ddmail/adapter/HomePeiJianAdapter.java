/*
 * Lists HomePeiJian parts with an image, a name and a price. The image view is resized through
 * ViewSizeUtils from a dimension resource and then loaded from the image base URL plus the item's
 * path. Loading uses options built in the constructor, which cache on disk but not in memory. A
 * price containing Chinese characters is shown as given, any other non-empty price is parsed and
 * shown with a yuan sign and one decimal, and an empty or null price clears the field.
 */
package com.hc.ddmail.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hc.ddmail.R;
import com.hc.ddmail.http.URLParams;
import com.hc.ddmail.model.HomePeiJian;
import com.hc.ddmail.utils.MatcherUtils;
import com.hc.ddmail.utils.PixelUtil;
import com.hc.ddmail.utils.ViewSizeUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class HomePeiJianAdapter extends ImageBaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private ArrayList<HomePeiJian> peiJians;
	private HomePeiJian pj;
	/**
	 * Public, so other code can read or replace these options after construction.
	 */
	public DisplayImageOptions options;
	
	public HomePeiJianAdapter(Context context,ArrayList<HomePeiJian> peiJians) {
		this.context=context;
		inflater=LayoutInflater.from(context);
		this.peiJians=peiJians;
		// EXACTLY scaling decodes each image to the target view size, and with memory caching off
		// a rebind may decode again from the disk cache.
		options=new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.liebiao_loading)
		.showImageOnFail(R.drawable.liebiao_loading)
		.showImageOnLoading(R.drawable.liebiao_loading)
		.cacheOnDisc(true).cacheInMemory(false).imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true).build();		
	}
	
	@Override
	public int getCount() {
		return peiJians.size();
	}

	@Override
	public Object getItem(int position) {
		return peiJians.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		
		if(contentView==null){
			contentView=inflater.inflate(R.layout.item_home_peijian,null);
			ViewHolder vh=new ViewHolder();
			vh.image=(ImageView)contentView.findViewById(R.id.image);
			vh.name=(TextView)contentView.findViewById(R.id.name);
			vh.price=(TextView)contentView.findViewById(R.id.price);
			contentView.setTag(vh);
		}
		
		ViewHolder vh=(ViewHolder)contentView.getTag();
		
		pj = peiJians.get(position);
		
		Log.i("a", "image = " + URLParams.BASE_IMAGE + pj.getIMAGE());
		// The width argument is twice the mainMarginLR6 dimension converted to dp, plus 10, and
		// the 1.0f and 0.5f are passed to ViewSizeUtils as they are.
		ViewSizeUtils.setWidthHeight(context, vh.image, PixelUtil.px2dp(context.getResources()
				.getDimension(R.dimen.mainMarginLR6), context) * 2 + 10, 1.0f, 0.5f);
		ImageLoader.getInstance().displayImage( URLParams.BASE_IMAGE + pj.getIMAGE() + "-ccc", vh.image, options);
		vh.name.setText(pj.getNAME());
		// Checked first, so a text price containing Chinese characters never reaches parseFloat.
		if (MatcherUtils.isExistChinese(pj.getPrice())) {
            vh.price.setText(pj.getPrice());
        }else if(!TextUtils.isEmpty(pj.getPrice())){
        	// For a price of "12.34", parseFloat gives 12.34 and %.1f formats it as 12.3, shown as
        	// ￥12.3. A non-numeric value without Chinese characters makes parseFloat throw.
        	vh.price.setText("￥"+String.format("%.1f", Float.parseFloat(pj.getPrice())));
        }else{
        	// Cleared explicitly so a recycled row does not keep the previous price.
        	vh.price.setText("");
        }
		
		return contentView;
	}

	static class ViewHolder {
		ImageView image;
		TextView name;
		TextView price;
	}
}
