/*
 * Edits a list of ReceiverInfoOLD addresses in memory only, with no network calls. getView binds
 * each row and wires three actions: the checkbox moves the default flag, edit opens
 * EditReceiverInfoActivity for a result, and delete removes the entry after a confirm dialog. Each
 * action changes the shared infos list and then calls notifyDataSetChanged, so every row is
 * redrawn from the list.
 */
package com.hc.ddmail.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.hc.ddmail.EditReceiverInfoActivity;
import com.hc.ddmail.R;
import com.hc.ddmail.ReceiverListActivity;
import com.hc.ddmail.dialog.ConfirmDialog;
import com.hc.ddmail.model.ReceiverInfoOLD;

import java.util.ArrayList;

/**
 * 收货地址
 */
public class ReceiverInfoAdapterOLD extends BaseAdapter{
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<ReceiverInfoOLD> infos;
	
	public ReceiverInfoAdapterOLD(Context context, ArrayList<ReceiverInfoOLD> infos) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.infos = infos;
	}

	@Override
	public int getCount() {
		return infos.size();
	}

	
	@Override
	public ReceiverInfoOLD getItem(int position) {
		return infos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id equals the position, so it changes after a deletion.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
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
		ViewHolder vh = (ViewHolder)convertView.getTag();
		// The divider is hidden only for the first row, and reset otherwise because views are
		// recycled.
		if (position==0) {
			vh.view_top.setVisibility(View.GONE);
		} else {
			vh.view_top.setVisibility(View.VISIBLE);
		}
		vh.tev_name.setText(getItem(position).getName());
		vh.tev_phone.setText(getItem(position).getPhone());
		vh.tev_address.setText(getItem(position).getAddress());
		// The box reflects isDefaultAddress. The default row's box is made unclickable, so the
		// default cannot be cleared by tapping it.
		vh.chb_default.setChecked(getItem(position).isDefaultAddress());
		if (getItem(position).isDefaultAddress()) {
			vh.chb_default.setClickable(false);
		} else {
			vh.chb_default.setClickable(true);
		}
		// The listener is replaced on every bind, so the captured position matches the item shown.
		vh.chb_default.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Clears any old default before flagging the clicked item, which leaves exactly
				// one default.
				for (ReceiverInfoOLD info : infos) {
					if (info.isDefaultAddress()) {
						info.setDefaultAddress(false);
					}
				}
				getItem(position).setDefaultAddress(true);
				notifyDataSetChanged();
			}
		});
		vh.tev_edit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, EditReceiverInfoActivity.class);
				intent.putExtra("receiverInfo", getItem(position));
				// Position and request code 10086 let the result handler find the edited entry.
				// The cast requires this adapter's context to be a ReceiverListActivity, or a
				// ClassCastException is thrown.
				intent.putExtra("receiverInfoPos", position);
				((ReceiverListActivity)context).startActivityForResult(intent, 10086);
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
	 * The dialog is stored in a field so its listener can dismiss it, and a new one is built per
	 * call.
	 */
	private void deleteDialog(final int position) {
		deleteDialog = new ConfirmDialog(context, R.layout.dialog_msg_notitle, "", "确定删除此收货地址吗？", "确定", "取消");
		deleteDialog.setCanceledOnTouchOutside(false);
		deleteDialog.show();
		deleteDialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
			@Override
			public void doConfirm() {
				// Removes by the captured position before notifying, so the list view reads the
				// new size on redraw.
				infos.remove(position);
				deleteDialog.dismiss();
				notifyDataSetChanged();
			}
			@Override
			public void doCancel() {
				deleteDialog.dismiss();
			}
		});
	}
	
	static class ViewHolder {
		View view_top;
		TextView tev_name, tev_phone, tev_address;
		CheckBox chb_default;
		TextView tev_edit, tev_delect;
	}
	
}
