/*
 * Shows the installed app version on an about screen and checks a server for a newer release. On
 * open it only updates a status label; the version-check button shows a confirm dialog instead.
 * Confirming downloads an APK on a background thread while a horizontal progress dialog runs, then
 * posts back to the main thread to open the installer. onCreate must run findViews, then
 * initVariable, because the download path uses the handler and progress dialog that initVariable
 * creates. Each server reply overwrites the shared appVersion and localVersion fields.
 */
package com.hc.ddmail;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.hc.ddmail.base.BaseActivity;
import com.hc.ddmail.dialog.ConfirmUpdateDialog;
import com.hc.ddmail.http.URLParams;
import com.hc.ddmail.http.VolleyApi;
import com.hc.ddmail.model.AppVersion;
import com.hc.ddmail.utils.GlobalParams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关于我们
 */
public class AboutAppIndexActivity extends BaseActivity {

	private TextView titleTv;
	TextView versionTv;
	TextView version2Tv;
	Intent intent;
	/**
	 * Integer versionCode of the installed package, taken from getVersionName when a server reply
	 * arrives and compared with the server's version number.
	 */
	private int localVersion;
	ConfirmUpdateDialog updateDialog;
	/**
	 * Last parsed server record, written by both reply handlers; the confirm listener reads its
	 * path only when clicked.
	 */
	AppVersion appVersion;
	/**
	 * Download-only dialog, separate from the inherited progressDialog used for the version
	 * request.
	 */
	ProgressDialog m_progressDlg;
    /**
     * Created in initVariable on the main thread, so runnables posted from the download thread run
     * where dialogs and activities may be touched.
     */
    Handler m_mainHandler;
    ImageView img_icon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_index);
		findViews();
		// Must precede any download, since downFile and its callbacks use m_progressDlg and
		// m_mainHandler.
		initVariable();
		isHaveUpdate();
	}

	private void findViews() {
		RelativeLayout titlelayout = (RelativeLayout) findViewById(R.id.titleLayout);
		titlelayout.setBackgroundColor(ppc.getResources().getColor(ppc.getColor("mainOrange")));

		titleTv = (TextView) findViewById(R.id.title);
		versionTv = (TextView) findViewById(R.id.version1);
		version2Tv = (TextView) findViewById(R.id.version2);

		titleTv.setText(R.string.string_AboutAppIndexActivity_title);
        img_icon = (ImageView) findViewById(R.id.img_icon);
        img_icon.setImageDrawable(ppc.getDrawable("logo"));
	}

	/**
	 * 按钮点击事件
	 */
	public void btnClick(View v) {
		switch (v.getId()) {
		case R.id.versionCheck:
			// The inherited progressDialog shown here is dismissed by getVersion's success or
			// error callback.
			progressDialog.setTitle("版本检测中...");
			showProgressDialog();
			getVersion();
			break;
		case R.id.function:
			intent = new Intent(AboutAppIndexActivity.this, GroupIntroduceActivity.class);
			startActivity(intent);
			break;
		case R.id.fwcl:
			intent = new Intent(AboutAppIndexActivity.this, ServicePromiseActivity.class);
			startActivity(intent);
			break;
		case R.id.feedback:
			// The feedback screen opens only while GlobalParams.isLogin is true; otherwise a toast
			// asks the user to log in first.
			if (GlobalParams.isLogin) {//登录
				intent = new Intent(AboutAppIndexActivity.this, FeedBackActivity.class);
				startActivity(intent);
			}else{
				Toast.makeText(AboutAppIndexActivity.this, "请先登录!", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.back:
			back();
			break;

		default:
			break;
		}
	}

	private void initVariable() {
		// Prefixes the package versionName, so "1.2.0" shows as "V1.2.0"; a failed lookup shows
		// just "V".
		versionTv.setText("V" + getVersionName2());
        m_mainHandler = new Handler();
        m_progressDlg = new ProgressDialog(AboutAppIndexActivity.this);
        m_progressDlg.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL); // 设置进度条风格，风格为长形
        m_progressDlg.setIndeterminate(false); // 设置ProgressDialog 的进度条是否不明确
        // Non-cancelable, so the dialog stays up until down or downFailed cancels it.
        m_progressDlg.setCancelable(false); // 设置ProgressDialog 是否可以按退回键取消

	}


	/**
	 * Returns the integer versionCode, not the name; falls back to 1 if the package lookup fails.
	 */
	private int getVersionName() {
		PackageManager pm = this.getPackageManager();
		int versionCode = 1;
		try {
			PackageInfo info = pm.getPackageInfo(this.getPackageName(), 0);
			versionCode = info.versionCode;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	private void downFile(final String url) {
        m_progressDlg.show();
        // Network I/O runs on a plain thread; the UI is reached only through m_progressDlg setters
        // and m_mainHandler posts.
        new Thread() {
            public void run() {
                HttpClient client = new DefaultHttpClient();
                HttpGet get = new HttpGet(url);
                HttpResponse response;
                try {
                    response = client.execute(get);
                    HttpEntity entity = response.getEntity();
                    long length = entity.getContentLength();
                    // Content length sets the bar's maximum; when the server omits it,
                    // getContentLength gives a negative value and progress is never set.
                    m_progressDlg.setMax((int) length);
                    InputStream is = entity.getContent();
                    FileOutputStream fileOutputStream = null;
                    if (is != null) {

                        // Fixed file name in the external storage root, overwritten on each
                        // download; update() opens the same path, so the two names must match.
                        File file = new File(Environment.getExternalStorageDirectory(), "DDMallSelfSkin.apk");
                        fileOutputStream = new FileOutputStream(file);
                        byte[] buf = new byte[1024];
                        int ch = -1;
                        int count = 0;
                        // Copies in 1024-byte chunks with a running total, e.g. reads of 1024,
                        // 1024 and 500 bytes set progress to 2548.
                        while ((ch = is.read(buf)) != -1) {
                            fileOutputStream.write(buf, 0, ch);
                            count += ch;
                            if (length > 0) {
                                m_progressDlg.setProgress(count); // 设置进度
                            }
                        }

                    }
                    fileOutputStream.flush();
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }
                    // Only reached after the copy finished without an I/O exception.
                    down();
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                    // Failures only close the dialog; no message is shown to the user.
                    downFailed();
                } catch (IOException e) {
                    e.printStackTrace();
                    downFailed();
                }
            }
        }.start();
    }

	private void downFailed() {
        m_mainHandler.post(new Runnable() {
            @Override
            public void run() {
                m_progressDlg.cancel();
            }
        });
    }

	private void down() {
        m_mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The dialog is closed before the installer activity starts.
                m_progressDlg.cancel();
                update();
            }
        });
    }

	void update() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // ACTION_VIEW with the APK MIME type hands the downloaded file to the system package
        // installer.
        intent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "DDMallSelfSkin.apk")), "application/vnd.android.package-archive");
        startActivity(intent);
    }

	private void getVersion() {
		// Sends an empty JSON body to GET_VERSION with no cookie; the reply's "data" array holds
		// the release record in its first element.
		VolleyApi.getDatasJson("{}", null, URLParams.GET_VERSION, null, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject result) {
				Log.i("a", "getVersion = " + result.toString());
				try {
					JSONObject jo = result.getJSONArray("data").getJSONObject(0);
					//转成实体
					appVersion = new Gson().fromJson(jo.toString(), AppVersion.class);
					localVersion = getVersionName();

					Log.i("a", "locationVersion = " + localVersion + " serverVerson = " + appVersion.getVersion());
					System.out.println("-----------------------------");
					System.out.println(URLParams.APP_URL +appVersion.getPath());
					//比较版本号
					if (localVersion >= appVersion.getVersion()) {
						Toast.makeText(AboutAppIndexActivity.this, "最新版本无需更新!", Toast.LENGTH_SHORT).show();
					} else if (localVersion < appVersion.getVersion()) {

						String msg = appVersion.getContent();
				    	String appSize = appVersion.getSize();
				    	String updateDate = appVersion.getUpdateDate();
				    	String versionName = appVersion.getName();

						updateDialog = new ConfirmUpdateDialog(AboutAppIndexActivity.this,R.layout.dialog_version_update2, "drawable://" + R.drawable.tuisong,
														versionName, msg, appSize, updateDate, "立即更新", "稍后再说");
                    	updateDialog.show();
                        updateDialog.setClicklistener(new ConfirmUpdateDialog.ClickListenerInterface(){
                            @Override
                            public void doConfirm() {
                                //下载更新
                                updateDialog.dismiss();
                                updateDialog = null;
                                // The download URL is APP_URL joined with the server path, read
                                // from appVersion at click time.
                                downFile(URLParams.APP_URL + appVersion.getPath());
                            }

                            @Override
                            public void doCancel() {
                                updateDialog.dismiss();
                                updateDialog = null;
                            }
                        });
					}


				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Runs after parsing succeeds or throws JSONException; the error listener
				// dismisses the dialog on its own path.
				progressDialog.dismiss();
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				progressDialog.dismiss();
				Log.i("a", "getVersion error = " + error.getMessage());
			}
		});
	}

	//更新提示
	private void isHaveUpdate() {
		// Same request as getVersion, but the result only sets version2Tv text and never offers a
		// download.
		VolleyApi.getDatasJson("{}", null, URLParams.GET_VERSION, null, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject result) {
				Log.i("a", "getVersion = " + result.toString());
				try {
					JSONObject jo = result.getJSONArray("data").getJSONObject(0);
                    //转成实体
                    appVersion = new Gson().fromJson(jo.toString(), AppVersion.class);
					localVersion = getVersionName();

					Log.i("a", "locationVersion = " + localVersion + " serverVerson = " + appVersion.getVersion());
					//比较版本号
					if (localVersion >= appVersion.getVersion()) {
						// Up to date: shows the string resource description instead of the update
						// notice.
						String desc = getResources().getString(R.string.string_AboutAppIndexActivity_versionDesc);
						version2Tv.setText(desc);
					} else if (localVersion < appVersion.getVersion()) {
						version2Tv.setText("有新版本可更新");
	                }


				} catch (JSONException e) {
					e.printStackTrace();
				}
				progressDialog.dismiss();
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				progressDialog.dismiss();
				Log.i("a", "getVersion error = " + error.getMessage());
			}
		});
	}

	/**
	 * versionName string of the installed package, or "" if the lookup fails.
	 */
	private String getVersionName2() {
		PackageManager pm = this.getPackageManager();
		String versionName = "";
		try {
			PackageInfo info = pm.getPackageInfo(this.getPackageName(), 0);
			versionName = info.versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}
}
