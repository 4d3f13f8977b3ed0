/*
 * Base Activity that every screen extends: onCreate hides the title bar, opens the "user"
 * preferences, builds one shared loading dialog, registers the activity with AppManager and
 * captures the skin plugin context. Resume and pause are reported to MobclickAgent. Every start of
 * another activity, and back navigation, plays a fixed pair of slide and scale animations.
 * Subclasses show and hide the shared progressDialog through the helper methods and color views
 * with values looked up by name in the plugin context, so Constants.proxyContext must be set
 * before any activity is created.
 */
package com.hc.ddmail.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.hc.ddmail.R;
import com.hc.ddmail.constants.Constants;
import com.hc.ddmail.dialog.CustomProgressDialog;
import com.hc.ddmail.utils.AppManager;
import com.hc.ddmail.utils.AppSharedPreferences;
import com.hc.ddmail.utils.CommonUtil;
import com.hc.ddmail.utils.PluginProxyContext;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.utils.Log;

import java.util.List;

/**
 * 所有Activity都继承的类
 */
public class BaseActivity extends Activity{
	public AppSharedPreferences asp;
	public Dialog progressDialog;
	public PluginProxyContext ppc;//插件化替换皮肤用的
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before any content is set, so subclasses have to call super.onCreate before
		// their own setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		asp = new AppSharedPreferences(this,"user");
		// One dialog per activity, reused by every show and dismiss helper below; it is made
		// cancelable here even though the factory creates it non-cancelable.
		progressDialog = new CustomProgressDialog().createDialog(this, R.layout.progress_dialog, "加载中...");
		progressDialog.setCancelable(true);
		AppManager.getAppManager().addActivity(this);
		// Copied once at creation, so a later change to Constants.proxyContext only reaches
		// activities created afterwards.
		ppc=Constants.proxyContext;
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the onPause call so the analytics agent sees each period the screen is in
		// front.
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
		// Applied right after the start so the new screen slides in from the right while this one
		// scales down.
		overridePendingTransition(R.anim.slide_in_right,R.anim.scale_small);
	}
	
	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		overridePendingTransition(R.anim.slide_in_right,R.anim.scale_small);
	}
	
	@Override
	public void onBackPressed() {
		AppManager.getAppManager().finishActivity();
		List<Activity> stack = AppManager.getStack();
		for(Activity act:stack){
			Log.i("a", "onBackPressed = "+act.getLocalClassName());
		}
		finish();
		// Enter and exit animations are the reverse of the pair used when starting an activity.
		overridePendingTransition(R.anim.scale_big,R.anim.slide_out_right);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.getAppManager().finishActivity(this);
		finish();
		List<Activity> stack = AppManager.getStack();
		for(Activity act:stack){
			Log.i("a", "onDestroy = "+act.getLocalClassName());
		}
	}
	
	public void back() {
		AppManager.getAppManager().finishActivity();
		List<Activity> stack = AppManager.getStack();
		for(Activity act:stack){
			Log.i("a", "back = "+act.getLocalClassName());
		}
		// Unlike onBackPressed, this method does not call finish() directly.
		overridePendingTransition(R.anim.scale_big,R.anim.slide_out_right);
	}
	
	/**
	 * 让进度条显示一秒然后消失，然后显示后面的内容
	 * @param progressInterface
	 */
	public void showProgressDialog(final ProgressInterface progressInterface) {
		progressDialog.show();
		Handler handler = new Handler();
		// The Runnable runs 1000 ms later on the thread that called this method; with a null
		// callback nothing is dismissed here, and the dialog stays until dismissProgressDialog.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (progressInterface!=null) {
					progressDialog.dismiss();
					progressInterface.execute();
				}
			}
		}, 1000);
	}
	public void showProgressDialog() {
		// Without a network only a toast appears and the dialog is not shown.
		if (!CommonUtil.checkNetState(this)) {
			Toast.makeText(this, "请检查网络连接是否正常!", Toast.LENGTH_SHORT).show();
		}else{
			progressDialog.show();
		}
	}
	public void dismissProgressDialog() {
		progressDialog.dismiss();
	}
	public void checkNetState(){
		if (!CommonUtil.checkNetState(this)) {
			Toast.makeText(this, "请检查网络连接是否正常!", Toast.LENGTH_SHORT).show();
		}
	}
	public void showErrorMsg(String mess){
		boolean isShow = true;
		if (isShow) {
			new AlertDialog.Builder(this).setMessage(mess).show();
		}
	}
	public interface ProgressInterface{
		public void execute();
	}
	/**
	 * 伪皮肤设置，背景渐变色，等设置
	 */
	public void setStyle(View v){
		// Normal and pressed colors come from the skin by resource name, and the third color from
		// this app's own resources.
		ppc.setStyle(v,ppc.getResources().getColor(ppc.getColor("mainOrange")), ppc.getResources().getColor(ppc.getColor("mainOrange_press")), getResources().getColor(R.color.transparent), 0, 8);
	}
	
	/**
	 * 伪皮肤设置，外边框，等设置
	 */
	public void setStyleEdging(View v){
		ppc.setStyleEdging(v,getResources().getColor(R.color.white), getResources().getColor(R.color.white), getResources().getColor(R.color.mainLine), ppc.getResources().getColor(ppc.getColor("mainOrange")), 2, 8);
	}
	
	/**
	 * 伪皮肤设置，文字颜色
	 */
	public void setStyleColor(TextView v){
		v.setTextColor(ppc.getResources().getColor(ppc.getColor("mainOrange")));
	}
}
