/*
 * Shows the line items of one statement, picked by the "id" extra of the launching intent, in a
 * paged pull-to-refresh list with a product-name search. Every load goes through getBillDetail,
 * which posts the JSON form of jsonDatas with the paging values in mapDatas, then fills the head
 * fields and the shared row list from the reply. Refresh, search and clearing the search set
 * pageNum to 1 and replace the rows. Load-more keeps pageNum and appends. Each successful reply
 * advances pageNum when the server reports a next page, so the next load-more asks for the
 * following page.
 */
package com.hc.ddmail;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.hc.ddmail.adapter.AccountDetailAdapter;
import com.hc.ddmail.base.BaseActivity;
import com.hc.ddmail.http.URLParams;
import com.hc.ddmail.http.VolleyApi;
import com.hc.ddmail.model.AccountDetail;
import com.hc.ddmail.utils.GlobalParams;
import com.hc.ddmail.views.XListView;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 对账单页面
 *
 */
public class AccountDetailActivity extends BaseActivity implements View.OnClickListener {
	TextView tev_accountDetail_time, tev_accountDetail_type;
	TextView tev_back;
	EditText edt_search_content;
	ImageButton imb_search_delete;
	TextView tev_search;
	/**
	 * Rows shared with the adapter, which is built once on this same list object, so the list is
	 * cleared and appended in place rather than replaced.
	 */
	List<AccountDetail> list = new ArrayList<AccountDetail>();
	XListView listview_accountDetail;
	AccountDetailAdapter adapter;
	/**
	 * Paging values sent with every request: pageNum, stored as an Integer because the response
	 * handler casts it back to one, and pageSize.
	 */
	private Map<String, Object> mapDatas = new HashMap<String, Object>();
	/**
	 * Request body fields, turned into JSON with Gson on each call. A search adds the trimmed text
	 * under "productnameCn", and clearing the search sets that key to an empty string.
	 */
	private Map<String, Object> jsonDatas = new HashMap<String, Object>();
	private String id;
	private String productname;
	RelativeLayout layout_empty;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_detail);
		id = getIntent().getStringExtra("id");
		initView();
		mapDatas.put("pageNum", 1);
		mapDatas.put("pageSize", GlobalParams.PAGE_SIZE);
		jsonDatas.put("id", id);
		jsonDatas.put("productname", "");
		String params = new Gson().toJson(jsonDatas);
		progressDialog.setTitle("数据加载中...");
		showProgressDialog();
		// The first load counts as a refresh, so the list starts with the rows of page 1 only.
		getBillDetail(params, true, true);
	}

	private void initView() {
		layout_empty = (RelativeLayout) findViewById(R.id.layout_empty);
		tev_back = (TextView) findViewById(R.id.tev_back);
		edt_search_content = (EditText) findViewById(R.id.edt_search_content);
		// Shows the clear button only while the field holds text.
		edt_search_content.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (!edt_search_content.getText().toString().equals("")) {
					imb_search_delete.setVisibility(View.VISIBLE);
				} else {
					imb_search_delete.setVisibility(View.INVISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		imb_search_delete = (ImageButton) findViewById(R.id.imb_search_delete);
		imb_search_delete.setOnClickListener(this);
		tev_search = (TextView) findViewById(R.id.tev_search);
		tev_accountDetail_time = (TextView) findViewById(R.id.tev_accountDetail_time);
		tev_accountDetail_type = (TextView) findViewById(R.id.tev_accountDetail_type);
		listview_accountDetail = (XListView) findViewById(R.id.listview_accountDetail);
		listview_accountDetail.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				// pageNum goes back to 1 so the refresh replaces the rows with the first page.
				mapDatas.put("pageNum", 1);
				String params = new Gson().toJson(jsonDatas);
				getBillDetail(params, true, true);
			}

			@Override
			public void onLoadMore() {
				// pageNum is left as the last reply advanced it, so this asks for the next unread
				// page.
				String params = new Gson().toJson(jsonDatas);
				getBillDetail(params, false, true);
			}
		});
		tev_back.setOnClickListener(this);
		imb_search_delete.setOnClickListener(this);
		tev_search.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tev_back:
			back();
			break;
		case R.id.imb_search_delete:
			edt_search_content.setText("");
			mapDatas.put("pageNum", 1);
			jsonDatas.put("productnameCn", "");
			String params = new Gson().toJson(jsonDatas);
			getBillDetail(params, true, true);
			break;
		case R.id.tev_search:
			// Blank or spaces-only input gets a toast and sends no request.
			if (TextUtils.isEmpty(edt_search_content.getText().toString().trim())) {
				Toast.makeText(AccountDetailActivity.this, "请输入搜索内容!", Toast.LENGTH_SHORT).show();
			} else {
				mapDatas.put("pageNum", 1);
				jsonDatas.put("productnameCn", edt_search_content.getText().toString().trim());
				String params1 = new Gson().toJson(jsonDatas);
				getBillDetail(params1, true, true);
			}
			break;
		}
	}

	private void getBillDetail(String params, final boolean isRefresh, final boolean isAllCollection) {
		VolleyApi.getDatasJson(params, mapDatas, URLParams.GET_Bill_Detail, asp.getCookie(),
				new Response.Listener<org.json.JSONObject>() {
					@Override
					public void onResponse(org.json.JSONObject s) {
						progressDialog.dismiss();
						Log.i("a", "getBills = " + s.toString());
						try {
							// The reply's "data" array is read by position: element 0 holds the
							// statement head and element 1 holds the paged body. A missing key or
							// element throws JSONException, which skips the rest of the parsing.
							org.json.JSONObject headJo = s.getJSONArray("data").getJSONObject(0).getJSONObject("head");
							tev_accountDetail_time.setText("下单时间:" + headJo.getString("submittime"));
							String type = headJo.getString("billtype");
							// Known bill types map to display labels. Any other value leaves the
							// type text empty.
							String typeContent = "";
							if ("bill.backSection".equals(type)) {
								typeContent = "销售回款";
							} else if ("bill.sell".equals(type)) {
								typeContent = "销售出库";
							} else if ("bill.return".equals(type)) {
								typeContent = "销售退货";
							} else if ("bill.other".equals(type)) {
								typeContent = "其他单据";
							}
							tev_accountDetail_type.setText(typeContent);

							org.json.JSONObject datasJo = s.getJSONArray("data").getJSONObject(1).getJSONObject("body");
							// 判断是否还有下一页存在
							int nextPage = datasJo.getInt("nextPage");
							Log.i("a", "nextPage = " + nextPage);
							// A nextPage of 0 ends paging. Otherwise pageNum is incremented: if
							// page 1 comes back with nextPage 2, pageNum becomes 2 and the next
							// load-more fetches page 2.
							if (nextPage == 0) {
								listview_accountDetail.setPullLoadEnable(false);
							} else {
								mapDatas.put("pageNum", (Integer) mapDatas.get("pageNum") + 1);
								listview_accountDetail.setPullLoadEnable(true);
							}
							if (datasJo.has("list")) {
								JSONArray lists = datasJo.getJSONArray("list");
								// A refresh drops the old rows before adding the new page. A
								// load-more appends to them.
								if (isRefresh) {
									list.clear();
								}
								if (lists.length() > 0) {
									for (int i = 0; i < lists.length(); i++) {
										AccountDetail act = new Gson().fromJson(
												lists.getJSONObject(i).toString(), AccountDetail.class);
										list.add(act);
									}
									listview_accountDetail.setVisibility(View.VISIBLE);
								} else {
									listview_accountDetail.setVisibility(View.GONE);
								}
								// The adapter is created on the first reply and only notified
								// afterwards, since it holds the same list object.
								if (adapter == null) {
									adapter = new AccountDetailAdapter(AccountDetailActivity.this, list);
									listview_accountDetail.setAdapter(adapter);
								} else {
									adapter.notifyDataSetChanged();
								}
								listview_accountDetail.stopLoadMore();
								listview_accountDetail.stopRefresh();
							} else {
								// Without a "list" key the rows are cleared on a refresh; a
								// load-more keeps them.
								if (isRefresh)
									list.clear();
								if (adapter == null) {
									adapter = new AccountDetailAdapter(AccountDetailActivity.this, list);
									listview_accountDetail.setAdapter(adapter);
								} else {
									adapter.notifyDataSetChanged();
								}
								listview_accountDetail.stopLoadMore();
								listview_accountDetail.stopRefresh();
								if (isRefresh) {
									listview_accountDetail.setVisibility(View.GONE);
								} else {
									listview_accountDetail.setPullLoadEnable(false);
									Toast.makeText(AccountDetailActivity.this, "没有更多的对账单信息了!",
											Toast.LENGTH_SHORT).show();
								}
							}
						} catch (JSONException e) {
							// A parse failure closes the dialog but leaves the rows as they were,
							// and the empty check below still runs.
							progressDialog.dismiss();
							e.printStackTrace();
						}
						// This final check overrides the visibility set above. The list shows only
						// when it holds rows; otherwise the empty layout takes its place,
						// including after a parse failure.
						if (list.size() == 0) {
							layout_empty.setVisibility(View.VISIBLE);
							listview_accountDetail.setVisibility(View.GONE);
						} else {
							layout_empty.setVisibility(View.GONE);
							listview_accountDetail.setVisibility(View.VISIBLE);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError s) {
						// On a network error the dialog is closed and the loading state ends, so the
						// list keeps whatever it showed before.
						Log.i("a", "getCollections error = " + s.getMessage());
						progressDialog.dismiss();
						listview_accountDetail.stopLoadMore();
						listview_accountDetail.stopRefresh();
					}
				});
	}

}
