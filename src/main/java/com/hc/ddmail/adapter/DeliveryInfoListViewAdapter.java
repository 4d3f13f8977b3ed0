/*
 * Renders a list of DeliveryStepInfo entries as a vertical timeline. Each row shows the step's
 * creation time, a fixed label chosen by its numeric status, and a detail text. Rows are inflated
 * once and reused through a ViewHolder stored as the view's tag. The first row gets its own marker
 * image, and the connecting line is hidden on the last row so the timeline ends there. The
 * OrderDetail passed to the constructor supplies the detail text for status 1 only.
 */
package com.hc.ddmail.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hc.ddmail.R;
import com.hc.ddmail.model.DeliveryStepInfo;
import com.hc.ddmail.model.OrderDetail;

import java.util.ArrayList;

public class DeliveryInfoListViewAdapter extends BaseAdapter{
	
	private Context context;
	private ArrayList<DeliveryStepInfo> items;
	/**
	 * Scratch field that each getView call overwrites with the row being bound; it carries no
	 * state from one call to the next.
	 */
	DeliveryStepInfo info;
	/**
	 * Read only for status 1 rows, where its delivery address takes the place of the step's own
	 * content, so it must be non-null whenever a step has status 1.
	 */
	OrderDetail orderDetail;
	
	public DeliveryInfoListViewAdapter(Context context,ArrayList<DeliveryStepInfo> items,OrderDetail orderDetail) {
		this.context=context;
		this.items=items;
		this.orderDetail=orderDetail;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public DeliveryStepInfo getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {		
		if(contentView==null){
			// Inflated with a null parent, so the root's layout attributes from the XML are not
			// resolved against the list.
			contentView=LayoutInflater.from(context).inflate(R.layout.item_delivery_listview,null);
			ViewHolder vh=new ViewHolder();
			vh.date=(TextView)contentView.findViewById(R.id.date);
			vh.location=(TextView)contentView.findViewById(R.id.location);
			vh.company=(TextView)contentView.findViewById(R.id.company);
			vh.code=(TextView)contentView.findViewById(R.id.code);
			vh.tag=(ImageView)contentView.findViewById(R.id.tag);
			vh.right=(ImageView)contentView.findViewById(R.id.right);
			vh.infoLayout=(LinearLayout)contentView.findViewById(R.id.infoLayout);
			vh.line = contentView.findViewById(R.id.line);
			contentView.setTag(vh);
		}

		// Fresh and recycled views both reach here, so each case below sets every field it uses to
		// overwrite what the previous row left.
		ViewHolder vh=(ViewHolder)contentView.getTag();
		info=items.get(position);
		// Position 0 gets its own marker image, and every other row uses the second one.
		if(position == 0){
			vh.tag.setImageResource(R.drawable.vip_logistics);
		}else{
			vh.tag.setImageResource(R.drawable.vip_logistics2);
		}
		// A status outside 1 to 6 matches no case, so date, label, detail and arrow keep whatever
		// the recycled row last showed.
		switch (info.getStatus()) {
		case 1:// 下单
			vh.date.setText(info.getCreateTime());
			vh.location.setText("下单");
			vh.company.setVisibility(View.VISIBLE);
			vh.code.setVisibility(View.GONE);
			vh.company.setText(orderDetail.getTakeDelivery_address());
			vh.right.setVisibility(View.GONE);
			break;
		case 2:// 备货
			vh.date.setText(info.getCreateTime());
			vh.location.setText("备货中");
			vh.company.setVisibility(View.VISIBLE);
			vh.code.setVisibility(View.GONE);
			// Statuses 2 to 4 parse the content as HTML, while statuses 5 and 6 set it as plain
			// text, so any markup there appears literally.
			vh.company.setText(Html.fromHtml(info.getContent()));
			vh.right.setVisibility(View.GONE);
			break;
		case 3:// 部分发货
			vh.date.setText(info.getCreateTime());
			vh.location.setText("部分发货");
			vh.company.setVisibility(View.VISIBLE);
			vh.code.setVisibility(View.GONE);
			vh.company.setText(Html.fromHtml(info.getContent()));
			// The right-hand arrow is shown only for the two shipping statuses, 3 and 4.
			vh.right.setVisibility(View.VISIBLE);
			break;
		case 4:// 已发货
			vh.date.setText(info.getCreateTime());
			vh.location.setText("已发货");
			vh.company.setVisibility(View.VISIBLE);
			vh.code.setVisibility(View.GONE);
			vh.company.setText(Html.fromHtml(info.getContent()));
			vh.right.setVisibility(View.VISIBLE);
			break;
		case 5:// 买家关闭
			vh.date.setText(info.getCreateTime());
			vh.location.setText("买家关闭");
			vh.company.setVisibility(View.VISIBLE);
			vh.code.setVisibility(View.GONE);
			vh.company.setText(info.getContent());
			vh.right.setVisibility(View.GONE);
			break;
		case 6:// 卖家/客服关闭
			vh.date.setText(info.getCreateTime());
			vh.location.setText("卖家/客服关闭");
			vh.company.setVisibility(View.VISIBLE);
			vh.code.setVisibility(View.GONE);
			vh.company.setText(info.getContent());
			vh.right.setVisibility(View.GONE);
			break;
		}
		// With 3 items, positions 0 and 1 show the connector line and position 2 hides it.
		if(position + 1 == items.size()){
			vh.line.setVisibility(View.GONE);
		}else {
			vh.line.setVisibility(View.VISIBLE);
		}
		return contentView;
	}
	
	static  class ViewHolder{
		TextView date;
		TextView location;
		TextView company;
		TextView code;
		ImageView tag;
		ImageView right;
		LinearLayout infoLayout;
		View line;
	}

}
