/*
 * A single-level picker of addresses loaded from the server. onCreate shows a progress dialog and
 * posts "{}" to URLParams.findErpCompany through VolleyApi. When the response reports success,
 * each "address" in its data array is added to locations0, and only then is SelectModelUtils
 * built. Until that happens, selectModelUtils is null. Tapping an item, the last-click callback
 * and Done all return the selection under "list_productionSelect" with result code 2.
 */
package com.hc.ddmail;

import android.content.Intent;
import android.os.Bundle;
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
import com.hc.ddmail.base.BaseActivity;
import com.hc.ddmail.http.URLParams;
import com.hc.ddmail.http.VolleyApi;
import com.hc.ddmail.utils.SelectModelUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectLocationActivity extends BaseActivity {

	TextView titleTv, titleRight;
	LinearLayout locationLayout;
	ListView listView;
	LayoutInflater inflater;
	SelectModelUtils<String> selectModelUtils;

	String locationStr;

	TextView locationTv;

	View line;
	RelativeLayout layout_empty;
	List<ArrayList<String>> lists = new ArrayList<>();

	ArrayList<String> locations0 = new ArrayList<>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_location);

		findViews();
		showProgressDialog();

		getLocations();

		
	}

	private void findViews() {
		layout_empty = (RelativeLayout) findViewById(R.id.layout_empty);
		titleTv = (TextView) findViewById(R.id.title);
		titleTv.setText("选择地址");

		titleRight = (TextView) findViewById(R.id.title_right);
		titleRight.setText("完成");

		locationLayout = (LinearLayout) findViewById(R.id.selectedLayout);
		line = (View) findViewById(R.id.line);
		listView = (ListView) findViewById(R.id.listView);
		inflater = LayoutInflater.from(this);

		titleRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (selectModelUtils.alreadSelectList.size() == 0) {
					Toast.makeText(SelectLocationActivity.this, "还未选择发货地", 0).show();
				} else {
						// With the default level 3, a selection of 1 or 2 items is refused, so
						// Done closes only with none of those sizes.
						if (getIntent().getIntExtra("locationsLevel", 3) == 3) {
							if (selectModelUtils.alreadSelectList.size() == 1) {
								Toast.makeText(SelectLocationActivity.this, "请选择详细地址", 0).show();
								return;
							} else if (selectModelUtils.alreadSelectList.size() == 2) {
								Toast.makeText(SelectLocationActivity.this, "请选择详细地址", 0).show();
								return;
							}
						}
						Intent mIntent = new Intent();
						mIntent.putExtra("list_productionSelect", selectModelUtils.alreadSelectList);
						setResult(2, mIntent);
						back();

				}
			}
		});

	}

	private void getLocations() {

		VolleyApi.getDatasJson("{}", null, URLParams.findErpCompany, null, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				System.out.println("--->" + response.toString());
				// Both callbacks dismiss the dialog first, so it closes whether the request
				// succeeds or fails.
				if (progressDialog.isShowing())
					progressDialog.dismiss();

				try {
					// When "success" is false, or a JSONException is thrown, setSelectModelUtils
					// is never called and the list stays unbuilt.
					if (response.getBoolean("success")) {
						JSONArray array = response.getJSONArray("data");
						for (int i = 0; i < array.length(); i++) {
							JSONObject object = array.getJSONObject(i);
							locations0.add(object.getString("address"));
							lists.add(locations0);
						}

						setSelectModelUtils();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				if (progressDialog.isShowing())
					progressDialog.dismiss();
				// On a network error only the stack trace is printed. No retry is made and nothing
				// is shown to the user.
				arg0.printStackTrace();
			}

		});

	}

	/**
	 * Runs only after the server data has arrived, because the lists have to be filled before they
	 * reach the constructor.
	 */
	private void setSelectModelUtils() {
		selectModelUtils = new SelectModelUtils<String>(this, lists, listView, locationLayout, line, true) {
			@Override
			public View addViews(int pos, String t) {
				View view = inflater.inflate(R.layout.item_select_alreadycartype, null);
				TextView textView = (TextView) view.findViewById(R.id.name);
				textView.setText(t);
				view.setTag(pos);
				return view;
			}
		};
		selectModelUtils.setOnLastClick(new SelectModelUtils.OnLastClick() {
			@Override
			public void onLastClick() {
				Intent mIntent = new Intent();
				mIntent.putExtra("list_productionSelect", selectModelUtils.alreadSelectList);
				setResult(2, mIntent);
				back();
			}
		});
		selectModelUtils.setOnListItemClick(new SelectModelUtils.OnListItemClick<String>() {
			@Override
			public void onItemClick(ArrayList<String> rootList, BaseAdapter adapter, int pos) {

				// Any item tap ends the pick at once, so this screen never goes past the first
				// level.
				Intent mI = new Intent();
				mI.putExtra("list_productionSelect", selectModelUtils.alreadSelectList);
				setResult(2, mI);
				back();

			}
		});
	}

	public void btnClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			back();
			break;

		}
	}



}
