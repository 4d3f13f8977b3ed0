/*
 * Shows the member's saved delivery addresses so that one can be picked and handed back to the
 * calling screen. Addresses are fetched from the server on every resume and whenever a
 * RefreshReceiverInfoList event arrives. They are parsed into the infos list, and entries the
 * server marks default start checked. Tapping an address checks only that one and returns it under
 * "receiverInfo" with result code 10088, and the back key returns the first checked address the
 * same way. Changes made in the manage and add screens show up through the reload on resume or
 * through the event.
 */
package com.hc.ddmail;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.hc.ddmail.adapter.ReceiverInfoAdapter2;
import com.hc.ddmail.base.BaseActivity;
import com.hc.ddmail.eventbus.RefreshReceiverInfoList;
import com.hc.ddmail.http.URLParams;
import com.hc.ddmail.http.VolleyApi;
import com.hc.ddmail.model.ReceiverInfo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReceiverInfoListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener
{
	/** 标题栏标题 */
	TextView titleTv;
	/** 标题栏返回按钮 */
	ImageView img_back;
	/** 标题栏管理按钮 */
	TextView tev_right;
	ListView listview_receiverAddress;
	TextView tev_addReceiverAddress;
	
	ReceiverInfoAdapter2 adapter;
	/**
	 * Passed to the adapter in onCreate. It is cleared and refilled in place rather than
	 * reassigned, and notifyDataSetChanged follows each change so the list view keeps up.
	 */
	ArrayList<ReceiverInfo> infos = new ArrayList<ReceiverInfo>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acitivity_receiverinfo_list2);
		
		// Registered here and unregistered in onDestroy, so refresh events reload the list only
		// while this activity exists. ReceiverListActivity posts one after each default-address
		// save.
		EventBus.getDefault().register(this);
		findViews();
		adapter = new ReceiverInfoAdapter2(this, infos);
		listview_receiverAddress.setAdapter(adapter);
	}
	
	public void onEvent(RefreshReceiverInfoList event)
	{
		getMemberDeliveryList();
	}
	
	@Override
    protected void onResume()
    {
		super.onResume();
        // adapter is set in onCreate, so this test passes on every resume, including the first.
        // The list is therefore fetched when the screen first appears and again whenever it
        // returns to the front.
        if (adapter != null)
        {
        	getMemberDeliveryList();
        }
    }
	
	private void findViews()
	{
		titleTv = (TextView) findViewById(R.id.title);
		titleTv.setText("收货地址");
		
		img_back = (ImageView) findViewById(R.id.back);
		
		tev_right = (TextView)findViewById(R.id.title_right);
		tev_right.setText("管理");
		tev_right.setVisibility(View.VISIBLE);
		
		listview_receiverAddress = (ListView) findViewById(R.id.listview_receiverAddress);
		tev_addReceiverAddress = (TextView) findViewById(R.id.tev_addReceiverAddress);
		
		setStyle(tev_addReceiverAddress);
		
		img_back.setOnClickListener(this);
		tev_right.setOnClickListener(this);
		tev_addReceiverAddress.setOnClickListener(this);
		
		listview_receiverAddress.setOnItemClickListener(this);
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.back:
			back();
			break;
		case R.id.title_right:
			// ReceiverListActivity reads the boolean extra "ReceiverInfoListActivity" into
			// isReceiverInfoList. When that flag is true, its back button returns the address list
			// as a result.
			Intent i = new Intent(this, ReceiverListActivity.class);
			i.putExtra("ReceiverInfoListActivity", true);
			startActivityForResult(i, 10087);
			break;
		case R.id.tev_addReceiverAddress:
			Intent intent = new Intent(this, EditReceiverInfoActivity.class);
			intent.putExtra("ReceiverInfoListActivity", true);
			// A newly constructed ReceiverInfo is passed under "receiverInfo" as the address to
			// edit.
			intent.putExtra("receiverInfo", new ReceiverInfo());
			startActivityForResult(intent, 10087);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Every address is unchecked first so that exactly one is checked after the tap. For
		// example, if the default at position 0 was checked and position 2 is tapped, only
		// position 2 ends up checked.
		for (ReceiverInfo info : infos)
		{
			if (info.isChecked())
			{
				info.setChecked(false);
			}
		}
		
		adapter.getItem(position).setChecked(true);
		adapter.notifyDataSetChanged();
		
		Intent intent = new Intent(this, JieSuanQingDanActivity.class);
		intent.putExtra("receiverInfo", adapter.getItem(position));
		setResult(10088, intent);
		back();
	}
	
	@Override
    public void onBackPressed()
    {
		// The first checked address, if any, is handed back as the result; back always leaves
		// the screen once.
		for (ReceiverInfo ri : infos)
		{
			if (ri.isChecked())
			{
				Intent intent = new Intent(this, JieSuanQingDanActivity.class);
				intent.putExtra("receiverInfo", ri);
				setResult(10088, intent);
				break;
			}
		}
		back();
    }
	
	/**
     * 获取收货地址列表
     */
    private void getMemberDeliveryList()
    {
    	progressDialog.setTitle("数据加载中...");
		showProgressDialog();
		VolleyApi.getDatasJson("{}", null, URLParams.GET_MEMBERDELIVERYLIST, asp.getCookie(), new Response.Listener<JSONObject>()
		{
			@Override
			public void onResponse(JSONObject result)
			{
				Log.i("a", "getMemberDeliveryList = " + result.toString());
				try
				{
					if (result.getBoolean("success"))
					{

						if (result.has("data"))
						{
							infos.clear();

							// The address objects sit in the first element of the "data" array,
							// which is itself an array. If the "data" key is missing, the previous
							// list stays on screen.
							JSONArray ja = result.getJSONArray("data").getJSONArray(0);
							for (int i = 0; i < ja.length(); i++)
							{
								String json = ja.getJSONObject(i).toString();
								Log.i("a", "str = " + json);
								infos.add(new Gson().fromJson(json, ReceiverInfo.class));
							}

							// Every entry whose isDefault equals 1 starts checked. If the server
							// marks several, onBackPressed returns the first of them.
							for (ReceiverInfo ri : infos)
							{
								if (ri.getIsDefault() == 1)
								{
									ri.setChecked(true);
								}
							}

							adapter.notifyDataSetChanged();
						}
					}
					else
					{
						Toast.makeText(ReceiverInfoListActivity.this, result.getString("message"), Toast.LENGTH_SHORT).show();
					}
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
				// This sits outside the try, so the dialog is dismissed even when parsing throws a
				// JSONException.
				if (progressDialog.isShowing())
				{
					progressDialog.dismiss();
				}
			}
		}, new Response.ErrorListener()
		{
			@Override
			public void onErrorResponse(VolleyError error)
			{
				Log.i("a", "getMemberDeliveryList error = " + error.getMessage());
				if (progressDialog.isShowing())
				{
					progressDialog.dismiss();
				}
			}
		});
    }
    
    @Override
    protected void onDestroy()
    {
    	super.onDestroy();
    	EventBus.getDefault().unregister(this);
    }
}
