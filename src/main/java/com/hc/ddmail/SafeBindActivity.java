/*
 * Runs a phone-binding screen where the user proves a phone number with a graphic captcha and then
 * an SMS code. Pressing send calls checkMemberExist. It asks the server whether the number is
 * taken and calls sendSms only when the answer is 0. A successful send stores the returned code in
 * realCode and the number in userPhone, then starts a 60-second countdown on the send button.
 * Pressing next checks the typed phone and SMS code against those two fields before userBindPhone
 * submits them with the session cookie. A confirmed bind updates GlobalParams and may open
 * CertificationActivity.
 */
package com.hc.ddmail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.hc.ddmail.base.BaseActivity;
import com.hc.ddmail.eventbus.ChangeShoppingCarData;
import com.hc.ddmail.http.URLParams;
import com.hc.ddmail.http.VolleyApi;
import com.hc.ddmail.utils.AppManager;
import com.hc.ddmail.utils.GlobalParams;
import com.hc.ddmail.utils.MatcherUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SafeBindActivity extends BaseActivity {
	private static final String TAG = "SafeBindActivity";
	ImageView back;
	private TextView titleTv;
	private TextView phoneTv, sendBtn;
	TextView descTv;
	EditText codeEt;
	/**
	 * Time of the last back press; onBackPressed uses it for the double-press exit.
	 */
	private long firstTime;
	/**
	 * Stays empty until a send succeeds with a data field; next compares the typed SMS code with
	 * it by exact string equality.
	 */
	private String realCode = "";
	private String userPhone;// 已发送短信的手机号
	private EditText et_graphical_code;
	private ImageView image;
	/**
	 * Captcha text passed to the last sendSms call; btnClick refuses to send again with identical
	 * text.
	 */
	private String Scode = null;
	private DisplayImageOptions options;// ImageLoader配置

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_safe_bind);
		// Disk and memory caching are off, so each captcha image is downloaded rather than served
		// from a cache.
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.liebiao_loading).cacheOnDisc(false)
				.cacheInMemory(false).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)
				.considerExifParams(true).build();
		findViews();
	}

	private void findViews() {
		back = (ImageView) findViewById(R.id.back);
		// The back icon is hidden, so leaving this screen goes through onBackPressed.
		back.setVisibility(View.GONE);
		titleTv = (TextView) findViewById(R.id.title);
		phoneTv = (TextView) findViewById(R.id.phone);
		sendBtn = (TextView) findViewById(R.id.send);
		et_graphical_code = (EditText) findViewById(R.id.et_graphical_code);
		image = (ImageView) findViewById(R.id.image);
		titleTv.setText("安全绑定");
		descTv = (TextView) findViewById(R.id.desc);
		codeEt = (EditText) findViewById(R.id.code);
		String descStr = "因示例商城已升级为示例科技自营式平台，为保证您的账户安全，方便找回密码，"
				+ "享受一对一的最优服务，请您绑定手机号码。<font color=\"#0f7fce\">此手机号码可作为登录使用</font>";
		// fromHtml renders the font tag, so the last sentence is shown in blue.
		descTv.setText(Html.fromHtml(descStr));
		sendBtn.setText("点击发送");

		phoneTv.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				// Checks run only when focus leaves the field and only show a toast. The regex
				// wants 11 digits: 13 plus any digit, 15 plus any digit but 4, or 18 plus 0, 2, 3
				// or 5 to 9. For example 13812345678 passes and 15412345678 fails.
				if (!hasFocus) {
					String phone = phoneTv.getText().toString();
					String regex = "^((13[0-9])|(15[^4,\\D])|(18[0,2,3,5-9]))\\d{8}$";
					if (TextUtils.isEmpty(phone)) {
						Toast.makeText(SafeBindActivity.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
					} else {
						if (!phone.matches(regex)) {
							Toast.makeText(SafeBindActivity.this, "手机号不合法", Toast.LENGTH_SHORT).show();
						}
					}
				}
			}
		});
		codeEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				if (!hasFocus) {
					if (TextUtils.isEmpty(codeEt.getText().toString())) {
						Toast.makeText(SafeBindActivity.this, "验证码不能为空", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});

		// 获取图形验证码
		getGraphicVerificationCode();
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The old input is cleared so it is not sent against the new image.
				et_graphical_code.setText(null);
				getGraphicVerificationCode();
			}
		});
	}

	/**
	 * The URL embeds a 14-digit timestamp of the current second, the device id and a fixed sign
	 * value. Because of the timestamp, each call asks for a URL that differs from the previous one
	 * unless both fall in the same second. getDeviceId needs the phone-state permission.
	 */
	private void getGraphicVerificationCode() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
		Date curDate = new Date(System.currentTimeMillis());
		String dateStr = formatter.format(curDate);

		// 获取手机唯一标识
		TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		String DEVICE_ID = tm.getDeviceId();
		Log.e(TAG, "唯一标识是,,,,,,,,,,......" + DEVICE_ID);
		String url = URLParams.GraphicCode + dateStr + "&deviceId=" + DEVICE_ID + "&sign=" + "SAFE_APP_CODE";// 绑定验证码
		Log.e(TAG, "getGraphicVerificationCode: " + url);
		ImageLoader.getInstance().displayImage(url, image, options);
	}

	/**
	 * Dispatches clicks on send, next and back by view id.
	 */
	public void btnClick(View view) {
		switch (view.getId()) {
		case R.id.send:
			if (TextUtils.isEmpty(phoneTv.getText().toString())) {
				Toast.makeText(this, "手机号不能为空！", Toast.LENGTH_SHORT).show();
			} else {
				String phone = phoneTv.getText().toString();
				String codeStr = et_graphical_code.getText().toString().trim();
				if (MatcherUtils.isPhone(phone)) {
					if (codeStr != null && !TextUtils.isEmpty(codeStr)) {
						Log.e(TAG, "旧的........." + Scode + "新的............" + codeStr);
						// A send goes ahead only if no captcha has been sent yet or the text
						// differs from Scode. For example, after a send with "ab12", pressing send
						// again with "ab12" loads a new image and shows an error instead.
						if (TextUtils.isEmpty(Scode) || !Scode.equals(codeStr)) {
							checkMemberExist(phone, codeStr);
							return;
						}
						getGraphicVerificationCode();
						Toast.makeText(this, "验证码错误", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(this, "图形验证码不能为空", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(this, "手机号不合法", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case R.id.next:
			if (TextUtils.isEmpty(phoneTv.getText().toString()) || TextUtils.isEmpty(codeEt.getText().toString())) {
				Toast.makeText(this, "请填写完整！", Toast.LENGTH_SHORT).show();
			} else {
				String nextPhone = phoneTv.getText().toString();
				String code = codeEt.getText().toString();
				if (!MatcherUtils.isPhone(nextPhone)) {
					Toast.makeText(this, "手机号不合法", Toast.LENGTH_SHORT).show();
				} else {
					String nextCodeStr = et_graphical_code.getText().toString().trim();
					if (nextCodeStr != null && !TextUtils.isEmpty(nextCodeStr)) {
						// The phone must be the one the SMS went to, so changing the number after
						// sending is rejected.
						if (userPhone == null || !userPhone.equals(nextPhone)) {
							Toast.makeText(this, "手机号码与验证码不匹配!", Toast.LENGTH_SHORT).show();
						} else {
							// The comparison is local against realCode. The typed code is not
							// trimmed here.
							if (realCode.equals(code)) {
								// The event is posted before the bind request is even sent, so
								// subscribers receive it whether or not binding succeeds.
								EventBus.getDefault().post(new ChangeShoppingCarData());

								userBindPhone(phoneTv.getText().toString().trim(), codeEt.getText().toString());
							} else {
								Toast.makeText(this, "您输入的验证码有误!", Toast.LENGTH_SHORT).show();
							}
						}
					} else {
						Toast.makeText(this, "图形验证码不能为空", Toast.LENGTH_SHORT).show();
					}
				}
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
	 * Scode is set before the request, so the captcha text counts as used even if the send fails.
	 */
	private void sendSms(String phone, String codeStr) {
		TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		String DEVICE_ID = tm.getDeviceId();
		Map<String, Object> jsonMap = new HashMap<String, Object>();
		jsonMap.put("target", phone);
		jsonMap.put("type", "REGISTER_CODE");
		jsonMap.put("imgcode", codeStr);// 图形验证码
		jsonMap.put("key", "SAFE_APP_CODE");
		jsonMap.put("deviceId", DEVICE_ID);

		Log.e(TAG, "当前传递的图形验证码....." + codeStr);
		Log.e(TAG, "当前传递的手机号....." + phone);
		Scode = codeStr;

		VolleyApi.getDatasJson(new Gson().toJson(jsonMap), jsonMap, URLParams.SEND_SMS, null,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject result) {
						Log.e(TAG, "sendSms = " + result.toString());
						try {
							if (result.getBoolean("success")) {
								// The button stays disabled until the timer's onFinish re-enables
								// it.
								sendBtn.setClickable(false);
								sendBtn.setTextColor(getResources().getColor(R.color.secondText));
								timer.start();
								if (result.has("data")) {
									// The first data element is a message whose fixed prefix is
									// removed. For example "发送的验证码是：123456" leaves "123456".
									realCode = result.getJSONArray("data").getString(0);
									realCode = realCode.replace("发送的验证码是：", "");
									userPhone = phone;
								} else {
									Toast.makeText(SafeBindActivity.this, result.getString("message"),
											Toast.LENGTH_SHORT).show();
								}
							} else {
								// On a rejected send, a new captcha is loaded and the input
								// cleared so the next attempt uses the fresh image.
								getGraphicVerificationCode();
								et_graphical_code.setText(null);
								Toast.makeText(SafeBindActivity.this, result.getString("message"), Toast.LENGTH_SHORT)
										.show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e(TAG, "sendSms error = " + error.getMessage());
						Toast.makeText(SafeBindActivity.this, "验证码发送成功失败!", Toast.LENGTH_SHORT).show();
					}
				});
	}

	/**
	 * Sends the phone and SMS code with the cookie from asp. The server message is always toasted
	 * first. Binding counts as done only when success is true and result is 1.
	 */
	private void userBindPhone(final String phone, String phoneCode) {

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("phone", phone);
		map.put("phoneCode", phoneCode);

		VolleyApi.getDatasJson(new Gson().toJson(map), null, URLParams.USERBINDPHONE, asp.getCookie(),
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject result) {
						Log.i("a", "userBindPhone = " + result);
						try {
							Toast.makeText(SafeBindActivity.this, result.getString("message"), Toast.LENGTH_SHORT)
									.show();
							if (result.getBoolean("success")) {
								int data = result.getInt("result");
								if (data == 1) {
									// Records the bound number and flag in GlobalParams for other
									// screens to read.
									GlobalParams.member.setMobilephone(phone);
									GlobalParams.isSafebinding = true;
									// Certification opens only if it is not already done; this
									// screen finishes in either case.
									if (!GlobalParams.isCertification) {
										Intent intent = new Intent(SafeBindActivity.this,
												CertificationActivity.class);
										startActivity(intent);
									}
									finish();
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Log.i("a", "error = " + error.getMessage());
						Toast.makeText(SafeBindActivity.this, "绑定用户手机号失败，请稍后再试!", Toast.LENGTH_SHORT).show();
					}
				});

	}

	/**
	 * Counts down 60000 ms in 1000 ms ticks. onTick shows whole seconds left, for example 59999 ms
	 * shows 59. Only sendSms starts it.
	 */
	private CountDownTimer timer = new CountDownTimer(60000, 1000) {

		@Override
		public void onTick(long millisUntilFinished) {
			sendBtn.setText(millisUntilFinished / 1000 + "秒后重新发送");
		}

		@Override
		public void onFinish() {
			sendBtn.setText("重新发送");
			sendBtn.setClickable(true);
			sendBtn.setTextColor(getResources().getColor(R.color.mainOrange));
		}
	};

	@Override
	public void onBackPressed() {
		// A second press within 3000 ms of the first exits the whole app. firstTime starts at 0,
		// so the first press always takes the else branch, records the time and warns.
		if ((System.currentTimeMillis() - firstTime) < 3000) {
			AppManager.getAppManager().AppExit(this);
		} else {
			firstTime = System.currentTimeMillis();
			Toast.makeText(this, "再次点击就会退出程序!", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 验证手机号是否已被使用，未使用则发送短信验证码
	 */
	public void checkMemberExist(String name, final String codeStr) {
		// The first element of isExists decides the path: 1 means the number is taken, so the
		// captcha is refreshed and cleared; 0 goes on to sendSms. Any other value, a false success
		// flag or a network error leaves the screen unchanged, and errors are only logged.
		Map<String, Object> jsonMap = new HashMap<String, Object>();
		jsonMap.put("name", name);

		VolleyApi.getDatasJson(new Gson().toJson(jsonMap), null, URLParams.CHECK_MEMMBEREXIST, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject result) {
						Log.i("a", "checkMemberExist = " + result.toString());
						try {
							if (result.getBoolean("success")) {
								JSONArray array = result.getJSONArray("isExists");
								int isExists = array.getInt(0);
								if (isExists == 1) {
									getGraphicVerificationCode();
									et_graphical_code.setText(null);
									Toast.makeText(SafeBindActivity.this, "手机号已经被使用!", Toast.LENGTH_SHORT).show();
								} else if (isExists == 0) {
									sendSms(name, codeStr);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Log.i("a", "checkMemberExist error = " + error.getMessage());
					}
				});
	}
}
