/*
 * Shows brands grouped by sort letter, with a header letter on the first brand of each group, and
 * lets the user toggle up to five selections. A section number is the first character of a brand's
 * sort letters. getView compares a row's position with the first position of its section to decide
 * whether to show the header, so the list must be ordered by sort letters for each group to be
 * contiguous. Selection is stored on the Brand objects themselves, and the click handler updates
 * the tick image directly without a refresh.
 */
package com.hc.ddmail.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;
import android.widget.Toast;

import com.hc.ddmail.R;
import com.hc.ddmail.model.Brand;

import java.util.List;

@SuppressLint("DefaultLocale")
public class BrandSelectAdapter extends BaseAdapter implements SectionIndexer{
	private List<Brand> data;
	private Context ct;

	public BrandSelectAdapter(Context ct, List<Brand> datas){
		this.ct = ct;
		this.data = datas;
	}

	/**
	 * Replaces the backing list, for example with a filtered one; selections carry over as long as
	 * the same Brand objects are passed in.
	 */
	public void updateListView(List<Brand> list){
		this.data = list;
		notifyDataSetChanged();
	}

	public void remove(String user){
		data.remove(user);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Brand getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder viewHolder;
		if(view==null){
			view = LayoutInflater.from(ct).inflate(R.layout.item_select_brand, null);
			viewHolder = new ViewHolder();
			viewHolder.alpha = (TextView) view.findViewById(R.id.alpha);
			viewHolder.name = (TextView) view.findViewById(R.id.tev_brand_name);
			viewHolder.img_select=(ImageView) view.findViewById(R.id.img_select);
			viewHolder.layout_select=(LinearLayout) view.findViewById(R.id.layout_select);
			view.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) view.getTag();
		}
		final Brand user = data.get(position);
		viewHolder.name.setText(user.getValue());
		// Example with sort letters A, A, B: position 1 has section 'A' (65), whose first position
		// is 0, so its header is hidden; position 2 has section 'B' (66), first found at 2, so
		// header "B" shows.
		int section = getSectionForPosition(position);

		if (position == getPositionForSection(section)) {
			viewHolder.alpha.setVisibility(View.VISIBLE);
			viewHolder.alpha.setText(user.getSortLetters());
		} else {
			viewHolder.alpha.setVisibility(View.GONE);
		}
		if(getItem(position).isSelect){
			viewHolder.img_select.setVisibility(View.VISIBLE);
		}else{
			// INVISIBLE rather than GONE keeps the tick's space, so the row layout does not shift
			// when it is toggled.
			viewHolder.img_select.setVisibility(View.INVISIBLE);
		}		
		final ImageView imageView =viewHolder.img_select;
		
		// The listener captures this row's position and tick image and is replaced on each bind,
		// so a recycled row always toggles the brand it currently shows.
		viewHolder.layout_select.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				int count=0;
				
				if(!getItem(position).isSelect){
					// 最多只能选中5个品牌
					for(Brand brandOLD:data){
						if(brandOLD.isSelect) count++;
					}
					if(count>4){
						Toast.makeText(ct, "只能选择5个品牌", Toast.LENGTH_SHORT).show();
					}else{					
						getItem(position).setSelect(true);
						imageView.setVisibility(View.VISIBLE);
					}
				}else{
					getItem(position).setSelect(false);	
					imageView.setVisibility(View.INVISIBLE);
				}				
			}
		});		
		return view;
	}

	@Override
	public int getSectionForPosition(int position) {
		// The section number is the char code of the first sort letter, so 'B' gives 66.
		return data.get(position).getSortLetters().charAt(0);
	}

	@SuppressLint("DefaultLocale")
	@Override
	public int getPositionForSection(int section) {
		// Linear scan that returns the first index whose upper-cased first sort letter equals the
		// section, or -1 if none matches.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = data.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	static class ViewHolder{
		TextView alpha,name;
		LinearLayout layout_select;
		ImageView img_select;

	}
}
