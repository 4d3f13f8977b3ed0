/*
 * Confirmation dialog built from a caller-supplied layout that must contain views with the ids
 * title, msg, cancel and sure. The five- and six-argument constructors store the texts and then
 * inflate and bind the layout at once through initAndShow. Both buttons share one inner listener
 * type, which dispatches by view id to the ClickListenerInterface given through setClicklistener.
 */
package com.hc.ddmail.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.hc.ddmail.R;

public class ConfirmDialog extends Dialog {

	private Context context;
	private String title, msg, confirmButtonText, cacelButtonText;
	private ClickListenerInterface clickListenerInterface;
	public ConfirmDialog(Context context) {
		super(context);
	}

	public ConfirmDialog(Context context, int dialog_id,String title, String msg,
			String confirmButtonText, String cacelButtonText) {
		// Applies R.style.dialog and stores context before initAndShow, which inflates with it.
		super(context, R.style.dialog);
		this.context = context;
		this.title = title;
		this.msg = msg;
		this.confirmButtonText = confirmButtonText;
		this.cacelButtonText = cacelButtonText;
		initAndShow(dialog_id);
	}
	/**
	 * No cancel text is stored, so cacelButtonText stays null and the cancel button is hidden.
	 */
	public ConfirmDialog(Context context, int dialog_id,String title, String msg,
			String confirmButtonText) {
		super(context, R.style.dialog);
		this.context = context;
		this.title = title;
		this.msg = msg;
		this.confirmButtonText = confirmButtonText;
		initAndShow(dialog_id);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}
	
	/**
	 * Despite the name, this does not call show(); the caller still has to show the dialog.
	 */
	public void initAndShow(int dialog_id) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(dialog_id, null);
		setContentView(view);
		TextView titleTv = (TextView) view.findViewById(R.id.title);
		TextView msgTv = (TextView) view.findViewById(R.id.msg);
		TextView cancelBtn = (TextView) view.findViewById(R.id.cancel);
		TextView sureBtn = (TextView) view.findViewById(R.id.sure);

		titleTv.setText(title);
		msgTv.setText(msg);
		/**
		 * 如果没有取消按钮文字，隐藏取消按钮
		 */
		if (!TextUtils.isEmpty(cacelButtonText)) {
			// TextUtils.isEmpty treats null and a zero-length string alike, so either one hides
			// the button.
			cancelBtn.setVisibility(View.VISIBLE);
			cancelBtn.setText(cacelButtonText);
			cancelBtn.setOnClickListener(new ClickListener());
		}else {
			cancelBtn.setVisibility(View.GONE);
		}
		
		sureBtn.setText(confirmButtonText);
		sureBtn.setOnClickListener(new ClickListener());
	}

	private class ClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {
			case R.id.sure:
				// setClicklistener must be called before a tap, because the interface is called
				// without a null check.
				clickListenerInterface.doConfirm();
				break;
			case R.id.cancel:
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
