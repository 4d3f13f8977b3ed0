/*
 * Shows the user's collected products in a paged pull-to-refresh list, with an edit mode for
 * selecting rows to delete or to add to the shopping cart in one batch. onCreate, both tab
 * buttons, pull-to-refresh, load-more, a finished delete and a RefreshCollectionListener event all
 * reload through getCollections. getCollections passes the shared mapDatas paging state and fills
 * the shared collections list that the adapter draws. Deleting and batch adding read the checked
 * flag on each row in collections. The activity registers with EventBus in onCreate and
 * unregisters in onDestroy, so refresh events reach it only while it exists.
 */
package com.hc.ddmail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.hc.ddmail.adapter.MyCollectAdapter;
import com.hc.ddmail.base.BaseActivity;
import com.hc.ddmail.dialog.ConfirmDialog;
import com.hc.ddmail.eventbus.ChangeShoppingCarData;
import com.hc.ddmail.eventbus.RefreshCollectionListener;
import com.hc.ddmail.http.URLParams;
import com.hc.ddmail.http.VolleyApi;
import com.hc.ddmail.model.ProductCollection;
import com.hc.ddmail.utils.CommonUtil;
import com.hc.ddmail.utils.GlobalParams;
import com.hc.ddmail.utils.MatcherUtils;
import com.hc.ddmail.views.BadgeView;
import com.hc.ddmail.views.CircleImageView;
import com.hc.ddmail.views.XListView;
import com.umeng.socialize.utils.Log;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCollectActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	public ViewGroup anim_mask_layout;
	public ImageView buyImg;
	/**
	 * Badge attached to the cart icon in findViews, with white text on red.
	 */
	public BadgeView buyNumView;
	public CircleImageView cIv;
	public Context mContext;
	public int buyNum = 0;

	private XListView listView;
	private TextView title, tev_title_search, tev_edit;
	private TextView tev_mycollect_delete, tev_mycollect_addPurchaseOrder;
	RadioButton rab_all, rab_reducePrice, rab_loseEfficacy;//全部收藏、降价、已失效
	RelativeLayout layout_empty;

	public ImageView img_shoppingcar;//购物车
	CheckBox chb_all;//全(反)选checkBox
	TextView checkAllTxt;//全(反)选文字
	LinearLayout layout_bottom;

	/**
	 * The one list behind every MyCollectAdapter built here; a refresh clears and refills it in
	 * place rather than replacing it, so the current adapter still points at the same data.
	 */
	private ArrayList<ProductCollection> collections = new ArrayList<ProductCollection>();
	/**
	 * Paging and filter state: pageNo starts at 1 and is advanced by getCollections whenever the
	 * server reports a next page; status is "" for all collections and "0" for the
	 * invalid-products tab.
	 */
	private Map<String, Object> mapDatas = new HashMap<String, Object>();
	/**
	 * Holds only "ids", a comma-joined id string, overwritten on each confirmed delete.
	 */
	private Map<String, String> deleteMapDatas = new HashMap<String, String>();
	private MyCollectAdapter proAdapter;
	boolean isAllCollection = true;//是否获取所有收藏数据
	/**
	 * Mirrors the edit mode so that a freshly built adapter or a reload can re-apply checkbox
	 * visibility.
	 */
	boolean isShowingCb = false;//是否显示编辑Multiple-choice框

	/**
	 * delCount and delIds are filled when delete is clicked and read later in the delete response
	 * callback.
	 */
	private int delCount = 0;//删除产品个数
	private ArrayList<String> delIds;//需要删除的收藏产品Id

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mycollect);
		findViews();
		EventBus.getDefault().register(this);
		// Initial load uses page 1 and an empty status, which is the all-collections filter.
		mapDatas.put("pageNo", 1);
		mapDatas.put("pageSize", GlobalParams.PAGE_SIZE);
		mapDatas.put("status", "");//默认参数status传入空值
		// The request body here is only {"key":""}; paging travels in the separate mapDatas
		// argument.
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("key", "");
		String params = new Gson().toJson(maps);
		// The dialog is dismissed in both the success and error callbacks of getCollections.
		progressDialog.setTitle("数据加载中...");
		showProgressDialog();
		getCollections(params, true, true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Redraws rows when the activity comes back to the foreground, so changed check or edit
		// state is shown.
		if (proAdapter != null)
			proAdapter.notifyDataSetChanged();
	}

	/**
	 * 绑定控制器
	 */
	private void findViews() {
		tev_title_search = (TextView) findViewById(R.id.title_right);
		tev_title_search.setVisibility(View.VISIBLE);
		tev_title_search.setText("");
		tev_title_search.setBackgroundResource(R.drawable.vip_f);
		tev_mycollect_delete = (TextView) findViewById(R.id.tev_mycollect_delete);
		ppc.setStyle(tev_mycollect_delete, ppc.getResources().getColor(
						ppc.getColor("mainOrange")), ppc.getResources().getColor(
						ppc.getColor("mainOrange_press")),
				getResources().getColor(R.color.transparent), 0, 0);
		tev_mycollect_addPurchaseOrder = (TextView) findViewById(R.id.tev_mycollect_addPurchaseOrder);
		ppc.setStyle(tev_mycollect_addPurchaseOrder, ppc.getResources()
				.getColor(ppc.getColor("addBuycar")), ppc.getResources()
				.getColor(ppc.getColor("addBuycar_press")), getResources()
				.getColor(R.color.transparent), 0, 0);
		
		img_shoppingcar = (ImageView) findViewById(R.id.img_shoppingcar);

		tev_edit = (TextView) findViewById(R.id.tev_mycollect_edit);
		title = (TextView) findViewById(R.id.title);
		title.setText("我的收藏");
		rab_all = (RadioButton) findViewById(R.id.rab_mycollect_all);
		setStyleColor(rab_all);
		setStyleEdging(rab_all);
		// Restyles the text of the all tab each time its checked state flips.
		rab_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					setStyleColor(rab_all);
				}else {
					rab_all.setTextColor(getResources().getColor(R.color.secondText));
				}
			}
		});
		rab_reducePrice = (RadioButton) findViewById(R.id.rab_mycollect_reducePrice);
		rab_loseEfficacy = (RadioButton) findViewById(R.id.rab_mycollect_loseEfficacy);
		// The invalid tab starts in the secondary text colour because the all tab starts styled as
		// selected.
		rab_loseEfficacy.setTextColor(getResources().getColor(R.color.secondText));
		setStyleEdging(rab_loseEfficacy);
		rab_loseEfficacy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					setStyleColor(rab_loseEfficacy);
				}else {
					rab_loseEfficacy.setTextColor(getResources().getColor(R.color.secondText));
				}
			}
		});
		layout_bottom = (LinearLayout) findViewById(R.id.layout_bottom);
		listView = (XListView) findViewById(R.id.listview);
		layout_empty = (RelativeLayout) findViewById(R.id.layout_empty);
		chb_all = (CheckBox) findViewById(R.id.chb_mycollect_checkAll);
		checkAllTxt = (TextView) findViewById(R.id.checkAllTxt);
		// Binds the badge to the cart icon.
		buyNumView = new BadgeView(this, img_shoppingcar);
		buyNumView.setTextColor(Color.WHITE);
		buyNumView.setBackgroundColor(Color.RED);
		buyNumView.setTextSize(12);

		// Reads the box before toggling it: an unchecked box gives changeAll(true) and then
		// becomes checked. Reading the box after setChecked would select the opposite way.
		checkAllTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				proAdapter.changeAll(!chb_all.isChecked());
				chb_all.setChecked(!chb_all.isChecked());
			}
		});

		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		// The adapter gets chb_all as well as the shared list.
		proAdapter = new MyCollectAdapter(this, collections, chb_all);
		listView.setAdapter(proAdapter);
		chb_all.setChecked(false);
		// By the time this click handler runs the box has already toggled, so isChecked is the new
		// state to apply to every row.
		chb_all.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (chb_all.isChecked()) {
					proAdapter.changeAll(true);//全部选中
				} else {
					proAdapter.changeAll(false);//全部不选中
				}
			}
		});
		tev_edit.setOnClickListener(this);
		tev_title_search.setOnClickListener(this);
		tev_mycollect_delete.setOnClickListener(this);
		tev_mycollect_addPurchaseOrder.setOnClickListener(this);
		img_shoppingcar.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		// Refresh resets pageNo to 1. Load-more sends the current pageNo, which the last response
		// already advanced; for example, after page 1 arrives with a non-zero nextPage, pageNo is
		// 2, so load-more asks for page 2.
		listView.setXListViewListener(new XListView.IXListViewListener() {
			
			@Override
			public void onRefresh() {
				mapDatas.put("pageNo", 1);
				String params = new Gson().toJson(mapDatas);
				getCollections(params, true, isAllCollection);
			}
			
			@Override
			public void onLoadMore() {
				String params = new Gson().toJson(mapDatas);
				getCollections(params, false, isAllCollection);
			}
		});
		// Builds a new adapter over the same list, re-applies the current edit mode, then reloads
		// page 1 with an empty status.
		rab_all.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 获取全部收藏
				tev_mycollect_addPurchaseOrder.setVisibility(View.VISIBLE);
				proAdapter = new MyCollectAdapter(MyCollectActivity.this,
						collections, chb_all);
				listView.setAdapter(proAdapter);
				proAdapter.showSetting(isShowingCb);
				
				isAllCollection = true;
				mapDatas.put("pageNo", 1);
				mapDatas.put("status", "");
				String params = new Gson().toJson(mapDatas);
				getCollections(params, true, isAllCollection);
				System.out.println("collections:" + collections);
			}
		});

		// The batch-add button is hidden on this tab, and status "0" selects the invalid-products
		// filter before reloading page 1.
		rab_loseEfficacy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				proAdapter.showSetting(isShowingCb);
				tev_mycollect_addPurchaseOrder.setVisibility(View.GONE);
				
				isAllCollection = false;
				mapDatas.put("pageNo", 1);
				mapDatas.put("status", "0");
				String params = new Gson().toJson(mapDatas);
				getCollections(params, true, isAllCollection);
			}
		});
	}

	public void btnClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			// Sets bottom_tag to 3 before leaving; onBackPressed sets the same value for the
			// hardware back key.
			GlobalParams.bottom_tag = 3;
			back();
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		GlobalParams.bottom_tag = 3;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The mode is chosen from the label text: "编辑" enters edit mode and "完成" leaves it. The
		// bottom bar shows in both tabs, but the batch-add button shows only on the all tab.
		case R.id.tev_mycollect_edit:
			// 编辑 / 完成
			if (tev_edit.getText().equals("编辑")) {
				if (rab_all.isChecked()) {
					tev_mycollect_addPurchaseOrder.setVisibility(View.VISIBLE);
					layout_bottom.setVisibility(View.VISIBLE);
				}else {
					tev_mycollect_addPurchaseOrder.setVisibility(View.GONE);
					layout_bottom.setVisibility(View.VISIBLE);
				}
				proAdapter.showSetting(true);
				isShowingCb = true;
				proAdapter.notifyDataSetChanged();
				tev_edit.setText("完成");
			} else {
				layout_bottom.setVisibility(View.GONE);
				proAdapter.showSetting(false);
				isShowingCb = false;
				proAdapter.notifyDataSetChanged();
				tev_edit.setText("编辑");
			}
			break;
		case R.id.tev_mycollect_addPurchaseOrder: // 批量加入购物车，默认加入购物车数量为包装单位数量
			checkNetState();
			// Adding is blocked until GlobalParams.isCertification is true.
			if (! GlobalParams.isCertification) {
				Toast.makeText(this, "认证后购买", Toast.LENGTH_SHORT).show();
				break;
			}

			StringBuffer ids = new StringBuffer();
			StringBuffer nums = new StringBuffer();
			ArrayList<ProductCollection> adds = new ArrayList<ProductCollection>();
			// Collects the checked rows first, then validates them all before anything is sent.
			for (ProductCollection oi : collections) {
				if (oi.isChecked()) {
					adds.add(oi);
				}
			}
			// A single checked row with marketable 0, or with Chinese characters in its price
			// text, rejects the whole batch. Only rows with marketable 1 are appended, so other
			// values are skipped silently.
			for (ProductCollection oi : adds) {
				if (oi.getMarketable() == 0) {//该产品失效
					Toast.makeText(this, "添加购物车失败，存在失效产品！", Toast.LENGTH_SHORT).show();
					return;
				}
				if (MatcherUtils.isExistChinese(oi.getPrice())) {
					Toast.makeText(this, "添加购物车失败，存在无价格产品！", Toast.LENGTH_SHORT).show();
					return;
				}
				if (oi.getMarketable() == 1 && oi.isChecked()) {
					ids.append(oi.getProId()).append(",");
					// Example: checked rows with proId 11 and packing unit 6, and proId 12 and
					// packing unit 1, build "11,12," and "6,1,", which are trimmed below to
					// "11,12" and "6,1".
					nums.append(oi.getPackingUnit()).append(",");//默认加入购物车数量为包装单位数量
				}
			}
			// Empty when nothing is checked, or when no checked row has marketable 1.
			if (TextUtils.isEmpty(ids.toString())
					|| TextUtils.isEmpty(nums.toString())) {
				Toast.makeText(this, "请选择要添加的商品!", Toast.LENGTH_SHORT).show();
				return;
			}
			ids.deleteCharAt(ids.length() -1);
			nums.deleteCharAt(nums.length() -1);
			Log.i("a", "ids = " + ids + " nums = " + nums);
			addShoppingCartBatch(ids.toString(), nums.toString());
			break;
		case R.id.tev_mycollect_delete: // 删除
			if (! CommonUtil.checkNetState(this)) {
				Toast.makeText(this, "请检查网络连接是否正常!", Toast.LENGTH_SHORT).show();
				break;
			}
			// sb is final so the confirm callback can trim and send it later; the trailing comma
			// is removed only on confirm.
			final StringBuilder sb = new StringBuilder();
			delIds = new ArrayList<String>();
			delCount = 0;
			for (ProductCollection pc : collections) {
				if (pc.isChecked()) {
					Log.i("a", "pc = " + pc.toString());
					delCount ++;
					// Uses proId, or targetId when proId is null; delCollectionBatch matches
					// removals against both fields, so either form of id is found.
					delIds.add(pc.getProId() == null ? pc.getTargetId() : pc.getProId());
					sb.append(pc.getProId() == null ? pc.getTargetId() : pc.getProId()).append(",");
				}
			}
			Log.i("a", "sb = " + sb.toString());
			if (TextUtils.isEmpty(sb.toString())) {
				Toast.makeText(this, "请选择要删除的收藏信息!", Toast.LENGTH_SHORT).show();
				break;
			}
			final ConfirmDialog dialog = new ConfirmDialog(this,
					R.layout.dialog_msg_notitle, "", "确定删除该收藏产品？", "确定",
					"取消");
			// Cancel only closes the dialog, so nothing is sent and the row selection stays.
			dialog.show();
			dialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
				@Override
				public void doConfirm() {
					sb.deleteCharAt(sb.length() - 1);
					deleteMapDatas.put("ids", sb.toString());
					String delIdParams = new Gson().toJson(deleteMapDatas);
					delCollectionBatch(delIdParams);
					dialog.dismiss();
				}

				@Override
				public void doCancel() {
					dialog.dismiss();
				}
			});

			break;
		case R.id.img_shoppingcar:
			// Sets bottom_tag to 2 before opening MainActivity.
			GlobalParams.bottom_tag = 2;
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
			break;
		case R.id.title_right:
			/**
			 * 跳到搜索框
			 */
			Intent intenSearch = new Intent(this, MyCollectSearchActivity.class);
			startActivity(intenSearch);
			break;
		default:
			break;
		}
	}

	// 获取全部收藏列表
	private void getCollections(String params, final boolean isRefresh, final boolean isAllCollection) {
		VolleyApi.getDatasJson(params, mapDatas, URLParams.GETCOLLECTIONLIST, asp.getCookie(),
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject result) {
						MyCollectActivity.this.progressDialog.dismiss();
						System.out.println("--->" + result.toString());
						Log.i("a", "getCollections = " + result.toString());
						try {
							// The page data is read from the first element of the "data" array.
							// nextPage 0 turns load-more off; any other value advances pageNo by
							// one for the next load-more.
							JSONObject jo = result.getJSONArray("data").getJSONObject(0);
							int nextPage = jo.getInt("nextPage");
							Log.i("a", "nextPage = " + nextPage);
							if (nextPage == 0) {
								listView.setPullLoadEnable(false);
							} else {
								mapDatas.put("pageNo", (Integer) mapDatas.get("pageNo") + 1);
								listView.setPullLoadEnable(true);
							}
							if (jo.has("list")) {
								JSONArray lists = jo.getJSONArray("list");
								// A refresh clears the list before appending, while a load-more
								// appends after the earlier pages.
								if (isRefresh)
									collections.clear();
								// A non-empty "list" array shows the list view; an empty one shows
								// the empty layout instead.
								if (lists.length() > 0) {
									for (int i = 0; i < lists.length(); i++) {
										lists.getJSONObject(i);
										ProductCollection collection =
												new Gson().fromJson(lists.getJSONObject(i).toString(), ProductCollection.class);
										collections.add(collection);
									}
									listView.setVisibility(View.VISIBLE);
									layout_empty.setVisibility(View.GONE);
									System.out.println("----------------------------------------------");
									System.out.println("---->" + collections);
								} else {
									listView.setVisibility(View.GONE);
									layout_empty.setVisibility(View.VISIBLE);
								}
								// Re-applies the current edit mode so the new rows show or hide
								// their checkboxes.
								proAdapter.showSetting(isShowingCb);
								listView.stopLoadMore();
								listView.stopRefresh();
							} else {
								// Without a "list" key a refresh empties the shown list and shows
								// the empty layout; a load-more keeps earlier pages and reports
								// that there is no more data.
								if (isRefresh)
									collections.clear();
								proAdapter.notifyDataSetChanged();
								listView.stopLoadMore();
								listView.stopRefresh();
								if (isRefresh) {
									listView.setVisibility(View.GONE);
									layout_empty.setVisibility(View.VISIBLE);
								} else {
									listView.setPullLoadEnable(false);
									Toast.makeText(MyCollectActivity.this, "没有更多的收藏信息了!",
											Toast.LENGTH_SHORT).show();
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.i("a", "getCollections error = " + error.getMessage());
						progressDialog.dismiss();
						listView.stopLoadMore();
						listView.stopRefresh();
					}
				});
	}

	// 批量加入购物车
	private void addShoppingCartBatch(String ids, String nums) {
		// Body example: {"id":"11,12","num":"6,1"}; no paging map is passed.
		Map<String, Object> jsonMaps = new HashMap<String, Object>();
		jsonMaps.put("id", ids);
		jsonMaps.put("num", nums);
		VolleyApi.getDatasJson(new Gson().toJson(jsonMaps), null,
				URLParams.ADDSHOPPINGCARTBATCH, asp.getCookie(),
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject result) {
						Log.i("a", "addShoppingCartBatch = " + result.toString());
						try {
							// On success GlobalParams.buyAgainIds is cleared, and
							// ChangeShoppingCarData is posted so that EventBus subscribers reload
							// the cart.
							if (result.getBoolean("success")) {
								Toast.makeText(MyCollectActivity.this, "加入购物车成功!", Toast.LENGTH_SHORT).show();
								GlobalParams.buyAgainIds.clear();
								JSONArray ja = result.getJSONArray("data");
								for (int i = 0; i < ja.length(); i++) {
								}
								//添加成功后刷新购物车数据
								EventBus.getDefault().post(new ChangeShoppingCarData());
							} else {
								Toast.makeText(MyCollectActivity.this, "加入购物车失败!", Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							Toast.makeText(MyCollectActivity.this, "加入购物车失败!", Toast.LENGTH_SHORT).show();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(MyCollectActivity.this, "加入购物车失败!", Toast.LENGTH_SHORT).show();
						Log.i("a", "addShoppingCartBatch error = " + error.getMessage());
					}
				});
	}

	// 批量删除收藏产品
	private void delCollectionBatch(String delParams) {
		VolleyApi.getDatasJson(delParams, null, URLParams.DEL_COLLECTIONS, asp.getCookie(),
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject result) {
						Log.i("a", "delCollectionBatch result = " + result.toString());
						try {
							// The server message is shown whether or not the delete succeeded.
							Toast.makeText(MyCollectActivity.this, result.getString("message"), Toast.LENGTH_SHORT).show();
							if (result.getBoolean("success")) {
								// Removes every row whose proId or targetId equals a deleted id.
								// iterator.remove is used so the list can be changed while it is
								// walked without a ConcurrentModificationException.
								for (String id : delIds) {
									for (Iterator<ProductCollection> iterator = collections.iterator();iterator.hasNext();) {
										ProductCollection pc = iterator.next();
										if (id.equals(pc.getProId()) || id.equals(pc.getTargetId())) {
											iterator.remove();
										}
									}
								}
								// Clears select-all, then reloads page 1 with {"key":""}; both
								// branches issue the same reload.
								chb_all.setChecked(false);
								if (delCount == GlobalParams.PAGE_SIZE) {
									Map<String, String> maps = new HashMap<String, String>();
									maps.put("key", "");
									String params = new Gson().toJson(maps);
									mapDatas.put("pageNo", 1);
									getCollections(params, true, isAllCollection);
								} else {
									Map<String, String> maps = new HashMap<String, String>();
									maps.put("key", "");
									String params = new Gson().toJson(maps);
									mapDatas.put("pageNo", 1);
									getCollections(params, true, isAllCollection);
								}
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

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (collections.size() > 0) {
			Intent intent = new Intent(MyCollectActivity.this,
					ProductDetailActivity2.class);
			// Click positions are one higher than adapter indexes, so position 1 opens item 0. The
			// size check skips clicks when the list is empty.
			intent.putExtra("proId", proAdapter.getItem(position - 1).getProId());
			startActivity(intent);
		}
	}

	// 收到刷新事件后重新加载收藏列表
	public void onEvent(RefreshCollectionListener event) {
		mapDatas.put("pageNo", 1);
		mapDatas.put("pageSize", GlobalParams.PAGE_SIZE);
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("key", "");
		String params = new Gson().toJson(maps);
		getCollections(params, true, true);
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the register call in onCreate, so the bus no longer holds this activity after it
		// is destroyed.
		EventBus.getDefault().unregister(this);
	}
}
