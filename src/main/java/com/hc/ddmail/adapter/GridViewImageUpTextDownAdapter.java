/*
 * Fills a grid with HomeClassify entries, each cell showing an image above its name. The icon is
 * first set from the item's resource id. When the item has a resource name, that icon is then
 * replaced by a drawable looked up by name through the shared proxy context.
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
import com.hc.ddmail.constants.Constants;
import com.hc.ddmail.model.HomeClassify;
import com.hc.ddmail.utils.PluginProxyContext;

import java.util.ArrayList;

/**
 * 图片在上面，文字在下面
 */
public class GridViewImageUpTextDownAdapter extends BaseAdapter {

	/**
	 * Copied from Constants.proxyContext at construction, so that static must already be set when
	 * the adapter is built if any item carries a resource name.
	 */
	PluginProxyContext proxyContext;
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<HomeClassify> classifies;
	private HomeClassify info;
	
	public GridViewImageUpTextDownAdapter(Context context,ArrayList<HomeClassify> classifies) {
		this.context=context;
		inflater=LayoutInflater.from(context);
		this.classifies=classifies;
		proxyContext=Constants.proxyContext;
	}
	
	@Override
	public int getCount() {
		return classifies.size();
	}

	@Override
	public Object getItem(int position) {
		return classifies.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		
		if(contentView==null){
			contentView=inflater.inflate(R.layout.item_gridview_imageup_textdown,null);
			ViewHolder vh=new ViewHolder();
			vh.image=(ImageView)contentView.findViewById(R.id.image);
			vh.nameTv=(TextView)contentView.findViewById(R.id.name);			
			contentView.setTag(vh);
		}
		ViewHolder vh=(ViewHolder)contentView.getTag();
		
		info=classifies.get(position);
		vh.nameTv.setText(info.getName());
		// Always set first, so a recycled cell never keeps the previous icon even when the name
		// lookup below is skipped.
		vh.image.setImageResource(info.getResId());
		// A null or empty name keeps the image set from the resource id.
		if(info.getResName()!=null && !"".equals(info.getResName())){
			vh.image.setImageDrawable(proxyContext.getDrawable(info.getResName()));
		}
		
		return contentView;
	}

	static class ViewHolder{
		ImageView image;
		TextView nameTv;
	}
}
