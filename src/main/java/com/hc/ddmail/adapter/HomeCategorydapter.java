/*
 * Fills a grid with HomeCategory entries, showing each name under an image that the shared
 * ImageLoader fetches from the item's URL. Every image is sized as a square whose side is 55% of
 * the screen width divided by four. One DisplayImageOptions built in the constructor serves all
 * rows. It supplies the placeholder shown while loading and for empty or failed URLs, and it turns
 * on memory and disk caching.
 */
package com.hc.ddmail.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hc.ddmail.R;
import com.hc.ddmail.constants.Constants;
import com.hc.ddmail.model.HomeCategory;
import com.hc.ddmail.utils.PluginProxyContext;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

/**
 * 图片在上面，文字在下面
 */
public class HomeCategorydapter extends BaseAdapter {

	PluginProxyContext proxyContext;
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<HomeCategory> classifies;
	private HomeCategory info;
	private  DisplayImageOptions adOptions;
	
	public HomeCategorydapter(Context context,ArrayList<HomeCategory> classifies) {
		this.context=context;
		inflater=LayoutInflater.from(context);
		this.classifies=classifies;
		proxyContext=Constants.proxyContext;
		// RGB_565 and in-sample scaling cut bitmap memory, and one placeholder drawable covers the
		// loading, empty-URI and failure states.
		adOptions = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.nav_moren)
		.showImageOnFail(R.drawable.nav_moren)
		.cacheOnDisc(true)
		.cacheInMemory(true)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
		.showImageOnLoading(R.drawable.nav_moren).build();
	}
	
	@Override
	public int getCount() {
		return classifies.size();
	}

	@Override
	public HomeCategory getItem(int position) {
		return classifies.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		
		if(contentView==null){
			contentView=inflater.inflate(R.layout.item_gridview_imageup_textdown,null);
			ViewHolder vh=new ViewHolder();
			vh.image=(ImageView)contentView.findViewById(R.id.image);
			vh.nameTv=(TextView)contentView.findViewById(R.id.name);			
			contentView.setTag(vh);
		}
		ViewHolder vh=(ViewHolder)contentView.getTag();
		
		info=classifies.get(position);
		vh.nameTv.setText(info.getCategoryName());
		// Recomputed on every bind from the current display width.
		int pmwith = context.getResources().getDisplayMetrics().widthPixels;
		
		// On a 1080-pixel-wide screen, 1080 * 0.55 / 4 = 148.5, which the cast truncates to 148,
		// giving a 148 x 148 image.
		int itemWidth = (int) (pmwith * 0.55 / 4);
		int itemHeight = itemWidth;
		
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(itemWidth, itemHeight);
		vh.image.setLayoutParams(param);
		// A fixed suffix is appended to every URL before it is handed to the loader.
		ImageLoader.getInstance().displayImage(info.getImageUrl()+"-ccc", vh.image, adOptions);
		
		return contentView;
	}

	static class ViewHolder{
		ImageView image;
		TextView nameTv;
	}
}
