/*
 * Sets up the app's shared services once per process, when the Application is created: the Volley
 * request queue, the LitePal database, the image loader with an unlimited disk cache, and JPush
 * with debug logging off.
 */
package com.hc.ddmail;

import android.app.Application;

import com.hc.ddmail.constants.Constants;
import com.hc.ddmail.http.VolleyApi;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;

import org.litepal.LitePalApplication;

import java.io.File;

import cn.jpush.android.api.JPushInterface;

/**
 * 应用:初始化图片加载、极光推送、数据库和网络请求
 */
public class DDMailApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		VolleyApi.init(this);
		LitePalApplication.initialize(this);
		initImageLoader();
		JPushInterface.setDebugMode(false);
		JPushInterface.init(this);
	}

	/**
	 * 图片加载:磁盘缓存在Constants.imageCacheDir
	 */
	private void initImageLoader() {
		// The disk cache goes in the named directory, and UnlimitedDiskCache never evicts files to
		// stay under a size limit.
		File cacheDir = StorageUtils.getOwnCacheDirectory(this, Constants.imageCacheDir);
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
				.threadPoolSize(3)
				.denyCacheImageMultipleSizesInMemory()
				.diskCache(new UnlimitedDiskCache(cacheDir))
				.build();
		// ImageLoader is a singleton, and its displayImage calls fail until it has been
		// initialised, so the adapters depend on this call having run.
		ImageLoader.getInstance().init(config);
	}
}
