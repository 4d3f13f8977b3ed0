/*
 * Gives each fragment a "user" preferences store, a cancellable loading dialog and the skin
 * context from Constants. Helpers show the dialog only when the network is up, and paint views
 * with colours looked up by name in that skin context.
 */
package com.hc.ddmail.base;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.hc.ddmail.R;
import com.hc.ddmail.constants.Constants;
import com.hc.ddmail.dialog.CustomProgressDialog;
import com.hc.ddmail.utils.AppSharedPreferences;
import com.hc.ddmail.utils.CommonUtil;
import com.hc.ddmail.utils.PluginProxyContext;

/**
 * 所有Fragment都继承的类
 */
public class BaseFragment extends Fragment {
	public AppSharedPreferences asp;
	public Dialog progressDialog;
	public PluginProxyContext ppc;//插件化替换皮肤用的

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		asp = new AppSharedPreferences(getActivity(), "user");
		// The dialog is created once per fragment, and being cancellable lets the user close it
		// with Back while a request is running.
		progressDialog = new CustomProgressDialog().createDialog(getActivity(), R.layout.progress_dialog, "加载中...");
		progressDialog.setCancelable(true);
		ppc = Constants.proxyContext;
	}

	/**
	 * 没有网络时只提示,不显示进度框
	 */
	public void showProgressDialog() {
		if (!CommonUtil.checkNetState(getActivity())) {
			Toast.makeText(getActivity(), "请检查网络连接是否正常!", Toast.LENGTH_SHORT).show();
		} else if (progressDialog != null) {
			progressDialog.show();
		}
	}

	public void dismissProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * If the copy taken in onCreate was null, each style helper reads Constants.proxyContext again
	 * until it finds a value.
	 */
	private PluginProxyContext getPpc() {
		if (ppc == null) {
			ppc = Constants.proxyContext;
		}
		return ppc;
	}

	/**
	 * 伪皮肤设置,背景渐变色
	 */
	public void setStyle(View v) {
		PluginProxyContext p = getPpc();
		// Colours are looked up by resource name in the skin context, so a skin must define
		// "mainOrange" and "mainOrange_press"; the last numbers are passed through as they stand.
		p.setStyle(v, p.getResources().getColor(p.getColor("mainOrange")), p.getResources().getColor(p.getColor("mainOrange_press")), getResources().getColor(R.color.transparent), 0, 8);
	}

	/**
	 * 伪皮肤设置,外边框
	 */
	public void setStyleEdging(View v) {
		PluginProxyContext p = getPpc();
		p.setStyleEdging(v, getResources().getColor(R.color.white), getResources().getColor(R.color.white), getResources().getColor(R.color.mainLine), p.getResources().getColor(p.getColor("mainOrange")), 2, 8);
	}

	/**
	 * 伪皮肤设置,文字颜色
	 */
	public void setStyleColor(TextView v) {
		PluginProxyContext p = getPpc();
		v.setTextColor(p.getResources().getColor(p.getColor("mainOrange")));
	}
}
