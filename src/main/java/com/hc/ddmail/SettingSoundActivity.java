/*
 * A sound-settings screen with two checkboxes for notification vibration and sound. Each box is
 * loaded from asp, where 1 means on, and written back as 1 or 0 on every tap.
 */
package com.hc.ddmail;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hc.ddmail.base.BaseActivity;

/**
 * 设置-----声音
 * 
 */
public class SettingSoundActivity extends BaseActivity {

	TextView titleTv;
	private CheckBox shakeCb,soundCb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_sound);
		findViews();
	}

	private void findViews() {
		((RelativeLayout)findViewById(R.id.titleLayout)).setBackgroundColor(ppc.getResources().getColor(ppc.getColor("mainOrange")));
		titleTv = (TextView) findViewById(R.id.title);
		titleTv.setText("声音");
		shakeCb = (CheckBox) findViewById(R.id.cb1);
		soundCb = (CheckBox) findViewById(R.id.cb2);
		
		// Any stored value other than 1 shows the box off.
		shakeCb.setChecked(1 == asp.getNotificationIsShake());
		soundCb.setChecked(1 == asp.getNotificationIsSound());
		
		// Only user taps reach these listeners. The setChecked calls above do not fire them, so
		// opening the screen rewrites nothing.
		shakeCb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(shakeCb.isChecked()){
					asp.setNotificationIsShake(1);
				}else {
					asp.setNotificationIsShake(0);
				}
			}
		});
		
		soundCb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(soundCb.isChecked()){
					asp.setNotificationIsSound(1);
				}else {
					asp.setNotificationIsSound(0);
				}
			}
		});
		
	}

	public void btnClick(View v){
		switch (v.getId()) {
		case R.id.back:
			back();
			break;
		}
	}
}
