/*
 * Shows a paged list of account statement bills with two money totals, supporting pull-to-refresh
 * and load-more. Two maps feed every request: jsonDatas carries filter values as the JSON body,
 * and mapDatas carries pageNum and pageSize. getBills advances pageNum whenever the server reports
 * a next page, so each load-more fetches the following page. Refresh and a filter result reset
 * pageNum to 1 and clear the list. The filter screen receives the current shop, bill type and
 * dates and returns new ones through onActivityResult.
 */
package com.hc.ddmail;

import android.content.Intent;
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
import com.hc.ddmail.adapter.AccountAdapter;
import com.hc.ddmail.base.BaseActivity;
import com.hc.ddmail.http.URLParams;
import com.hc.ddmail.http.VolleyApi;
import com.hc.ddmail.model.Account;
import com.hc.ddmail.utils.GlobalParams;
import com.hc.ddmail.views.XListView;
import com.umeng.socialize.utils.Log;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{
	
	XListView listview;
	RelativeLayout layout_empty;
	ImageView img_back;
	TextView tev_title;
	TextView tev_right;
	
	//分别代表：期初应收，欠款   
	TextView tev_account_initialMoney;//期初欠款
	TextView tev_account_debtMoney;//应收欠款
	
	
	/**
	 * Backing list shared with the adapter; getBills mutates it and then calls
	 * notifyDataSetChanged.
	 */
	List<Account> list = new ArrayList<Account>();
	AccountAdapter adapter;
	
	/**
	 * Paging values sent next to the body; pageNum is the page the next request will ask for.
	 */
	private Map<String, Object> mapDatas = new HashMap<String, Object>();//预计的请求参数
  	/**
  	 * Filter values serialized with Gson into the request body.
  	 */
  	private Map<String, Object> jsonDatas = new HashMap<String, Object>();//预计的请求参数
  	
  	/**
  	 * Last filter choices returned by the filter screen, passed back to it so it opens with them.
  	 */
  	private String shopId = "";
  	private String billtype = "";
  	private String start = "";
  	private String end = "";
  	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account);
		initView();
		
		mapDatas.put("pageNum", 1);
		mapDatas.put("pageSize", GlobalParams.PAGE_SIZE);
		
		// Empty strings mean no filter on any field.
		jsonDatas.put("start", "");
		jsonDatas.put("end", "");
		jsonDatas.put("shopId", "");
		jsonDatas.put("billtype", "");
		
		String params = new Gson().toJson(jsonDatas);
		progressDialog.setTitle("数据加载中...");
		showProgressDialog();
		// Both flags true: the first load replaces the list contents.
		getBills(params, true, true);
	}

	private void initView(){
		layout_empty = (RelativeLayout)findViewById(R.id.layout_empty);
		img_back = (ImageView)findViewById(R.id.back);
		tev_title = (TextView)findViewById(R.id.title);
		tev_right = (TextView)findViewById(R.id.title_right);
		
		tev_title.setText(R.string.string_AccountActivity_title);
		tev_right.setText("筛选");
		tev_right.setVisibility(View.VISIBLE);
	
		tev_account_initialMoney = (TextView)findViewById(R.id.tev_account_initialMoney);
		tev_account_debtMoney = (TextView)findViewById(R.id.tev_account_debtMoney);
		
		listview = (XListView)findViewById(R.id.listview_account);
		listview.setPullLoadEnable(true);
		listview.setPullRefreshEnable(true);
		
		img_back.setOnClickListener(this);
		tev_right.setOnClickListener(this);
		listview.setOnItemClickListener(this);
		
		adapter = new AccountAdapter(this, list);
		listview.setAdapter(adapter);
		listview.setXListViewListener(new XListView.IXListViewListener() {
			
			@Override
			public void onRefresh() {
				// Reset to the first page before a refresh so the list restarts.
				mapDatas.put("pageNum", 1);
				String params = new Gson().toJson(jsonDatas);
				getBills(params, true, true);
			}
			
			@Override
			public void onLoadMore() {
				// Uses the pageNum that the previous reply already advanced.
				String params = new Gson().toJson(jsonDatas);
				getBills(params, false, true);
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			back();
			break;
		case R.id.title_right://跳转到选项筛选界面
			Intent intent = new Intent(this,AccountFilterActivity.class);
			intent.putExtra("shopId", shopId);
			intent.putExtra("billtype", billtype);
			intent.putExtra("start", start);
			intent.putExtra("end", end);
			startActivityForResult(intent, 10086);
			break;
		default:
			break;
		}
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Applies whenever an Intent comes back, without checking requestCode or resultCode.
		if (data != null) {
			shopId = data.getStringExtra("shopId");
			billtype = data.getStringExtra("billtype");
			start = data.getStringExtra("start");
			end = data.getStringExtra("end");
			Log.i("a", "shopId = "+shopId+" billtype = "+billtype+" start = "+start+" end = "+end);	
			
			mapDatas.put("pageNum", 1);
			// Turns the Y年M月D日 form into Y-M-D by replacing 年 and 月 with hyphens and dropping 日.
			String startDatas = start.replace("年", "-").replace("月", "-").replace("日", "");
			String endDatas = end.replace("年", "-").replace("月", "-").replace("日", "");
			
			jsonDatas.put("start",startDatas.trim());
			jsonDatas.put("end",endDatas.trim());
			jsonDatas.put("shopId",shopId);
			jsonDatas.put("billtype",billtype);
			
			String params = new Gson().toJson(jsonDatas);
			getBills(params, true, true);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (list.size() > 0 ) {
			// The click position is shifted down by one before indexing, so the row at position 1
			// maps to list index 0.
			Account ac = list.get(position-1);
			// Bills of type "bill.backSection" open no detail screen.
			if (!"bill.backSection".equals(ac.getBilltype())) {
				Intent intent = new Intent(this, AccountDetailActivity.class);
				intent.putExtra("id", ac.getId());
				startActivity(intent);
			}
		}
	}
	//获取GET_Bill_Accounts对账单的列表数据
	private void getBills(final String params, final boolean isRefresh, final boolean isAllCollection){
		// Sends the filter JSON as the body, the paging map as parameters and the stored cookie.
		VolleyApi.getDatasJson(params, mapDatas, URLParams.GET_Bill_Accounts, asp.getCookie(), new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject result) {
				progressDialog.dismiss();
				System.out.println("getBills = "+result.toString());
				Log.i("a", "getBills = "+result.toString());
				try {
					// "data" holds the paging fields and the bill array; the totals sit at the top
					// level of the reply.
					JSONObject jo = result.getJSONObject("data");//pageInated数据
					
					String total = result.getString("total");
					String needsPay = result.getString("needsPay");
					// Pattern "#0.0" keeps one decimal, so "1234.56" shows as "1234.6" and "5"
					// shows as "5.0".
					DecimalFormat df = new DecimalFormat("#0.0");
					
					if (total != null && !total.equals("")) {
						total = df.format(Double.parseDouble(total));
					}
					needsPay = df.format(Double.parseDouble(needsPay));
					String moneyUnit = getResources().getString(R.string.moneyUnit);
					
					// needsPay goes to the initial-money field and total to the debt field.
					tev_account_initialMoney.setText(moneyUnit+needsPay);
					tev_account_debtMoney.setText(moneyUnit+total);
					
					// A nextPage of 0 disables load-more; otherwise pageNum is bumped, e.g. from 1
					// to 2, for the next load-more.
					int nextPage = jo.getInt("nextPage");//0没有下一页
					Log.i("a", "nextPage = "+nextPage);
					//判断是否有下一页了
					if (nextPage == 0) {
						listview.setPullLoadEnable(false);
					} else {
						int pageNum = (Integer) mapDatas.get("pageNum");
						mapDatas.put("pageNum", pageNum+1);
						listview.setPullLoadEnable(true);
					}
					
					//获取list里面的数据
					if (jo.has("list")) {
						layout_empty.setVisibility(View.GONE);
						JSONArray lists = jo.getJSONArray("list");
						//刷新时清空旧数据
						if (isRefresh) {
							list.clear();
						}
						if (lists.length() > 0) {
							for (int i = 0; i < lists.length(); i++) {
								Account act = new Gson().fromJson(lists.getJSONObject(i).toString(), Account.class);
								list.add(act);
							}
							// The list view is shown only when this page returned rows.
							listview.setVisibility(View.VISIBLE);
						} else {
							listview.setVisibility(View.GONE);
						}

						adapter.notifyDataSetChanged();
						
						// Ends the XListView loading indicators on both the "list" and no-"list"
						// branches.
						listview.stopLoadMore();
						listview.stopRefresh();
						
					} else {
						//清除list数据集合
						if (isRefresh)
							list.clear();
						adapter.notifyDataSetChanged();
						
						listview.stopLoadMore();
						listview.stopRefresh();
						
						//刷新时，没数据，提示暂无数据
						if (isRefresh) {
							// A refresh with no "list" key resets both totals to "0.00".
							tev_account_initialMoney.setText(moneyUnit+"0.00");
							tev_account_debtMoney.setText(moneyUnit+"0.00");
							listview.setVisibility(View.GONE);
						} else {
							// On load-more, a missing "list" means no more pages: load-more is
							// disabled and a toast says so.
							listview.setPullLoadEnable(false);
							Toast.makeText(AccountActivity.this, "没有更多的对账单信息了!", Toast.LENGTH_SHORT).show();
						}
					}
				} catch (JSONException e) {
					progressDialog.dismiss();
					e.printStackTrace();
				}
				// Runs after every successful reply, including a JSONException, so an empty list
				// always shows the empty layout.
				if (list.size() == 0) {
					layout_empty.setVisibility(View.VISIBLE);
					listview.setVisibility(View.GONE);
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// Errors only stop the spinners; the list and pageNum stay unchanged.
				Log.i("a", "getCollections error = "+error.getMessage());
				progressDialog.dismiss();
				listview.stopLoadMore();
				listview.stopRefresh();
			}
			
		});
	}
	
	
	 
}
