/*
 * Dialog that only inflates a caller-given layout with the dialog style. The two-argument
 * constructor stores the context first because initAndShow inflates with it.
 */
package com.hc.ddmail.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;

import com.hc.ddmail.R;

public class ConfirmShowPicDialog extends Dialog {

	private Context context;
	int dialog_id;
	private int width;
	ScrollView scrollView;

	public ConfirmShowPicDialog(Context context) {
		super(context);
	}

	public ConfirmShowPicDialog(Context context, int dialog_id) {
		super(context, R.style.dialog);
		this.context = context;
		this.dialog_id=dialog_id;
		initAndShow(dialog_id);
	}

	public void initAndShow(int dialog_id) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(dialog_id, null);
		// No views are bound and show() is not called, so the caller shows the dialog.
		setContentView(view);
	
	}

	public interface ClickListenerInterface {

		public void doConfirm();

		public void doCancel();
	}

}
