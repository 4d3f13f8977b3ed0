/*
 * Adapts a shopping cart to an expandable list: each group is a promotion activity from
 * list_group, and its goods sit at the same index in list, so the two lists must stay
 * index-aligned. getGroupView sums the checked, listed goods of a group, picks the highest
 * promotion tier that sum meets, and stores that tier on the group's OptionObj; getChildView later
 * reads that tier to show a gift row under the group's last item. In edit mode each item row
 * changes its quantity by whole packing units, checking activity stock over Volley for discounted
 * goods, and records the new number in updateidMap under the item's spec id. Checking, deleting
 * and select-all rebuild the comma-joined product id string in ids and post it on EventBus as
 * ChangeShoppingCarData, so screens listening there stay in step with the adapter.
 */
package com.hc.ddmail.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.hc.ddmail.ActivityDetailActivity;
import com.hc.ddmail.ProductDetailActivity2;
import com.hc.ddmail.R;
import com.hc.ddmail.dialog.ConfirmDialog;
import com.hc.ddmail.dialog.UpdateBuyNumCartAdapterDialog;
import com.hc.ddmail.eventbus.ChangeShoppingCarData;
import com.hc.ddmail.eventbus.ChangeTotalPriceListener;
import com.hc.ddmail.http.URLParams;
import com.hc.ddmail.http.VolleyApi;
import com.hc.ddmail.model.BuyGood;
import com.hc.ddmail.model.CartGroupEntity;
import com.hc.ddmail.utils.AppSharedPreferences;
import com.hc.ddmail.utils.CommonUtil;
import com.hc.ddmail.utils.DoubleClickUtils;
import com.hc.ddmail.utils.GlobalParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cart adapter shared by two screens: the three-argument constructor makes a read-only list that
 * uses the settlement layout, and the five-argument constructor makes the editable cart with
 * checkboxes, a select-all box and quantity controls.
 */
@SuppressLint("NewApi")
public class ShoppingCartAdapter extends BaseExpandableListAdapter {

    EditText inputNumEt;
    Context context;
    /**
     * Goods per group, indexed the same way as list_group; rows are removed from it in place by
     * getGroupView and by the delete action.
     */
    List<List<BuyGood>> list;

    /**
     * Group headers; entry i describes the activity whose goods are list.get(i).
     */
    List<CartGroupEntity> list_group;
    /**
     * Select-all checkbox; set only by the five-argument constructor, so changeAll and the
     * checkbox and delete handlers need that constructor to avoid a NullPointerException.
     */
    CheckBox chb_checkAll;
    AppSharedPreferences asp;
    /**
     * Comma-joined ids of checked products, rebuilt from scratch by every method that writes it;
     * new ids are prepended, so checked A then B gives "B,A".
     */
    public String ids = "";
    /**
     * Edit mode flag; when true and checkboxes are shown, child rows show the add, minus, input
     * and delete controls instead of the plain "xN" count.
     */
    public boolean isShowSetting = false;
    /**
     * Image options built the same way in both constructors: a placeholder while loading, disk
     * cache only, exact scaling and the RGB_565 bitmap format.
     */
    public DisplayImageOptions options;
    /**
     * True only for the three-argument constructor; it selects the settlement layout and skips
     * every checkbox, edit, gift and detail-link binding in getChildView.
     */
    boolean isHiddenCheckBox = false;
    String beforeTextNum = "0";

    //存储需要进行删除的产品
    HashMap<String, String> delectidMap = new HashMap<String, String>();

    //存储需要进行数量修改的产品
    public HashMap<String, String> updateidMap = new HashMap<String, String>();

    //存储当购物车数量没有变化的时候需要对购物车产品进行最大限购判断：
    public HashMap<String, String> storeMap = new HashMap<String, String>();

    /**
     * Read-only constructor: reads cookies and image settings from the "user" preferences file and
     * hides checkboxes, so chb_checkAll stays null.
     */
    public ShoppingCartAdapter(Context c, List<CartGroupEntity> list_group, List<List<BuyGood>> l) {
        context = c;
        list = l;
        this.list_group = list_group;
        // Setting this here is what routes getChildView to the settlement layout and skips the
        // editable branch.
        isHiddenCheckBox = true;
        asp = new AppSharedPreferences(context, "user");
        // 图片的显示配置
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.liebiao_loading) // 设置图片下载期间显示的图片
                .cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
                .cacheInMemory(false) // 设置下载的图片是否缓存在内存中
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true) // 根据图片的EXIF值算出其应有的缩放比例
                .build();
    }

    /**
     * Editable-cart constructor: takes the select-all box and preference store from the caller,
     * leaves isHiddenCheckBox false, and so enables the full row bindings.
     */
    public ShoppingCartAdapter(Context c, List<CartGroupEntity> list_group, List<List<BuyGood>> l,
                               CheckBox chb_checkAll, AppSharedPreferences asp) {
        context = c;
        list = l;
        this.list_group = list_group;
        this.chb_checkAll = chb_checkAll;
        this.asp = asp;
        // 图片的显示配置
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.liebiao_loading) // 设置图片下载期间显示的图片
                .cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
                .cacheInMemory(false) // 设置下载的图片是否缓存在内存中
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true) // 根据图片的EXIF值算出其应有的缩放比例
                .build();
    }

    @Override
    public int getGroupCount() {
        // The group count comes from list_group alone, so list must hold at least as many entries
        // or getGroupView will throw on list.get.
        return list_group.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Returns 0 when list is null or empty or when the group's sublist is null or empty;
        // otherwise the sublist size, e.g. a group holding three goods reports 3.
        return list != null && list.size() > 0 ? (list.get(groupPosition) != null && list
                .get(groupPosition).size() > 0 ? list.get(groupPosition).size() : 0) : 0;
    }

    @Override
    public CartGroupEntity getGroup(int groupPosition) {
        return list_group.get(groupPosition);
    }

    @Override
    public BuyGood getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Positions double as ids; since hasStableIds is false, the list does not rely on them
        // staying fixed after items are removed.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        // A new header view and holder are made only when there is no recycled view; recycled
        // views keep their holder in the tag.
        if (convertView == null) {
            GroupViewHodler hodler = new GroupViewHodler();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_fragment_buycar_group,
                    null);
            hodler.layout_group = (RelativeLayout) convertView.findViewById(R.id.layout_group);
            hodler.type = (TextView) convertView.findViewById(R.id.tev_group_type);
            hodler.desc = (TextView) convertView.findViewById(R.id.tev_group_desc);
            convertView.setTag(hodler);
        }

        GroupViewHodler hodler = (GroupViewHodler) convertView.getTag();
        // The tag text is the same fixed label for every group.
        hodler.type.setText(" 满减 ");

        //满减判断
        List<BuyGood> buyGoods = list.get(groupPosition);
        // Running total of price times quantity for checked goods on sale in this group; it
        // decides which promotion tier is met below.
        double sum = 0;//金额之和
        boolean removed = false;
        for (int i = 0; i < buyGoods.size(); i++) {
            BuyGood buyGood = buyGoods.get(i);

            // Only goods with marketable 1 count; any other value removes the item from the
            // backing list during rendering.
            if (buyGood.getMarketable() == 1) { // 1 上架， 0是下架
                if (buyGood.isChecked()) {
                    // A positive deal price replaces the string price, e.g. deal 8.5 with num 4
                    // adds 34.0; otherwise the price string is parsed, e.g. "12" with num 2 adds
                    // 24.0.
                    if (buyGood.getDealPrice() > 0) { // 打折商品
                        double pr = buyGood.getDealPrice() * buyGood.getNum();
                        sum = sum + pr;
                    } else {
                        double pr = Double.parseDouble(buyGood.getPrice()) * buyGood.getNum();
                        sum = sum + pr;
                    }
                }
            } else { // 已下架
                // The index is decremented after removal so the next item, shifted into slot i, is
                // not skipped.
                list.get(groupPosition).remove(i);
                i--;
                removed = true;
            }
        }
        if (removed) {
            // Removal changed the child count, so the list is asked to redraw with the shorter
            // group.
            notifyDataSetChanged();
        }


        // Hidden first because header views are recycled; it becomes visible again only when this
        // group has an activity.
        hodler.layout_group.setVisibility(View.GONE);

        // 拿到groupEntity里面的内容显示出来
        final CartGroupEntity.ActivityBean activityBean = list_group.get(groupPosition).getActivity();
        if (activityBean != null) {
            hodler.layout_group.setVisibility(View.VISIBLE);

            // Tiers come from the activity's OptionObj; with no OptionObj the list is null and the
            // tier search below is skipped.
            final List<CartGroupEntity.ActivityBean.OptionObj.LoopOptionsBean>
                    loopOptionsBeans = activityBean.getOptionObj() != null
                    ? activityBean.getOptionObj().getLoopOptions() : null;
            // 排序
            if (loopOptionsBeans != null)
            Collections.sort(loopOptionsBeans,
                    new Comparator<CartGroupEntity.ActivityBean.OptionObj.LoopOptionsBean>() {
                        @Override
                        public int compare(CartGroupEntity.ActivityBean.OptionObj.LoopOptionsBean lhs,
                                           CartGroupEntity.ActivityBean.OptionObj.LoopOptionsBean rhs) {
                            // Sorts tiers in descending condition order, e.g. 500, 200, 100, so
                            // the first tier the sum meets is the largest one reached.
                            return Double.compare(rhs.getCondition(), lhs.getCondition());// 降序
                        }
                    });

            // Marks whether any tier's condition was met by the group total.
            boolean isChecked = false; // 是否精确到最优值（即：找到是否有最优值）
            if (loopOptionsBeans != null && loopOptionsBeans.size() > 0) {
                for (int i = 0; i < loopOptionsBeans.size(); i++) {
                    CartGroupEntity.ActivityBean.OptionObj.LoopOptionsBean loopOptionsBean = loopOptionsBeans.get(i);
                    // 判断是否已经达到了最大限额度或者满足要求：
                    if (sum >= loopOptionsBean.getCondition()) {
                        // 满足要求显示最优值:
                        hodler.desc.setText(loopOptionsBean.getContent());
                        // The chosen tier is stored on the group so getChildView can show its gift
                        // under the last item.
                        list_group.get(groupPosition).getActivity().getOptionObj().setCheckedOptionsBean(loopOptionsBean);

                        isChecked = true;
                        break;
                    }
                }

                // 如果没有精确到最优值，则直接显示最小可优惠的信息：
                if (!isChecked) {
                    // No tier met: the stored tier is cleared, which hides the gift row, and the
                    // smallest tier, last after sorting, is shown with the group's remark
                    // appended.
                    list_group.get(groupPosition).getActivity().getOptionObj().setCheckedOptionsBean(null);
                    hodler.desc.setText(loopOptionsBeans.get(loopOptionsBeans.size() - 1).getContent()
                            + " " + list_group.get(groupPosition).getFirstContainerRemark());
                }
            }

            // Amount already discounted for this group, as reported on the group entity.
            double disCountP = list_group.get(groupPosition).getDiscountPrice();
            DecimalFormat decimalFormat = new DecimalFormat("###0.0");
            // Format "###0.0" keeps one decimal, e.g. 12.34 becomes "(已减12.3)".
            String yj = "(已减" + decimalFormat.format(disCountP) + ")";
            // Only a positive discount is prefixed to the description, with just the prefix
            // coloured red by a span of yj.length() characters.
            if (disCountP > 0) {
                String desc = hodler.desc.getText().toString();
                desc = yj + desc;
                SpannableStringBuilder builder = new SpannableStringBuilder(desc);
                ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
                builder.setSpan(redSpan, 0, yj.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                hodler.desc.setText(builder);

            }
        }
        // The click listener is set on every bind, but the header is GONE unless activityBean is
        // non-null, so the handler only runs when an activity exists.
        hodler.layout_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ActivityDetailActivity.class);
                // The activity id is passed as a string extra under "id" to the activity detail
                // screen.
                intent.putExtra("id", "" + activityBean.getId());
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The layout is picked by mode when the view is first inflated; a recycled view keeps
            // the layout of the adapter that made it.
            if (!isHiddenCheckBox) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.item_shoppingcart_listview, null);
            } else {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.item_jiesuanqingdan_listview, null);
            }
            // Every view of the row is looked up once here and kept in the holder, including views
            // the settlement layout may lack, which stay null and are only touched in the editable
            // branch.
            final ChildViewHolder childViewHolder = new ChildViewHolder();
            childViewHolder.layout_checkbox = (LinearLayout) convertView
                    .findViewById(R.id.layout_checkbox);
            childViewHolder.cb_checkbox = (CheckBox) convertView.findViewById(R.id.cb);

            childViewHolder.mLyContent = (LinearLayout) convertView.findViewById(R.id.mLyContent);
            childViewHolder.img = (ImageView) convertView.findViewById(R.id.img);
            childViewHolder.mTvAddress = (TextView) convertView.findViewById(R.id.mTvAddress);
            childViewHolder.tev_name = (TextView) convertView.findViewById(R.id.tev_product_name);
            childViewHolder.tev_desc = (TextView) convertView.findViewById(R.id.tev_product_desc);
            childViewHolder.tev_code = (TextView) convertView.findViewById(R.id.tev_product_code);
            childViewHolder.tev_price = (TextView) convertView.findViewById(R.id.tev_product_price);
            childViewHolder.tev_oldPrice = (TextView) convertView.findViewById(R.id.tev_product_oldPrice);
            childViewHolder.tev_num = (TextView) convertView.findViewById(R.id.tev_product_quantity);
            childViewHolder.tev_packDesc = (TextView) convertView.findViewById(R.id.tev_packDesc);

            childViewHolder.layout_setting = (RelativeLayout) convertView
                    .findViewById(R.id.layout_setting);
            childViewHolder.img_add = (ImageView) convertView.findViewById(R.id.img_add);
            childViewHolder.img_minus = (ImageView) convertView.findViewById(R.id.img_minus);
            childViewHolder.edt_inputNum = (EditText) convertView.findViewById(R.id.edt_inputNum);

            childViewHolder.tev_delete = (TextView) convertView.findViewById(R.id.tev_delete);


            childViewHolder.mRlyManSongTip = (RelativeLayout) convertView.findViewById(R.id.mRlyManSongTip);
            childViewHolder.mTvManSongTip = (TextView) convertView.findViewById(R.id.mTvManSongTip);
            childViewHolder.mTvManSongTipNum = (TextView) convertView.findViewById(R.id.mTvManSongTipNum);
            childViewHolder.tv_dinghuo_flag = (TextView) convertView.findViewById(R.id.tv_dinghuo_flag);

            convertView.setTag(childViewHolder);
        }
        ChildViewHolder childViewHolder = (ChildViewHolder) convertView.getTag();
        // An empty image path shows the loading placeholder instead of requesting a network image.
        if (TextUtils.isEmpty(getChild(groupPosition, childPosition).getImage())) {
            ImageLoader.getInstance().displayImage(
                    "drawable://" + R.drawable.liebiao_loading, childViewHolder.img,
                    options);
        } else {
            // 判断图片加载的模式：1.不是wifi并且开启了nowifi省流量模式
            if (GlobalParams.WIFI_STATE == 2 && asp.getNotWifiLoadImage() == 0) {

                ImageLoader.getInstance().displayImage(
                        "drawable://" + R.drawable.liebiao_loading, childViewHolder.img,
                        options);
            } else {
                // 新图片命名规则，后面都加上-ccc
                ImageLoader.getInstance()
                        .displayImage(
                                URLParams.BASE_IMAGE
                                        + getChild(groupPosition, childPosition).getImage()
                                        + "-ccc", childViewHolder.img, options);

            }

        }

        // 是否选中的处理：
        final CheckBox checkBox_item = childViewHolder.cb_checkbox;
        // The checkbox state is copied from the model on each bind, since recycled rows may carry
        // another item's state.
        childViewHolder.cb_checkbox.setChecked(getChild(groupPosition, childPosition).isChecked());
        childViewHolder.tev_name.setText(getChild(groupPosition, childPosition).getName());
        String s;
        // A null series becomes an empty string, so the description starts with "/" rather than
        // "null"; brand and origin are concatenated as they are, so a null there prints "null".
        if (getChild(groupPosition, childPosition).getSeries() == null) {
            s = "";
        } else {
            s = getChild(groupPosition, childPosition).getSeries();
        }

        childViewHolder.tev_desc.setText(s + "/"
                + getChild(groupPosition, childPosition).getBrandName()
                + "/" + getChild(groupPosition, childPosition).getOrgin()
        );
        childViewHolder.tev_code.setText(getChild(groupPosition, childPosition).getOemNo());

        // Hidden by default because rows are recycled; only the deal-price branch shows it again.
        childViewHolder.tev_oldPrice.setVisibility(View.GONE);

        // 产品的发货地
        childViewHolder.mTvAddress.setText("发货地:" + getChild(groupPosition, childPosition).getFahuoAddress());

        // Deal and regular prices are both shown with one decimal via "%.1f", e.g. a deal price of
        // 8.5 shows "￥8.5"; the regular price string must parse as a float or Float.parseFloat
        // throws.
        if (getChild(groupPosition, childPosition).getDealPrice() > 0) { // 打折商品
            childViewHolder.tev_price.setText("￥"
                    + String.format("%.1f",
                    Float.parseFloat("" + getChild(groupPosition, childPosition).getDealPrice())));
            childViewHolder.tev_oldPrice.setVisibility(View.VISIBLE);
            childViewHolder.tev_oldPrice.setText("￥"
                    + String.format("%.1f",
                    Float.parseFloat("" + getChild(groupPosition, childPosition).getPrice())));
            // 中划线
            childViewHolder.tev_oldPrice.getPaint().setFlags(
                    Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            childViewHolder.tev_price.setText("￥"
                    + String.format("%.1f",
                    Float.parseFloat("" + getChild(groupPosition, childPosition).getPrice())));
        }
        // The order tag is shown only when ordergood is exactly "1"; null or any other value hides
        // it.
        if (getChild(groupPosition, childPosition).getOrdergood() != null &&
                getChild(groupPosition, childPosition).getOrdergood().equals("1")) { //需要下单按钮
            childViewHolder.tv_dinghuo_flag.setVisibility(View.VISIBLE);
        } else {
            childViewHolder.tv_dinghuo_flag.setVisibility(View.GONE);
        }

        // The read-only count, e.g. "x12", shown when not editing and in the settlement layout.
        childViewHolder.tev_num.setText("x" + getChild(groupPosition, childPosition).getNum());

        //由于要使用访问里面的初值，所以需要添加final
        final TextView tev_num =childViewHolder.tev_num;
        final EditText edittext_item=childViewHolder.edt_inputNum;
        // Everything below is the editable cart; the settlement layout stops after the count
        // above.
        if (!isHiddenCheckBox) {

            childViewHolder.tev_packDesc.setVisibility(View.VISIBLE);
            // Packing unit hint, e.g. a unit of 5 shows "(5件一包)".
            childViewHolder.tev_packDesc.setText("("
                    + getChild(groupPosition, childPosition).getPackingUnit() + "件一包)");

            // In edit mode the count is hidden and the editable controls are shown; listeners are
            // reattached on each bind so recycled rows act on the current positions.
            if (isShowSetting) {
                childViewHolder.layout_setting.setVisibility(View.VISIBLE);
                childViewHolder.tev_num.setVisibility(View.GONE);
                childViewHolder.edt_inputNum.setText(""
                        + getChild(groupPosition, childPosition).getNum());

                // 购物数量的增导致产品数量变化：
                childViewHolder.img_add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 快速点击的处理
                        if (DoubleClickUtils.isFastClick2()) {
                            return;
                        }

                        //初始的购物车数量
                        String numStr = edittext_item.getText().toString();
                        //修改数量后的购物车数量
                        final long quantity = Long.parseLong(numStr) + getChild(groupPosition, childPosition).getPackingUnit();
                        final Long limitNumber = getChild(groupPosition, childPosition).getLimitNumber();

                        System.out.println("quantity:" + quantity);
                        System.out.println("limitNumber:" + limitNumber);

                        // Discounted goods first query the activity stock; regular goods update at
                        // once in the else branch.
                        if (getChild(groupPosition, childPosition).getDealPrice() > 0) { // 打折商品

                            // The shared storeMap is reused for every query; put replaces the
                            // previous productId so the body is always {"productId": id}.
                            storeMap.put("productId", getChild(groupPosition, childPosition).getId());
                            VolleyApi.getDatasJson(new Gson().toJson(storeMap), null, URLParams.getProductActivityStock,
                                    asp.getCookie(), new Response.Listener<JSONObject>() {
                                        @Override
                                        public void onResponse(JSONObject result) {
                                            System.out.println("getProductActivityStock result:" + result.toString());
                                            try {
                                                if (result.getBoolean("success")) {
                                                    // 99999999 is the largest quantity accepted; above
                                                    // it only the cap message is shown and the edit
                                                    // field is left unchanged.
                                                    if (quantity <= 99999999 ) {

                                                        String s = "" + result.get("store");
                                                        // store arrives as a JSON value and is turned into a
                                                        // string so a JSON null can be detected as "null"
                                                        // before reading it as a long.
                                                        if (!s.equals("null") && limitNumber != null) {

                                                            long store = result.getLong("store");
                                                            // With limit 10 and store 20, quantity 15 meets the
                                                            // first test and warns of the purchase limit; with
                                                            // quantity 25 the next test warns of low activity
                                                            // stock instead.
                                                            if ((limitNumber < store && limitNumber < quantity && quantity < store) ||
                                                                    (limitNumber.longValue() == store && limitNumber < quantity)) { // 超过限购数量
                                                                Toast.makeText(context, "超出限购数量，将按原价购买", Toast.LENGTH_SHORT).show();
                                                            } else if ((limitNumber < store && store < quantity) ||
                                                                    (limitNumber.longValue() == store && store < quantity)
                                                                    || (limitNumber > store && quantity > store)) { // 活动库存不足
                                                                Toast.makeText(context, "活动库存不足，将按原价购买", Toast.LENGTH_SHORT).show();
                                                            }
                                                        } else if (!s.equals("null")) {
                                                            long store = result.getLong("store");
                                                            if (quantity > store) { // 活动库存不足
                                                                Toast.makeText(context, "活动库存不足，将按原价购买", Toast.LENGTH_SHORT).show();
                                                            }
                                                        } else if (limitNumber != null && quantity > limitNumber) { // 超过限购数量
                                                            Toast.makeText(context, "超出限购数量，将按原价购买", Toast.LENGTH_SHORT).show();
                                                        }
                                                        // The toasts are notices only; the new quantity is
                                                        // applied in every in-range case, written to the
                                                        // field, the model, the count and updateidMap.
                                                        edittext_item.setText("" + quantity);
                                                        getChild(groupPosition, childPosition).setNum(quantity);
                                                        tev_num.setText("x" + quantity);
                                                        updateidMap.remove(getChild(groupPosition, childPosition).getSpecId());
                                                        updateidMap.put(getChild(groupPosition, childPosition).getSpecId(), "" + quantity);
                                                    } else {
                                                        Toast.makeText(context, "最多可购买99999999件产品!", Toast.LENGTH_LONG).show();
                                                    }
                                                    // These lines run for every successful response,
                                                    // including one above the cap, so updateidMap and
                                                    // the count then hold the computed quantity.
                                                    tev_num.setText("x" + quantity);
                                                    updateidMap.remove(getChild(groupPosition, childPosition).getSpecId());
                                                    updateidMap.put(getChild(groupPosition, childPosition).getSpecId(), "" + quantity);
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }, new Response.ErrorListener() {
                                        // Network errors are ignored here: the quantity stays as
                                        // it was and no message is shown.
                                        @Override
                                        public void onErrorResponse(VolleyError error) {

                                        }
                                    });
                        } else {
                            System.out.println("非打折商品----------------");

                            // Regular goods skip the stock query and only check the 99999999 cap
                            // before applying the new quantity.
                            if (quantity <= 99999999) {
                                System.out.println("非打折商品----------------quantity:" + quantity);
                                edittext_item.setText("" + quantity);
                                getChild(groupPosition, childPosition).setNum(quantity);
                                tev_num.setText("x" + quantity);
                                updateidMap.remove(getChild(groupPosition, childPosition).getSpecId());
                                updateidMap.put(getChild(groupPosition, childPosition).getSpecId(), "" + quantity);
                            } else {
                                Toast.makeText(context, "最多可购买99999999件产品!", Toast.LENGTH_LONG).show();
                            }
                        }

                    }
                });

                // 购物数量的减少导致产品数量变化：
                childViewHolder.img_minus.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // An empty field leaves the quantity unchanged, so the parse below never
                        // sees an empty string.
                        if (!TextUtils.isEmpty(edittext_item.getText().toString())) {
                            long quantity = Long.parseLong(edittext_item.getText().toString());
                            // The count drops by one packing unit only while it stays at or above
                            // one unit, e.g. unit 5: 10 becomes 5, but 5 stays 5.
                            if (quantity > getChild(groupPosition, childPosition).getPackingUnit()) {

                                quantity = quantity
                                        - getChild(groupPosition, childPosition).getPackingUnit();

                                edittext_item.setText("" + quantity);
                                // Like add, minus also writes the new number back into the
                                // model, so totals computed from getNum see it at once.
                                getChild(groupPosition, childPosition).setNum(quantity);

                                tev_num.setText("x" + quantity);
                                updateidMap.remove(getChild(groupPosition, childPosition)
                                        .getSpecId());

                                // updateidMap keeps the latest quantity per spec id, so repeated
                                // changes to one item leave a single entry.
                                updateidMap.put(getChild(groupPosition, childPosition).getSpecId(),
                                        "" + quantity);
                            }
                        }
                    }
                });

                childViewHolder.tev_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a network connection the delete is refused with a toast and
                        // nothing is removed.
                        if (!CommonUtil.checkNetState(context)) {
                            Toast.makeText(context,
                                    "请检查网络连接是否正常!", Toast.LENGTH_SHORT).show();
                        } else {
                            // Deletion waits for confirmation in a dialog that ignores taps
                            // outside it.
                            final ConfirmDialog dialog = new ConfirmDialog(context,
                                    R.layout.dialog_msg_notitle, "", "确定从购物车中删除该商品吗？", "确定",
                                    "取消");
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.show();
                            dialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
                                @Override
                                public void doConfirm() {

                                    // Cleared first so the request carries just this item's spec
                                    // id under "ids".
                                    delectidMap.clear();
                                    delectidMap.put("ids", getChild(groupPosition, childPosition)
                                            .getSpecId());

                                    // The item is removed locally before the server replies; if
                                    // its group becomes empty, the group is removed from both
                                    // lists so they stay aligned.
                                    list.get(groupPosition).remove(childPosition);
                                    if (list.get(groupPosition).size() <= 0) {
                                        list.remove(groupPosition);
                                        list_group.remove(groupPosition);
                                    }

                                    notifyDataSetChanged();

                                    // The server call runs after the local removal and redraw; its
                                    // reply only recomputes the selection state.
                                    deleteShoppingCarsById(new Gson().toJson(delectidMap));

                                    dialog.dismiss();
                                }

                                @Override
                                public void doCancel() {
                                    dialog.dismiss();
                                }
                            });
                        }
                    }
                });

            } else {
                // Outside edit mode the controls are hidden and the plain count is shown.
                childViewHolder.layout_setting.setVisibility(View.GONE);
                childViewHolder.tev_num.setVisibility(View.VISIBLE);
            }
            // Goods whose id is in GlobalParams.buyAgainIds are forced to checked on every bind,
            // and the cart total is recomputed and posted.
            if (GlobalParams.buyAgainIds.contains(getChild(groupPosition, childPosition).getId())) {
                childViewHolder.cb_checkbox.setChecked(true);
                getChild(groupPosition, childPosition).setChecked(true);
                // Total over all checked goods in all groups using the same deal-or-regular rule
                // as the group sum, e.g. checked items 8.5x4 and "12"x2 give 58.0.
                double allPrice = 0;
                for (List<BuyGood> l : list) {
                    for (BuyGood productOld : l) {
                        if (productOld.isChecked()) {
                            if (productOld.getDealPrice() > 0) {
                                allPrice = allPrice + productOld.getDealPrice() * productOld.getNum();
                            } else {
                                allPrice = allPrice + Double.parseDouble(productOld.getPrice())
                                        * productOld.getNum();
                            }
                        }

                    }

                }

                EventBus.getDefault().post(new ChangeTotalPriceListener(allPrice));
            }

            // Tapping the checkbox area flips both the visible box and the model, then rebuilds
            // ids and the select-all state.
            childViewHolder.layout_checkbox.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (checkBox_item.isChecked()) {
                        checkBox_item.setChecked(false);
                    } else {
                        checkBox_item.setChecked(true);
                    }

                    getChild(groupPosition, childPosition).toggle();

                    // Starts true and turns false at the first unchecked item, so select-all is
                    // ticked only when every item in every group is checked.
                    boolean isCheckAll = true;
                    ids = "";
                    for (List<BuyGood> l : list) {
                        for (BuyGood productOld : l) {
                            if (productOld.isChecked()) {
                                ids = productOld.getId() + "," + ids;
                            } else {
                                isCheckAll = false;
                            }

                        }

                    }
                    chb_checkAll.setChecked(isCheckAll);

                    // Drops the trailing comma left by prepending, e.g. "B,A," becomes "B,A"; with
                    // nothing checked ids stays "".
                    if (!TextUtils.isEmpty(ids)) {
                        ids = ids.substring(0, ids.length() - 1);
                    }

                    // Listeners receive the new id string through ChangeShoppingCarData.
                    EventBus.getDefault().post(new ChangeShoppingCarData(ids));
                }
            });

            // Tapping the quantity field opens a dialog prefilled with the current number and the
            // packing unit, instead of editing in place.
            childViewHolder.edt_inputNum.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    final String numStr = edittext_item.getText().toString();

                    final UpdateBuyNumCartAdapterDialog dialog = new UpdateBuyNumCartAdapterDialog(
                            context, R.layout.dialog_updatenum_cartadapter, "",
                            "修改购买数量", numStr, getChild(groupPosition, childPosition)
                            .getPackingUnit(), "确定", "取消",
                            new UpdateBuyNumCartAdapterDialog.IEditTextAfterTextChanged() {
                                @Override
                                public void afterTextChanged(final EditText numEt, Editable s,
                                                             String beforeTextNum) {
                                    // 非快速点击且输入为空时不处理
                                    if (!DoubleClickUtils.isFastClick2() && TextUtils.isEmpty(s.toString())) {
                                        return;
                                    }
                                    long quantity;
                                    if (s.toString().equals("")) {

                                        // Empty input still yields packing unit minus 1, e.g. 4
                                        // for a unit of 5.
                                        quantity = getChild(groupPosition, childPosition).getPackingUnit() - 1;
                                    } else {
                                        // Typed input has packing unit minus 1 added, e.g. 12 with
                                        // a unit of 5 gives 16.
                                        quantity = Long.parseLong(s
                                                .toString())
                                                + getChild(groupPosition, childPosition).getPackingUnit() - 1;
                                    }
                                    final Long limitNumber = getChild(groupPosition, childPosition).getLimitNumber();

                                    System.out.println(">quantity:" + quantity);
                                    System.out.println(">limitNumber:" + limitNumber);
                                    // Discounted goods run the same stock and limit checks as the
                                    // add button; regular goods only check the cap.
                                    if (getChild(groupPosition, childPosition).getDealPrice() > 0) { // 打折商品
                                        storeMap.put("productId", getChild(groupPosition, childPosition).getId());
                                        // Copied into a final local so the network callback can
                                        // read it.
                                        final long finalQuantity = quantity;
                                        VolleyApi.getDatasJson(new Gson().toJson(storeMap), null, URLParams.getProductActivityStock,
                                                asp.getCookie(), new Response.Listener<JSONObject>() {
                                                    @Override
                                                    public void onResponse(JSONObject result) {
                                                        System.out.println("getProductActivityStock result:" + result.toString());
                                                        try {
                                                            if (result.getBoolean("success")) {
                                                                //满足购买条件：
                                                                String s = "" + result.get("store");
                                                                // The limit and stock cases below match the add
                                                                // button's, e.g. limit 10, store 20 and quantity 16
                                                                // gives the limit warning.
                                                                if (finalQuantity <= 99999999) {
                                                                    if (!s.equals("null") && limitNumber != null) {

                                                                        long store = result.getLong("store");
                                                                        if ((limitNumber < store && limitNumber < finalQuantity && finalQuantity < store) || (limitNumber.longValue() == store && limitNumber < finalQuantity)) { // 超过限购数量
                                                                            Toast.makeText(context, "超出限购数量，将按原价购买", Toast.LENGTH_SHORT).show();
                                                                        } else if ((limitNumber < store && store < finalQuantity) ||
                                                                                (limitNumber.longValue() == store && store < finalQuantity)
                                                                                || (limitNumber > store && finalQuantity > store)) { // 活动库存不足
                                                                            Toast.makeText(context, "活动库存不足，将按原价购买", Toast.LENGTH_SHORT).show();
                                                                        }
                                                                    } else if (!s.equals("null")) {
                                                                        long store = result.getLong("store");
                                                                        if (finalQuantity > store) { // 活动库存不足
                                                                            Toast.makeText(context, "活动库存不足，将按原价购买", Toast.LENGTH_SHORT).show();
                                                                        }
                                                                    } else if (limitNumber != null && finalQuantity > limitNumber) { // 超过限购数量
                                                                        Toast.makeText(context, "超出限购数量，将按原价购买", Toast.LENGTH_SHORT).show();
                                                                    }
                                                                    // Unlike the add button, this path updates the
                                                                    // field, count and updateidMap but leaves the
                                                                    // model's num unchanged.
                                                                    edittext_item.setText("" + finalQuantity);
                                                                    tev_num.setText("x" + finalQuantity);
                                                                    updateidMap.remove(getChild(groupPosition, childPosition).getSpecId());
                                                                    updateidMap.put(getChild(groupPosition, childPosition).getSpecId(), "" + finalQuantity);
                                                                } else {
                                                                    Toast.makeText(context, "最多可购买99999999件产品!", Toast.LENGTH_LONG).show();
                                                                }
                                                                // As in the add callback, these run for every
                                                                // successful response, including one above the cap.
                                                                tev_num.setText("x" + finalQuantity);
                                                                updateidMap.remove(getChild(groupPosition, childPosition).getSpecId());
                                                                updateidMap.put(getChild(groupPosition, childPosition).getSpecId(), "" + finalQuantity);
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
                                    } else {
                                        // A quantity over the cap shows the message and returns
                                        // before the cursor is moved.
                                        if (quantity > 99999999) {
                                            Toast.makeText(context, "最多可购买99999999件产品!",
                                                    Toast.LENGTH_LONG).show();
                                            return;
                                        } else {
                                            // Regular goods update the count and updateidMap but
                                            // not the edit field or the model's num.
                                            tev_num.setText("x" + quantity);
                                            updateidMap.remove(getChild(groupPosition,
                                                    childPosition).getSpecId());
                                            updateidMap.put(getChild(groupPosition, childPosition)
                                                    .getSpecId(), "" + quantity);

                                        }
                                    }

                                    // Keeps the cursor at the end of the dialog's input after each
                                    // change.
                                    numEt.setSelection(numEt.getText().toString().length());
                                }
                            });

                    dialog.show();
                    dialog.setClicklistener(new UpdateBuyNumCartAdapterDialog.ClickListenerInterface() {
                        @Override
                        public void doConfirm(String num) {
                            // The confirmed text must parse as a long or Long.parseLong throws;
                            // the field shows the raw text and updateidMap gets the parsed value.
                            final long number = Long.parseLong(num);
                            edittext_item.setText("" + num);
                            updateidMap.put(getChild(groupPosition, childPosition).getSpecId(),
                                    "" + number);
                        }

                        @Override
                        public void doCancel() {

                        }
                    });
                }
            });

            // 处理买满赠送活动的goodList里面最后一个item的处理
            childViewHolder.mRlyManSongTip.setVisibility(View.GONE);
            // The gift row is hidden by default and shown only under the last item of a group
            // whose activity has a stored tier with a non-empty gift name.
            CartGroupEntity.ActivityBean activityBean = list_group.get(groupPosition).getActivity();
            if (activityBean != null && (list.get(groupPosition).size() - 1) == childPosition) {
                CartGroupEntity.ActivityBean.OptionObj optionObj = list_group.get(groupPosition).getActivity().getOptionObj();
                // The stored tier is the one getGroupView chose from this group's total; with no
                // tier reached it is null and no gift is shown.
                if (optionObj != null && optionObj.getCheckedOptionsBean() != null) {
                    String gifName = optionObj.getCheckedOptionsBean().getGiftName();
                    if (!TextUtils.isEmpty(gifName)) {
                        childViewHolder.mRlyManSongTip.setVisibility(View.VISIBLE);

                        childViewHolder.mTvManSongTip.setText("【赠品】" + list_group.get(groupPosition).getActivity().getOptionObj().getCheckedOptionsBean().getGiftName());
                        // The gift count comes from the group entity, e.g. a giftNumber of 2 shows
                        // "x2".
                        childViewHolder.mTvManSongTipNum.setText("x" + list_group.get(groupPosition).getGiftNumber());
                    }

                }

            }

            // Tapping the item body opens the product detail screen with the product id as
            // "proId".
            childViewHolder.mLyContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, ProductDetailActivity2.class);
                    intent.putExtra("proId", list.get(groupPosition).get(childPosition).getId());
                    context.startActivity(intent);
                }
            });
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable as list items; all row actions go through the listeners set
        // above.
        return false;
    }

    /**
     * 设置是否显示编辑数量的ui
     *
     * @param isShow
     */
    public void showSetting(boolean isShow) {
        // The new mode takes effect only when rows are rebound, hence the redraw.
        isShowSetting = isShow;
        notifyDataSetChanged();
    }

    /**
     * Sets every item's checked flag to isCheckAll, but adds ids based on the select-all box's
     * current state, so it expects the box to be updated before this is called.
     */
    public void changeAll(boolean isCheckAll) {
        ids = "";
        for (List<BuyGood> l : list) {
            for (BuyGood productOld : l) {
                productOld.setChecked(isCheckAll);
                if (chb_checkAll.isChecked()) {
                    // Prepending reverses the order, e.g. goods A, B, C give "C,B,A," before
                    // trimming.
                    ids = productOld.getId() + "," + ids;
                }
            }

        }

        if (!TextUtils.isEmpty(ids)) {
            ids = ids.substring(0, ids.length() - 1);
        }



        // Posts the new selection and redraws so every checkbox reflects the model.
        EventBus.getDefault().post(new ChangeShoppingCarData(ids));

        notifyDataSetChanged();
    }

    /**
     * Rebuilds ids from the checked items without changing any state or posting an event, and
     * returns it; e.g. checked A and C give "C,A".
     */
    public String getAllChanged() {
        ids = "";
        for (List<BuyGood> l : list) {
            for (BuyGood productOld : l) {
                if (productOld.isChecked()) {
                    ids = productOld.getId() + "," + ids;
                }
            }

        }

        if (!TextUtils.isEmpty(ids)) {
            ids = ids.substring(0, ids.length() - 1);
        }
        System.out.println("全选点击设置:"+ids);
        return ids;

    }

    /**
     * Holds the header views found once at inflation, kept in the view tag.
     */
    static class GroupViewHodler {
        RelativeLayout layout_group;
        TextView type;
        TextView desc;
    }

    /**
     * Holds every child row view found once at inflation, kept in the view tag so binding avoids
     * repeated findViewById calls.
     */
    final class ChildViewHolder {
        LinearLayout layout_checkbox;
        CheckBox cb_checkbox;

        LinearLayout mLyContent;        // 跳转到产品详情
        ImageView img;                        // 产品照片
        TextView mTvAddress;
        TextView tev_name;                    // 产品名称
        TextView tev_desc;                    // 系列品牌产地
        TextView tev_code;                    // 编号
        TextView tev_price;                    // 网站物价
        TextView tev_oldPrice;                // 原价
        TextView tev_num;                    // 购买数量
        TextView tev_packDesc;                // 包装规格

        RelativeLayout layout_setting;
        ImageView img_minus;
        EditText edt_inputNum;
        ImageView img_add;

        TextView tev_delete;// 删除


        RelativeLayout mRlyManSongTip;
        TextView mTvManSongTip;
        TextView mTvManSongTipNum;
        TextView tv_dinghuo_flag; // 订货标识
    }

    /**
     * 删除购物车
     *
     * @param ids_json
     */
    public void deleteShoppingCarsById(String ids_json) {
        // Reads the cookie from the "user" preference file for the delete request.
        AppSharedPreferences asp = new AppSharedPreferences(context, "user");
        // Sends the JSON body built by the delete dialog, e.g. {"ids": specId}.
        VolleyApi.getDatasJson(ids_json, null, URLParams.DEL_SHOPPINGCARTLIST, asp.getCookie(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject result) {
                try {
                    Log.e("ccc", "删除后返回的数据是.................................." + result.toString());
                    // On success, select-all and ids are recomputed from the already shortened
                    // list and posted, so totals and buttons elsewhere update.
                    if (result.getBoolean("success")) {
                        boolean isCheckAll = true;
                        ids = "";
                        for (List<BuyGood> l : list) {
                            for (BuyGood productOld : l) {
                                if (productOld.isChecked()) {
                                    ids = productOld.getId() + "," + ids;
                                } else {
                                    isCheckAll = false;
                                }

                            }

                        }
                        chb_checkAll.setChecked(isCheckAll);

                        if (!TextUtils.isEmpty(ids)) {
                            ids = ids.substring(0, ids.length() - 1);
                        }

                        EventBus.getDefault().post(new ChangeShoppingCarData(ids));
                    } else {
                        // On failure the server's message is shown; the item already removed
                        // locally is not restored.
                        Toast.makeText(context, result.getString("message"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            // Network errors leave the local removal in place and show nothing.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

    }
}
