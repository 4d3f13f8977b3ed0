/*
 * Backs the my-collection product list: each row is built fresh with name, ship-from place, a
 * login-dependent price area, an optional selection box and an add-to-cart button. Row selection
 * writes into each ProductCollection and keeps the external select-all box in step. Add-to-cart
 * posts JSON through VolleyApi; on success it posts a ChangeShoppingCarData event, and outside
 * search mode it flies a copy of the row image to the cart icon and bumps the badge. The adapter
 * shares state with MyCollectActivity through its cIv, anim_mask_layout, img_shoppingcar, buyNum
 * and buyNumView fields, and getView's click fills cIv before the response handler reads it.
 */
package com.hc.ddmail.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.hc.ddmail.CertificationActivity;
import com.hc.ddmail.LoginActivity;
import com.hc.ddmail.MyCollectActivity;
import com.hc.ddmail.R;
import com.hc.ddmail.eventbus.ChangeShoppingCarData;
import com.hc.ddmail.http.URLParams;
import com.hc.ddmail.http.VolleyApi;
import com.hc.ddmail.model.ProductCollection;
import com.hc.ddmail.utils.AppSharedPreferences;
import com.hc.ddmail.utils.DoubleClickUtils;
import com.hc.ddmail.utils.GlobalParams;
import com.hc.ddmail.utils.MatcherUtils;
import com.hc.ddmail.views.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.utils.Log;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("CutPasteId")
public class MyCollectAdapter extends ImageBaseAdapter {

	private Context context;
	private ArrayList<ProductCollection> pros;
	private LayoutInflater inflater;
	private boolean isRz = false;
	boolean isShowSetting = false;
	/**
	 * Select-all box owned by the screen; row clicks set it true only when every item is checked,
	 * and false as soon as one is not.
	 */
	CheckBox chb_all;
	// 动画
	Animation outA = null;
	MyCollectActivity collectActivity;
	HashMap<String, String> map = new HashMap<String, String>();
	AppSharedPreferences asp;
	boolean isCollectSearch = false;

	public MyCollectAdapter(Context context, ArrayList<ProductCollection> pros,
			CheckBox chb_all) {
		asp = new AppSharedPreferences(context, "user");
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.pros = pros;
		this.chb_all = chb_all;
		initImageOption();
		// The cast requires the context to be a MyCollectActivity, otherwise construction throws
		// ClassCastException.
		this.collectActivity = (MyCollectActivity) context;
	}

	/**
	 * 我的收藏----查找 提交购物车
	 * @param context
	 * @param pros
	 * @param chb_all
	 * @param isCollectSearch
	 */
	public MyCollectAdapter(Context context, ArrayList<ProductCollection> pros,
			CheckBox chb_all,boolean isCollectSearch) {
		asp = new AppSharedPreferences(context, "user");
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.pros = pros;
		this.chb_all = chb_all;
		initImageOption();
		// In search mode the add-to-cart path passes no image and skips the animation, so it never
		// reads collectActivity.
		this.isCollectSearch = isCollectSearch;
	}
	
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return pros.size();
	}

	@Override
	public ProductCollection getItem(int position) {
		return pros.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 是否显示选择框（并刷新adapter）
	 * 
	 * @param _isShowSetting
	 *            如果是true显示，false不显示
	 */
	public void showSetting(boolean _isShowSetting) {
		this.isShowSetting = _isShowSetting;
		notifyDataSetChanged();
	}
	
	/**
	 * Only the model flags change here; rows pick up the new state because getView reads isChecked
	 * on every redraw.
	 */
	public void changeAll(boolean allSelected){
		for (int i = 0; i < pros.size(); i++) {
			pros.get(i).setChecked(allSelected);
		}
		notifyDataSetChanged();
	}

	public void isRz(boolean isRz) {
	}

	@Override
	public View getView(final int position, View contentView, ViewGroup parent) {
		// A new row is inflated on every call and contentView is ignored, so each listener below
		// captures the views and position of this call only.
		View view = inflater.inflate(R.layout.item_mycollect_listview, null);

		final TextView name = (TextView) view
				.findViewById(R.id.name);
		TextView mTvAddress = (TextView) view
				.findViewById(R.id.mTvAddress);
		final ImageView image = (ImageView) view.findViewById(R.id.image);
		TextView code = (TextView) view.findViewById(R.id.code);
		TextView price = (TextView) view.findViewById(R.id.price);
		TextView oldPrice = (TextView) view.findViewById(R.id.old_price);
		TextView desc = (TextView) view.findViewById(R.id.desc);
		RelativeLayout layout_checkBox = (RelativeLayout) view
				.findViewById(R.id.layout_check);
		TextView certifications = (TextView) view
				.findViewById(R.id.certification);
		ImageView addShoppingCar = (ImageView) view
				.findViewById(R.id.addShoppingCar);
		TextView trends = (TextView) view.findViewById(R.id.trends);
		final CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox);

		name.setText(pros.get(position).getName());
		
		mTvAddress.setText("发货地:" + pros.get(position).getFahuoAddress());
		
		if (GlobalParams.isLogin) {
			price.setVisibility(View.VISIBLE);
			certifications.setVisibility(View.GONE);
			price.setTextColor(context.getResources().getColor(
					R.color.mainPrice));
			certifications.setVisibility(View.GONE);
			
			// Price and cart button are shown only when getMarketable() returns 1; any other value
			// blanks both prices and shows the trends view instead.
			if(getItem(position).getMarketable() == 1){
				trends.setVisibility(View.GONE);
				// A price holding Chinese text is shown as-is with no currency sign, so text from
				// the server is not turned into a fake amount.
				if (MatcherUtils.isExistChinese(pros.get(position).getPrice())){
					price.setText(pros.get(position).getPrice());
				}else if(pros.get(position).getActPrice() != null){
					price.setText("￥" + pros.get(position).getActPrice());
					oldPrice.setText("￥"
							+ pros.get(position).getPrice());
					oldPrice.getPaint().setFlags(
							Paint.STRIKE_THRU_TEXT_FLAG); // 中划线
					oldPrice.setVisibility(View.VISIBLE);
				} else {
					price.setText("￥" + pros.get(position).getPrice());
				}
				// The cart button is hidden when the price text contains "暂无价格", even for items
				// that can be sold.
				if(pros.get(position).getPrice().contains("暂无价格")){
					addShoppingCar.setVisibility(View.GONE);
				}else{
					addShoppingCar.setVisibility(View.VISIBLE);
				}
				
			}else{
				addShoppingCar.setVisibility(View.GONE);
				trends.setVisibility(View.VISIBLE);
				price.setText("");
				oldPrice.setText("");
			}

		} else {
			// 未登录用户
			certifications.setVisibility(View.VISIBLE);
			trends.setVisibility(View.GONE);
			// The listener checks login and then certification at click time, so it opens
			// whichever screen the user still needs when the label is tapped.
			certifications.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!GlobalParams.isLogin) {
						context.startActivity(new Intent(context,
								LoginActivity.class));
					} else if (!GlobalParams.isCertification) {
						context.startActivity(new Intent(context,
								CertificationActivity.class));
					}
				}
			});
		}
		code.setText(pros.get(position).getOemNo());

		// descStr ends up empty when the series is null and otherwise holds the origin value,
		// which may itself be null.
		String descStr = "";
		if (pros.get(position).getSeries() == null) {
			descStr = "";
		} else if (pros.get(position).getSeries() + "/"
				+ pros.get(position).getBrandName() == null) {
			descStr = "";
		} else if (pros.get(position).getBrandName() + "/"
				+ pros.get(position).getOrgin() == null) {
			descStr = "";
		} else {
			descStr = pros.get(position).getOrgin();
		}
		Log.i("a", "descStr = " + descStr);
		// A null descStr matches neither test and so falls to the else branch, which still builds
		// the full text.
		if ("//".equals(descStr) || "".equals(descStr)) {
			desc.setText("");
		} else {
			String s;
			if (pros.get(position).getSeries() == null) {
				s = "";
			} else {
				s = pros.get(position).getSeries();
			}
			// Joins series, brand and origin with slashes, e.g. "A", "B", "C" gives "A/B/C"; a
			// null brand or origin is printed as the text "null".
			desc.setText(s
					+ "/" + pros.get(position).getBrandName()
					+ "/" + pros.get(position).getOrgin());
		}
		
		trends.setTag(position);
		
		if (isShowSetting) {
			layout_checkBox.setVisibility(View.VISIBLE);
		} else {
			layout_checkBox.setVisibility(View.GONE);
		}
		
		if(pros.get(position).isChecked()){
			checkBox.setChecked(true);
		}else{
			checkBox.setChecked(false);
		}
		
		// Tapping the whole check area flips the box and the item's flag together, so the view and
		// the model stay equal. Example: with three items and two checked, checking the third
		// makes the loop find no unchecked item, and chb_all becomes true.
		layout_checkBox.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(checkBox.isChecked()){
					checkBox.setChecked(false);
					pros.get(position).toggle();
				}else{
					checkBox.setChecked(true);
					pros.get(position).toggle();
				}
				
				for (ProductCollection proc : pros) {
					if(!proc.isChecked()){
						chb_all.setChecked(false);
						return ;
					}
				}
				chb_all.setChecked(true);
			}
		});
	
		// The image URL is BASE_IMAGE plus the item's image path, shown with the options prepared
		// by initImageOption in the constructor.
		ImageLoader.getInstance().displayImage(
				URLParams.BASE_IMAGE + pros.get(position).getImage(), image,
				options);

		// 加入购物车
		addShoppingCar.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Uncertified users are stopped before the fast-click check, so their taps do not
				// count toward the repeat-click guard.
				if (!GlobalParams.isCertification) { //是否认证通过
					Toast.makeText(context, "认证后购买!", Toast.LENGTH_SHORT)
							.show();
					return;
				}
				
				if(DoubleClickUtils.isFastClick()){
					Toast.makeText(context, "点击过于频繁!", Toast.LENGTH_SHORT)
						.show();
					return ;
				}
				
				// In search mode no image copy or start location is passed, and the response
				// handler skips the animation.
				if(isCollectSearch){
					addShoppingCart(getItem(position).getProId(), getItem(position).getPackingUnit(),
							null,null);
				}else{
					int[] start_location = new int[2];// 一个整型数组，用来存储商品图片在窗口中的X、Y坐标
					image.getLocationInWindow(start_location);// 获取商品图片在窗口中的X、Y坐标（这也是动画开始的坐标）
					// The flying copy is stored on the activity; the success handler reads
					// collectActivity.cIv instead of the iv parameter, so this assignment must
					// happen before the request is sent.
					collectActivity.cIv = (CircleImageView) inflater.inflate(
							R.layout.item_circleimageview, null);
					// 复制imageview
					image.getDrawingCache(true);
					collectActivity.cIv.setImageDrawable(image
							.getDrawable());
					image.getDrawingCache(false);
					addShoppingCart(getItem(position).getProId(), getItem(position).getPackingUnit(),
							collectActivity.cIv,start_location);
				}				
			}
		});
		return view;
	}

	/**
	 * Every call adds another full-window transparent layer to the activity's decor view and
	 * returns it; setAnim calls this once per successful add.
	 */
	public ViewGroup createAnimLayout() {
		ViewGroup rootView = (ViewGroup) ((MyCollectActivity) context)
				.getWindow().getDecorView();// 获得当前activity的decorView，
											// 在这里它应该是一个framelayout
		LinearLayout animLayout = new LinearLayout(context);
		LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		animLayout.setLayoutParams(lp);
		animLayout.setId(Integer.MAX_VALUE);
		animLayout.setBackgroundResource(android.R.color.transparent);
		rootView.addView(animLayout);
		return animLayout;
	}

	/**
	 * Only sets margins equal to the given window coordinates, so inside a layer that starts at
	 * the window origin the view lands over the source image; vg is not used here.
	 */
	public View addViewToAnimLayout(final ViewGroup vg, final View view,
			int[] location) {
		int x = location[0];
		int y = location[1];
		LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.leftMargin = x;
		lp.topMargin = y;
		view.setLayoutParams(lp);

		return view;
	}

	public void setAnim(final View v, int[] start_location) {
		collectActivity.anim_mask_layout = null;
		// The fresh layer is stored on the activity before the copy is attached to it, so the copy
		// is drawn above the activity content.
		collectActivity.anim_mask_layout = createAnimLayout();
		collectActivity.anim_mask_layout.addView(v);// 把动画小球添加到动画层
		final View view = addViewToAnimLayout(collectActivity.anim_mask_layout, v,
				start_location);
		int[] end_location = new int[2];// 这是用来存储动画结束位置的X、Y坐标
		// 计算位移
		collectActivity.img_shoppingcar.getLocationInWindow(end_location);// 购物车图标，
																// 动画后就会落在该处
		int endX = end_location[0] - start_location[0];
		int endY = end_location[1] - start_location[1];

		Log.i("a", "start_location[0] = " + start_location[0]
				+ " start_location[1] = " + start_location[1]);
		Log.i("a", "end_location[0] = " + end_location[0]
				+ " end_location[1] = " + end_location[1]);

		Log.i("a", "endX = " + endX);
		Log.i("a", "endY = " + endY);

		// X runs at constant speed from an offset of 50 to endX, while Y below speeds up, so
		// together they trace a falling curve toward the cart.
		TranslateAnimation translateAnimationX = new TranslateAnimation(50,
				endX, 0f, 0f);
		translateAnimationX.setInterpolator(new LinearInterpolator());
		translateAnimationX.setRepeatCount(0);// 动画重复执行的次数
		translateAnimationX.setFillAfter(true);

		TranslateAnimation translateAnimationY = new TranslateAnimation(0f, 0f,
				0f, endY);
		translateAnimationY.setInterpolator(new AccelerateInterpolator());
		translateAnimationY.setRepeatCount(0);// 动画重复执行的次数
		translateAnimationX.setFillAfter(true);

		// 大小动画
		ScaleAnimation scaleAnimation = new ScaleAnimation(0.7f,
				0.2f, 0.7f, 0.2f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		// 毫秒计时单位
		scaleAnimation.setDuration(800);

		// Passing false keeps each child's own interpolator, so the linear X and accelerating Y
		// still differ inside the set.
		AnimationSet set = new AnimationSet(false);

		set.setFillAfter(false);
		set.addAnimation(scaleAnimation);
		set.addAnimation(translateAnimationY);
		set.addAnimation(translateAnimationX);
		// AnimationSet.setDuration applies to every child, so all three parts, including the 800
		// ms scale, run for 600 ms.
		set.setDuration(600);
		view.startAnimation(set);
		set.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				v.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The copy is hidden once it lands, and the badge rises by one per successful add,
				// whatever quantity was sent.
				v.setVisibility(View.GONE);
				collectActivity.buyNum++;
				collectActivity.buyNumView.setText("" + collectActivity.buyNum);
				collectActivity.buyNumView
						.setBadgePosition(2);
			}
		});

	}

	/**
	 * 添加到购物车
	 * @param proId 商品id
	 * @param quantity 数量
	 */
	@SuppressWarnings("unused")
	private void addShoppingCart(String proId, long quantity,final CircleImageView iv,final int[] locations){
		// The request body is JSON with productId and num; callers pass the item's packing unit as
		// num.
		Gson gson = new Gson();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("productId", proId);
		map.put("num", quantity);
		
		// The session cookie from the "user" preferences is sent with the request.
		VolleyApi.getDatasJson(gson.toJson(map), null, URLParams.ADD_SHOPPINGCART,
				asp.getCookie(), new Listener<JSONObject>() {

							@Override
							public void onResponse(JSONObject result) {
								Log.i("a", "addShoppingCart = "+ result.toString());
								try {
									// A response without a success key throws JSONException, which
									// is only printed, so the user then sees no toast.
									if(result.getBoolean("success")){
										Toast.makeText(context, "加入购物车成功!", Toast.LENGTH_SHORT)
												.show();
										if(!isCollectSearch){ //收藏查找不需要动画
											setAnim(collectActivity.cIv,locations); //启动动画
										}
										// Posted only on success, so subscribers to
										// ChangeShoppingCarData reload cart data after a real
										// change.
										EventBus.getDefault().post(
												new ChangeShoppingCarData());
									} else {
										Toast.makeText(context, "加入购物车失败!", Toast.LENGTH_SHORT).show();
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}, new ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError error) {
								// Network or server errors only log and show a retry message; no
								// animation runs and no event is posted.
								Log.i("a", "addShoppingCart error = "+ error.getMessage());
								Toast.makeText(context, "加入购物车失败，请稍后再试!", Toast.LENGTH_SHORT)
										.show();
							}
						});
		
	}
}
