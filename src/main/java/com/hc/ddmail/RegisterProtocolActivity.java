/*
 * Shows the registration agreement page under a titled header whose back icon closes it.
 */
package com.hc.ddmail;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hc.ddmail.base.BaseActivity;

public class RegisterProtocolActivity extends BaseActivity implements
		View.OnClickListener
{

	ImageView img_back;
	TextView tev_title;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registerprotocol);

		initView();

	}

	private void initView()
	{
		img_back = (ImageView) findViewById(R.id.back);
		tev_title = (TextView) findViewById(R.id.title);

		tev_title.setText("注册协议");

		img_back.setOnClickListener(this);

	}

	/**
	 * Only img_back registers this listener, so any click that reaches here comes from the back
	 * icon and leaves the page through back().
	 */
	@Override
	public void onClick(View arg0)
	{
		back();
	}

}
