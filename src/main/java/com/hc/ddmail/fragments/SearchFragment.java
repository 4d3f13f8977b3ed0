/*
 * Runs a product search screen: a keyword box with saved history and hot words, three drop-down
 * panels (category, sort, filter) and a paged product list with pull-to-refresh and load-more. Two
 * query maps drive two server calls. jsonMap, sent with pageDatas, is the body for getProductList.
 * jsonMap2 is the body for getQueryParams, whose reply refills the category, brand, car and grade
 * choices in the panels. Filter panel choices and results from the car, location and brand pickers
 * go into jsonMap2 first and reach jsonMap only when the filter is confirmed. Saved keywords live
 * in a LitePal table, shown newest first.
 */
package com.hc.ddmail.fragments;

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
import android.view.ViewGroup;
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
import com.hc.ddmail.BrandSelectActivity;
import com.hc.ddmail.ProductDetailActivity2;
import com.hc.ddmail.R;
import com.hc.ddmail.SelectCarTypeActivity;
import com.hc.ddmail.SelectLocationActivity;
import com.hc.ddmail.adapter.ProductListViewGridViewAdapter;
import com.hc.ddmail.base.BaseFragment;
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
 * Implements View.OnClickListener so the search button, the three tabs and the clear-history link
 * share the single onClick switch.
 */
public class SearchFragment extends BaseFragment implements View.OnClickListener{

	/**
	 * Its state sets the list layout. Checked gives a white background, 1px dividers and
	 * setShowWay(true) on the adapter; unchecked gives the background colour, transparent dividers
	 * and setShowWay(false).
	 */
	CheckBox chb_showType;
	XListView listview_product; 
	
	private TextView tev_back,tev_search,tev_allclass,tev_product_sort,tev_filter,tev_clearHistory;
	private EditText edt_search_content;
	private ImageView img_allclass,img_product_sort,img_filter;
	private LinearLayout  layout_allclass,layout_product_sort,layout_filter,layout_history,layout_nodata;
private MyInnerListView listView_history;
	/**
	 * Backed by list_history, which getSearchHsitoryItem refills from the database;
	 * notifyDataSetChanged must follow any change to that list.
	 */
	ArrayAdapter<String> adapter_history;
	
	/**
	 * Filled in initDatas, which runs before initPopwindows hands this list to the sort panel.
	 */
	private ArrayList<String> datas_product_sort=new ArrayList<String>();
	/**
	 * Hot search words; initDatas turns each into a TextView child of vig_hotsearch.
	 */
	private ArrayList<String> datas_search=new ArrayList<String>();
	/**
	 * Saved keywords, newest first, rebuilt from the SearchHistoryItem table by
	 * getSearchHsitoryItem.
	 */
	private ArrayList<String> list_history=new ArrayList<String>();
	ProductListViewGridViewAdapter adapter2;
	ListViewPopupWindow	listViewPopupWindow2;
	SearchAllClassPopupWindow allClassPopupWindow;
	SearchFilterPopupWindow searchFilterPopupWindow;
	private MyViewGroup vig_hotsearch;
	private InputMethodManager inputMethodManager;
	ScrollView scrollView;
	private LinearLayout mainLayout,titleLayout;
//数据
	ArrayList<ProductSummary>	 products= new ArrayList<ProductSummary>();
	/**
	 * Car types picked so far. Picker results are merged in by name, and their ids build the carId
	 * value "0,id1,id2,".
	 */
	ArrayList<CarType> list_carTypeSelect=new ArrayList<CarType>();
	/**
	 * Locations from the location picker. jsonMap2 gets the whole list joined, but only the first
	 * entry is copied to jsonMap on confirm.
	 */
	List<String> list_productionSelect=new ArrayList<String>();
	/**
	 * Brands from the brand picker; each picker result replaces this list rather than merging into
	 * it.
	 */
	List<Brand> list_brandSelect=new ArrayList<Brand>();
	/**
	 * Categories from the last options reply, with an added entry at index 0 whose id is empty;
	 * index i here matches index i in categoryNames and in the category panel.
	 */
	ArrayList<ProductCategory> categories=new ArrayList<ProductCategory>();
	ArrayList<String> categoryNames=new ArrayList<String>();
	/**
	 * Body of the product list request. Being static, it is shared by every instance of this
	 * fragment, which is why initJsonMap resets it on each view creation.
	 */
	private static Map<String, Object> jsonMap=new HashMap();
	/**
	 * Body of the filter-options request, holding filter picks not yet applied to the list; static
	 * and public, so it is shared by every instance and reachable from other classes.
	 */
	public static Map<String, Object> jsonMap2=new HashMap();
	/**
	 * Paging values sent only with the product list request: pageNo is set to 1 before a refresh
	 * and raised by one after each reply that reports a next page.
	 */
	private Map<String, Object> pageDatas=new HashMap<String, Object>();
	/**
	 * Brand choices from the last options reply, with null or empty values dropped; passed to the
	 * brand picker.
	 */
	ArrayList<Brand> brands=new ArrayList<Brand>();
	/**
	 * Car type choices from the last options reply, passed to the car type picker as "carTypes0".
	 */
	ArrayList<CarType> cars=new ArrayList<CarType>();
	private View line;
	/**
	 * Grade choices from the last options reply, with an added first entry carrying the "all"
	 * label.
	 */
	ArrayList<Grade> grades=new ArrayList<Grade>();
	/**
	 * Grade last chosen in the filter panel; null or the "all" label counts as no grade when the
	 * filter tab colour is reset on dismiss.
	 */
	String grade="";
	/**
	 * Category panel tap. Position 0 is the added "all" entry and sets categoryId "0,"; any other
	 * position wraps that category's id, e.g. id 12 gives "0,12,". Both maps get the same category
	 * and current keyword, then the list reloads from page 1 and options are requested again; with
	 * categoryId no longer "0,", that reply leaves the category list as it is.
	 */
	private AdapterView.OnItemClickListener itemClickListener3 =new AdapterView.OnItemClickListener() {
		@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The no-data and history areas are hidden before the request; getProductList
				// shows them again if the result is empty.
				layout_nodata.setVisibility(View.GONE);
				scrollView.setVisibility(View.GONE);
				if (position==0) {
					jsonMap.put("categoryId","0,");
					jsonMap2.put("categoryId","0,");
					
				}else {
					jsonMap.put("categoryId","0,"+categories.get(position).getId()+",");
					jsonMap2.put("categoryId","0,"+categories.get(position).getId()+",");
				}
				jsonMap.put("name",edt_search_content.getText().toString().trim());		
				jsonMap2.put("name",edt_search_content.getText().toString().trim());
		
			tev_allclass	.setText(categoryNames.get(position));
			setStyleColor(tev_allclass);
			img_allclass.setImageResource(R.drawable.down_orange);
			allClassPopupWindow.dismiss();
				
				pageDatas.put("pageNo", 1);
				pageDatas.put("pageSize", GlobalParams.PAGE_SIZE);
				getProductList(true);
				getQueryParams(false);
				}
		};
		/**
		 * Sort panel tap. Only jsonMap gets the sort value and no options request is made; the
		 * list reloads from page 1 with the current keyword.
		 */
		private AdapterView.OnItemClickListener itemClickListener2=new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				layout_nodata.setVisibility(View.GONE);
				scrollView.setVisibility(View.GONE);
				switch (position) {
				case 0:
					jsonMap.put("sort","");
					break;
				case 1:
					jsonMap.put("sort","price_asc");
					break;
				case 2:
					jsonMap.put("sort","price_desc");
					break;
				}
				tev_product_sort.setText(datas_product_sort.get(position));
				setStyleColor(tev_product_sort);
				img_product_sort.setImageResource(R.drawable.down_orange);
				listViewPopupWindow2.dismiss();
				jsonMap.put("name",edt_search_content.getText().toString().trim());
				pageDatas.put("pageNo", 1);
				pageDatas.put("pageSize", GlobalParams.PAGE_SIZE);
				getProductList(true);
			}
			};
			
//	界面初始化
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.fragment_search, container, false);
		
		inputMethodManager=(InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);  
		inputMethodManager.showSoftInput(edt_search_content, 0);		    
		// Order matters here. The maps are reset before any listener can read them. initView,
		// which ends by calling initDatas, runs before initPopwindows because the popup listeners
		// touch those views and the adapter. getQueryParams comes last because its reply calls
		// setGrades on the filter popup, which must already exist.
		initJsonMap();
		initView(view);
		initPopwindows();
		getQueryParams(false);
		
		return view;
	}
	/**
	 * Resets both query maps to the no-filter state: carId and categoryId "0,", every other listed
	 * key empty, page 1. Keys such as "delivery", "isActivity" and "isPromotion" are not re-added,
	 * so they stay absent until a filter action puts them.
	 */
	private void initJsonMap() {
		// the static maps may hold an earlier screen's delivery and promotion keys
		jsonMap.clear();
		jsonMap2.clear();
		pageDatas.put("pageNo", 1);
		pageDatas.put("pageSize", GlobalParams.PAGE_SIZE);
		jsonMap.put("carId","0,");
		jsonMap.put("categoryId","0,");
		jsonMap.put("brand","");
		jsonMap.put("sort","");
		jsonMap.put("price","");
		jsonMap.put("grade","");
		jsonMap.put("orgin","");
		 jsonMap.put("name","");
			 
		jsonMap2.put("carId","0,");
		jsonMap2.put("categoryId","0,");
		jsonMap2.put("brand","");
		jsonMap2.put("sort","");
		jsonMap2.put("price","");
		jsonMap2.put("grade","");
		jsonMap2.put("orgin","");
		 jsonMap2.put("name","");
	
	}

	@Override 
	public void onResume() {
		super.onResume();
		// adapter2 is null until initDatas runs; the notify makes the list re-read products when
		// the screen returns.
		if (adapter2!=null) {
			adapter2.notifyDataSetChanged();
		}
	
	}
	/**
	 * Creates the product adapter, the hot word chips and the history list. It runs at the end of
	 * initView because these listeners use views found there.
	 */
	private void initDatas() {
		adapter2=new ProductListViewGridViewAdapter(getActivity(),products);
		listview_product.setAdapter(adapter2);
		
		datas_search.add("发动机");
		datas_search.add("变速器");
		datas_search.add("全套皮");
		datas_search.add("汽车转向系统");
		
	
		// The positions match itemClickListener2: 1 and 2 are the price sorts.
		datas_product_sort.add("综合排序");
		datas_product_sort.add("价格从低到高");
		datas_product_sort.add("价格从高到低");
	
		
		
		// One chip per hot word, inflated from item_searchhot_child and added in list order.
		for (int i = 0; i < datas_search.size(); i++) {
			TextView textview = (TextView) LayoutInflater.from(getActivity()).inflate(
					R.layout.item_searchhot_child, null);
			textview.setText(datas_search.get(i));
			vig_hotsearch.addView(textview);
		}
		
		// A chip tap fills the box and clicks the search button, so it takes the full search path:
		// history save, filter reset and both requests.
		vig_hotsearch.setOnTextViewClick(new MyViewGroup.OnTextViewClick() {

			@Override
			public void onClick(String text) {
				Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
				layout_nodata.setVisibility(View.GONE);
				scrollView.setVisibility(View.GONE);
				edt_search_content.setText(text);
				tev_search.performClick();
			}
		});
		
		adapter_history=new ArrayAdapter<String>(getActivity(), R.layout.item_text_listview, R.id.name,list_history);
		listView_history.setAdapter(adapter_history);
		// adapter_history must be set before this load, because the load calls
		// notifyDataSetChanged on it.
		getSearchHsitoryItem();
		
		
	}
	private void initView(View view) {	
		titleLayout = ( LinearLayout) view.findViewById(R.id.titleLayout);
		// Registering a listener, even an empty one, makes the view clickable, so it consumes taps
		// on its area instead of passing them to views behind it.
		titleLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
		mainLayout= ( LinearLayout) view.findViewById(R.id.main);
		 mainLayout.setOnClickListener(new View.OnClickListener() {
		 	
		 	@Override
		 	public void onClick(View v) {
		 		
		 	}
		 });
		 
		tev_back=(TextView) view.findViewById(R.id.tev_back);
		tev_back.setVisibility(View.GONE);
		edt_search_content = (EditText) view.findViewById(R.id.edt_search_content);
		imb_search_delete = (ImageButton) view.findViewById(R.id.imb_search_delete);
		tev_search = (TextView) view.findViewById(R.id.tev_search);
		layout_allclass = (LinearLayout) view.findViewById(R.id.lil_allclass);
		layout_product_sort = (LinearLayout) view.findViewById(R.id.lil_product_sort);
		layout_filter = (LinearLayout) view.findViewById(R.id.lil_filter);
		layout_nodata = (LinearLayout) view.findViewById(R.id.lil_nodata);
		// Empty listener for the same reason: taps on the no-data view are consumed.
		layout_nodata.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		 tev_allclass = (TextView) view.findViewById(R.id.tev_allclass);
		tev_product_sort = (TextView) view.findViewById(R.id.tev_product_sort);
		tev_filter = (TextView) view.findViewById(R.id.tev_filter);
		 img_allclass = (ImageView) view.findViewById(R.id.img_allclass);
		img_product_sort = (ImageView) view.findViewById(R.id.img_product_sort);
		img_filter= (ImageView) view.findViewById(R.id.img_filter);
		 chb_showType = (CheckBox) view.findViewById(R.id.chb_showType);
		 line = view.findViewById(R.id.line);
		listview_product = (XListView) view.findViewById(R.id.listview_product);
		scrollView = (ScrollView) view.findViewById(R.id.scrollView);
		vig_hotsearch = (MyViewGroup) view.findViewById(R.id.vig_hotsearch);
		layout_history = (LinearLayout) view.findViewById(R.id.layout_history);
		listView_history = (MyInnerListView) view.findViewById(R.id.listview_history);
		tev_clearHistory = (TextView) view.findViewById(R.id.tev_clearHistory);
		// Both gestures start enabled; getProductList turns load-more off when a reply has
		// nextPage 0 or no list.
		listview_product.setPullLoadEnable(true);
		listview_product.setPullRefreshEnable(true);
		
		
		tev_back.setOnClickListener(this);
		tev_search.setOnClickListener(this);
		layout_allclass.setOnClickListener(this);
		layout_product_sort.setOnClickListener(this);
		layout_filter.setOnClickListener(this);
		tev_clearHistory.setOnClickListener(this);
		
		
		
		
		// While the box holds text, "name" is blanked in both maps; the typed text reaches the
		// maps only when a search runs. When the box becomes empty, the results hide and the
		// history panel is shown and reloaded.
		edt_search_content.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (!edt_search_content.getText().toString().equals("")) {
					imb_search_delete.setVisibility(View.VISIBLE);
					jsonMap.put("name", "");
					jsonMap2.put("name", "");
				}else {
					imb_search_delete.setVisibility(View.INVISIBLE);
					listview_product.setVisibility(View.GONE);
					layout_nodata.setVisibility(View.GONE);
					layout_history.setVisibility(View.VISIBLE);
					scrollView.setVisibility(View.VISIBLE);
					getSearchHsitoryItem();
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		 // Keyboard search action. Unlike the search button, it keeps the current filters, updates
		 // only jsonMap and sends no options request. An empty box gives a toast and returns true
		 // to consume the action.
		 edt_search_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {  
			    @Override  
			    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {  
//			        当按了搜索之后关闭软键盘  
			        if (actionId == EditorInfo.IME_ACTION_SEARCH) {  
			        	if (TextUtils.isEmpty(edt_search_content.getText().toString())) {
							Toast.makeText(getActivity(), "请填写搜索内容!", Toast.LENGTH_SHORT).show();
							return true;
			
						}
			            ((InputMethodManager) edt_search_content.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))  
			                    .hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),  
			                    InputMethodManager.HIDE_NOT_ALWAYS);    
			             
			            saveSearchHistoryItem(edt_search_content.getText().toString()) ;
			            layout_nodata.setVisibility(View.GONE);
						scrollView.setVisibility(View.GONE);
			           
						jsonMap.put("name",edt_search_content.getText().toString().trim());	
			    				pageDatas.put("pageNo", 1);
			    				getProductList(true);
			              return false;    
			        }    
					return false;
			    } 
			});  
		

		 
		// Clear button. Emptying the box also fires the text watcher's empty branch. The keyword
		// is then blanked in both maps and options are requested again; the product list itself is
		// not reloaded.
		imb_search_delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				edt_search_content.setText("");
				listview_product.setVisibility(View.GONE);
				layout_nodata.setVisibility(View.GONE);
				layout_history.setVisibility(View.VISIBLE);
				scrollView.setVisibility(View.VISIBLE);
				getSearchHsitoryItem();
				jsonMap.put("name","");
				jsonMap2.put("name","");
				getQueryParams(false);
			}
		});
		
		listview_product	.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// A tap opens the detail screen only while the adapter is in the mode set by a
					// checked chb_showType. The list position is one higher than the products
					// index, so position 1 reads products[0].
					if (adapter2.getShowWay()) {
						Intent intent = new Intent(getActivity(),
								ProductDetailActivity2.class);
						intent.putExtra("proId", products.get(position - 1).getId());
						getActivity().startActivity(intent);	
					}
			
				}
			});
	
		
		// Switching layout changes only the adapter's mode and the list styling; no data is
		// fetched.
		chb_showType.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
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

		// History tap does the same reset as the search button: keyword set, delivery removed,
		// car, category, brand, sort, price, grade and orgin back to defaults, tab labels and
		// filter popup cleared. It does not re-save the term, so its place in the history stays
		// the same.
		listView_history	.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				layout_nodata.setVisibility(View.GONE);
				scrollView.setVisibility(View.GONE);
				
				edt_search_content.setText(list_history.get(position));	
				jsonMap.put("name",list_history.get(position));
				jsonMap2.put("name",list_history.get(position));
				pageDatas.put("pageNo", 1);
				jsonMap.remove("delivery");
				jsonMap2.remove("delivery");
				jsonMap.put("carId","0,");
				jsonMap.put("categoryId","0,");
				jsonMap.put("brand","");
				jsonMap.put("sort","");
				jsonMap.put("price","");
				jsonMap.put("grade","");
				jsonMap.put("orgin","");
				jsonMap2.put("carId","0,");
				jsonMap2.put("categoryId","0,");
				jsonMap2.put("brand","");
				jsonMap2.put("sort","");
				jsonMap2.put("price","");
				jsonMap2.put("grade","");
				jsonMap2.put("orgin","");
				getQueryParams(false);
				getProductList(true);
				 tev_allclass.setText("模块分类");
					tev_allclass.setTextColor(getResources().getColor(R.color.secondText));
				img_allclass.setImageResource(R.drawable.down_gray);
				 tev_filter.setTextColor(getResources().getColor(R.color.secondText));
				img_filter.setImageResource(R.drawable.down_gray);
				// Clearing the popup together with the selection lists keeps the filter tab's
				// dismiss check in step with the reset maps.
				if (searchFilterPopupWindow!=null) {
					searchFilterPopupWindow.clear();
					list_carTypeSelect.clear(); 
					list_productionSelect.clear(); 
					list_brandSelect.clear(); 
					grade=null;
				}
				
				
			}
		});
		

		// Long press asks for confirmation, then deletes every stored row with that name, drops
		// the entry from the list and reloads from the database. Returning true stops the press
		// from also firing the item click.
		listView_history	.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, final int position,
					long id) {			
				final ConfirmDialog dialog = new ConfirmDialog(getActivity(),
						R.layout.dialog_msg_notitle, "", "确定删除该历史记录？",
						"确定", "取消");
				dialog.show();
				dialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
					@Override
					public void doConfirm() {
						DataSupport.deleteAll(SearchHistoryItem.class, "name=?",list_history.get(position)); 
						 list_history.remove(position);
				  		 adapter_history.notifyDataSetChanged();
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
		
		// Pull down reloads page 1. Load-more keeps pageNo, which the previous reply already
		// advanced to the next page. Both send the current box text as the keyword in jsonMap
		// only.
		listview_product.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				pageDatas.put("pageNo", 1);
				jsonMap.put("name",edt_search_content.getText().toString().trim());				
				getProductList(true);
			}

			@Override
			public void onLoadMore() {
				jsonMap.put("name",edt_search_content.getText().toString().trim());	
				getProductList(false);
			}
		});
		
		initDatas();
	
	
		
	}	
	/**
	 * EventBus callback, found by its onEvent name, for a posted RefreshProList: reloads page 1
	 * with the current keyword and filters.
	 */
	public void onEvent(RefreshProList event) {
		pageDatas.put("pageNo", 1);
		jsonMap.put("name",edt_search_content.getText().toString().trim());				
		getProductList(true);
	}
	/**
	 * Dispatches by view id. Each tab case dismisses the other two panels before toggling its own,
	 * so the panels never overlap.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tev_search:
//			搜索功能
			if (TextUtils.isEmpty(edt_search_content.getText().toString())) {
				Toast.makeText(getActivity(), "请输入搜索关键字", Toast.LENGTH_SHORT).show();
			}else{
				jsonMap.remove("delivery");
				jsonMap2.remove("delivery");
				saveSearchHistoryItem(edt_search_content.getText().toString()) ;
				layout_nodata.setVisibility(View.GONE);
				scrollView.setVisibility(View.GONE);
				jsonMap.put("name",edt_search_content.getText().toString().trim());	
				jsonMap2.put("name",edt_search_content.getText().toString().trim());	
				pageDatas.put("pageNo", 1);
				jsonMap.put("carId","0,");
				jsonMap.put("categoryId","0,");
				jsonMap.put("brand","");
				jsonMap.put("sort","");
				jsonMap.put("price","");
				jsonMap.put("grade","");
				jsonMap.put("orgin","");
				jsonMap2.put("carId","0,");
				jsonMap2.put("categoryId","0,");
				jsonMap2.put("brand","");
				jsonMap2.put("sort","");
				jsonMap2.put("price","");
				jsonMap2.put("grade","");
				jsonMap2.put("orgin","");
				getQueryParams(false);
				// Both requests go out together; the options reply rebuilds the category list
				// because categoryId is back to "0,".
				getProductList(true);
				 tev_allclass.setText("模块分类");
					tev_allclass.setTextColor(getResources().getColor(R.color.secondText));
				img_allclass.setImageResource(R.drawable.down_gray);
				 tev_filter.setTextColor(getResources().getColor(R.color.secondText));
				img_filter.setImageResource(R.drawable.down_gray);
				if (searchFilterPopupWindow!=null) {
					searchFilterPopupWindow.clear();
					list_carTypeSelect.clear(); 
					list_productionSelect.clear(); 
					list_brandSelect.clear(); 
					grade=null;
				}
			
			}
			
			
			break;
		case R.id.lil_allclass:
			if (searchFilterPopupWindow.isShowing()) {
				searchFilterPopupWindow.dismiss();
			}
			if (listViewPopupWindow2.isShowing()) {
				listViewPopupWindow2	.dismiss();
			}
		
			if (allClassPopupWindow.isShowing()) {
				allClassPopupWindow.dismiss();
			}else {
				
				InputMethodUtils.hide(getActivity());
				// Below API level 24 the panel drops down from the divider line. From 24 on, its
				// top goes at the line's screen y plus its height at x 0, e.g. a line at y 300
				// with height 2 puts the panel top at 302.
				if (Build.VERSION.SDK_INT < 24) {
					allClassPopupWindow.showAsDropDown(line);
				} else {
//					另一种方式得到pupwindow显示高度
					int[] location = new int[2];
					line.getLocationOnScreen(location);
					int x = location[0];
					int y = location[1];
					allClassPopupWindow.showAtLocation(line, Gravity.NO_GRAVITY,0, line.getHeight()+y);
				}
				setStyleColor(tev_allclass);
				img_allclass.setImageResource(R.drawable.up_orange);
			}
			break;
		case R.id.lil_filter:
			if (allClassPopupWindow.isShowing()) {
				allClassPopupWindow.dismiss();
			}
			if (listViewPopupWindow2.isShowing()) {
				listViewPopupWindow2	.dismiss();
			}
		
		
			
			if (searchFilterPopupWindow.isShowing()) {
				searchFilterPopupWindow.dismiss();
			}else {
				InputMethodUtils.hide(getActivity());
				// Same placement rule as the category panel: drop-down below API 24, otherwise the
				// line's screen y plus its height.
				if (Build.VERSION.SDK_INT < 24) {
					searchFilterPopupWindow.showAsDropDown(line);
				} else {
//					另一种方式得到pupwindow显示高度
					int[] location = new int[2];
					line.getLocationOnScreen(location);
					int x = location[0];
					int y = location[1];
					searchFilterPopupWindow.showAtLocation(line, Gravity.NO_GRAVITY,0, line.getHeight()+y);
				}
				setStyleColor(tev_filter);
				img_filter.setImageResource(R.drawable.up_orange);
			}
			break;
		case R.id.lil_product_sort:
			if (allClassPopupWindow.isShowing()) {
				allClassPopupWindow.dismiss();
			}
		
		
			if (searchFilterPopupWindow.isShowing()) {
				searchFilterPopupWindow.dismiss();
			}
			if (listViewPopupWindow2.isShowing()) {
				listViewPopupWindow2	.dismiss();
			}else {
				InputMethodUtils.hide(getActivity());
				// Same placement rule as the other two panels.
				if (Build.VERSION.SDK_INT < 24) {
					listViewPopupWindow2.showAsDropDown(line);
				} else {
//					另一种方式得到pupwindow显示高度
					int[] location = new int[2];
					line.getLocationOnScreen(location);
					int x = location[0];
					int y = location[1];
					listViewPopupWindow2.showAtLocation(line, Gravity.NO_GRAVITY,0, line.getHeight()+y);
				}
				setStyleColor(tev_product_sort);
				img_product_sort.setImageResource(R.drawable.up_orange);
			}
			break;
			
			
		// Asks before deleting the whole history; cancel only closes the dialog.
		case R.id.tev_clearHistory:
			final ConfirmDialog dialog = new ConfirmDialog(getActivity(),
					R.layout.dialog_msg_notitle, "", "确定清空全部搜索历史记录？",
					"确定", "取消");
			dialog.show();
			dialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
				@Override
				public void doConfirm() {
					deleteAllSearchHistoryItem() ;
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

	
	/**
	 * Clear button for the search box; the text watcher shows it only while the box has text.
	 */
	private ImageButton imb_search_delete;

//	删除所有搜索记录
	private void deleteAllSearchHistoryItem() {
		
		// Empties the table; the reload that follows then hides the history section because no
		// rows remain.
		DataSupport.deleteAll(SearchHistoryItem.class);
		getSearchHsitoryItem() ;		
	}

/**
 * Reads all history rows ordered by id descending, so the most recently saved term comes first.
 * With no rows it only hides the section; otherwise it rebuilds list_history and refreshes the
 * adapter.
 */
private void getSearchHsitoryItem() {
	
	List<SearchHistoryItem> items = DataSupport.order("id desc").find(SearchHistoryItem.class);
	if (items.size()==0) {
		layout_history.setVisibility(View.GONE);
	}else {
		layout_history.setVisibility(View.VISIBLE);
	list_history.clear();
	for (SearchHistoryItem item : items) {
			list_history.add(item.getName());
	}
	adapter_history.notifyDataSetChanged();
	}
	
}

	/**
	 * A name already stored is deleted and saved again, giving it the newest id and moving it to
	 * the top. With exactly six rows stored, findFirst removes the row with the lowest id, the
	 * oldest, before saving, so six terms plus a new one still leave six. Otherwise the name is
	 * simply saved. The history view reloads afterwards.
	 */
	private void saveSearchHistoryItem(String name) {

		List<SearchHistoryItem> lists = DataSupport.where(
				"name = ?", name).find(SearchHistoryItem.class);
		if (lists.size() > 0) {
			SearchHistoryItem newsHistoryItem = lists.get(0);
			newsHistoryItem.delete();
			SearchHistoryItem recordsingle = new SearchHistoryItem();
			recordsingle.setName(name);
			recordsingle.save();
		} else if (DataSupport.count(SearchHistoryItem.class) == 6)
		{
			SearchHistoryItem newsHistoryItem = DataSupport
					.findFirst(SearchHistoryItem.class);
			newsHistoryItem.delete();
			SearchHistoryItem recordsingle = new SearchHistoryItem();
			recordsingle.setName(name);
			recordsingle.save();
		}

		else {
			SearchHistoryItem recordsingle = new SearchHistoryItem();
			recordsingle.setName(name);
			recordsingle.save();
		}
		getSearchHsitoryItem();
	}


	/**
	 * Picker results are told apart by resultCode, not requestCode. A non-empty result updates
	 * jsonMap2 and the filter panel text and requests options again; jsonMap changes only when the
	 * filter is confirmed.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
		case 1:
			System.out.println("------------------------------------------");
			//车型筛选结果返回
			List<CarType> listcarTypeSelect = (List<CarType>) data.getSerializableExtra("list_carTypeSelect");
			
//				去除已经存在的车型
			Iterator<CarType> iterator = listcarTypeSelect.iterator();
			while (iterator.hasNext()) {
				CarType type = iterator.next();
				for (CarType carType : list_carTypeSelect) {
					if (carType.getName().equals(type.getName())) {
						iterator.remove();
						break;
					}
				}
			}
			list_carTypeSelect.addAll(listcarTypeSelect);
			// carId starts with "0," and each id adds "id,", e.g. ids 5 and 9 give "0,5,9,". Row 0
			// of the panel shows the names.
			if (list_carTypeSelect.size() != 0) {
				List<String> list = new ArrayList<String>();
				StringBuilder sb2 = new StringBuilder();
				sb2.append("0,");
				for (CarType carType : list_carTypeSelect) {
					list.add(carType.getName());
				
					sb2.append(carType.getId()+",");
				}
				jsonMap2.put("carId", sb2.toString());
				searchFilterPopupWindow.setText(0, list);
				System.out.println("<<<<<<<<<<<<<:"+new Gson().toJson(jsonMap2));
				getQueryParams(false);
			}
			break;
		case 2:
			// The returned list replaces the previous one. Names are joined with "/" and the
			// trailing slash removed, e.g. [X, Y] gives "X/Y"; the size check keeps deleteCharAt
			// off an empty builder.
			list_productionSelect=(List<String>) data.getSerializableExtra("list_productionSelect");
			if (list_productionSelect.size()!=0) {
				searchFilterPopupWindow.setText(1, list_productionSelect);
				StringBuilder sb=new StringBuilder();
				for (String s : list_productionSelect) {
					sb.append(s+"/");
				}
				sb.deleteCharAt(sb.length()-1);
				jsonMap2.put("delivery",sb.toString());
				getQueryParams(false);
			
			}
			
			break;
		
		case 3:
			//品牌筛选结果返回
			 list_brandSelect = (List<Brand>) data.getSerializableExtra("list_brandSelect");
			if (list_brandSelect.size()!=0) {
				List<String> list = new ArrayList<String>();
				StringBuilder sb=new StringBuilder();
				for (Brand brand : list_brandSelect) {
					list.add(brand.getValue());
					sb.append(brand.getValue()+"||");
				}
				jsonMap2.put("brand",sb.substring(0, sb.lastIndexOf("||")));
				searchFilterPopupWindow.setText(2, list);
				System.out.println("<<<<<<<<<<<<<:"+new Gson().toJson(jsonMap2));
				getQueryParams(false);
			}
		
			break;
		
		}
	}
	//筛选条件
		private void getQueryParams(final boolean skipCars) {
			System.out.println("getQueryParams URL:"+new Gson().toJson(jsonMap2));
			VolleyApi.getDatasJson(new Gson().toJson(jsonMap2),null, URLParams.GET_PRODUCTLIST_QUERYPARAMS,  asp.getCookie(),
					new Response.Listener<JSONObject>() {
				@Override
				public void onResponse(JSONObject result) {
					Log.i("a", "getQueryParams = "+result);
					try {
					
						if(result.getBoolean("success")){
							JSONObject dataJson = result.getJSONObject("data");	
							if (jsonMap2.get("categoryId")==null||jsonMap2.get("categoryId").equals("0,")) {
								JSONArray catagoryJa = dataJson.getJSONArray("categorys");
								if (catagoryJa.length() > 0) {
									categories.clear();
									categoryNames.clear();
									for (int i = 0; i < catagoryJa.length(); i++) {
										categories.add(new Gson().fromJson(catagoryJa.getJSONObject(i).toString(), ProductCategory.class));
										categoryNames.add( categories.get(i).getName());
									}
									// The extra entry is inserted after the loop, so
									// categories.get(i) inside the loop still pairs with
									// catagoryJa index i. It gets an empty id and index 0, which
									// itemClickListener3 turns into "0,".
									ProductCategory category=new ProductCategory();
									category.setId("");
									category.setName("全部分类");
									categories.add(0,category);
									categoryNames.add(0,"全部分类");
								
									}else{
										categories.clear();
										categoryNames.clear();
										allClassPopupWindow.setItems(categoryNames);
								}
									System.out.println("大类刷新-----------------------");
							}else {
								
								System.out.println("大类不刷新-----------------------");
							}
									
					
							JSONArray brandsJa = dataJson.getJSONArray("brands");
							if (brandsJa.length() > 0) {
								brands.clear();
								for (int i = 0; i < brandsJa.length(); i++) {
									Brand brand = new Gson().fromJson(brandsJa.getJSONObject(i).toString(), Brand.class);
									// Brands with a null or empty value are left out of the list
									// passed to the brand picker.
									if ( brand.getValue()!=null&&!brand.getValue().equals("")) {
										brands.add(brand);
									}
							
								}
								
							}else{
								brands.clear();
							}
							
							if (skipCars==false) {
								JSONArray carsJa=dataJson.getJSONArray("cars");
								if (carsJa.length()>0) {
									cars.clear();
									for (int i = 0; i < carsJa.length(); i++) {
										cars.add(new Gson().fromJson(carsJa.getJSONObject(i).toString(), CarType.class));
									}
								}else {
									cars.clear();
								}
							}
							if (jsonMap2.get("grade")==null||jsonMap2.get("grade").equals("")) {
								JSONArray gradesJa=dataJson.getJSONArray("grades");
								if (gradesJa.length()>0) {
									grades.clear();
									for (int i = 0; i < gradesJa.length(); i++) {
										grades.add(new Gson().fromJson(gradesJa.getJSONObject(i).toString(), Grade.class));
									}
									// The first grade entry carries the "all" key; gradeSelect
									// turns that key back into an empty grade.
									Grade g=new Grade();
									g.setKey_("全部");
									grades.add(0,g);
									searchFilterPopupWindow.setGrades(grades);
								}else {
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
					Log.i("a", "getQueryParams error = "+error.getMessage());
				}
			});
		}
		//搜索产品列表
		private void getProductList(final boolean isRefresh){
			VolleyApi.getDatasJson(new Gson().toJson(jsonMap),pageDatas, URLParams.GET_PRODUCTLIST, asp.getCookie(),
					new Response.Listener<JSONObject>() {
				@Override
				public void onResponse(JSONObject result) {
					Log.i("a", "getProductList = "+result.toString());
					
					try {
						JSONObject jo = result.getJSONArray("data").getJSONObject(0);
						int nextPage = jo.getInt("nextPage");
						Log.i("a", "nextPage = "+nextPage);
						if(nextPage == 0){//没有下一页
							listview_product.setPullLoadEnable(false);
						}else{
							pageDatas.put("pageNo", (Integer) pageDatas.get("pageNo") + 1);
							listview_product.setPullLoadEnable(true);
						}
						
						if (jo.has("list")) {//有商品						
							layout_nodata.setVisibility(View.GONE);
							JSONArray lists = jo.getJSONArray("list");
							
							if (isRefresh) {
								products.clear();
							}
							// Count before appending, used below to scroll to the first new row.
							int totalSize = products.size();
							if (lists.length() > 0) {
								layout_nodata.setVisibility(View.GONE);
								listview_product.setVisibility(View.VISIBLE);
								scrollView.setVisibility(View.GONE);
								for (int i = 0; i < lists.length(); i++) {
									products.add(new Gson().fromJson(lists.getJSONObject(i).toString(), ProductSummary.class));
								}
						
							}else {
								layout_nodata.setVisibility(View.VISIBLE);
								listview_product.setVisibility(View.GONE);
								scrollView.setVisibility(View.VISIBLE);
							}
						
							for (int i = 0; i < products.size(); i++) {
								Log.i("a", "order = "+products.get(i).toString());
							}
							
							adapter2.notifyDataSetChanged();
							
							// A refresh jumps to the top. After load-more, list mode scrolls to
							// totalSize + 1 and the other mode to totalSize / 2, e.g. 20 earlier
							// items give 21 or 10.
							if(isRefresh){
								listview_product.setSelection(0);
							}else{
								if(chb_showType.isChecked()){
									listview_product.setSelection(totalSize+1);
								}else{
									listview_product.setSelection(totalSize / 2);
								}
							}
							
							listview_product.stopLoadMore();
							listview_product.stopRefresh();
						} else {//没有商品						
							// With no "list" in the reply, a refresh clears the shown results,
							// and load-more is disabled.
							if (isRefresh)
								products.clear();
							adapter2.notifyDataSetChanged();
							listview_product.stopLoadMore();
							listview_product.stopRefresh();
							listview_product.setPullLoadEnable(false);
							if (isRefresh)
								layout_nodata.setVisibility(View.VISIBLE);
							if(!isRefresh){//不是第一次加载列表数据
								// The "no more" toast appears only for load-more, never for a
								// refresh.
								Toast.makeText( getActivity(), "没有更多该类产品信息了!", Toast.LENGTH_SHORT).show();
							}
							
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}, new Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					Log.i("a", "getProductList error = "+error.getMessage());
					listview_product.stopLoadMore();
					listview_product.stopRefresh();
					if (getActivity()!=null) {
						Toast.makeText( getActivity(), "获取产品列表失败，请稍后再试!", Toast.LENGTH_SHORT).show();
					}
					
				}
			});
		}
		
	
	/**
	 * Builds the three panels. datas_product_sort is filled by then; categoryNames stays empty
	 * until an options reply arrives. The dismiss listeners use views found in initView.
	 */
	private void initPopwindows(){
		listViewPopupWindow2 = new ListViewPopupWindow(getActivity(), itemClickListener2 ,
				datas_product_sort);

		// On dismiss the sort tab turns gray only while it shows the default sort label; otherwise
		// it keeps the orange arrow.
		listViewPopupWindow2.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				if (tev_product_sort.getText().toString().equals("综合排序")) {
					
					tev_product_sort.setTextColor(getResources().getColor(R.color.secondText));
					img_product_sort.setImageResource(R.drawable.down_gray);
				} else {
					img_product_sort.setImageResource(R.drawable.down_orange);
				}
			
			}
		});
		
		
		allClassPopupWindow = new SearchAllClassPopupWindow(getActivity(), 
				categoryNames,itemClickListener3);

		// Same rule for the category tab: gray only while it still shows its default label.
		allClassPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				if (tev_allclass.getText().toString().equals("模块分类")) {
					
					tev_allclass.setTextColor(getResources().getColor(R.color.secondText));
					img_allclass.setImageResource(R.drawable.down_gray);
				} else {
					img_allclass.setImageResource(R.drawable.down_orange);
				}
			}
		});
		searchFilterPopupWindow = new SearchFilterPopupWindow(getActivity(),
				new SearchFilterPopupWindow.OnFilterItemClick() {
					
					// Opens the car type picker with the available cars and current picks; its
					// result returns through onActivityResult with code 1.
					@Override
					public void carTypeSelect() {
						Intent intent = new Intent(getActivity(),
								SelectCarTypeActivity.class);
						intent.putExtra("carTypes0",cars);
						intent.putExtra("list_carTypeSelect", list_carTypeSelect);
						intent.putExtra("isSearchActivity", false);
						startActivityForResult(intent, 1);
					}
					
					@Override
					public void locationSelect() {
//						生产地区选择
						Intent intent=new Intent(getActivity(),SelectLocationActivity.class);
						//二级选择
						intent.putExtra("locationsLevel",2);
						startActivityForResult(intent,2);
					}
					
					//商品品牌
					@Override
					public void brandsSelect() {
						Intent intent = new Intent(getActivity(),
								BrandSelectActivity.class);
						intent.putExtra("brands", brands);
						intent.putExtra("isSearchActivity", false);
						startActivityForResult(intent, 3);
					}
					
					@Override
					public void finish(String grade) {
		// 确定
						setStyleColor(tev_filter);
						img_filter.setImageResource(R.drawable.down_orange);
						layout_nodata.setVisibility(View.GONE);
						scrollView.setVisibility(View.GONE);
						jsonMap.put("name",edt_search_content.getText().toString().trim());	
						pageDatas.put("pageNo", 1);
						pageDatas.put("pageSize", GlobalParams.PAGE_SIZE);
						
						if (list_carTypeSelect.size()!=0) {
							List<String> list = new ArrayList<String>();
							StringBuilder sb2 = new StringBuilder();
							sb2.append("0,");
							for (CarType carType : list_carTypeSelect) {
								list.add(carType.getName());
							
								sb2.append(carType.getId()+",");
							}
							jsonMap.put("carId",sb2.toString());
						}else {
							jsonMap.put("carId","0,");
						}
							
							if (list_productionSelect.size()>0) {
								jsonMap.put("delivery",list_productionSelect.get(0));
							}else {
								jsonMap.remove("delivery");
							}
									jsonMap.put("brand",jsonMap2.get("brand"));
									jsonMap.put("grade",jsonMap2.get("grade"));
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
						grade=null;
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
						jsonMap2.put("orgin","");
						jsonMap2.remove("delivery");
						getQueryParams(false);
					}

					@Override
					public void brandsSelectClear() {
						list_brandSelect.clear(); 
						jsonMap2.put("brand","");
						getQueryParams(false);
					}

					@Override
					public void gradeSelect(String grade) {
						if (grade.equals("全部")) {
							jsonMap2.put("grade","");
						}else {
							jsonMap2.put("grade",grade);
						}
						SearchFragment.this.grade=grade;
						getQueryParams(false);
					}

					@Override
					public void promotionSelect(boolean isCheck) {
						System.out.println("促销:"+isCheck);
						if (isCheck) {
							jsonMap.put("isActivity","1");
							jsonMap2.put("isActivity","1");
							getQueryParams(false);
						}else {
							jsonMap.remove("isActivity");
							jsonMap2.remove("isActivity");
							getQueryParams(false);
						}
						
					}

					@Override
					public void preferentialSelect(boolean isCheck) {
						System.out.println("特惠:"+isCheck);
						if (isCheck) {
							jsonMap.put("isPromotion","1");
							jsonMap2.put("isPromotion","1");
							getQueryParams(false);
					
						}else {
							jsonMap.remove("isPromotion");
							jsonMap2.remove("isPromotion");
							getQueryParams(false);
						}
					}

				
				},grades);

		// The filter tab turns gray only when nothing is picked: no car, location or brand, and a
		// grade that is null or the "all" label.
		searchFilterPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				if ( list_carTypeSelect.size()==0&& list_productionSelect.size()==0&&
						list_brandSelect.size()==0&&(grade==null||grade.equals("全部"))) {
					tev_filter.setTextColor(getResources().getColor(R.color.secondText));
					img_filter.setImageResource(R.drawable.down_gray);
				}else {
					setStyleColor(tev_filter);
					img_filter.setImageResource(R.drawable.down_orange);
				}
				
			}
		});
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters this fragment from the default EventBus so RefreshProList posts no longer
		// reach onEvent.
		EventBus.getDefault().unregister(this);
	}
	
	
}
