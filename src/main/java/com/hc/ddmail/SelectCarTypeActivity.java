/*
 * Runs a drill-down car type picker for SearchActivity or SearchFragment, showing one level of car
 * types at a time in a ListView driven by SelectModelUtils. onCreate reads the top-level list, the
 * previously selected path and the caller flag from the launching intent, then findViews builds
 * the level storage and wires the clicks. Each item click writes a comma-separated id path under
 * "carId" in the caller's static jsonMap2 and posts that map to the product query endpoint. The
 * reply either replaces the shown list with the next level or, when it is empty, returns the
 * selection with result code 1. Back restores "carId" from the path the screen was opened with.
 */
package com.hc.ddmail;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.hc.ddmail.base.BaseActivity;
import com.hc.ddmail.fragments.SearchFragment;
import com.hc.ddmail.http.URLParams;
import com.hc.ddmail.http.VolleyApi;
import com.hc.ddmail.model.CarType;
import com.hc.ddmail.utils.SelectModelUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectCarTypeActivity extends BaseActivity {
	TextView titleTv,tev_finish;
	ListView lv;
	LinearLayout selectedLayout;
	View line;
	LinearLayout layout_content;
	RelativeLayout layout_empty;
	
	SelectModelUtils<CarType> selectModelUtils;
	/**
	 * Level storage: index 0 holds the top-level list and index n receives the children loaded
	 * once n items are in the selected list.
	 */
	List<ArrayList<CarType>> lists=new ArrayList<ArrayList<CarType>>();
	ArrayList<CarType> carTypes0 = new ArrayList<CarType>();
	ArrayList<CarType> carTypes1 = new ArrayList<CarType>();
	/**
	 * Path chosen before this screen opened; its ids start every query path built on item click.
	 */
	ArrayList<CarType> list_carTypeSelect = new ArrayList<CarType>();
	Map<String, Object> jsonMap = new HashMap<String, Object>();
	/**
	 * Chooses which static jsonMap2, SearchActivity's or SearchFragment's, receives the "carId"
	 * path.
	 */
	boolean isSearchActivity = false;
	/**
	 * Separate copy of the incoming path, so both back handlers can rewrite "carId" as it was
	 * before any click here.
	 */
	ArrayList<CarType> old_carTypeSelect = new ArrayList<CarType>();
	LayoutInflater inflater;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_cartype);
		progressDialog.setCanceledOnTouchOutside(false);
		inflater = LayoutInflater.from(SelectCarTypeActivity.this);
		
		ArrayList<CarType> carList = (ArrayList<CarType>) getIntent().getSerializableExtra("carTypes0");
		list_carTypeSelect = (ArrayList<CarType>) getIntent().getSerializableExtra("list_carTypeSelect");
		old_carTypeSelect.addAll(list_carTypeSelect);
		if(carList!=null){
			carTypes0 = carList;
			lists.clear();
		}
		// getBoolean gives false when the key is absent, so only an explicit true sends queries
		// through SearchActivity.
		if(getIntent().getExtras().getBoolean("isSearchActivity")){
			isSearchActivity = true;
		}else{
			isSearchActivity = false;
		}
			
		findViews();
	}

	private void findViews() {
		titleTv = (TextView)findViewById(R.id.title);
		titleTv.setText("车型选择");
		tev_finish = (TextView)findViewById(R.id.finish);
		lv = (ListView)findViewById(R.id.listView);
		selectedLayout = (LinearLayout)findViewById(R.id.selectedLayout);
		line = findViewById(R.id.line);
		layout_content = (LinearLayout)findViewById(R.id.layout_content);
		layout_empty = (RelativeLayout)findViewById(R.id.layout_empty);
		// Nothing to show at the top level: the empty message depends on whether a path was
		// already chosen, and the finish button is hidden because there is nothing to confirm.
		if(carTypes0.size() == 0 && list_carTypeSelect.size()==0){
			((TextView)findViewById(R.id.tev_empty)).setText("暂无相关车型");
			layout_content.setVisibility(View.GONE);
			layout_empty.setVisibility(View.VISIBLE);
			tev_finish.setVisibility(View.GONE);
		}else if(carTypes0.size() == 0 && list_carTypeSelect.size() > 0){
			((TextView)findViewById(R.id.tev_empty)).setText("当前已是车型最低层级");
			layout_content.setVisibility(View.GONE);
			layout_empty.setVisibility(View.VISIBLE);
			tev_finish.setVisibility(View.GONE);
		}
		
		tev_finish.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Finish returns the selected list only when it holds at least one item; otherwise
				// it only shows a toast.
				if(selectModelUtils.alreadSelectList.size() == 0){
					Toast.makeText(SelectCarTypeActivity.this, "还未选择车型", Toast.LENGTH_SHORT).show();
				}else{
					Intent mIntent = new Intent();
					mIntent.putExtra("list_carTypeSelect", selectModelUtils.alreadSelectList);
				    //设置返回数据
				    SelectCarTypeActivity.this.setResult(1, mIntent);
				    SelectCarTypeActivity.this.back();
				}
			}
		});
		//初始化数据集合lists
		if(carTypes0.size()<10){
			for(int j = 0;j < carTypes0.size()+10; j++){
				lists.add(new ArrayList<CarType>());
			}
		}else{
			for(int j = 0;j < carTypes0.size(); j++){
				lists.add(new ArrayList<CarType>());
			}
		}
		
		// Inserting at 0 shifts the empty lists up, so the top level sits where a selected count
		// of zero points.
		lists.add(0,carTypes0);
		selectModelUtils = new SelectModelUtils<CarType>(this,lists,lv,selectedLayout,line){

			@Override
			public View addViews(int i,CarType t) {
				// Builds the view for one chosen item in the selected row, tagged with its
				// position i.
				View view = inflater.inflate(R.layout.item_select_alreadycartype, null);
				TextView textView = (TextView) view.findViewById(R.id.name);
				textView.setText(t.getName());
				view.setTag(i);
				return view;
			}

		};
		selectModelUtils.setOnListItemClick(new SelectModelUtils.OnListItemClick<CarType>() {
			
			@Override
			public void onItemClick(final ArrayList<CarType> rootList,final BaseAdapter adapter, int index) {
				// The dialog stays up until the reply or error handler dismisses it.
				showProgressDialog();
				final StringBuilder builder = new StringBuilder();
				if(list_carTypeSelect != null && list_carTypeSelect.size() > 0){
					for (CarType carType : list_carTypeSelect) {
						System.out.println("---->>>"+carType.getId());
						builder.append(carType.getId()+",");
					}
				}
				// Path example: incoming ids [3], selected ids [7, 9], clicked id 12 give
				// "3,7,12,", stored as "0,3,7,12,"; the last selected entry is left out and the
				// clicked item's id is appended.
				for (int i = 0; i < selectModelUtils.alreadSelectList.size() - 1; i++) {
					builder.append(selectModelUtils.alreadSelectList.get(i).getId()+",");
				}
				builder.append(((CarType)adapter.getItem(index)).getId()+",");
				
				String parame;
				if(isSearchActivity){
					SearchActivity.jsonMap2.put("carId", "0,"+builder.toString());
					parame = new Gson().toJson(SearchActivity.jsonMap2);
				}else{
					SearchFragment.jsonMap2.put("carId", "0,"+builder.toString());
					parame = new Gson().toJson(SearchFragment.jsonMap2);
				}
				
				
				// The whole caller map is serialized to JSON and sent with the stored cookie, so
				// every other filter in that map goes along with the new carId.
				VolleyApi.getDatasJson(parame,null,URLParams.GET_PRODUCTLIST_QUERYPARAMS,
			               asp.getCookie(),new Response.Listener<JSONObject>() {
			               public void onResponse(JSONObject response) {
			            	   progressDialog.dismiss();
			            	   Log.i("a", "----------->>>>>>getQueryParams = "+response);
			            	   try {
									// A reply with success false changes nothing beyond closing
									// the dialog.
									if(response.getBoolean("success")) {	//success
										JSONArray carsJa = response.getJSONObject("data")
												.getJSONArray("cars");
										
										if(carsJa.length()>0){
											// The level at the current selected count is cleared
											// first, so a repeated click does not append
											// duplicates.
											lists.get(selectModelUtils.alreadSelectList.size()).clear();
											List<CarType> cars = new ArrayList<CarType>();
											for (int i = 0; i < carsJa.length(); i++) {
												cars.add(new Gson().fromJson(carsJa.getJSONObject(i).toString(), CarType.class));
											}
											lists.get(selectModelUtils.alreadSelectList.size()).addAll(cars);
											
											// rootList is refilled in place so the adapter, which
											// still refers to it, shows the new level after
											// notifyDataSetChanged.
											rootList.clear();
											rootList.addAll(lists.get(selectModelUtils.alreadSelectList.size()));
											adapter.notifyDataSetChanged();
										}else{
											// An empty child list means the clicked type has no
											// deeper level, so the selection is returned at once
											// as if finish were pressed.
											Intent mIntent = new Intent();
											mIntent.putExtra("list_carTypeSelect", selectModelUtils.alreadSelectList);
											//设置返回数据
											SelectCarTypeActivity.this.setResult(1, mIntent);
											SelectCarTypeActivity.this.back();
										}
									}
								} catch (JSONException e) {
								}
			               }
			               },new Response.ErrorListener() {
			    		   // On failure the dialog closes and the shown level stays as it was.
			    		   @Override public void onErrorResponse(VolleyError error) {
			    			   progressDialog.dismiss();
			    			   Log.i("a", "getQueryParams error = "+error.getMessage());
			               }
			       });
				
            }
			
		});
	}
	
	
	 public void btnClick(View v){
	        switch(v.getId()){
	        	case R.id.back:
	        		// Example: an incoming path with ids [3, 5] writes "0,3,5,"; an empty one
	        		// writes "0,".
	        		StringBuilder builder = new StringBuilder();
					for (CarType carType : old_carTypeSelect) {
						builder.append(carType.getId()+",");
					}
					if(isSearchActivity){
						SearchActivity.jsonMap2.put("carId", "0,"+builder.toString());
					}else{
						SearchFragment.jsonMap2.put("carId", "0,"+builder.toString());
					}
	        		this.back();
	        	break;
	        }
	    }
	 
	 @Override
	public void onBackPressed() {
		// Same restore as the back button, done before the activity is finished by super.
		StringBuilder builder = new StringBuilder();
		for (CarType carType : old_carTypeSelect) {
			builder.append(carType.getId()+",");
		}
		if(isSearchActivity){
			SearchActivity.jsonMap2.put("carId", "0,"+builder.toString());
		}else{
			SearchFragment.jsonMap2.put("carId", "0,"+builder.toString());
		}
		super.onBackPressed();
	}
		
}
