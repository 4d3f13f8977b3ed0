/*
 * Runs the second step of changing the account's phone number: the user enters a new number and a
 * picture code, gets an SMS code, and then submits the change. Pressing send checks the network,
 * the number and the picture code, then asks the server whether the number is already registered;
 * only a free number leads to the SMS request. A successful SMS reply stores the expected code in
 * realCode and the number it went to in userPhone, and the next button compares the user's input
 * with both locally before calling the change endpoint. Scode keeps the picture code from the last
 * SMS request, so the same picture code cannot be used twice.
 */
package com.hc.ddmail;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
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
import com.hc.ddmail.utils.AppManager;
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

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePhone2Activity extends BaseActivity {

	private static final String TAG = "ChangePhone2Activity";
	private TextView titleTv;
	private TextView phoneTv;
	private TextView codeTv;
	private TextView sendBtn;
	private TextView nextBtn;
	private EditText et_graphical_code;
	private ImageView image;
	private CheckBox cb;
	/**
	 * Empty until an SMS request succeeds with data, so the next button rejects any code until
	 * then.
	 */
	private String realCode="";
	/**
	 * Number the current realCode was sent to; it stays null until an SMS request succeeds.
	 */
	private String userPhone;

	// 加载图片的设置
	private DisplayImageOptions options;
	//旧的已经输入的图形验证码
	private String Scode=null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changephone2);
		//初始化图片的设置
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.liebiao_loading)
		.cacheOnDisc(false) // 不缓存到磁盘
		.cacheInMemory(false)
		.imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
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
		setStyle(nextBtn);
		sendBtn.setText("点击发送");
		titleTv.setText(R.string.string_ChangePhone1Activity_title);
		phoneTv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Checks only when the field loses focus; it just shows a toast and does not block
				// other actions.
				if (!hasFocus) {
					String phone = phoneTv.getText().toString();
					if (TextUtils.isEmpty(phone)) {
						Toast.makeText(ChangePhone2Activity.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
					} else if (!MatcherUtils.isPhone(phone)) {
						Toast.makeText(ChangePhone2Activity.this, "手机号不合法", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		codeTv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					if (TextUtils.isEmpty(codeTv.getText().toString())) {
						Toast.makeText(ChangePhone2Activity.this, "验证码不能为空", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		//加载图形验证码
		getGraphicVerificationCode();
		
		//添加点击的事件
		image.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				//清空EditView的内容
				et_graphical_code.setText(null);
				//重新获取验证码
				getGraphicVerificationCode();
			}
		});
		
	}
	
	
	
	/**
	 *获取时间，手机唯一标识，sig,组装成图片验证码的链接的地址 
	 */
	@SuppressLint("SimpleDateFormat")
	private void getGraphicVerificationCode(){
		//获取当前时间
		SimpleDateFormat formatter   =   new SimpleDateFormat("yyyyMMddHHmmss");          
		Date curDate   =  new Date(System.currentTimeMillis());
		String time   =   formatter.format(curDate); 
		Log.e(TAG, "获取当前的时间,,,,,,,,,,......"+time);
		TelephonyManager tm = (TelephonyManager) this    
		.getSystemService(TELEPHONY_SERVICE);     
		String DEVICE_ID = tm.getDeviceId();
		Log.e(TAG, "唯一标识是,,,,,,,,,,......"+DEVICE_ID);
		String url = URLParams.GraphicCode + time + "&deviceId=" + 
		DEVICE_ID + "&sign=MODIFY_NEW_PHONE_APP_CODE";
		Log.e(TAG, "getGraphicVerificationCode: "+url);
		ImageLoader.getInstance().displayImage(url, image, options);
		
	}

	public void btnClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			back();
			break;
		case R.id.send:
			if (!CommonUtil.checkNetState(this)) {
				Toast.makeText(this, "请检查网络连接是否正常!", Toast.LENGTH_SHORT).show();
				return;
			}
			if (TextUtils.isEmpty(phoneTv.getText().toString())){
				Toast.makeText(this, "手机号不能为空！", Toast.LENGTH_SHORT).show();
				return;
			}
			final String phone = phoneTv.getText().toString();
			String codeStr = et_graphical_code.getText().toString().trim();
			if (!MatcherUtils.isPhone(phone)){
				Toast.makeText(this, "手机号不合法", Toast.LENGTH_SHORT).show();
				return;
			}
			// trim() never returns null, so only the emptiness test matters here.
			if(codeStr!=null&&!TextUtils.isEmpty(codeStr)){
				Log.e(TAG, "旧的........."+Scode+"新的............"+codeStr);
				// A picture code equal to the one sent with the last SMS request counts as wrong:
				// the image is reloaded and nothing is sent; a new or first code goes on to the
				// registration check.
				if(TextUtils.isEmpty(Scode)||(!Scode.equals(codeStr))){
					checkMemberExist(phone, codeStr);
				}else{
					getGraphicVerificationCode();
					Toast.makeText(ChangePhone2Activity.this, "图形验证码错误", Toast.LENGTH_SHORT).show();
				}
			}else{
				Toast.makeText(ChangePhone2Activity.this, "图形验证码不能为空", Toast.LENGTH_SHORT).show();
			}
			
			break;
		case R.id.next:
			if(TextUtils.isEmpty(phoneTv.getText().toString())
					|| TextUtils.isEmpty(codeTv.getText().toString())){
				Toast.makeText(this, "请填写完整！", Toast.LENGTH_SHORT).show();
				return;
			}
			String inputPhone = phoneTv.getText().toString();
			String code = codeTv.getText().toString();
			if (!MatcherUtils.isPhone(inputPhone)) {
				Toast.makeText(this, "手机号不合法", Toast.LENGTH_SHORT).show();
				break;
			}
			String inputCode = et_graphical_code.getText().toString().trim();
			if(inputCode!=null&&!TextUtils.isEmpty(inputCode)){
				// Blocks the case where the number was edited after the SMS was sent, for example
				// when the code went to one number and the field now holds another.
				if (userPhone==null || !userPhone.equals(inputPhone)){
					Toast.makeText(this, "手机号码与验证码不匹配!", Toast.LENGTH_SHORT).show();
					break;
				}
				if (realCode.equals(code)){
					changePhone(inputPhone);
				}else{
					Toast.makeText(this, "您输入的验证码有误!", Toast.LENGTH_SHORT).show();
				}
			}else{
				Toast.makeText(this, "图形验证码不能为空", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	/**
	 * Runs for 60 s and ticks each second; with 45,500 ms left the label reads 45 because of
	 * integer division, and onFinish makes the button clickable again.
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

	// 发送手机验证码
	private void sendSms(final String phone,String codeStr) {
		//获取手机的imei
		TelephonyManager tm = (TelephonyManager) this    
		.getSystemService(TELEPHONY_SERVICE);     
		String DEVICE_ID = tm.getDeviceId();
		Map<String, Object> jsonMap = new HashMap<String,Object>();
		jsonMap.put("target", phone);
		jsonMap.put("type", "REGISTER_CODE");
		jsonMap.put("imgcode", codeStr);
		jsonMap.put("key", "MODIFY_NEW_PHONE_APP_CODE");
		jsonMap.put("deviceId", DEVICE_ID);
		Log.e(TAG,"当前传递的图形验证码....."+codeStr);
		Log.e(TAG,"当前传递的手机号....."+phone);
		// Recorded before the reply comes back, so even a failed send marks this picture code as
		// used.
		Scode=codeStr;
		VolleyApi.getDatasJson(new Gson().toJson(jsonMap), null, URLParams.SEND_SMS, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject result) {
				Log.e(TAG, "sendSms = " + result.toString());
				try {
					// On success the button is disabled and the countdown starts; on failure the
					// picture code is reloaded and cleared so the user must enter a new one.
					if (result.getBoolean("success")) {
						sendBtn.setClickable(false);
						sendBtn.setTextColor(getResources().getColor(R.color.secondText));
						timer.start();
						if (result.has("data")) {
							// The first element of data holds the code behind a fixed prefix text,
							// which is stripped so that only the code stays in realCode.
							realCode = result.getJSONArray("data").getString(0);
							realCode = realCode.replace("发送的验证码是：", "");
							userPhone = phone;
						}else {
							Toast.makeText(ChangePhone2Activity.this, result.getString("message"), Toast.LENGTH_SHORT).show();
						}
					}else {
						//当图形验证码错误的时候，重新获取图形验证码
						getGraphicVerificationCode();
						//清空已经写的图形验证码
						et_graphical_code.setText(null);
						Toast.makeText(ChangePhone2Activity.this, result.getString("message"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Log.e(TAG, "sendSms error = " + error.getMessage());
				Toast.makeText(ChangePhone2Activity.this, "验证码发送成功失败!", Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	private void changePhone(String newPhone) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("newPhone", newPhone);
		// Sends the session cookie from asp, since this request changes the logged-in account.
		VolleyApi.getDatasJson(new Gson().toJson(map), null, URLParams.CHANGEPHONE, asp.getCookie(),
				new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject result) {
				Log.i("a", "changePhone = " + result.toString());
				try {
					// The server message is shown whether or not the change succeeded.
					Toast.makeText(ChangePhone2Activity.this, result.getString("message"), Toast.LENGTH_SHORT).show();
					if (result.getBoolean("success")) {
						// Only result 1 counts as done: the global member gets the number now in
						// the field, ChangePhone1Activity is closed and this screen goes back.
						if (result.getInt("result")==1) {
							GlobalParams.member.setMobilephone(phoneTv.getText().toString());
							AppManager.getAppManager().finishActivity(ChangePhone1Activity.class);
							back();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Log.i("a", "error = " + error);
				Toast.makeText(ChangePhone2Activity.this, "修改手机号码失败，请稍后再试!", Toast.LENGTH_SHORT).show();
			}
		});
	}

	 /**
	  * 查询手机是否被使用的方法
	  */
	public void checkMemberExist(final String name,final String codeStr){
		Map<String, Object> jsonMap = new HashMap<String,Object>();
		jsonMap.put("name", name);
		// Sends no cookie; the request carries only the number to check.
		VolleyApi.getDatasJson(new Gson().toJson(jsonMap), null, URLParams.CHECK_MEMMBEREXIST, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject result) {
				Log.i("a", "checkMemberExist = " + result.toString());
				try {
					if(result.getBoolean("success")){
						int exists = result
								.getJSONArray("isExists").getInt(0);
						// isExists[0] == 1 means the number is taken, so the picture code is
						// reset; 0 leads to sendSms; any other value does nothing.
						if(exists==1){
							//当前手机号已经被使用
							//重新获取图形验证码
							getGraphicVerificationCode();
							//清空已经输入的图形验证码
							et_graphical_code.setText(null);
							Toast.makeText(ChangePhone2Activity.this, "手机号已经被使用!",
									Toast.LENGTH_SHORT).show();
						}else if(exists==0){
							sendSms(name,codeStr);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Failures are only logged, so the user sees no message.
				Log.i("a", "checkMemberExist error = " + error.getMessage());
			}
		});
	}
}
