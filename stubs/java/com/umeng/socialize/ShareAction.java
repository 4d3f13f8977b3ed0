/*
 * Stand-in for the Umeng share SDK, which no registry serves: the chain ProductDetailActivity2 builds.
 * No share service can be reached here, so share() tells the listener that the share was cancelled,
 * on the main thread after share() returns.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {

	private final Activity activity;
	private SHARE_MEDIA platform;
	private UMShareListener listener;
	private String text;
	private String title;
	private String targetUrl;
	private UMImage media;

	public ShareAction(Activity activity) {
		this.activity = activity;
	}

	public ShareAction setPlatform(SHARE_MEDIA platform) {
		this.platform = platform;
		return this;
	}

	public ShareAction setCallback(UMShareListener listener) {
		this.listener = listener;
		return this;
	}

	public ShareAction withText(String text) {
		this.text = text;
		return this;
	}

	public ShareAction withTitle(String title) {
		this.title = title;
		return this;
	}

	public ShareAction withTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
		return this;
	}

	public ShareAction withMedia(UMImage media) {
		this.media = media;
		return this;
	}

	/** No share service here: the listener hears onCancel(platform) on the main looper. */
	public void share() {
		final UMShareListener l = listener;
		final SHARE_MEDIA p = platform;
		android.util.Log.i("ShareAction", "share " + p + " title=" + title + " url=" + targetUrl
				+ " (no share service, cancelled)");
		if (l == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				l.onCancel(p);
			}
		});
	}
}
