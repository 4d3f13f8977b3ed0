/*
 * Shows a paged, pull-to-refresh list of messages of one type, the type coming from the launching
 * intent, fetched through VolleyApi with the session cookie. onCreate starts at page 1 and loads
 * the list, and at the same time asks the server to mark that type as read. onRefresh resets
 * pageNum and replaces the list. onLoadMore advances pageNum and appends, and the error listener
 * rolls that advance back. A long press opens a confirm dialog; confirming deletes the message by
 * id, removes it locally and reloads from page 1.
 */
package com.hc.ddmail;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.hc.ddmail.adapter.MessageDetailLvAdapter;
import com.hc.ddmail.base.BaseActivity;
import com.hc.ddmail.dialog.ConfirmDialog;
import com.hc.ddmail.http.URLParams;
import com.hc.ddmail.http.VolleyApi;
import com.hc.ddmail.model.MessageDetail;
import com.hc.ddmail.utils.GlobalParams;
import com.hc.ddmail.views.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息详情界面
 * 
 */
public class MessageDetailActivity extends BaseActivity implements
		XListView.IXListViewListener, AdapterView.OnItemLongClickListener {

	ImageView img_titel_back;
	TextView tev_title_content;
	XListView listview_message;
	RelativeLayout layout_empty;
	/**
	 * Backing list shared with the adapter: refresh clears and refills this same instance and
	 * load-more appends to it, so notifyDataSetChanged is enough to show changes.
	 */
	ArrayList<MessageDetail> messages = new ArrayList<MessageDetail>();
	MessageDetailLvAdapter adapter;
	/**
	 * Holds pageNum and pageSize sent with every list request; onLoadMore and the error listener
	 * cast pageNum to Integer, so only Integer values may be stored under that key.
	 */
	private Map<String, Object> pageMap = new HashMap<String, Object>();
	/**
	 * Message type read from the intent extra "type"; it is the only field in the body of both the
	 * list request and the mark-read request.
	 */
	String type;
	ConfirmDialog dialog;
	/**
	 * Item chosen by the latest long press; the delete success handler removes this same object
	 * from messages.
	 */
	MessageDetail messageDetail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_message_order);
		initView();
		type = getIntent().getStringExtra("type");

		System.out.println("MessageDetailActivity-------------------->" + type);
		pageMap.put("pageNum", 1);
		pageMap.put("pageSize", GlobalParams.PAGE_SIZE);
		progressDialog.setTitle("数据加载中...");
		showProgressDialog();
		getMessageDetails(true);
		// Runs alongside the list fetch; both success handlers dismiss the same progress dialog,
		// so whichever answers first closes it.
		updateStatusByMsgType(); // 根据消息类型一键更新消息
	}

	private void initView() {

		layout_empty = (RelativeLayout) findViewById(R.id.layout_empty);
		img_titel_back = (ImageView) findViewById(R.id.back);
		tev_title_content = (TextView) findViewById(R.id.title);
		listview_message = (XListView) findViewById(R.id.listview_message_order);

		listview_message.setPullLoadEnable(true);
		listview_message.setPullRefreshEnable(true);
		listview_message.setXListViewListener(this);
		listview_message.setOnItemLongClickListener(this);
		tev_title_content.setText("消息");
		img_titel_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
	}

	@Override
	public void onRefresh() {
		pageMap.put("pageNum", 1);
		getMessageDetails(true);
	}

	@Override
	public void onLoadMore() {
		// For example pageNum 2 becomes 3 before the request; if it fails, the error listener sets
		// it back to 2 so the next pull asks for page 3 again.
		pageMap.put("pageNum", ((Integer) pageMap.get("pageNum")).intValue() + 1);
		getMessageDetails(false);
	}

	/**
	 * 获取消息详情
	 * 
	 */
	private void getMessageDetails(final boolean isRefresh) {

		Map<String, String> jsonMap = new HashMap<String, String>();
		jsonMap.put("type", type);
		System.out.println("--->" + new Gson().toJson(jsonMap));
		System.out.println("--->" + URLParams.MESSAGE_DETAIL);
		VolleyApi.getDatasJson(new Gson().toJson(jsonMap), pageMap,
				URLParams.MESSAGE_DETAIL, asp.getCookie(),
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						progressDialog.dismiss();
						System.out.println("getMessageDetails->>>"
								+ response.toString());
						try {
							// When success is false nothing else runs, so the refresh and
							// load-more indicators are not stopped on this path.
							if (response.getBoolean("success")) {
								JSONObject jsonData = response
										.getJSONObject("data");
								// Pull-up loading is switched on or off after every successful
								// response, following the server's isLastPage flag.
								if (jsonData.getBoolean("isLastPage")) {
									listview_message.setPullLoadEnable(false);
								} else {
									listview_message.setPullLoadEnable(true);
								}
								if (isRefresh) {
									if (jsonData.has("list")) {
										JSONArray lists = jsonData
												.getJSONArray("list");
										// Clearing first makes a refresh replace the list instead
										// of duplicating it; this only happens when the response
										// has a list key.
										messages.clear();
										if (lists.length() > 0) {
											for (int i = 0; i < lists.length(); i++) {
												// Each list entry wraps the message under
												// "sysMessage"; only that inner object is mapped to
												// MessageDetail.
												JSONObject jsonObject = lists
														.getJSONObject(i)
														.getJSONObject(
																"sysMessage");
												messages.add(new Gson()
														.fromJson(
																jsonObject
																		.toString(),
																MessageDetail.class));
											}
										} else {
											Toast.makeText(
													MessageDetailActivity.this,
													"暂无信息!", Toast.LENGTH_SHORT)
													.show();
										}
										// The adapter is created on the first response that
										// reaches this point; later responses reuse it because it
										// already holds the shared messages list.
										if (adapter == null) {
											adapter = new MessageDetailLvAdapter(
													MessageDetailActivity.this,
													messages);
											listview_message.setAdapter(adapter);
										} else {
											adapter.notifyDataSetChanged();
										}
										listview_message.stopRefresh();
										listview_message.stopLoadMore();
									} else {
										// A refresh response without a list key hides the whole
										// list view, and the refresh indicator is not stopped in
										// this branch.
										listview_message.setVisibility(View.GONE);
									}
								} else {
									// For example with pages 3 and pageNum 4, only the toast is
									// shown: nothing is appended, pageNum stays at 4 and the
									// load-more indicator is not stopped here.
									if ((Integer) pageMap.get("pageNum") > jsonData
											.getInt("pages")) {
										Toast.makeText(
												MessageDetailActivity.this,
												"没有更多消息了!", Toast.LENGTH_SHORT)
												.show();
									} else if (jsonData.has("list")) {
										JSONArray lists = jsonData
												.getJSONArray("list");
										if (lists.length() > 0) {
											for (int i = 0; i < lists.length(); i++) {
												JSONObject jsonObject = lists
														.getJSONObject(i)
														.getJSONObject(
																"sysMessage");
												messages.add(new Gson()
														.fromJson(
																jsonObject
																		.toString(),
																MessageDetail.class));
											}
										}
										if (adapter == null) {
											adapter = new MessageDetailLvAdapter(
													MessageDetailActivity.this,
													messages);
											listview_message.setAdapter(adapter);
										} else {
											adapter.notifyDataSetChanged();
										}
										listview_message.stopRefresh();
										listview_message.stopLoadMore();
									}
								}
							}
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						if (progressDialog.isShowing())
							progressDialog.dismiss();
						// Only load-more is rolled back, because a refresh always requests page 1.
						if (!isRefresh) {
							pageMap.put("pageNum", ((Integer) pageMap.get("pageNum")).intValue() - 1);
						}
						listview_message.stopRefresh();
						listview_message.stopLoadMore();
					}
				});
	}

	/**
	 * 一键已读
	 * 
	 */
	private void updateStatusByMsgType() {

		Map<String, String> jsonMap = new HashMap<String, String>();
		jsonMap.put("type", type);
		// No paging map is passed, since this request only marks every message of the type as
		// read.
		VolleyApi.getDatasJson(new Gson().toJson(jsonMap), null,
				URLParams.UPDATE_STATUS_BY_MSGTYPE, asp.getCookie(),
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						progressDialog.dismiss();
						System.out.println("updateStatusByMsgType-->"
								+ response.toString());
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						if (progressDialog.isShowing())
							progressDialog.dismiss();
					}
				});
	}

	/**
	 * 根据消息id删除消息
	 * 
	 */
	private void delMsgById(String id) {
		Map<String, String> jsonMap = new HashMap<String, String>();
		jsonMap.put("id", id);
		System.out.println("---->" + new Gson().toJson(jsonMap));
		System.out.println("---->" + URLParams.DEL_MSG_BYID);
		VolleyApi.getDatasJson(new Gson().toJson(jsonMap), null,
				URLParams.DEL_MSG_BYID, asp.getCookie(),
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						System.out.println("delMsgById-->" + response.toString());
						try {
							if (response.getBoolean("success")) {
								Toast.makeText(MessageDetailActivity.this,
										"" + response.getString("message"),
										Toast.LENGTH_SHORT).show();
								// Removal goes by object equality with the long-pressed item;
								// onRefresh then reloads page 1 from the server anyway.
								messages.remove(messageDetail);
								adapter.notifyDataSetChanged();
								dialog.dismiss();
								onRefresh();
							} else {
								Toast.makeText(MessageDetailActivity.this,
										"" + response.getString("message"),
										Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {

					}
				});
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {

		// One is subtracted from the list position to index the adapter, so position 1 maps to
		// item 0.
		messageDetail = adapter.getItem(position - 1);
		/***
		 * 长按删除消息 并弹出Dialog对话框
		 */
		dialog = new ConfirmDialog(this, R.layout.dialog_msg_notitle, "",
				"确定删除该条消息么？", "确定", "取消");
		dialog.show();
		dialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
			@Override
			public void doConfirm() {
				delMsgById(messageDetail.getMessageId());
				dialog.dismiss();
			}

			@Override
			public void doCancel() {
				dialog.dismiss();
			}
		});
		// Returning false leaves the long-press event unconsumed.
		return false;
	}
}
