/*
 * Runs a drill-down car type picker whose queries go through ActvityDetailSearchActivity's static
 * jsonMap2 under the key "car". It reuses the same layout and SelectModelUtils wiring as the
 * search picker: the intent supplies the top-level list and a prior path, and findViews sets up
 * the level storage and the clicks. Each item click stores the id path, posts the whole map to the
 * associated-data endpoint and shows the returned child level. When no children come back, it
 * returns the selection with result code 1. A failed request puts the previous "car" value back.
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

public class SelectCarTypeActivity2 extends BaseActivity {
	TextView titleTv,tev_finish;
	ListView lv;
	LinearLayout selectedLayout;
	View line;
	LinearLayout layout_content;
	RelativeLayout layout_empty;
	
	SelectModelUtils<CarType> selectModelUtils;
	/**
	 * Level storage: index 0 holds the top-level list and index n receives the children loaded
	 * once n items are selected.
	 */
	List<ArrayList<CarType>> lists=new ArrayList<ArrayList<CarType>>();
	ArrayList<CarType> carTypes0 = new ArrayList<CarType>();
	ArrayList<CarType> carTypes1 = new ArrayList<CarType>();
	ArrayList<CarType> list_carTypeSelect = new ArrayList<CarType>();
	Map<String, Object> jsonMap = new HashMap<String, Object>();
	
	LayoutInflater inflater;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_cartype);
		progressDialog.setCanceledOnTouchOutside(false);
		inflater = LayoutInflater.from(SelectCarTypeActivity2.this);
		ArrayList<CarType> carList = (ArrayList<CarType>) getIntent().getSerializableExtra("carTypes0");
		// Prior path whose ids start every query; unlike the search picker no copy is kept,
		// because back does not restore anything.
		list_carTypeSelect = (ArrayList<CarType>) getIntent().getSerializableExtra("list_carTypeSelect");
		if(carList!=null){
			carTypes0 = carList;
			lists.clear();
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
		// Only an empty top level triggers the empty message here, whether or not a prior path
		// exists.
		if(carTypes0.size() == 0){
			((TextView)findViewById(R.id.tev_empty)).setText("暂无更多车型");
			layout_content.setVisibility(View.GONE);
			layout_empty.setVisibility(View.VISIBLE);
			tev_finish.setVisibility(View.GONE);
		}
		
		tev_finish.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Finish returns the selected list only when it is non-empty; otherwise it only
				// shows a toast.
				if(selectModelUtils.alreadSelectList.size() == 0){
					Toast.makeText(SelectCarTypeActivity2.this, "还未选择车型", Toast.LENGTH_SHORT).show();
				}else{
					Intent mIntent = new Intent();
					mIntent.putExtra("list_carTypeSelect", selectModelUtils.alreadSelectList);
				    //设置返回数据
				    SelectCarTypeActivity2.this.setResult(1, mIntent);
				    SelectCarTypeActivity2.this.back();
				}
			}
		});
		//初始化数据集合lists
		if(carTypes0.size()<10){
			// Same sizing as the search picker: 5 top items give 15 empty lists plus the top
			// level, so lists.get(selected count) stays in range while the selected count stays
			// below lists.size().
			for(int j = 0;j < carTypes0.size()+10; j++){
				lists.add(new ArrayList<CarType>());
			}
		}else{
			for(int j = 0;j < carTypes0.size(); j++){
				lists.add(new ArrayList<CarType>());
			}
		}
		
		// Inserting at 0 places the top level where a selected count of zero points.
		lists.add(0,carTypes0);
		selectModelUtils = new SelectModelUtils<CarType>(this,lists,lv,selectedLayout,line){

			@Override
			public View addViews(int i,CarType t) {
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
				// The dialog is dismissed only by the reply or error handler.
				showProgressDialog();
				final StringBuilder builder = new StringBuilder();
				if(list_carTypeSelect != null && list_carTypeSelect.size() > 0){
					for (CarType carType : list_carTypeSelect) {
						builder.append(carType.getId()+",");
					}
				}
				for (int i = 0; i < selectModelUtils.alreadSelectList.size() - 1; i++) {
					builder.append(selectModelUtils.alreadSelectList.get(i).getId()+",");
				}
				// No trailing comma here: prior ids [3], selected [7, 9], clicked 12 give "3,7,12"
				// and the stored value "0,3,7,12".
				builder.append(((CarType)adapter.getItem(index)).getId());
				// The previous value is kept so the error handler can undo this write; null means
				// the key was absent.
				final Object prevCar = ActvityDetailSearchActivity.jsonMap2.get("car");
				ActvityDetailSearchActivity.jsonMap2.put("car", "0,"+builder.toString());
				VolleyApi.getDatasJson(new Gson().toJson(ActvityDetailSearchActivity.jsonMap2),null,URLParams.SELECTACTIVITYASSOCIATEDDATA,
			               asp.getCookie(),new Response.Listener<JSONObject>() {
			               public void onResponse(JSONObject response) {
			            	   progressDialog.dismiss();
			            	   System.out.println(">>>>>>getQueryParams = "+response.toString());
			            	   try {
										// The array is read at the top level of the reply, with no
										// success flag checked; a missing key throws JSONException
										// and the click has no further effect.
										JSONArray carsJa = response.getJSONArray("cars");
										if(carsJa.length()>0){
											// Clearing this level before adding keeps repeated
											// clicks from stacking duplicate children.
											lists.get(selectModelUtils.alreadSelectList.size()).clear();
											List<CarType> cars = new ArrayList<CarType>();
											for (int i = 0; i < carsJa.length(); i++) {
												cars.add(new Gson().fromJson(carsJa.getJSONObject(i).toString(), CarType.class));
											}
											lists.get(selectModelUtils.alreadSelectList.size()).addAll(cars);
											
											// rootList is refilled in place because the adapter
											// still refers to it.
											rootList.clear();
											rootList.addAll(lists.get(selectModelUtils.alreadSelectList.size()));
											adapter.notifyDataSetChanged();
										}else{
											// No children means the clicked type is a leaf, so the
											// selection is returned with result code 1 and the
											// screen closes.
											StringBuilder builder = new StringBuilder();
											Intent mIntent = new Intent();
											mIntent.putExtra("list_carTypeSelect", selectModelUtils.alreadSelectList);
											Log.i("a", "xxx = "+selectModelUtils.alreadSelectList.size());
											//设置返回数据
											SelectCarTypeActivity2.this.setResult(1, mIntent);
											SelectCarTypeActivity2.this.back();
										}
								} catch (JSONException e) {
								}
			               }
			               },new Response.ErrorListener() {
			    		   // Restores "car" to its value before the click, removing the key when
			    		   // it had none.
			    		   @Override public void onErrorResponse(VolleyError error) {
			    			   progressDialog.dismiss();
			    			   if(prevCar == null){
			    				   ActvityDetailSearchActivity.jsonMap2.remove("car");
			    			   }else{
			    				   ActvityDetailSearchActivity.jsonMap2.put("car", prevCar);
			    			   }
			    			   Log.i("a", "getQueryParams error = "+error.getMessage());
			               }
			       });
				
            }
			
		});
	}
	
	
	 /**
	  * Back leaves "car" holding whatever the last successful click wrote.
	  */
	 public void btnClick(View v){
	        switch(v.getId()){
	        	case R.id.back:
	        		this.back();
	        	break;
	        }
	    }
	 
}
