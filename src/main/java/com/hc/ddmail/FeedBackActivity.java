/*
 * Collects free-text feedback of up to 500 characters and posts it to the server. findViews wires
 * two listeners: a text watcher that keeps a live character count and cuts off longer input, and a
 * submit listener that checks the network and rejects empty content before storing the text in map
 * and calling feedBack. feedBack sends map as JSON with the session cookie, and it closes the page
 * only on a successful reply.
 */
package com.hc.ddmail;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.hc.ddmail.base.BaseActivity;
import com.hc.ddmail.http.URLParams;
import com.hc.ddmail.http.VolleyApi;
import com.hc.ddmail.utils.CommonUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedBackActivity extends BaseActivity {
	/**页标题*/
	TextView titleTv;
	EditText edt_content;
	TextView tev_quantity;
	TextView tev_submit;
	/**
	 * Holds only the "content" key, which each submit overwrites before the map is serialized.
	 */
	Map<String, String> map = new HashMap<String, String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		findViews();

	}

	private void findViews() {
		((RelativeLayout)findViewById(R.id.titleLayout)).setBackgroundColor(ppc.getResources().getColor(ppc.getColor("mainOrange")));
		titleTv = (TextView) findViewById(R.id.title);
		titleTv.setText(R.string.string_FeedBackActivity_title);
		edt_content = (EditText) findViewById(R.id.edt_content);
		tev_quantity = (TextView) findViewById(R.id.tev_quantity);
		tev_submit = (TextView) findViewById(R.id.tev_submit);
		setStyle(tev_submit);

		edt_content.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start,
					int before, int count) {
				String content = edt_content.getText().toString();
				// Truncation calls setText, which re-enters this listener with the shortened text;
				// that second call takes this branch and updates the counter. Pasting 520
				// characters therefore leaves 500 in the field, the cursor at the end and "500"
				// shown.
				if(content.length() <= 500){
					tev_quantity.setText("" + content.length());
				}else {
					edt_content.setText(content.substring(0, 500));
					edt_content.setSelection(content.substring(0, 500).length());
					Toast.makeText(FeedBackActivity.this, "最多为500个字符", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		tev_submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//检测网络
				if(!CommonUtil.checkNetState(FeedBackActivity.this)){
					Toast.makeText(FeedBackActivity.this, "请检查网络连接是否正常!", Toast.LENGTH_SHORT).show();
					return;
				}

				String content = edt_content.getText().toString();
				// Only an empty field is rejected here; whitespace-only text passes this check and
				// is sent.
				if (TextUtils.isEmpty(content)) {
					Toast.makeText(FeedBackActivity.this, "请填写反馈内容", Toast.LENGTH_SHORT).show();
					return;
				}
				map.put("content",content);
				feedBack();
			}
		});
	}
	public void btnClick(View view){
		switch(view.getId()){
		case R.id.back:back();break;
		default:
			break;
		}
	}

	private void feedBack(){
		Gson gson = new Gson();
		String info = gson.toJson(map);
		VolleyApi.getDatasJson(info, null, URLParams.FEEDBACK, asp.getCookie(), new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject result) {
				Log.i("a","feedback = " + result);
				try {
					// On failure the server message is shown and the user stays on the page to
					// retry. A JSONException only prints the stack trace.
					if(result.getBoolean("success")){
						Toast.makeText(FeedBackActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
						back();
					}else {
						Toast.makeText(FeedBackActivity.this, ""+result.getString("message"), Toast.LENGTH_SHORT)
						.show();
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
}
