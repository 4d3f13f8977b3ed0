/*
 * Factory for a full-screen loading dialog. createDialog inflates the given layout, starts the
 * loadingdialog animation on its img view, sets the message, and wraps the view in a
 * non-cancelable, title-less Dialog. The message view is kept so that setMessage can change the
 * text later, which only works after createDialog has run.
 */
package com.hc.ddmail.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hc.ddmail.R;

/**
 * 加载动画
 * 
 */
public class CustomProgressDialog {
	Context c;
	public TextView tipTextView;

	public Dialog createDialog(Context context, int dialogLayoutId, String msg) {
		// 定义一个布局
		this.c = context;
		View view = LayoutInflater.from(context).inflate(dialogLayoutId, null);
		ImageView spaceshipImage = (ImageView) view.findViewById(R.id.img);
		// 提示文字
		tipTextView = (TextView) view.findViewById(R.id.tipTextView);
		// 加载动画
		Animation animation = AnimationUtils.loadAnimation(context,
				R.anim.loadingdialog);
		// 使用ImageView显示动画
		spaceshipImage.startAnimation(animation);
		tipTextView.setText(msg);// 设置加载信息
		// 创建自定义样式的Dialog
		Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);
		// Requested before setContentView, as Android requires.
		loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// BaseActivity overrides this and makes its dialog cancelable after creation.
		loadingDialog.setCancelable(false);// 不可以用“返回键”取消
		loadingDialog.setContentView(view, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));// 设置布局
		return loadingDialog;
	}

	public void setMessage(String msg) {
		tipTextView.setText(msg);
	}
}
