/*
 * Shows a bottom panel of five share targets that slides in with the AnimBottom style. All five
 * targets share the caller's click listener, which must tell them apart by view id. The window is
 * focusable and spans the full width with its height set by content. A release above the top of
 * pop_layout closes it.
 */
package com.hc.ddmail.popupwindows;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.hc.ddmail.R;

/**
 * 自定义PopupWindow
 */
public class SelectSharePopupWindow extends PopupWindow {

	/**
	 * The inflated root view. The touch listener uses it to find pop_layout and measure the tap
	 * position.
	 */
	private View mMenuView;
	private LinearLayout sina;
	private LinearLayout qq;
	private LinearLayout qqzone;
	private LinearLayout wechat;
	private LinearLayout wxcircle;
	
	@SuppressWarnings("deprecation")
	public SelectSharePopupWindow(Activity context, View.OnClickListener itemsOnClick) {

		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.popupwindow_share, null);
		sina = (LinearLayout) mMenuView.findViewById(R.id.sina);
		qq = (LinearLayout) mMenuView.findViewById(R.id.qq);
		qqzone = (LinearLayout) mMenuView.findViewById(R.id.qqzone);
		wechat = (LinearLayout) mMenuView.findViewById(R.id.wechat);
		wxcircle = (LinearLayout) mMenuView.findViewById(R.id.wxcircle);
		
		sina.setOnClickListener(itemsOnClick);
		qq.setOnClickListener(itemsOnClick);
		qqzone.setOnClickListener(itemsOnClick);
		wechat.setOnClickListener(itemsOnClick);
		wxcircle.setOnClickListener(itemsOnClick);

		// 设置SelectSharePopupWindow的View
		this.setContentView(mMenuView);
		// 设置SelectSharePopupWindow弹出窗体的宽
		this.setWidth(LayoutParams.FILL_PARENT);
		// 设置SelectSharePopupWindow弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置SelectSharePopupWindow弹出窗体可获得焦点
		this.setFocusable(true);
		// 设置SelectSharePopupWindow弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		// 设置SelectSharePopupWindow弹出窗体的背景
		this.setBackgroundDrawable(new BitmapDrawable());
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Only ACTION_UP is tested, so a drag that starts above the panel and ends inside
				// it keeps the window open. Returning true consumes every touch that reaches the
				// root view.
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y=(int) event.getY();
				if(event.getAction()==MotionEvent.ACTION_UP){
					if(y<height){
						dismiss();
					}
				}				
				return true;
			}
		});

	}

}
