/*
 * Shows a pageable, filterable list of products redeemable with points, plus the logged-in user's
 * point total. onCreate sets empty filters and page 1, then requests the total and the category
 * list; the first product page is requested only once the category response arrives. Two popup
 * lists edit the shared jsonMap filter (points range and category). Each filter change or
 * pull-to-refresh re-serializes jsonMap into jsonParams, resets pageNo to 1 and replaces the list,
 * while load-more appends the page held in pageDatas. onResume and RefreshTotalPoints events both
 * re-fetch the point total.
 */
package com.hc.ddmail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.hc.ddmail.adapter.IntegralProductAdapter;
import com.hc.ddmail.base.BaseActivity;
import com.hc.ddmail.eventbus.RefreshTotalPoints;
import com.hc.ddmail.http.URLParams;
import com.hc.ddmail.http.VolleyApi;
import com.hc.ddmail.model.IntegralCatagory;
import com.hc.ddmail.model.IntegralProduct;
import com.hc.ddmail.model.IntegralProductOLD;
import com.hc.ddmail.popupwindows.ListViewPopupWindow;
import com.hc.ddmail.utils.GlobalParams;
import com.hc.ddmail.views.XListView;
import com.umeng.socialize.utils.Log;

import de.greenrobot.event.EventBus;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 积分专区的所有积分产品
 * 
 */
public class IntegralProductActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener {

	ImageView img_title_back;
	TextView tev_title_content, tev_title_right;
	IntegralProductAdapter adapter;
	XListView listView;
	private View line;
	/**
	 * Range labels; each index matches a case in itemClickListener, which turns it into minPoints
	 * and maxPoints.
	 */
	private ArrayList<String> list_integralQuery = new ArrayList<String>();
	/**
	 * Starts with only "全部"; getPointTypes appends category names in the same order as catagories,
	 * so a popup position p above 0 maps to catagories.get(p - 1).
	 */
	private ArrayList<String> list_typeQuery = new ArrayList<String>();
	private LinearLayout layout_integralQuery, layout_typeQuery;
	private ListViewPopupWindow pop_integralQuery, pop_typeQuery;
	private TextView tev_integralQuery, tev_typeQuery;
	private ImageView img_integralQuery, img_typeQuery;
	List<IntegralProductOLD> list = new ArrayList<IntegralProductOLD>();
	/**
	 * Backing list handed to the adapter; cleared on refresh responses and appended on load-more
	 * responses, then shown via notifyDataSetChanged.
	 */
	ArrayList<IntegralProduct> products = new ArrayList<IntegralProduct>();
	/**
	 * Current filter with keys minPoints, maxPoints, name and category; it reaches the server only
	 * through jsonParams, so each change must be re-serialized before a request.
	 */
	Map<String, Object> jsonMap = new HashMap<String, Object>();
	String jsonParams = "{}";
	/**
	 * Paging sent with each product request; after a response reports more pages, pageNo already
	 * holds the page the next load-more will ask for.
	 */
	private Map<String, Object> pageDatas = new HashMap<String, Object>();

	ArrayList<IntegralCatagory> catagories = new ArrayList<IntegralCatagory>();
	public long pointTotal = 0;
	LinearLayout layout_allIntegral;
	TextView tev_login;
	TextView pointsTv;// 当前积分的个数

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_integralproduct);
		// Registered before any request so RefreshTotalPoints events reach onEvent; onDestroy
		// unregisters it.
		EventBus.getDefault().register(this);// 注册EventBus
		initView();
		pageDatas.put("pageNo", 1);
		pageDatas.put("pageSize", GlobalParams.PAGE_SIZE);
		jsonMap.put("minPoints", "");
		jsonMap.put("maxPoints", "");
		jsonMap.put("name", "");
		jsonMap.put("category", "");
		// All four filter values are empty strings at start, which matches the "全部" choice in both
		// popups.
		jsonParams = new Gson().toJson(jsonMap);

		list_typeQuery.add("全部");
		 
		list_integralQuery.add("全部");
		list_integralQuery.add("50万分以下");
		list_integralQuery.add("50万-100万分");
		list_integralQuery.add("100万-500万分");
		list_integralQuery.add("500万分以上");

		// The adapter keeps the products reference, so later adds and clears show only after
		// notifyDataSetChanged.
		adapter = new IntegralProductAdapter(this, products);
		listView.setAdapter(adapter);
		progressDialog.setTitle("数据加载中...");
		// Dismissed by the first product-list response or by an error callback.
		showProgressDialog();
		getPointsTotal(false);
		// The product list is not requested here; getPointTypes asks for it after the categories
		// are in.
		getPointTypes();
	}

	@Override
	protected void onResume() {
		// 判断登陆状态
		if (GlobalParams.isLogin) {
			layout_allIntegral.setVisibility(View.VISIBLE);
			tev_title_right.setVisibility(View.VISIBLE);
			tev_login.setVisibility(View.GONE);
		} else {
			tev_login.setVisibility(View.VISIBLE);
			tev_title_right.setVisibility(View.GONE);
			layout_allIntegral.setVisibility(View.GONE);
		}
		// Redraws rows so items reflect the current login state.
		adapter.notifyDataSetChanged();// 登录后显示兑换按钮
		getPointsTotal(false);
		super.onResume();
	}

	private void initView() {
		layout_allIntegral = (LinearLayout) findViewById(R.id.layout_allIntegral);
		tev_login = (TextView) findViewById(R.id.tev_login);
		tev_title_right = (TextView) findViewById(R.id.title_right);
		// 判断登陆状态
		if (GlobalParams.isLogin) {
			layout_allIntegral.setVisibility(View.VISIBLE);
			tev_title_right.setVisibility(View.VISIBLE);
			tev_login.setVisibility(View.GONE);
		} else {
			tev_login.setVisibility(View.VISIBLE);
			tev_title_right.setVisibility(View.GONE);
			layout_allIntegral.setVisibility(View.GONE);
		}

		img_title_back = (ImageView) this.findViewById(R.id.back);
		tev_title_content = (TextView) this.findViewById(R.id.title);
		listView = (XListView) findViewById(R.id.listview);
		pointsTv = (TextView) findViewById(R.id.tev_allIntegral);
		tev_title_content.setText(R.string.string_IntegralProductActivity_title);
		tev_title_right
				.setText(R.string.string_IntegralProductActivity_titleRight);
		listView.setOnItemClickListener(this);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		

		layout_integralQuery = (LinearLayout) findViewById(R.id.lil_allclass);
		layout_typeQuery = (LinearLayout) findViewById(R.id.lil_filter);
		tev_integralQuery = (TextView) findViewById(R.id.tev_allclass);
		tev_typeQuery = (TextView) findViewById(R.id.tev_filter);

		img_integralQuery = (ImageView) findViewById(R.id.img_allclass);
		img_typeQuery = (ImageView) findViewById(R.id.img_filter);

		line = findViewById(R.id.line);

		tev_title_right.setOnClickListener(this);
		layout_integralQuery.setOnClickListener(this);
		layout_typeQuery.setOnClickListener(this);

		pop_integralQuery = new ListViewPopupWindow(this, itemClickListener,
				list_integralQuery);
		pop_integralQuery
				.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						// On close, a label still reading "类型查询" keeps the grey arrow; any chosen
						// label keeps the orange arrow.
						if (tev_integralQuery.getText().toString()
								.equals("类型查询")) {
							tev_integralQuery
									.setTextColor(getResources().getColor(
											R.color.secondText));
							img_integralQuery
									.setImageResource(R.drawable.down_gray);
						} else {
							img_integralQuery
									.setImageResource(R.drawable.down_orange);
						}

					}
				});
		pop_typeQuery = new ListViewPopupWindow(this, itemClickListener2,
				list_typeQuery);
		pop_typeQuery.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				if (tev_typeQuery.getText().toString().equals("类型查询")) {
					tev_typeQuery.setTextColor(getResources().getColor(
							R.color.secondText));
					img_typeQuery.setImageResource(R.drawable.down_gray);
				} else {
					img_typeQuery.setImageResource(R.drawable.down_orange);
				}
			}
		});

		// Refresh resets pageNo to 1 and replaces the list; load-more keeps the pageNo advanced by
		// the last response and appends.
		listView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				pageDatas.put("pageNo", 1);
				pageDatas.put("pageSize", GlobalParams.PAGE_SIZE);
				jsonParams = new Gson().toJson(jsonMap);
				getPointProductList(true);

			}

			@Override
			public void onLoadMore() {
				jsonParams = new Gson().toJson(jsonMap);
				getPointProductList(false);
			}
		});

		tev_login.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Set before opening LoginActivity, which can read it from GlobalParams.
				GlobalParams.bottom_type = "proList";
				Intent intent = new Intent(IntegralProductActivity.this,
						LoginActivity.class);
				startActivity(intent);
			}
		});

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long arg3) {
	}

	public void btnClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			back();
			break;
		case R.id.title_right:
			// No break here, so control falls into default, which only breaks.
			Intent intent = new Intent(this, IntegralDetailActivity.class);
			startActivity(intent);
		default:
			break;
		}
	}

	/***
	 * EventBus监听更新总积分
	 * 
	 * @param event
	 */
	public void onEvent(RefreshTotalPoints event) {
		// Re-fetches the total whenever a RefreshTotalPoints event is posted.
		getPointsTotal(true);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);// 反注册
	}

	/**
	 * 积分范围查询监听
	 */
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			checkNetState();
			tev_integralQuery.setText(list_integralQuery.get(position));
			tev_integralQuery.setTextColor(getResources().getColor(
					R.color.mainOrange));
			img_integralQuery.setImageResource(R.drawable.down_orange);
			pop_integralQuery.dismiss();
			// Maps the tapped label to bounds in points, with an empty string for the open side;
			// position 2 ("50万-100万分") sends minPoints "500000" and maxPoints "1000000".
			switch (position) {
			case 0:
				jsonMap.put("minPoints", "");
				jsonMap.put("maxPoints", "");
				break;
			case 1:
				jsonMap.put("minPoints", "");
				jsonMap.put("maxPoints", "500000");
				break;
			case 2:
				jsonMap.put("minPoints", "500000");
				jsonMap.put("maxPoints", "1000000");
				break;
			case 3:
				jsonMap.put("minPoints", "1000000");
				jsonMap.put("maxPoints", "5000000");
				break;
			case 4:
				jsonMap.put("minPoints", "5000000");
				jsonMap.put("maxPoints", "");
				break;

			default:
				break;
			}
			jsonParams = new Gson().toJson(jsonMap);

			// A new filter starts again from page 1, and true makes the response replace the list.
			pageDatas.put("pageNo", 1);
			pageDatas.put("pageSize", GlobalParams.PAGE_SIZE);
			getPointProductList(true);
		}

	};

	/**
	 * 积分类型查询监听
	 */
	private AdapterView.OnItemClickListener itemClickListener2 = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			checkNetState();
			tev_typeQuery.setText(list_typeQuery.get(position));
			tev_typeQuery.setTextColor(getResources().getColor(R.color.mainOrange));
			img_typeQuery.setImageResource(R.drawable.down_orange);
			pop_typeQuery.dismiss();
			// Position 0 is "全部" and clears the category; otherwise the leading entry is skipped,
			// so position 1 sends catagories.get(0).getId().
			if (position == 0) {
				jsonMap.put("category", "");
			} else {
				jsonMap.put("category", catagories.get(position - 1).getId());
			}
			jsonParams = new Gson().toJson(jsonMap);
			pageDatas.put("pageNo", 1);
			pageDatas.put("pageSize", GlobalParams.PAGE_SIZE);
			getPointProductList(true);

		}

	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lil_allclass:
			// Closing the other popup first keeps at most one open; tapping the same header while
			// it shows just closes it.
			if (pop_typeQuery.isShowing()) {
				pop_typeQuery.dismiss();
			}
			if (pop_integralQuery.isShowing()) {
				pop_integralQuery.dismiss();
			} else {
				// Both popups drop down below the divider view, line.
				pop_integralQuery.showAsDropDown(line);
				tev_integralQuery.setTextColor(getResources().getColor(
						R.color.mainOrange));
				img_integralQuery.setImageResource(R.drawable.up_orange);
			}
			break;
		case R.id.lil_filter:

			if (pop_integralQuery.isShowing()) {
				pop_integralQuery.dismiss();
			}
			if (pop_typeQuery.isShowing()) {
				pop_typeQuery.dismiss();
			} else {
				pop_typeQuery.showAsDropDown(line);
				tev_typeQuery.setTextColor(getResources().getColor(
						R.color.mainOrange));
				img_typeQuery.setImageResource(R.drawable.up_orange);
			}
			break;
		case R.id.title_right:
			Intent intent = new Intent(this, IntegralDetailActivity.class);
			startActivity(intent);
		default:
			break;
		}
	}

	/**
	 * 获取积分产品类型
	 */
	private void getPointTypes() {
		// Categories are fetched with an empty JSON body and no paging.
		VolleyApi.getDatasJson("{}", null, URLParams.GET_POINT_TYPE,
				asp.getCookie(), new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject result) {
						try {
							// Expects data to be an array whose first element is the array of
							// category objects.
							JSONArray dataJson = result.getJSONArray("data")
									.getJSONArray(0);
							if (dataJson.length() > 0) {
								for (int i = 0; i < dataJson.length(); i++) {
									Log.i("a",
											"data === "
													+ dataJson
															.getJSONObject(i)
															.toString());
									catagories.add(new Gson().fromJson(dataJson
											.getJSONObject(i).toString(),
											IntegralCatagory.class));
									// catagories.get(i) matches the entry just added because this
									// runs once, from onCreate, with catagories empty.
									list_typeQuery.add(catagories.get(i)
											.getName());
								}
							}

							// A new popup is built from the now-filled label list and replaces the
							// one made in initView.
							pop_typeQuery = new ListViewPopupWindow(
									IntegralProductActivity.this,
									itemClickListener2, list_typeQuery);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// Outside the try, so the first product page is requested even when the
						// category JSON fails to parse.
						getPointProductList(true);

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// On failure no product request is made; only the dialog closes and a
						// toast shows.
						progressDialog.dismiss();
						Toast.makeText(IntegralProductActivity.this,
								"获取数据失败，请稍后再试!", Toast.LENGTH_SHORT).show();
					}
				});
	}

	/**
	 * 获取积分产品列表
	 * 
	 * @param isRefresh 刷新操作
	 */
	private void getPointProductList(final boolean isRefresh) {

		VolleyApi.getDatasJson(jsonParams, pageDatas,
				URLParams.GET_POINT_PRODUCTLIST, asp.getCookie(),
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject result) {
						if (progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
						try {
							// The first element of data holds nextPage and, when there are
							// results, a list array.
							JSONObject jo = result.getJSONArray("data")
									.getJSONObject(0);
							int nextPage = jo.getInt("nextPage");
							Log.i("a", "nextPage = " + nextPage);
							// A nextPage of 0 turns off load-more; otherwise pageNo is bumped by
							// one, so a refresh at page 1 returning nextPage 2 leaves pageNo 2 for
							// the next load-more.
							if (nextPage == 0) {
								listView.setPullLoadEnable(false);
							} else {
								pageDatas.put(
										"pageNo",
										((Integer) pageDatas.get("pageNo")) + 1);
								listView.setPullLoadEnable(true);
							}
							if (jo.has("list")) {
								JSONArray lists = jo.getJSONArray("list");
								// Clearing only after a successful parse keeps the old rows shown
								// when the request fails.
								if (isRefresh) {
									// 刷新
									products.clear();
								}
								if (lists.length() > 0) {
									for (int i = 0; i < lists.length(); i++) {
										products.add(new Gson().fromJson(lists
												.getJSONObject(i).toString(),
												IntegralProduct.class));
									}
								}
								adapter.notifyDataSetChanged();
								// Both are stopped whichever gesture started the request, since
								// the response does not say which one did.
								listView.stopLoadMore();
								listView.stopRefresh();
							} else {
								// 没有数据
								if (isRefresh) {
									products.clear();
								}
								adapter.notifyDataSetChanged();
								listView.stopLoadMore();
								listView.stopRefresh();
								if (isRefresh) {
									Toast.makeText(IntegralProductActivity.this,
											"没有获取到积分产品!", Toast.LENGTH_SHORT)
											.show();
								} else {
									listView.setPullLoadEnable(false);
									Toast.makeText(IntegralProductActivity.this,
											"没有更多可兑换的积分产品了!",
											Toast.LENGTH_SHORT).show();
								}
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
						Log.i("a", "result = " + result.toString());
					}

				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						if (progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
						// Stops both pull indicators and leaves products and pageNo as they were,
						// so the same page can be tried again.
						listView.stopLoadMore();
						listView.stopRefresh();
						Toast.makeText(IntegralProductActivity.this,
								"获取数据失败，请稍后再试!", Toast.LENGTH_SHORT).show();
					}
				});
	}

	/**
	 * 获取用户的积分总数
	 */
	private void getPointsTotal(final boolean isOnlyHandle) {
		// The total is fetched with an empty JSON body and no paging.
		VolleyApi.getDatasJson("{}", null, URLParams.GET_POINT_TOTAL,
				asp.getCookie(), new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject result) {
						Log.i("a", "getPointsTotal = " + result.toString());
						try {
							if (result.getBoolean("success")) {
								// The total is the first element of data; it is held in a local
								// Double, not in the pointTotal field.
								Double pointTotal = result.getJSONArray("data")
										.getDouble(0);
								// Exactly zero is shown as "0" without going through NumberFormat.
								if (pointTotal == 0) {
									pointsTv.setText("0");
								} else {
									NumberFormat nf = NumberFormat
											.getInstance();
									// Grouping is off, so 1234567.0 shows as "1234567";
									// default-locale NumberFormat keeps up to three fraction
									// digits, so 1234567.5 shows as "1234567.5".
									nf.setGroupingUsed(false);
									pointsTv.setText(nf.format(pointTotal));
								}
							} else {
								// A response with success false shows 0 rather than the last
								// value.
								pointsTv.setText("0");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// On failure pointsTv keeps its previous text; only the dialog is closed.
						progressDialog.dismiss();
					}
				});
	}
}
