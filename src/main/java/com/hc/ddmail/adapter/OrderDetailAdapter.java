/*
 * Backs an ExpandableListView that shows one order's details, with each entry of items as one
 * group and that entry's getOrderItems list as its child rows. The group view depends only on
 * position: group 0 is the status and receiver header, the last group is the totals and summary
 * footer, and every group in between is a collapsible header. The header and footer read the
 * shared orderDetail, which only the three-argument constructor sets. Child rows show one product
 * each, and the adapter keeps no per-row state beyond the orderItem and parentItem fields, which
 * each render overwrites. Clicks start the child order detail screen, the order trace screen or
 * the phone dialer.
 */
package com.hc.ddmail.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hc.ddmail.OrderDetailActivity2;
import com.hc.ddmail.OrderTraceActivity;
import com.hc.ddmail.R;
import com.hc.ddmail.http.URLParams;
import com.hc.ddmail.model.OrderDetail;
import com.hc.ddmail.model.OrderDetailPeiJian;
import com.hc.ddmail.model.OrderItem;
import com.hc.ddmail.utils.AppSharedPreferences;
import com.hc.ddmail.utils.GlobalParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class OrderDetailAdapter extends BaseExpandableListAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Preferences stored under the name "user"; getChildView reads the non-WiFi image setting from
     * them.
     */
    public AppSharedPreferences asp;

    private ArrayList<OrderDetailPeiJian> items;
    private OrderDetailPeiJian parentItem;
    /**
     * Set to the product of whichever child row was bound last, so it is only meaningful during a
     * getChildView call.
     */
    private OrderItem orderItem;
    /**
     * Null when the two-argument constructor is used, yet group 0 and the last group dereference
     * it, so that constructor only suits lists whose groups are never rendered.
     */
    private OrderDetail orderDetail;

    public OrderDetailAdapter(Context context, ArrayList<OrderDetailPeiJian> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
        asp = new AppSharedPreferences(context, "user");
    }

    /**
     * orderDetail must be non-null here, because its gifts are read and printed right away.
     */
    public OrderDetailAdapter(Context context, OrderDetail orderDetail, ArrayList<OrderDetailPeiJian> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
        this.orderDetail = orderDetail;
        asp = new AppSharedPreferences(context, "user");
        System.out.println("gifts:" + orderDetail.getGifts());
    }

    /**
     * Header and footer groups also report children if their items entry has order items, because
     * child lookups do not depend on position.
     */
    public Object getChild(int groupPosition, int childPosition) {
        return items.get(groupPosition).getOrderItems().get(childPosition);
    }

    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    public int getChildrenCount(int groupPosition) {
        return items.get(groupPosition).getOrderItems().size();
    }

    /**
     * Caches the child row's subviews in the row's tag so that a recycled row skips the
     * findViewById calls.
     */
    static class ChildViewHoder {
        ImageView img;
        TextView tev_product_name, tev_product_desc, tev_product_code, tev_product_price, tev_product_quantity;
        View line;
        TextView mTvAddress;
    }

    static class ParentViewHolder {
        TextView name;
        ImageView arrow;
    }

    public Object getGroup(int groupPosition) {
        return items.get(groupPosition);
    }

    public int getGroupCount() {
        return items.size();
    }

    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public boolean hasStableIds() {
        return true;
    }

    /**
     * convertView is ignored and a fresh layout is inflated on every call, so rows added at
     * runtime (child order numbers, gifts) never pile up on a reused view.
     */
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = null;

        if (groupPosition == 0) {// 订单状态以及物流信息
            view = inflater.inflate(R.layout.item_orderdetail_parent_top, null);
            TextView state = (TextView) view.findViewById(R.id.state);// 订单状态
            LinearLayout checkDelivery = (LinearLayout) view.findViewById(R.id.checkDelivery);// 查看物流
            TextView receiverName = (TextView) view.findViewById(R.id.receiverName);// 收货人
            TextView receiverPhone = (TextView) view.findViewById(R.id.receiverPhone);// 收货人的电话
            TextView receiverAddress = (TextView) view.findViewById(R.id.receiverAddress);// 收货人的地址

            // A split parent order has no status of its own and no tracking, so it instead lists
            // each child order number as an underlined link.
            if (orderDetail.isParentOrder()) {// 判断是否是父订单
                state.setText("已拆单");
                checkDelivery.setVisibility(View.GONE);

                LinearLayout layout_chiledOrderNumber = (LinearLayout) view.findViewById(R.id.layout_chiledOrderNumber);
                View view_chiledOrderNumberBottom = view.findViewById(R.id.view_chiledOrderNumberBottom);
                for (int i = 0; i < orderDetail.getList_childOrder().size(); i++) {
                    View v = LayoutInflater.from(context).inflate(R.layout.item_order_detail_childnumber, null);
                    final TextView tev_childOrderNumber = (TextView) v.findViewById(R.id.tev_childOrderNumber);

                    // Each element of the child order list is cast to CharSequence, so any other
                    // element type throws ClassCastException.
                    tev_childOrderNumber.setText((CharSequence) orderDetail.getList_childOrder().get(i));
                    tev_childOrderNumber.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    tev_childOrderNumber.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, OrderDetailActivity2.class);
                            // Passes the order number exactly as displayed, so the opened screen
                            // loads that child order.
                            intent.putExtra("orderId", tev_childOrderNumber.getText());
                            context.startActivity(intent);
                        }
                    });

                    layout_chiledOrderNumber.addView(v);
                }
                view_chiledOrderNumberBottom.setVisibility(View.VISIBLE);
            } else {// 不是父订单时按订单状态显示
                // For example, status 3 shows "部分发货" with the tracking link visible. Any status
                // outside 1 to 6 matches no case, so the layout's default text and visibility
                // stay.
                switch (orderDetail.getOrderStatus()) {
                    case 1:
                        state.setText("已提交");
                        checkDelivery.setVisibility(View.GONE);
                        break;
                    case 2:
                        state.setText("备货中");
                        checkDelivery.setVisibility(View.GONE);
                        break;
                    case 3:
                        state.setText("部分发货");
                        checkDelivery.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        state.setText("已发货");
                        checkDelivery.setVisibility(View.VISIBLE);
                        break;
                    case 5:
                    case 6:
                        state.setText("已关闭");
                        checkDelivery.setVisibility(View.GONE);
                        break;
                }
            }

            // The listener is attached even when the link is hidden. putExtra accepts the whole
            // OrderDetail only because it is Serializable or Parcelable.
            checkDelivery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    Intent intent = new Intent(context, OrderTraceActivity.class);
                    intent.putExtra("orderCode", orderDetail);
                    context.startActivity(intent);
                }
            });

            receiverName.setText(orderDetail.getTakeDelivery());
            receiverPhone.setText(orderDetail.getTakeDelivery_phone());
            receiverAddress.setText(orderDetail.getTakeDelivery_address());

        } else if (groupPosition == items.size() - 1) {// 合计界面
            view = inflater.inflate(R.layout.item_orderdetail_parent_bottom, null);

            // The original goods price is rebuilt as discount plus paid total. For example, a
            // discount of 12.5 and a total of 87.34 give "￥99.8", "-￥12.5" and "￥87.3" under the
            // one-decimal pattern.
            if (orderDetail.getActiCutpriceMoney() > 0) {// 等于0的时候，不显示促销的金额
                LinearLayout layout_preferential = (LinearLayout) view.findViewById(R.id.layout_preferential);// 促销布局
                LinearLayout layout = (LinearLayout) view.findViewById(R.id.layout_orderPreferential);// 订单价格布局

                TextView goodsMoney = (TextView) view.findViewById(R.id.goodsMoney);// 商品的费用
                TextView orderPreferentialMoney = (TextView) view.findViewById(R.id.orderPreferentialMoney);// 订单优惠金额
                TextView orderMoney = (TextView) view.findViewById(R.id.orderMoney);// 订单价格

                layout_preferential.setVisibility(View.VISIBLE);

                double allMoney = orderDetail.getActiCutpriceMoney() + orderDetail.getTotalAmount();
                DecimalFormat df = new DecimalFormat("#0.0");

                goodsMoney.setText("￥" + df.format(allMoney));

                orderPreferentialMoney.setText("-￥" + df.format(orderDetail.getActiCutpriceMoney()));

                orderMoney.setText("￥" + df.format(orderDetail.getTotalAmount()));
            }

            // Adds one row per gift string to the gift section, with the per-gift count view
            // hidden.
            if (orderDetail.getGifts() != null && orderDetail.getGifts().size() > 0) {// 有赠品才显示赠品
                LinearLayout layout_giveaway = (LinearLayout) view.findViewById(R.id.layout_giveaway);// 赠品布局
                LinearLayout layout_giveawayDesc = (LinearLayout) view.findViewById(R.id.layout_giveawayDesc);// 赠品的内容
                layout_giveaway.setVisibility(View.VISIBLE);
                for (String gifts : orderDetail.getGifts()) {
                    View v = LayoutInflater.from(context).inflate(R.layout.item_gift, null);
                    TextView tev_giftDesc = (TextView) v.findViewById(R.id.tev_giftDesc);
                    TextView tev_giftNumber = (TextView) v.findViewById(R.id.tev_giftNumber);
                    tev_giftNumber.setVisibility(View.GONE);
                    tev_giftDesc.setText(gifts + "");
                    layout_giveawayDesc.addView(v);
                }
            }

            // A child order links back to its main order by showing that order's number in the
            // footer.
            if (!orderDetail.isParentOrder() && orderDetail.getParentOrder() != null) {// 不是父订单的时候并且父订单也不为空
                LinearLayout layout_mainOrderNumber = (LinearLayout) view.findViewById(R.id.layout_mainOrderNumber);// 主订单内容
                TextView tev_mainOrderNumber = (TextView) view.findViewById(R.id.tev_mainOrderNumber);

                layout_mainOrderNumber.setVisibility(View.VISIBLE);
                tev_mainOrderNumber.setText(orderDetail.getParentOrder() + "");
            }

            TextView productQuantity = (TextView) view.findViewById(R.id.productQuantity);// 商品件数
            TextView orderDate = (TextView) view.findViewById(R.id.orderDate);// 订单日期
            TextView leaveWord = (TextView) view.findViewById(R.id.leaveWord);// 订单留言

            LinearLayout layout_closeReason = (LinearLayout) view.findViewById(R.id.layout_closeReason);// 订单关闭原因布局
            TextView tev_closeReason = (TextView) view.findViewById(R.id.tev_closeReason);
            LinearLayout layout_callSeller = (LinearLayout) view.findViewById(R.id.layout_callSeller);// 联系卖家布局

            LinearLayout ll_dinghuo_root = (LinearLayout) view.findViewById(R.id.ll_dinghuo_root);
            TextView tv_dinghuo_flag = (TextView) view.findViewById(R.id.tv_dinghuo_flag);
            TextView tv_kaipiao_flag = (TextView) view.findViewById(R.id.tv_kaipiao_flag);
            LinearLayout ll_kaipiao_root = (LinearLayout) view.findViewById(R.id.ll_kaipiao_root);

            // 定货标记
            if (orderDetail.getOrdergood() != null && orderDetail.getOrdergood().equals("1")) {
                ll_dinghuo_root.setVisibility(View.VISIBLE);
                tv_dinghuo_flag.setText("是");
            } else {
                ll_dinghuo_root.setVisibility(View.GONE);
            }
            // 是否开票
            if (orderDetail.isInvoice()) {
                tv_kaipiao_flag.setText("是");
                ll_kaipiao_root.setVisibility(View.VISIBLE);
            } else {
                ll_kaipiao_root.setVisibility(View.GONE);
            }

            // For example, 3 categories and 10 pieces produce "共3种品项   10件商品".
            productQuantity.setText("共" + orderDetail.getCategory() + "种品项   " + orderDetail.getProductQuantity() + "件商品");
            orderDate.setText(orderDetail.getBuyTime());
            leaveWord.setText(orderDetail.getLeaveWord());

            // Uses the same two statuses that the header shows as closed, so the close reason
            // appears only for closed orders.
            if (orderDetail.getOrderStatus() == 6 || orderDetail.getOrderStatus() == 5) {// 已关闭
                tev_closeReason.setText(orderDetail.getCloseReson());
                layout_closeReason.setVisibility(View.VISIBLE);
            } else {
                layout_closeReason.setVisibility(View.GONE);
            }

            // ACTION_DIAL opens the dialer with the shop number filled in but places no call.
            layout_callSeller.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    Uri uri = Uri.parse("tel:" + orderDetail.getShopPhone());
                    Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                    context.startActivity(intent);
                }
            });
        } else {// 来自购物车的订单
            view = inflater.inflate(R.layout.item_orderdetail_parent_in_cart, null);

            ParentViewHolder parentHolder = new ParentViewHolder();
            parentHolder.arrow = (ImageView) view.findViewById(R.id.arrow);
            parentHolder.name = (TextView) view.findViewById(R.id.name);
            view.setTag(parentHolder);

            ParentViewHolder hoder = (ParentViewHolder) view.getTag();
            // Overwrites the shared parentItem with this group's entry, so the field holds
            // whichever group was drawn last.
            parentItem = items.get(groupPosition);
            hoder.name.setText(parentItem.getName());

            // The arrow image reflects the expanded state that the list passes in, so no separate
            // state tracking is needed.
            if (isExpanded) {
                hoder.arrow.setImageResource(R.drawable.top);
            } else {
                hoder.arrow.setImageResource(R.drawable.below);
            }
        }

        return view;
    }

    /**
     * Reuses convertView when given, on the assumption that any such view came from this method
     * and carries a ChildViewHoder tag.
     */
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHoder child = null;
        View view = convertView;
        if (view == null) {
            view = inflater.inflate(R.layout.item_orderdetail, null);

            child = new ChildViewHoder();
            child.img = (ImageView) view.findViewById(R.id.img);
            child.tev_product_name = (TextView) view.findViewById(R.id.tev_product_name);
            child.mTvAddress = (TextView) view.findViewById(R.id.mTvAddress);
            child.tev_product_desc = (TextView) view.findViewById(R.id.tev_product_desc);
            child.tev_product_code = (TextView) view.findViewById(R.id.tev_product_code);
            child.tev_product_price = (TextView) view.findViewById(R.id.tev_product_price);
            child.tev_product_quantity = (TextView) view.findViewById(R.id.tev_product_quantity);
            child.line = (View) view.findViewById(R.id.line);
            view.setTag(child);
        }
        child = (ChildViewHoder) view.getTag();
        orderItem = (OrderItem) items.get(groupPosition).getOrderItems().get(childPosition);

        // Resets the image to the placeholder first, so a recycled row never briefly shows the
        // previous product's picture.
        child.img.setImageResource(R.drawable.liebiao_moren);

        // 非WiFi环境且未开启非WiFi加载图片时显示默认图
        if (GlobalParams.WIFI_STATE != 2 || asp.getNotWifiLoadImage() != 0) {
            ImageLoader.getInstance().displayImage(URLParams.BASE_IMAGE + orderItem.getProImage() + "-ccc", child.img);
        } else {
            ImageLoader.getInstance().displayImage("drawable://" + R.drawable.liebiao_loading, child.img);
        }

        child.mTvAddress.setText("发货地:" + orderItem.getFahuoAddress());
        child.tev_product_name.setText(orderItem.getProName());

        // An empty brand drops both the name and its slash. For example, series "A", no brand and
        // origin "B" give "A/B", while brand "X" gives "A/X/B".
        String brandName = TextUtils.isEmpty(orderItem.getProBrandName()) ? "" : (orderItem.getProBrandName() + "/");
        child.tev_product_desc.setText(orderItem.getProSeries() + "/" + brandName + orderItem.getProOrgin());
        child.tev_product_code.setText("原厂编号 " + orderItem.getProOemNo());
        child.tev_product_price.setText("￥" + orderItem.getProDealPrice());
        child.tev_product_quantity.setText(orderItem.getProDealNum() + "");

        // The divider is hidden under the last product of a group, so the group ends without a
        // trailing line.
        if (childPosition == items.get(groupPosition).getOrderItems().size() - 1) {
            child.line.setVisibility(View.GONE);
        } else {
            child.line.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * Every child row reports itself as selectable, so the list delivers child clicks for all of
     * them.
     */
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
