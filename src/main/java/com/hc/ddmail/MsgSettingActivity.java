/*
 * Settings screen with three notification checkboxes. The order-notification choice is sent to the
 * server through UPDATE_SETTING, while the message-notification and exit-still-notification
 * choices are kept locally in asp. When a member is cached, opening the screen shows a progress
 * dialog and fetches the member again, so the order checkbox matches the server value. Building
 * the views also pushes notification "1" to the server right away when the user is logged in and
 * the cached value is "0".
 */
package com.hc.ddmail;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.hc.ddmail.base.BaseActivity;
import com.hc.ddmail.http.URLParams;
import com.hc.ddmail.http.VolleyApi;
import com.hc.ddmail.model.Member;
import com.hc.ddmail.utils.GlobalParams;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息设置
 */
public class MsgSettingActivity extends BaseActivity {
	TextView titleTv;
	CheckBox msgNotice;
	CheckBox orderNotice;
	Intent intent;
	CheckBox exitStillNotificationCb;
	/**
	 * Settings sent to the server; entries are never removed, so each updateSetting call sends
	 * every key put so far, for example notification together with orderNotification.
	 */
	Map<String, String> map = new HashMap<String, String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xiaoxitongzhi);
		findViews();
		if (GlobalParams.member != null) {
			showProgressDialog();
			getMember();
		}
	}

	private void findViews() {
		((RelativeLayout) findViewById(R.id.titleLayout))
				.setBackgroundColor(ppc.getResources().getColor(
						ppc.getColor("mainOrange")));
		titleTv = (TextView) findViewById(R.id.title);
		titleTv.setText("设置");
		msgNotice = (CheckBox) findViewById(R.id.cb1);
		orderNotice = (CheckBox) findViewById(R.id.cb2);

		if (GlobalParams.member != null) {
			System.out
					.println("msgNotice--->" + GlobalParams.member.getNotification());
			System.out.println("orderNotice--->"
					+ GlobalParams.member.getOrderNotification());
		}

		// Relies on GlobalParams.member being set whenever isLogin is true.
		if (GlobalParams.isLogin && GlobalParams.member.getNotification() != null
				&& GlobalParams.member.getNotification().equals("0")) {
			map.put("notification", "1");
			updateSetting();
		}

		// The box is unchecked only when the value is exactly "0"; null or any other value shows
		// it checked.
		if (GlobalParams.isLogin
				&& GlobalParams.member.getOrderNotification() != null
				&& GlobalParams.member.getOrderNotification().equals("0")) {
			orderNotice.setChecked(false);
		} else {
			orderNotice.setChecked(true);
		}
		orderNotice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The click has already toggled the box, so a logged-out user sees it forced back
				// to checked and nothing is sent.
				if (!GlobalParams.isLogin) {
					orderNotice.setChecked(true);
					Toast.makeText(MsgSettingActivity.this, "请先登录！",
							Toast.LENGTH_SHORT).show();
				} else  {
					if (orderNotice.isChecked()) {
						map.put("orderNotification", "1");
					} else {
						map.put("orderNotification", "0");
					}
					updateSetting();
				}
			}
		});

		// A stored value of 1 means checked; any other value shows the box unchecked.
		if (asp.getMsgNotification() == 1) {
			msgNotice.setChecked(true);
		} else {
			msgNotice.setChecked(false);
		}
		msgNotice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same logged-out revert as the order box; this choice is only saved locally, with
				// no server call.
				if (!GlobalParams.isLogin) {
					msgNotice.setChecked(true);
					Toast.makeText(MsgSettingActivity.this, "请先登录！",
							Toast.LENGTH_SHORT).show();
				} else  {
					if (msgNotice.isChecked()){
						asp.setMsgNotification(1);
					} else {
						asp.setMsgNotification(0);
					}
				}
			}
		});
		exitStillNotificationCb = (CheckBox) findViewById(R.id.cb3);
		if (asp.getExitStillNotification() == 1) {
			exitStillNotificationCb.setChecked(true);
		} else {
			exitStillNotificationCb.setChecked(false);
		}
		// Unlike the other two boxes, this one has no login check and saves its state locally on
		// every click.
		exitStillNotificationCb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (exitStillNotificationCb.isChecked()) {
					asp.setExitStillNotification(1);
				} else {
					asp.setExitStillNotification(0);
				}
			}
		});
	}

	/**
	 * Dispatches on the clicked view's id: back leaves the screen, and the msgNotice row opens the
	 * sound settings screen.
	 */
	public void btnClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			back();
			break;
		case R.id.msgNotice:
			intent = new Intent(MsgSettingActivity.this,
					SettingSoundActivity.class);
			startActivity(intent);
			break;
		}
	}

	public void updateSetting() {
		String jsonParams = new Gson().toJson(map);
		// The response is only logged and errors are ignored, so a failed update leaves the
		// checkbox showing the new state.
		VolleyApi.getDatasJson(jsonParams, null, URLParams.UPDATE_SETTING,
				asp.getCookie(), new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject result) {
						Log.i("a", "updateSetting = " + result.toString());

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {

					}
				});
	}
	
	/**
	 * 获取会员信息
	 * 
	 */
	private void getMember() {
		// Sends an empty JSON body and reads the member from the first element of the data array.
		VolleyApi.getDatasJson("{}", null, URLParams.GETMEMBER, asp.getCookie(),
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject result) {
						Log.i("a", "getMember = " + result.toString());
						Log.i("a", "GlobalParams.bottom_type = " + GlobalParams.bottom_type);
						try {
							if (result.getBoolean("success")) {
								JSONObject jsonObject = result.getJSONArray("data").getJSONObject(0);
								Gson gson = new Gson();
								GlobalParams.member = gson.fromJson(jsonObject.toString(), Member.class);
								// Applies the same checked or unchecked rule as findViews, this
								// time using the freshly fetched member.
								if (GlobalParams.isLogin
										&& GlobalParams.member.getOrderNotification() != null
										&& GlobalParams.member.getOrderNotification().equals("0")) {
									orderNotice.setChecked(false);
								} else {
									orderNotice.setChecked(true);
								}
								
							}
							// Runs for both a true and a false success flag, but not when parsing
							// throws.
							progressDialog.dismiss();
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						progressDialog.dismiss();
					}
				});
	}
}
