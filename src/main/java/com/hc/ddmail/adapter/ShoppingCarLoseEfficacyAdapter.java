/*
 * Lists cart products that are no longer valid. Each row gets the product's image, name,
 * description, code and a price prefixed with the yuan sign. Rows are recycled through a holder
 * kept in the view tag. The adapter shares its list with the caller and also holds a parent
 * layout, which it hides once the list becomes empty.
 */
package com.hc.ddmail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hc.ddmail.R;
import com.hc.ddmail.model.ProductOld;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ShoppingCarLoseEfficacyAdapter extends BaseAdapter {

	// 上下文
	Context context;

	// list数组
	List<ProductOld> list;

	// 布局填充
	LayoutInflater inflater;
	
	//父容器（用于失效商品个数为零时候隐藏）
	LinearLayout top;

	// 构造方法
	public ShoppingCarLoseEfficacyAdapter(Context context, List<ProductOld> list,LinearLayout top) {

		this.context = context;
		this.list = list;
		this.top=top;

		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {

		return list.size();
	}

	@Override
	public ProductOld getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {

		// A new row is inflated and its children are looked up once; recycled rows reuse the
		// holder from the tag.
		if (view == null) {

			// 布局填充
			view = inflater.inflate(R.layout.item_shoppingcart_lose_listview, null);

			// 声明ViewHoder对象
			ViewHoder hoder = new ViewHoder();

			// 找到子控件的id
			hoder.img = (ImageView) view.findViewById(R.id.img);
			hoder.tev_name = (TextView) view.findViewById(R.id.tev_product_name);
			hoder.tev_desc = (TextView) view.findViewById(R.id.tev_product_desc);
			hoder.tev_code = (TextView) view.findViewById(R.id.tev_product_code);
			hoder.tev_price = (TextView) view.findViewById(R.id.tev_product_price);
			hoder.img_delete = (ImageView) view.findViewById(R.id.img_product_delete);

			// 设置Tag
			view.setTag(hoder);
		}

		// 得到Tag
		ViewHoder hoder = (ViewHoder) view.getTag();

		// 加载图片
		ImageLoader.getInstance().displayImage(getItem(position).getImgUrl(), hoder.img);

		// 商品名称
		hoder.tev_name.setText(getItem(position).getName());

		// 商品描述
		hoder.tev_desc.setText(getItem(position).getDesc());

		// 商品编号
		hoder.tev_code.setText(getItem(position).getCode());

		// 商品价格
		hoder.tev_price.setText("￥" + getItem(position).getPrice());
		
		//设置删除按钮不可见
		hoder.img_delete.setVisibility(View.GONE);
		
		// The listener captures this row's position, so a tap removes the entry at that index from
		// the shared list.
		hoder.img_delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				list.remove(position);
				
				// Hiding the parent keeps an empty section off screen; this adapter never makes
				// the layout visible again.
				if(list.size()==0){
					
					top.setVisibility(View.GONE);
				}
				
				// Redraws the rows so the remaining items shift up after the removal.
				notifyDataSetChanged();
			}
		});

		return view;
	}

	static class ViewHoder {

		// 图片
		ImageView img;

		// 商品名称
		TextView tev_name;

		// 商品描述
		TextView tev_desc;

		// 商品编号
		TextView tev_code;

		// 商品价格
		TextView tev_price;
		
		//移除标识
		ImageView img_delete;

	}
}
