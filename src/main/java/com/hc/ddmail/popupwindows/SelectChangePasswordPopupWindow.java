/*
 * Full-screen popup with three password-change choices plus cancel: the caller's listener gets the
 * three choice clicks, while cancel and a release above the panel close the window; showing it is
 * left to the caller.
 */
package com.hc.ddmail.popupwindows;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.hc.ddmail.R;

/**
 * 选择修改密码方式的PopupWindow：通过原密码、通过手机、拨打客服电话、取消。
 */
public class SelectChangePasswordPopupWindow extends PopupWindow {

	private View mMenuView;
	private Button way1;
	private Button way2;
	private Button way3;
	private Button btn_cancel;

	/**
	 * The three ways go to itemsOnClick, told apart by view id (way1, way2, way3); cancel only
	 * closes the window.
	 */
	@SuppressWarnings("deprecation")
	public SelectChangePasswordPopupWindow(Activity context, View.OnClickListener itemsOnClick) {

		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.popupwindow_password, null);
		way1 = (Button) mMenuView.findViewById(R.id.way1);
		way2 = (Button) mMenuView.findViewById(R.id.way2);
		way3 = (Button) mMenuView.findViewById(R.id.way3);
		btn_cancel = (Button) mMenuView.findViewById(R.id.btn_cancel);

		btn_cancel.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				dismiss();
			}
		});
		// These clicks do not close the window; the listener must call dismiss if it should.
		way1.setOnClickListener(itemsOnClick);
		way2.setOnClickListener(itemsOnClick);
		way3.setOnClickListener(itemsOnClick);

		// 设置弹出窗体的View、宽、高、焦点、动画和背景
		this.setContentView(mMenuView);
		this.setWidth(LayoutParams.FILL_PARENT);
		this.setHeight(LayoutParams.FILL_PARENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimBottom);
		// An empty background drawable; on older platform versions a popup needs a background
		// before the back key and outside touches can close it.
		this.setBackgroundDrawable(new BitmapDrawable());
		// 点击选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Example: if the panel's getTop gives 900, a release at y 400 closes the window
				// and a release at y 1000 does not.
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Consumes every touch on the root, including taps inside the panel that no child
				// handles.
				return true;
			}
		});

	}
}
