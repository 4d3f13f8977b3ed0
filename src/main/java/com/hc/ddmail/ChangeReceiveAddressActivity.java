/*
 * Shows the delivery address screen with a back button and an entry that opens
 * SelectLocation1Activity to pick a region.
 */
package com.hc.ddmail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.hc.ddmail.base.BaseActivity;

public class ChangeReceiveAddressActivity extends BaseActivity {

	TextView title;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changereceiveaddress);
		title = (TextView) findViewById(R.id.title);
		title.setText("收货地址");
	}

	public void btnClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			back();
			break;
		// Starts the region picker without waiting for a result, so this screen gets nothing back
		// from it.
		case R.id.selectAddress:
			//跳到选择地区的页面
			Intent intent=new Intent(this, SelectLocation1Activity.class);
			startActivity(intent);
			break;
		}
	}
}
