/*
 * Lets a logged-in member send company certification: a photo, a company name and a contact name.
 * On create, getMember loads the member record from the server into GlobalParams.member, and
 * refreshViewDatas then fills in or locks the form according to its isPass status. Tapping the
 * photo area opens SelectPicPopupWindow, whose buttons preview the picture or start the camera or
 * gallery. onActivityResult and sendPicByUri then set photofile and filePath. Submit checks the
 * fields, then uploadFile fills params and runs UploadFileAt off the main thread, and both success
 * and the back key go through newBack.
 */
package com.hc.ddmail;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.hc.ddmail.adapter.CertificationAdapter;
import com.hc.ddmail.base.BaseActivity;
import com.hc.ddmail.constants.Constants;
import com.hc.ddmail.dialog.CustomProgressDialog;
import com.hc.ddmail.eventbus.RefreshProductDetail;
import com.hc.ddmail.http.URLParams;
import com.hc.ddmail.http.VolleyApi;
import com.hc.ddmail.model.CertificationModel;
import com.hc.ddmail.model.Member;
import com.hc.ddmail.popupwindows.SelectPicPopupWindow;
import com.hc.ddmail.utils.AppSharedPreferences;
import com.hc.ddmail.utils.CommonUtil;
import com.hc.ddmail.utils.GlobalParams;
import com.hc.ddmail.utils.MatcherUtils;
import com.hc.ddmail.views.MyInnerListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.utils.Log;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the form's view references plus the picked-photo state (photofile, filePath) that the
 * popup, the activity results and the upload task share.
 */
public class CertificationActivity extends BaseActivity implements OnClickListener {
	/**
	 * PHOTO_GRAPH and PHOTO_ALBUM are the request codes given to startActivityForResult and
	 * matched in onActivityResult.
	 */
	static final int PHOTO_GRAPH = 1;
	static final int PHOTO_ALBUM = 2;
	static final int CROP_PHOTO = 3;
	ImageView img_title_back;
	TextView tev_title_content;

	LinearLayout layout_certification;
	ImageView img_certification;
	EditText edt_certification_companyName;
	EditText edt_certification_linkman;
	TextView tev_certification_submit;
	MyInnerListView innerListView;

	CertificationAdapter adapter;
	List<CertificationModel> list = new ArrayList<CertificationModel>();
	Intent intent;
	SelectPicPopupWindow menuWindow;

	AppSharedPreferences preferences;
	String from;
	/**
	 * Form fields for the upload; uploadFile writes them on the UI thread and UploadFileAt reads
	 * them on a worker thread, and each submit overwrites the same three keys.
	 */
	Map<String, String> params = new HashMap<String, String>();
	/**
	 * The file that gets uploaded: a fresh cache path for the camera, or the resolved path of a
	 * gallery pick.
	 */
	File photofile;
	Uri uri_photoalbum;
	String filePath = "";
	Bitmap bm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_certification);
		from = getIntent().getStringExtra("from");
		initView();
		tev_title_content.setText(R.string.string_CertificationActivity_title);
		// progressDialog is shown here and dismissed by whichever getMember callback runs, so it
		// covers the load of the member record.
		progressDialog = new CustomProgressDialog().createDialog(this,
				R.layout.progress_dialog, "获取认证信息...");
		showProgressDialog();
		getMember();
	}

	private void initView() {
		img_title_back = (ImageView) findViewById(R.id.back);
		tev_title_content = (TextView) findViewById(R.id.title);
		layout_certification = (LinearLayout) findViewById(R.id.layout_certification);
		img_certification = (ImageView) findViewById(R.id.img_certification);
		edt_certification_companyName = (EditText) findViewById(R.id.edt_certification_companyName);
		edt_certification_linkman = (EditText) findViewById(R.id.edt_certification_linkman);
		tev_certification_submit = (TextView) findViewById(R.id.tev_certification_submit);
		setStyle(tev_certification_submit);
		innerListView = (MyInnerListView) findViewById(R.id.listivew);

		// Network state is checked only once, here, so a submit button hidden while offline stays
		// hidden for the life of this screen.
		if (!CommonUtil.checkNetState(this)) {
			tev_certification_submit.setVisibility(View.GONE);
		}
		img_title_back.setOnClickListener(this);
		tev_certification_submit.setOnClickListener(this);
		layout_certification.setOnClickListener(this);
		edt_certification_companyName
				.setOnFocusChangeListener(new OnFocusChangeListener() {

					@Override
					public void onFocusChange(View arg0, boolean arg1) {
						// arg1 is hasFocus, so the check runs when the field loses focus; it only
						// shows a toast, and submit checks the value again.
						if (!arg1) {
							String companyName = edt_certification_companyName
									.getText().toString();
							// The regex counts characters, so a 3-character name fails the length
							// rule; a 10-character name passes it and must then also pass
							// MatcherUtils.isChinese.
							if (TextUtils.isEmpty(companyName)) {
								Toast.makeText(CertificationActivity.this,
										"请填写公司名称！", 0).show();
							} else if (!companyName.matches(".{4,50}")
									|| !MatcherUtils.isChinese(companyName)) {
								Toast.makeText(CertificationActivity.this,
										"公司全称由4-50个汉字组成！", 0).show();
							}
						}
					}
				});
		edt_certification_linkman
				.setOnFocusChangeListener(new OnFocusChangeListener() {

					@Override
					public void onFocusChange(View arg0, boolean arg1) {
						if (!arg1) {
							String linkman = edt_certification_linkman
									.getText().toString();
							if (TextUtils.isEmpty(linkman)) {
								Toast.makeText(CertificationActivity.this,
										"请填写联系人名称！", 0).show();
							} else if (!linkman.matches(".{2,15}")
									|| !MatcherUtils.isChinese(linkman)) {
								Toast.makeText(CertificationActivity.this,
										"联系人由2-15个汉字组成！", 0).show();
							}
						}
					}
				});
	}

	private void getData() {
		list.add(new CertificationModel("2016-1-14 10:32     申请认证", 0,
				"  审核中"));
		list.add(new CertificationModel("2016-1-14 10:40     认证通过", 1,
				"  恭喜你，认证通过"));
		list.add(new CertificationModel("2016-1-14 10:32     认证失败", -1,
				"  请重新提交认证材料或者拨打电话给客服"));

		adapter = new CertificationAdapter(this, list);
		innerListView.setAdapter(adapter);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.layout_certification:
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// The tapped view's window token hides the keyboard whether or not a view has focus.
			imm.hideSoftInputFromWindow(view.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			// isPass comes from the member record loaded by getMember; only null is checked, and
			// Integer.parseInt throws NumberFormatException on a non-numeric value.
			if (GlobalParams.member.getIsPass() != null) {
				int isPass = Integer.parseInt(GlobalParams.member.getIsPass());

				// Statuses 0 and 3 build the popup with true and statuses 1 and 2 with false; what
				// that flag changes is up to SelectPicPopupWindow.
				switch (isPass) {
				case 0:
				case 3:
					menuWindow = new SelectPicPopupWindow(
							CertificationActivity.this, photoItemsOnClick, true);
					break;
				case 1:
				case 2:
					menuWindow = new SelectPicPopupWindow(
							CertificationActivity.this, photoItemsOnClick,
							false);
					break;
				default:
					break;
				}
			}
			// menuWindow is only assigned when isPass is 0–3; for a null or other isPass value it
			// stays at any earlier popup, or null on the first tap, so the popup is only shown
			// once the status has been loaded by getMember.
			if (menuWindow != null)
				menuWindow.showAtLocation(
						(View) CertificationActivity.this.findViewById(R.id.main),
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.tev_certification_submit:

			String companyName = edt_certification_companyName.getText()
					.toString();
			// File.length() returns 0 for a file that does not exist, so a camera path that was
			// never written is rejected here as well.
			if (photofile == null || photofile.length() == 0) {
				Toast.makeText(CertificationActivity.this, "请选择营业执照照片!", 0)
						.show();
				return;
			}
			// The same name rules as the focus listeners apply, but here each failure returns
			// before uploadFile is reached.
			if (TextUtils.isEmpty(companyName)) {
				Toast.makeText(CertificationActivity.this, "请填写公司名称！", 0)
						.show();
				return;
			} else if (!companyName.matches(".{4,50}")
					|| !MatcherUtils.isChinese(companyName)) {
				Toast.makeText(CertificationActivity.this, "公司全称由4-50个汉字组成！",
						0).show();
				return;
			}
			String linkman = edt_certification_linkman.getText().toString();
			if (TextUtils.isEmpty(linkman)) {
				Toast.makeText(CertificationActivity.this, "请填写联系人名称！", 0)
						.show();
				return;
			} else if (!linkman.matches(".{2,15}")
					|| !MatcherUtils.isChinese(linkman)) {
				Toast.makeText(CertificationActivity.this, "联系人由2-15个汉字组成！", 0)
						.show();
				return;
			}
			uploadFile();
			break;
		case R.id.back:
			newBack();
			break;
		default:
			break;
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// On a cancelled result nothing is changed here, but the popup has already pointed
		// photofile at a new, unwritten path, which the length check at submit then catches.
		switch (requestCode) {
		case PHOTO_GRAPH:
			if (resultCode == RESULT_OK) {
				try {
					int width = CommonUtil.getScreenWidth(this);
					int height = CommonUtil.getScreenHeight(this);
					Uri uri = Uri.fromFile(photofile);

					// The camera wrote straight into photofile through EXTRA_OUTPUT, so its path
					// is already known and the result Intent is not read.
					filePath = "file://" + photofile.getAbsolutePath();
					ImageLoader.getInstance().displayImage(
							"file://" + photofile.getAbsolutePath(),
							img_certification);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		case PHOTO_ALBUM:
			if (resultCode == RESULT_OK) {
				// The gallery returns the chosen image as a URI in the result Intent, which
				// sendPicByUri turns into a file.
				Uri selectedImage = data.getData();
				if (null != selectedImage) {
					sendPicByUri(selectedImage);
				}
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	protected void sendPicByUri(Uri selectedImage) {
		// Asks the content resolver for the MediaStore DATA column to map a content URI to a file
		// path.
		String[] filePathColumn = { MediaStore.Images.Media.DATA };

		Cursor cursor = getContentResolver().query(selectedImage,
				filePathColumn, null, null, null);
		if (null != cursor) {
			String picturePath = null;
			try {
				// If the cursor is empty or lacks the column, picturePath stays null and photofile
				// and filePath are left as they were.
				if (cursor.moveToFirst()) {
					int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
					if (columnIndex >= 0)
						picturePath = cursor.getString(columnIndex);
				}
			} finally {
				cursor.close();
			}
			// A literal "null" string is rejected as well as a real null.
			if (null != picturePath && !picturePath.equals("null")) {
				filePath = "file://" + picturePath;
				photofile = new File(picturePath);
				Log.i("a", "cursor != null filePath = " + filePath
						+ " photofile = " + photofile.getAbsoluteFile());
				ImageLoader.getInstance().displayImage(filePath,
						img_certification);
			}
		} else {
			File file = new File(selectedImage.getPath());
			if (file.exists()) {
				filePath = "file://" + file.getAbsolutePath();
				photofile = file;
				Log.i("a", "cursor == null filePath = " + filePath
						+ " photofile = " + photofile.getAbsoluteFile());
				ImageLoader.getInstance().displayImage(filePath,
						img_certification);
			}
		}
	}

	/**
	 * Returns the Constants.userCacheDir directory and creates it, along with its parents, when it
	 * is missing; the mkdirs result is not checked.
	 */
	public File getMedialDir() {
		File cache = new File(Constants.userCacheDir);
		if (!cache.exists()) {
			cache.mkdirs();
		}
		return cache;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			Log.i("a", "横屏");
		} else {
			Log.i("a", "竖屏");
		}
	}

	/**
	 * Handles the popup's buttons and dismisses the popup first; menuWindow is set because only a
	 * built popup receives this listener.
	 */
	private OnClickListener photoItemsOnClick = new OnClickListener() {
		public void onClick(View v) {
			menuWindow.dismiss();
			switch (v.getId()) {
			case R.id.btn_preview_photo:
				checkNetState();
				if (GlobalParams.member.getIsPass() != null) {
					int isPass = Integer.parseInt(GlobalParams.member
							.getIsPass());
					Log.i("a", "btn_preview_photo isPass = " + isPass
							+ " filePath = " + filePath);
					Intent intent_showpic = new Intent(
							CertificationActivity.this, ShowPicActivity.class);
					if (!TextUtils.isEmpty(GlobalParams.member.getPicture())) {
						if (TextUtils.isEmpty(filePath) || isPass != 3)
							intent_showpic.putExtra("PATH", URLParams.BASE_IMAGE
									+ GlobalParams.member.getPicture());
						else
							intent_showpic.putExtra("PATH", filePath);
					} else if (!TextUtils.isEmpty(filePath))
						intent_showpic.putExtra("PATH", filePath);
					else
						intent_showpic.putExtra("PATH", filePath);
					startActivity(intent_showpic);
				}
				break;
			case R.id.btn_take_photo:

				// The name is the current time in milliseconds followed by "certification.jpg", so
				// each capture gets a new file in the cache directory.
				photofile = new File(getMedialDir(), System.currentTimeMillis()
						+ "certification.jpg");

				Intent intent = new Intent(
						android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
				uri_photoalbum = Uri.fromFile(photofile);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, uri_photoalbum);
				CertificationActivity.this.startActivityForResult(intent,
						PHOTO_GRAPH);
				break;
			case R.id.btn_pick_photo:

				// This path is replaced by sendPicByUri when the pick resolves; if it does not
				// resolve, photofile names a file that does not exist, and submit rejects it.
				photofile = new File(getMedialDir(), System.currentTimeMillis()
						+ "certification.jpg");
				Intent i = new Intent();
				i.setType("image/*");
				i.setAction(Intent.ACTION_GET_CONTENT);
				CertificationActivity.this.startActivityForResult(i,
						PHOTO_ALBUM);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Runs the blocking multipart upload in doInBackground and handles the response body on the UI
	 * thread in onPostExecute.
	 */
	private class UploadFileAt extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... arg0) {
			// Sends photofile as the "file" part together with params and the session cookie, and
			// returns the response body as a string.
			return VolleyApi.uploadFile2(URLParams.USERCERTIFICATE,
					asp.getCookie(), "file", photofile, params);
		}

		@Override
		protected void onPostExecute(String result) {
			// An empty result counts as a failed request; otherwise the JSON's message is shown
			// and newBack runs only when success is true. On a JSONException the dialog is still
			// dismissed.
			if (!TextUtils.isEmpty(result)) {
				try {
					JSONObject jo = new JSONObject(result);
					Toast.makeText(CertificationActivity.this,
							jo.getString("message"), 0).show();
					if (jo.getBoolean("success"))
						newBack();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				progressDialog.dismiss();
			} else {
				progressDialog.dismiss();
				Toast.makeText(CertificationActivity.this, "数据提交失败，请稍后再试!",
						0).show();

			}
		}
	}

	/**
	 * The params must be filled before the task starts because doInBackground reads them; username
	 * comes from the member record that getMember stored.
	 */
	private void uploadFile() {

		params.put("username", GlobalParams.member.getName());
		params.put("companyContact", edt_certification_linkman.getText()
				.toString());
		params.put("companyName", edt_certification_companyName.getText()
				.toString());

		progressDialog = new CustomProgressDialog().createDialog(this,
				R.layout.progress_dialog, "提交审核信息中...");
		showProgressDialog();
		new UploadFileAt().execute("");
	}

	/**
	 * Routing applies only when the launching intent's "from" extra is "regist". Then bottom_type
	 * "msg" opens MessageActivity, "buy" and "my" open MainActivity with bottom_tag 2 or 3, and
	 * "proDetail" posts RefreshProductDetail before back(). Every other case simply calls back().
	 */
	private void newBack() {

		if ("regist".equals(from)) {
			if ("msg".equals(GlobalParams.bottom_type)) {
				intent = new Intent(this, MessageActivity.class);
				startActivity(intent);
				finish();
			} else if ("buy".equals(GlobalParams.bottom_type)) {
				Intent intent1 = new Intent(this, MainActivity.class);
				startActivity(intent1);
				GlobalParams.bottom_tag = 2;
				finish();
			} else if ("my".equals(GlobalParams.bottom_type)) {
				Intent intent1 = new Intent(this, MainActivity.class);
				startActivity(intent1);
				GlobalParams.bottom_tag = 3;
				finish();
			} else if ("proDetail".equals(GlobalParams.bottom_type)) {
				EventBus.getDefault().post(new RefreshProductDetail());
				back();
			} else {
				back();
			}
		} else {
			back();
		}

	}

	@Override
	public void onBackPressed() {
		newBack();
	}


	/**
	 * Posts "{}" to GETMEMBER with the session cookie; Volley calls back on the main thread, so
	 * the callbacks can touch views directly.
	 */
	private void getMember() {
		VolleyApi.getDatasJson("{}", null, URLParams.GETMEMBER,
				asp.getCookie(), new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject result) {
						Log.i("a",
								"getMember---------------------------/n = "
										+ result.toString());
						try {
							// Only a true success flag replaces GlobalParams.member, using the
							// first element of "data" parsed by Gson; in every case the dialog is
							// dismissed afterwards.
							if (result.getBoolean("success")) {
								JSONObject jsonObject = result.getJSONArray(
										"data").getJSONObject(0);
								Gson gson = new Gson();
								GlobalParams.member = gson.fromJson(
										jsonObject.toString(), Member.class);
								refreshViewDatas();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						progressDialog.dismiss();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {

						try {
							Log.i("a", "获取用户getMember " + "失败");
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							if (progressDialog != null
									&& progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
						}

					}
				});
	}

	/**
	 * Status 0 pre-fills the fields and relabels submit, status 3 does the same with a different
	 * label, and statuses 1 and 2 lock both fields, show the server photo and hide submit. Any
	 * other status leaves the form unchanged.
	 */
	private void refreshViewDatas() {
		if (GlobalParams.member.getIsPass() != null) {
			int isPass = Integer.parseInt(GlobalParams.member.getIsPass());

			switch (isPass) {
			case 0:
				edt_certification_companyName.setText(GlobalParams.member
						.getCompanyName());
				edt_certification_linkman.setText(GlobalParams.member
						.getRealName());
				tev_certification_submit.setText("重新提交");
				break;
			case 1:
			case 2:
				edt_certification_linkman.setEnabled(false);
				edt_certification_companyName.setEnabled(false);
				edt_certification_companyName.setText(GlobalParams.member
						.getCompanyName());
				edt_certification_linkman.setText(GlobalParams.member
						.getRealName());
				ImageLoader.getInstance().displayImage(
						URLParams.BASE_IMAGE + GlobalParams.member.getPicture(),
						img_certification);
				tev_certification_submit.setVisibility(View.GONE);
				break;
			case 3:
				edt_certification_companyName.setText(GlobalParams.member
						.getCompanyName());
				edt_certification_linkman.setText(GlobalParams.member
						.getRealName());
				tev_certification_submit.setText("确认提交");
				break;
			default:
				break;
			}
		}
	}

}
