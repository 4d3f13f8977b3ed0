/*
 * Lets the user add a new delivery address or edit an existing one, saves it to the server, then
 * closes. onCreate reads the ReceiverInfo extra and flags, findViews prefills the form in edit
 * mode, btnClick validates the input and copies it into dataMap, and saveMemDelivery sends dataMap
 * as JSON. dataMap is shared state: the default checkbox listener writes isDefault into it, and
 * the save step adds the other fields. The location field is filled only from the picker result
 * handled in onActivityResult.
 */
package com.hc.ddmail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.hc.ddmail.base.BaseActivity;
import com.hc.ddmail.eventbus.RefreshJisuanReceiverInfo;
import com.hc.ddmail.eventbus.RefreshReceiverInfoList;
import com.hc.ddmail.http.URLParams;
import com.hc.ddmail.http.VolleyApi;
import com.hc.ddmail.model.ReceiverInfo;
import com.hc.ddmail.model.ReceiverInfoOLD;
import com.hc.ddmail.utils.CommonUtil;
import com.hc.ddmail.utils.DoubleClickUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class EditReceiverInfoActivity extends BaseActivity {
	/**页标题*/
	TextView titleTv;
	EditText name;/**收货人姓名*/
	EditText phone;/**收货人电话*/
	TextView location;/**收货地址*/
	EditText address;/**详细地址*/
	TextView sure;
	EditText tel;
	CheckBox setMoren;
	Map<String, Object> dataMap;
	String locationStr = "";
	private ReceiverInfo receiverInfo;
	ReceiverInfoOLD info;
	Intent intent;
	int pos;
	private int flag = 0;//flag=1表示选择的
	boolean isReceiverInfoList;//true表示从收货人信息列表进来
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_receiverinfo);
		// The receiverInfo extra must be present, because findViews calls getId() on it. An empty
		// id means add mode and a non-empty id means edit mode.
		receiverInfo = (ReceiverInfo) getIntent().getSerializableExtra("receiverInfo");
		flag = getIntent().getIntExtra("flag", 0);
		isReceiverInfoList = getIntent().getBooleanExtra("ReceiverInfoListActivity",false);
		findViews();
	}
	
	private void findViews() {
		dataMap = new HashMap<String, Object>();
		titleTv = (TextView) findViewById(R.id.title);
		sure = (TextView) findViewById(R.id.sure);
		setStyle(sure);
		name = (EditText) findViewById(R.id.name);
		phone = (EditText) findViewById(R.id.phone);
		tel = (EditText) findViewById(R.id.tel);
		location = (TextView) findViewById(R.id.location);
		address = (EditText) findViewById(R.id.address);
		setMoren = (CheckBox) findViewById(R.id.setMoren);
		// isDefault enters dataMap only when the box changes state, so if the box never changes
		// the JSON has no isDefault key. In edit mode, setChecked(true) below fires this listener
		// and stores 1.
		setMoren.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					dataMap.put("isDefault", 1);
				}else {
					dataMap.put("isDefault", 0);
				}
			}
		});

		receiverInfo = (ReceiverInfo) getIntent().getSerializableExtra("receiverInfo");
		pos = getIntent().getIntExtra("receiverInfoPos", 0);
		// Edit mode prefills every field from the passed record. A getIsDefault value other than 0
		// or 1 leaves the checkbox as the layout set it.
		if(!TextUtils.isEmpty(receiverInfo.getId())){
			titleTv.setText(R.string.string_EditReceiverInfoActivity_title);
			name.setText(receiverInfo.getName());
			phone.setText(receiverInfo.getPhone());
			location.setText(receiverInfo.getAddress());
			address.setText(receiverInfo.getDetailAddress());
			tel.setText(receiverInfo.getTel());
			switch (receiverInfo.getIsDefault()) {
			case 0:setMoren.setChecked(false);break;
			case 1:setMoren.setChecked(true);break;

			default:
				break;
			}
		}else {
			titleTv.setText("添加收货地址");
		}
	}

	public void btnClick(View view){
		switch(view.getId()){
		// Opens the location picker with level 3 and request code 2. The chosen names come back
		// through onActivityResult.
		case R.id.selectLocation://选择省
			intent = new Intent(this,SelectLocation1Activity.class);
			intent.putExtra("location", locationStr);
			intent.putExtra("locationsLevel", 3);
			startActivityForResult(intent, 2);
			break;
		// The checks run in order, and the first failure shows a toast and stops: network, repeat
		// click, name, contact numbers, location, then detail address.
		case R.id.sure:
			if(!CommonUtil.checkNetState(EditReceiverInfoActivity.this)){
				Toast.makeText(this, "请检查网络连接是否正常!", Toast.LENGTH_SHORT).show();
				return;
			}
			if(DoubleClickUtils.isFastClick()){
				return;
			}
			String name1 = name.getText().toString();
			String phone1 = phone.getText().toString();
			String location1 = location.getText().toString();
			String address1 = address.getText().toString();
			String tel1 = tel.getText().toString();
			if (TextUtils.isEmpty(name1)) {
				Toast.makeText(EditReceiverInfoActivity.this, "收货人姓名不能为空！", Toast.LENGTH_SHORT).show();
			} else if (name1.length() < 2 || name1.length() > 15) {
				Toast.makeText(EditReceiverInfoActivity.this, "收货人姓名在2-15个汉字以内", Toast.LENGTH_SHORT).show();
			} else {
				// The name must consist only of characters in the range U+4E00 to U+9FA5. find()
				// locates the first run of such characters, and equals() requires that run to be
				// the whole string, so "张三" passes and "张三A" fails.
				Pattern p_str = Pattern.compile("[\\u4e00-\\u9fa5]+");
				Matcher m = p_str.matcher(name1);
				if(!m.find()|| !m.group(0).equals(name1)){
					Toast.makeText(EditReceiverInfoActivity.this, "收货人姓名在2-15个汉字以内", Toast.LENGTH_SHORT).show();
					return;
				}
				// At least one of mobile or landline is required, and each one that is filled in
				// must match its own pattern.
				if(TextUtils.isEmpty(phone1) && TextUtils.isEmpty(tel1)){
					Toast.makeText(EditReceiverInfoActivity.this, "请至少填写一个联系方式!", Toast.LENGTH_SHORT).show();
					return;
				}
				if(!TextUtils.isEmpty(phone1)){
					// Accepts 11 digits that start with 13 plus any digit, 15 plus any digit
					// except 4, or 18 plus 0, 2, 3 or 5 to 9. For example, "13812345678" passes
					// and "15412345678" fails.
					if(!phone1.matches("^((13[0-9])|(15[^4,\\D])|(18[0,2,3,5-9]))\\d{8}$")){
						Toast.makeText(EditReceiverInfoActivity.this, "请填写正确的手机号码!", Toast.LENGTH_SHORT).show();
						return;
					}
				}
				if(!TextUtils.isEmpty(tel1)){
					// Accepts exactly 8 digits, optionally preceded by a 3- or 4-digit area code
					// (with or without parentheses) or by one whitespace. "(010)12345678" and
					// "01012345678" pass, and "1234567" fails.
					if(!tel1.matches("(\\(\\d{3,4}\\)|\\d{3,4}|\\s)?\\d{8}")){
						Toast.makeText(EditReceiverInfoActivity.this, "请填写有效的固定电话，格式为区号+固话号码!", Toast.LENGTH_SHORT).show();
						return;
					}
				}

				if (TextUtils.isEmpty(location1)) {
					Toast.makeText(EditReceiverInfoActivity.this, "请填写收货地址!", Toast.LENGTH_SHORT).show();
				} else if (TextUtils.isEmpty(address1)) {
					Toast.makeText(EditReceiverInfoActivity.this, "请填写收货详细地址!", Toast.LENGTH_SHORT).show();
				}else if(address1.length() > 50){
					Toast.makeText(EditReceiverInfoActivity.this, "收货详细地址最多为50个字!", Toast.LENGTH_SHORT).show();
				}else {
					dataMap.put("detailAddress",address1);
					dataMap.put("name",name1);
					dataMap.put("address",location1);
					dataMap.put("phone",phone1);
					dataMap.put("tel",tel1);
					// Sends an empty id for a new address and the existing id for an edit.
					if(TextUtils.isEmpty(receiverInfo.getId())){
						dataMap.put("id","");
					}else {
						dataMap.put("id", receiverInfo.getId());
					}

					// Shows the dialog only when it exists and is not already up. Both response
					// listeners dismiss it.
					if (progressDialog != null && !progressDialog.isShowing()) {
						progressDialog.setTitle("添加收货信息中...");
						showProgressDialog();
					}
					saveMemDelivery();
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Acts only on resultCode 2, which the picker sets, with the chosen names in
		// list_productionSelect.
		switch(resultCode){
		case 2://选择地址
			List<String> list_productionSelect = (List<String>) data.getSerializableExtra("list_productionSelect");
			System.out.println(list_productionSelect.toString());
			// Joins the names with slashes and removes the trailing one, so ["A","B","C"] becomes
			// "A/B/C". An empty list leaves the field unchanged, so deleteCharAt never runs on an
			// empty buffer.
			if (list_productionSelect.size() != 0) {
				StringBuffer sb = new StringBuffer();
				for (String s : list_productionSelect) {
					sb.append(s).append("/");
				}
				sb.deleteCharAt(sb.length() - 1);
				location.setText(sb.toString());
			}
			break;
		}
	}


	/**
	 * Serializes dataMap with Gson and posts it with the session cookie.
	 */
	private void saveMemDelivery(){
		Gson gson = new Gson();
		String info = gson.toJson(dataMap);
		Log.i("a","info = " + info);
		VolleyApi.getDatasJson(info, null, URLParams.SAVE_MEMEBERDELIVERY, asp.getCookie(), new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject result) {
				Log.i("a","saveMemDelivery = " + result);
				try {
					// The success toast reuses the page title, which gives "添加收货地址成功!" in add
					// mode. RefreshReceiverInfoList is posted on every success, and
					// RefreshJisuanReceiverInfo only when flag is 1.
					if(result.getBoolean("success")){
						Toast.makeText(EditReceiverInfoActivity.this, titleTv.getText().toString() + "成功!", Toast.LENGTH_SHORT).show();
						//通知收货人列表刷新
						EventBus.getDefault().post(new RefreshReceiverInfoList());
						if(flag == 1){//如果从计算器的选择收货人页面进来，直接设置收货人信息
							EventBus.getDefault().post(new RefreshJisuanReceiverInfo());
						}
						back();
					}else {
						// On failure the server's message is shown, and the page still closes.
						Toast.makeText(EditReceiverInfoActivity.this, result.getString("message"),
								Toast.LENGTH_SHORT).show();
						back();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// This runs after the try block, so the dialog is dismissed even when a
				// JSONException is caught. In that case back() is skipped and the page stays open.
				if(progressDialog.isShowing()){
					progressDialog.dismiss();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// A network or server error dismisses the dialog and closes the page without
				// telling the user.
				Log.i("a","saveMemDelivery " + error.getMessage());
				if(progressDialog.isShowing()){
					progressDialog.dismiss();
				}
				back();
			}
		});
	}
}
