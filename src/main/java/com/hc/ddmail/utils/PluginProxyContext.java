/*
 * Serves resources either from the app itself or from a skin apk file loaded at run time.
 * loadResources swaps the Resources, AssetManager and package name as one set, and getResources,
 * getAssets, getColor and getDrawable then answer from that set. Every failing step of loading
 * falls back to the app's own set through useDefault, so the three fields always belong together.
 * setStyle and setStyleEdging build rounded, state-dependent backgrounds from colours given in
 * code.
 */
package com.hc.ddmail.utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

import java.io.File;
import java.lang.reflect.Method;

/**
 * 插件化换皮肤的上下文代理:从皮肤apk里按名字取颜色和图片。
 * 默认皮肤(或皮肤apk不存在时)用应用自己的资源。
 */
public class PluginProxyContext extends ContextWrapper {
	/**默认皮肤的包名:应用自己*/
	public static final String DEFAULT_PACKAGE = "com.hc.ddmail";
	/**
	 * The wrapped context: source of the app's own resources, of the files directory and of the
	 * package manager.
	 */
	private Context context;
	private Resources resources;
	private AssetManager assetManager;
	/**资源所在的包名*/
	private String packageName;

	public PluginProxyContext(Context context) {
		super(context);
		this.context = context;
		// Starts on the app's own resources so the getters work before any skin is loaded.
		useDefault();
	}

	private void useDefault() {
		resources = context.getResources();
		assetManager = context.getAssets();
		packageName = DEFAULT_PACKAGE;
	}

	/**
	 * 加载皮肤资源
	 * @param apkName 皮肤apk在getFilesDir()下的文件名
	 * @param packageName 皮肤apk的包名
	 * @param isDefault true用应用自己的资源
	 * @param path 皮肤apk的路径,为空时用getFilesDir()/apkName
	 */
	public void loadResources(String apkName, String packageName, boolean isDefault, String path) {
		if (isDefault) {
			useDefault();
			return;
		}
		// A null or empty path means the apk lies in the app's files directory under apkName.
		File file = (path == null || path.length() == 0) ? new File(context.getFilesDir(), apkName) : new File(path);
		if (!file.exists()) {
			useDefault();
			return;
		}
		try {
			// A fresh AssetManager gets the apk added through addAssetPath, reached by reflection
			// because that method is not part of the public API.
			AssetManager am = AssetManager.class.newInstance();
			Method addAssetPath = AssetManager.class.getMethod("addAssetPath", String.class);
			int cookie = (Integer) addAssetPath.invoke(am, file.getAbsolutePath());
			// A cookie of 0 means the path could not be added, so the app's set is kept.
			if (cookie == 0) {
				useDefault();
				return;
			}
			Resources base = context.getResources();
			// The skin's Resources reuse the app's display metrics and configuration, so sizes and
			// qualifiers resolve as they do for the app.
			resources = new Resources(am, base.getDisplayMetrics(), base.getConfiguration());
			assetManager = am;
			// 以apk里声明的包名为准
			PackageInfo info = context.getPackageManager().getPackageArchiveInfo(file.getAbsolutePath(), 0);
			// When the archive info or its package name is missing, the packageName argument is
			// used instead.
			this.packageName = (info != null && info.packageName != null) ? info.packageName : packageName;
		} catch (Exception e) {
			// Any reflection or parsing error leaves the app's own set in place.
			e.printStackTrace();
			useDefault();
		}
	}

	/**
	 * Overridden so that code reading resources through this context gets the skin when one is
	 * loaded.
	 */
	@Override
	public Resources getResources() {
		return resources;
	}

	@Override
	public AssetManager getAssets() {
		return assetManager;
	}

	/**
	 * 皮肤里名为name的颜色的资源id,没有时为0
	 */
	public int getColor(String name) {
		// Returns a resource id, not a colour value; the caller still has to resolve it through
		// getResources().
		return resources.getIdentifier(name, "color", packageName);
	}

	/**
	 * 皮肤里名为name的图片,没有时为null
	 */
	public Drawable getDrawable(String name) {
		// The lookup searches packageName, which has to be the package the loaded resources belong
		// to; 0 means no drawable by that name.
		int id = resources.getIdentifier(name, "drawable", packageName);
		if (id == 0) {
			return null;
		}
		return resources.getDrawable(id);
	}

	/**
	 * Builds one filled, stroked rounded rectangle; stroke width and radius are pixels, as
	 * GradientDrawable takes them.
	 */
	private GradientDrawable shape(int fillColor, int strokeColor, int strokeWidth, int radius) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(fillColor);
		drawable.setStroke(strokeWidth, strokeColor);
		drawable.setCornerRadius(radius);
		return drawable;
	}

	/**
	 * 背景:按下时pressed色,平时normal色,边框stroke
	 */
	public void setStyle(View v, int normal, int pressed, int stroke, int strokeWidth, int radius) {
		StateListDrawable bg = new StateListDrawable();
		// StateListDrawable uses the first entry whose states match, so the pressed entry must
		// come before the empty set, which matches any state and acts as the fallback.
		bg.addState(new int[] { android.R.attr.state_pressed }, shape(pressed, stroke, strokeWidth, radius));
		bg.addState(new int[] {}, shape(normal, stroke, strokeWidth, radius));
		v.setBackgroundDrawable(bg);
	}

	/**
	 * 带边框的背景:按下或选中时pressed色和pressedStroke边框,平时normal色和stroke边框
	 */
	public void setStyleEdging(View v, int normal, int pressed, int stroke, int pressedStroke, int strokeWidth, int radius) {
		StateListDrawable bg = new StateListDrawable();
		bg.addState(new int[] { android.R.attr.state_pressed }, shape(pressed, pressedStroke, strokeWidth, radius));
		// Checked and selected reuse the pressed look, so a checked toggle or selected tab keeps
		// it after release; the catch-all still comes last for the same first-match reason.
		bg.addState(new int[] { android.R.attr.state_checked }, shape(pressed, pressedStroke, strokeWidth, radius));
		bg.addState(new int[] { android.R.attr.state_selected }, shape(pressed, pressedStroke, strokeWidth, radius));
		bg.addState(new int[] {}, shape(normal, stroke, strokeWidth, radius));
		v.setBackgroundDrawable(bg);
	}
}
