/*
 * A static service-promise screen: it colours the title bar with the "mainOrange" colour looked up
 * through ppc, sets the title from string resources and wires the back button to back().
 */
package com.hc.ddmail;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hc.ddmail.base.BaseActivity;

/**
 * 服务承诺
 * 
 */
public class ServicePromiseActivity extends BaseActivity implements View.OnClickListener {

	ImageView img_back;
	TextView tev_title;
	ImageView img_groupintroduce;
	TextView tev_groupintroduce_content;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_promise);
		initView();

	}

	private void initView() {
		((RelativeLayout) findViewById(R.id.titleLayout))
				.setBackgroundColor(ppc.getResources().getColor(
						ppc.getColor("mainOrange")));
		img_back = (ImageView) findViewById(R.id.back);
		tev_title = (TextView) findViewById(R.id.title);
		tev_title.setText(getString(R.string.string_ServicePromiseActivity_title));
		img_groupintroduce = (ImageView) findViewById(R.id.img_groupintroduce);
		tev_groupintroduce_content = (TextView) findViewById(R.id.tev_groupintroduce_content);

		// The activity is the click listener itself, and only R.id.back is handled. The image and
		// content views are looked up but given no behaviour.
		img_back.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			back();
			break;

		default:
			break;
		}
	}
}
