/*
 * Full-screen popup for a photo: the caller's listener gets the preview, take and pick clicks,
 * while cancel and a release above the panel close the window. With canChange false only preview
 * and cancel stay visible; showing the window is left to the caller.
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
 * 选择图片的PopupWindow：查看大图、拍照、从相册选择、取消。
 */
public class SelectPicPopupWindow extends PopupWindow {

	private View mMenuView;
	private Button btn_preview_photo;
	private Button btn_take_photo;
	private Button btn_pick_photo;
	private Button btn_cancel;

	/**
	 * The preview, take and pick buttons go to itemsOnClick, told apart by view id; cancel
	 * only closes the window. With canChange false (e.g. a certification under review or
	 * passed) only the preview is offered.
	 */
	@SuppressWarnings("deprecation")
	public SelectPicPopupWindow(Activity context, View.OnClickListener itemsOnClick, boolean canChange) {

		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent, so the root's own layout params are dropped and the size comes
		// only from the setWidth and setHeight calls below.
		mMenuView = inflater.inflate(R.layout.popupwindow_photo, null);
		btn_preview_photo = (Button) mMenuView.findViewById(R.id.btn_preview_photo);
		btn_take_photo = (Button) mMenuView.findViewById(R.id.btn_take_photo);
		btn_pick_photo = (Button) mMenuView.findViewById(R.id.btn_pick_photo);
		btn_cancel = (Button) mMenuView.findViewById(R.id.btn_cancel);

		// Hidden buttons keep their listeners but cannot be tapped, so in this mode taps reach the
		// listener only from preview.
		if (!canChange) {
			btn_take_photo.setVisibility(View.GONE);
			btn_pick_photo.setVisibility(View.GONE);
		}
		// 取消按钮
		btn_cancel.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				dismiss();
			}
		});
		// These clicks do not close the window; the listener decides whether to call dismiss.
		btn_preview_photo.setOnClickListener(itemsOnClick);
		btn_take_photo.setOnClickListener(itemsOnClick);
		btn_pick_photo.setOnClickListener(itemsOnClick);

		// 设置SelectPicPopupWindow的View
		this.setContentView(mMenuView);
		// 设置SelectPicPopupWindow弹出窗体的宽
		this.setWidth(LayoutParams.FILL_PARENT);
		// 设置SelectPicPopupWindow弹出窗体的高
		this.setHeight(LayoutParams.FILL_PARENT);
		// 设置SelectPicPopupWindow弹出窗体可获得焦点
		this.setFocusable(true);
		// 设置SelectPicPopupWindow弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		// 设置SelectPicPopupWindow弹出窗体的背景
		this.setBackgroundDrawable(new BitmapDrawable());
		// 点击选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// getTop is measured from the panel's parent. Example: a top of 900 means a
				// release at y 400 closes the window and one at y 1000 does not.
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				// Only the release counts, so a press that starts outside but ends on the panel
				// leaves the window open.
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
