/*
 * Shows the products of one promotion, named by the "activityId" intent extra, and lets the user
 * narrow them by category and through a filter panel of car type, grade and brand. Two static maps
 * drive the network calls: jsonMap is the query getProductList sends for the shown list, and
 * jsonMap2 gathers pending filter choices that getQueryParams sends to fetch the category, brand,
 * car and grade options fitting them. A category tap writes both maps and reloads at once, while
 * filter choices change only jsonMap2 until the panel's finish callback copies them into jsonMap
 * and reloads. pageDatas holds the page number, which a successful response advances when the
 * server reports a next page. For promotions whose type is not "common", a CountDownTimer reloads
 * the list when the promotion opens or ends.
 */
package com.hc.ddmail;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.hc.ddmail.adapter.ActProductListViewGridViewAdapter;
import com.hc.ddmail.base.BaseActivity;
import com.hc.ddmail.eventbus.RefreshProList;
import com.hc.ddmail.http.URLParams;
import com.hc.ddmail.http.VolleyApi;
import com.hc.ddmail.model.ActProduct;
import com.hc.ddmail.model.ActivityDetail;
import com.hc.ddmail.model.Brand;
import com.hc.ddmail.model.CarType;
import com.hc.ddmail.model.ProductCategory;
import com.hc.ddmail.popupwindows.ActivityDetailSearchPopupWindow;
import com.hc.ddmail.popupwindows.SearchAllClassPopupWindow;
import com.hc.ddmail.utils.GlobalParams;
import com.hc.ddmail.utils.InputMethodUtils;
import com.hc.ddmail.views.XListView;

import de.greenrobot.event.EventBus;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks for the back button and the two tab rows itself; list, checkbox and popup events
 * use anonymous listeners set up in initView and initPopwindows.
 */
public class ActvityDetailSearchActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout layout_allclass,layout_filter,layout_nodata;
	private TextView tev_back,tev_allclass,tev_filter;
	private ImageView img_allclass,img_filter;
	private CheckBox chb_showType;
	private XListView listview_product;
	private View line;
	SearchAllClassPopupWindow allClassPopupWindow;
	ActivityDetailSearchPopupWindow searchFilterPopupWindow;
	/**
	 * Handed to the category popup at construction; the names actually shown later come from
	 * categoryNames through setItems.
	 */
	ArrayList<String> datas_allclass = new ArrayList<String>();
	/**
	 * Backing list of the adapter: a refresh clears it before filling, a load-more appends to it.
	 */
	ArrayList<ActProduct> products = new ArrayList<ActProduct>() ;
	/**
	 * Created on the first product response, so code that runs before then must check it for null.
	 */
	ActProductListViewGridViewAdapter adapter; 
	
	/**
	 * Paging parameters sent with every product request; pageNo starts at 1 and is reset to 1
	 * before each refresh.
	 */
	Map<String,Object> pageDatas=new HashMap<>();
	/**
	 * Applied query for the product list; being static, it is shared by every instance of this
	 * screen and is rewritten by initJsonMap on each onCreate.
	 */
	private static Map<String, Object> jsonMap = new HashMap<String, Object>();
	/**
	 * Draft filter state sent to getQueryParams; only finish and the category tap carry parts of
	 * it into jsonMap.
	 */
	public static Map<String, Object> jsonMap2 = new HashMap<String, Object>(); 
	
	/**
	 * Car types chosen so far; new picks from the selection screen are appended after dropping
	 * names already present.
	 */
	ArrayList<CarType> list_carTypeSelect = new ArrayList<>();//车型信息
	List<String> list_productionSelect = new ArrayList<>();//产地信息
	List<Brand> list_brandSelect = new ArrayList<>();//品牌信息
	/**
	 * Kept index-aligned with categoryNames, with a "全部分类" placeholder of empty id at index 0, so
	 * a popup position indexes both lists.
	 */
	ArrayList<ProductCategory> categories = new ArrayList<>();
	ArrayList<String> categoryNames = new ArrayList<>();
	/**
	 * Grade options for the filter panel, with "全部" inserted first after each rebuild.
	 */
	ArrayList<String> grades = new ArrayList<>();
	/**
	 * Brand and car options from the last getQueryParams response, passed to the selection
	 * screens.
	 */
	ArrayList<Brand> brands = new ArrayList<>();
	ArrayList<CarType> cars = new ArrayList<>(); 
	/**
	 * Last parsed product response.
	 */
	ActivityDetail activityDetail; 
 
	String activityId;
	
	/**
	 * Pattern of the server's time strings; "kk" is the 1–24 hour field.
	 */
	@SuppressLint("SimpleDateFormat")
	DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss");
	/**
	 * Display patterns used by getDate: month and day, or hour and minute.
	 */
	@SuppressLint("SimpleDateFormat")
	DateFormat dateFormat2 = new SimpleDateFormat("MM 月 dd 日");  
	@SuppressLint("SimpleDateFormat")
	DateFormat dateFormat3 = new SimpleDateFormat("kk:mm");  
	/**
	 * Single countdown shared by getTime and getTimeNoBegin; each replaces the previous one.
	 */
	CountDownTimer countDownTimer;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters: activityId must be read before initJsonMap stores it, and the popups
		// must exist before getQueryParams, whose response calls setItems and setGrades on them.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activitydetailsearch);
		EventBus.getDefault().register(this); 
		activityId=this.getIntent().getStringExtra("activityId");
		initJsonMap();
		initView();
		initPopwindows(); 	
		getQueryParams();
		getProductList(true);
		
	}
	  
	
	/**
	 * Empty strings mean "no filter". jsonMap2's carId starts as "0,", the same form
	 * onActivityResult builds, while jsonMap's starts empty.
	 */
	private void initJsonMap() {
	    pageDatas.put("pageNo",1);
	    pageDatas.put("pageSize",GlobalParams.PAGE_SIZE); 
	    jsonMap.put("id",activityId);  //活动ID
	    jsonMap.put("categoryId",""); //产品分类
	    jsonMap.put("grade", "");  //车型年代
	    jsonMap.put("carId", "");
	    jsonMap.put("brand", "");  //品牌
	    
	    jsonMap2.put("id",activityId);  //活动ID
	    jsonMap2.put("categoryId",""); //产品分类
	    jsonMap2.put("grade", "");  //车型年代
	    jsonMap2.put("car", null);  //车型集合
	    jsonMap2.put("carId", "0,");
	    jsonMap2.put("brand", "");  //品牌
	}
	 
	
	/**
	 * EventBus收到通知，刷新产品列表
	 */
	public void onEvent(RefreshProList event) { 
		// A refresh replaces the product list, so paging restarts at page 1.
		pageDatas.put("pageNo",1);
		getProductList(true);
    } 
	
	private void initView() {
		tev_back = (TextView) findViewById(R.id.tev_back);
		tev_back.setVisibility(View.VISIBLE);
		listview_product = (XListView) findViewById(R.id.listview_product);
		tev_back.setOnClickListener(this);
		
		layout_nodata=(LinearLayout) findViewById(R.id.lil_nodata);
		layout_allclass=(LinearLayout) findViewById(R.id.lil_allclass);
		layout_filter=(LinearLayout) findViewById(R.id.lil_filter);
		tev_allclass=(TextView) findViewById(R.id.tev_allclass); 
		tev_filter=(TextView) findViewById(R.id.tev_filter);
		img_allclass=(ImageView) findViewById(R.id.img_allclass);
		img_filter=(ImageView) findViewById(R.id.img_filter);
		chb_showType=(CheckBox) findViewById(R.id.chb_showType);
		line=findViewById(R.id.line);
		// Load-more is turned on here and later switched by the nextPage value of each response.
		listview_product.setPullLoadEnable(true);
		listview_product.setPullRefreshEnable(true); 
		
		
		
		layout_allclass.setOnClickListener(this);
		layout_filter.setOnClickListener(this); 
		listview_product.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

				// Rows open the product detail only in list mode (showWay true, set by the
				// checkbox). The adapter index is position minus one, so the first data row sits
				// at list position 1.
				if(adapter.getShowWay()){

					Intent intent = new Intent(ActvityDetailSearchActivity.this , ProductDetailActivity2.class);
					intent.putExtra("proId", adapter.getItem(arg2-1).getpId());
					startActivity(intent);
				}
			}
		});
		//事件处理  listview类型切换
		chb_showType.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton arg0,boolean isCheck) {
			// Checked selects the list style: white background and a 1-pixel divider; unchecked
			// uses the page background with a transparent divider.
			if(isCheck == true){
				listview_product.setBackgroundResource(R.color.white);
				listview_product.setDivider(getResources().getDrawable(R.color.mainLine));
				listview_product.setDividerHeight(1);
				if(adapter != null ){
					adapter.setShowWay(true);
				}
			}else{
				listview_product.setBackgroundResource(R.color.background);
				listview_product.setDivider(getResources().getDrawable(R.color.transparent));
				if(adapter != null ){
					adapter.setShowWay(false);
				}
			}
		}
	});
		listview_product.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				// Pull-to-refresh restarts at page 1; load-more below sends the current pageNo,
				// which the previous response already advanced.
				pageDatas.put("pageNo",1);
				getProductList(true);
			}

			@Override
			public void onLoadMore() {
				getProductList(false);
			}
		});
	}

	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Branches on resultCode: 1 carries the car type selection, 3 the brand selection.
		switch(resultCode){
		case 1:
			List<CarType> listcarTypeSelect = (List<CarType>) data.getSerializableExtra("list_carTypeSelect");
			// 去掉已选过的车型
			Iterator<CarType> iterator = listcarTypeSelect.iterator();
			while (iterator.hasNext()) {
				CarType item = iterator.next();
				for(CarType tem : this.list_carTypeSelect){
					if (tem.getName().equals(item.getName())) {
						iterator.remove();
						break;
					}
				}
			}
			this.list_carTypeSelect.addAll(listcarTypeSelect);
			// An empty combined selection leaves jsonMap2 and the panel unchanged.
			if (list_carTypeSelect.size() == 0) {
			}else {
				 List<String> list = new ArrayList<>();
				 StringBuilder sb = new StringBuilder();
				 StringBuilder sb2 = new StringBuilder();
				 // Both strings start with "0,". For selected ids 5 and 8, sb becomes "0,5,8," and
				 // "car" is "0,5,8" after the last comma is cut, while sb2 skips the final id and
				 // gives carId "0,5,". With one id 5, carId stays "0,".
				 sb.append("0,");
				 sb2.append("0,");
			for (int i = 0; i < list_carTypeSelect.size(); i++) {
				sb.append(list_carTypeSelect.get(i).getId()).append(",");
				list.add(list_carTypeSelect.get(i).getName());
				if(i < list_carTypeSelect.size() -1){
					sb2.append(list_carTypeSelect.get(i).getId()).append(",");
				}
			}
			System.out.println(list.toString());
			jsonMap2.put("car",sb.toString().substring(0,sb.length()-1));
			jsonMap2.put("carId", sb2.toString());
			// Row 0 of the filter panel shows the car names; getQueryParams then fetches options
			// narrowed by the new cars.
			searchFilterPopupWindow.setText(0, list);
			System.out.println("----<<<<<<<<<<<<<:"+new Gson().toJson(jsonMap2));
			getQueryParams();
			}
			break;
		case 3:
			List<Brand> listbrandSelect = (List<Brand>) data.getSerializableExtra("list_brandSelect");
			 // Unlike car types, the returned brand list replaces the selection outright.
			 list_brandSelect = listbrandSelect;
			if (list_brandSelect.size() == 0) {
			}else {
			List<String> list = new ArrayList<>();	
			StringBuilder sb = new StringBuilder();
			for (Brand brand : list_brandSelect) {
				list.add(brand.getValue());
				sb.append(brand.getValue()).append("||");
			}
			// Values are joined with "||" and the trailing separator is cut: brands A and B give
			// "A||B". The list is non-empty here, so lastIndexOf finds a separator.
			jsonMap2.put("brand", sb.substring(0,sb.lastIndexOf("||")));
			// Row 2 of the filter panel shows the brand names.
			searchFilterPopupWindow.setText(2, list);
			System.out.println("<<<<<<<<<<<<<:"+new Gson().toJson(jsonMap2));
			getQueryParams();
			}
			break;
		}
		
		
	}
	
	private void initPopwindows() {
		allClassPopupWindow = new SearchAllClassPopupWindow(this, datas_allclass,itemClickListener3);
		// On closing, arrow and text go gray only while the placeholder "全部分类" is shown; a chosen
		// category keeps the orange arrow.
		allClassPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				if (tev_allclass.getText().toString().equals("全部分类")) {
					tev_allclass.setTextColor(getResources().getColor(R.color.secondText));
					img_allclass.setImageResource(R.drawable.down_gray);
				}else {
					img_allclass.setImageResource(R.drawable.down_orange);
				}
			}
		});	   
			// The filter panel is built once and reused; its callbacks read and write this
			// activity's maps and lists.
			if (searchFilterPopupWindow==null) {
			searchFilterPopupWindow = new ActivityDetailSearchPopupWindow(this,
					new ActivityDetailSearchPopupWindow.OnFilterItemClick() { 
		
						@Override
						public void carTypeSelect() {
							// Request code 1 matches the car type branch of onActivityResult; the
							// current selection goes along with the car options.
							Intent intent = new Intent(ActvityDetailSearchActivity.this , SelectCarTypeActivity2.class);
							intent.putExtra("carTypes0", cars);
							intent.putExtra("list_carTypeSelect", list_carTypeSelect);
							startActivityForResult(intent, 1);
						}
		
						@Override
						public void locationSelect() {
		
							
						}
		
						@Override
						public void brandsSelect() {
							// Request code 3 matches the brand branch of onActivityResult.
							Intent intent = new Intent(ActvityDetailSearchActivity.this , BrandSelectActivity2.class);
							intent.putExtra("brands", brands);
							startActivityForResult(intent, 3);
						}
		
						@Override
						public void finish(String grade) {
							// Applies the draft filters: restarts at page 1, copies grade and
							// brand from jsonMap2 and rebuilds carId from every selected car. Ids
							// 5 and 8 give "0,5,8", unlike jsonMap2's carId, which leaves out the
							// last id. categoryId is left as the category popup set it.
							setStyleColor(tev_filter);
							img_filter.setImageResource(R.drawable.down_orange);
							layout_nodata.setVisibility(View.GONE);
							
							pageDatas.put("pageNo", 1);
							pageDatas.put("pageSize", GlobalParams.PAGE_SIZE);
							if (list_carTypeSelect.size()>0) {
								StringBuilder sb = new StringBuilder();
								sb.append("0,");
								for (int i = 0; i < list_carTypeSelect.size(); i++) {
									sb.append(list_carTypeSelect.get(i).getId()).append(",");
								}
								jsonMap.put("carId", sb.substring(0,sb.length()-1));
							}else {
								jsonMap.put("carId","");
							}
							jsonMap.put("grade", jsonMap2.get("grade"));
							jsonMap.put("brand",  jsonMap2.get("brand"));	
							System.out.println ("jsonMap111111111:"+ jsonMap.toString());		
							System.out.println ("jsonMap222222222:"+jsonMap2.toString());							
							getProductList(true);
						}
		
						@Override
						public void clearAll() {
							// Resets every filter key except id and categoryId to its initial
							// value in both maps and refetches options; the product list is
							// reloaded only when finish runs.
							jsonMap.put("grade", "");
							jsonMap.put("carId", "");
							jsonMap.put("brand", "");
							jsonMap2.put("grade", "");
							jsonMap2.put("car", null);
							jsonMap2.put("carId", "0,");
							jsonMap2.put("brand", "");
							list_carTypeSelect.clear();
							list_productionSelect.clear();
							list_brandSelect.clear();
							getQueryParams();
						}

		
						@Override
						public void carTypeSelectClear() {
							// Clears only the draft; jsonMap keeps its carId until finish applies
							// the change.
							list_carTypeSelect.clear();
							jsonMap2.put("car", null);
							jsonMap2.put("carId", "0,");
							getQueryParams();
						}

						@Override
						public void brandsSelectClear() {
							list_brandSelect.clear();
							jsonMap2.put("brand", "");
							getQueryParams();
						}

						@Override
						public void gradeSelect(String grade) {
							// The "全部" option maps to an empty grade, meaning no grade filter.
							if (grade.equals("全部")) {	
								jsonMap2.put("grade", "");
							}else {
								jsonMap2.put("grade", grade);
							}
							getQueryParams();					
						}
					},grades);
			}
			searchFilterPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				
				@Override
				public void onDismiss() {
					// The filter tab stays highlighted while any car type or brand is selected;
					// the grade is not considered.
					if (list_carTypeSelect.size() == 0&&list_brandSelect.size() == 0) {
						tev_filter.setTextColor(getResources().getColor(R.color.secondText));
						img_filter.setImageResource(R.drawable.down_gray);
					}else {
						setStyleColor(tev_filter);
						img_filter.setImageResource(R.drawable.down_orange);
					}
				}
			});
		}  
	
	private AdapterView.OnItemClickListener itemClickListener3 = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, final View arg1, final int arg2, long arg3) {
			// Unlike the filter panel, a category applies at once. jsonMap gets the id with a "0,"
			// prefix and jsonMap2 the bare id: id 12 gives "0,12" and "12". The placeholder at
			// index 0 gives "0," and "", which lets the next options response rebuild the category
			// list.
			layout_nodata.setVisibility(View.GONE);
			pageDatas.put("pageNo", 1);
			jsonMap.put("categoryId","0,"+categories.get(arg2).getId());
			jsonMap2.put("categoryId",categories.get(arg2).getId());
			tev_allclass.setText(categories.get(arg2).getName());
			setStyleColor(tev_allclass);
			img_allclass.setImageResource(R.drawable.down_orange);
			allClassPopupWindow.dismiss();
			getQueryParams();					
			getProductList(true);
		}
	};
	
	/**
	 * Sends only jsonMap2, with no paging data, to fetch the options that fit the current draft. A
	 * missing key makes getJSONObject or getJSONArray throw JSONException, which stops handling at
	 * that point and leaves the later lists untouched; network errors are ignored.
	 */
	private void getQueryParams() {
		System.out.println("getQueryParams URL:"+new Gson().toJson(jsonMap2));
		VolleyApi.getDatasJson(new Gson().toJson(jsonMap2), null,URLParams.SELECTACTIVITYASSOCIATEDDATA
				,null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject result) {
						Log.i("a", "selectActivityAssociatedData result = " + result.toString());
						try {
							// While a category is chosen, the category list is left as it was so
							// the popup still offers every category.
							if (jsonMap2.get("categoryId")!=null&&!jsonMap2.get("categoryId").equals("")) {
								System.out.println("大类不刷新---------------------------");
							}else {
								JSONArray catagoryJa = result.getJSONArray("categorys");
								// An empty array keeps the previous categories; when it has
								// entries, the placeholder is inserted at index 0 of both lists
								// after they are filled, so list positions keep matching.
								if (catagoryJa.length() > 0){ 
									categories.clear();									
									categoryNames.clear();
									for (int i = 0; i < catagoryJa.length(); i++) {  
										categories.add(new Gson().fromJson(catagoryJa.getJSONObject(i).toString(), ProductCategory.class));
										categoryNames.add(categories.get(i).getName());
									}
									ProductCategory category = new ProductCategory();
									category.setId("");
									category.setName("全部分类");
									categories.add(0, category);
									categoryNames.add(0, "全部分类");
								}
								System.out.println("categories:"+categoryNames.toString());
								allClassPopupWindow.setItems(categoryNames);
								System.out.println("大类刷新----------------------------");
							}
							
							 
							
							JSONArray array_brands = (JSONArray) result.get("brands");
							// Brands are rebuilt from each response.
							brands.clear();
							// Brands arrive as plain strings and are wrapped in Brand objects for
							// the brand selection screen.
							for (int i = 0; i < array_brands.length(); i++) {
								Brand brand = new Brand();
								brand.setValue(array_brands.getString(i));
								brands.add(brand);
							}
							JSONArray carsJa = result.getJSONArray("cars");
							// Car options are cleared whether or not the response has any.
							if(carsJa.length() > 0){
								cars.clear();
								for (int i = 0; i < carsJa.length(); i++) {
									cars.add(new Gson().fromJson(carsJa.getJSONObject(i).toString(), CarType.class));
								}
							}else{
								cars.clear();
							}
							
							
							// Grades are rebuilt only when no grade is chosen, so the panel keeps
							// offering every grade while one is selected.
							if (jsonMap2.get("grade")==null||jsonMap2.get("grade").equals("")) {
								JSONArray gradesJa = result.getJSONArray("grades");							
								if (gradesJa.length()>0) { 
									grades.clear();						
									for (int i = 0; i < gradesJa.length(); i++) {  
										grades.add(gradesJa.getString(i));
									}
								}
									grades.add(0, "全部");
									searchFilterPopupWindow.setGrades(grades);
							}						
							
						} catch (JSONException e) {
							e.printStackTrace();
						}

				 }

			 }, new Response.ErrorListener() {
				 @Override
				 public void onErrorResponse(VolleyError arg0) {
				 }
			 });
	 }
	
	private void getProductList(final boolean isRefresh) {  
		System.out.println("getProductList URL:"+new Gson().toJson(jsonMap));				
		// Sends jsonMap as the body along with pageDatas and a cookie; both listeners dismiss the
		// progress dialog.
		VolleyApi.getDatasJson(new Gson().toJson(jsonMap),  
				pageDatas,URLParams.GETPRODUCTSBYACT, asp.getCookie(),
			 new Response.Listener<JSONObject>() {
				 @Override
				 public void onResponse(JSONObject result) {
						Log.i("a", "getProductsByAct = " + result.toString());
						progressDialog.dismiss();
						activityDetail=new Gson().fromJson(result.toString(), ActivityDetail.class);
						if (activityDetail.isSuccess()) {
							// Only promotions whose type is not "common" get a timer: "notOpen"
							// counts down to the start time, "start" to the end time, both
							// measured from the server's nowTime.
							if(!activityDetail.getData().getType().equals("common")){
							if (activityDetail.getData().getState().equals("notOpen")) {
								try {
									getTimeNoBegin(activityDetail.getData().getNowTime(),activityDetail.getData().getStartTime());
								} catch (ParseException e) {
									e.printStackTrace();
								}
							}else if (activityDetail.getData().getState().equals("start")) {
								try {
									getTime(activityDetail.getData().getNowTime(),activityDetail.getData().getEndTime());
								} catch (ParseException e) {
									e.printStackTrace();
								}
							}else if (activityDetail.getData().getState().equals("end")) {
								
							}
							}
							
							// A nextPage of 0 means no further page. Otherwise pageNo is
							// incremented rather than set to nextPage: page 1 with a next page
							// leaves pageNo at 2 for the next load-more.
							int nextPage=activityDetail.getData().getPage().getNextPage();
							if (nextPage==0) {
								listview_product.setPullLoadEnable(false);
							}else {
								pageDatas.put("pageNo",(int)pageDatas.get("pageNo")+1);
								listview_product.setPullLoadEnable(true);
							}
							
							
							if (activityDetail.getData().getPage().getList() != null) {
			    				if (isRefresh) {
			    					products.clear();
								}
			    				// Row count before appending; a load-more scrolls to totalSize +
			    				// 1, the first new row given the one-row offset also used in the
			    				// item click handler.
			    				int totalSize = products.size(); 
								if (activityDetail.getData().getPage().getList().size() > 0) {
								for (int i = 0; i < activityDetail.getData().getPage().getList().size(); i++) { 
									ActivityDetail.DataBean.PageBean.ListBean bean = (ActivityDetail.DataBean.PageBean.ListBean) activityDetail.getData().getPage().getList().get(i);  
									ActProduct actProduct = new ActProduct(bean.getCategoryName(), bean.getProductId(), bean.getName(), bean.getSeries(), 
											bean.getId(), bean.getOrgin(), bean.getImage(), bean.getBrandName(), bean.getOemNo()
											, null,bean.getPrice(), false);
									// Each product keeps the promotion type; "discount" also
									// carries the cheap price, stock, remaining stock and state,
									// "present" only the state.
									if (activityDetail.getData().getType().equals("common")) {
										actProduct.setActivityType("common");	
									}else if (activityDetail.getData().getType().equals("discount")) {
										actProduct.setActivityType("discount");	
										actProduct.setAct_cheapPrice((String)bean.getAct_cheapPrice());
										actProduct.setAct_stock(bean.getAct_stock());
										actProduct.setAct_stock_last(bean.getAct_stock_last());
										actProduct.setAct_state(activityDetail.getData().getState());
										
									}else if (activityDetail.getData().getType().equals("present")) {
										actProduct.setActivityType("present");
										actProduct.setAct_state(activityDetail.getData().getState());
									}
									products.add(actProduct);
								}
							}else {
								// An empty page still reaches the adapter update below, so a
								// refresh with no results shows an empty list.
								Toast.makeText(ActvityDetailSearchActivity.this, "暂无产品信息!", Toast.LENGTH_SHORT).show();
							}
								
							if (adapter == null) {
									adapter = new ActProductListViewGridViewAdapter(ActvityDetailSearchActivity.this, products);
									listview_product.setAdapter(adapter);
								} else {
									adapter.notifyDataSetChanged();
								}
				    			if(isRefresh){
				    				listview_product.setSelection(0);
				    			}else{
				    				listview_product.smoothScrollToPosition(totalSize + 1);
				    			}
							listview_product.stopLoadMore();
							listview_product.stopRefresh();
							} else {
								// When the page list is null, a refresh empties the shown list,
								// and load more is turned off.
			    				if(isRefresh){
									products.clear();
			    				}
								if (adapter == null) {
									adapter = new ActProductListViewGridViewAdapter(ActvityDetailSearchActivity.this, products);
									listview_product.setAdapter(adapter);
								} else {
									adapter.notifyDataSetChanged();
								}
					    		listview_product.stopLoadMore();
					    		listview_product.stopRefresh();
					    		listview_product.setPullLoadEnable(false);
					    		if(isRefresh){
					    			Toast.makeText(ActvityDetailSearchActivity.this, "暂无产品信息!", Toast.LENGTH_SHORT).show();
					    		}else{
					    			Toast.makeText(ActvityDetailSearchActivity.this, "没有更多产品信息了!", Toast.LENGTH_SHORT).show();
					    		}
							}
		        		}else{
							// A response marked unsuccessful shows the server's message and leaves
							// the list unchanged.
							Toast.makeText(ActvityDetailSearchActivity.this, ""+activityDetail.getMessage(),Toast.LENGTH_SHORT).show();
						}
				 	}			 							
			 	}, new Response.ErrorListener() {				
				@Override
				public void onErrorResponse(VolleyError arg0) {
					// Stops both pull indicators so the list can be pulled again after a failure.
					Toast.makeText(ActvityDetailSearchActivity.this, "获取产品列表失败，请稍后再试!", Toast.LENGTH_SHORT).show();
					progressDialog.dismiss();
					listview_product.stopLoadMore();
					listview_product.stopRefresh();
				}
			});

	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the register call in onCreate; cancelling the timer stops onFinish from
		// reloading after the screen is gone.
		EventBus.getDefault().unregister(this);
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
	}
	
	@Override
	public void onClick(View arg0) {
         // The two tabs are mutually exclusive: opening one closes the other, and tapping an open
         // tab closes it.
         switch (arg0.getId()) {
		case R.id.tev_back:
			back();
			break;		
		case R.id.lil_allclass:
			if (searchFilterPopupWindow.isShowing()) {
				searchFilterPopupWindow.dismiss();
			}
			if (allClassPopupWindow.isShowing()) {
				allClassPopupWindow.dismiss();
			} else {
				InputMethodUtils.hide(this);
				// Below API 24 the popup drops down under the divider line; from 24 on it is
				// placed at the screen y just below that line, at x 0.
				if (Build.VERSION.SDK_INT < 24) {					
					allClassPopupWindow.showAsDropDown(line);			
				} else {				
					int[] location = new int[2];
					line.getLocationOnScreen(location);
					int x = location[0];    
					int y = location[1];
					allClassPopupWindow.showAtLocation(line, Gravity.NO_GRAVITY, 
							0,line.getHeight() + y);      
				}
				// The arrow points up while open; the popup's dismiss listener sets it back down.
				setStyleColor(tev_allclass);
				img_allclass.setImageResource(R.drawable.up_orange);
			}
			break;
		case R.id.lil_filter:			
			if (allClassPopupWindow.isShowing()) {
				allClassPopupWindow.dismiss();
			}
			if (searchFilterPopupWindow.isShowing()) {
				searchFilterPopupWindow.dismiss();
			} else {
				InputMethodUtils.hide(this);
				if (Build.VERSION.SDK_INT < 24) {						
					searchFilterPopupWindow.showAsDropDown(line);				
				} else {
					int[] location = new int[2];
					line.getLocationOnScreen(location);
					int x = location[0];    
					int y = location[1];
					searchFilterPopupWindow.showAtLocation(line, Gravity.NO_GRAVITY, 
							0,line.getHeight() + y);      
				}
				setStyleColor(tev_filter);
				img_filter.setImageResource(R.drawable.up_orange);
			}
			break;
		}
	}
	
	@SuppressLint("SimpleDateFormat")
	public void getTime(String beginTime,String endTime) throws ParseException {
		@SuppressLint("SimpleDateFormat")
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss");
		long time = dateFormat.parse(endTime).getTime() - dateFormat.parse(beginTime).getTime(); 
	            //倒计时，第一个参数是毫秒为单位的倒计时时间，第二个是每次减少的毫秒数
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
		countDownTimer = new CountDownTimer(time, 1000) {
	        @Override		
	        public void onTick(long millisUntilFinished) {
	        }
	 
	        @Override
	        public void onFinish() {
	        	// Reloading when the timer ends fetches the promotion's new state, which sets the
	        	// next timer.
	        	pageDatas.put("pageNo",1);
	        	getProductList(true);
			}
		};
		countDownTimer.start(); 
	}
	
	@SuppressLint("SimpleDateFormat")
	public void getTimeNoBegin(String beginTime,String endTime) throws ParseException {
		@SuppressLint("SimpleDateFormat")
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss");
		long time = dateFormat.parse(endTime).getTime() - dateFormat.parse(beginTime).getTime();
	            //倒计时，第一个参数是毫秒为单位的倒计时时间，第二个是每次减少的毫秒数
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
		countDownTimer = new CountDownTimer(time, 1000) {
			@Override		
			public void onTick(long millisUntilFinished) {
			}

			@Override
			public void onFinish() {
				pageDatas.put("pageNo",1);
				getProductList(true);
			}
		};
		countDownTimer.start(); 
	}
	

	
	@SuppressLint("SimpleDateFormat")
	public String getDate(String time, boolean isTime) throws ParseException {
		String saleActStartDate2="";
		if (isTime) {			
		saleActStartDate2 = dateFormat3.format(dateFormat.parse(time));
			
		}else {
		saleActStartDate2 = dateFormat2.format(dateFormat.parse(time));	
		}
		return saleActStartDate2;
	}
	
	/**
	 * Splits a millisecond count into days, hours, minutes and seconds by successive remainders;
	 * 90061000 ms gives "1", "1", "1", "1". These four values are added without zero padding.
	 */
	public static List<String> formatTime(long ms) {
		List<String> list = new ArrayList<String>();
	
		int ss = 1000;
		int mi = ss * 60;
		int hh = mi * 60;
		int dd = hh * 24;


		long day = ms / dd;
		long hour = (ms - day * dd) / hh;
		long minute = (ms - day * dd - hour * hh) / mi;
		long second = (ms - day * dd - hour * hh - minute * mi) / ss;
		long milliSecond = ms - day * dd - hour * hh - minute * mi - second * ss;

		String strDay = day < 10 ? "" + day : "" + day;
		String strHour = hour < 10 ? "" + hour : "" + hour;
		String strMinute = minute < 10 ? "" + minute : "" + minute;
		String strSecond = second < 10 ? "" + second : "" + second;
		String strMilliSecond = milliSecond < 10 ? "0" + milliSecond : ""+ milliSecond;
		strMilliSecond = milliSecond < 100 ? "0" + strMilliSecond: "" + strMilliSecond;
	
		list.clear();
		list.add(strDay);
		list.add(strHour);
		list.add(strMinute);
		list.add(strSecond);
		
		return list;

		}
}
