/*
 * Base for list adapters that show network images, giving them one shared set of display options
 * built when the adapter is constructed.
 */
package com.hc.ddmail.adapter;

import android.graphics.Bitmap;
import android.widget.BaseAdapter;

import com.hc.ddmail.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * 显示网络图片的Adapter的基类:共用的图片显示选项
 */
public abstract class ImageBaseAdapter extends BaseAdapter {
	public DisplayImageOptions options;

	public ImageBaseAdapter() {
		// initImageOption runs from this constructor, so a subclass override runs before the
		// subclass's own field initialisers and sees those fields unset.
		initImageOption();
	}

	/**
	 * 商品图片的显示选项:加载中、失败、空地址都显示默认图,缓存到内存和磁盘
	 */
	public void initImageOption() {
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.liebiao_loading)
				.showImageForEmptyUri(R.drawable.liebiao_loading)
				.showImageOnFail(R.drawable.liebiao_loading)
				.cacheInMemory(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true).build();
	}
}
