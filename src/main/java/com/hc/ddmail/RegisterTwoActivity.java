/*
 * First registration step shown here: it takes a password, rejects it if empty, containing Chinese
 * characters, or outside 6–20 characters, then stores it in the map received under "userMap" and
 * forwards that map to RegisterThreeActivity under the same key.
 */
package com.hc.ddmail;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.hc.ddmail.base.BaseActivity;
import com.hc.ddmail.model.SerializableMap;
import com.hc.ddmail.utils.AppSharedPreferences;
import com.hc.ddmail.utils.GlobalParams;
import com.hc.ddmail.utils.MatcherUtils;

/**
 * 注册界面
 * 
 */
public class RegisterTwoActivity extends BaseActivity {
	private TextView tev_title;// 页面title
	private Intent intent;
	SerializableMap map;
	TextView next;
	private CheckBox psSwitch;
	private EditText passwordTv;
	String paramsStr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regist_two);
		// Read before the views are set up; btnClick writes the password into this map, so it must
		// be present for the next step.
		map = (SerializableMap) getIntent().getSerializableExtra("userMap");
		findViews();
		setListener();
		asp = new AppSharedPreferences(this, "user");
	}

	/**
	 * 切换密码显示/隐藏
	 */
	private void setListener() {
		// The checkbox switches the password field between plain and masked input each time its
		// state changes.
		psSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				//判断是否被选中
				//选择密码输入方式
				if (isChecked == true) {
					passwordTv.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD); //明文显示
				} else {
					passwordTv.setInputType(InputType.TYPE_CLASS_TEXT //文本样式
							| InputType.TYPE_TEXT_VARIATION_PASSWORD); //密码样式
				}
			}
		});

	}

	private void findViews() {
		tev_title = (TextView) findViewById(R.id.title);
		psSwitch = (CheckBox) findViewById(R.id.psSwitch);
		passwordTv = (EditText) findViewById(R.id.password);
		next = (TextView) findViewById(R.id.next);
		setStyle(next);
		tev_title.setText("会员注册");
	}

	public void btnClick(View view) {
		switch (view.getId()) {
		// 跳转
			case R.id.next:
				String password = passwordTv.getText().toString();

				if (TextUtils.isEmpty(password)) {
					Toast.makeText(this, "请填写密码！", Toast.LENGTH_SHORT).show();
				} else {
					// 判断是否存在中文
					if (MatcherUtils.isExistChinese(password)) {
						Toast.makeText(this, "密码不能存在中文字符", Toast.LENGTH_SHORT).show();
						return;
					}
					// Bounds are inclusive: "abc12" (5 characters) is rejected, "abc123" (6) is
					// accepted.
					if (password.length() < 6 || password.length() > 20) {
						Toast.makeText(this, "密码长度在6-20位字符之间", Toast.LENGTH_SHORT).show();
					} else {
						map.getMap().put("password", password);
						intent = new Intent(this, RegisterThreeActivity.class);
						intent.putExtra("userMap", map);
						startActivity(intent);
						// Added to the shared list after starting the next screen, so
						// RegisterThreeActivity's later GlobalParams.exit call receives this
						// activity too.
						GlobalParams.list_activity.add(this);
					}
				}
				break;

			case R.id.back:
				back();
				break;
		}
	}

}
