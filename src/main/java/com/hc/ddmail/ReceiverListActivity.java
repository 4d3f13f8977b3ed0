/*
 * Lets the member manage delivery addresses and saves each checked one as the default when the
 * screen is left. The list is fetched in onCreate and again on every resume and parsed into infos,
 * and entries the server marks default start checked. Leaving through the back button or the back
 * key sends one save request per checked address with isDefault set to 1. Each save response posts
 * RefreshReceiverInfoList so that ReceiverInfoListActivity reloads. When the screen is opened from
 * ReceiverInfoListActivity, the back button also returns the current list under "receiverInfoList"
 * with result code 10087.
 */
package com.hc.ddmail;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.hc.ddmail.adapter.ReceiverInfoAdapter;
import com.hc.ddmail.base.BaseActivity;
import com.hc.ddmail.eventbus.RefreshReceiverInfoList;
import com.hc.ddmail.http.URLParams;
import com.hc.ddmail.http.VolleyApi;
import com.hc.ddmail.model.ReceiverInfo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReceiverListActivity extends BaseActivity implements View.OnClickListener
{
	/** 标题栏标题 */
	TextView titleTv;
	/** 标题栏返回按钮 */
	ImageView img_back;
	ListView listview_receiverAddress;
	TextView tev_addReceiverAddress;
	/**
	 * True only when the launching intent carries the "ReceiverInfoListActivity" extra set to
	 * true. It decides whether the back button sets a result.
	 */
	boolean isReceiverInfoList;
	
	ReceiverInfoAdapter adapter;
	ArrayList<ReceiverInfo> infos = new ArrayList<ReceiverInfo>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acitivity_receiverinfo_list);
		
		findViews();
		EventBus.getDefault().register(this);
		adapter = new ReceiverInfoAdapter(this, infos);
		listview_receiverAddress.setAdapter(adapter);
		// onResume also runs after onCreate with a non-null adapter, so the first display sends
		// two list requests. Both clear and refill infos, so whichever response arrives last
		// decides what is shown.
		showProgressDialog();
		getMemberDeliveryList();
		
		isReceiverInfoList = getIntent().getBooleanExtra("ReceiverInfoListActivity",
				false);
	}
	
	private void findViews()
	{
		titleTv = (TextView) findViewById(R.id.title);
		titleTv.setText("收货地址");
		
		img_back = (ImageView) findViewById(R.id.back);
		listview_receiverAddress = (ListView) findViewById(R.id.listview_receiverAddress);
		tev_addReceiverAddress = (TextView) findViewById(R.id.tev_addReceiverAddress);
		
		setStyle(tev_addReceiverAddress);
		
		img_back.setOnClickListener(this);
		tev_addReceiverAddress.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.back:
			if(isReceiverInfoList)
			{
				Intent i = new Intent(this, ReceiverInfoListActivity.class);
				i.putExtra("receiverInfoList", infos);
				// The result is set before back() runs and carries the list as currently shown,
				// check marks included.
				setResult(10087, i);
			}
			back();
			break;
		case R.id.tev_addReceiverAddress:
			Intent intent = new Intent(this, EditReceiverInfoActivity.class);
			intent.putExtra("receiverInfo", new ReceiverInfo());
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * Receives the refresh events that this activity's own saves post but takes no action. The
	 * list here is reloaded through onResume instead.
	 */
	public void onEvent(RefreshReceiverInfoList event)
	{
	}
	
	@Override
    protected void onResume()
    {
		super.onResume();
        if (adapter != null)
        {
        	getMemberDeliveryList();
        }
    }

	/**
	 * 获取收货地址列表
	 */
	private void getMemberDeliveryList()
	{
		VolleyApi.getDatasJson("{}", null, URLParams.GET_MEMBERDELIVERYLIST,
				asp.getCookie(), new Response.Listener<JSONObject>()
				{
					@Override
					public void onResponse(JSONObject result)
					{
						// The dialog is closed before parsing starts, whether or not the server
						// reports success.
						dismissProgressDialog();
						Log.i("a", "getMemberDeliveryList = " + result.toString());
						try
						{
							if (result.getBoolean("success"))
							{
								
								if (result.has("data"))
								{
									infos.clear();

									JSONArray ja = result.getJSONArray("data").getJSONArray(0);
									for (int i = 0; i < ja.length(); i++)
									{
										String json = ja.getJSONObject(i).toString();
										Log.i("a", "str = " + json);
										infos.add(new Gson().fromJson(json, ReceiverInfo.class));
									}
									
									for(ReceiverInfo ri : infos)
									{
										if(ri.getIsDefault() == 1)
										{
											ri.setChecked(true);
										}
									}
									
									adapter.notifyDataSetChanged();
								}
							}
							else
							{
								Toast.makeText(ReceiverListActivity.this,
										result.getString("message"), Toast.LENGTH_SHORT).show();
							}
						}
						catch (JSONException e)
						{
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener()
				{
					@Override
					public void onErrorResponse(VolleyError error)
					{
						dismissProgressDialog();
						Log.i("a", "getMemberDeliveryList error = " + error.getMessage());
					}
				});
	}
	
	@Override
    public void back()
    {
		// Each checked address gets its own request, so with two checked, two saves are sent and
		// two refresh events are posted. super.back() runs right away without waiting for any
		// response.
		for(ReceiverInfo ri : infos)
		{
			if(ri.isChecked())
			{
				Map<String, Object> dataMap = new HashMap<String, Object>();
				dataMap.put("id", ri.getId());
				dataMap.put("isDefault", 1);
				saveMemDelivery(dataMap);
			}
		}
    	super.back();
    }
	
	@Override
    public void onBackPressed()
    {
		// Sends the same per-address saves as back(), for the hardware back key.
		for(ReceiverInfo ri : infos)
		{
			if(ri.isChecked())
			{
				Map<String, Object> dataMap = new HashMap<String, Object>();
				dataMap.put("id", ri.getId());
				dataMap.put("isDefault", 1);
				saveMemDelivery(dataMap);
			}
		}
    	super.onBackPressed();
    }
	
	/**
	 * 保存收货地址函数
	 */
	private void saveMemDelivery(Map<String, Object> dataMap)
	{
		// Gson serializes the map into a JSON object with the keys "id" and "isDefault". That
		// string takes the place of the "{}" that the list request passes as the first argument to
		// VolleyApi.getDatasJson.
		String jsonParams = new Gson().toJson(dataMap);
		Log.i("a", "info = " + jsonParams);
		VolleyApi.getDatasJson(jsonParams, null, URLParams.SAVE_MEMEBERDELIVERY,
				asp.getCookie(), new Response.Listener<JSONObject>()
				{
					@Override
					public void onResponse(JSONObject result)
					{

						Log.i("a", "saveMemDelivery = " + result);
						try
						{
							// The success flag is read, but the refresh event below is posted
							// whatever its value. If the field is missing, the exception is caught
							// and the post still follows.
							result.getBoolean("success");
						}
						catch (JSONException e)
						{
							e.printStackTrace();
						}
						EventBus.getDefault().post(new RefreshReceiverInfoList());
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
						Log.i("a", "saveMemDelivery " + error.getMessage());
						if (progressDialog.isShowing())
						{
							progressDialog.dismiss();
						}
						// A failed save dismisses the dialog and then closes this activity through
						// finish().
						finish();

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
