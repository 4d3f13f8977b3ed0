/*
 * Shows an order confirmation after a cart is submitted, displaying the "code" extra as the order
 * number. From here the user can open the order detail, which receives the same code as "orderId",
 * or go back.
 */
package com.hc.ddmail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.hc.ddmail.base.BaseActivity;

public class CartSubmitActivity extends BaseActivity {

	TextView tev_title, tev_lookDetail,codeTv;

	private String id, code;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cart_submit);
		id = getIntent().getStringExtra("id");
		code = getIntent().getStringExtra("code");

		tev_title = (TextView) findViewById(R.id.title);
		tev_title.setText(R.string.string_CartSubmitActivity_title);
		tev_lookDetail = (TextView) findViewById(R.id.tev_lookDetail);

		codeTv = (TextView) findViewById(R.id.code);
		codeTv.setText("订单号:" + code);
	}

	public void btnClick(View v) {
		switch (v.getId()) {

		case R.id.tev_lookDetail:
			Intent intent = new Intent(this, OrderDetailActivity2.class);
			intent.putExtra("orderId", code);
			startActivity(intent);
			// Finishing this screen means going back from the order detail skips the confirmation.
			this.finish();
			break;
		case R.id.back:
			back();
			break;

		}
	}
}
