/*
 * Binds ActivityPrefecture items to rows that each show one image, loaded through the shared
 * ImageLoader with one placeholder drawable for loading, failure and a missing address.
 */
package com.hc.ddmail.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.hc.ddmail.R;
import com.hc.ddmail.http.URLParams;
import com.hc.ddmail.model.ActivityPrefecture;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 活动专区列表：每行一张活动图片。The list is kept by reference, so the screen's later loads show
 * after notifyDataSetChanged.
 */
public class ActivityPrefectureAdapter extends BaseAdapter {

	private Context context;
	private List<ActivityPrefecture> list;
	private DisplayImageOptions options;

	public ActivityPrefectureAdapter(Context context, List<ActivityPrefecture> list) {
		this.context = context;
		this.list = list;
		// Images are cached in memory and on disk and decoded as RGB_565, which takes two bytes
		// per pixel instead of four and has no alpha.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.liebiao_loading)
				.showImageOnFail(R.drawable.liebiao_loading)
				.showImageOnLoading(R.drawable.liebiao_loading)
				.cacheOnDisk(true).cacheInMemory(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public ActivityPrefecture getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		// Rows are recycled: a row is inflated only when none is offered for reuse, and its
		// ImageView is kept in a ViewHolder tag so later binds skip findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_activityprefecture_listview, null);
			vh = new ViewHolder();
			vh.img_activityLogo = (ImageView) convertView.findViewById(R.id.img_activityLogo);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// 活动图片
		String url = getItem(position).getActivityUrl();
		// A null or empty url becomes a null uri, so showImageForEmptyUri shows the placeholder
		// and clears any image left on a recycled row; otherwise the path is appended to
		// URLParams.BASE_IMAGE, e.g. "a/1.jpg" gives BASE_IMAGE + "a/1.jpg".
		ImageLoader.getInstance().displayImage(
				url == null || url.length() == 0 ? null : URLParams.BASE_IMAGE + url,
				vh.img_activityLogo, options);
		return convertView;
	}

	static class ViewHolder {
		ImageView img_activityLogo;
	}
}
