/*
 * Version update prompt. The constructor stores the image URL, version text, HTML change notes,
 * size, date and button labels, computes a width, then inflates and binds the layout. The image is
 * loaded through Universal Image Loader, the notes are rendered as HTML, and the window is resized
 * to the computed width. Both buttons share one inner listener type, which dispatches by view id
 * to the ClickListenerInterface given through setClicklistener.
 */
package com.hc.ddmail.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.hc.ddmail.R;
import com.hc.ddmail.utils.PixelUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.utils.Log;

public class ConfirmUpdateDialog extends Dialog {

	private Context context;
	int dialog_id;
	private int width;
	private String img_url;
	private  String versionNumber;
	private String updateContent;
	private String versionSize;
	private String updateDate;
	private String confirmButtonText, cacelButtonText;
	private ClickListenerInterface clickListenerInterface;
	ScrollView scrollView;

	public ConfirmUpdateDialog(Context context) {
		super(context);
	}

	public ConfirmUpdateDialog(Context context, int dialog_id,String img_url,  String versionNumber,
			String updateContent,String versionSize,String updateDate,String confirmButtonText,String cacelButtonText) {
		super(context, R.style.dialog);
		this.context = context;
		this.dialog_id=dialog_id;
		this.img_url=img_url;
		this.versionNumber=versionNumber;
		this.updateContent=updateContent;
		this.versionSize=versionSize;
		this.confirmButtonText = confirmButtonText;
		this.cacelButtonText = cacelButtonText;
		this.updateDate=updateDate;
		// Screen width minus 80 dp of side margin, computed before initAndShow because that method
		// applies it; for example, if dp2px gives 240 px on a 1080 px wide screen, the dialog is
		// 840 px wide.
		width = context.getResources().getDisplayMetrics().widthPixels- PixelUtil.dp2px(80, context);//横向间隔
		initAndShow(dialog_id);
	}

	public void initAndShow(int dialog_id) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(dialog_id, null);
		setContentView(view);
		ImageView img=(ImageView)view.findViewById(R.id.img_versionupdate_logo);
		TextView titleTv = (TextView) view.findViewById(R.id.tev_versionupdate_versionu);
		scrollView=(ScrollView)view.findViewById(R.id.scrollview_versionupdate_showUpdateContent);
		TextView msgTv = (TextView) view.findViewById(R.id.tev_versionupdate_updateContent);
		TextView  sizeTv= (TextView) view.findViewById(R.id.tev_versionupdate_vieupdatSize);
		// Size and date views are hidden, but they are still filled in below, so showing them
		// again needs only a visibility change.
		sizeTv.setVisibility(View.GONE);
		TextView  updateDateTv= (TextView) view.findViewById(R.id.tev_versionupdate_vieupdateDate);
		updateDateTv.setVisibility(View.GONE);
		TextView cancelBtn = (TextView) view.findViewById(R.id.tev_versionupdate_cancelUpdate);
		TextView sureBtn = (TextView) view.findViewById(R.id.tev_versionupdate_update);
		// Loads asynchronously into the ImageView, with img_url passed unchanged.
		ImageLoader.getInstance().displayImage(img_url, img);
		titleTv.setText(versionNumber);
		// Html.fromHtml turns tags in the notes into styled text.
		msgTv.setText(Html.fromHtml(updateContent));
		Log.i("a", "updateContent = "+updateContent);
		sizeTv.setText("文件大小: "+versionSize);
		updateDateTv.setText("更新时间: "+updateDate);
		cancelBtn.setText(cacelButtonText);
		sureBtn.setText(confirmButtonText);
		cancelBtn.setOnClickListener(new ClickListener());
		sureBtn.setOnClickListener(new ClickListener());
		// Width is written to the window attributes after setContentView, so the computed width is
		// what the window uses.
		Window w = getWindow();
		WindowManager.LayoutParams p = w.getAttributes();
		p.width = width;
		w.setAttributes(p);
	
			
	}

	private class ClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {
			case R.id.tev_versionupdate_update:
				// A listener must be set first, because this call has no null check.
				clickListenerInterface.doConfirm();
				break;
			case R.id.tev_versionupdate_cancelUpdate:
				clickListenerInterface.doCancel();
				break;
			default:
				break;
			}
		}
	}

	public void setClicklistener(ClickListenerInterface clickListenerInterface) {
		this.clickListenerInterface = clickListenerInterface;

	}

	public interface ClickListenerInterface {

		public void doConfirm();

		public void doCancel();
	}

}
