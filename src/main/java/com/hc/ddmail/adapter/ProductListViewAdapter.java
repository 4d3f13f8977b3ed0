/*
 * Binds a list of product summaries to one row per product, and shows the price only when the
 * GlobalParams login and certification flags are both set. Otherwise the row shows a certification
 * view, and tapping it opens the login or certification screen. The constructor-supplied
 * imgResulet drawable marks the first row. Each getView call reuses the recycled row's holder,
 * then fills its name, OEM number, series/brand/origin line and remote image.
 */
package com.hc.ddmail.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hc.ddmail.CertificationActivity;
import com.hc.ddmail.LoginActivity;
import com.hc.ddmail.R;
import com.hc.ddmail.http.URLParams;
import com.hc.ddmail.model.ProductSummary;
import com.hc.ddmail.utils.GlobalParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Must be handed a non-null list, since getCount and getItem index it directly; the adapter holds
 * the caller's list reference.
 */
public class ProductListViewAdapter extends ImageBaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private ArrayList<ProductSummary> pros;
	/**
	 * Scratch reference overwritten on every getView call, so it only ever holds the product of
	 * the row being bound.
	 */
	private ProductSummary pro;
	/**
	 * Drawable resource id for the first-row logo; 0 means no logo, and then the logo view's
	 * visibility is left as the layout sets it.
	 */
	int imgResulet = 0;

	/**
	 * Leaves imgResulet at 0, so no row gets the activity logo; initImageOption runs before any
	 * row can be bound.
	 */
	public ProductListViewAdapter(Context context, ArrayList<ProductSummary> pros) {

		this.context = context;
		inflater = LayoutInflater.from(context);
		this.pros = pros;
		initImageOption();
	}

	public ProductListViewAdapter(Context context, ArrayList<ProductSummary> pros, int imgResulet) {

		this.context = context;
		inflater = LayoutInflater.from(context);
		this.pros = pros;
		this.imgResulet = imgResulet;
		initImageOption();
	}

	@Override
	public int getCount() {
		return pros.size();
	}

	@Override
	public ProductSummary getItem(int position) {
		return pros.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Inflates and caches the child views only when no recycled row is passed in; a recycled row
	 * gets its holder back from the tag and is re-bound field by field.
	 */
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_product_listview, null);
			vh = new ViewHolder();
			vh.img_activity = (ImageView) convertView.findViewById(R.id.img_activity_logo);
			vh.name = (TextView) convertView.findViewById(R.id.name);
			vh.image = (ImageView) convertView.findViewById(R.id.image);
			vh.code = (TextView) convertView.findViewById(R.id.code);
			vh.price = (TextView) convertView.findViewById(R.id.price);
			vh.desc = (TextView) convertView.findViewById(R.id.desc);
			vh.certifications = (TextView) convertView.findViewById(R.id.certification);
			convertView.setTag(vh);
		}
		vh = (ViewHolder) convertView.getTag();
		pro = getItem(position);
		vh.name.setText(pro.getName());

		vh.img_activity.setClickable(true);
		vh.img_activity.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});

		// the activity logo is shown only on the first row
		if (imgResulet != 0) {
			if (position == 0) {
				ImageLoader.getInstance().displayImage("drawable://" + imgResulet,
						vh.img_activity);
				vh.img_activity.setVisibility(View.VISIBLE);
			} else {
				vh.img_activity.setVisibility(View.GONE);
			}
		}
		

		System.out.println("0000000000000000000？？："+pro.getPrice());
		System.out.println(GlobalParams.isLogin+"------"+GlobalParams.isCertification);

		// The flags are read at bind time, so rows already on screen keep their old state until
		// the list is redrawn.
		if (GlobalParams.isLogin && GlobalParams.isCertification) {
			// Example: "5" becomes "￥05.0" and "123.456" becomes "￥123.5"; a price that cannot be
			// parsed as a number is shown unchanged, without the currency sign.
			DecimalFormat df = new DecimalFormat("#00.0");
			String price = pro.getPrice();
			try {
				vh.price.setText("￥" + df.format(Double.parseDouble(price)));
			} catch (NumberFormatException e) {
				vh.price.setText(price);
			}
			System.out.println("0000000000000000000？？："+pro.getPrice());
			vh.price.setTextColor(context.getResources().getColor(R.color.mainPrice));
			vh.price.setVisibility(View.VISIBLE);
			vh.certifications.setVisibility(View.GONE);
		} else {
			vh.certifications.setVisibility(View.VISIBLE);
			vh.certifications.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					// The flags are checked again at tap time, so the first missing step wins:
					// login before certification.
					if (!GlobalParams.isLogin) {
						context.startActivity(new Intent(context, LoginActivity.class));

					} else if (!GlobalParams.isCertification) {
						context.startActivity(new Intent(context, CertificationActivity.class));
					}

				}
			});

		}

		vh.code.setText(pro.getOemNo());
		String series;

		// A null series becomes empty so the line reads "/brand/origin" instead of starting with
		// the word null.
		if (pro.getSeries() == null) {
			series = "";
		} else {
			series = pro.getSeries();
		}

		vh.desc.setText(series + "/" + pro.getBrandName() + "/" + pro.getOrgin());

		
		// The image URL is BASE_IMAGE followed by the product's image path, loaded with the
		// options inherited from ImageBaseAdapter.
		ImageLoader.getInstance().displayImage(URLParams.BASE_IMAGE + pro.getImage(), vh.image,
				options);

		return convertView;

	}

	static class ViewHolder {

		TextView name;
		TextView code;
		TextView price;
		TextView desc;
		TextView certifications;
		ImageView image;
		ImageView img_activity;

	}
}
