/*
 * Shows a tabbed list of promotional activities. On create it fetches the activity types, builds
 * one radio tab per type, checks the first tab and loads that type's first page. A tab tap,
 * pull-to-refresh or load-more each call findActityList, which sends the current activityType and
 * pageNo and appends the parsed items to prefectureList, the list the adapter also holds. pageNo
 * advances only when the server reports a next page, and every response or error decides whether
 * the empty-state layout is shown. Tapping a row opens the detail screen with that item's id.
 */
package com.hc.ddmail;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.hc.ddmail.adapter.ActivityPrefectureAdapter;
import com.hc.ddmail.base.BaseActivity;
import com.hc.ddmail.http.URLParams;
import com.hc.ddmail.http.VolleyApi;
import com.hc.ddmail.model.ActivityPrefecture;
import com.hc.ddmail.utils.CommonUtil;
import com.hc.ddmail.utils.GlobalParams;
import com.hc.ddmail.views.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活动专区
 */
public class ActivityPrefectureActivity extends BaseActivity {
	TextView title;
	ImageView back;
	HorizontalScrollView hos;
	RadioGroup rag;
	XListView listView;
	RelativeLayout	layout_empty;// 无数据时显示的界面
	ActivityPrefectureAdapter adapter;
	/**
	 * Each entry holds "key_" (the tab label) and "value_" (the type sent as appActivityType), in
	 * server order, so tab index i maps to typelist.get(i).
	 */
	List<Map<String, String>> typelist = new ArrayList<Map<String, String>>();
	/**
	 * The adapter is built on this same list instance, so the list is changed in place and
	 * followed by notifyDataSetChanged rather than replaced.
	 */
	List<ActivityPrefecture> prefectureList = new ArrayList<ActivityPrefecture>();
	String jsonParams = "{}";
	/**
	 * Reused for every list request; only appActivityType is put, so each call overwrites the
	 * previous type.
	 */
	Map<String, Object> jsonMap = new HashMap<String, Object>();
	private Map<String, Object> pageDatas = new HashMap<String, Object>();
	/**
	 * Next 1-based page to request; reset to 1 before any refresh or tab change and incremented
	 * only when hasNextPage is true.
	 */
	private int pageNo = 1;
	private String activityType;
	/**
	 * Screen width in pixels, used to size each tab at 22% of it; e.g. 1080 gives 1080 * 0.22 =
	 * 237.6, cast to 237 px.
	 */
	int pmwith = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activityprefecture);

		// Width is read before findSysDictList so the tabs built in its callback can use it.
		DisplayMetrics dm = getResources().getDisplayMetrics();
		pmwith = dm.widthPixels;
		initView();
		// The dialog is dismissed by whichever callback ends the type-then-list request chain.
		showProgressDialog();
		findSysDictList();
	}

	private void initView() {
		back = (ImageView) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);
		hos = (HorizontalScrollView) findViewById(R.id.hos);
		rag = (RadioGroup) findViewById(R.id.rag);

		listView = (XListView) findViewById(R.id.listview);
		layout_empty = (RelativeLayout) findViewById(R.id.layout_empty);
		title.setText("活动专区");
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				back();
			}
		});
		listView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {// 刷新
				// Clearing and notifying here empties the visible rows at once; the refresh
				// response clears again before adding, so only one page remains.
				prefectureList.clear();
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				pageNo = 1;
				findActityList(true);
			}

			@Override
			public void onLoadMore() {// 加载更多时
				findActityList(false);

			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Rows are indexed with position - 1, so list position 1 maps to the first
				// activity.
				if (prefectureList.size() > 0) {
					Intent intent = new Intent(ActivityPrefectureActivity.this,
							ActivityDetailActivity.class);// 活动详情
					intent.putExtra("id", prefectureList.get(position - 1)
							.getActivityId());
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * 获取活动列表
	 */
	private void findActityList(final boolean isRefresh) {
		// activityType stays null until the type list arrives; the first list request is only made
		// after it is set.
		jsonMap.put("appActivityType", activityType);
		jsonParams = new Gson().toJson(jsonMap);
		// Paging values travel in pageDatas, separate from the JSON body.
		pageDatas.put("pageNo", pageNo);
		pageDatas.put("pageSize", GlobalParams.PAGE_SIZE);
		VolleyApi.getDatasJson(jsonParams, pageDatas,
				URLParams.FIND_ActityList, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject result) {
						System.out.println("findActityList--->" + result.toString());
						// Both indicators are stopped whichever gesture started the request.
						listView.stopLoadMore();
						listView.stopRefresh();
						if (progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
						try {
							// optBoolean yields false when hasNextPage is absent, which disables
							// load-more; a missing activityPageInfo throws and jumps to the catch,
							// skipping the adapter update but not the empty-state check.
							boolean hasNextPage = result.getJSONObject(
									"activityPageInfo").optBoolean("hasNextPage");
							if (hasNextPage) {
								pageNo++;
								listView.setPullLoadEnable(true);
							} else {
								listView.setPullLoadEnable(false);
								// Size is checked before this page is added, so the toast appears
								// only on load-more after earlier pages; the refresh and tab paths
								// empty the list before requesting.
								if (prefectureList.size() > 0) {
									Toast.makeText(
											ActivityPrefectureActivity.this,
											"没有更多活动了!", Toast.LENGTH_SHORT)
											.show();
								}
							}
							if (result.getJSONObject("activityPageInfo").has(
									"list")) {
								// Clearing here as well keeps a refresh result to exactly this
								// page even if rows were added since the request was sent.
								if (isRefresh) {
									prefectureList.clear();
								}
								JSONArray lists = result
										.getJSONObject("activityPageInfo")
										.getJSONArray("list");
								if (lists != null && lists.length() > 0) {
									for (int i = 0; i < lists.length(); i++) {
										ActivityPrefecture prefecture = new ActivityPrefecture();
										prefecture.setActivityId(lists
												.getJSONObject(i).optString(
														"id"));
										prefecture
												.setActivityUrl(lists
														.getJSONObject(i)
														.optString(
																"appActivityPicture"));
										prefectureList.add(prefecture);
									}
								}
							}

							// The adapter is created on the first response that parses, and is
							// only notified afterwards.
							if (adapter == null) {
								adapter = new ActivityPrefectureAdapter(
										ActivityPrefectureActivity.this,
										prefectureList);
								listView.setAdapter(adapter);
							} else {
								adapter.notifyDataSetChanged();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// The empty view follows the list size after parsing, including when
						// parsing failed.
						if (prefectureList != null && prefectureList.size() > 0) {
							layout_empty.setVisibility(View.GONE);
						}else{
							layout_empty.setVisibility(View.VISIBLE);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						System.out.println("onErrorResponse----------------------");
						if (progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
						listView.stopLoadMore();
						listView.stopRefresh();
						if (prefectureList != null && prefectureList.size() > 0) {
							layout_empty.setVisibility(View.GONE);
						}else{
							layout_empty.setVisibility(View.VISIBLE);
						}
					}
				});
	}

	/**
	 * 获取活动类型
	 */
	private void findSysDictList() {
		// A separate map, so the shared jsonMap used for list requests is not touched.
		Map<String, String> jsonMap2 = new HashMap<String, String>();
		jsonMap2.put("type", "appActivityType");
		VolleyApi.getDatasJson(new Gson().toJson(jsonMap2), null,
				URLParams.FIND_ActityTypeList, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject result) {
						System.out.println("findSysDictList----->>>" + result.toString());
						try {
							if (result.getBoolean("success")) {

								JSONArray jsonArray = result
										.getJSONArray("data");
								if(jsonArray != null && jsonArray.length() > 0){
									// Cleared so typelist holds only this response's types.
									typelist.clear();
									for (int i = 0; i < jsonArray.length(); i++) {
										Map<String, String> map = new HashMap<String, String>();
										map.put("key_", jsonArray
												.getJSONObject(i)
												.optString("key_"));

										map.put("value_", jsonArray
												.getJSONObject(i).optString(
														"value_"));
										typelist.add(map);
									}
									for (int i = 0; i < typelist.size(); i++) {
										RadioButton child = (RadioButton) LayoutInflater
												.from(ActivityPrefectureActivity.this)
												.inflate(
														R.layout.rab_activity_prefecture_tab,
														null);
										// Each tab is 22% of the screen wide and fills the group's
										// height.
										ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
												(int) (pmwith * 0.22),
												ViewGroup.LayoutParams.MATCH_PARENT);
										child.setLayoutParams(lp);
										child.setGravity(Gravity.CENTER);
										child.setTextSize(14);
										// A final copy of the index lets the listener look up its
										// own type later.
										final int j = i;
										child.setText(typelist.get(i).get("key_"));

										rag.addView(child);
										child.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												// The network check only shows a toast; the request
												// below still goes out.
												if (!CommonUtil
														.checkNetState(ActivityPrefectureActivity.this)) {
													Toast.makeText(
															ActivityPrefectureActivity.this,
															"请检查网络连接是否正常!",
															Toast.LENGTH_SHORT)
															.show();
												}
												prefectureList.clear();
												if (adapter != null) {
													adapter.notifyDataSetChanged();
												}
												pageNo = 1;
												activityType = typelist
														.get(j).get("value_");
												findActityList(true);
											}

										});
									}
									// After all tabs exist, the first type is made current, its
									// tab checked, and its first page loaded as a refresh.
									pageNo = 1;
									activityType = typelist.get(0).get(
											"value_");
									((RadioButton) rag.getChildAt(0))
											.setChecked(true);
									findActityList(true);
								}else{
									// With no types, only the dialog is closed and a toast shown;
									// no list request is made.
									if (progressDialog.isShowing()) {
										progressDialog.dismiss();
									}
									Toast.makeText(
											ActivityPrefectureActivity.this, "暂无活动信息", Toast.LENGTH_SHORT)
											.show();
								
								}
								
							} else {
								// When success is false, the dialog is closed and nothing else
								// happens.
								if (progressDialog.isShowing()) {
									progressDialog.dismiss();
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						if (progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
					}
				});
	}
}
