/*
 * Shows the user's points total and a paged list of point-change records, filled from two server
 * requests, with pull-to-refresh and load-more through XListView. onCreate sets the first-page
 * query in pageDatas and builds the JSON body from jsonMap's empty filters, then sends both
 * requests. pageNo in pageDatas is shared state: refresh resets it to 1, and a parsed list
 * response moves it forward while nextPage is nonzero, so the next load more asks for the
 * following page. Responses fill the shared list behind the adapter and switch between the list
 * and the empty layout.
 */
package com.hc.ddmail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.hc.ddmail.adapter.IntegralDetailAdapter;
import com.hc.ddmail.base.BaseActivity;
import com.hc.ddmail.http.URLParams;
import com.hc.ddmail.http.VolleyApi;
import com.hc.ddmail.model.IntegralDetail;
import com.hc.ddmail.utils.GlobalParams;
import com.hc.ddmail.views.XListView;
import com.umeng.socialize.utils.Log;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
* @ClassName: IntegralDetailActivity
* @Description: 积分明细
*/
public class IntegralDetailActivity extends BaseActivity implements View.OnClickListener{
	
	TextView tev_title_content,tev_rule;// 页面标题,积分规则
	ImageView tev_title_back,img;// 返回
	TextView tev_allIntegral;

	LinearLayout emptyLayout;
	XListView listView;
	/**
	 * The adapter is built with this instance and only told notifyDataSetChanged afterwards, so
	 * rows are cleared and appended in place rather than by assigning a new list.
	 */
	List<IntegralDetail> list = new ArrayList<IntegralDetail>();
	IntegralDetailAdapter adapter;
	
	/**
	 * jsonMap becomes the request body (filters), while pageDatas carries the paging values passed
	 * alongside it.
	 */
	private Map<String, Object> jsonMap = new HashMap<String, Object>();//post参数
	private Map<String, Object> pageDatas = new HashMap<String, Object>();//get参数

	String jsonParams = "{}";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_integraldetail);
		initView();
		tev_title_content.setText(R.string.string_IntegralDetailActivity_title);
		
		// pageNo must stay an Integer, because the list response casts it to Integer to increment
		// it.
		pageDatas.put("pageNo", 1);
		pageDatas.put("pageSize", GlobalParams.PAGE_SIZE);
	
		jsonMap.put("minPoints", "");
		jsonMap.put("maxPoints", "");
		jsonMap.put("name", "");
		jsonMap.put("category", "");
		
		jsonParams = new Gson().toJson(jsonMap);
		
		// Load more starts enabled; the first response turns it off if the server reports no next
		// page.
		listView.setPullLoadEnable(true);
		
		getPointsTotal();
		getPointChangeList(true);
	}


	private void initView() {
		tev_title_back = (ImageView)findViewById(R.id.back);
		tev_title_content = (TextView)findViewById(R.id.title);
		
		tev_rule = (TextView)findViewById(R.id.tev_integraldetail_rule);
		tev_allIntegral = (TextView)findViewById(R.id.tev_integraldetail_allIntegral);
		
		listView = (XListView)findViewById(R.id.listview);
		emptyLayout = (LinearLayout)findViewById(R.id.emptyLayout);
		img = (ImageView)findViewById(R.id.img);
		tev_title_back.setOnClickListener(this);
		tev_rule.setOnClickListener(this);
		img.setOnClickListener(this);
		
		listView.setXListViewListener(new XListView.IXListViewListener() {
			
			@Override
			public void onRefresh() {

				// Resetting to page 1 pairs with isRefresh true, so the response replaces the rows
				// instead of appending.
				pageDatas.put("pageNo", 1);// 第一页
				pageDatas.put("pageSize", GlobalParams.PAGE_SIZE);
				jsonParams = new Gson().toJson(jsonMap);
				getPointChangeList(true);
			}
			
			@Override
			public void onLoadMore() {
				// No page change here: pageNo was already advanced by the previous successful
				// response.
				jsonParams = new Gson().toJson(jsonMap);
				getPointChangeList(false);
			}
		});

	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			back();
			break;
		case R.id.tev_integraldetail_rule:
			startActivity(new Intent(IntegralDetailActivity.this,
					IntegralRuleActivity.class));
			break;
		case R.id.img:
			// Only resets the shown total and reveals the empty layout; the list and the listView
			// visibility stay as they are.
			tev_allIntegral.setText("0");
			emptyLayout.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	//获取积分总数
	private void getPointsTotal() {
		// Sends an empty body with no paging values; the cookie from asp carries the session.
		VolleyApi.getDatasJson("{}", null, URLParams.GET_POINT_TOTAL, asp.getCookie(), new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject result) {
				Log.i("a", "getPointsTotal = " + result.toString());
				try {
					boolean isSuccess = result.getBoolean("success");
					if(isSuccess){
						JSONArray array = result.getJSONArray("data");
						// The total is the first element of the data array. Zero is shown as "0";
						// other values use the default-locale NumberFormat with grouping off, so
						// 1000.0 shows as "1000" and 2.12345 as "2.123" (three fraction digits at
						// most).
						Double pointTotal = array.getDouble(0);
						if(pointTotal == 0){
							tev_allIntegral.setText("0");
						}else{
							NumberFormat numberFormat = NumberFormat.getInstance();
							numberFormat.setGroupingUsed(false);
							
							tev_allIntegral.setText(numberFormat.format(pointTotal));
						}
					}else{
						
						tev_allIntegral.setText("0");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// 失败时不提示
			}
		});

	}
	//获取积分明细
	private void getPointChangeList(final boolean isRefresh) {
		VolleyApi.getDatasJson(jsonParams, pageDatas, URLParams.GET_POINT_CHANGELIST, asp.getCookie(), new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject result) {
				Log.i("a", "getPointChangeList = " + result.toString());
				try {
					
					// Expects data[0] to be an object holding nextPage and, optionally, the page's
					// rows under "list".
					JSONArray array = result.getJSONArray("data");
					JSONObject jObj = array.getJSONObject(0);
					int nextPage = jObj.getInt("nextPage");
					Log.i("a", "nextPage = " + nextPage);
					// 如果下一页为0则不可上拉加载更多
					if (nextPage == 0) {
						listView.setPullLoadEnable(false);
					} else {
						pageDatas.put("pageNo", ((Integer)pageDatas.get("pageNo")+1));
						listView.setPullLoadEnable(true);
					}
					
					
					if(jObj.has("list")){
						JSONArray lists = jObj.getJSONArray("list");
						if(isRefresh){
							// The old rows are cleared only once a "list" is present, so a refresh
							// that returns no "list" goes to the other branch.
							list.clear();
						}
						if (lists.length()>0) {
							for (int i = 0; i < lists.length(); i++) {
								// Rows with category 0 are skipped, so a page can add fewer rows
								// than it returned, and the empty check below counts only kept
								// rows.
								if(lists.getJSONObject(i).getInt("category")!=0){
									list.add(new Gson().fromJson(lists.getJSONObject(i)
											.toString(), IntegralDetail.class));
								}
							}
						}
						
						if (list.size()==0) {
							listView.setVisibility(View.GONE);
							emptyLayout.setVisibility(View.VISIBLE);
						}else {
							listView.setVisibility(View.VISIBLE);
							emptyLayout.setVisibility(View.GONE);
						}
						
						// The adapter is created on the first response and reused after that.
						if (adapter==null) {
							adapter = new IntegralDetailAdapter(IntegralDetailActivity.this, list);
							listView.setAdapter(adapter);
						}else {
							adapter.notifyDataSetChanged();
						}
						if(!isRefresh){
							// Only a load more that reached the last page tells the user there is
							// nothing more.
							if (lists.length()<=GlobalParams.PAGE_SIZE&&nextPage==0) {
								Toast.makeText(IntegralDetailActivity.this, "没有更多信息了!", Toast.LENGTH_SHORT).show();
							}
						}
						
						// Both are stopped because either gesture may have started this request.
						listView.stopLoadMore();
						listView.stopRefresh();
					}else{
						
						
						// When the response has no "list" key, a refresh clears the shown rows;
						// a load more keeps the earlier pages.
						if (isRefresh)
							list.clear();
						if (adapter==null) {
							adapter = new IntegralDetailAdapter(IntegralDetailActivity.this, list);
							listView.setAdapter(adapter);
						}else {
							adapter.notifyDataSetChanged();
						}
	
						listView.stopLoadMore();
						listView.stopRefresh();
						if (isRefresh) {
							if (list.size()==0) {
								listView.setVisibility(View.GONE);
								emptyLayout.setVisibility(View.VISIBLE);
							}else {
								listView.setVisibility(View.VISIBLE);
								emptyLayout.setVisibility(View.GONE);
							}
						}else {
							// A load more with no "list" turns off further loading.
							listView.setPullLoadEnable(false);
							Toast.makeText(IntegralDetailActivity.this, "没有更多信息了!", Toast.LENGTH_SHORT).show();
						}
					}
				} catch (JSONException e) {
					// On a parse error the stopLoadMore and stopRefresh calls above are not
					// reached.
					e.printStackTrace();
				}

			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				
				// pageNo is unchanged on failure, so a retry asks for the same page again.
				Toast.makeText(IntegralDetailActivity.this, "获取数据失败，请稍后再试!", Toast.LENGTH_SHORT).show();
				listView.stopLoadMore();
				listView.stopRefresh();
			}
		});
	}

	

}
