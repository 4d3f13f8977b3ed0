/*
 * A province, city and district picker built from nested JSON. The JSON comes from the "cityJson"
 * extra, or from assets/city.json when that extra is empty, and is flattened into a province array
 * and two name-keyed maps. Each tap on a level replaces the shown list with the children of the
 * tapped name. When a name has no children, or a municipality is tapped in two-level mode, the
 * activity returns with result code 2. The "locationsLevel" extra (default 3) decides whether the
 * third list exists and whether Done accepts a partial pick. getLocations must run before
 * SelectModelUtils is built, because the lists go to its constructor.
 */
package com.hc.ddmail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.hc.ddmail.base.BaseActivity;
import com.hc.ddmail.utils.SelectModelUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectLocation1Activity extends BaseActivity {

	TextView titleTv, titleRight;
	LinearLayout locationLayout;
	ListView listView;
	LayoutInflater inflater;
	SelectModelUtils<String> selectModelUtils;

	JSONObject mJsonObj;
	String locationStr;

	TextView locationTv;

	View line;
	
	/**
	 * One list per level, in order. locations1 and locations2 are refilled in place and never
	 * replaced, so the objects stored here stay the ones in use.
	 */
	List<ArrayList<String>> lists = new ArrayList<>();

	ArrayList<String> locations0 = new ArrayList<>();
	ArrayList<String> locations1 = new ArrayList<>();
	ArrayList<String> locations2 = new ArrayList<>();

	// 所有省
	private String[] mProvinceDatas;
	// key - 省 value - 市s
	private Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();
	// key - 市 values - 区s
	private Map<String, String[]> mAreaDatasMap = new HashMap<String, String[]>();
	private String cityJson;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_location);

		findViews();
		
		// May be null or empty, in which case initJsonData falls back to the asset file.
		cityJson = getIntent().getStringExtra("cityJson");

		getLocations();

		selectModelUtils = new SelectModelUtils<String>(this, lists, listView,
				locationLayout, line, true) {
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
				returnSelection();
			}
		});
		selectModelUtils.setOnListItemClick(new SelectModelUtils.OnListItemClick<String>() {
			@Override
			public void onItemClick(ArrayList<String> rootList,
					BaseAdapter adapter, int pos) {
				// The switch value picks the level: 0 handles a tap in the province list and 1 a
				// tap in the city list. Any other value does nothing here.
				switch (selectModelUtils.alreadSelectList.size() - 1) {
				case 0:
					// In two-level mode, tapping one of these seven names returns at once instead
					// of showing their city list.
					if(getIntent().getIntExtra("locationsLevel", 3) == 2){// 选2级
						if (adapter.getItem(pos).equals("北京")
								|| adapter.getItem(pos).equals("天津")
								|| adapter.getItem(pos).equals("上海")
								|| adapter.getItem(pos).equals("重庆")
								|| adapter.getItem(pos).equals("香港")
								|| adapter.getItem(pos).equals("澳门")
								|| adapter.getItem(pos).equals("台湾")) {
							rootList.clear();
							returnSelection();
							break;
						}
					}
					

					// Null when the province had no "c" array while parsing, so the picked
					// province becomes the final answer.
					String[] strs1 = mCitisDatasMap.get(adapter.getItem(pos));
					if (strs1 == null) {
						rootList.clear();
						returnSelection();
						break;
					}
					// The new cities are copied into rootList, the list behind the adapter, and
					// notifyDataSetChanged redraws it.
					locations1.clear();

					for (String str : strs1) {
						locations1.add(str);
					}
					rootList.clear();
					rootList.addAll(locations1);
					adapter.notifyDataSetChanged();
					break;
				case 1:
					// mAreaDatasMap is keyed by city name alone, so if two provinces list the same
					// city name, the districts parsed last are shown for both.
					String[] strs = mAreaDatasMap.get(adapter.getItem(pos));
					if (strs == null) {
						rootList.clear();
						returnSelection();
						break;
					}
					locations2.clear();
					for (String str : strs) {
						locations2.add(str);
					}
					rootList.clear();
					rootList.addAll(locations2);
					adapter.notifyDataSetChanged();
					break;
				}

			}
		});
	}

	/** hands the picked places back to the caller and leaves */
	private void returnSelection() {
		// The selection goes back under "list_productionSelect" with result code 2, which the
		// caller has to check for.
		Intent mIntent = new Intent();
		mIntent.putExtra("list_productionSelect",
				selectModelUtils.alreadSelectList);
		setResult(2, mIntent);
		back();
	}

	private void findViews() {
		titleTv = (TextView) findViewById(R.id.title);
		titleTv.setText("选择地址");

		titleRight = (TextView) findViewById(R.id.title_right);
		titleRight.setText("完成");
		titleRight.setVisibility(View.VISIBLE);

		locationLayout = (LinearLayout) findViewById(R.id.selectedLayout);
		line = (View) findViewById(R.id.line);
		listView = (ListView) findViewById(R.id.listView);
		inflater = LayoutInflater.from(this);

		titleRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (selectModelUtils.alreadSelectList.size() == 0) {
					Toast.makeText(SelectLocation1Activity.this, "还未选择产地", 0).show();
				} else {
					// With the default level 3, a selection of 1 or 2 items is refused with a
					// toast, so only a full three-level pick returns. In other modes any non-empty
					// pick returns. Duration 0 is Toast.LENGTH_SHORT.
					if (getIntent().getIntExtra("locationsLevel", 3) == 3) {
						if (selectModelUtils.alreadSelectList.size() == 1) {
							Toast.makeText(SelectLocation1Activity.this, "请选择详细地址", 0)
									.show();
							return;
						} else if (selectModelUtils.alreadSelectList.size() == 2) {
							Toast.makeText(SelectLocation1Activity.this, "请选择详细地址", 0)
									.show();
							return;
						}
					}
					returnSelection();

				}
			}
		});

	}

	private void getLocations() {
		// 解析省市区的Json数据
		initJsonData();
		initDatas();
		for (String str : mProvinceDatas) {
			locations0.add(str);
		}
		lists.add(locations0);
		lists.add(locations1);
		// In two-level mode only the province and city lists are registered.
		if(getIntent().getIntExtra("locationsLevel", 3) != 2){// 如果不是选2级
			lists.add(locations2);
		}
	}

	public void btnClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			back();
			break;

		}
	}

	/**
	 * 解析省市区的Json数据，并设置相应的值
	 */
	private void initDatas() {
		// Each "citylist" entry has a province name in "p" and cities in "c", each city has a name
		// in "n" and districts in "a", and each district has a name in "s". For example, a
		// province whose single city lacks "a" gets a one-city array, but that city gets no
		// district entry.
		try {
			JSONArray jsonArray = mJsonObj.getJSONArray("citylist");
			mProvinceDatas = new String[jsonArray.length()];
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonP = jsonArray.getJSONObject(i);// 每个省的json对象
				String province = jsonP.getString("p");// 省名字
				mProvinceDatas[i] = province;

				JSONArray jsonCs = null;
				try {
					// 没有市级数据时跳过
					jsonCs = jsonP.getJSONArray("c");
				} catch (Exception e1) {
					// Skipping here means the province never enters mCitisDatasMap, so tapping it
					// later returns the selection.
					continue;
				}
				String[] mCitiesDatas = new String[jsonCs.length()];
				for (int j = 0; j < jsonCs.length(); j++) {
					JSONObject jsonCity = jsonCs.getJSONObject(j);
					String city = jsonCity.getString("n");// 市名字
					mCitiesDatas[j] = city;
					JSONArray jsonAreas = null;
					try {
						// 没有区级数据时跳过
						jsonAreas = jsonCity.getJSONArray("a");
					} catch (Exception e) {
						// The city name is already stored in mCitiesDatas[j]. Only its district
						// entry is missing, so tapping that city later returns the selection.
						continue;
					}

					String[] mAreasDatas = new String[jsonAreas.length()];// 当前市的所有区
					for (int k = 0; k < jsonAreas.length(); k++) {
						String area = jsonAreas.getJSONObject(k).getString("s");// 区域的名称

						mAreasDatas[k] = area;
					}
					mAreaDatasMap.put(city, mAreasDatas);
				}

				mCitisDatasMap.put(province, mCitiesDatas);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The parsed tree is dropped once the arrays and maps hold all the names.
		mJsonObj = null;
	}

	/**
	 * 从传入的cityJson或assets文件夹中的json文件读取省市区数据
	 */
	private void initJsonData() {
		try {
			if (TextUtils.isEmpty(cityJson)) {
				StringBuffer sb = new StringBuffer();
				// The buffer is sized by available(), and each chunk read is decoded as GB2312 and
				// appended to the string.
				InputStream is = getAssets().open("city.json");
				byte[] buf = new byte[is.available()];
				for (int len = 0; (len = is.read(buf)) != -1;) {
					sb.append(new String(buf, 0, len, "gb2312"));
				}
				is.close();
				mJsonObj = new JSONObject(sb.toString());
			} else {
				mJsonObj = new JSONObject(cityJson);
			}
		} catch (IOException e) {
			// If reading or parsing fails, mJsonObj stays null and initDatas then has nothing to
			// parse.
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
