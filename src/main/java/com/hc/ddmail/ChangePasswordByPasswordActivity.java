/*
 * Lets a signed-in user change their password by typing the current password and a new one. Two
 * check boxes switch each field between masked and plain text. btnClick handles taps on the back
 * and finish views by id. On finish it runs the input checks in order, copies both trimmed values
 * into the shared map, and calls changePasswordByOldPassword. That method posts the map as JSON
 * with the session cookie and, on a full success, saves the new password locally and leaves the
 * screen.
 */
package com.hc.ddmail;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.hc.ddmail.base.BaseActivity;
import com.hc.ddmail.http.URLParams;
import com.hc.ddmail.http.VolleyApi;
import com.hc.ddmail.utils.CommonUtil;
import com.hc.ddmail.utils.MatcherUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码（通过旧密码）
 */
public class ChangePasswordByPasswordActivity extends BaseActivity {
	EditText oldPsTv, newPsTv;
	CheckBox oldSwitch, newSwitch;
	TextView finish;
	TextView title;
	/**
	 * Shared request body kept as a field; each finish tap overwrites both keys before sending, so
	 * a request always carries the latest pair.
	 */
	Map<String, Object> map = new HashMap<String, Object>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changepsbyps);
		findViews();
		setLisenter();

	}

	private void findViews() {

		title = (TextView) findViewById(R.id.title);
		title.setText(R.string.string_ChangePasswordByPasswordActivity_title);
		oldPsTv = (EditText) findViewById(R.id.oldPs);
		newPsTv = (EditText) findViewById(R.id.newPs);
		oldSwitch = (CheckBox) findViewById(R.id.oldPsSwitch);
		newSwitch = (CheckBox) findViewById(R.id.newPsSwitch);
		finish = (TextView) findViewById(R.id.finish);
		setStyle(finish);
		newPsTv.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {

			}
		});

		oldPsTv.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {

			}
		});
	}

	private void setLisenter() {
		oldSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Checked shows the text through the visible-password variation; unchecked
				// restores class text plus password variation, which masks the characters again.
				if (isChecked) {
					oldPsTv.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				} else {
					oldPsTv.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				}
			}
		});

		newSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					newPsTv.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				} else {
					newPsTv.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				}
			}
		});
	}

	/**
	 * Dispatches on the tapped view's id; any other id is ignored.
	 */
	public void btnClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			back();
			break;
		case R.id.finish:
			// The checks run in a fixed order and the first failure shows a toast and returns, so
			// no request is made until every check passes.
			if (!CommonUtil.checkNetState(ChangePasswordByPasswordActivity.this)) {
				Toast.makeText(ChangePasswordByPasswordActivity.this, "请检查网络连接是否正常!", Toast.LENGTH_SHORT).show();
				return;
			}
			if (TextUtils.isEmpty(oldPsTv.getText().toString())) {
				Toast.makeText(ChangePasswordByPasswordActivity.this, "请填写旧密码！", Toast.LENGTH_SHORT).show();
				return;
			}
			// Length is measured on the untrimmed text, so 5 characters is rejected, 6 and 20
			// pass, and 21 is rejected.
			if (oldPsTv.getText().toString().length() < 6 || oldPsTv.getText().toString().length() > 20) {
				Toast.makeText(ChangePasswordByPasswordActivity.this, "密码长度在6-20位字符之间", Toast.LENGTH_SHORT).show();
				return;
			}
			if (TextUtils.isEmpty(newPsTv.getText().toString())) {
				Toast.makeText(ChangePasswordByPasswordActivity.this, "请填新写密码！", Toast.LENGTH_SHORT).show();
				return;
			}
			if (newPsTv.getText().toString().length() < 6 || newPsTv.getText().toString().length() > 20) {
				Toast.makeText(ChangePasswordByPasswordActivity.this, "密码长度在6-20位字符之间", Toast.LENGTH_SHORT).show();
				return;
			}
			// The Chinese-character check is applied to the new password only.
			if (MatcherUtils.isExistChinese(newPsTv.getText().toString())) {
				Toast.makeText(ChangePasswordByPasswordActivity.this, "密码不能存在中文字符", Toast.LENGTH_SHORT).show();
				return;
			}
			map.put("password", oldPsTv.getText().toString().trim());
			map.put("newPassword", newPsTv.getText().toString().trim());
			changePasswordByOldPassword();
			break;
		default:
			break;
		}

	}

	private void changePasswordByOldPassword() {
		// Gson turns the map into a JSON object with the keys password and newPassword.
		String json = new Gson().toJson(map);
		VolleyApi.getDatasJson(json, null, URLParams.CHANGEPASSWORDBYOLDPASSWORD, asp.getCookie(),
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject result) {
						Log.i("a", "changePasswordByOldPassword = " + result);
						try {
							// A success flag alone only shows the server message; the password is
							// stored and the screen closed only when result is also 1, e.g.
							// success true with result 0 leaves the user here.
							if (result.getBoolean("success")) {
								int resultCode = result.getInt("result");
								Toast.makeText(ChangePasswordByPasswordActivity.this, result.getString("message"),
										Toast.LENGTH_SHORT).show();
								if (resultCode == 1) {
									// Re-reads and trims the new-password field at response time
									// to update the stored credentials.
									asp.setPassword(newPsTv.getText().toString().trim());
									back();
								}
							} else {
								Toast.makeText(ChangePasswordByPasswordActivity.this, result.getString("message"),
										Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {

					}
				});
	}

}
