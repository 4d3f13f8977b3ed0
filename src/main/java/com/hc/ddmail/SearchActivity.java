/*
 * Runs a product search screen: a keyword box with saved history and fixed hot words, a paged
 * product list, and three drop-down popups for category, sort order and filters. Two static maps
 * carry the query. getProductList sends jsonMap with the paging map to the product-list endpoint,
 * and getQueryParams sends jsonMap2 to the query-parameter endpoint, whose reply refills the
 * category, brand, car and grade choices. Filter picks land in jsonMap2 first and reach jsonMap
 * only when the filter popup's finish callback runs; category clicks write both maps, and sort
 * writes jsonMap alone. Search history lives in a LitePal table of at most six names and is
 * mirrored into list_history for display.
 */
package com.hc.ddmail;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.hc.ddmail.adapter.ProductListViewGridViewAdapter;
import com.hc.ddmail.base.BaseActivity;
import com.hc.ddmail.dialog.ConfirmDialog;
import com.hc.ddmail.eventbus.RefreshProList;
import com.hc.ddmail.http.URLParams;
import com.hc.ddmail.http.VolleyApi;
import com.hc.ddmail.model.Brand;
import com.hc.ddmail.model.CarType;
import com.hc.ddmail.model.Grade;
import com.hc.ddmail.model.ProductCategory;
import com.hc.ddmail.model.ProductSummary;
import com.hc.ddmail.model.SearchHistoryItem;
import com.hc.ddmail.popupwindows.ListViewPopupWindow;
import com.hc.ddmail.popupwindows.SearchAllClassPopupWindow;
import com.hc.ddmail.popupwindows.SearchFilterPopupWindow;
import com.hc.ddmail.utils.GlobalParams;
import com.hc.ddmail.utils.InputMethodUtils;
import com.hc.ddmail.views.MyInnerListView;
import com.hc.ddmail.views.MyViewGroup;
import com.hc.ddmail.views.XListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

/**
 * Registers with EventBus in onCreate and unregisters in onDestroy, so a RefreshProList event
 * posted while the screen exists reloads page one of the results.
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener{

    private TextView tev_back;
	/**
	 * main is looked up in initView but not read anywhere else in this class.
	 */
	private LinearLayout layout_allclass,layout_product_sort,layout_filter,main;
	private TextView tev_allclass,tev_product_sort,tev_filter,tev_search,tev_clearHistory;
	private ImageView img_allclass,img_product_sort,img_filter;
	private LinearLayout layout_nodata;
	private LinearLayout layout_history;
	private InputMethodManager inputMethodManager;
	/**
	 * 中间线
	 */
	private View line;
	/**
	 * Shows the saved search names; its adapter reads list_history directly.
	 */
	private MyInnerListView listView_history;
	private ImageButton imb_search_delete;
	/**
	 * Sort-order popup, built over datas_product_sort; its row position picks the sort key in
	 * itemClickListener2.
	 */
	ListViewPopupWindow listViewPopupWindow2;
	SearchFilterPopupWindow searchFilterPopupWindow;
	/**
	 * Category popup, built over categoryNames, whose entry 0 is the "all categories" row added in
	 * getQueryParams.
	 */
	SearchAllClassPopupWindow allClassPopupWindow;
	ArrayAdapter<String> adapter_history;
	
	/*产品排序*/
	private ArrayList<String> datas_product_sort = new ArrayList<>();
	
	private EditText edt_search_content;
	CheckBox chb_showType;
	XListView listview_product;
	/**
	 * The fixed hot-search words, filled once in initDatas.
	 */
	private ArrayList<String> datas_search = new ArrayList<>();
	/**
	 * Names shown in the history list, newest first; getSearchHsitoryItem rebuilds it from the
	 * database.
	 */
	private ArrayList<String> list_history = new ArrayList<>();
	ScrollView scrollView;
	ProductListViewGridViewAdapter adapter2;
	/**
	 * Backing list of adapter2; cleared on a refresh and appended to on load-more by
	 * getProductList.
	 */
	ArrayList<ProductSummary> products = new ArrayList<>();
	/**
	 * Car types chosen in the car picker; merged by name in onActivityResult, so the same name is
	 * never added twice.
	 */
	ArrayList<CarType> list_carTypeSelect = new ArrayList<CarType>();
	/**
	 * Delivery choices from the location picker; onActivityResult replaces the whole list rather
	 * than merging.
	 */
	List<String> list_productionSelect = new ArrayList<String>();
	List<Brand> list_brandSelect = new ArrayList<>();
	/**
	 * Raw grade chosen in the filter popup; null or "全部" both count as no grade when the popup
	 * closes.
	 */
	String grade = "";
	/**
	 * Parallel to categoryNames: index i of each list describes the same category, including the
	 * added entry at index 0.
	 */
	ArrayList<ProductCategory> categories = new ArrayList<ProductCategory>();
	ArrayList<String> categoryNames = new ArrayList<String>();
	ArrayList<Brand> brands = new ArrayList<>();
	ArrayList<CarType> cars = new ArrayList<>();
	ArrayList<Grade> grades = new ArrayList<>();
	/**
	 * 热门搜索
	 */
	private MyViewGroup vig_hotsearch;
	/**
	 * Paging for the product list: pageNo is the next page to fetch and is advanced by
	 * getProductList after each reply that reports a next page.
	 */
	private Map<String,Object> pageDatas = new HashMap<>();
	/**
	 * Static, so it outlives the activity and is shared by every instance of this screen;
	 * initJsonMap clears it on each onCreate. Holds the product-list query.
	 */
	private static Map<String,Object> jsonMap = new HashMap<>();
	/**
	 * Public and static, holding the filter-option query sent by getQueryParams. It is often ahead
	 * of jsonMap while the user is still picking filters.
	 */
	public static Map<String,Object> jsonMap2 = new HashMap<>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters below: the maps must exist before the views' listeners can use them, and
		// the popups must exist before getQueryParams, whose response calls into
		// allClassPopupWindow and searchFilterPopupWindow.
		super.onCreate(savedInstanceState);
		Log.i("a", "SearchActivity onCreate!");
		setContentView(R.layout.fragment_search);
		EventBus.getDefault().register(this);
		initJsonMap();
		initView();
		initPopwindows();
		getQueryParams(false);
		inputMethodManager= (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	     // Asks for the keyboard at once so the user can start typing a keyword.
	     inputMethodManager.showSoftInput(edt_search_content, 0);
	}

	private void initJsonMap(){
		// the static maps may hold an earlier screen's delivery and promotion keys
		jsonMap.clear();
		jsonMap2.clear();
		// pageNo starts at 1; each successful page with a next page raises it by one.
		pageDatas.put("pageNo", 1);
		pageDatas.put("pageSize", GlobalParams.PAGE_SIZE);
		// "0," is the no-selection value for carId and categoryId; getQueryParams checks
		// categoryId against "0," to decide whether to reload the category list.
		jsonMap.put("carId", "0,");
		jsonMap.put("categoryId", "0,");//分类Id之间用逗号“,”隔开
		jsonMap.put("brand","");
		jsonMap.put("sort", "");//price_desc
		jsonMap.put("price", "");
		jsonMap.put("grade", "");
		jsonMap.put("orgin","");
		jsonMap.put("name", "");
		
		// jsonMap2 gets the same starting keys, so the first filter-option request matches the
		// first product query.
		jsonMap2.put("carId", "0,");
		jsonMap2.put("categoryId", "0,");//分类Id之间用逗号“,”隔开
		jsonMap2.put("brand","");
		jsonMap2.put("sort", "");//price_desc
		jsonMap2.put("price", "");
		jsonMap2.put("grade", "");
		jsonMap2.put("orgin","");
		jsonMap2.put("name", "");
	}
	@Override
	public void onResume() {
		super.onResume();
		if(adapter2!=null){
			adapter2.notifyDataSetChanged();
		}
	}
	/**
	 * The hot-search words are fixed in this code, and tapping one searches it. The
	 * history adapter wraps list_history directly, so changing that list and calling
	 * notifyDataSetChanged is enough to redraw it.
	 */
	private void initDatas() {
		// adapter2 must be set here before any getProductList reply arrives, since that reply
		// calls adapter2.notifyDataSetChanged.
		adapter2 = new ProductListViewGridViewAdapter(this, products);
		listview_product.setAdapter(adapter2);
		datas_search.add("发动机");
		datas_search.add("变速器");
		datas_search.add("全套皮");
		datas_search.add("汽车转向系统");
		datas_product_sort.add("综合排序");
		datas_product_sort.add("价格从低到高");
		datas_product_sort.add("价格从高到低");
		// Each hot word becomes its own inflated TextView inside the wrapping view group.
		for (int i = 0; i < datas_search.size(); i++) {
			TextView textview = (TextView) LayoutInflater.from(SearchActivity.this).inflate(R.layout.item_searchhot_child, null);
			textview.setText(datas_search.get(i));
			vig_hotsearch.addView(textview);
		}	
		vig_hotsearch.setOnTextViewClick(new MyViewGroup.OnTextViewClick() {
			
			@Override
			public void onClick(String text) {
				// setText below fires onTextChanged, which blanks the name keys; performClick then
				// runs the search-button path, which saves the word to history, resets every
				// filter and fetches page one.
				Toast.makeText(SearchActivity.this, text, Toast.LENGTH_SHORT).show();
				layout_nodata.setVisibility(View.GONE);
				scrollView.setVisibility(View.GONE);
				edt_search_content.setText(text);
				tev_search.performClick();
			}
		});
		// The adapter wraps list_history itself, so rebuilding that list and notifying is enough
		// to redraw it.
		adapter_history = new ArrayAdapter<>(this,R.layout.item_text_listview,R.id.name,list_history);
		listView_history.setAdapter(adapter_history);
		// Loads saved history once the adapter exists; with no rows the history block is hidden.
		getSearchHsitoryItem();
	}

	private void initView() {
		tev_back = (TextView)findViewById(R.id.tev_back);
		tev_back.setVisibility(View.VISIBLE);
		edt_search_content=(EditText)findViewById(R.id.edt_search_content);
		imb_search_delete = (ImageButton)findViewById(R.id.imb_search_delete);
		tev_search = (TextView) findViewById(R.id.tev_search);
		layout_allclass=(LinearLayout)findViewById(R.id.lil_allclass);
		layout_product_sort=(LinearLayout)findViewById(R.id.lil_product_sort);
		layout_filter = (LinearLayout) findViewById(R.id.lil_filter);
		main = (LinearLayout) findViewById(R.id.main);
		layout_nodata = (LinearLayout) findViewById(R.id.lil_nodata);
		tev_allclass=(TextView)findViewById(R.id.tev_allclass);
		tev_product_sort=(TextView)findViewById(R.id.tev_product_sort);
		tev_filter = (TextView) findViewById(R.id.tev_filter);
		img_allclass=(ImageView)findViewById(R.id.img_allclass);
		img_product_sort=(ImageView)findViewById(R.id.img_product_sort);
		img_filter = (ImageView) findViewById(R.id.img_filter);
		chb_showType=(CheckBox)findViewById(R.id.chb_showType);
		line=(View)findViewById(R.id.line);
		listview_product = (XListView)findViewById(R.id.listview_product);
		scrollView = (ScrollView)findViewById(R.id.scrollView);
		vig_hotsearch = (MyViewGroup)findViewById(R.id.vig_hotsearch);
		layout_history = (LinearLayout) findViewById(R.id.layout_history);
		listView_history = (MyInnerListView) findViewById(R.id.listview_history);
		tev_clearHistory = (TextView)findViewById(R.id.tev_clearHistory);
		// Both pull-down refresh and pull-up load-more start enabled; getProductList turns
		// load-more off when the server reports no next page.
		listview_product.setPullLoadEnable(true);
		listview_product.setPullRefreshEnable(true);
		tev_back.setOnClickListener(this);
		tev_search.setOnClickListener(this);
		layout_allclass.setOnClickListener(this);
		layout_product_sort.setOnClickListener(this);
		layout_filter.setOnClickListener(this);
		tev_clearHistory.setOnClickListener(this);
		edt_search_content.addTextChangedListener(new TextWatcher(){

		    @Override
		    public void onTextChanged(CharSequence s, int start, int before, int count){
		        // Any edit blanks the name keys; the keyword is written back into jsonMap only
		        // when a search, refresh or filter action runs.
		        if(!edt_search_content.getText().toString().equals("")){
		        	imb_search_delete.setVisibility(View.VISIBLE);
		        	jsonMap.put("name", "");
		        	jsonMap2.put("name", "");
		        }else{
		        	// An emptied box hides the results and brings back the history and hot-word
		        	// panel.
		        	imb_search_delete.setVisibility(View.INVISIBLE);
		        	listview_product.setVisibility(View.GONE);
		        	layout_nodata.setVisibility(View.GONE);
		        	layout_history.setVisibility(View.VISIBLE);
		        	scrollView.setVisibility(View.VISIBLE);
		        	getSearchHsitoryItem();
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
		edt_search_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {   
	        @Override   
	        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {   
	        	// The keyboard's search key takes a shorter path than the search button: it saves
	        	// history and sets the name in jsonMap only, leaving jsonMap2 and all active
	        	// filters, category and sort as they were.
	        	if (actionId == EditorInfo.IME_ACTION_SEARCH) {
	        		if(TextUtils.isEmpty(edt_search_content.getText().toString())){
						Toast.makeText(SearchActivity.this, "请填写搜索内容!", Toast.LENGTH_SHORT).show();
						// Returning true consumes the key so an empty search does nothing else.
						return true;
					}else{
						InputMethodManager imm = (InputMethodManager) edt_search_content.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
						// getCurrentFocus supplies the window token needed to hide the keyboard.
						imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
						saveSearchHistoryItem(edt_search_content.getText().toString());
						layout_nodata.setVisibility(View.GONE);
						scrollView.setVisibility(View.GONE);
						jsonMap.put("name", edt_search_content.getText().toString().trim());
						// A new keyword always restarts from page one; getProductList(true) then
						// clears the old rows.
						pageDatas.put("pageNo", 1);
						getProductList(true);
					}
	        	}
	        	return false;   
	        }
		});
		imb_search_delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Setting empty text also fires onTextChanged's empty branch; the lines below
				// repeat its panel changes and then refresh the filter options for a blank name.
				edt_search_content.setText("");
				listview_product.setVisibility(View.GONE);
				layout_nodata.setVisibility(View.GONE);
				layout_history.setVisibility(View.VISIBLE);
				scrollView.setVisibility(View.VISIBLE);
				getSearchHsitoryItem();
				jsonMap.put("name", "");
				jsonMap2.put("name", "");
				getQueryParams(false);
				
			}
		});
		listview_product.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// Rows open the product detail screen only while showWay is true, which happens
				// when chb_showType is checked.
				if(adapter2.getShowWay()){
					Intent intent = new Intent(SearchActivity.this,ProductDetailActivity2.class);
					// The list's position 0 is not a product row, so position 1 maps to
					// products[0].
					intent.putExtra("proId", products.get(position-1).getId());
					startActivity(intent);
				}

			}
			
		});
		chb_showType.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Checked uses a white background with a 1-pixel divider; unchecked uses the page
				// background with a transparent divider.
				if(isChecked){
					listview_product.setBackgroundResource(R.color.white);
					listview_product.setDivider(getResources().getDrawable(R.color.mainLine));
					listview_product.setDividerHeight(1);
					adapter2.setShowWay(true);
				}else{
					listview_product.setBackgroundResource(R.color.background);
					listview_product.setDivider(getResources().getDrawable(R.color.transparent));
					adapter2.setShowWay(false);
				}
				
			}
		});
		listView_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Choosing a history entry behaves like the search button but does not save it
				// again: both maps get the name, delivery is dropped and every other filter key
				// goes back to its no-selection value.
				layout_nodata.setVisibility(View.GONE);
				scrollView.setVisibility(View.GONE);
				edt_search_content.setText(list_history.get(position));
				jsonMap.put("name", list_history.get(position));
				jsonMap2.put("name", list_history.get(position));
				pageDatas.put("pageNo", 1);
				jsonMap.remove("delivery");
				jsonMap2.remove("delivery");
				jsonMap.put("carId", "0,");
				jsonMap.put("categoryId", "0,");
				jsonMap.put("brand","");
				jsonMap.put("sort", "");
				jsonMap.put("price", "");
				jsonMap.put("grade", "");
				jsonMap.put("orgin", "");
				jsonMap2.put("carId", "0,");
				jsonMap2.put("categoryId", "0,");
				jsonMap2.put("brand","");
				jsonMap2.put("sort", "");
				jsonMap2.put("price", "");
				jsonMap2.put("grade", "");
				jsonMap2.put("orgin", "");
				getQueryParams(false);
				getProductList(true);
				// Resets the category and filter headers to their idle text and grey arrows to
				// match the cleared query.
				tev_allclass.setText("模块分类");
				tev_allclass.setTextColor(getResources().getColor(R.color.secondText));
				img_allclass.setImageResource(R.drawable.down_gray);
				tev_filter.setTextColor(getResources().getColor(R.color.secondText));
				img_filter.setImageResource(R.drawable.down_gray);
				// Local selections are only cleared once the filter popup exists, which
				// initPopwindows ensures after onCreate.
				if(searchFilterPopupWindow!=null){
					searchFilterPopupWindow.clear();
					list_carTypeSelect.clear();
					list_productionSelect.clear();
					list_brandSelect.clear();
					grade = null;
				}
			}
		});
		listView_history.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					final int position, long id) {
				final ConfirmDialog dialog = new ConfirmDialog(SearchActivity.this, R.layout.dialog_msg_notitle, "", "确定删除该历史记录？", "确定", "取消");
				 dialog.show();
				 dialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {

					@Override
					public void doConfirm() {
						// Deletes every stored row with this name before removing it from the
						// shown list; position is final so the dialog callback can read it later.
						DataSupport.deleteAll(SearchHistoryItem.class,"name=?",list_history.get(position));
						list_history.remove(position);
						adapter_history.notifyDataSetChanged();
						// Re-reading the table hides the history block if this was the last entry.
						getSearchHsitoryItem();
						dialog.dismiss();
					}

					@Override
					public void doCancel() {
						dialog.dismiss();
					}
				});
				return true;
			}
		});
		listview_product.setXListViewListener(new XListView.IXListViewListener() {
			
			@Override
			public void onRefresh() {
				// Pull-down refresh restarts at page one with whatever keyword is now in the box.
				pageDatas.put("pageNo", 1);
				jsonMap.put("name", edt_search_content.getText().toString().trim());
				getProductList(true);
			}
			
			@Override
			public void onLoadMore() {
				// Load-more keeps pageDatas' current pageNo, which the previous reply already
				// advanced to the next page.
				jsonMap.put("name", edt_search_content.getText().toString().trim());
				getProductList(false);
			}
		});
		initDatas();
	}
	
	/**
	 * Called by EventBus for a posted RefreshProList; reloads page one with the current keyword
	 * and filters in jsonMap.
	 */
	public void onEvent(RefreshProList event){
		pageDatas.put("pageNo", 1);
		jsonMap.put("name", edt_search_content.getText().toString().trim());
		getProductList(true);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tev_back:
			back();
			break;
		case R.id.tev_search:
			// Search button path: saves the keyword, writes it to both maps, drops delivery and
			// resets car, category, brand, sort, price, grade and origin, so a new keyword always
			// starts unfiltered. The isActivity and isPromotion flags are not touched.
			if(TextUtils.isEmpty(edt_search_content.getText().toString())){
				Toast.makeText(SearchActivity.this, "请输入搜索关键字", Toast.LENGTH_SHORT).show();
			}else{
				saveSearchHistoryItem(edt_search_content.getText().toString());
				layout_nodata.setVisibility(View.GONE);
				scrollView.setVisibility(View.GONE);
				jsonMap.put("name", edt_search_content.getText().toString().trim());
				jsonMap2.put("name", edt_search_content.getText().toString().trim());
				pageDatas.put("pageNo", 1);
				jsonMap.remove("delivery");
				jsonMap2.remove("delivery");
				jsonMap.put("carId", "0,");
				jsonMap.put("categoryId", "0,");
				jsonMap.put("brand","");
				jsonMap.put("sort", "");
				jsonMap.put("price", "");
				jsonMap.put("grade", "");
				jsonMap.put("orgin", "");
				jsonMap2.put("carId", "0,");
				jsonMap2.put("categoryId", "0,");
				jsonMap2.put("brand","");
				jsonMap2.put("sort", "");
				jsonMap2.put("price", "");
				jsonMap2.put("grade", "");
				jsonMap2.put("orgin", "");
				System.out.println("-------------->>>>8888888888---"+ jsonMap2.toString());
				// Filter options are fetched before the product list; both requests are sent at
				// once and their replies can arrive in either order.
				getQueryParams(false);
				getProductList(true);
				tev_allclass.setText("模块分类");
				tev_allclass.setTextColor(getResources().getColor(R.color.secondText));
				img_allclass.setImageResource(R.drawable.down_gray);
				tev_filter.setTextColor(getResources().getColor(R.color.secondText));
				img_filter.setImageResource(R.drawable.down_gray);
				if(searchFilterPopupWindow!=null){
					searchFilterPopupWindow.clear();
					list_carTypeSelect.clear();
					list_productionSelect.clear();
					list_brandSelect.clear();
					grade = null;
				}
			}
			break;
		case R.id.lil_allclass:
			// Each header closes the other two popups first so at most one is open, then toggles
			// its own.
			if(searchFilterPopupWindow.isShowing()){
				searchFilterPopupWindow.dismiss();
			}
			if(listViewPopupWindow2.isShowing()){
				listViewPopupWindow2.dismiss();
			}
			if(allClassPopupWindow.isShowing()){
				allClassPopupWindow.dismiss();
			}else{
				InputMethodUtils.hide(SearchActivity.this);
				// Below API 24 the popup drops down under line; from 24 on it is placed by screen
				// position, x = 0 and y = line's top + its height, so a line at y = 300 with
				// height 2 puts the popup at y = 302.
				if ( Build.VERSION.SDK_INT <24){
					allClassPopupWindow.showAsDropDown(line);
				}else{
					//先得到弹出窗口依赖的View在屏幕上的坐标位置
					int[] location = new int[2];
					line.getLocationOnScreen(location);
					int x = location[0];
					int y = location[1];
					allClassPopupWindow.showAtLocation(line,
							Gravity.NO_GRAVITY, 0,  line.getHeight()+y);
				}
				// The header turns highlighted with an up arrow while its popup is open; the
				// popup's dismiss listener decides the colour afterwards.
				setStyleColor(tev_allclass);
				img_allclass.setImageResource(R.drawable.up_orange);
			}
			break;
		case R.id.lil_filter:
			if(allClassPopupWindow.isShowing()){
				allClassPopupWindow.dismiss();
			}
			if(listViewPopupWindow2.isShowing()){
				listViewPopupWindow2.dismiss();
			}
			if(searchFilterPopupWindow.isShowing()){
				searchFilterPopupWindow.dismiss();
			}else{
				InputMethodUtils.hide(SearchActivity.this);
				if ( Build.VERSION.SDK_INT < 24){
					searchFilterPopupWindow.showAsDropDown(line);
				}else{
					//先得到弹出窗口依赖的View在屏幕上的坐标位置
					int[] location = new int[2];
					line.getLocationOnScreen(location);
					int x = location[0];
					int y = location[1];
					searchFilterPopupWindow.showAtLocation(line,
							Gravity.NO_GRAVITY, 0, line.getHeight()+y);
				}
				setStyleColor(tev_filter);
				img_filter.setImageResource(R.drawable.up_orange);		
			}
			break;
		case R.id.lil_product_sort:
			if(allClassPopupWindow.isShowing()){
				allClassPopupWindow.dismiss();
			}
			if(searchFilterPopupWindow.isShowing()){
				searchFilterPopupWindow.dismiss();
			}
			if(listViewPopupWindow2.isShowing()){
				listViewPopupWindow2.dismiss();
			}else{
				InputMethodUtils.hide(SearchActivity.this);
				if ( Build.VERSION.SDK_INT<24){
					listViewPopupWindow2.showAsDropDown(line);
				}else{
					//先得到弹出窗口依赖的View在屏幕上的坐标位置
					int[] location = new int[2];
					line.getLocationOnScreen(location);
					int x = location[0];
					int y = location[1];
					listViewPopupWindow2.showAtLocation(line,
							Gravity.NO_GRAVITY, 0, line.getHeight()+y);
				}
				setStyleColor(tev_product_sort);
				img_product_sort.setImageResource(R.drawable.up_orange);
			}
			break;
		case R.id.tev_clearHistory:
			// Clearing all history needs confirmation in a dialog; only doConfirm touches the
			// database.
			final ConfirmDialog dialog = new ConfirmDialog(SearchActivity.this, R.layout.dialog_msg_notitle, "", "确定清空全部搜索历史记录？", "确定", "取消");
			 dialog.show();
				dialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {	
					@Override
					public void doConfirm() {
						deleteAllSearchHistoryItem();
						dialog.dismiss();
					}
		
					@Override
					public void doCancel() {
						dialog.dismiss();
					}
				});
			break;
		default:
			break;
		}		
	}

	private void getSearchHsitoryItem(){
		// Newest first: ordering by id descending puts the most recently saved row at the top.
		List<SearchHistoryItem> items = DataSupport.order("id desc").find(SearchHistoryItem.class);
		// With no rows the block is hidden and list_history is left as it was.
		if(items.size()==0){
			layout_history.setVisibility(View.GONE);
		}else{
			layout_history.setVisibility(View.VISIBLE);
			list_history.clear();
			for(SearchHistoryItem item : items){
				list_history.add(item.getName());
			}
			adapter_history.notifyDataSetChanged();
		}
	}
	private void saveSearchHistoryItem(String name){
		// A name already stored is deleted and saved again, so it gets a new, higher id and moves
		// to the top of the list.
		List<SearchHistoryItem> lists = DataSupport.where("name = ?",name).find(SearchHistoryItem.class);
		if(lists.size()>0){
			SearchHistoryItem item = lists.get(0);
			item.delete();
			SearchHistoryItem item2  = new SearchHistoryItem();
			item2.setName(name);
			item2.save();
		}else{
			// At exactly six rows the first row LitePal finds, the lowest id and so the oldest, is
			// dropped before the new name is saved, keeping the table at six.
			if(DataSupport.count(SearchHistoryItem.class)==6){
				SearchHistoryItem item = DataSupport.findFirst(SearchHistoryItem.class);
				item.delete();
				SearchHistoryItem item2  = new SearchHistoryItem();
				item2.setName(name);
				item2.save();
			}else{
				SearchHistoryItem item  = new SearchHistoryItem();
				item.setName(name);
				item.save();
			}
		}
		// Reloads list_history so the shown list matches the table after every save.
		getSearchHsitoryItem();
	}
 private void deleteAllSearchHistoryItem(){
	 // Deletes every history row; the reload then hides the history block because the table is
	 // empty.
	 DataSupport.deleteAll(SearchHistoryItem.class);
	 getSearchHsitoryItem();
 }
	

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Dispatches on resultCode, not on the request codes 1, 2 and 3 used to launch the
		// pickers, so the picker's result code picks the branch.
		switch (resultCode) {
		case 1:
			System.out.println("------------------------------------------");
			 // Returned car types whose name is already in list_carTypeSelect are removed from the
			 // returned list before the rest are appended.
			 List<CarType> listcarTypeSelect = (List<CarType>) data.getSerializableExtra("list_carTypeSelect");
			 // drop car types that are already selected
			 Iterator<CarType> iterator = listcarTypeSelect.iterator();
			 while(iterator.hasNext()){
				 CarType type = iterator.next();
				 for(CarType carType : list_carTypeSelect){
					 if(carType.getName().equals(type.getName())){
						 iterator.remove();
						 break;
					 }
				}
			 }
			 list_carTypeSelect.addAll(listcarTypeSelect);  
			 if(list_carTypeSelect.size()!=0){
				 List<String> list = new ArrayList<String>();
				 StringBuilder sb = new StringBuilder();
				 // carId is "0," followed by each id and a comma, e.g. ids 12 and 30 give
				 // "0,12,30,". It goes into jsonMap2 only; finish later rebuilds the same string
				 // for jsonMap.
				 sb.append("0,");
				 for(CarType carType : list_carTypeSelect){
					 list.add(carType.getName());
					 sb.append(carType.getId()+",");
				 }
				 jsonMap2.put("carId", sb.toString());
				 searchFilterPopupWindow.setText(0, list);
				 System.out.println("<<<<<<<<<<<<<:"+new Gson().toJson(jsonMap2));
				 getQueryParams(false);
			 }
		break;
		case 2:
			// The returned list replaces the previous selection and is not merged with it.
			list_productionSelect = (List<String>) data.getSerializableExtra("list_productionSelect"); 
			if(list_productionSelect.size()!=0){
				 searchFilterPopupWindow.setText(1, list_productionSelect);
				 StringBuilder sb = new StringBuilder();			
				 for(String s : list_productionSelect){
					 // Joins the choices with "/" and deletes the trailing slash, e.g. ["A","B"]
					 // gives "A/B". finish later copies only the first choice into jsonMap as
					 // delivery.
					 sb.append(s+"/");
				 }
				 sb.deleteCharAt(sb.length()-1);
				 jsonMap2.put("delivery", sb.toString());
				 getQueryParams(false);
			}
			 break;
		case 3:
			list_brandSelect = (List<Brand>) data.getSerializableExtra("list_brandSelect");
			if(list_brandSelect.size()!=0){
				 List<String> list = new ArrayList<String>();
				 StringBuilder sb = new StringBuilder();
				 for(Brand brand : list_brandSelect){
					 list.add(brand.getValue());
					 // Joins brand values with "||" and cuts off the last separator, e.g. values X
					 // and Y give "X||Y"; finish copies this string from jsonMap2 into jsonMap.
					 sb.append(brand.getValue()+"||");
				 }
				 jsonMap2.put("brand", sb.substring(0, sb.lastIndexOf("||")));
				 searchFilterPopupWindow.setText(2, list);
				 System.out.println("<<<<<<<<<<<<<:"+new Gson().toJson(jsonMap2));
				 getQueryParams(false);
			 }
		default:
			break;
		}
	}

	/**
	 * 获取商品查询属性
	 */
	private void getQueryParams(boolean isRefresh) {
		// Every call in this class passes false, so the car list is always refilled from the
		// reply.
		System.out.println("getQueryParams URL:" + new Gson().toJson(jsonMap2));
		VolleyApi.getDatasJson(new Gson().toJson(jsonMap2), null, URLParams.GET_PRODUCTLIST_QUERYPARAMS,
				asp.getCookie(), new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						Log.i("a", "getQueryParams = " + response);
						try {
							// A reply without success true, or any JSONException while reading it,
							// leaves every option list unchanged.
							if (response.getBoolean("success")) {
								JSONObject dataJson = response.getJSONObject("data");

								//大类列表
								if (jsonMap2.get("categoryId") == null || jsonMap2.get("categoryId").equals("0,")) {
									JSONArray catagoryJa = dataJson.getJSONArray("categorys");
									if (catagoryJa.length() > 0) {
										categories.clear();
										categoryNames.clear();
										for (int i = 0; i < catagoryJa.length(); i++) {
											// categories is cleared before the loop, so
											// categories.get(i) is the item just added and names
											// stay aligned by index.
											categories.add(new Gson().fromJson(catagoryJa.getJSONObject(i).toString(), ProductCategory.class));
											categoryNames.add(categories.get(i).getName());
										}
										//大类列表还要加上“全部分类”
										ProductCategory category = new ProductCategory();
										category.setId("");
										category.setName("全部分类");
										categories.add(0, category);
										categoryNames.add(0, "全部分类");
									} else {
										categories.clear();
										categoryNames.clear();
										// With no categories returned, the popup is given the
										// emptied name list.
										allClassPopupWindow.setItems(categoryNames);
									}
									System.out.println("大类刷新-----------------------");
								}else{
									System.out.println("大类不刷新-----------------------");
								}

								//品牌列表
								JSONArray brandsJa = dataJson.getJSONArray("brands");
								if (brandsJa.length() > 0) {
									brands.clear();
									for (int i =0; i<brandsJa.length(); i++) {
										Brand brand = new Gson().fromJson(brandsJa.getJSONObject(i).toString(), Brand.class);
										// Brands with a null or empty value are dropped, since the
										// brand filter is built from these values.
										if (brand.getValue() != null && !brand.getValue().equals("")) {
											brands.add(brand);
										}
									}
								} else {
									brands.clear();
								}

								//汽车型号列表
								if(!isRefresh) {
									JSONArray carsJa = dataJson.getJSONArray("cars");
									if (carsJa.length() > 0) {
										cars.clear();
										for (int i = 0; i < carsJa.length(); i++) {
											cars.add(new Gson().fromJson(carsJa.getJSONObject(i).toString(), CarType.class));
										}
									} else {
										cars.clear();
									}
								}

								//产品规格列表
								if (jsonMap2.get("grade")==null||jsonMap2.get("grade").equals("")){
									JSONArray gradesJa = dataJson.getJSONArray("grades");
									if (gradesJa.length() > 0) {
										grades.clear();
										for (int i = 0; i < gradesJa.length(); i++) {
											grades.add(new Gson().fromJson(gradesJa.getJSONObject(i).toString(), Grade.class));
										}
										// A "全部" entry is put first; gradeSelect maps it back to
										// an empty grade.
										Grade grade = new Grade();
										grade.setKey_("全部");
										grades.add(0, grade);
										searchFilterPopupWindow.setGrades(grades);
									} else {
										grades.clear();
										searchFilterPopupWindow.setGrades(grades);
									}
								}
							}
						} catch (JSONException e) {
						}
					}
		}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.i("a", "getQueryParams error = " + error.getMessage());
					}
		});
	}

	private void getProductList(final boolean isRefresh) {
		// Sends jsonMap as the query and pageDatas for paging; isRefresh true replaces the rows,
		// false appends them.
		VolleyApi.getDatasJson(new Gson().toJson(jsonMap), pageDatas, URLParams.GET_PRODUCTLIST, asp.getCookie(), new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject result) {
				System.out.println("------------------------");
				System.out.println("getProductList:"+result.toString());
				Log.i("a", "getProductList = " + result.toString());
				try {
					// Paging data sits in the first object of the "data" array, whose nextPage is
					// 0 on the last page.
					JSONObject jo = result.getJSONArray("data").getJSONObject(0);
					int nextPage = jo.getInt("nextPage");
					Log.i("a", "nextPage = " + nextPage);
					if (nextPage == 0) {
						listview_product.setPullLoadEnable(false);
					} else {
						// On a page with a next page, pageNo advances: after page 1 with nextPage
						// 2 it becomes 2, which the next load-more then requests.
						pageDatas.put("pageNo", (int)pageDatas.get("pageNo") + 1);
						listview_product.setPullLoadEnable(true);
					}
					if (jo.has("list")) {
						layout_nodata.setVisibility(View.GONE);
						JSONArray lists = jo.getJSONArray("list");
						if (isRefresh) {
							products.clear();
						}
						// totalSize is the row count before this page is appended and sets the
						// scroll position after load-more.
						int totalSize = products.size();
						if (lists.length() > 0) {
							layout_nodata.setVisibility(View.GONE);
							listview_product.setVisibility(View.VISIBLE);
							scrollView.setVisibility(View.GONE);
							for (int i = 0; i < lists.length(); i++) {
								products.add(new Gson().fromJson(lists.getJSONObject(i).toString(), ProductSummary.class));
							}
						} else {
							// An empty page shows the no-data view and brings back the history and
							// hot-word panel.
							layout_nodata.setVisibility(View.VISIBLE);
							listview_product.setVisibility(View.GONE);
							scrollView.setVisibility(View.VISIBLE);
						}
						for (int i = 0; i < products.size(); i++) {
							Log.i("a", "order = " + products.get(i).toString());
						}
						adapter2.notifyDataSetChanged();
						if (isRefresh) {
							// A refresh jumps to the top; load-more keeps the reader near the
							// first new item.
							listview_product.setSelection(0);
						} else {
							if (chb_showType.isChecked()) {
								// Checked mode scrolls to totalSize + 1, counting the extra row
								// before the products, e.g. 20 shown gives 21; unchecked mode
								// scrolls to totalSize / 2, e.g. 20 shown gives 10.
								listview_product.setSelection(totalSize + 1);
							} else {
								listview_product.setSelection(totalSize / 2);
							}
						}
						// Both indicators are stopped whichever gesture started the request, so
						// neither spinner is left running.
						listview_product.stopLoadMore();
						listview_product.stopRefresh();
					} else {
						// No "list" key means no results: a refresh empties the rows and shows the
						// no-data view, a load-more only shows a toast, and load-more is turned
						// off in both cases.
						if (isRefresh)
							products.clear();
						adapter2.notifyDataSetChanged();
						listview_product.stopLoadMore();
						listview_product.stopRefresh();
						listview_product.setPullLoadEnable(false);
						if (isRefresh)
							layout_nodata.setVisibility(View.VISIBLE);
						if (!isRefresh) {
							Toast.makeText(SearchActivity.this, "没有更多该类产品信息了!", Toast.LENGTH_SHORT).show();
						}
					}
				} catch (JSONException e) {
					// A malformed reply is only printed; the indicators are not stopped on this
					// path.
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Log.i("a", "getProductList error = " + error.getMessage());
				Toast.makeText(SearchActivity.this, "获取产品列表失败，请稍后再试!", Toast.LENGTH_SHORT).show();
				// On a network error the list keeps its rows and pageNo; only the spinners stop so
				// the user can pull again.
				listview_product.stopLoadMore();
				listview_product.stopRefresh();
			}
		});
	}
	private void initPopwindows(){
		            //产品排序的PopupWindow初始化
					listViewPopupWindow2 = new ListViewPopupWindow(this, itemClickListener2,datas_product_sort);
					listViewPopupWindow2.setOnDismissListener(new PopupWindow.OnDismissListener() {

						@Override
						public void onDismiss() {
							   // The sort header stays highlighted after closing unless it still
							   // shows the default label.
							   if(tev_product_sort.getText().toString().equals("综合排序")){
								tev_product_sort.setTextColor(getResources().getColor(R.color.secondText));
								img_product_sort.setImageResource(R.drawable.down_gray);
							   }else{
								   img_product_sort.setImageResource(R.drawable.down_orange); 
							   }
						}
					});
					allClassPopupWindow = new SearchAllClassPopupWindow(this,categoryNames,itemClickListener3);
					allClassPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

						@Override
						public void onDismiss() {
							// Likewise, the category header goes grey only while it still shows
							// its default label.
							if(tev_allclass.getText().toString().equals("模块分类")){
								tev_allclass.setTextColor(getResources().getColor(R.color.secondText));
								img_allclass.setImageResource(R.drawable.down_gray);
							}else{
								img_allclass.setImageResource(R.drawable.down_orange);
							}
						}
					});
					//筛选PopupWindow实例化
					searchFilterPopupWindow = new SearchFilterPopupWindow(this,new SearchFilterPopupWindow.OnFilterItemClick() {
						
						@Override
						public void carTypeSelect() {
							// Opens the car picker with the cars from the last getQueryParams
							// reply and the current picks; the result comes back to
							// onActivityResult.
							Intent intent = new Intent(SearchActivity.this,SelectCarTypeActivity.class);
							intent.putExtra("carTypes0", cars);
							intent.putExtra("list_carTypeSelect",list_carTypeSelect);
							intent.putExtra("isSearchActivity", true);
							startActivityForResult(intent, 1);
						}

						@Override
						public void locationSelect() {
							Intent intent = new Intent(SearchActivity.this,SelectLocationActivity.class);
							// Location picker is asked for two levels; its selection returns as
							// list_productionSelect.
							intent.putExtra("locationsLevel", 2);
							startActivityForResult(intent, 2);
						}

						@Override
						public void brandsSelect() {
							Intent intent = new Intent(SearchActivity.this,BrandSelectActivity.class);
							intent.putExtra("isSearchActivity", true);
							startActivityForResult(intent, 3);
						}

						@Override
						public void finish(String grade) {
							setStyleColor(tev_filter);
							img_filter.setImageResource(R.drawable.down_orange); 
				  			layout_nodata.setVisibility(View.GONE);
				  			scrollView.setVisibility(View.GONE);
				  			jsonMap.put("name", edt_search_content.getText().toString().trim());
				  			pageDatas.put("pageNo", 1);
				  			pageDatas.put("pageSize", GlobalParams.PAGE_SIZE);
					    	if(list_carTypeSelect.size()!=0){
								 List<String> list = new ArrayList<String>();
								 StringBuilder sb = new StringBuilder();
								 // Same "0,id," format as onActivityResult, e.g. ids 12 and 30
								 // give "0,12,30,"; an empty selection falls back to "0,".
								 sb.append("0,");
								 for(CarType carType : list_carTypeSelect){
									 list.add(carType.getName());
									 sb.append(carType.getId()+",");
								 }
								 jsonMap.put("carId", sb.toString());
							 }else{
								 jsonMap.put("carId",  "0,");
							 }
					    	if(list_productionSelect.size()>0){
					    		jsonMap.put("delivery", list_productionSelect.get(0));
					    	}else{
					    		jsonMap.remove("delivery");
					    	}
							jsonMap.put("brand", jsonMap2.get("brand"));
							jsonMap.put("grade", jsonMap2.get("grade"));
					    	System.out.println("jsonMap111111111:"+jsonMap.toString());
							System.out.println("jsonMap222222222:"+jsonMap2.toString());
					    	getProductList(true);
						}

						@Override
						public void clearAll() {
							jsonMap.put("grade","");
							jsonMap.put("carId","0,");
							jsonMap.put("orgin","");
							jsonMap.put("brand","");
							jsonMap.remove("delivery");

							jsonMap2.put("grade","");
							jsonMap2.put("carId","0,");
							jsonMap2.put("orgin","");
							jsonMap2.put("brand","");
							jsonMap2.remove("delivery");

							list_carTypeSelect.clear();
							list_productionSelect.clear();
							list_brandSelect.clear();
							grade = null;
                            getQueryParams(false);
						}

						@Override
						public void carTypeSelectClear() {
							list_carTypeSelect.clear();
							jsonMap2.put("carId","0,");
							getQueryParams(false);
						}

						@Override
						public void locationSelectClear() {
							list_productionSelect.clear();
							jsonMap2.put("orgin", "");
							jsonMap2.remove("delivery");
							getQueryParams(false);
						}

						@Override
						public void brandsSelectClear() {
							list_brandSelect.clear();
							jsonMap2.put("brand", "");
							getQueryParams(false);
						}

						@Override
						public void gradeSelect(String s) {
							// "全部" means no grade and is sent as an empty string; the raw choice
							// is still kept in the grade field for the dismiss check.
							if (s.equals("全部")){
								jsonMap2.put("grade","");
							}else{
								jsonMap2.put("grade",s);
							}
							grade = s;
							getQueryParams(false);
						}

						@Override
						public void promotionSelect(boolean isCheck) {
							System.out.println("促销:"+isCheck);
							// Both flags write both maps at once, but the product list is only
							// reloaded by finish.
							if(isCheck){
								jsonMap.put("isActivity", "1");
								jsonMap2.put("isActivity", "1");
								getQueryParams(false);
							}else{
								jsonMap.remove("isActivity");
								jsonMap2.remove("isActivity");
								getQueryParams(false);
							}
							
						}

						@Override
						public void preferentialSelect(boolean isCheck) {
							System.out.println("特惠:"+isCheck);
							if(isCheck){
								jsonMap.put("isPromotion", "1");
								jsonMap2.put("isPromotion", "1");
								getQueryParams(false);
							}else{
								jsonMap.remove("isPromotion");
								jsonMap2.remove("isPromotion");
								getQueryParams(false);
							}
						}
					},grades);
					searchFilterPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

						@Override
						public void onDismiss() {
							System.out.println("----------------------------------");
							System.out.println("grade:"+grade);
							// The filter header goes grey only when no car, delivery or brand is
							// chosen and grade is null or "全部"; otherwise it stays highlighted
							// with an orange arrow.
							if(list_carTypeSelect.size()==0 && list_productionSelect.size()==0 && list_brandSelect.size()==0 &&(grade==null || grade.equals("全部"))){
								tev_filter.setTextColor(getResources().getColor(R.color.secondText));
								img_filter.setImageResource(R.drawable.down_gray);
							}else{
								setStyleColor(tev_filter);
								img_filter.setImageResource(R.drawable.down_orange);							
							}
						}
					});
	}
	private AdapterView.OnItemClickListener itemClickListener3 = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			layout_nodata.setVisibility(View.GONE);
  			scrollView.setVisibility(View.GONE);
			// Position 0 is the added "全部分类" entry and resets to "0,"; any other position wraps
			// the id, e.g. id 15 gives "0,15,".
			if(position==0){
				jsonMap.put("categoryId", "0,");
				jsonMap2.put("categoryId", "0,");
			}else{
				jsonMap.put("categoryId", "0,"+categories.get(position).getId()+",");
				jsonMap2.put("categoryId", "0,"+categories.get(position).getId()+",");
			}
			jsonMap.put("name", edt_search_content.getText().toString().trim());
			jsonMap2.put("name", edt_search_content.getText().toString().trim());
			tev_allclass.setText(categoryNames.get(position));
			setStyleColor(tev_allclass);
			img_allclass.setImageResource(R.drawable.down_orange); 
			allClassPopupWindow.dismiss();
			pageDatas.put("pageNo", 1);
			pageDatas.put("pageSize", GlobalParams.PAGE_SIZE);
			// Both requests run: products for the new category, then options, which skip reloading
			// categories while one is chosen.
			getProductList(true);
			getQueryParams(false);
		}	
	};
	private AdapterView.OnItemClickListener itemClickListener2 = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			layout_nodata.setVisibility(View.GONE);
  			scrollView.setVisibility(View.GONE);
			// Maps the sort popup row to the server sort key: 0 none, 1 price_asc, 2 price_desc.
			// Only jsonMap changes, since the option query does not use sort.
			switch(position){	
			case 0:
				//综合排序
				jsonMap.put("sort", "");
				break;
			case 1:
				//价格升序
				jsonMap.put("sort", "price_asc");
				break;
			case 2:
				//价格降序
				jsonMap.put("sort", "price_desc");
				break;
			}
			// The header shows the chosen label, which the dismiss listener compares with "综合排序".
			tev_product_sort.setText(datas_product_sort.get(position));
			setStyleColor(tev_product_sort);
			img_product_sort.setImageResource(R.drawable.down_orange);
			listViewPopupWindow2.dismiss();
  			jsonMap.put("name", edt_search_content.getText().toString().trim());
  			pageDatas.put("pageNo", 1);
  			pageDatas.put("pageSize", GlobalParams.PAGE_SIZE);
			getProductList(true);
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the register call in onCreate so no more RefreshProList events reach this
		// activity.
		EventBus.getDefault().unregister(this);
	}
}
