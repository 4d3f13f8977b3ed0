package com.hc.ddmail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.hc.ddmail.base.BaseActivity;
import com.hc.ddmail.eventbus.ChangeShoppingCarData;
import com.hc.ddmail.eventbus.RefreshProList;
import com.hc.ddmail.eventbus.RefreshProductDetail;
import com.hc.ddmail.http.URLParams;
import com.hc.ddmail.http.VolleyApi;
import com.hc.ddmail.model.Member;
import com.hc.ddmail.utils.GlobalParams;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Login screen. It posts the credentials, then loads the member record, then sends the user to a
 * screen chosen by GlobalParams.bottom_type.
 */
public class LoginActivity extends BaseActivity {
	private EditText usernameTv, passwordTv;
	private CheckBox psSwitch;
	private LinearLayout layout_closeInput;
	TextView login;
	ImageView logo;
	private TextView tev_title_right;
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		findViews();
		setLisenter();
	}

	private void findViews() {
		tev_title_right = (TextView) this.findViewById(R.id.title_right);
		tev_title_right.setVisibility(View.VISIBLE);
		tev_title_right.setText("");
		tev_title_right.setBackgroundResource(R.drawable.set_up);

		logo = (ImageView) this.findViewById(R.id.logo);
		logo.setImageDrawable(ppc.getDrawable("logo"));
		login = (TextView) findViewById(R.id.login);
		setStyle(login);
		layout_closeInput = (LinearLayout) findViewById(R.id.layout_closeInput);
		// 输入密码
		usernameTv = (EditText) this.findViewById(R.id.username);
		passwordTv = (EditText) this.findViewById(R.id.password);
		psSwitch = (CheckBox) this.findViewById(R.id.psSwitch);
		// The password variation is paired with TYPE_CLASS_TEXT. Unchecking the switch restores
		// this same pair.
		passwordTv.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
				| InputType.TYPE_CLASS_TEXT);

		usernameTv.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				String username = usernameTv.getText().toString();
				if (hasFocus == false) {
					if (TextUtils.isEmpty(username)) {
						Toast.makeText(LoginActivity.this, "请填写用户名！",
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		});

		passwordTv.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				String passwd = passwordTv.getText().toString();
				if (hasFocus == false) {
					if (TextUtils.isEmpty(passwd)) {
						Toast.makeText(LoginActivity.this, "请填写密码！",
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		});

		layout_closeInput.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		});
		
		tev_title_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(LoginActivity.this, SettingActivity.class));

			}
		});

	}

	private void setLisenter() {
		psSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Checked shows the password as plain text. Unchecked goes back to the masked type
				// set in findViews.
				if (isChecked) {
					passwordTv
							.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				} else {
					passwordTv
							.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
									| InputType.TYPE_CLASS_TEXT);
				}
			}
		});
	}

	public void btnClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.back:
			// bottom_type must be non-null, since equals is called on it. A "my" entry resets
			// bottom_tag to 0, the same as onBackPressed.
			if (GlobalParams.bottom_type.equals("my")) {
				GlobalParams.bottom_tag = 0;
			}
			back();
			break;
		// 忘记密码
		case R.id.tev_getPassword:
			Intent intent = new Intent(this, GetPasswordActivity.class);
			startActivity(intent);
			break;
		// 登录
		case R.id.login:
			// Both fields must be non-empty before a request is sent.
			if (!TextUtils.isEmpty(usernameTv.getText().toString())
					&& !TextUtils.isEmpty(passwordTv.getText().toString())) {
				progressDialog.setTitle("登录中...");
				showProgressDialog();
				login(usernameTv.getText().toString(), passwordTv.getText()
						.toString());
			} else {
				Toast.makeText(LoginActivity.this, "请填写完整", Toast.LENGTH_SHORT)
						.show();
			}
			break;

		// 跳到注册页面
		case R.id.regist:
			Intent intent1 = new Intent(this, RegsiterOneActivity.class);
			startActivity(intent1);
			// This activity is added to GlobalParams.list_activity and left running while
			// registration opens.
			GlobalParams.isLoginOrRegister = false;
			GlobalParams.list_activity.add(this);
			break;

		default:
			break;
		}
	}
	
	/**
	 * Login runs in two requests: the credentials first, then getMember() with the cookie held in
	 * asp. The progress dialog stays up through both, and only the failure paths dismiss it here.
	 */
	private void login(final String user, final String password) {
		VolleyApi.login(user, password, asp,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						try {
							Log.i("a", "login = " +response.toString());
							JSONObject jo = new JSONObject(response);
							if (jo.getBoolean("success")) {
								
								MobclickAgent.onProfileSignIn(user);
								// 获取会员,提交登录参数
								getMember();
							}else{
								progressDialog.dismiss();
								String message = jo.getString("message");
								// A server message that contains "do.not.match" is replaced with a
								// local wrong-credentials text. Any other message is shown as
								// received.
								if (message.contains("do.not.match")) {
									message = "用户名或密码错误";
								}
								Toast.makeText(LoginActivity.this, message,
										Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						Log.i("a", "login error = " +arg0.getMessage());
						Toast.makeText(LoginActivity.this, "登录失败请稍后再试!",
								Toast.LENGTH_SHORT).show();
						progressDialog.dismiss();
					}
				});
	}

	/**
	 * 等到登录会员的信息
	 */
	private void getMember() {
		// Only the first element of "data" is read as the logged-in member.
		VolleyApi.getDatasJson("{}", null, URLParams.GETMEMBER, asp.getCookie(),
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject arg0) {
						Log.i("a", "getMember = " + arg0.toString());
						Log.i("a", "GlobalParams.bottom_type = " + GlobalParams.bottom_type);
						try {
							boolean success = arg0.getBoolean("success");
							if (success) {
								JSONArray jsonArray = arg0
										.getJSONArray("data");
								JSONObject jsonObject = jsonArray
										.getJSONObject(0);
								Gson gson = new Gson();
								GlobalParams.member = gson.fromJson(
										jsonObject.toString(), Member.class);
								
								if ("1".equals(GlobalParams.member.getDelflag())) {
									//说明账号已经被禁用了
									Toast.makeText(LoginActivity.this, "您的账号已禁用!",
											Toast.LENGTH_SHORT).show();
								}else if (GlobalParams.member != null) {
									
									// The fields are saved into asp only after the member has
									// loaded and is not flagged disabled (delflag "1").
									asp.setUsername(usernameTv.getText()
											.toString());
									asp.setPassword(passwordTv.getText()
											.toString());
									// 绑定极光别名和标签
									JPushInterface.setAliasAndTags(LoginActivity.this.getApplicationContext(), GlobalParams.member.getId(), null, mAliasCallback);
									JPushInterface.resumePush(getApplicationContext());
									
									// A member with a mobile phone counts as bound and is routed
									// by bottom_type. A member without one is still marked logged
									// in but is sent to SafeBindActivity.
									if (GlobalParams.member.getMobilephone() != null) {
										GlobalParams.isLogin = true;
										GlobalParams.isSafebinding = true;
										if (GlobalParams.member.getIsPass() != null) {
											// isPass must be a decimal integer string. Only the
											// value 1 sets isCertification to true.
											GlobalParams.isCertification = Integer.parseInt(GlobalParams.member.getIsPass())==1;
										}

										// Routing by bottom_type: "msg" opens MessageActivity,
										// "buy", "proList" and "proDetail" post refresh events to
										// screens already open, and "my" opens MainActivity with
										// bottom_tag 3. Any other value just goes back.
										if ("msg".equals(GlobalParams.bottom_type)) {
											intent = new Intent(
													LoginActivity.this,
													MessageActivity.class);
											startActivity(intent);
											finish();
										} else if ("buy"
												.equals(GlobalParams.bottom_type)) {
											EventBus.getDefault().post(
													new ChangeShoppingCarData());
											finish();
										} else if ("my"
												.equals(GlobalParams.bottom_type)) {
											Intent intent = new Intent(LoginActivity.this, MainActivity.class) ;
											startActivity(intent);
											GlobalParams.bottom_tag = 3 ;
											finish() ;
										}else if("proList".equals(GlobalParams.bottom_type)){
											EventBus.getDefault().post(new RefreshProList())	;
											back();
										}else if("proDetail".equals(GlobalParams.bottom_type)){
											EventBus.getDefault().post(new RefreshProductDetail());
											EventBus.getDefault().post(new RefreshProList())	;
											back();
										} else {
											back();
										}

									} else {
										GlobalParams.isLogin = true;
										GlobalParams.isSafebinding = false;
										if (GlobalParams.member.getIsPass() != null) {
											GlobalParams.isCertification = Integer
													.parseInt(GlobalParams.member
															.getIsPass()) == 1;
										}
										// 跳到绑定手机页面
										startActivity(new Intent(
												LoginActivity.this,
												SafeBindActivity.class));
										finish();
									}
								}
							}
							// This runs for every parsed response, including success=false, after
							// any navigation started above.
							progressDialog.dismiss();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						progressDialog.dismiss();
					}
				});
	}

	@Override
	public void onBackPressed() {
		if (GlobalParams.bottom_type.equals("my")) {
			GlobalParams.bottom_tag = 0;
			back();
		}else{
			super.onBackPressed();
		}
	}
	
	/**
	 * Only logs the result: 0 is success, 6002 is a timeout, and anything else is an error. No
	 * retry is made.
	 */
	private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			String logs ;
			switch (code) {
			case 0:
				logs = "*******Set tag and alias success" ;
				Log.i("a", logs) ;
				break;
			case 6002:
				logs = "*********Failed to set alias and tags due to timeout. Try again after 60s.";
				Log.i("a", logs);
				break ;
			default:
				logs = "********Failed with errorCode = " + code;
				Log.e("a", logs) ;
			}
		}
	};
}
