/*
 * Feeds an ExpandableListView with a two-level tree: each IntegralDetailOLD is a group row with an
 * icon, title, subtitle, date and integral text, and its nested list supplies the child rows with
 * an image, title and integral text. The list view sizes the tree through getGroupCount and
 * getChildrenCount, then calls getGroupView or getChildView for each visible row. Both view
 * methods inflate their layout only when no recycled view is passed, cache the found views in a
 * holder stored as the view's tag, and reuse that holder on later calls. The constructor keeps the
 * caller's list itself, so later edits to it show up once the adapter is notified.
 */
package com.hc.ddmail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hc.ddmail.R;
import com.hc.ddmail.model.IntegralDetailChild;
import com.hc.ddmail.model.IntegralDetailOLD;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class IntegralDetailAdapterOLD extends BaseExpandableListAdapter {
	List<IntegralDetailOLD> list_group = new ArrayList<IntegralDetailOLD>();
	Context context;

	public IntegralDetailAdapterOLD(Context context, List<IntegralDetailOLD> list_group) {
		this.context = context;
		this.list_group = list_group;
	}

	@Override
	public IntegralDetailChild getChild(int groupPosition, int childPosition) {
		// The cast assumes every element of the group's nested list is an IntegralDetailChild; an
		// index outside either list throws from List.get.
		return (IntegralDetailChild) list_group.get(groupPosition).getList().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions, which matches hasStableIds returning false.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		ChildViewHoder hoder;
		if (convertView == null) {
			hoder = new ChildViewHoder();
			// Inflating with a null parent means the row root gets no layout params from the list;
			// the holder is filled once here and then reused through the tag.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_integraldetail_child_listview, null);
			hoder.img_childimageView = (ImageView) convertView.findViewById(R.id.img_item_integraldetail_child);
			hoder.tev_childtitle = (TextView) convertView.findViewById(R.id.tev_item_integraldetail_child_title);
			hoder.tev_childintegral = (TextView) convertView.findViewById(R.id.tev_item_integraldetail_child_integral);
			convertView.setTag(hoder);
		}
		hoder = (ChildViewHoder) convertView.getTag();
		// getChild is called again for each field, so each field repeats the same two list lookups
		// for this row.
		ImageLoader.getInstance().displayImage(getChild(groupPosition, childPosition).getChildImgUrl(),
				hoder.img_childimageView);
		hoder.tev_childtitle.setText(getChild(groupPosition, childPosition).getChildTitle());
		hoder.tev_childintegral.setText(getChild(groupPosition, childPosition).getChildIntegral());
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return list_group.get(groupPosition).getList().size();
	}

	@Override
	public IntegralDetailOLD getGroup(int groupPosition) {
		return list_group.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return list_group.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		ViewHolder hoder;
		if (convertView == null) {
			hoder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_integraldetail_listview, null);
			hoder.img = (ImageView) convertView.findViewById(R.id.img_item_integraldetail);
			hoder.tev_title = (TextView) convertView.findViewById(R.id.tev_item_integraldetail_title);
			hoder.tev_subTitle = (TextView) convertView.findViewById(R.id.tev_item_integraldetail_subTitle);
			hoder.tev_date = (TextView) convertView.findViewById(R.id.tev_item_integraldetail_date);
			hoder.tev_integral = (TextView) convertView.findViewById(R.id.tev_item_integraldetail_integral);
			hoder.lil = (LinearLayout) convertView.findViewById(R.id.lil);
			hoder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.itemLayout);
			convertView.setTag(hoder);
		}
		hoder = (ViewHolder) convertView.getTag();
		// The group type picks the icon. 0 shows the bundled integral_d drawable and the subtitle.
		// 1 shows integral_g and clears the subtitle. 2 loads the group's own image URL inside a
		// bordered container and shows the subtitle. Any other value changes neither the image nor
		// the subtitle.
		switch (getGroup(groupPosition).getType()) {
		case 0:
			ImageLoader.getInstance().displayImage("drawable://" + R.drawable.integral_d, hoder.img);
			hoder.tev_subTitle.setText(getGroup(groupPosition).getSubTitle());
			break;
		case 1:
			ImageLoader.getInstance().displayImage("drawable://" + R.drawable.integral_g, hoder.img);
			hoder.tev_subTitle.setText("");
			break;
		case 2:
			hoder.lil.setBackgroundResource(R.drawable.image_border);
			ImageLoader.getInstance().displayImage(getGroup(groupPosition).getImgUrl(), hoder.img);
			hoder.tev_subTitle.setText(getGroup(groupPosition).getSubTitle());
			break;
		default:
			break;
		}
		hoder.tev_title.setText(getGroup(groupPosition).getTitle());
		hoder.tev_date.setText(getGroup(groupPosition).getDate());
		hoder.tev_integral.setText(getGroup(groupPosition).getIntegral());
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Positional ids change whenever groups are inserted or removed, so they are reported as
		// not stable.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Child rows are display-only and cannot be selected or clicked.
		return false;
	}

	static class ViewHolder {
		ImageView img;
		TextView tev_title, tev_subTitle, tev_date, tev_integral;
		LinearLayout lil;
		RelativeLayout itemLayout;
	}

	static class ChildViewHoder {
		ImageView img_childimageView;
		TextView tev_childtitle, tev_childintegral;
	}
}
