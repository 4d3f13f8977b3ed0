/*
 * Second half of a sign-up flow: it collects a username, company name and company contact, checks
 * them locally, and adds them to the map received from the previous screen, which already holds
 * the password. Submitting chains asynchronous requests through Volley callbacks: name check, then
 * registration, then login, then member lookup. Each step starts only from the success branch of
 * the one before. The member lookup fills GlobalParams flags and the preferences, then opens
 * either the certification dialog or the phone-binding screen. The username and password fields
 * are set by login and only written to preferences after the member lookup succeeds.
 */
package com.hc.ddmail;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.hc.ddmail.base.BaseActivity;
import com.hc.ddmail.dialog.ConfirmDialog;
import com.hc.ddmail.http.URLParams;
import com.hc.ddmail.http.VolleyApi;
import com.hc.ddmail.model.Member;
import com.hc.ddmail.model.SerializableMap;
import com.hc.ddmail.model.Temp;
import com.hc.ddmail.utils.AppSharedPreferences;
import com.hc.ddmail.utils.CommonUtil;
import com.hc.ddmail.utils.DoubleClickUtils;
import com.hc.ddmail.utils.GlobalParams;
import com.hc.ddmail.utils.MatcherUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册，提交
 * 
 */
public class RegisterThreeActivity extends BaseActivity {
	private TextView tev_title;// 页面title
	private Intent intent;
	/**
	 * Filled from the "userMap" extra; RegisterTwoActivity puts "password" into it before starting
	 * this screen, and register() later reads that key back with toString() for the automatic
	 * login.
	 */
	SerializableMap map;
	TextView finish;
	private EditText usernameEt;
	private EditText companyNameEt;
	private EditText companyContactEt;
	String paramsStr;
	/**
	 * Set by login() only when the server reports success, and persisted by getMember() once a
	 * member object is parsed.
	 */
	String username;
	private RequestQueue saveMemberQueue;
	private AppSharedPreferences asp;
	String password;
	ConfirmDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regist_three);
		findViews();
		// 取到传过来的值
		map = (SerializableMap) getIntent().getSerializableExtra("userMap");
		// Preferences named "user": passed to VolleyApi.login and read for the cookie that
		// getMember() sends.
		asp = new AppSharedPreferences(this, "user");

		// Built once here but shown only from getMember(), when the fetched member has a mobile
		// phone number.
		dialog = new ConfirmDialog(RegisterThreeActivity.this, R.layout.dialog_msg_certification, "是否跳转企业认证", "注：企业认证后，可查看价格等权限，资料不全可后期会员中心认证", "马上认证", "随后认证");
		dialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
			@Override
			public void doConfirm() {
				// 马上认证
				Intent intent = new Intent(RegisterThreeActivity.this, CertificationActivity.class);
				intent.putExtra("from", "regist");
				// Adds this screen to the shared activity list before passing that list to
				// GlobalParams.exit, so it is handled together with the earlier registration
				// screens that added themselves.
				GlobalParams.list_activity.add(RegisterThreeActivity.this);
				GlobalParams.exit(GlobalParams.list_activity);
				startActivity(intent);
			}

			@Override
			public void doCancel() {
				// 随后认证
				dialog.dismiss();
				Intent intent = new Intent(RegisterThreeActivity.this, MainActivity.class);
				GlobalParams.list_activity.add(RegisterThreeActivity.this);
				GlobalParams.exit(GlobalParams.list_activity);
				startActivity(intent);
			}
		});
		dialog.setCanceledOnTouchOutside(false);// 点击弹框外部不关闭
	}

	private void findViews() {
		tev_title = (TextView) findViewById(R.id.title);
		usernameEt = (EditText) findViewById(R.id.username);
		companyContactEt = (EditText) findViewById(R.id.companyContact);
		companyNameEt = (EditText) findViewById(R.id.companyName);

		tev_title.setText("设置用户名");
		finish = (TextView) findViewById(R.id.finish);
		setStyle(finish);

		// 用户名输入不正确时的提示
		usernameEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				// Validation runs only when the field loses focus. The all-digits check comes
				// first because a value like "12345" also matches \w{4,20} and would otherwise
				// pass silently.
				if (!hasFocus) {
					String username = usernameEt.getText().toString();

					if (TextUtils.isEmpty(username)) {
						Toast.makeText(RegisterThreeActivity.this, "请填写用户名！", Toast.LENGTH_SHORT).show();
					} else {
						if (username.matches("\\d{4,20}")) {
							Toast.makeText(RegisterThreeActivity.this, "用户名不能为纯数字！", Toast.LENGTH_SHORT).show();
							return;
						}

						// \w allows letters, digits and underscore, so "ab_1" passes while "abc"
						// (too short) or "ab-cd" (hyphen) get the length/format toast.
						if (!username.matches("\\w{4,20}")) {
							Toast.makeText(RegisterThreeActivity.this, "用户名由4-20个字符组成！", Toast.LENGTH_SHORT).show();
						}
					}
				}
			}
		});
		companyNameEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				if (!hasFocus) {
					String companyName = companyNameEt.getText().toString();

					if (TextUtils.isEmpty(companyName)) {
						Toast.makeText(RegisterThreeActivity.this, "请填写公司名称！", Toast.LENGTH_SHORT).show();
					} else {
						// The length test counts characters, so a 3-character name fails even if
						// MatcherUtils.isChinese accepts it.
						if (!companyName.matches(".{4,50}") || !MatcherUtils.isChinese(companyName)) {
							Toast.makeText(RegisterThreeActivity.this, "公司全称由4-50个汉字组成！", Toast.LENGTH_SHORT).show();
						}
					}
				}
			}
		});
		companyContactEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				if (!hasFocus) {
					String linkman = companyContactEt.getText().toString();

					if (TextUtils.isEmpty(linkman)) {
						Toast.makeText(RegisterThreeActivity.this, "请填写联系人名称！", Toast.LENGTH_SHORT).show();
					} else {
						if (!linkman.matches(".{2,15}") || !MatcherUtils.isChinese(linkman)) {
							Toast.makeText(RegisterThreeActivity.this, "联系人由2-15个汉字组成！", Toast.LENGTH_SHORT).show();
						}
					}
				}
			}
		});
	}

	/**
	 * Submit path: ignored when DoubleClickUtils reports a fast repeat click, and only validates
	 * when CommonUtil.checkNetState passes. Checks run in order: empty fields, username format,
	 * all-digit username, Chinese in username, company name, contact. Only when all pass is the
	 * map filled and the name check sent.
	 */
	public void btnClick(View view) {
		switch (view.getId()) {
		// 完成
			case R.id.finish:
				if (!DoubleClickUtils.isFastClick()) {
					if (CommonUtil.checkNetState(RegisterThreeActivity.this)) {
						String username = usernameEt.getText().toString();
						String companyName = companyNameEt.getText().toString();
						String companyContact = companyContactEt.getText().toString();

						// This toast does not return, so an empty field shows two toasts. For
						// example, an empty username shows "请填写完整信息！" and then "请填写用户名！" before
						// returning.
						if (TextUtils.isEmpty(username) || TextUtils.isEmpty(companyName) || TextUtils.isEmpty(companyContact)) {
							Toast.makeText(this, "请填写完整信息！", Toast.LENGTH_SHORT).show();
						}
						if (TextUtils.isEmpty(username)) {
							Toast.makeText(this, "请填写用户名！", Toast.LENGTH_SHORT).show();
							return;
						}
						if (TextUtils.isEmpty(companyName)) {
							Toast.makeText(this, "请填写公司名称!", Toast.LENGTH_SHORT).show();
							return;
						}
						if (TextUtils.isEmpty(companyContact)) {
							Toast.makeText(this, "请填写公司联系人!", Toast.LENGTH_SHORT).show();
							return;
						}

						String regex = "\\w{4,20}";
						// On a format failure the toast is shown and control falls through to
						// break, so no request is sent.
						if (!username.matches(regex)) {
							Toast.makeText(this, "用户名由4-20位字符之间，支持字母、数字组合！", Toast.LENGTH_SHORT).show();
						} else {
							if (username.matches("\\d{4,20}")) {
								Toast.makeText(this, "用户名不能为纯数字！", Toast.LENGTH_SHORT).show();
								return;
							}
							if(MatcherUtils.isExistChinese(username)){
								Toast.makeText(this, "用户名不能包含中文！", Toast.LENGTH_SHORT).show();
								return;
							}
							if (!companyName.matches(".{4,50}") || !MatcherUtils.isChinese(companyName)) {
								Toast.makeText(this, "公司全称由4-50个汉字组成！", Toast.LENGTH_SHORT).show();
							} else {
								if (!companyContact.matches(".{2,15}") || !MatcherUtils.isChinese(companyContact)) {
									Toast.makeText(this, "联系人由2-15个汉字组成！", Toast.LENGTH_SHORT).show();
								} else {
									// The map is only changed after every check passes, so a
									// rejected attempt leaves it as received.
									map.getMap().put("username", username);
									map.getMap().put("companyContact", companyContact);
									map.getMap().put("companyName", companyName);
									// 请求用户名是否存在
									checkMemberExist(username);
								}
							}
						}
					} else {
						Toast.makeText(this, "请检查网络连接是否正常!", Toast.LENGTH_SHORT).show();
					}
				}
				break;

			case R.id.back:
				back();
				break;
		}
	}

	/**
	 * Runs postMethod() off the UI thread and shows its returned string as a toast on the UI
	 * thread.
	 */
	private class PostAy extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... arg0) {
			return postMethod();
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			Toast.makeText(RegisterThreeActivity.this, result, Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Serializes a new Temp with Gson and posts it as a UTF-8 JSON body to URLParams.LOGIN.
	 * Returns "成功" plus the response body on HTTP 200, the numeric status code as text otherwise,
	 * and "" if any exception is thrown.
	 */
	private String postMethod() {
		Temp t = new Temp();
		com.google.gson.Gson g = new com.google.gson.Gson();
		String param = g.toJson(t);
		Log.i("a", "param = " + param);
		HttpClient httpClient = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost(URLParams.LOGIN);
		httpPost.addHeader("Content-Type", "application/json");
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("member", param));
		String strResult = "";
		try {
			StringEntity entity = new StringEntity(param, "utf-8");
			httpPost.setEntity(entity);
			HttpResponse response = httpClient.execute(httpPost);
			if (response.getStatusLine().getStatusCode() == 200) {
				String result = EntityUtils.toString(response.getEntity(), "utf-8");
				strResult = "成功" + result;
			} else {
				strResult = response.getStatusLine().getStatusCode() + "";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return strResult;

	}

	/**
	 * 用户注册
	 */
	private void register() {
		// Sends the whole registration map (password plus the three fields added in btnClick) as
		// JSON with no cookie. Only a response with success true leads on to login. Otherwise the
		// server's message is shown and the chain stops.
		VolleyApi.getDatasJson(new Gson().toJson(map.getMap()), null, URLParams.REGISTER, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject jsonObject) {
				Log.e("a", "register = " + jsonObject.toString());

				try {
					if (jsonObject.getBoolean("success")) {
						jsonObject.getInt("result");
						Toast.makeText(RegisterThreeActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
						// 注册成功后直接登录

						login(map.getMap().get("username").toString(), map.getMap().get("password").toString());

					} else {
						Toast.makeText(RegisterThreeActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				Log.i("a", "register error = " + volleyError.getMessage());
				Toast.makeText(RegisterThreeActivity.this, "用户注册失败，请稍后再试!", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * 用户登陆
	 */
	private void login(final String user, final String pwd) {
		// On success, keeps the credentials in fields for getMember() and records the sign-in with
		// the Umeng MobclickAgent analytics call before fetching the member. Both failure paths
		// dismiss the progress dialog and show a toast.
		VolleyApi.login(user, pwd, asp, new Response.Listener<String>() {
			@Override
			public void onResponse(String json) {
				try {
					JSONObject jsonObject = new JSONObject(json);
					if (jsonObject.getBoolean("success")) {
						username = user;
						password = pwd;

						MobclickAgent.onProfileSignIn(user);

						getMember();
					} else {
						progressDialog.dismiss();
						Toast.makeText(RegisterThreeActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				Toast.makeText(RegisterThreeActivity.this, "登录失败请稍后再试!", Toast.LENGTH_SHORT).show();
				progressDialog.dismiss();
			}
		});
	}

	/**
	 * getMember：查询成员信息
	 */
	private void getMember() {
		// Posts an empty JSON object using the session cookie held in asp, and reads the first
		// element of the "data" array as the current member.
		VolleyApi.getDatasJson("{}", null, URLParams.GETMEMBER, asp.getCookie(), new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject jsonObject) {
				Log.i("a", "getMember = " + jsonObject.toString());
				// Dismissed before parsing, so the dialog closes whether or not the success branch
				// runs.
				progressDialog.dismiss();

				try {
					if (jsonObject.getBoolean("success")) {
						JSONObject object = jsonObject.getJSONArray("data").getJSONObject(0);
						Gson g = new Gson();
						GlobalParams.member = g.fromJson(object.toString(), Member.class);

						// Returning here skips saving the credentials and all login flags.
						if (GlobalParams.member == null) {
							return;
						} else {
							asp.setUsername(username);
							asp.setPassword(password);

							// A bound phone number marks the account as safely bound and shows the
							// certification dialog. Without one, the user is sent to
							// SafeBindActivity instead, and isSafebinding is false.
							if (GlobalParams.member.getMobilephone() != null) {
								GlobalParams.isLogin = true;
								GlobalParams.isSafebinding = true;
								if (GlobalParams.member.getIsPass() != null) {
									// isPass is parsed as an integer and only 1 means certified:
									// "1" gives true, "0" gives false. If isPass is null,
									// isCertification keeps its previous value.
									GlobalParams.isCertification = Integer.parseInt(GlobalParams.member.getIsPass()) == 1 ? true : false;
								}
								dialog.show();

							} else {
								// 未绑定手机号，跳转安全绑定界面
								GlobalParams.isLogin = true;
								GlobalParams.isSafebinding = false;
								if (GlobalParams.member.getIsPass() != null) {
									GlobalParams.isCertification = Integer.parseInt(GlobalParams.member.getIsPass()) == 1 ? true : false;
								}
								startActivity(new Intent(RegisterThreeActivity.this, SafeBindActivity.class));
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				progressDialog.dismiss();
				Toast.makeText(RegisterThreeActivity.this, "error = " + volleyError.getMessage(), Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * 名称是否存在
	 * 
	 * @param name
	 */
	public void checkMemberExist(String name) {
		// The request body is {"name": name}. isExists[0] of 1 means taken, and 0 triggers
		// register(). Any other value, or success false, ends the chain silently.
		Map<String, Object> jsonMap = new HashMap<String, Object>();
		jsonMap.put("name", name);

		VolleyApi.getDatasJson(new Gson().toJson(jsonMap), null, URLParams.CHECK_MEMMBEREXIST, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject jsonObject) {
				Log.i("a", "checkMemberExist = " + jsonObject.toString());

				try {
					if (jsonObject.getBoolean("success")) {
						int exist = jsonObject.getJSONArray("isExists").getInt(0);
						if (exist == 1) {
							// 账号已存在
							Toast.makeText(RegisterThreeActivity.this, "该用户名已经被使用!", Toast.LENGTH_SHORT).show();
						} else if (exist == 0) {
							// 用户名未被使用，进行注册
							register();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				// Network errors are only logged, so the user sees no toast for this step.
				Log.i("a", "checkMemberExist error = " + volleyError.getMessage());
			}
		});
	}
}
