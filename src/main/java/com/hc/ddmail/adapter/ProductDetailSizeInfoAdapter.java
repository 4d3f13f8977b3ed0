/*
 * Turns a map of size names to values into rows of item_productdetail_sizeinfo, one name and one
 * value per row. The constructor flattens the map through its toString form into strings and
 * list2. getView splits each entry on '=' and hides the divider under the last row.
 */
package com.hc.ddmail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hc.ddmail.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProductDetailSizeInfoAdapter extends BaseAdapter {
	HashMap<String, String> list;
	String[] strings;
	List<String> list2 = new ArrayList<String>();
	Context context;
	
	public ProductDetailSizeInfoAdapter(Context context,HashMap<String, String> list) {
		this.context = context;
		this.list= list;
		// AbstractMap.toString gives "{长=10, 宽=5}", which becomes "长=10,宽=5" and then two entries.
		// Keys and values therefore lose their spaces and must not contain ',' or '='. Row order
		// follows HashMap iteration, not insertion.
		strings = list.toString().replace("{", "").replace("}", "").replace(" ", "").split(",");
		// An empty map yields "", and split returns one empty string, so this check keeps list2
		// empty and getCount at 0.
		if(list.size()!=0){
			for(int i=0;i<strings.length;i++ ){
				list2.add(strings[i]);
			}
		}
	}
	@Override
	public int getCount() {
		return list2.size();
	}

	@Override
	public String getItem(int position) {
		return list2.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		ViewHolder vh;
		if (contentView == null) {
			contentView = LayoutInflater.from(context).inflate(R.layout.item_productdetail_sizeinfo, null);
			vh = new ViewHolder();
			vh.type = (TextView) contentView.findViewById(R.id.tev_sizeTypes);
			vh.size = (TextView) contentView.findViewById(R.id.tev_size);
			vh.line = contentView.findViewById(R.id.line);
			contentView.setTag(vh);
		}else {
			vh = (ViewHolder) contentView.getTag();
		}
		// For a non-empty map the row count equals list.size(), so only the last row hides its
		// divider.
		if(position==list.size()-1){
			vh.line.setVisibility(View.INVISIBLE);
		}else {
			vh.line.setVisibility(View.VISIBLE);
		}
		vh.type.setText(strings[position].split("=")[0]);
		// An entry with an empty value, such as "长=", splits into one element, and index 1 throws
		// ArrayIndexOutOfBoundsException.
		vh.size.setText(strings[position].split("=")[1]);
		
		return contentView;
	}

	static class ViewHolder {
		TextView type;
		TextView size;
		View line;
	}
}
