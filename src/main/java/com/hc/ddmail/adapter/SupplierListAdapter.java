/*
 * Binds Supplier items to rows showing an image, the name and a parts-count line; the image uri
 * goes to ImageLoader unchanged, so it may use any scheme the loader accepts.
 */
package com.hc.ddmail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hc.ddmail.R;
import com.hc.ddmail.model.Supplier;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 供应商列表：头像（图片 uri，如 "drawable://..."）、名称和配件数量。
 */
public class SupplierListAdapter extends BaseAdapter {

	private Context context;
	private List<Supplier> list;

	public SupplierListAdapter(Context context, List<Supplier> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Supplier getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		// A row is inflated and its three views looked up only when no recycled row is offered; a
		// recycled row carries its ViewHolder in its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_supplierlist, null);
			vh = new ViewHolder();
			vh.img = (ImageView) convertView.findViewById(R.id.img_item_supplierlist);
			vh.name = (TextView) convertView.findViewById(R.id.tev_item_supplierlist_name);
			vh.quantity = (TextView) convertView.findViewById(R.id.tev_item_supplierlist_peijianQuantity);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		Supplier supplier = getItem(position);
		// No DisplayImageOptions are passed here, so the loader's default options apply instead of
		// the placeholder and caching settings the other adapters use.
		ImageLoader.getInstance().displayImage(supplier.getImgUrl(), vh.img);
		vh.name.setText(supplier.getName());
		// The count is appended after the label, e.g. 12 gives "配件数量：12".
		vh.quantity.setText("配件数量：" + supplier.getCount());
		return convertView;
	}

	static class ViewHolder {
		ImageView img;
		TextView name;
		TextView quantity;
	}
}
