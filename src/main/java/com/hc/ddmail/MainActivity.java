/*
 * Hosts the app's four bottom tabs (home, search, buy and my) as fragments in R.id.container and
 * switches between them by hiding every fragment and showing or lazily adding the chosen one. The
 * selected tab index lives in GlobalParams.bottom_tag, so onResume and the getMember callback can
 * redraw the same tab after other screens return. On start it registers the push message and
 * network receivers and the event bus, then does one of two things: it logs in with the stored
 * credentials and, once the member record arrives, sets the login flags, restores the tab, opens
 * pending push or order screens and sets the push alias; or it adds the home fragment directly.
 * Once per process it also asks the server for the latest version and can download an apk on a
 * worker thread, post back to the main thread, compare package name and signatures, and then
 * launch the installer. Connectivity broadcasts are mapped into GlobalParams.WIFI_STATE.
 */
package com.hc.ddmail;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.hc.ddmail.base.BaseFragmentActivity;
import com.hc.ddmail.constants.Constants;
import com.hc.ddmail.dialog.ConfirmUpdateDialog;
import com.hc.ddmail.eventbus.ChangeFragmentFromLogin;
import com.hc.ddmail.fragments.BuyFragment2;
import com.hc.ddmail.fragments.HomeFragment;
import com.hc.ddmail.fragments.MyFragment;
import com.hc.ddmail.fragments.SearchFragment;
import com.hc.ddmail.http.URLParams;
import com.hc.ddmail.http.VolleyApi;
import com.hc.ddmail.jpush.MyReceiver;
import com.hc.ddmail.model.AppVersion;
import com.hc.ddmail.model.Member;
import com.hc.ddmail.utils.AppManager;
import com.hc.ddmail.utils.GlobalParams;
import com.hc.ddmail.utils.PluginProxyContext;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.tablemanager.Connector;

/**
 * The field asp is used here for the stored username, password, cookie and notification setting,
 * and is not declared in this class, so it is inherited from BaseFragmentActivity.
 */
public class MainActivity extends BaseFragmentActivity {
	private LinearLayout homeTab;
	private LinearLayout searchTab;
	private LinearLayout buyTab;
	private LinearLayout myTab;

	private ImageView homeIv;
	private TextView homeTv;
	private ImageView searchIv;
	private TextView searchTv;
	private ImageView buyIv;
	private TextView buyTv;
	private ImageView myIv;
	private TextView myTv;

	/**
	 * Each tab fragment stays null until it is first shown, and after that it is kept and only
	 * hidden. The tags used when adding them ("homeFragment" and so on) must match the
	 * findFragmentByTag lookups in onCreate.
	 */
	public Fragment homeFragment;
	public Fragment searchFragment;
	public Fragment buyFragment;
	public Fragment myFragment;

	/**
	 * Time of the last back press that showed the exit toast. It starts at 0, so the first back
	 * press always shows the toast instead of exiting.
	 */
	private long firstTime;

	private MyReceiver mMessageReceiver;
	/**
	 * The only action that MyReceiver is registered for in registerMessageReceiver.
	 */
	public static final String MESSAGE_RECEIVED_ACTION = "com.example."
			+ "jpushdemo.MESSAGE_RECEIVED_ACTION";
	public static final String KEY_TITLE = "title";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_EXTRAS = "extras";

	/**
	 * crashDir is set by checkCrash and then read by both button handlers in deleteDialog.
	 */
	AlertDialog crashDialog;
	File crashDir;
	/**
	 * actPushJson and orderId are launch extras. Without stored credentials they are opened
	 * straight away in onCreate; with auto-login they wait until getMember succeeds.
	 */
	private String actPushJson;

	private String orderId;

	/**
	 * Tab icons and the highlight colour are looked up by resource name through this context, not
	 * through R ids.
	 */
	private PluginProxyContext proxyContext;

	/**
	 * Server version record filled by getVersion. The update dialog's callbacks read it later for
	 * mustUpdate and the download path.
	 */
	AppVersion appVersion;

	private int localVersion;

	ConfirmUpdateDialog updateDialog;// 版本更新的对话框
	/**
	 * Both are created by initVariable at the start of getVersion, and downFile, down and
	 * dismissProgress rely on them.
	 */
	Handler m_mainHandler;
	ProgressDialog m_progressDlg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// This must be taken before onResume, because changeBtnResource and resetImgAndTxt use it
		// for every tab.
		proxyContext = Constants.proxyContext;


		actPushJson = getIntent().getStringExtra("actPushJson");

		orderId = getIntent().getStringExtra("orderId");

		// The network receiver, the event bus and the message receiver are registered here and
		// unregistered in onDestroy, so the two places must stay paired.
		registNetWordBroacastReceiver();

		EventBus.getDefault().register(this);

		// 极光推送

		registerMessageReceiver();

		// Opens the LitePal database, creating its tables if they do not exist yet.
		Connector.getDatabase();

		// After recreation the FragmentManager restores the tagged fragments by itself. Rebinding
		// the fields stops changeFragment from adding a second copy of each one.
		if (savedInstanceState != null) {
			FragmentManager fm = getSupportFragmentManager();
			homeFragment = fm.findFragmentByTag("homeFragment");
			searchFragment = fm.findFragmentByTag("searchFragment");
			buyFragment = fm.findFragmentByTag("buyFragment");
			myFragment = fm.findFragmentByTag("myFragment");
		}

		// Auto-login path. Here the home fragment, the push and order screens and resumePush are
		// all deferred to getMember's success callback.
		if (!TextUtils.isEmpty(asp.getUsername())
				&& !TextUtils.isEmpty(asp.getPassword())) {// 存在自动登录数据
			login(asp.getUsername(), asp.getPassword());

			// GlobalParams.isShowAppUpdate limits the version check to one per process.
			// onBackPressed clears it on exit, so the next launch checks again.
			if (!GlobalParams.isShowAppUpdate) {
				getVersion();
				GlobalParams.isShowAppUpdate = true;
			}
		} else {
			if (!GlobalParams.isShowAppUpdate) {
				getVersion();
				GlobalParams.isShowAppUpdate = true;
			}

			
			// The fragment may already exist if it was restored from the saved state above.
			if (homeFragment == null) {
				homeFragment = new HomeFragment();
				FragmentManager fm = getSupportFragmentManager();
				FragmentTransaction ft = fm.beginTransaction();
				ft.add(R.id.container, homeFragment, "homeFragment");
				ft.commit();
			}
			
			if(!TextUtils.isEmpty(actPushJson)){
				Intent i = new Intent(MainActivity.this, PushInfoActivity.class);
				i.putExtra("data", actPushJson);
				startActivity(i);
			}
			if(!TextUtils.isEmpty(orderId)){
				Intent intent = new Intent(MainActivity.this,OrderDetailActivity2.class);
				intent.putExtra("orderId", orderId);
				startActivity(intent);
			}
			// Push delivery is resumed here without logging in; on the login path this happens in
			// getMember instead.
			JPushInterface.resumePush(getApplicationContext());
		}

		// The views are bound after the branches but before onResume, which calls
		// changeBtnResource. The login callbacks arrive later, asynchronously.
		findViews();


	}

	@Override
	protected void onNewIntent(Intent intent) {
		// The new intent is not stored with setIntent, so getIntent keeps returning the launch
		// intent and its extras are not re-read.
		super.onNewIntent(intent);

	}

	private void findViews() {
		homeIv = (ImageView) findViewById(R.id.homeIv);
		homeTv = (TextView) findViewById(R.id.homeTv);

		searchIv = (ImageView) findViewById(R.id.searchIv);
		searchTv = (TextView) findViewById(R.id.searchTv);

		buyIv = (ImageView) findViewById(R.id.buyIv);
		buyTv = (TextView) findViewById(R.id.buyTv);

		myIv = (ImageView) findViewById(R.id.myIv);
		myTv = (TextView) findViewById(R.id.myTv);

		homeTab = (LinearLayout) findViewById(R.id.homeTab);
		searchTab = (LinearLayout) findViewById(R.id.searchTab);
		buyTab = (LinearLayout) findViewById(R.id.buyTab);
		myTab = (LinearLayout) findViewById(R.id.myTab);

	}

	/**
	 * 处理点击事件
	 * 
	 * @param view
	 */
	public void btnClick(View view) {
		// Every case writes bottom_tag first, even when LoginActivity is opened instead. onResume
		// then redraws that tab on return, falling back to home for buy if the user is still
		// logged out. Buy and my need GlobalParams.isLogin; search does not, and it leaves
		// bottom_type unchanged.
		switch (view.getId()) {
		case R.id.homeTab:
			GlobalParams.bottom_tag = 0;
			GlobalParams.bottom_type = "home";
			changeBtnResource(R.id.homeTab);
			changeFragment(R.id.homeTab);
			break;
		case R.id.searchTab:
			GlobalParams.bottom_tag = 1;
			changeBtnResource(R.id.searchTab);
			changeFragment(R.id.searchTab);
			
			break;
		case R.id.buyTab:
			GlobalParams.bottom_tag = 2;
			GlobalParams.bottom_type = "buy";
			if (!GlobalParams.isLogin) {
				Intent intent = new Intent(MainActivity.this, LoginActivity.class);
				startActivity(intent);
			} else {
				changeBtnResource(R.id.buyTab);
				changeFragment(R.id.buyTab);
			}			
			break;
		case R.id.myTab:
			GlobalParams.bottom_tag = 3;
			if (GlobalParams.isLogin) {
				changeBtnResource(R.id.myTab);
				changeFragment(R.id.myTab);
			} else {
				Intent intent = new Intent(MainActivity.this,
						LoginActivity.class);
				startActivity(intent);
			}
			GlobalParams.bottom_type = "my";
			break;

		default:
			break;
		}
	}

	/**
	 * 改变底部按钮颜色
	 * 
	 * @param id
	 */
	public void changeBtnResource(int id) {

		// All four tabs are reset to normal first, so that only the tab chosen below ends up
		// highlighted.
		resetImgAndTxt();

		switch (id) {
		// proxyContext.getColor returns a colour id for the name, and that id is then resolved
		// through the proxy's own resources.
		case R.id.homeTab:
			// 外界的Context容器
			 homeIv.setImageDrawable(proxyContext
			 .getDrawable("tab_home_selected"));
			// 外界的Context容器
			homeTv.setTextColor(proxyContext.getResources().getColor(
					proxyContext.getColor("mainOrange")));
			break;
		case R.id.searchTab:
			// 外界的Context容器
			 searchIv.setImageDrawable(proxyContext
			 .getDrawable("tab_search_selected"));
			// 外界的Context容器
			searchTv.setTextColor(proxyContext.getResources().getColor(
					proxyContext.getColor("mainOrange")));
			break;
		case R.id.buyTab:
			// 外界的Context容器
			 buyIv.setImageDrawable(proxyContext
			 .getDrawable("tab_buy_selected"));
			// 外界的Context容器
			buyTv.setTextColor(proxyContext.getResources().getColor(
					proxyContext.getColor("mainOrange")));
			break;
		case R.id.myTab:
			// 外界的Context容器
			myIv.setImageDrawable(proxyContext
					.getDrawable("tab_my_selected"));
			// 外界的Context容器
			myTv.setTextColor(proxyContext.getResources().getColor(
					proxyContext.getColor("mainOrange")));
			break;
		default:
			break;
		}
	}

	/**
	 * The normal icons come from proxyContext, but the normal text colour comes from this app's
	 * own resources (R.color.mainTextBlack).
	 */
	public void resetImgAndTxt() {

		// 外界的Context容器
		homeIv.setImageDrawable(proxyContext
				.getDrawable("tab_home_normal"));
		homeTv.setTextColor(getResources().getColor(R.color.mainTextBlack));

		// 外界的Context容器
		searchIv.setImageDrawable(proxyContext
				.getDrawable("tab_search_normal"));
		searchTv.setTextColor(getResources().getColor(R.color.mainTextBlack));

		// 外界的Context容器
		buyIv.setImageDrawable(proxyContext
				.getDrawable("tab_buy_normal"));
		buyTv.setTextColor(getResources().getColor(R.color.mainTextBlack));

		// 外界的Context容器
		myIv.setImageDrawable(proxyContext
				.getDrawable("tab_my_normal"));
		myTv.setTextColor(getResources().getColor(R.color.mainTextBlack));
	}

	/**
	 * 改变Fragment
	 * 
	 * @param id
	 */
	private void changeFragment(int id) {
		// One transaction hides every existing fragment and then shows the chosen one, or adds it
		// on first use. Fragments are never removed, so each tab keeps its state between switches.
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		if (homeFragment != null) {
			ft.hide(homeFragment);
		}
		if (searchFragment != null) {
			ft.hide(searchFragment);
		}
		if (buyFragment != null) {
			ft.hide(buyFragment);
		}
		if (myFragment != null) {
			ft.hide(myFragment);
		}
		switch (id) {
		case R.id.homeTab:
			if (homeFragment == null) {
				homeFragment = new HomeFragment();
				ft.add(R.id.container, homeFragment, "homeFragment");
			} else {
				ft.show(homeFragment);
			}
			// Home and search call finishNoCurrentActivity only when AppManager's stack holds more
			// than one entry; buy and my never call it.
			if (AppManager.getStackSize() > 1) {// 0或1不finish
				AppManager.getAppManager().finishNoCurrentActivity();
			}
			break;
		case R.id.searchTab:
			if (searchFragment == null) {
				searchFragment = new SearchFragment();
				ft.add(R.id.container, searchFragment, "searchFragment");
			} else {
				ft.show(searchFragment);
			}
			if (AppManager.getStackSize() > 1) {// 0或1不finish
				AppManager.getAppManager().finishNoCurrentActivity();
			}
			break;
		case R.id.buyTab:
			if (buyFragment == null) {
				buyFragment = new BuyFragment2();
				ft.add(R.id.container, buyFragment, "buyFragment");
			} else {
				ft.show(buyFragment);
			}
			break;
		case R.id.myTab:
			if (myFragment == null) {
				myFragment = new MyFragment();
				ft.add(R.id.container, myFragment, "myFragment");
			} else {
				ft.show(myFragment);
			}
			break;
		default:
			break;
		}
		// This runs from onResume, from EventBus events and from network callbacks, which can
		// arrive after the state has been saved. A plain commit would throw IllegalStateException
		// in that case.
		ft.commitAllowingStateLoss();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	/**
	 * On the buy tab with more than one entry in AppManager's stack, back behaves normally.
	 * Otherwise two presses within 3000 ms exit. For example, a press at 10000 with firstTime 0
	 * gives a gap of 10000, so the toast shows and firstTime becomes 10000; a press at 12000 gives
	 * a gap of 2000, so the app exits. Exiting also resets bottom_tag to 0 and isShowAppUpdate to
	 * false.
	 */
	@Override
	public void onBackPressed() {
		if (AppManager.getStackSize() > 1 && GlobalParams.bottom_tag == 2) {
			super.onBackPressed();

		} else {
			if (System.currentTimeMillis() - firstTime < 3000) {
				GlobalParams.bottom_tag = 0;
				AppManager.getAppManager().AppExit(this);

				GlobalParams.isShowAppUpdate = false;
			} else {
				firstTime = System.currentTimeMillis();
				Toast.makeText(this, "再次点击就会退出程序!", Toast.LENGTH_SHORT).show();
			}
		}

	}

	

	// check crash file
	private void checkCrash() {
		// The crash directory sits under the external storage root and is created if it is
		// missing. The dialog appears when it holds any file.
		crashDir = new File(Environment.getExternalStorageDirectory()
				+ "/ddMail/crash/");
		if (!crashDir.exists()) {
			crashDir.mkdirs();
		}
		File[] files = crashDir.listFiles();
		if (files.length > 0) {
			deleteDialog();
		}
	}

	private void deleteDialog() {
		View view = LayoutInflater.from(this).inflate(
				R.layout.dialog_msg,
				null);
		TextView sureBtn = (TextView) view.findViewById(R.id.sure);
		TextView cancelBtn = (TextView) view.findViewById(R.id.cancel);
		TextView title = (TextView) view.findViewById(R.id.title);
		TextView msg = (TextView) view.findViewById(R.id.msg);
		title.setText("应用异常");
		msg.setText("嘀嘀商城使用过程中出现异常，是否将异常文件上传以便我们解决问题提高产品质量？");
		// Both buttons do the same thing: dismiss the dialog and delete every file in crashDir.
		sureBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				crashDialog.dismiss();
				for (File file : crashDir.listFiles()) {
					file.delete();
				}
			}
		});
		cancelBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				crashDialog.dismiss();
				for (File file : crashDir.listFiles()) {
					file.delete();
				}
			}
		});
		// The custom view is set after show(), because AlertDialog installs its default layout
		// when it is first shown, and that would replace a view set earlier.
		crashDialog = new AlertDialog.Builder(this).create();
		crashDialog.show();
		crashDialog.setContentView(view);
	}

	/**
	 * EventBus calls this by its onEvent name on the posting thread. Only "buy", "my" and "home"
	 * are handled; any other location is ignored.
	 */
	public void onEvent(ChangeFragmentFromLogin event) {
		if (event.getLocation().equals("buy")) {
			changeBtnResource(R.id.buyTab);
			changeFragment(R.id.buyTab);
		} else if (event.getLocation().equals("my")) {
			changeBtnResource(R.id.myTab);
			changeFragment(R.id.myTab);
		} else if (event.getLocation().equals("home")) {
			changeBtnResource(R.id.homeTab);
			changeFragment(R.id.homeTab);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.i("a", "MainActivity onDestroy!!!!!!!!!!!!!!!!!!11");
		// The receivers are unregistered here because they were registered in onCreate; a second
		// unregister of the same receiver would throw.
		unregisterReceiver(mMessageReceiver);

		unregisterReceiver(myNetReceiver);

		// Push is stopped on destroy only when the stored exit-notification setting is 0; any
		// other value keeps it running.
		if (asp.getExitStillNotification() == 0) {
			JPushInterface.stopPush(MainActivity.this);
		}

		EventBus.getDefault().unregister(this);
	}

	/**
	 * The receiver is registered at runtime, so it only gets broadcasts while this activity
	 * exists. The priority only matters for ordered broadcasts.
	 */
	public void registerMessageReceiver() {
		mMessageReceiver = new MyReceiver();
		IntentFilter filter = new IntentFilter();
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction(MESSAGE_RECEIVED_ACTION);
		registerReceiver(mMessageReceiver, filter);
	}
	

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		Log.i("a", "mainActivity onRestoreInstanceState");
	}

	@Override
	protected void onResume() {
		Log.i("a", "mainActivity onResume " + GlobalParams.bottom_tag);
		
		super.onResume();

		// fragment回到之前的状态
		switch (GlobalParams.bottom_tag) {
		case 0:
			changeBtnResource(R.id.homeTab);
			changeFragment(R.id.homeTab);
			break;
		case 1:
			changeBtnResource(R.id.searchTab);
			changeFragment(R.id.searchTab);
			break;
		case 2:
			if (GlobalParams.isLogin) {
				changeBtnResource(R.id.buyTab);
				changeFragment(R.id.buyTab);
			} else {
				changeBtnResource(R.id.homeTab);
				changeFragment(R.id.homeTab);
				GlobalParams.bottom_tag = 0;
			}
			
			break;
		case 3:
			changeBtnResource(R.id.myTab);
			changeFragment(R.id.myTab);
			break;
		default:
			break;
		}
	}

	/**
	 * 向服务器验证用户名密码情况,
	 */
	public void login(String user, String password) {
		// The call is asynchronous; both listeners run later with the response or the error.
		VolleyApi.login(user, password, asp, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				Log.i("a", "login = " + response);
				try {
					JSONObject jo = new JSONObject(response);
					// When the server reports success, the member record is fetched next. When it
					// reports failure, the stored credentials and cookie are cleared, so the next
					// onCreate skips auto-login, and the server's message is shown.
					if (jo.getBoolean("success")) {
						MobclickAgent.onProfileSignIn(user);
						getMember();

					} else {
						
						GlobalParams.isLogin = false;
						GlobalParams.isSafebinding = false;
						GlobalParams.isCertification = false;

						asp.setUsername("");
						asp.setPassword("");
						asp.setCookie("");
						Toast.makeText(MainActivity.this,
								jo.getString("message"), Toast.LENGTH_SHORT)
								.show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError volleyError) {
				// A transport error clears the same stored data as a rejected login, and also
				// stops push and signs the Umeng profile out.
				asp.setUsername("");
				asp.setPassword("");
				asp.setCookie("");
				
				JPushInterface.stopPush(MainActivity.this);
				MobclickAgent.onProfileSignOff();
				
				GlobalParams.isLogin = false;
				GlobalParams.isSafebinding = false;
				GlobalParams.isCertification = false;

				Toast.makeText(MainActivity.this, "登录失败请稍后再试!",
						Toast.LENGTH_SHORT).show();

			}

		});
	}

	/**
	 * 获取当前用户信息
	 */
	public void getMember() {
		// Posts an empty JSON body with the stored cookie. Only the first element of "data" is
		// parsed, and Gson maps it into GlobalParams.member.
		VolleyApi.getDatasJson("{}", null, URLParams.GETMEMBER, asp.getCookie(),
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject result) {
						Log.i("a", "getMember = " + result.toString());
						try {
							if (result.getBoolean("success")) {

								JSONObject jsonObject = result.getJSONArray(
										"data").getJSONObject(0);
								Gson gson = new Gson();
								GlobalParams.member = gson.fromJson(
										jsonObject.toString(), Member.class);

								if (GlobalParams.member != null) {

									// Both branches set isLogin. A non-empty mobile phone sets
									// isSafebinding true; otherwise it is false and
									// SafeBindActivity is opened. isPass "1" makes isCertification
									// true, and any other integer makes it false; a null isPass
									// leaves the previous value.
									if (!TextUtils.isEmpty(GlobalParams.member
											.getMobilephone())) {
										GlobalParams.isLogin = true;
										GlobalParams.isSafebinding = true;
										if (GlobalParams.member.getIsPass()!= null) {
											GlobalParams.isCertification = Integer
													.parseInt(GlobalParams.member
															.getIsPass()) == 1 ? true
													: false;
										}
									} else {
										GlobalParams.isLogin = true;

										GlobalParams.isSafebinding = false;
										if (GlobalParams.member.getIsPass()!= null) {
											GlobalParams.isCertification = Integer
													.parseInt(GlobalParams.member
															.getIsPass()) == 1 ? true
													: false;
										}
										
										Intent intent = new Intent(
												MainActivity.this,
												SafeBindActivity.class);
										startActivity(intent);
									}
									
									
									// 确定tag状态都添加fragment
									if (homeFragment == null) {
										homeFragment = new HomeFragment();
										FragmentManager fm = getSupportFragmentManager();
										FragmentTransaction ft = fm
												.beginTransaction();
										ft.add(R.id.container, homeFragment,
												"homeFragment");
										ft.commitAllowingStateLoss();
									}

									// fragment回到之前的状态
									switch (GlobalParams.bottom_tag) {
									case 0:
										changeBtnResource(R.id.homeTab);
										changeFragment(R.id.homeTab);
										break;
									case 1:
										changeBtnResource(R.id.searchTab);
										changeFragment(R.id.searchTab);
										break;
									case 2:
										if (GlobalParams.isLogin) {
											changeBtnResource(R.id.buyTab);
											changeFragment(R.id.buyTab);
										} else {
											changeBtnResource(R.id.homeTab);
											changeFragment(R.id.homeTab);
											GlobalParams.bottom_tag = 0;
											return;
										}
										
										break;
									case 3:
										changeBtnResource(R.id.myTab);
										changeFragment(R.id.myTab);
										break;
									default:
										break;
									}

									// The push and order screens held back in onCreate's login
									// branch are opened once the member is known.
									if (!TextUtils.isEmpty(actPushJson)) {
										Intent i = new Intent(MainActivity.this,
												PushInfoActivity.class);
										i.putExtra("data", actPushJson);
										startActivity(i);
									}
									if (!TextUtils.isEmpty(orderId)) {
										Intent intent = new Intent(
												MainActivity.this,
												OrderDetailActivity2.class);
										intent.putExtra("orderId", orderId);
										startActivity(intent);
									}
									JPushInterface
											.resumePush(getApplicationContext());

									// The push alias is set to the member id with no tags; the
									// result is only logged by mAliasCallback.
									JPushInterface.setAliasAndTags(
											getApplicationContext(),
											GlobalParams.member.getId(), null,
											mAliasCallback);
									// Opens PushInfoActivity with no "data" extra whenever this
									// global flag is set.
									if(GlobalParams.t_isShowPushModel){
										startActivity(new Intent(MainActivity.this,PushInfoActivity.class));
									}

								}

							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(MainActivity.this,
								"error = " + error.getMessage(),
								Toast.LENGTH_SHORT).show();
					}
				});
	}

	/**
	 * 获取本地版本号
	 * 
	 * @return
	 */
	private int getVersionName() {
		// 获取packagemanager的实例
		int versionName = 1;
		// Returns the installed versionCode (an int, not the version name). If the lookup throws,
		// it returns 1.
		PackageManager packageManager = getPackageManager();
		// getPackageName()是你当前类的包名，0代表是获取版本信息
		PackageInfo packInfo;
		try {
			packInfo = packageManager.getPackageInfo(getPackageName(), 0);
			versionName = packInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	/**
	 * initVariable runs first so the handler and progress dialog exist before any download starts.
	 * No cookie is sent. The update dialog appears only when the server version is greater: local
	 * 12 against server 13 shows it, while 13 against 13 shows nothing. Request errors are
	 * ignored.
	 */
	private void getVersion() {
		initVariable();
		VolleyApi.getDatasJson("{}", null, URLParams.GET_VERSION, null,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject result) {
						Log.i("a", "getVersion = " + result.toString());
						try {
							JSONObject jo = result.getJSONArray("data")
									.getJSONObject(0);
							appVersion = new Gson().fromJson(jo.toString(),
									AppVersion.class);
							localVersion = getVersionName();
							Log.i("a",
									"locationVersion = " + localVersion
											+ " serverVerson = "
											+ appVersion.getVersion());
							if (localVersion < appVersion.getVersion()) {
								String msg = appVersion.getContent();
								String appSize = appVersion.getSize();
								String updateDate = appVersion.getUpdateDate();
								String versionName = appVersion.getName();
								updateDialog = new ConfirmUpdateDialog(
										MainActivity.this,
										R.layout.dialog_version_update2,
										"drawable://" + R.drawable.tuisong,
										versionName, msg, appSize, updateDate,
										"立即更新", "稍后再说");
								// When mustUpdate is 1, back cannot close the dialog and doCancel
								// only shows a toast, so the only way out is to confirm.
								if (appVersion.getMustUpdate() == 1) {
									updateDialog.setCancelable(false);
								} else {
									updateDialog.setCancelable(true);
								}
								updateDialog.show();
								updateDialog
										.setClicklistener(new ConfirmUpdateDialog.ClickListenerInterface() {

											@Override
											public void doConfirm() {
												// The download URL is APP_URL followed by the
												// server's path.
												updateDialog.dismiss();
												updateDialog = null;
												downFile(URLParams.APP_URL
														+ appVersion.getPath());
											}

											@Override
											public void doCancel() {
												if (appVersion.getMustUpdate() == 1) {
													Toast.makeText(
															getApplicationContext(),
															"为了提高用户体验，我们强烈建议您更新到最新版本！",
															Toast.LENGTH_SHORT)
															.show();
												} else {
													updateDialog.dismiss();
													updateDialog = null;
												}

											}
										});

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

	private void initVariable() {

		// The Handler is created on the main thread, because getVersion is called from onCreate,
		// so posts to it run on that thread.
		m_mainHandler = new Handler();
		m_progressDlg = new ProgressDialog(this);
		m_progressDlg.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		m_progressDlg.setIndeterminate(false);
		m_progressDlg.setCancelable(false);
	}

	// 将远程的apk文件下载到本地
	private void downFile(final String url) {
		// The dialog is shown on the main thread, and the transfer then runs on a new thread. Data
		// is written in 1024-byte chunks to DDMallSelfSkin.apk in the external storage root.
		m_progressDlg.show();
		new Thread() {
			@Override
			public void run() {
				HttpClient client = new DefaultHttpClient();
				HttpGet get = new HttpGet(url);
				HttpResponse response;
				try {
					response = client.execute(get);
					HttpEntity entity = response.getEntity();
					long length = entity.getContentLength();
					// getContentLength is negative when the server gives no length. In that case
					// the max is negative and progress is never updated, because of the length > 0
					// check.
					m_progressDlg.setMax((int) length);
					InputStream is = entity.getContent();
					FileOutputStream fileOutputStream = null;
					if (is != null) {
						File file = new File(Environment
								.getExternalStorageDirectory(),
								"DDMallSelfSkin.apk");
						fileOutputStream = new FileOutputStream(file);
						byte[] buf = new byte[1024];
						int ch = -1;
						int count = 0;
						while ((ch = is.read(buf)) != -1) {
							fileOutputStream.write(buf, 0, ch);
							count += ch;
							if (length > 0) {
								m_progressDlg.setProgress(count);
							}
						}
					}

					fileOutputStream.flush();
					if (fileOutputStream != null) {
						fileOutputStream.close();
					}
					// Runs only after the file is closed; down then posts its work to the main
					// thread.
					down();
				} catch (ClientProtocolException e) {
					e.printStackTrace();
					// Both failure paths close the dialog through the main handler, because this
					// code is on the worker thread.
					dismissProgress();
				} catch (IOException e) {
					e.printStackTrace();
					dismissProgress();
				}
			}
		}.start();
	}

	private void dismissProgress() {
		// The progress dialog may only be touched on the UI thread, so dismissal is posted to
		// m_mainHandler.
		m_mainHandler.post(new Runnable() {
			@Override
			public void run() {
				m_progressDlg.dismiss();
			}
		});
	}

	private void down() {

		m_mainHandler.post(new Runnable() {
			@Override
			public void run() {
				// Runs on the main thread. The downloaded file is handed to the installer only if
				// isOwnPackageArchive accepts it; otherwise it is deleted.
				m_progressDlg.cancel();
				File apk = new File(Environment.getExternalStorageDirectory(),
						"DDMallSelfSkin.apk");
				if (isOwnPackageArchive(apk)) {
					update();
				} else {
					apk.delete();
				}
			}
		});
	}

	/**
	 * Returns false when the archive cannot be parsed, has no signatures, or declares a different
	 * package name. Otherwise it compares the installed app's signature array with the archive's,
	 * using Arrays.equals, which is element by element and order-sensitive.
	 */
	private boolean isOwnPackageArchive(File apk) {
		PackageManager pm = getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(),
				PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null
				|| archive.signatures.length == 0
				|| !getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(getPackageName(),
					PackageManager.GET_SIGNATURES);
			return Arrays.equals(installed.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	void update() {
		// ACTION_VIEW with the apk MIME type and a file Uri hands the downloaded file to the
		// system package installer.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(Environment
				.getExternalStorageDirectory(), "DDMallSelfSkin.apk")),
				"application/vnd.android.package-archive");

		startActivity(intent);
	}

	// 推送code
	private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			// Code 0 means success, and 6002 is logged as a timeout according to its own message.
			// Every other code is logged as an error. Nothing is retried.
			switch (code) {
			case 0:
				String logs = "*******MainActivity Set tag and alias success  == "
						+ alias;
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
	private NetworkInfo netInfo;
	private ConnectivityManager mConnectivityManager;

	/**
	 * CONNECTIVITY_ACTION broadcasts go to myNetReceiver until onDestroy unregisters it.
	 */
	private void registNetWordBroacastReceiver() {
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(myNetReceiver, mFilter);
	}

	/**
	 * Initialised with the instance, so it already exists when onCreate registers it.
	 */
	private BroadcastReceiver myNetReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {

				mConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				netInfo = mConnectivityManager.getActiveNetworkInfo();
				// WIFI_STATE is set to 1 for Wi-Fi, 2 for mobile and 0 when there is no available
				// network. Ethernet, and any other type, leaves the previous value unchanged.
				if (netInfo != null && netInfo.isAvailable()) {
					netInfo.getTypeName();
					if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
						GlobalParams.WIFI_STATE = 1;
					} else if (netInfo.getType() == ConnectivityManager.TYPE_ETHERNET)// 网线的连接方式
					{
					} else if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
						GlobalParams.WIFI_STATE = 2;

					}

				} else {
					GlobalParams.WIFI_STATE = 0;
				}

			}
		}

	};
}
