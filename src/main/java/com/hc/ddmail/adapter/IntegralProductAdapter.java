/*
 * Lists redeemable points products and runs the redeem flow from each row's button. getView binds
 * the image, name, description and point cost, and shows the exchange button only while
 * GlobalParams.isLogin is set. A click checks the network, then getPointsTotal fetches the user's
 * current total. That reply opens one of two ConfirmDialogs: a notice when the total is below the
 * cost, or a confirmation whose confirm button calls exchangeProduct with the product id. A
 * successful exchange posts RefreshTotalPoints on EventBus so subscribers can reload the total.
 * Both requests carry the cookie stored in the "user" preferences.
 */
package com.hc.ddmail.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.hc.ddmail.R;
import com.hc.ddmail.dialog.ConfirmDialog;
import com.hc.ddmail.eventbus.RefreshTotalPoints;
import com.hc.ddmail.http.URLParams;
import com.hc.ddmail.http.VolleyApi;
import com.hc.ddmail.model.IntegralProduct;
import com.hc.ddmail.utils.AppSharedPreferences;
import com.hc.ddmail.utils.CommonUtil;
import com.hc.ddmail.utils.GlobalParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.umeng.socialize.utils.Log;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 所有积分商品
 *
 */
public class IntegralProductAdapter extends ImageBaseAdapter {
	Context context;
	List<IntegralProduct> list;
	AppSharedPreferences asp;

	public IntegralProductAdapter(Context context, List<IntegralProduct> list) {
		this.context = context;
		this.list = list;
		// The "user" preferences supply both the request cookie and the setting that controls
		// image loading off wifi.
		asp = new AppSharedPreferences(context, "user");
		// options is a field of ImageBaseAdapter. It uses placeholder drawables for an empty URI,
		// a failure and loading, caches on disk but not in memory, decodes RGB_565 and fades
		// images in over 300 ms.
		options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.liebiao_moren)
				.showImageOnFail(R.drawable.liebiao_loading).showImageOnLoading(R.drawable.liebiao_loading)
				.cacheOnDisc(true).cacheInMemory(false).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true).displayer(new FadeInBitmapDisplayer(300))
				.build();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public IntegralProduct getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_integralproduct_listview, null);
			viewHolder = new ViewHolder();
			viewHolder.img = (ImageView) convertView.findViewById(R.id.img_item_integralproduct);
			viewHolder.tev_name = (TextView) convertView.findViewById(R.id.tev_item_integralproduct_name);
			viewHolder.tev_desc = (TextView) convertView.findViewById(R.id.tev_item_integralproduct_desc);
			viewHolder.tev_integral = (TextView) convertView.findViewById(R.id.tev_item_integralproduct_integral);
			viewHolder.btn_exchange = (Button) convertView.findViewById(R.id.btn_item_integralproduct_exchange);
			convertView.setTag(viewHolder);
		}
		viewHolder = (ViewHolder) convertView.getTag();

		// When WIFI_STATE is 2 and getNotWifiLoadImage() returns 0, only the local loading
		// drawable is shown and no remote image is fetched.
		if (GlobalParams.WIFI_STATE == 2 && asp.getNotWifiLoadImage() == 0) {
			ImageLoader.getInstance().displayImage("drawable://" + R.drawable.liebiao_loading, viewHolder.img, options);
		} else {
			ImageLoader.getInstance().displayImage(URLParams.BASE_IMAGE + getItem(position).getImage() + "-ccc",
					viewHolder.img, options);
		}

		viewHolder.tev_name.setText(getItem(position).getName());
		viewHolder.tev_desc.setText(getItem(position).getDescription());
		// Prefixing "" turns the point value into a CharSequence, so setText shows the number as
		// text.
		viewHolder.tev_integral.setText("" + getItem(position).getPoints());
		// 如果用户已登录，则显示兑换按钮
		if (GlobalParams.isLogin) {
			viewHolder.btn_exchange.setVisibility(View.VISIBLE);
		} else {
			viewHolder.btn_exchange.setVisibility(View.GONE);
		}
		// 兑换按钮
		viewHolder.btn_exchange.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Without a connection, only a toast is shown and no request is sent.
				if (!CommonUtil.checkNetState(context)) {
					Toast.makeText(context, "请检查网络连接是否正常!", Toast.LENGTH_SHORT).show();
				} else {
					// position is final so the listener reads the row it was bound for. The
					// listener is set again on every bind, so a recycled view always exchanges the
					// item it currently shows.
					getPointsTotal(getItem(position));
				}
			}
		});

		return convertView;
	}

	static class ViewHolder {
		ImageView img;
		TextView tev_name, tev_desc, tev_integral;
		Button btn_exchange;
	}
 
	// 兑换物品
	private void exchangeProduct(String jsonParams) {
		// jsonParams is the {"targetId": id} body built in the confirm handler. The reply is read
		// from data[0]: its boolean result and msg decide the toast.
		VolleyApi.getDatasJson(jsonParams, null, URLParams.EXCHANGE_PRODUCT, asp.getCookie(),
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						try {
							// A missing data array, result or msg throws JSONException, which is
							// only printed, so no toast appears.
							JSONObject jsonObject = response.getJSONArray("data").getJSONObject(0);
							if (jsonObject.getBoolean("result")) {
								Toast.makeText(context, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
								//刷新总积分
								EventBus.getDefault().post(new RefreshTotalPoints() {
								});
							} else {
								Toast.makeText(context, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {

					}
				});
	}

	// 获取总积分
	private void getPointsTotal(final IntegralProduct integralProduct) {
		// Sends an empty JSON object with the stored cookie; the total is expected as data[0].
		VolleyApi.getDatasJson("{}", null, URLParams.GET_POINT_TOTAL, asp.getCookie(),
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						Log.i("a", "getPointsTotal = " + response.toString());
						try {
							// A dialog opens only when success is true. Any other reply shows
							// nothing.
							if (response.getBoolean("success")) {
								JSONArray jsonArray = response.getJSONArray("data");
								long pointTotal = jsonArray.getLong(0);
								// Example: a total of 500 and a cost of 800 give -300 and the
								// not-enough notice. A total of 800 and a cost of 500 give 300,
								// which the confirm text shows as the remaining balance.
								long restPoints = pointTotal - integralProduct.getPoints();

								if (restPoints < 0) {// 当剩余积分不足
									// This dialog has a single button; confirm and cancel both
									// only dismiss it.
									final ConfirmDialog dialog = new ConfirmDialog(context, R.layout.dialog_msg, "确认兑换",
											"你当前积分不够" + integralProduct.getPoints() + "，无法兑换!", "确定");
									dialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {

										@Override
										public void doConfirm() {
											dialog.dismiss();
										}

										@Override
										public void doCancel() {
											dialog.dismiss();
										}
									});
									dialog.show();
								} else {
									final ConfirmDialog dialog = new ConfirmDialog(context, R.layout.dialog_msg, "确认兑换",
											"你当前积分" + pointTotal + "分，兑换后剩余积分" + restPoints + "分", "确定", "取消");
									dialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {

										@Override
										public void doConfirm() {
											// Gson serialises this map into the exchange request
											// body {"targetId": id}.
											Map<String, Object> jsonMap = new HashMap<String, Object>();
											jsonMap.put("targetId", integralProduct.getId());
											// 兑换积分
											String jsonParams = new Gson().toJson(jsonMap);
											// The request is sent before the dialog closes. Its
											// reply arrives later on the Volley listener in
											// exchangeProduct.
											exchangeProduct(jsonParams);
											dialog.dismiss();
										}

										@Override
										public void doCancel() {
											dialog.dismiss();
										}
									});
									dialog.show();
								}

							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {

					}
				});
	}
 

}
