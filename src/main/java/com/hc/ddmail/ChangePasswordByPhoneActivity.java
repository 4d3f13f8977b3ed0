/*
 * Resets the account password using an SMS code sent to the member's phone, with a graphic captcha
 * gating each SMS request. The captcha image is loaded from a URL built from the current time and
 * the device id. The send button checks the typed captcha, refuses the answer used for the
 * previous send, and calls sendSms; a successful reply starts a 60-second lockout and stores the
 * returned code in realCode. The finish button validates the fields, compares the typed SMS code
 * against realCode, and calls changePasswordByPhone, which posts the user name and new password
 * with the session cookie. Shared state between these steps is realCode, Scode, phone and the
 * timer.
 */
package com.hc.ddmail;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.hc.ddmail.base.BaseActivity;
import com.hc.ddmail.http.URLParams;
import com.hc.ddmail.http.VolleyApi;
import com.hc.ddmail.utils.CommonUtil;
import com.hc.ddmail.utils.GlobalParams;
import com.hc.ddmail.utils.MatcherUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码（通过手机号）
 */
public class ChangePasswordByPhoneActivity extends BaseActivity {
	private static final String TAG = "ChangePasswordByPhoneActivity";
	private DisplayImageOptions options;
	private ImageView image;
	EditText codeTv;
	EditText passwordTv;
	TextView finish, sendBtn;
	TextView title;
	CheckBox psSwitch;

	/**
	 * Holds the SMS code from the last successful send; it starts empty, and an empty code field
	 * is rejected first, so finish cannot pass before a send succeeds.
	 */
	String realCode = "";

	String phone;
	// 图形验证码
	private EditText et_graphical_code;
	// 上次发送短信时使用的图形验证码
	private String Scode = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changepsbyphone);
		// Options must exist before findViews, because findViews loads the first captcha image
		// with them; both disk and memory caching are off so each load goes to the network.
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.liebiao_loading)// 在ImageView加载过程中显示图片
				.cacheOnDisc(false).cacheInMemory(false)// 不缓存到内存中
				.imageScaleType(ImageScaleType.EXACTLY)// 设置图片缩放方式
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true) // 考虑EXIF方向信息
				.build();
		findViews();
		// Phone number taken from the signed-in member; only sendSms uses it.
		phone = GlobalParams.member.getMobilephone();
		setLisenter();

	}

	private void findViews() {
		title = (TextView) findViewById(R.id.title);
		title.setText(R.string.string_ChangePasswordByPhoneActivity_title);
		sendBtn = (TextView) findViewById(R.id.sendBtn);
		psSwitch = (CheckBox) findViewById(R.id.psSwitch);
		passwordTv = (EditText) findViewById(R.id.password);
		codeTv = (EditText) findViewById(R.id.code);
		// 图形验证码
		et_graphical_code = (EditText) findViewById(R.id.et_graphical_code);
		image = (ImageView) findViewById(R.id.image);

		finish = (TextView) findViewById(R.id.finish);
		setStyle(finish);
		sendBtn.setText("点击发送");
		// 获取图形验证码
		getGraphicVerificationCode();
		// 点击图片验证码 更换验证码的图形
		image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 重新获取验证码
				et_graphical_code.setText(null);
				getGraphicVerificationCode();

			}
		});
	}

	/**
	 * 加载图形验证码图片
	 */
	private void getGraphicVerificationCode() {
		// 用来设置时间的格式
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
		// 当前时间
		Date curDate = new Date(System.currentTimeMillis());
		// 获取到当前的时间值
		String str = formatter.format(curDate);
		Log.e(TAG, "获取当前的时间,,,,,,,,,,......" + str);
		// The same device id is sent again in sendSms together with the same
		// MODIFY_PASSWORD_APP_CODE value, tying the image request to the SMS request.
		TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		// 获取唯一标识
		String DEVICE_ID = tm.getDeviceId();

		Log.e(TAG, "唯一标识是,,,,,,,,,,......" + DEVICE_ID);
		// The 14-digit timestamp makes each URL different, so a reload fetches a new image; two
		// calls within the same second build the same URL.
		String url = URLParams.GraphicCode + str +"&deviceId=" +
								DEVICE_ID+ "&sign=MODIFY_PASSWORD_APP_CODE";
		Log.e(TAG, "getGraphicVerificationCode: " + url);
		ImageLoader.getInstance().displayImage(url, image, options);// 显示图片

	}

	private void setLisenter() {
		psSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					passwordTv.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				} else {
					passwordTv.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				}
			}
		});
	}

	public void btnClick(View v) {
		switch (v.getId()) {
		// 发送短信验证码
		case R.id.sendBtn:
			if (!CommonUtil.checkNetState(ChangePasswordByPhoneActivity.this)) {
				Toast.makeText(ChangePasswordByPhoneActivity.this, "请检查网络连接是否正常!", Toast.LENGTH_SHORT)
						.show();
				return;
			}

			String codeStr = et_graphical_code.getText().toString().trim();
			if (codeStr == null || TextUtils.isEmpty(codeStr)) {

				Toast.makeText(ChangePasswordByPhoneActivity.this, "图形验证码不能为空",
						Toast.LENGTH_SHORT).show();
				return;
			}
			Log.e(TAG, "旧的........." + Scode + "新的............" + codeStr);
			// An answer equal to the one used for the last send counts as wrong: a new image is
			// loaded and the send is refused. For example, if the user taps send twice without
			// retyping, the second tap fails this check.
			if (!TextUtils.isEmpty(Scode) && Scode.equals(codeStr)) {
				getGraphicVerificationCode();
				Toast.makeText(ChangePasswordByPhoneActivity.this, "图形验证码错误",
						Toast.LENGTH_SHORT).show();
				return;

			}
			sendSms(phone, codeStr);
			break;
		case R.id.finish:
			if (!CommonUtil.checkNetState(ChangePasswordByPhoneActivity.this)) {
				Toast.makeText(ChangePasswordByPhoneActivity.this, "请检查网络连接是否正常!", Toast.LENGTH_SHORT)
						.show();
				return;
			}
			// 验证图形验证码
			String codeStr1 = et_graphical_code.getText().toString().trim();
			if (codeStr1 == null || TextUtils.isEmpty(codeStr1)) {

				Toast.makeText(ChangePasswordByPhoneActivity.this, "图形验证码不能为空",
						Toast.LENGTH_SHORT).show();
				return;
			}

			if (TextUtils.isEmpty(codeTv.getText().toString())) {
				Toast.makeText(ChangePasswordByPhoneActivity.this, "请填写验证码！！", Toast.LENGTH_SHORT)
						.show();
				return;
			}
			if (TextUtils.isEmpty(passwordTv.getText().toString())) {
				Toast.makeText(ChangePasswordByPhoneActivity.this, "请填写新密码！", Toast.LENGTH_SHORT)
						.show();
				return;
			}
			if (MatcherUtils.isExistChinese(passwordTv.getText().toString())) {
				Toast.makeText(ChangePasswordByPhoneActivity.this, "密码不能存在中文字符！",
						Toast.LENGTH_SHORT).show();
				return;
			}
			// As on the other screen, the bounds are inclusive, 6 to 20 characters, measured
			// before trimming.
			if (passwordTv.getText().toString().length() < 6
					|| passwordTv.getText().toString().length() > 20) {
				Toast.makeText(ChangePasswordByPhoneActivity.this, "密码长度需为6-20位字符之间！",
						Toast.LENGTH_SHORT).show();
				return;
			}

			// The typed SMS code must match realCode exactly, without trimming; a mismatch only
			// shows a toast.
			if (realCode != null && realCode.equals(codeTv.getText().toString())) {
				changePasswordByPhone(passwordTv.getText().toString().trim());
			} else {
				Toast.makeText(ChangePasswordByPhoneActivity.this, "验证码错误！", Toast.LENGTH_SHORT)
						.show();
			}

			break;
		case R.id.back:
			back();
			break;
		default:
			break;
		}

	}

	/**
	 * 发送短信
	 * 
	 * @param phone
	 * @param codeStr
	 */

	private void sendSms(String phone, String codeStr) {
		TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);

		// 获取唯一标识
		String DEVICE_ID = tm.getDeviceId();
		// The SMS request carries the phone, the typed captcha, a fixed type and key, and the
		// device id.
		Map<String, Object> jsonMap = new HashMap<String, Object>();
		jsonMap.put("target", phone);
		jsonMap.put("type", "REGISTER_CODE");
		jsonMap.put("imgcode", codeStr);
		jsonMap.put("key", "MODIFY_PASSWORD_APP_CODE");
		jsonMap.put("deviceId", DEVICE_ID);
		Log.e(TAG, "当前传递的图形验证码....." + codeStr);
		Log.e(TAG, "当前传递的手机号....." + phone);
		// The captcha is recorded as used before any reply arrives, so it is refused next time
		// even if this send fails.
		Scode = codeStr;
		String json = new Gson().toJson(jsonMap);
		VolleyApi.getDatasJson(json, null, URLParams.SEND_SMS, null,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject result) {
						Log.e(TAG, "sendSms = " + result.toString());
						try {
							if (result.getBoolean("success")) {
								// On success the button is disabled and greyed and the countdown
								// starts; onFinish later re-enables it.
								sendBtn.setClickable(false);
								sendBtn.setTextColor(getResources().getColor(
										R.color.secondText));
								timer.start();
								if (result.has("data")) {
									JSONArray array = result.getJSONArray("data");
									// The first element of data is a labelled message; removing
									// the label text leaves just the code for the finish
									// comparison.
									realCode = array.getString(0);
									realCode = realCode.replace("发送的验证码是：", "");
								} else {
									// A success without data keeps any earlier realCode and only
									// shows the server message.
									Toast.makeText(ChangePasswordByPhoneActivity.this,
											result.getString("message"), Toast.LENGTH_SHORT)
											.show();
								}
							} else {
								// 重新获取验证码
								et_graphical_code.setText(null);
								// On a rejected send the captcha is cleared and reloaded, so the
								// user must solve a new one.
								getGraphicVerificationCode();
								Toast.makeText(ChangePasswordByPhoneActivity.this,
										result.getString("message"), Toast.LENGTH_SHORT)
										.show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// On a network error the button stays usable, but Scode was already set,
						// so the same captcha answer is refused on retry.
						Log.e(TAG, "sendSms error = " + error.getMessage());
						Toast.makeText(ChangePasswordByPhoneActivity.this, "验证码发送成功失败!",
								Toast.LENGTH_SHORT).show();
					}
				});

	}

	// 第一个参数是总时间，第二个参数是countDownInterval的时间
	private CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {
		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division floors the remaining time, e.g. 59500 ms shows 59.
			sendBtn.setText(""
					+ millisUntilFinished / 1000 + "秒后重新发送");

		}

		public void onFinish() {
			// Restores the label, clickability and colour changed when the send succeeded.
			sendBtn.setText("重新发送");
			sendBtn.setClickable(true);
			sendBtn.setTextColor(getResources().getColor(R.color.mainOrange));
		}
	};

	/**
	 * 通过手机号改密码
	 * 
	 * @param newPassword
	 */
	private void changePasswordByPhone(final String newPassword) {
		Map<String, Object> map = new HashMap<String, Object>();
		// The body names the account by the member's user name and includes only the new password,
		// not the phone or code.
		map.put("userName", GlobalParams.member.getName());
		map.put("newPassword", newPassword);
		String json = new Gson().toJson(map);
		VolleyApi.getDatasJson(json, null, URLParams.CHANGEPASSWORDBYPHONE, asp.getCookie(),
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject result) {
						Log.i("a", "changePasswordByPhone = " + result.toString());

						try {
							if (result.getBoolean("success")) {
								Toast.makeText(ChangePasswordByPhoneActivity.this,
										result.getString("message"), Toast.LENGTH_SHORT).show();
								int re = result.getInt("result");
								// Only result 1 updates both the stored password and the in-memory
								// member before leaving; any other result keeps the user on the
								// screen after the message.
								if (re == 1) {
									asp.setPassword(newPassword);
									GlobalParams.member.setPassword(newPassword);
									back();
								}
							} else {
								Toast.makeText(ChangePasswordByPhoneActivity.this,
										result.getString("message"), Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							// Missing keys in the reply end here and are only printed, with no
							// message to the user.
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
