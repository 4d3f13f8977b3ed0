/*
 * Renders activity product rows for a ListView, where each row is either a full-width banner image
 * or a product card. A card shows the name, the ship-from address, the OEM number, a
 * series/brand/origin line and a picture whose source depends on the network state and a stored
 * preference. It then styles the price area by activity type: "common" shows a plain price,
 * "present" adds a status badge, and "discount" adds a struck-through original price, a discounted
 * price and, while the sale runs, a progress bar of stock sold. Rows are recycled through a
 * ViewHolder.
 */
package com.hc.ddmail.adapter;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hc.ddmail.R;
import com.hc.ddmail.http.URLParams;
import com.hc.ddmail.model.ActProduct;
import com.hc.ddmail.utils.AppSharedPreferences;
import com.hc.ddmail.utils.GlobalParams;
import com.hc.ddmail.utils.MatcherUtils;
import com.hc.ddmail.views.MyProgressBar;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class ActProductListViewAdapter extends ImageBaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<ActProduct> pros;
    /**
     * Options for the banner image: cached on disk but not in memory, scaled to fill the view
     * exactly, and decoded as RGB_565, which uses half the memory per pixel of ARGB_8888.
     */
    private DisplayImageOptions imageOptions;
    /**
     * The "user" preferences file, read in getView to decide whether product pictures load while
     * off Wi-Fi.
     */
    public AppSharedPreferences asp;
    boolean isSecondKill = false;

    public ActProductListViewAdapter(Context context,
                                     ArrayList<ActProduct> pros) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.pros = pros;
        // initImageOption is inherited from ImageBaseAdapter. The card picture in getView uses the
        // inherited options field, while imageOptions built below is used only for the banner
        // image.
        initImageOption();
        this.imageOptions = new DisplayImageOptions.Builder()
                .cacheOnDisc(true)
                .cacheInMemory(false)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
                .build();
        asp = new AppSharedPreferences(context, "user");
    }

    @Override
    public int getCount() {
        return pros.size();
    }

    @Override
    public ActProduct getItem(int position) {
        // Returns null instead of throwing when the list is empty, and getView skips binding for a
        // null item.
        return pros.size() <= 0 ? null : pros.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        ViewHolder vh = null;
        // The row is inflated only when no recycled row is given; all twelve child views are then
        // cached in the holder stored as the tag.
        if (contentView == null) {
            contentView = inflater.inflate(
                    R.layout.item_product_listview_secondkill, null);
            vh = new ViewHolder();
            vh.name = (TextView) contentView.findViewById(R.id.name);
            vh.mTvAddress = (TextView) contentView.findViewById(R.id.mTvAddress);
            vh.image = (ImageView) contentView.findViewById(R.id.image);
            vh.code = (TextView) contentView.findViewById(R.id.code);
            vh.price = (TextView) contentView.findViewById(R.id.price);
            vh.desc = (TextView) contentView.findViewById(R.id.desc);
            vh.productLayout = (LinearLayout) contentView.findViewById(R.id.productLayout);
            vh.img_activity_logo = (ImageView) contentView.findViewById(R.id.img_activity_logo);
            vh.secondkill_desc = (TextView) contentView.findViewById(R.id.secondkill_desc);
            vh.old_price = (TextView) contentView.findViewById(R.id.old_price);
            vh.number_overplus = (TextView) contentView.findViewById(R.id.number_overplus);
            vh.progressBar = (MyProgressBar) contentView.findViewById(R.id.progressbar);
            contentView.setTag(vh);
        }
        vh = (ViewHolder) contentView.getTag();
        final ActProduct pro = getItem(position);
        if (pro != null) {
            // A banner entry hides the product card and shows only img_activity_logo, loading
            // getIMAGE() as a complete URI with imageOptions.
            if (pro.getIsImage()) {
                vh.img_activity_logo.setVisibility(View.VISIBLE);
                vh.productLayout.setVisibility(View.GONE);
                ImageLoader.getInstance().displayImage(pro.getIMAGE(), vh.img_activity_logo, imageOptions);
            } else {
                vh.img_activity_logo.setVisibility(View.GONE);
                vh.productLayout.setVisibility(View.VISIBLE);
                vh.name.setText(pro.getNAME());
                vh.mTvAddress.setText("发货地:"+pro.getFahuoAddress());
                vh.code.setText(pro.getOEM_NO());
                String s = "";

                // A null series becomes an empty first part, so the line reads "/brand/origin".
                if (pro.getSERIES() == null) {
                    s = "";
                } else {
                    s = pro.getSERIES();
                }
                vh.desc.setText(s + "/" + pro.getBRAND_NAME() + "/"
                        + pro.getORGIN());
                // Placeholder image when not on Wi-Fi and image loading off mobile data is disabled
                if (GlobalParams.WIFI_STATE == 2
                        && asp.getNotWifiLoadImage() == 0) {
                    ImageLoader.getInstance().displayImage(
                            "drawable://" + R.drawable.defpic_move, vh.image,
                            options);
                } else {
                    ImageLoader.getInstance().displayImage(URLParams.BASE_IMAGE+pro.getIMAGE()+"-ccc", vh.image,
                            options);
                }
                // equals is called on getActivityType(), so it must be non-null; only "common",
                // "present" and "discount" change the price area.
                if (pro.getActivityType().equals("common")) {
                    // A price string that contains Chinese text is shown unchanged. A numeric one
                    // is parsed and formatted to one decimal place after a ￥ sign, so "12.34"
                    // becomes "￥12.3", and an empty price clears the text.
                    if (MatcherUtils.isExistChinese(pro.getPrice())) {
                        vh.price.setText(pro.getPrice());
                    } else {
                        if (!TextUtils.isEmpty(pro.getPrice())) {
                            vh.price.setText("￥"
                                    + String.format("%.1f", Float.parseFloat(pro
                                    .getPrice())));
                        } else {
                            vh.price.setText("");
                        }
                    }
                    // A common product hides every activity widget, so a recycled discount or
                    // present row shows only the plain price.
                    vh.price.setTextColor(context.getResources().getColor(R.color.mainPrice));
                    vh.price.setVisibility(View.VISIBLE);
                    vh.old_price.setVisibility(View.GONE);
                    vh.number_overplus.setVisibility(View.GONE);
                    vh.progressBar.setVisibility(View.GONE);
                    vh.secondkill_desc.setVisibility(View.GONE);
                } else if (pro.getActivityType().equals("present")) {
                    // A present item shows only a status badge, and equals is called on
                    // getAct_state(), so it must be non-null. "notOpen" gives an orange "coming
                    // soon", "start" a red "grab now" and "end" a grey "ended".
                    vh.old_price.setVisibility(View.GONE);
                    vh.number_overplus.setVisibility(View.GONE);
                    vh.progressBar.setVisibility(View.GONE);
                    if (pro.getAct_state().equals("notOpen")) {
                        vh.secondkill_desc.setText("即将开始");
                        vh.secondkill_desc.setBackgroundResource(R.drawable.shape_white_orange_2);
                        vh.secondkill_desc.setTextColor(context.getResources().getColor(R.color.thinOrange));
                    } else if (pro.getAct_state().equals("start")) {
                        vh.secondkill_desc.setText("马上抢");
                        vh.secondkill_desc.setBackgroundResource(R.drawable.shape_white_red_2);
                        vh.secondkill_desc.setTextColor(context.getResources().getColor(R.color.red));
                    } else if (pro.getAct_state().equals("end")) {
                        vh.secondkill_desc.setText("结束了");
                        vh.secondkill_desc.setBackgroundResource(R.drawable.shape_white_grey_2);
                        vh.secondkill_desc.setTextColor(context.getResources().getColor(R.color.mainLine));
                    }
                    if (!TextUtils.isEmpty(pro.getPrice())) {
                        vh.price.setText("￥"
                                + String.format("%.1f", Float.parseFloat(pro
                                .getPrice())));
                    }
                    vh.secondkill_desc.setVisibility(View.VISIBLE);
                } else if (pro.getActivityType().equals("discount")) {
                    // A discount item's badge follows the same notOpen, start and end states.
                    // Before the start, the progress bar is shown animated to 0 and the
                    // remaining-stock count is hidden.
                    if (pro.getAct_state().equals("notOpen")) {
                        vh.secondkill_desc.setText("即将开始");
                        vh.secondkill_desc.setBackgroundResource(R.drawable.shape_white_orange_2);
                        vh.secondkill_desc.setTextColor(context.getResources().getColor(R.color.thinOrange));
                        vh.number_overplus.setVisibility(View.GONE);
                        vh.progressBar.setVisibility(View.VISIBLE);
                        ObjectAnimator animator = ObjectAnimator.ofFloat(vh.progressBar, "progress", 0);
                        animator.setDuration(1000);
                        animator.start();
                    } else if (pro.getAct_state().equals("start")) {
                        // Sold out means a nonzero total stock with none left, such as 200 in
                        // total and 0 remaining. A total of 0 never counts as sold out and falls
                        // through to the else branch.
                        if(pro.getAct_stock()!=0&&pro.getAct_stock_last()==0){
                            vh.secondkill_desc.setText("已售罄");
                            vh.secondkill_desc.setBackgroundResource(R.drawable.shape_white_grey_2);
                            vh.secondkill_desc.setTextColor(context.getResources().getColor(R.color.mainLine));
                            vh.progressBar.setVisibility(View.GONE);
                            vh.number_overplus.setVisibility(View.GONE);
                        }else{
                            vh.secondkill_desc.setText("马上抢");
                            vh.secondkill_desc.setBackgroundResource(R.drawable.shape_white_red_2);
                            vh.secondkill_desc.setTextColor(context.getResources().getColor(R.color.red));
                            // Both stock widgets are hidden first and are only shown again below
                            // when there is a nonzero total to take a percentage of.
                            vh.progressBar.setVisibility(View.GONE);
                            vh.number_overplus.setVisibility(View.GONE);
                            float sum = (float) pro.getAct_stock();
                            float now = (float) pro.getAct_stock_last();
                            // Percentage of stock already sold
                            float res = (sum - now ) / sum * 100;
                            // When sum is 0 the float division above gives NaN or infinity instead
                            // of throwing, and this check keeps that value away from the progress
                            // bar. With 200 in total and 50 left, the progress is (200 - 50) / 200
                            // * 100 = 75.
                            if(sum!=0){
                                vh.progressBar.setVisibility(View.VISIBLE);
                                vh.number_overplus.setVisibility(View.VISIBLE);
                                // ObjectAnimator drives the "progress" property through
                                // MyProgressBar's setter by reflection, moving it toward res over
                                // one second.
                                ObjectAnimator animator = ObjectAnimator.ofFloat(vh.progressBar, "progress", res);
                                animator.setDuration(1000);
                                animator.start();

                                vh.number_overplus.setText("仅剩" + pro.getAct_stock_last());
                            }
                        }
                    } else if (pro.getAct_state().equals("end")) {
                        vh.secondkill_desc.setText("结束了");
                        vh.secondkill_desc.setBackgroundResource(R.drawable.shape_white_grey_2);
                        vh.secondkill_desc.setTextColor(context.getResources().getColor(R.color.mainLine));
                        vh.number_overplus.setVisibility(View.GONE);
                        vh.progressBar.setVisibility(View.GONE);
                    }
                    // The discounted price goes in the main price field and the original price in
                    // old_price with a strike-through: a cheap price of "80" and a price of "100"
                    // show as "￥80.0" and a struck-through "￥100.0".
                    if (!TextUtils.isEmpty(pro.getAct_cheapPrice())) {
                        vh.price.setText("￥"
                                + String.format("%.1f", Float.parseFloat(pro
                                .getAct_cheapPrice())));
                    }
                    if (!TextUtils.isEmpty(pro.getPrice())) {
                        vh.old_price.setText("￥"
                                + String.format("%.1f", Float.parseFloat(pro
                                .getPrice())));
                    }
                    // setFlags assigns the whole flag set, so afterwards this paint carries only
                    // the strike-through flag.
                    vh.old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    vh.old_price.setVisibility(View.VISIBLE);
                    vh.secondkill_desc.setVisibility(View.VISIBLE);
                }
            }

        }
        return contentView;
    }

    /**
     * Kept in each row's tag so that the twelve child views are looked up once per inflated row.
     */
    static class ViewHolder {
        TextView name,mTvAddress, code, price, desc, old_price,
                number_overplus,secondkill_desc;
        ImageView image,img_activity_logo;
        LinearLayout productLayout;
        MyProgressBar progressBar;
    }
}
