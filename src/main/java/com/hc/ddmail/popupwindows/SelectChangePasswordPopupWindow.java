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
public class SelectChangePasswordPopupWindow {

	// Wraps a PopupWindow rather than extending it: the callers pass findViewById(...) straight to
	// showAtLocation, which would be ambiguous between PopupWindow's View and IBinder overloads.
	private final PopupWindow window;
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

		window = new PopupWindow(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.popupwindow_password, null);
		way1 = (Button) mMenuView.findViewById(R.id.way1);
		way2 = (Button) mMenuView.findViewById(R.id.way2);
		way3 = (Button) mMenuView.findViewById(R.id.way3);
		btn_cancel = (Button) mMenuView.findViewById(R.id.btn_cancel);

		btn_cancel.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				window.dismiss();
			}
		});
		way1.setOnClickListener(itemsOnClick);
		way2.setOnClickListener(itemsOnClick);
		way3.setOnClickListener(itemsOnClick);

		// 设置弹出窗体的View、宽、高、焦点、动画和背景
		window.setContentView(mMenuView);
		window.setWidth(LayoutParams.FILL_PARENT);
		window.setHeight(LayoutParams.FILL_PARENT);
		window.setFocusable(true);
		window.setAnimationStyle(R.style.AnimBottom);
		window.setBackgroundDrawable(new BitmapDrawable());
		// 点击选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						window.dismiss();
					}
				}
				return true;
			}
		});

	}

	/**
	 * Shows the window at a place relative to parent's window.
	 */
	public void showAtLocation(View parent, int gravity, int x, int y) {
		window.showAtLocation(parent, gravity, x, y);
	}

	public void dismiss() {
		window.dismiss();
	}

	public boolean isShowing() {
		return window.isShowing();
	}

	public View getContentView() {
		return mMenuView;
	}

	public PopupWindow getPopupWindow() {
		return window;
	}

}
