/*
 * Lets the user pick one or more brands from a server list sorted by pinyin initial. On create it
 * reads isSearchActivity from the intent extras to choose which static query map,
 * SearchActivity.jsonMap2 or SearchFragment.jsonMap2, to send with its brand cleared. The response
 * fills datas; filledData then rebuilds brands as sorted copies carrying sort letters, after which
 * the adapter and the letter index are set up. The title-bar button returns the selected brands
 * with result code 3.
 */
package com.hc.ddmail;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.hc.ddmail.adapter.BrandSelectAdapter;
import com.hc.ddmail.base.BaseActivity;
import com.hc.ddmail.fragments.SearchFragment;
import com.hc.ddmail.http.URLParams;
import com.hc.ddmail.http.VolleyApi;
import com.hc.ddmail.model.Brand;
import com.hc.ddmail.utils.CharacterParser;
import com.hc.ddmail.utils.PinyinComparator;
import com.hc.ddmail.views.MyLetterView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 品牌列表界面
 */
public class BrandSelectActivity extends BaseActivity implements
		android.view.View.OnClickListener {
	/** 标题 */
	TextView tev_title_content, tev_title_right;
	/** 返回键 */
	ImageView back;
	/** 无数据时显示的界面 */
	RelativeLayout layout_empty,layout_list;
	MyLetterView right_letter;// 触摸滑动A-Z时的右边列表
	TextView dialog;
	ListView list_brand;// 品牌列表
	BrandSelectAdapter brandSelectAdapter;

	/**
	 * 汉字转换成拼音的类
	 */
	private CharacterParser characterParser;

	/**
	 * 根据拼音来排列ListView里面的数据类
	 */
	private PinyinComparator pinyinComparator;
	/**
	 * Filled by filledData with only the initials that fall in A–Z.
	 */
	Set<String> set = new HashSet<String>();// 存放A-Z字母判断重复用
	/**
	 * After filledData, holds new Brand copies carrying only value and sort letter, in sorted
	 * order; it backs the adapter and is scanned for isSelect when the user confirms.
	 */
	List<Brand> brands = new ArrayList<Brand>();
	/**
	 * Raw parsed brands; the response appends to it and the shown code never clears it.
	 */
	List<Brand> datas = new ArrayList<Brand>();
	boolean isSearchActivity = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_brand);
		init();

		layout_list = (RelativeLayout)findViewById(R.id.layout_list);

		layout_empty = (RelativeLayout)findViewById(R.id.layout_empty);

		tev_title_content = (TextView) findViewById(R.id.title);
		tev_title_content.setText(R.string.string_BrandSelectActivity_title);
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);

		// getExtras() must not be null, so callers have to start this screen with extras.
		if (getIntent().getExtras().getBoolean("isSearchActivity")) {
			isSearchActivity = true;
		} else {
			isSearchActivity = false;
		}

		// Volley delivers responses on the main thread after onCreate returns, so the dialog shown
		// next is up before any callback dismisses it.
		getQueryParams();
		showProgressDialog();
	}

	// 初始化拼音转换类和排序类
	private void init() {
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
	}

	/**
	 * 为ListView填充数据
	 * 
	 * @param datas
	 */
	@SuppressLint("DefaultLocale")
	private void filledData(List<Brand> datas) {
		// Clears the brands added while parsing; they are replaced by sortable copies.
		brands.clear();
		int total = datas.size();
		for (int i = 0; i < total; i++) {
			Brand user = datas.get(i);
			// The copy takes only the value, so other fields start at their defaults.
			Brand sortModel = new Brand();
			sortModel.setValue(user.getValue());// 将汉字插入对象中
			String username = sortModel.getValue();
			if (username != null) {
				System.out.println(username + "---------------------------?????????//");
				// 汉字转换成拼音
				String sortString = characterParser.getSelling(username)
						.substring(0, 1).toUpperCase();// 取出拼音首字母并转为大写
				// 正则表达式，判断首字母是否是英文字母
				if (sortString.matches("[A-Z]")) {

					set.add(sortString.toUpperCase());
					sortModel.setSortLetters(sortString.toUpperCase());
				} else {
					sortModel.setSortLetters("#");// 非字母归入#
				}
			} else {
				sortModel.setSortLetters("#");// 将#插入对象的首字母中
			}

			brands.add(sortModel);// 重新装入数组中
		}
		// 根据A-Z排序
		Collections.sort(brands, pinyinComparator);

	}

	private void initListView() {
		tev_title_right = (TextView) findViewById(R.id.title_right);
		tev_title_right.setVisibility(View.VISIBLE);
		tev_title_right.setText("完成");
		list_brand = (ListView) findViewById(R.id.list_brand);
		// The adapter shows brands, the sorted copies, not datas.
		brandSelectAdapter = new BrandSelectAdapter(this, brands);
		list_brand.setAdapter(brandSelectAdapter);
		tev_title_right.setOnClickListener(this);
	}

	private void initRightLetterView() {
		// 右边A-Z字母列表
		right_letter = (MyLetterView) findViewById(R.id.right_letter);// 触摸A-Z时使用
		dialog = (TextView) findViewById(R.id.dialog);// 触摸字母时显示当前字母

		right_letter.setTextView(dialog);
		String[] strings = new String[set.size() + 1];
		set.toArray(strings);
		strings[set.size()] = "#";
		right_letter.setOnTouchingLetterChangedListener(new LetterListViewListener());// 我的字母列表滑动监听器

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:// 返回
			back();
			break;
		case R.id.title_right:// 完成
			ArrayList<Brand> list_brandSelect = new ArrayList<Brand>();
			// Selection state is read from brands, the list the adapter displays.
			for (Brand brand : brands) {
				if (brand.isSelect) {
					list_brandSelect.add(brand);
				}
			}
			if (list_brandSelect.size() == 0) {
				Toast.makeText(this, "还未选择品牌", Toast.LENGTH_SHORT).show();
			} else {
				Intent mIntent = new Intent();
				mIntent.putExtra("list_brandSelect", list_brandSelect);
				// The ArrayList is passed as a Serializable extra, so the Brand objects travel
				// with it.
				setResult(3, mIntent);
				back();
			}
			break;
		}
	}

	/**
	 * 字母列表滑动监听
	 * 
	 */
	private class LetterListViewListener implements
			MyLetterView.OnTouchingLetterChangedListener {
		@Override
		public void onTouchingLetterChanged(String s) {

			// The touched letter's first character is the section; -1 means no brand has that
			// letter, so the list stays where it is.
			int position = brandSelectAdapter.getPositionForSection(s.charAt(0));
			if (position != -1) {
				list_brand.setSelection(position);
			}
		}
	}

	/**
	 * 获取商品条件信息
	 */
	private void getQueryParams() {
		String parame = null;
		if (isSearchActivity) {
			// Writes to a static map shared with the other screen, leaving its brand filter empty
			// for this request and for later use there.
			SearchActivity.jsonMap2.put("brand", "");
			parame = new Gson().toJson(SearchActivity.jsonMap2);
		} else {
			SearchFragment.jsonMap2.put("brand", "");
			parame = new Gson().toJson(SearchFragment.jsonMap2);
		}

		VolleyApi.getDatasJson(parame, null,
				URLParams.GET_PRODUCTLIST_QUERYPARAMS, asp.getCookie(),
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject result) {
						// Dismissed on every response before parsing.
						progressDialog.dismiss();
						Log.i("a", "getQueryParams = " + result);
						try {
							if (result.getBoolean("success")) {
								// A missing data or brands key throws, and the empty catch leaves
								// the screen unchanged.
								JSONArray brandsJa = result.getJSONObject("data").getJSONArray("brands");
								if(brandsJa.length() > 0){
									brands.clear();
									for (int i = 0; i < brandsJa.length(); i++) {
										Brand brand = new Gson().fromJson(brandsJa.getJSONObject(i).toString(),
												Brand.class);
										// Only brands with a non-empty value are kept; the rest
										// are dropped from both lists.
										if (brand.getValue() != null && !brand.getValue().equals("")) {
											brands.add(brand);
											datas.add(brand);
										}
									}
									filledData(datas);
									initListView();
									initRightLetterView();
								}else{
									((TextView) findViewById(R.id.tev_empty)).setText("暂无更多品牌");
									layout_list.setVisibility(View.GONE);
								}
							}
						} catch (JSONException e) {}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						progressDialog.dismiss();
						Log.i("a", "getQueryParams error = " + error.getMessage());
					}
				});
	}

}
