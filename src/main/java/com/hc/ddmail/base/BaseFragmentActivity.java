/*
 * Base for activities that host fragments. It hides the title bar, creates the "user" preferences
 * and a loading dialog, registers the activity with AppManager, reports resume and pause to
 * MobclickAgent, and adds slide animations to every forward and back navigation.
 */
package com.hc.ddmail.base;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.widget.Toast;

import com.hc.ddmail.R;
import com.hc.ddmail.constants.Constants;
import com.hc.ddmail.dialog.CustomProgressDialog;
import com.hc.ddmail.utils.AppManager;
import com.hc.ddmail.utils.AppSharedPreferences;
import com.hc.ddmail.utils.CommonUtil;
import com.hc.ddmail.utils.PluginProxyContext;
import com.umeng.analytics.MobclickAgent;

/**
 * 有Fragment的Activity继承的类,同BaseActivity
 */
public class BaseFragmentActivity extends FragmentActivity {
	public AppSharedPreferences asp;
	public Dialog progressDialog;
	public PluginProxyContext ppc;//插件化替换皮肤用的

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before any content is set, which is why it comes in the
		// base onCreate, ahead of the subclass's setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		asp = new AppSharedPreferences(this, "user");
		progressDialog = new CustomProgressDialog().createDialog(this, R.layout.progress_dialog, "加载中...");
		progressDialog.setCancelable(true);
		AppManager.getAppManager().addActivity(this);
		ppc = Constants.proxyContext;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// MobclickAgent expects onResume and onPause to be paired in each activity, and subclasses
		// inherit both calls.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
		// Because both start methods are overridden, every launch from a subclass gets the same
		// enter and exit animations without repeating the call.
		overridePendingTransition(R.anim.slide_in_right, R.anim.scale_small);
	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		overridePendingTransition(R.anim.slide_in_right, R.anim.scale_small);
	}

	@Override
	public void onBackPressed() {
		AppManager.getAppManager().finishActivity();
		finish();
		// Called right after finish(), so the back navigation plays the reverse of the forward
		// animation.
		overridePendingTransition(R.anim.scale_big, R.anim.slide_out_right);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.getAppManager().finishActivity(this);
	}

	public void back() {
		AppManager.getAppManager().finishActivity();
		overridePendingTransition(R.anim.scale_big, R.anim.slide_out_right);
	}

	/**
	 * 没有网络时只提示,不显示进度框
	 */
	public void showProgressDialog() {
		// Without a network only a toast appears, so callers cannot assume the dialog is showing
		// afterwards.
		if (!CommonUtil.checkNetState(this)) {
			Toast.makeText(this, "请检查网络连接是否正常!", Toast.LENGTH_SHORT).show();
		} else {
			progressDialog.show();
		}
	}

	public void dismissProgressDialog() {
		progressDialog.dismiss();
	}
}
