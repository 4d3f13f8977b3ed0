/*
 * The settings home screen. It links to message, auxiliary and about screens, and shows the logout
 * row only while GlobalParams.isLogin is true. Logout clears the global login flags and member,
 * empties the stored username, password and cookie, and resets the push alias. It then signs the
 * Umeng profile off, opens MainActivity and finishes this screen.
 */
package com.hc.ddmail;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.hc.ddmail.base.BaseActivity;
import com.hc.ddmail.utils.GlobalParams;
import com.umeng.analytics.MobclickAgent;

import java.util.Set;

/**
 * 用户的设置主页
 * 
 */
public class SettingActivity extends BaseActivity {

	private Intent intent;
	
	private TextView titleTv,loginOut;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_index);
		findViews();
	}

	private void findViews() {
		((RelativeLayout)findViewById(R.id.titleLayout)).setBackgroundColor(ppc.getResources().getColor(ppc.getColor("mainOrange")));
		titleTv = (TextView) findViewById(R.id.title);
		titleTv.setText("设置");
		loginOut = (TextView) findViewById(R.id.loginOut);
		setStyle(loginOut);
		if(GlobalParams.isLogin){
			loginOut.setVisibility(View.VISIBLE);
		}else {
			loginOut.setVisibility(View.GONE);
		}
		
	}

	public void btnClick(View v){
		switch (v.getId()) {
		case R.id.back:
			back();
			break;
		case R.id.msgNotice:
			intent = new Intent(this , MsgSettingActivity.class);
			startActivity(intent);
			break;
		case R.id.fzgn:
			intent = new Intent(this , SettingFuzhugongnengActivity.class);
			startActivity(intent);
			break;
		case R.id.about:
			intent = new Intent(this, AboutAppIndexActivity.class);
			startActivity(intent);
			break;
		case R.id.loginOut:
			// The bottom tab is reset to home, so MainActivity opens on its first tab.
			GlobalParams.bottom_type = "home";
			GlobalParams.bottom_tag = 0;
			GlobalParams.member = null;
			asp.setUsername("");
			asp.setPassword("");
			asp.setCookie("");
			// 重置推送别名
			JPushInterface.setAliasAndTags(SettingActivity.this, "aaa", null, mAliasCallback);
			MobclickAgent.onProfileSignOff();
			
			GlobalParams.isLogin = false;
			GlobalParams.isSafebinding = false;
			GlobalParams.isCertification = false;
			
			// This local intent shadows the field of the same name.
			Intent intent = new Intent(this , MainActivity.class);
			startActivity(intent);
			finish();
			break;
		}
	}
	
	/**
	 * Only logs the outcome: code 0 is success, and code 6002 is the timeout case named in its own
	 * message. No retry is made.
	 */
	private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			String logs ;
			switch (code) {
			case 0:
				logs = "*******MainActivity Set tag and alias success  == " + alias;
				Log.i("a", logs);
				break;
			case 6002:
				logs = "*********Failed to set alias and tags due to timeout. Try again after 60s.";
				Log.i("a", logs);
				break;
			default:
				logs = "********Failed with errorCode = " + code;
				Log.e("a", logs);
			}
		}
	};

}
