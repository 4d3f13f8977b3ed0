/*
 * An auxiliary-settings screen with one checkbox that mirrors the stored not-wifi-load-image flag
 * in asp, held as 1 for checked and 0 for unchecked.
 */
package com.hc.ddmail;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hc.ddmail.base.BaseActivity;

/**
 * 设置-----辅助功能
 * 
 */
public class SettingFuzhugongnengActivity extends BaseActivity {

	CheckBox wifiLoadImageCb;
	TextView titleTv;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_fuzhugongneng);
		findViews();
	}

	private void findViews() {
		((RelativeLayout)findViewById(R.id.titleLayout)).setBackgroundColor(ppc.getResources().getColor(ppc.getColor("mainOrange")));
		titleTv = (TextView) findViewById(R.id.title);
		titleTv.setText("辅助功能");
		wifiLoadImageCb = (CheckBox) findViewById(R.id.cb1);
		
		// Any stored value other than 1 shows the box unchecked.
		if(1 == asp.getNotWifiLoadImage()){
			wifiLoadImageCb.setChecked(true);
		}else {
			wifiLoadImageCb.setChecked(false);
		}
		
		// A click listener sees the state after the toggle, so the stored value always follows
		// what the box shows. setChecked above does not fire it.
		wifiLoadImageCb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(wifiLoadImageCb.isChecked()){
					asp.setNotWifiLoadImage(1);
				}else {
					asp.setNotWifiLoadImage(0);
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
