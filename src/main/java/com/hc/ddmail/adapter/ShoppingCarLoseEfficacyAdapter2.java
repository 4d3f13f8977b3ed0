/*
 * Lists invalid cart goods and lets the user delete one after confirming in a dialog. Confirming
 * sends the item's spec id as JSON to the cart-delete endpoint. Only a successful reply removes
 * the matching entries from the shared list and refreshes the rows. Images use display options
 * inherited from ImageBaseAdapter, and the caller supplies the inflater and preferences.
 */
package com.hc.ddmail.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.hc.ddmail.R;
import com.hc.ddmail.dialog.ConfirmDialog;
import com.hc.ddmail.http.URLParams;
import com.hc.ddmail.http.VolleyApi;
import com.hc.ddmail.model.BuyGood;
import com.hc.ddmail.utils.AppSharedPreferences;
import com.hc.ddmail.utils.GlobalParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShoppingCarLoseEfficacyAdapter2 extends ImageBaseAdapter {

	// 上下文
	Context context;

	// list数组
	List<BuyGood> list;

	// 布局填充
	LayoutInflater inflater;

	/**
	 * Reused for every delete request and cleared before each one, so the JSON body holds a single
	 * "ids" key.
	 */
	HashMap<String, String> delectidMap = new HashMap<String, String>();

	AppSharedPreferences asp;

	// 构造方法
	public ShoppingCarLoseEfficacyAdapter2(Context context, List<BuyGood> list, AppSharedPreferences asp, LayoutInflater inflater) {

		this.context = context;
		this.list = list;

		this.inflater = inflater;
		this.asp = asp;
	}

	@Override
	public int getCount() {

		return list.size();
	}

	@Override
	public BuyGood getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {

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
			hoder.deleteTag = (ImageView) view.findViewById(R.id.img_product_delete);

			// 设置Tag
			view.setTag(hoder);
		}

		// 得到Tag
		ViewHoder hoder = (ViewHoder) view.getTag();

		// 加载图片
		if (TextUtils.isEmpty(getItem(position).getImage())) {
			hoder.img.setImageResource(R.drawable.liebiao_moren);
			ImageLoader.getInstance().displayImage("drawable://" + R.drawable.liebiao_moren, hoder.img, options);
		} else {
			// When GlobalParams.WIFI_STATE is 2 and getNotWifiLoadImage returns 0, the loading
			// drawable is set and no network image is requested.
			if (GlobalParams.WIFI_STATE == 2) {
				if (asp.getNotWifiLoadImage() == 0) {
					hoder.img.setImageResource(R.drawable.liebiao_loading);
				} else {
					ImageLoader.getInstance().displayImage(URLParams.BASE_IMAGE + getItem(position).getImage() + "-ccc", hoder.img, options);
				}
			} else {
				ImageLoader.getInstance().displayImage(URLParams.BASE_IMAGE + getItem(position).getImage() + "-ccc", hoder.img, options);
			}
		}

		// 商品名称
		hoder.tev_name.setText(getItem(position).getName());

		// 商品描述
		String series = "";
		// A null series becomes an empty string, so the description reads "/brand/origin" rather
		// than starting with "null".
		if (getItem(position).getSeries() == null) {
			series = "";
		} else {
			series = getItem(position).getSeries();
		}
		hoder.tev_desc.setText(series + "/" + getItem(position).getBrandName() + "/" + getItem(position).getOrgin());

		// 商品编号
		hoder.tev_code.setText(getItem(position).getOemNo());

		// 商品价格
		hoder.tev_price.setText("￥" + getItem(position).getPrice());

		hoder.deleteTag.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				final ConfirmDialog dialog = new ConfirmDialog(context, R.layout.dialog_msg_notitle, "", "确定从购物车中删除该失效商品吗？", "确定", "取消");
				// Only the confirm or cancel button can close the dialog, since touches outside it
				// are ignored.
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();
				dialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {

					@Override
					public void doConfirm() {

						// The item leaves the list when the server reply says it is deleted.
						delectidMap.clear();
						// The request names the item by its spec id, while the local list is later
						// filtered by the item's own id.
						delectidMap.put("ids", getItem(position).getSpecId());
						deleteShoppingCarsById(new Gson().toJson(delectidMap), getItem(position).getId());
						dialog.dismiss();
					}

					@Override
					public void doCancel() {
						dialog.dismiss();
					}
				});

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

		// 移除标识
		ImageView deleteTag;

	}

	public void deleteShoppingCarsById(String ids_json, final String id) {
		// The cookie comes from a "user" preferences object created here, not from the asp field
		// given to the constructor.
		AppSharedPreferences asp = new AppSharedPreferences(context, "user");
		VolleyApi.getDatasJson(ids_json, null, URLParams.DEL_SHOPPINGCARTLIST, asp.getCookie(), new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject result) {
				try {
					// If the success flag is false, only the server's message is shown and the
					// list stays as it is. A network error reaches the empty error listener and
					// also leaves the list unchanged.
					if (result.getBoolean("success")) {
						notifyDataSetChanged();
						Toast.makeText(context, result.getString("message"), Toast.LENGTH_SHORT).show();
						// Removing through the iterator drops every entry with the deleted id
						// without a ConcurrentModificationException.
						Iterator<BuyGood> iterator = list.iterator();
						while (iterator.hasNext()) {
							BuyGood bg = iterator.next();
							if (id.equals(bg.getId())) {
								iterator.remove();
							}
						}
						notifyDataSetChanged();

					} else {
						Toast.makeText(context, result.getString("message"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
			}
		});
	}
}
