/*
 * Shows certification records as rows with a title, a description and a round dot, picking one
 * colour from the record's state and applying it to both the dot and the description text.
 */
package com.hc.ddmail.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hc.ddmail.R;
import com.hc.ddmail.model.CertificationModel;

import java.util.List;

/**
 * 认证记录：每行一个时间和说明，前面的圆点按状态着色（0 审核中，1 通过，-1 失败）。
 */
public class CertificationAdapter extends BaseAdapter {

	private static final int COLOR_CHECKING = 0xffff6600;
	private static final int COLOR_PASS = 0xff33aa66;
	private static final int COLOR_FAIL = 0xffe60012;

	private Context context;
	private List<CertificationModel> list;

	public CertificationAdapter(Context context, List<CertificationModel> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public CertificationModel getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_certification_listview, null);
			vh = new ViewHolder();
			vh.tag = (ImageView) convertView.findViewById(R.id.tag);
			vh.date = (TextView) convertView.findViewById(R.id.date);
			vh.status = (TextView) convertView.findViewById(R.id.status);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		CertificationModel model = getItem(position);
		vh.date.setText(model.getTitle());
		vh.status.setText(model.getDesc());
		int color;
		// Only 1 and -1 have their own colours; 0 and any other value, e.g. 2, fall through to the
		// checking colour.
		switch (model.getState()) {
		case 1:
			color = COLOR_PASS;
			break;
		case -1:
			color = COLOR_FAIL;
			break;
		default:
			color = COLOR_CHECKING;
			break;
		}
		// A new oval drawable is made on each bind, so recycled rows never share one; it sets no
		// size of its own and fills the ImageView's bounds.
		GradientDrawable dot = new GradientDrawable();
		dot.setShape(GradientDrawable.OVAL);
		dot.setColor(color);
		vh.tag.setImageDrawable(dot);
		// The description takes the same colour, so the state shows in the text as well as in the
		// dot.
		vh.status.setTextColor(color);
		return convertView;
	}

	static class ViewHolder {
		ImageView tag;
		TextView date;
		TextView status;
	}
}
