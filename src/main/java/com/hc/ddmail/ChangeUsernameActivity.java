/*
 * Shows a field for a new user name and checks it on finish: an empty field or one that fails the
 * pattern shows a toast, and a valid name only calls back().
 */
package com.hc.ddmail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.hc.ddmail.base.BaseActivity;

public class ChangeUsernameActivity extends BaseActivity {
	
	TextView title;
	EditText edt_newUserName;
	
	 @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changeusername);
		title = (TextView) findViewById(R.id.title);
		edt_newUserName = (EditText) findViewById(R.id.edt_newUserName);
		title.setText("个人信息");
	}

	public void btnClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			back();
			break;
		case R.id.finish:
			if(TextUtils.isEmpty(edt_newUserName.getText().toString())){
				Toast.makeText(this, "请填写新用户名！", Toast.LENGTH_SHORT).show();
				return;
			}
			// Accepts 6 to 20 word characters (letters, digits or underscore); "abc12" with 5
			// characters fails, and "abc123" passes.
			String regex = "\\w{6,20}";
			if (!edt_newUserName.getText().toString().matches(regex)) {
				Toast.makeText(this, "用户名4-20位字符之间，支持字母、数字组合！", Toast.LENGTH_SHORT).show();
				break;
			}
			back();
			break;
		}
	}
}
