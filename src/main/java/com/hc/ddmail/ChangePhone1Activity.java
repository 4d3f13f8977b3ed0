/*
 * First step of changing the account's phone number. It shows the current number partly hidden and
 * loads an image captcha whose URL carries a timestamp and the device ID. The user types that
 * captcha to request an SMS code. sendSms posts the phone, captcha and device ID. On success it
 * disables the send button, starts a 60-second countdown and stores the code from the response in
 * realCode. Pressing next compares the typed SMS code with realCode and opens
 * ChangePhone2Activity.
 */
package com.hc.ddmail;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.telephony.TelephonyManager;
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
import com.hc.ddmail.http.URLParams;
import com.hc.ddmail.http.VolleyApi;
import com.hc.ddmail.utils.CommonUtil;
import com.hc.ddmail.utils.GlobalParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePhone1Activity extends BaseActivity {

	private TextView titleTv, nextBtn, sendBtn, phoneTv, codeTv;
	private Intent intent;
	private static final String TAG = "ChangePhone1Activity";
	/**
	 * realCode starts empty and is set only by a successful sendSms response. The next handler
	 * rejects an empty SMS field first, so no match is possible before a send succeeds. phone
	 * stays null when GlobalParams.member is null.
	 */
	String realCode = "", phone;
	private EditText et_graphical_code;
	private ImageView image;
	private DisplayImageOptions options;
	/**
	 * Holds the captcha text last passed to sendSms; it is null until the first send.
	 */
	private String Scode=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changephone1);
		// Captcha images are cached neither on disk nor in memory, so each load fetches the image
		// again.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.liebiao_loading)
		.cacheOnDisc(false)
		.cacheInMemory(false)
		.imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.considerExifParams(true)
		.build();
		findViews();
	}

	private void findViews() {
		titleTv = (TextView) findViewById(R.id.title);
		phoneTv = (TextView) findViewById(R.id.phone);
		codeTv = (TextView) findViewById(R.id.code);
		sendBtn = (TextView) findViewById(R.id.send);
		nextBtn = (TextView) findViewById(R.id.next);
		et_graphical_code = (EditText) findViewById(R.id.et_graphical_code);
		image = (ImageView) findViewById(R.id.image);

		sendBtn.setText("点击发送");
		setStyle(nextBtn);
		titleTv.setText(R.string.string_ChangePhone1Activity_title);
		if (GlobalParams.member != null) {
			phone = GlobalParams.member.getMobilephone();
			// An 11-character number keeps its first three and last four characters around "***".
			// For example, 13812345678 becomes 138***5678, since substring(7, 11) is "5678".
			if (phone.length()==11) {
				phoneTv.setText(GlobalParams.member.getMobilephone()
						.subSequence(0, 3)
						+ "***"
						+ GlobalParams.member.getMobilephone()
						.substring(
								7,
								GlobalParams.member.getMobilephone()
								.length()));
			}else {
				phoneTv.setText(phone);
			}

		}
		getGraphicVerificationCode();
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the image clears the typed captcha and loads a new one.
				et_graphical_code.setText(null);
				getGraphicVerificationCode();
			}
		});
	}
	/**
	 * 加载图形验证码
	 */
	private void getGraphicVerificationCode() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
		Date curDate = new Date(System.currentTimeMillis());//获取当前时间
		String time = formatter.format(curDate);
		//打印当前的时间
		Log.e(TAG, "获取当前的时间,,,,,,,,,,......" + time);
//		获取唯一标识符
		TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		// sendSms sends this same device ID with the SMS request.
		String DEVICE_ID = tm.getDeviceId();
		Log.e(TAG, "唯一标识是,,,,,,,,,,......" + DEVICE_ID);
		/**
		 * 拼接地址
		 */
		String url=URLParams.GraphicCode+time+"&deviceId="+DEVICE_ID+"&sign=MODIFY_PHONE_APP_CODE";
		Log.e(TAG, "getGraphicVerificationCode: "+url );
		ImageLoader.getInstance().displayImage(url,image,options);


	}

	public void btnClick(View view) {
		switch (view.getId()) {
			case R.id.back:
				back();
				break;
			case R.id.next:

				// Next checks three things in order: the captcha field is non-empty, the SMS field
				// is non-empty, and the SMS field equals realCode.
				String codeStr1 = et_graphical_code.getText().toString().trim();
				if (codeStr1!=null&&!TextUtils.isEmpty(codeStr1)){
					if (TextUtils.isEmpty(codeTv.getText().toString())) {
						Toast.makeText(this, "验证码不能为空！", Toast.LENGTH_SHORT).show();
						return;
					}
					if (realCode.equals(codeTv.getText().toString().trim())) {
						intent = new Intent(this, ChangePhone2Activity.class);
						startActivity(intent);
						// This activity is added to list_activity after the next screen starts; it
						// is not finished here.
						GlobalParams.list_activity.add(this);
					} else {
						Toast.makeText(this, "您输入的验证码有误!",
								Toast.LENGTH_SHORT).show();
					}

				}else {

					Toast.makeText(this, "图形验证码不能为空", Toast.LENGTH_SHORT).show();

				}

				break;
			case R.id.send:
				if (CommonUtil.checkNetState(this)) {
					String codeStr = et_graphical_code.getText().toString().trim();
					if (codeStr!=null&&!TextUtils.isEmpty(codeStr)) {
						Log.e(TAG, "旧的........."+Scode+"新的............"+codeStr);
						// If the typed captcha equals the one used by the previous send, a fresh
						// image is loaded and an error shown instead of sending. The same captcha
						// text therefore cannot be submitted twice in a row.
						if(!TextUtils.isEmpty(Scode)&&Scode.equals(codeStr)){
							getGraphicVerificationCode();
							Toast.makeText(this, "图形验证码错误", Toast.LENGTH_SHORT).show();
						}else {
							sendSms(phone, codeStr);
						}
					}

					else {
						Toast.makeText(this, "图形验证码不能为空", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(this, "请检查网络连接是否正常!",
							Toast.LENGTH_SHORT).show();
				}

				break;
			default:
				break;
		}
	}

	/**
	 * The timer runs 60000 ms with 1000 ms ticks, and the label shows the remaining whole seconds;
	 * for example, 59000 / 1000 gives 59. onFinish makes the button clickable again after
	 * onResponse disabled it.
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
			sendBtn.setBackgroundResource(R.color.transparent);
			sendBtn.setTextColor(getResources().getColor(R.color.mainOrange));
		}
	};

	private void sendSms(final String phone, String codeStr) {
//		获取唯一标识符
		TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		String DEVICE_ID = tm.getDeviceId();
		Map<String, Object> jsonMap = new HashMap<String, Object>();
		jsonMap.put("target", phone);
		jsonMap.put("type", "REGISTER_CODE");
		jsonMap.put("imgcode", codeStr);
		jsonMap.put("key", "MODIFY_PHONE_APP_CODE");
		jsonMap.put("deviceId",DEVICE_ID);
		// Scode is set before the request goes out, so a failed or errored request still marks
		// this captcha as used.
		Scode=codeStr;
		VolleyApi.getDatasJson(new Gson().toJson(jsonMap), null,URLParams.SEND_SMS,
				null, new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject result) {
						Log.e(TAG, "sendSms = " + result.toString());
						try {
							if (result.getBoolean("success")) {
								sendBtn.setClickable(false);
								sendBtn.setTextColor(getResources().getColor(R.color.secondText));
								timer.start();

								// With "data" present, the first array element with its fixed
								// prefix removed becomes realCode. Without it, the server's
								// message is shown, but the countdown still runs.
								if (result.has("data")) {
									realCode = result.getJSONArray("data").getString(0);
									realCode = realCode.replace("发送的验证码是：", "");
								} else {
									Toast.makeText(ChangePhone1Activity.this,
											result.getString("message"), Toast.LENGTH_SHORT)
											.show();
								}

							} else {
								// A rejected request loads a new captcha and clears the field, so
								// the user must type the new one.
								getGraphicVerificationCode();
								et_graphical_code.setText(null);
								Toast.makeText(ChangePhone1Activity.this,
										result.getString("message"), Toast.LENGTH_SHORT)
										.show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
				// Errors only show a toast. The captcha is not refreshed, so resending the same
				// text hits the Scode check in btnClick.
				Log.e(TAG, "sendSms error = " + arg0.getMessage());
				Toast.makeText(ChangePhone1Activity.this, "验证码发送失败!",
						Toast.LENGTH_SHORT).show();
			}
		});
	}

}
