/*
 * Lets the user pick one or more brands from a list the server returns for the current activity
 * search, and sends the picks back to the calling screen. onCreate builds the title bar and starts
 * the request; the response callback fills the brand list, sorts it by the first pinyin letter,
 * then binds the list and the letter index bar. The "完成" title button gathers the selected brands
 * and returns them as the result.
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

public class BrandSelectActivity2 extends BaseActivity implements
		View.OnClickListener {
	ListView list_brand;
	MyLetterView right_letter;
	TextView dialog;
	BrandSelectAdapter brandSelectAdapter;
	ImageView back;
	TextView tev_title_content;
	TextView tev_title_right;
	private CharacterParser characterParser;
	private PinyinComparator pinyinComparator;
	/**
	 * Uppercase initial letters collected by filledData; any brand without an A–Z initial does not
	 * add to it.
	 */
	Set<String> set = new HashSet<String>();
	/**
	 * Sorted list that the adapter and the selection step both read; filledData rebuilds it.
	 */
	List<Brand> brands = new ArrayList<Brand>();
	/**
	 * Brands as parsed from the server response, before any sort letter is set.
	 */
	List<Brand> datas = new ArrayList<Brand>();
	RelativeLayout layout_list;
	RelativeLayout layout_empty;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_brand);
		init();
		layout_list = (RelativeLayout) findViewById(R.id.layout_list);
		layout_empty = (RelativeLayout) findViewById(R.id.layout_empty);
		tev_title_content = (TextView) findViewById(R.id.title);
		tev_title_content.setText(R.string.string_BrandSelectActivity_title);
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		// The request is asynchronous; both of its callbacks dismiss the progress dialog shown on
		// the next line.
		getQueryParams();
		showProgressDialog();
	}

	private void init() {
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
	}

	@SuppressLint("DefaultLocale")
	private void filledData(List<Brand> datas) {
		brands.clear();
		int total = datas.size();
		for (int i = 0; i < total; i++) {
			Brand user = datas.get(i);
			Brand sortModel = new Brand();
			sortModel.setValue(user.getValue());
			String username = sortModel.getValue();
			if (username != null) {
				// Takes the first letter of the pinyin spelling; for example, a name whose pinyin
				// starts with "b" gets "B".
				String sortString = characterParser.getSelling(username)
						.substring(0, 1).toUpperCase();
				if (sortString.matches("[A-Z]")) {
					set.add(sortString.toUpperCase());
					sortModel.setSortLetters(sortString.toUpperCase());
				} else {
					// Names whose pinyin does not start with a Latin letter, and null names, all
					// fall under "#".
					sortModel.setSortLetters("#");
				}
			} else {
				sortModel.setSortLetters("#");
			}
			brands.add(sortModel);
		}
		// Sorting must finish before initListView builds the adapter over brands, because the
		// letter bar looks up positions in this order.
		Collections.sort(brands, pinyinComparator);
	}

	private void initListView() {
		tev_title_right = (TextView) findViewById(R.id.title_right);
		tev_title_right.setVisibility(View.VISIBLE);
		tev_title_right.setText("完成");
		list_brand = (ListView) findViewById(R.id.list_brand);
		// The adapter gets the live brands list, so selections made in the rows are what onClick
		// later reads.
		brandSelectAdapter = new BrandSelectAdapter(this, brands);
		list_brand.setAdapter(brandSelectAdapter);
		tev_title_right.setOnClickListener(this);
	}

	private void initRightLetterView() {
		right_letter = (MyLetterView) findViewById(R.id.right_letter);
		dialog = (TextView) findViewById(R.id.dialog);
		right_letter.setTextView(dialog);
		String[] strings = new String[set.size() + 1];
		set.toArray(strings);
		strings[set.size()] = "#";
		right_letter.setOnTouchingLetterChangedListener(new LetterListViewListener());
	}

	private class LetterListViewListener implements
			MyLetterView.OnTouchingLetterChangedListener {
		@Override
		public void onTouchingLetterChanged(final String s) {
			// Asks the adapter for the first row of the touched letter; -1 means no brand has that
			// letter, so the list does not move.
			int position = brandSelectAdapter.getPositionForSection(s.charAt(0));
			if (position != -1) {
				list_brand.setSelection(position);
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			back();
			break;
		case R.id.title_right:
			//传递品牌集合
			ArrayList<Brand> list_brandSelect = new ArrayList<Brand>();
			for(Brand brand : brands){
				 if(brand.isSelect){
					 list_brandSelect.add(brand);
				 }
			}
			// With nothing selected the screen stays open and shows a toast instead of returning.
			if(list_brandSelect.size() == 0){
				Toast.makeText(this, "还未选择品牌", Toast.LENGTH_SHORT).show();
			}else{
				Intent mIntent = new Intent();
				mIntent.putExtra("list_brandSelect", list_brandSelect);
				// Result code 3 carries the selected brands under the "list_brandSelect" extra.
				setResult(3, mIntent);
				back();
			}
			break;
		}
	}

	// Loads the brand list for the current activity search
	private void getQueryParams() {

		// Sends the shared search map from ActvityDetailSearchActivity as Gson JSON and expects a
		// "brands" array of plain strings back.
		VolleyApi.getDatasJson(new Gson().toJson(ActvityDetailSearchActivity.jsonMap2), null,
				URLParams.SELECTACTIVITYASSOCIATEDDATA, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject result) {
						Log.i("a", "BrandSelectActivity2 result = " + result.toString());
						progressDialog.dismiss();
						try {
							JSONArray array_brands = (JSONArray) result.get("brands");
							if (array_brands.length() > 0) {
								// filledData clears and rebuilds brands from datas right after, so
								// these entries are only temporary.
								brands.clear();
								for (int i = 0; i < array_brands.length(); i++) {
									Brand brand = new Brand();
									brand.setValue(array_brands.getString(i));
									brands.add(brand);
									datas.add(brand);
								}
								filledData(datas);
								// The list and the letter bar are only built here, after the data
								// arrives.
								initListView();
								initRightLetterView();
							} else {
								((TextView) findViewById(R.id.tev_empty))
										.setText("暂无更多品牌");
								// An empty "brands" array hides the list and shows the empty-state
								// text instead.
								layout_list.setVisibility(View.GONE);
							}
						} catch (JSONException e) {
							// A malformed response is only logged, and the list is never built.
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						System.out.println(">>>" + error.getMessage());
						progressDialog.dismiss();
					}
				});

	}
}
