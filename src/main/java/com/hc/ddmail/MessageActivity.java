package com.hc.ddmail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.hc.ddmail.adapter.MessageListViewAdapter;
import com.hc.ddmail.base.BaseActivity;
import com.hc.ddmail.eventbus.UpdateHomeFragmentMsgDot;
import com.hc.ddmail.http.URLParams;
import com.hc.ddmail.http.VolleyApi;
import com.hc.ddmail.model.MainMessage;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows one summary row per message category. Tapping a row opens MessageDetailActivity for that
 * category.
 */
public class MessageActivity extends BaseActivity   implements AdapterView.OnItemClickListener {
	RelativeLayout layout_empty ;
	ImageView img_titel_back;
	TextView tev_title_content;
	ListView listview_message;
	MessageListViewAdapter adapter;
	ArrayList<MainMessage> messages = new ArrayList<MainMessage>();
	int count = 0 ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_message);
		// The dialog is shown only on create. Later refreshes from onResume run without it.
		showProgressDialog();
		initView();
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume keeps the counts current after returning from a detail screen.
		getMessages();
	}

	private void initView() {
		layout_empty = (RelativeLayout) this.findViewById(R.id.layout_empty) ;
		img_titel_back = (ImageView) this.findViewById(R.id.back);
		tev_title_content = (TextView) this.findViewById(R.id.title);
		listview_message = (ListView) this.findViewById(R.id.listview_message);

		tev_title_content.setText(R.string.string_MessageActivity_title);

		img_titel_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				back();
			}
		});
		
		listview_message.setOnItemClickListener(this) ;

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The row's display label is mapped back to its server key and count. Labels must match
		// those set in getMessages(), or the intent carries no extras.
		String type = adapter.getItem(position).getMessageType() ;
		Intent intent = new Intent(MessageActivity.this, MessageDetailActivity.class) ;
		if (type.equals("通知消息")) {
			intent.putExtra("type", "INFO") ;
			intent.putExtra("count", adapter.getItem(position).getQuantity()) ;
		}
		if (type.equals("账户消息")) {
			intent.putExtra("type", "ACCOUNT") ;
			intent.putExtra("count", adapter.getItem(position).getQuantity()) ;
		}
		if (type.equals("订单消息")) {
			intent.putExtra("type", "ORDER") ;
			intent.putExtra("count", adapter.getItem(position).getQuantity()) ;
		}
		if (type.equals("积分消息")) {
			intent.putExtra("type", "POINT") ;
			intent.putExtra("count", adapter.getItem(position).getQuantity()) ;
		}
		startActivity(intent) ;
	}
	
	private void getMessages() {
		// The list is cleared before the request so each refresh rebuilds the rows instead of
		// appending to them.
		messages.clear() ;
		VolleyApi.getDatasJson("{}", null, URLParams.MESSAGE, asp.getCookie(),
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject arg0) {
						progressDialog.dismiss();
						System.out.println("getMessages--->" + arg0.toString());

						try {
							if (arg0.getBoolean("success")) {
								// Unread counts are summed across all categories. For example,
								// ACCOUNT 2 plus ORDER 3 gives 5.
								count = 0 ;
								JSONArray arry = arg0.getJSONArray("data");
								
								for (int i = 0; i < arry.length(); i++) {
									JSONObject obj = arry.getJSONObject(i) ;
									
									// Any element of "data" may carry any of the four keys. Within
									// one element, rows are added in the order ACCOUNT, INFO,
									// ORDER, POINT.
									if (obj.has("ACCOUNT")) {
										JSONObject obj1 = obj.getJSONObject("ACCOUNT") ;
										MainMessage message = new MainMessage();
										message.setImgId(R.drawable.message_system);
										message.setMessageType("账户消息");
										message.setMessageDate(obj1.getString("time"));
										// "count" is kept as a string for display and also read
										// with getInt for the total, so it must be numeric.
										message.setQuantity(obj1.getString("count"));
										message.setMessageDesc("点击查看最近账户变更");
										messages.add(message);
										count = count + obj1.getInt("count") ;
									}
									
									if (obj.has("INFO")) {
										JSONObject obj1 = obj.getJSONObject("INFO") ;
										MainMessage message = new MainMessage();
										message.setImgId(R.drawable.message_tongzhi);
										message.setMessageType("通知消息");
										message.setMessageDate(obj1.getString("time"));
										message.setQuantity(obj1.getString("count"));
										message.setMessageDesc("点击查看最新通知");
										messages.add(message);
										count = count + obj1.getInt("count") ;
									}
									
									if (obj.has("ORDER")) {
										JSONObject obj1 = obj.getJSONObject("ORDER") ;
										MainMessage message = new MainMessage();
										message.setImgId(R.drawable.message_order);
										message.setMessageType("订单消息");
										message.setMessageDate(obj1.getString("time"));
										message.setQuantity(obj1.getString("count"));
										message.setMessageDesc("点击查看最新订单消息");
										messages.add(message);
										count = count + obj1.getInt("count") ;
									}
									
									if (obj.has("POINT")) {
										JSONObject obj1 = obj.getJSONObject("POINT") ;
										MainMessage message = new MainMessage();
										message.setImgId(R.drawable.message_jifen);
										message.setMessageType("积分消息");
										message.setMessageDate(obj1.getString("time"));
										message.setQuantity(obj1.getString("count"));
										message.setMessageDesc("查看积分变动情况");
										messages.add(message);
										count = count + obj1.getInt("count") ;
									}
								}
								// Only a total of zero posts the event that clears the home
								// message dot. A nonzero total posts nothing.
								if (count == 0) {
									EventBus.getDefault().post(new UpdateHomeFragmentMsgDot(false)) ;
								}
								// A new adapter is built on each response, over the same list.
								adapter = new MessageListViewAdapter(MessageActivity.this, messages) ;
								listview_message.setAdapter(adapter) ;
							} else {
								String message = arg0.getString("message");
								// A failure message containing "0" hides the list instead of
								// showing a toast.
								if (message.contains("0")) {
									listview_message.setVisibility(View.GONE) ;
								}else {
									Toast.makeText(MessageActivity.this,
											message, Toast.LENGTH_SHORT).show();
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(MessageActivity.this, "服务器访问异常，请稍后再试！", Toast.LENGTH_SHORT).show() ;
						// isShowing is checked because the dialog may already have been dismissed
						// by an earlier response.
						if (progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
					}
				});
	}
}
