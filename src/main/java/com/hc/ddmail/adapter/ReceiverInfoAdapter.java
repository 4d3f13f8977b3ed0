/*
 * Shows the user's shipping addresses as rows with name, phone, address, a default checkbox and
 * edit and delete actions, and asks the server to change or remove them. getView fills recycled
 * rows through ViewHolder and attaches click listeners that capture the row position. A checkbox
 * click goes through saveMemDelivery, and a delete goes through deleteDialog and then
 * delMemDelivery. Both requests send a Gson-built JSON body with the cookie from the "user"
 * preferences. Their callbacks change the same infos list the caller passed in and then redraw.
 */
package com.hc.ddmail.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.hc.ddmail.EditReceiverInfoActivity;
import com.hc.ddmail.R;
import com.hc.ddmail.dialog.ConfirmDialog;
import com.hc.ddmail.eventbus.RefreshReceiverInfoList;
import com.hc.ddmail.http.URLParams;
import com.hc.ddmail.http.VolleyApi;
import com.hc.ddmail.model.ReceiverInfo;
import com.hc.ddmail.utils.AppSharedPreferences;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收货地址
 */
public class ReceiverInfoAdapter extends BaseAdapter{
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<ReceiverInfo> infos;
	/**
	 * Preferences file "user"; its cookie is passed with every request this adapter sends.
	 */
	AppSharedPreferences asp;
	
	public ReceiverInfoAdapter(Context context, ArrayList<ReceiverInfo> infos) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.infos = infos;
		asp = new AppSharedPreferences(context, "user");
	}

	@Override
	public int getCount() {
		return infos.size();
	}

	@Override
	public ReceiverInfo getItem(int position) {
		return infos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is only the position, so ids shift when a row is removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A row is inflated only when no recycled view is offered, and its holder is kept as the
		// tag so later binds skip findViewById.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_receiverinfo_listview, null);
			ViewHolder vh = new ViewHolder();
			vh.view_top = (View)convertView.findViewById(R.id.view_top);
			vh.tev_name = (TextView)convertView.findViewById(R.id.tev_receiverName);
			vh.tev_phone = (TextView)convertView.findViewById(R.id.tev_receiverPhone);
			vh.tev_address = (TextView)convertView.findViewById(R.id.tev_receiverDetailed);
			vh.chb_default = (CheckBox)convertView.findViewById(R.id.chb_receiverDefault);
			vh.tev_edit = (TextView)convertView.findViewById(R.id.tev_receiverEdit);
			vh.tev_delect = (TextView)convertView.findViewById(R.id.tev_receiverDelete);
			convertView.setTag(vh);
		}
		final ViewHolder vh = (ViewHolder)convertView.getTag();
		// The top divider is hidden for the first row only, and it is set in both branches because
		// a recycled view keeps its old visibility.
		if (position==0) {
			vh.view_top.setVisibility(View.GONE);
		} else {
			vh.view_top.setVisibility(View.VISIBLE);
		}
		vh.tev_name.setText(getItem(position).getName());
		String phone=getItem(position).getPhone();
		System.out.println(getItem(position).getPhone()+"----tel:"+getItem(position).getTel());
		// TextUtils.isEmpty covers both null and "", so phone "" and tel "123" shows "123".
		if(TextUtils.isEmpty(phone)){
		   vh.tev_phone.setText(getItem(position).getTel());
		}else{
		   vh.tev_phone.setText(phone);
		}
		vh.tev_phone.setText(TextUtils.isEmpty(getItem(position).getPhone())?getItem(position).getTel():getItem(position).getPhone());
		// Region and detailed address are joined with a single space.
		vh.tev_address.setText(getItem(position).getAddress()+" "+getItem(position).getDetailAddress());
		// A checked row shows a ticked box and no delete action, so the current default cannot be
		// deleted from its row.
		if (getItem(position).isChecked()) {
			vh.chb_default.setChecked(true);
			vh.tev_delect.setVisibility(View.GONE);
		} else {
			vh.chb_default.setChecked(false);
			vh.tev_delect.setVisibility(View.VISIBLE);
		}
		// Each bind replaces the previous listener, so the captured position always matches the
		// item now shown in this row.
		vh.chb_default.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Every row's checked flag is cleared before the request, and only the success
				// callback in saveMemDelivery checks the clicked item again.
				for (ReceiverInfo info : infos) {
					info.setChecked(false);
				}
				// The dataMap field is replaced by a new map holding the item's id and isDefault
				// 1.
				dataMap = new HashMap<String, Object>();
				dataMap.put("id", getItem(position).getId());
				dataMap.put("isDefault", 1);
				saveMemDelivery(dataMap,getItem(position));
			}
		});
		vh.tev_edit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, EditReceiverInfoActivity.class);
				// The whole ReceiverInfo goes into the intent, so it must be Serializable or
				// Parcelable for putExtra to accept it.
				intent.putExtra("receiverInfo", getItem(position));
				context.startActivity(intent);
			}
		});
		vh.tev_delect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				deleteDialog(position);
			}
		});
		
		return convertView;
	}
	
	/** 删除警告框 */
	ConfirmDialog deleteDialog;
	/**
	 * The dialog is kept in a field so its own listener can dismiss it, and each call builds a new
	 * one.
	 */
	private void deleteDialog(final int position) {
		deleteDialog = new ConfirmDialog(context, R.layout.dialog_msg_notitle, "", "确定删除此收货地址吗？", "确定", "取消");
		deleteDialog.setCanceledOnTouchOutside(false);
		deleteDialog.show();
		deleteDialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
			@Override
			public void doConfirm() {
				deleteDialog.dismiss();
				// The position is read when the user confirms, and its id is what gets deleted.
				delMemDelivery(infos.get(position).getId());
			}
			@Override
			public void doCancel() {
				deleteDialog.dismiss();
			}
		});
	}
	
	/**
	 * Sends {"id": id} to the delete endpoint. On success it drops every local entry with that id
	 * and redraws. Otherwise it shows the server's "message". A missing key raises JSONException,
	 * which is only printed.
	 */
	private void delMemDelivery(final String id) {
		Map<String,Object> jsonMap = new HashMap<String,Object>();
		jsonMap.put("id", id);
		String jsonParams = new Gson().toJson(jsonMap);
		VolleyApi.getDatasJson(jsonParams, null, URLParams.DELETE_MEMEBERDELIVERY, asp.getCookie(), new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject result) {
				Toast.makeText(context, result.toString(),Toast.LENGTH_SHORT);
				try {
					if (result.getBoolean("success")) {
						Toast.makeText(context, "删除用户收货地址成功!", Toast.LENGTH_SHORT).show();
						// Entries are removed through the iterator, which avoids
						// ConcurrentModificationException while the loop walks the list.
						for (Iterator<ReceiverInfo> it = infos.iterator(); it.hasNext();) {
							ReceiverInfo reinfo = it.next();
							if (reinfo.getId().equals(id)) {
								it.remove();
							}
						}
						ReceiverInfoAdapter.this.notifyDataSetChanged();
					} else {
						Toast.makeText(context, result.getString("message"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	Map<String, Object> dataMap = new HashMap<String, Object>();
	/**
	 * On success the item is marked checked and isDefault 1, then redrawn. RefreshReceiverInfoList
	 * is posted after any response, even a failed or malformed one, but not on a network error.
	 */
	private void saveMemDelivery(Map<String, Object> dataMap, final ReceiverInfo info) {
		String jsonParams = new Gson().toJson(dataMap);
		Log.i("a","info = " + jsonParams);
		VolleyApi.getDatasJson(jsonParams, null,URLParams.SAVE_MEMEBERDELIVERY, asp.getCookie(),
			new Response.Listener<JSONObject>() {
				@Override
				public void onResponse(JSONObject result) {
					Log.i("a","saveMemDelivery = " + result);
					try {
						if (result.getBoolean("success")) {
							info.setChecked(true);
							info.setIsDefault(1);
							notifyDataSetChanged();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					EventBus.getDefault().post(new RefreshReceiverInfoList());
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					Log.i("a","saveMemDelivery " + error.getMessage());
				}
			});
	}
	
	/**
	 * Caches a row's child views so they are not looked up on every bind.
	 */
	static class ViewHolder {
		View view_top;
		TextView tev_name, tev_phone, tev_address;
		CheckBox chb_default;
		TextView tev_edit, tev_delect;
	}
	
}
