/*
 * Lists strings with a check box each, and ticks a row when its text appears in a second list of
 * selected strings; the caller replaces that list through setSelects to refresh the ticks.
 */
package com.hc.ddmail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.hc.ddmail.R;

import java.util.List;

/**
 * A list of choices in a dialog; a row is ticked when its text is in the selected list.
 */
public class DialogMoreSelectAdapter extends BaseAdapter {

	private Context context;
	private List<String> items;
	private List<String> selects;

	public DialogMoreSelectAdapter(Context context, List<String> items, List<String> selects) {
		this.context = context;
		this.items = items;
		this.selects = selects;
	}

	/**
	 * Sets the ticked texts and redraws the rows.
	 */
	public void setSelects(List<String> selects) {
		// The reference is stored as given, so later changes the caller makes to this list show up
		// on the next redraw.
		this.selects = selects;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public String getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_dialog_more_select, null);
			vh = new ViewHolder();
			vh.name = (TextView) convertView.findViewById(R.id.name);
			vh.checkbox = (CheckBox) convertView.findViewById(R.id.checkbox);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		String item = getItem(position);
		vh.name.setText(item);
		// contains matches with String.equals, so duplicates in either list change nothing, and a
		// null selected list leaves every box unticked.
		vh.checkbox.setChecked(selects != null && selects.contains(item));
		return convertView;
	}

	static class ViewHolder {
		TextView name;
		CheckBox checkbox;
	}
}
