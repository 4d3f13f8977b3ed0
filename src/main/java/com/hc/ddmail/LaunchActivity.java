/*
 * Splash screen that chooses which skin plugin to load and then routes to the guide or main
 * screen. onCreate calls setSkin: when online, getSkin asks the server for the current skin record
 * and either reuses the stored NewSkin.apk, downloads a new one through downFile, or falls back to
 * the default DDMallSelfSkin.apk; when offline, the stored skin window is checked against the
 * device clock. Each path builds a PluginProxyContext, publishes it in the static
 * Constants.proxyContext, and ends in jump. The upload time and start/end window kept in sp tie a
 * downloaded file to its validity period.
 */
package com.hc.ddmail;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.hc.ddmail.base.BaseActivity;
import com.hc.ddmail.constants.Constants;
import com.hc.ddmail.http.URLParams;
import com.hc.ddmail.http.VolleyApi;
import com.hc.ddmail.utils.AppSharedPreferences;
import com.hc.ddmail.utils.CommonUtil;
import com.hc.ddmail.utils.GlobalParams;
import com.hc.ddmail.utils.PluginProxyContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SimpleDateFormat")
public class LaunchActivity extends BaseActivity{
	/**
	 * Most recently loaded skin context; each branch replaces it and copies it to
	 * Constants.proxyContext.
	 */
	PluginProxyContext proxyContext;
	/**
	 * Preferences named "user" that hold the skin's upload time and its start and end times;
	 * downFile writes them, and setSkin and getSkin read them.
	 */
	AppSharedPreferences sp;
	/**
	 * Parses both server and stored times; kk is the 1–24 hour field, and any text that does not
	 * match yyyy-MM-dd kk:mm:ss makes parse throw ParseException.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss");
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_launch);
		//初始化sp
		sp = new AppSharedPreferences(this, "user");
		// setSkin parses stored times on the offline path, which is why it declares
		// ParseException.
		try {
			setSkin();
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Routes to GuideActivity on first open and turns on the push prompt flag, otherwise routes to
	 * MainActivity; finish() removes the splash, so Back does not return to it.
	 */
	private void jump(){
		if (asp.isFirstOpen()) {
			GlobalParams.t_isShowPushModel = true;
			// Called before leaving, so later launches take the MainActivity branch.
			asp.setFirstOpen();
			Intent intent = new Intent(this, GuideActivity.class);
			startActivity(intent);
			finish();
		} else {
			GlobalParams.t_isShowPushModel = false;
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
			finish();
		}
	}
	
	/**
	 * 获取皮肤信息
	 */
	private void getSkin() {
		// Posts an empty JSON object to the skin endpoint; the response fields read below are
		// success, createDate, currentDate, startDate, endDate and path.
		VolleyApi.getDatasJson("{}", null, URLParams.getSkin, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				System.out.println("--->getSkin:......" + response.toString());
				try {
					File file = new File(getFilesDir(), "NewSkin.apk");
					if (response.getBoolean("success")) {
						// createDate identifies the skin version. If it equals the stored upload
						// time and NewSkin.apk exists, the stored file is reused without
						// downloading, and the server's currentDate is compared against the window
						// saved in sp.
						String uploadTime = response.getString("createDate");
						//判断有没有皮肤更新
						if (uploadTime.equals(sp.getSkinUploadTime()) && file.exists()) {
							//判断当前时间是否在皮肤更新范围内
							long currentTime = dateFormat.parse(response.getString("currentDate")).getTime();
							long beginTime = dateFormat.parse(sp.getSkinBeginTime()).getTime();
							long endTime = dateFormat.parse(sp.getSkinEndTime()).getTime();
							// Inclusive at both ends: a currentDate equal to the stored end time
							// still loads the downloaded skin.
							if (beginTime <= currentTime && currentTime <= endTime) {
								//加载下载皮肤插件
								proxyContext = new PluginProxyContext(LaunchActivity.this);
								proxyContext.loadResources("NewSkin.apk", "com.example.newskin", false, null);
								Constants.proxyContext = proxyContext;
							}else {
								//没在更新范围内则加载自定义的皮肤
								proxyContext = new PluginProxyContext(LaunchActivity.this);
								proxyContext.loadResources("DDMallSelfSkin.apk", "com.hc.dmallskin", true, null);
								Constants.proxyContext = proxyContext;
							}
							jump();
						}else {
							// A new createDate or a missing file leads to a download from path;
							// downFile saves the new window and decides which skin to load.
							String currentTime = response.getString("currentDate");
							String beginTime = response.getString("startDate");
							String endTime = response.getString("endDate");
							downFile(response.getString("path"), uploadTime, currentTime, beginTime, endTime);
						}
					}else {
						// Without success, both outcomes below call loadSelfSkinAndJump, so the
						// default skin is used whether or not the stored window covers the device
						// time.
						if (file.exists() && !TextUtils.isEmpty(sp.getSkinBeginTime()) && !TextUtils.isEmpty(sp.getSkinEndTime())) {
							//判断当前时间是否在已经下载过的插件范围内
							long currentTime = System.currentTimeMillis();
							long beginTime = dateFormat.parse(sp.getSkinBeginTime()).getTime();
							long endTime = dateFormat.parse(sp.getSkinEndTime()).getTime();
							if (beginTime <= currentTime && currentTime <= endTime) {
								loadSelfSkinAndJump();
								return;
							}
						}
						loadSelfSkinAndJump();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}catch (ParseException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// On a network or server error, fall back to the default skin so the app still
				// moves on.
				loadSelfSkinAndJump();
			}
		});
	}

	/**
	 * Shared fallback: loads DDMallSelfSkin.apk with the flag set to true, publishes it, then
	 * routes on through jump.
	 */
	private void loadSelfSkinAndJump() {
		//加载自定义的皮肤
		proxyContext = new PluginProxyContext(LaunchActivity.this);
		proxyContext.loadResources("DDMallSelfSkin.apk", "com.hc.dmallskin", true, null);
		Constants.proxyContext = proxyContext;
		jump();
	}

	private void setSkin() throws ParseException {
		// Connectivity decides the path: online leaves everything to the asynchronous getSkin,
		// offline decides from stored values and the device clock.
		if (CommonUtil.checkNetState(this)) {
			getSkin();
		}else {
			File file = new File(getFilesDir(), "NewSkin.apk");
			// Both stored times must be non-empty before parsing; if the file or either time is
			// missing, the default skin is used.
			if (file.exists() && !TextUtils.isEmpty(sp.getSkinBeginTime()) && !TextUtils.isEmpty(sp.getSkinEndTime())) {
				//判断当前时间是否在已经下载过的插件范围内
				long currentTime = System.currentTimeMillis();
				long beginTime = dateFormat.parse(sp.getSkinBeginTime()).getTime();
				long endTime = dateFormat.parse(sp.getSkinEndTime()).getTime();
				if (beginTime <= currentTime && currentTime <= endTime) {
					//加载已下载的皮肤插件
					proxyContext = new PluginProxyContext(LaunchActivity.this);
					proxyContext.loadResources("NewSkin.apk", "com.example.newskin", false, null);
					Constants.proxyContext = proxyContext;
					jump();
					System.out.println("^^^^^^^^^^^^^^^^^^^^^^^^^^^^^");
					return;
				}
			}
			System.out.println("*************************************");
			//加载自定义的皮肤
			proxyContext = new PluginProxyContext(LaunchActivity.this);
			proxyContext.loadResources("DDMallSelfSkin.apk", "com.hc.dmallskin", true, null);
			Constants.proxyContext = proxyContext;
			//不联网的情况下，延迟1秒钟跳转
			new Handler().postDelayed(new Runnable() {
				public void run() {
					// The online path reaches jump only after a network reply, so this one-second
					// delay keeps the splash visible offline; the Handler posts to the main
					// thread, where onCreate runs.
					jump();
				}
			}, 1000);
		}
	}
	
	/**
	 * Downloads on a background thread and overwrites NewSkin.apk in the app files directory. It
	 * then stores uploadDate, startDate and endDate in sp and tests nowDate against that window.
	 * Example: with a window from 08:00 to 20:00 on one day, a nowDate of 12:00 loads the new
	 * skin, while 21:00 loads the default, yet the window stays saved for later launches.
	 */
	private void downFile(final String url, final String uploadDate, final String nowDate, final String startDate , final String endDate) {
		new Thread() {
			public void run() {
				HttpClient client = new DefaultHttpClient();
				HttpGet get = new HttpGet(url);
				File file = new File(LaunchActivity.this.getFilesDir(), "NewSkin.apk");
				HttpResponse response;
				try {
					response = client.execute(get);
					HttpEntity entity = response.getEntity();
					InputStream is = entity.getContent();
					FileOutputStream fileOutputStream = null;
					if (is != null) {
						fileOutputStream = new FileOutputStream(file);
						// Copies in 1024-byte chunks until read returns -1 at the end of the
						// stream.
						byte[] buf = new byte[1024];
						int ch;
						while ((ch = is.read(buf)) != -1) {
							fileOutputStream.write(buf, 0, ch);
						}
					}
					fileOutputStream.flush();
					if (fileOutputStream != null) {
						fileOutputStream.close();
					}
					
					//保存每次下载的皮肤更新时间等参数
					sp.setSkinUploadTime(uploadDate);
					sp.setSkinBeginTime(startDate);
					sp.setSkinEndTime(endDate);
					
					//判断当前时间是否在皮肤更新范围内
					long currentTime = dateFormat.parse(nowDate).getTime();
					long beginTime = dateFormat.parse(startDate).getTime();
					long endTime = dateFormat.parse(endDate).getTime();
					if (beginTime <= currentTime && currentTime <= endTime) {
						//加载下载皮肤插件
						proxyContext = new PluginProxyContext(LaunchActivity.this);
						// Only this call passes the file's absolute path; the other loads of
						// NewSkin.apk pass null.
						proxyContext.loadResources("NewSkin.apk", "com.example.newskin", false, file.getAbsolutePath());
						Constants.proxyContext = proxyContext;
					}else {
						//没在更新范围内则加载默认皮肤
						proxyContext = new PluginProxyContext(LaunchActivity.this);
						proxyContext.loadResources("DDMallSelfSkin.apk", "com.hc.dmallskin", true, null);
						Constants.proxyContext = proxyContext;
					}
					jump();
				}
				catch (ClientProtocolException e) {
					e.printStackTrace();
					// Any request, write or parse failure falls back to the default skin and still
					// routes on.
					loadSelfSkinAndJump();
				}
				catch (IOException e) {
					e.printStackTrace();
					loadSelfSkinAndJump();
				}catch (ParseException e) {
					e.printStackTrace();
					loadSelfSkinAndJump();
				}
			}
		}.start();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reports the resume to JPush; paired with JPushInterface.onPause below.
		JPushInterface.onResume(this);
	}	
	
	@Override
	protected void onPause() {
		super.onPause();
		// Reports the pause to JPush, matching the onResume call.
		JPushInterface.onPause(this);
	}
	
	/**
	 * 登录接口调用
	 */
	public void test(){
		// Login request: Gson serializes the four fields into one JSON string, which is posted
		// through VolleyApi; the reply or the error is only printed.
		Map<String, Object> map = new HashMap<String, Object>();
		Gson gson = new Gson();
		map.put("USERID", "0001");
		map.put("PWD", "PASSWORD_PLACEHOLDER");
		map.put("OCODE", "002");
		map.put("LANGUAGEKEY", "CN");

		System.out.println(">>>" + gson.toJson(map));

		VolleyApi.getDatasJson(gson.toJson(map),null, "http://192.168.120.52:8084/appServer/doLogin/Login",
				null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				System.out.println("----------->>>>>" + response.toString());
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				System.out.println("error------------>>>>" + error.toString());
				error.printStackTrace();
			}
		});
	}

	/**
	 * 登录接口调用
	 */
	public void test2() {
		// Posts to the login endpoint with a JsonObjectRequest on a new queue, using headers that
		// ask for JSON and declare a form-encoded body; the reply is only printed.
		RequestQueue mQueue = Volley.newRequestQueue(this);

		JsonObjectRequest srReq = new JsonObjectRequest(
				Request.Method.POST,
				"http://192.168.120.52:8084/appServer/doLogin/Login1",
				(JSONObject) null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(
							JSONObject response) {
						System.out.println("------------>>>>"
								+ response.toString());
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				System.out.println(">>>>>------------"
						+ error.toString());
				error.printStackTrace();
			}
		}) {

			@Override
			protected Map<String, String> getParams()
					throws AuthFailureError {

				Map<String, String> map = new HashMap<String, String>();
				map.put("w", "2459115");
				map.put("u", "f");
				return map;
			}

			@Override
			public Map<String, String> getHeaders() {
				HashMap<String, String> headers = new HashMap<String, String>();
				headers.put("Accept", "application/json");
				headers.put("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
				headers.put("X-Requested-With", "XMLHttpRequest");
				return headers;
			}
		};

		mQueue.add(srReq);
		srReq.setShouldCache(false);
		mQueue.start();

	}

	public void test3() {
		// Same request as test2 but built as a StringRequest, so the w and u fields from getParams
		// are form-encoded into the body and the reply arrives as plain text.
		RequestQueue mQueue = Volley.newRequestQueue(this);

		StringRequest srReq = new StringRequest(
				Request.Method.POST,
				"http://192.168.120.52:8084/appServer/doLogin/Login1",

				new Response.Listener<String>() {
					@Override
					public void onResponse(
							String response) {
						System.out.println("------------>>>>"
								+ response.toString());
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				System.out.println(">>>>>------------"
						+ error.toString());
				error.printStackTrace();
			}
		}) {


			@Override
			protected Map<String, String> getParams()
					throws AuthFailureError {

				Map<String, String> map = new HashMap<String, String>();
				map.put("w", "2459115");
				map.put("u", "f");
				return map;
			}

			@Override
			public Map<String, String> getHeaders() {
				HashMap<String, String> headers = new HashMap<String, String>();
				headers.put("Accept", "application/json");
				headers.put("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
				headers.put("X-Requested-With", "XMLHttpRequest");
				return headers;
			}
		};

		mQueue.add(srReq);
		srReq.setShouldCache(false);
		mQueue.start();

	}
}
