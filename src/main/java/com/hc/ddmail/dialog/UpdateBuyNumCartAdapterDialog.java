/*
 * Shows a cart quantity editor that only accepts whole multiples of a pack size held in
 * productTimes. The full constructor stores the texts and step, then at once inflates the given
 * layout and wires its widgets through initAndShow. The plus and minus images step the number in
 * the EditText by productTimes, and every edit is passed, with the text from before the edit, to
 * the IEditTextAfterTextChanged callback. The sure and cancel buttons share one ClickListener that
 * reports to the ClickListenerInterface given through setClicklistener, so that must be set before
 * either button is tapped.
 */
package com.hc.ddmail.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.hc.ddmail.R;

public class UpdateBuyNumCartAdapterDialog extends Dialog {

	/**
	 * Step and pack size: plus and minus move the count by this amount, and confirm needs a
	 * multiple of it, so it must be non-zero for the modulo there.
	 */
	private int productTimes = 0;
	private Context context;
	private String title,msg, confirmButtonText, cacelButtonText,numStr;
	private EditText numEt;
	private ClickListenerInterface clickListenerInterface;
	/**
	 * Field content captured just before the latest edit, handed to the after-change callback so
	 * it can compare with or restore the old value.
	 */
	private String beforeTextNum;
	private IEditTextAfterTextChanged afterTextChanged;
	public interface ClickListenerInterface {

		void doConfirm(String num);
		void doCancel();
	}
	
	
	/**
	 * Lets the caller check or rewrite each edit; it gets the live field, the new content and the
	 * content before the edit.
	 */
	public interface  IEditTextAfterTextChanged{
		void afterTextChanged(EditText ed,Editable s,String beforeTextNum);
	}

	/**
	 * Builds no content view and leaves context and all texts null.
	 */
	public UpdateBuyNumCartAdapterDialog(Context context) {
		super(context);
	}
	
	public UpdateBuyNumCartAdapterDialog(Context context, int dialog_id,String title, String msg, String numStr,int productTimes,String confirmButtonText, String cacelButtonText,IEditTextAfterTextChanged afterTextChanged) {
		super(context, R.style.dialog);
		this.context = context;
		this.title = title;
		this.msg = msg;
		this.confirmButtonText = confirmButtonText;
		this.cacelButtonText=cacelButtonText;
		this.productTimes = productTimes;
		this.numStr = numStr;
		this.afterTextChanged = afterTextChanged;
		
		// Must stay after the assignments above, because initAndShow reads msg, numStr, the button
		// texts and productTimes.
		initAndShow(dialog_id);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * The layout must contain views with the ids title, msg, cancel, sure, img_add, img_minus and
	 * edt_inputNum.
	 */
	public void initAndShow(int dialog_id) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(dialog_id, null);
		setContentView(view);//dialog选择弹窗
		TextView titleTv = (TextView) view.findViewById(R.id.title);
		TextView msgTv = (TextView) view.findViewById(R.id.msg);
		TextView cancelBtn = (TextView) view.findViewById(R.id.cancel);
		TextView sureBtn = (TextView) view.findViewById(R.id.sure);
		ImageView img_add = (ImageView) view.findViewById(R.id.img_add);
		ImageView img_minus = (ImageView) view.findViewById(R.id.img_minus);
		
		img_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// numEt is read only on click, so it is already assigned below by the time this
				// runs. Empty text counts as zero; otherwise the field is expected to hold digits
				// only.
				String countText = numEt.getText().toString();
				int count = TextUtils.isEmpty(countText) ? 0 : Integer.parseInt(countText);
				// Example: with productTimes 6 and field "12", the field becomes "18"; the cursor
				// is then moved to the end.
				numEt.setText((productTimes+count)+"");
				numEt.setSelection(numEt.getText().length());
			}
		});

		img_minus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				long num = Long.parseLong(numEt.getText().toString()) ;
				// Only steps down while the result stays positive: with step 6, "12" becomes "6",
				// but "6" stays "6".
				if(num > productTimes){
					numEt.setText((num-productTimes)+"");					
				}
				numEt.setSelection(numEt.getText().length());				
			}
		});
		numEt = (EditText) view.findViewById(R.id.edt_inputNum);

		msgTv.setText(this.msg);
		// The start value is set before the watcher is added, so the callback does not fire for
		// it.
		numEt.setText(numStr);
		numEt.setSelection(numEt.getText().length());
		numEt.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				// Runs before afterTextChanged for the same edit, so beforeTextNum holds the
				// previous content when the callback reads it.
				beforeTextNum=s.toString();
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if (afterTextChanged!=null) {
					// Any setText the callback makes on the field runs this watcher again.
					afterTextChanged.afterTextChanged(numEt, s, beforeTextNum);					
				}
			}
		});
		
		cancelBtn.setText(this.cacelButtonText);
		sureBtn.setText(this.confirmButtonText);

		cancelBtn.setOnClickListener(new ClickListener());
		sureBtn.setOnClickListener(new ClickListener());

	}

	public void setClicklistener(ClickListenerInterface clickListenerInterface) {
		this.clickListenerInterface = clickListenerInterface;
	}

	/**
	 * A single listener for both buttons, chosen by view id.
	 */
	private class ClickListener implements android.view.View.OnClickListener {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {				
				case R.id.sure:					
					String numText=numEt.getText().toString();
					if(TextUtils.isEmpty(numText)){
						Toast.makeText(context, "必须是单位包装（"+productTimes+"）的整数倍!", Toast.LENGTH_SHORT).show();
					}else{
						long num = Long.parseLong(numText) ;
						// Example with productTimes 6: 12 is confirmed; 10 shows the toast and is
						// kept; 0 shows the toast and resets the field to 6.
						if(num !=0 && (num%productTimes ==0)){
							clickListenerInterface.doConfirm(numEt.getText().toString().trim());
						}else{
							Toast.makeText(context, "必须是单位包装（"+productTimes+"）的整数倍!", Toast.LENGTH_SHORT).show();
							if(num==0){
								numEt.setText(productTimes+"");	
							}
						}
						
					}
					// Runs on both accepted and rejected input, so a rejected value closes the
					// dialog with only the toast shown.
					dismiss();
					break;
			case R.id.cancel:
				clickListenerInterface.doCancel();
				dismiss();
				break;
			default:
				break;
			}
		}

	};
}
