/*
 * Searches the user's collection list by keyword and shows the matches in a paged list with
 * pull-to-refresh and load-more. The search button, refresh and load-more each build a JSON body
 * {"key": text} and call getCollections, which sends that body with the paging map mapDatas to the
 * collection-list URL. After each page that reports a next page, the response handler advances
 * pageNo, so the next load-more asks for the following page. It then replaces or extends the
 * shared list that the adapter displays. Tapping a row opens the product detail screen for that
 * row's proId.
 */
package com.hc.ddmail;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.hc.ddmail.adapter.MyCollectAdapter;
import com.hc.ddmail.base.BaseActivity;
import com.hc.ddmail.http.URLParams;
import com.hc.ddmail.http.VolleyApi;
import com.hc.ddmail.model.ProductCollection;
import com.hc.ddmail.utils.GlobalParams;
import com.hc.ddmail.views.XListView;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 我的收藏搜索Activity
 * 
 * 
 */
public class MyCollectSearchActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	// 返回键
	private TextView tev_back;

	/**
	 * Keyword input; its text is read again on every search, refresh and load-more, so each
	 * request uses whatever is typed at that moment.
	 */
	private EditText edt_search_content;

	// 搜索键
	private TextView tev_search;

	// 搜索结果列表
	XListView listView;

	/**
	 * Rows shown by collectAdapter; the adapter is given this same list, so clearing or appending
	 * here and then calling notifyDataSetChanged updates the screen.
	 */
	ArrayList<ProductCollection> list = new ArrayList<ProductCollection>();

	/**
	 * Created on the first response that reaches the adapter step and reused for every later
	 * response.
	 */
	MyCollectAdapter collectAdapter;
	// 删除键
	ImageView imb_search_delete;
	
	/**
	 * Empty-result view, shown in place of listView when a refresh returns no list key.
	 */
	RelativeLayout layout_empty;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mycollectsearch);
		initView();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {

		tev_back = (TextView) findViewById(R.id.tev_back);
		edt_search_content = (EditText) findViewById(R.id.edt_search_content);
		imb_search_delete = (ImageView) findViewById(R.id.imb_search_delete);
		tev_search = (TextView) findViewById(R.id.tev_search);
		listView = (XListView) findViewById(R.id.listview_searchResult);
		layout_empty=(RelativeLayout)findViewById(R.id.layout_empty);
		tev_back.setOnClickListener(this);
		tev_search.setOnClickListener(this);
		listView.setOnItemClickListener(this);

		// Shows the clear icon only while the field holds text; it runs on every edit, including
		// the setText("") done by the clear icon.
		edt_search_content.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (!edt_search_content.getText().toString().equals("")) {
					imb_search_delete.setVisibility(View.VISIBLE);
				} else {
					imb_search_delete.setVisibility(View.INVISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		imb_search_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Emptying the field fires the watcher above, which hides this icon again.
				edt_search_content.setText("");
			}
		});

		listView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				// 刷新
				mapDatas.put("pageNo", 1);
				// The page counter was reset to 1 above; pageSize is not set here, so it keeps the
				// value the search button last put into mapDatas.
				Map<String, String> maps = new HashMap<String, String>();
				maps.put("key", edt_search_content.getText().toString());
				String params = new Gson().toJson(maps);
				getCollections(params, true);

			}

			@Override
			public void onLoadMore() {
				// 加载更多
				Map<String, String> maps = new HashMap<String, String>();
				maps.put("key", edt_search_content.getText().toString());
				String params = new Gson().toJson(maps);
				// Load-more sends pageNo as it stands, because the previous response already
				// advanced it; false makes the handler append instead of clearing.
				getCollections(params, false);
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tev_back:
			back();
			break;
		case R.id.tev_search:
			// TextUtils.isEmpty only rejects a zero-length string, so a keyword made of spaces is
			// still sent.
			if (TextUtils.isEmpty(edt_search_content.getText().toString())) {
				Toast.makeText(this, "请输入搜索内容", Toast.LENGTH_SHORT).
				show();
			} else {
				mapDatas.put("pageNo", 1);
				mapDatas.put("pageSize",GlobalParams.PAGE_SIZE);
				Map<String, String> maps = new HashMap<String, String>();
				maps.put("key", edt_search_content.getText().toString());
				String params = new Gson().toJson(maps);
				// Only button searches show the progress dialog; both handlers dismiss it only if
				// it is showing, so refresh and load-more are unaffected.
				progressDialog.setTitle("加载中....");
				showProgressDialog();
				getCollections(params, true);
			}
			break;
		}

	}

	/**
	 * Paging values sent with every collection request: a new search or refresh sets pageNo to 1
	 * and the response handler increments it, while only the search button sets pageSize.
	 */
	private Map<String, Object> mapDatas = new HashMap<String, Object>();
	/**
	 * 请求收藏列表
	 * @param params 搜索参数
	 * @param isRefresh 是否刷新(清空原列表)
	 */
	private void getCollections(String params, final boolean isRefresh) {
		VolleyApi.getDatasJson(params, mapDatas, URLParams.GETCOLLECTIONLIST,
				asp.getCookie(), new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject result) {
						System.out.println(":::"+result.toString());
						if (progressDialog.isShowing()) {
							progressDialog.dismiss();
						}

						try {

							// Paging info and rows sit in the first object of the data array; a
							// missing data or nextPage entry throws JSONException, which is only
							// printed below.
							JSONObject jo = result.getJSONArray("data")
									.getJSONObject(0);

							int nextPage = jo.getInt("nextPage");
							// nextPage 0 turns load-more off; any other value increments pageNo,
							// e.g. page 1 returning nextPage 2 makes the counter 2, so the next
							// load-more asks for page 2.
							if (nextPage == 0) {
								listView.setPullLoadEnable(false);
							} else {
								mapDatas.put("pageNo",
										((Integer) mapDatas.get("pageNo")) + 1);
								listView.setPullLoadEnable(true);
							}

							if (jo.has("list")) {

								JSONArray lists = jo.getJSONArray("list");

								// A refresh drops the old rows and hides the empty view before
								// adding new ones; a load-more keeps them and appends.
								if (isRefresh) {
									list.clear();
									listView.setVisibility(View.VISIBLE);

									layout_empty.setVisibility(View.GONE);

								

								}

								if (lists.length() > 0) {

									for (int i = 0; i < lists.length(); i++) {
										list.add(new Gson().fromJson(lists
												.getJSONObject(i).toString(),
												ProductCollection.class));
									}
									
									for(ProductCollection pc:list){
										Log.i("a"," pc = "+pc.toString());
									}
								}

								// The adapter is built only once, over the shared list; later
								// responses just report that the list changed.
								if (collectAdapter == null) {
									collectAdapter = new MyCollectAdapter(
											MyCollectSearchActivity.this, list,
											new CheckBox(
													MyCollectSearchActivity.this),
											true);
									listView.setAdapter(collectAdapter);
								} else {
									collectAdapter.notifyDataSetChanged();
								}
								listView.stopLoadMore();
								listView.stopRefresh();
							} else {
								// A response without "list" empties the rows on refresh,
								// and then the adapter is told to redraw.
								if (isRefresh) list.clear();
								if (collectAdapter == null) {
									collectAdapter = new MyCollectAdapter(
											MyCollectSearchActivity.this, list,
											new CheckBox(
													MyCollectSearchActivity.this),
											true);
									listView.setAdapter(collectAdapter);
								} else {
									collectAdapter.notifyDataSetChanged();
								}
								listView.stopLoadMore();
								listView.stopRefresh();
								// With no list key, a refresh swaps the list for the empty view,
								// while a load-more turns off further loading and tells the user
								// there are no more saved items.
								if (isRefresh) {
									listView.setVisibility(View.GONE);
									layout_empty.setVisibility(View.VISIBLE);
								} else {
									listView.setPullLoadEnable(false);
									Toast.makeText(
											MyCollectSearchActivity.this,
											"没有更多的收藏信息了!", Toast.LENGTH_SHORT)
											.show();
								}
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {

						// On an error the dialog and list indicators are reset but list and pageNo
						// stay as they were, so pulling again asks for the same page.
						if (progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
						listView.stopLoadMore();
						listView.stopRefresh();
					}
				});

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(MyCollectSearchActivity.this,
				ProductDetailActivity2.class);
		// Rows are offset by one, so tapped position 1 reads adapter item 0; the detail screen
		// receives that item's proId.
		intent.putExtra("proId",
				collectAdapter.getItem(position - 1).getProId());
		startActivity(intent);
	}

}
