/*
 * Shows the signed-in user's shopping cart, fetched from the server, as groups of items on sale
 * plus a separate list of items no longer on sale, and lets the user select, edit quantities,
 * delete and check out. Every reload goes through getShoppingCartList, which rebuilds the parallel
 * lists list_buycar_group and list_buycar and the flat list_loseEfficacy from the response, then
 * hands them to the adapters through setData. The static ids string carries the selection between
 * reloads: it is sent with each fetch, replaced from the response, and also set from adapter edits
 * and EventBus events. The text of the title button ("编辑" or "完成") and of the bottom button ("结算"
 * or "删除") acts as the edit-mode state that decides what clicks, price updates and reloads do.
 * Quantity edits are posted in one batch when editing ends, and deletions go through a confirm
 * dialog before the delete request.
 */
package com.hc.ddmail.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.hc.ddmail.JieSuanQingDanActivity;
import com.hc.ddmail.ProductDetailActivity2;
import com.hc.ddmail.R;
import com.hc.ddmail.SearchActivity;
import com.hc.ddmail.adapter.ShoppingCarLoseEfficacyAdapter2;
import com.hc.ddmail.adapter.ShoppingCartAdapter;
import com.hc.ddmail.base.BaseFragment;
import com.hc.ddmail.dialog.ConfirmDialog;
import com.hc.ddmail.dialog.CustomProgressDialog;
import com.hc.ddmail.eventbus.ChangeShoppingCarData;
import com.hc.ddmail.eventbus.ChangeTotalPriceListener;
import com.hc.ddmail.http.URLParams;
import com.hc.ddmail.http.VolleyApi;
import com.hc.ddmail.model.BuyGood;
import com.hc.ddmail.model.CartGroupEntity;
import com.hc.ddmail.utils.AppSharedPreferences;
import com.hc.ddmail.utils.CommonUtil;
import com.hc.ddmail.views.MyExpandableListView;
import com.hc.ddmail.views.PullToRefreshLayoutCart;
import com.hc.ddmail.views.PullableScrollView2;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购物车界面
 */
@SuppressLint("HandlerLeak")
public class BuyFragment2 extends BaseFragment implements View.OnClickListener,ExpandableListView.OnChildClickListener {

    //编辑、清空、导航栏处理
    TextView tev_title_edit, tev_clearLoseefficacy, tev_buy, tev_choose;
    /**
     * layout_noNetwork is shown when the connectivity check fails, and layout_empty_buycar is
     * shown when both the on-sale and expired lists are empty.
     */
    RelativeLayout layout_buycar_title, layout_buycar_bottom, layout_noNetwork, layout_empty_buycar;
    CheckBox chb_checkAll;
    PullToRefreshLayoutCart pullrefresh_view;
    PullableScrollView2 pullable_scrollView;
    /**
     * Group headers, one per server container that has at least one on-sale item. Index i here
     * matches index i of list_buycar because both are appended together in getShoppingCartList,
     * and setData relies on that when it expands groups.
     */
    List<CartGroupEntity> list_buycar_group = new ArrayList<>();
    /**
     * One inner list of on-sale items per group. These list objects are handed to the adapter
     * once, so they are only cleared and refilled, never reassigned.
     */
    List<List<BuyGood>> list_buycar = new ArrayList<>();
    /**
     * Filled only when the checkout button is tapped, with the items checked at that moment. It is
     * cleared before each collection and on pull-to-refresh.
     */
    List<BuyGood> list_buycar_jieshuan = new ArrayList<>();
    MyExpandableListView listview_buycar;
    /**
     * Items whose product marketable value is not 1, gathered from all containers into one flat
     * list shown below the cart.
     */
    List<BuyGood> list_loseEfficacy = new ArrayList<>();
    ListView listview_loseEfficacy;
    LinearLayout layout_loseefficacy;
    TextView tev_total, tev_price, tev_againLoad;

    /**
     * Built in initView, so it exists before any request runs. onClick also reads its updateidMap
     * to find pending quantity edits.
     */
    ShoppingCartAdapter adapter_buycar;
    ShoppingCarLoseEfficacyAdapter2 adapter_loseEfficacy;
    LayoutInflater inflater;
    /**
     * Shared loading dialog. getShoppingCartList shows it, and its response and error paths
     * dismiss it. It is created in onCreateView, so no fetch may start before the view exists.
     */
    public Dialog progressDialog;//提示加载
    AppSharedPreferences asp; //读取登录信息
    /**
     * Holds the IDs of the checked cart lines. It is static, so it is shared by every instance of
     * this fragment. The server's "ids" array is concatenated into it with no separator, and a
     * product counts as checked when its ID exactly matches one of the entries in that array.
     */
    public static String ids = "";//购物车id字符串，用于判断是否选中

    /**
     * Label next to the check-all box. Tapping it toggles the box in code.
     */
    TextView checkAllTv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        //注册事件
        EventBus.getDefault().register(this);
        // Login data is read from the "user" preferences. Every request sends asp.getCookie(), and
        // request only fetches when the stored username and password are both non-empty.
        asp = new AppSharedPreferences(getActivity(), "user");
        // Passed to the expired-items adapter in setData.
        inflater = LayoutInflater.from(getActivity());
        // The EventBus registration happens here, so onEvent can be called for the whole life of
        // the fragment. It is unregistered in onDestroy.
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_buy2, container,
                false);
        // 提示加载
        progressDialog = new CustomProgressDialog().createDialog(getActivity(), R.layout.progress_dialog, "加载中...");
        // Wires all views and creates adapter_buycar. No data is loaded here; loading starts from
        // onResume.
        initView(view);
        return view;
    }

    /**
     * Resets the price and selection, then reloads the cart. If the network check fails, only the
     * no-network layout is shown and nothing is fetched. With no stored username or password, the
     * lists are neither cleared nor refetched, so the old contents stay. The tev_againLoad click
     * repeats this same sequence inline.
     */
    private void request() {
        tev_price.setText("");
        if (CommonUtil.checkNetState(getActivity())) {
            layout_noNetwork.setVisibility(View.GONE);
            tev_title_edit.setVisibility(View.VISIBLE);
            //全选的处理
            ids = "";
            // Because ids is emptied first, the fetch goes out as "{}" and the checked state comes
            // only from the response's ids array.
            chb_checkAll.setChecked(false);

            if (!TextUtils.isEmpty(asp.getUsername()) && !TextUtils.isEmpty(asp.getPassword())) {
                //刷新商品集合
                list_buycar_group.clear();
                list_buycar.clear();
                list_loseEfficacy.clear();
                // Notifying after clearing empties the list on screen at once, before the
                // asynchronous fetch returns.
                adapter_buycar.notifyDataSetChanged();
                getShoppingCartList();
            }

        } else {
            layout_noNetwork.setVisibility(View.VISIBLE);
            tev_title_edit.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        //延迟刷新购物车数据
        Handler handler = new Handler();
        // Each resume reloads the cart 300 ms later. The Handler is created on the main thread, so
        // request runs there and may touch views.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                request();
            }
        }, 300);
        super.onResume();
    }

    /**
     * 设置和刷新状态及数据
     */
    private void setData() {
        // initView already builds adapter_buycar, so normally the else branch runs. The null
        // branch builds it with the same list objects.
        if (adapter_buycar == null) {
            adapter_buycar = new ShoppingCartAdapter(getActivity(), list_buycar_group, list_buycar, chb_checkAll, asp);
            listview_buycar.setAdapter(adapter_buycar);
        } else {
            adapter_buycar.notifyDataSetChanged();
        }

        //设置默认展开
        for (int i = 0; i < adapter_buycar.getGroupCount(); i++) {
            if (list_buycar.get(i) != null && list_buycar.get(i).size() > 0) {
                listview_buycar.expandGroup(i);
            }
        }

        // The expired-items adapter is created on the first setData call and only notified
        // afterwards.
        if (adapter_loseEfficacy == null) {
            adapter_loseEfficacy = new ShoppingCarLoseEfficacyAdapter2(getActivity(), list_loseEfficacy, asp, inflater);
            listview_loseEfficacy.setAdapter(adapter_loseEfficacy);
        } else {
            adapter_loseEfficacy.notifyDataSetChanged();
        }
        // The empty view and edit button depend on both lists. A cart that holds only expired
        // items still hides the empty view and shows the edit button.
        if ((list_buycar != null && list_buycar.size() > 0) || (list_loseEfficacy != null && list_loseEfficacy.size() > 0)) {
            layout_empty_buycar.setVisibility(View.GONE);
            tev_title_edit.setVisibility(View.VISIBLE);
        } else {//为空隐藏编辑按钮
            layout_empty_buycar.setVisibility(View.VISIBLE);
            tev_title_edit.setVisibility(View.GONE);
        }
        // The expired section is visible only while it has items.
        if (list_loseEfficacy != null && list_loseEfficacy.size() > 0) {
            layout_loseefficacy.setVisibility(View.VISIBLE);
        } else {
            layout_loseefficacy.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化控件
     */
    private void initView(View view) {
        //控件初始化
        layout_buycar_title = (RelativeLayout) view
                .findViewById(R.id.layout_buycar_title);
        layout_buycar_title.setOnClickListener(this);
        tev_title_edit = (TextView) view.findViewById(R.id.tev_edit);
        tev_title_edit.setOnClickListener(this);
        layout_buycar_bottom = (RelativeLayout) view
                .findViewById(R.id.layout_buycar_bottom);
        layout_buycar_bottom.setOnClickListener(this);

        pullrefresh_view = (PullToRefreshLayoutCart) view.findViewById(R.id.pullrefresh_view);
        pullable_scrollView = (PullableScrollView2) view.findViewById(R.id.pullable_scrollView);

        layout_loseefficacy = (LinearLayout) view.findViewById(R.id.layout_loseefficacy);
        // Stays hidden until setData finds expired items.
        layout_loseefficacy.setVisibility(View.GONE);
        listview_loseEfficacy = (ListView) view.findViewById(R.id.listview_loseEfficacy);
        tev_clearLoseefficacy = (TextView) view.findViewById(R.id.tev_clearLoseefficacy);
        tev_clearLoseefficacy.setOnClickListener(this);

        layout_noNetwork = (RelativeLayout) view.findViewById(R.id.layout_noNetwork);
        layout_noNetwork.setOnClickListener(this);
        tev_againLoad = (TextView) view.findViewById(R.id.tev_againLoad);
        setStyle(tev_againLoad);
        tev_againLoad.setOnClickListener(this);

        layout_empty_buycar = (RelativeLayout) view.findViewById(R.id.layout_empty_buycar);
        layout_empty_buycar.setOnClickListener(this);
        tev_choose = (TextView) view.findViewById(R.id.tev_choose);
        setStyle(tev_choose);
        tev_choose.setOnClickListener(this);

        //全选的处理
        chb_checkAll = (CheckBox) view.findViewById(R.id.chb_checkAll);
        // The tap has already toggled the box when onClick runs, so isChecked there gives the new
        // state.
        chb_checkAll.setOnClickListener(this);

        tev_total = (TextView) view.findViewById(R.id.tev_total);
        tev_price = (TextView) view.findViewById(R.id.tev_price);
        tev_buy = (TextView) view.findViewById(R.id.tev_buy);
        // The checkout button's normal and pressed colours come from the colour names mainOrange
        // and mainOrange_press, with a transparent colour as the third argument.
        ppc.setStyle(tev_buy,
                ppc.getResources().getColor(ppc.getColor("mainOrange")),
                ppc.getResources().getColor(ppc.getColor("mainOrange_press")),
                this.getResources().getColor(R.color.transparent), 0, 0);
        tev_buy.setOnClickListener(this);
        checkAllTv = (TextView) view.findViewById(R.id.textView1);
        checkAllTv.setOnClickListener(this);
        listview_buycar = (MyExpandableListView) view.findViewById(R.id.listview_buycar);
        // The adapter gets the same list objects and the check-all box. Later clear and add calls
        // on those lists are what it shows after notifyDataSetChanged.
        adapter_buycar = new ShoppingCartAdapter(getActivity(), list_buycar_group, list_buycar, chb_checkAll, asp);
        listview_buycar.setAdapter(adapter_buycar);
        listview_buycar.setOnChildClickListener(this);
        // After a 2-second delay the lists, the checkout list, ids and check-all are reset and a
        // fetch is issued. refreshFinish runs right after the request is queued, not when its
        // response arrives.
        pullrefresh_view.setOnRefreshListener(new PullToRefreshLayoutCart.OnRefreshListenerCart() {
            @Override
            public void onRefresh(final PullToRefreshLayoutCart pullToRefreshLayout) {
                // 下拉刷新操作
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // 千万别忘了告诉控件刷新完毕了哦！
                        list_buycar_group.clear();
                        list_buycar.clear();
                        list_loseEfficacy.clear();
                        list_buycar_jieshuan.clear();
                        ids = "";
                        chb_checkAll.setChecked(false);
                        getShoppingCartList();
                        pullToRefreshLayout.refreshFinish(0);
                    }
                }.sendEmptyMessageDelayed(0, 2000);

            }

            @Override
            public void onLoadMore(final PullToRefreshLayoutCart pullToRefreshLayout) {
                // 加载操作
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // 千万别忘了告诉控件加载完毕了哦！
                        pullToRefreshLayout.loadmoreFinish(0);
                    }
                }.sendEmptyMessageDelayed(0, 1000);
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tev_edit:
                // Tapping edit with no network switches to the no-network view and leaves the edit
                // mode unchanged.
                if (!CommonUtil.checkNetState(getActivity())) {
                    layout_noNetwork.setVisibility(View.VISIBLE);
                    tev_title_edit.setVisibility(View.GONE);
                    return;
                }
                // The button text serves as the mode flag. "编辑" means the user is entering edit
                // mode, and any other text means the user is leaving it.
                if (tev_title_edit.getText().toString().equals("编辑")) {
                    //设置显示加减号
                    adapter_buycar.showSetting(true);
                    //在编辑的时候  合计特殊处理
                    tev_title_edit.setText("完成");
                    tev_total.setVisibility(View.VISIBLE);
                    tev_price.setVisibility(View.VISIBLE);
                    //tip,这里点击编辑的时候清空数据,点击完成的时候重新获取
                    tev_price.setText("--.--");
                    // The bottom button turns into delete, which routes its next tap to the delete
                    // branch of the tev_buy case.
                    tev_buy.setText("删除");
                } else {
                    // Leaving edit mode with no pending quantity edits. The mode is switched back
                    // at once, and the cart reloads with ids taken from
                    // adapter_buycar.getAllChanged(), so that selection is sent with the fetch.
                    if (adapter_buycar == null || adapter_buycar.updateidMap.size() == 0) {
                        adapter_buycar.showSetting(false);
                        tev_title_edit.setText("编辑");
                        tev_total.setVisibility(View.VISIBLE);
                        tev_price.setVisibility(View.VISIBLE);

                        tev_buy.setText("结算");
                        //添加编辑时更新的id,使获取购物车数据时直接获取更新过的id
                        ids = adapter_buycar.getAllChanged();
                        //设置数据
                        getShoppingCartList();
                    } else {
                        // When quantity edits are pending, they are posted first. The mode is
                        // switched back only when updateShoppingCart gets a successful response.
                        Set<String> idSet = adapter_buycar.updateidMap.keySet();
                        // This local ids shadows the static field, which stays unchanged here.
                        // Pairing the i-th id with the i-th num relies on the map's keySet and
                        // values iterating in matching order. For example, keys [7, 9] give "7,9"
                        // and values [2, 5] give "2,5".
                        String ids = idSet.toString().replace("[", "").replace("]", "").replaceAll(" ", "");
                        Collection<String> nums = adapter_buycar.updateidMap.values();
                        String num = nums.toString().replace("[", "").replace("]", "").replaceAll(" ", "");
                        // The body is a JSON object with an "id" field and a "num" field, each
                        // holding a comma-joined string.
                        Map<String, String> ids_json = new HashMap<>();
                        ids_json.put("id", ids);
                        ids_json.put("num", num);
                        updateShoppingCart(new Gson().toJson(ids_json));
                    }
                }
                break;
            case R.id.chb_checkAll:
                adapter_buycar.changeAll(chb_checkAll.isChecked());
                break;
            case R.id.textView1:
                // The label flips the box by hand and then applies the new state to every item, so
                // it behaves like a tap on the box.
                if (chb_checkAll.isChecked()) {
                    chb_checkAll.setChecked(false);
                    adapter_buycar.changeAll(false);
                } else {
                    chb_checkAll.setChecked(true);
                    adapter_buycar.changeAll(true);
                }
                break;
            case R.id.tev_buy:
                // Both checkout and delete need the network. Without it only a toast is shown.
                if (!CommonUtil.checkNetState(getActivity())) {
                    Toast.makeText(getActivity(), "请检查网络连接是否正常!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // "结算" means checkout mode, and "删除" (set on entering edit mode) means delete
                // mode.
                if (tev_buy.getText().toString().equals("结算")) {
                    //参数特殊处理 拼接 id
                    StringBuilder sb = new StringBuilder();
                    list_buycar_jieshuan.clear();
                    // Walks every group and collects each checked item along with its spec ID plus
                    // a trailing comma.
                    for (List<BuyGood> l : list_buycar) {
                        for (BuyGood productOld : l) {
                            if (productOld.isChecked()) {
                                list_buycar_jieshuan.add(productOld);
                                sb.append(productOld.getSpecId()).append(",");
                            }
                        }
                    }

                    if ((list_buycar_jieshuan != null)
                            && (list_buycar_jieshuan.size() > 0)) {
                        // The selection is cleared in the adapter before the checkout screen
                        // opens.
                        chb_checkAll.setChecked(false);
                        adapter_buycar.changeAll(false);
                        // Removes the trailing comma. For example, spec IDs 11 and 12 give
                        // "11,12," and then "11,12". A non-empty checkout list guarantees at least
                        // one comma is present.
                        sb.deleteCharAt(sb.length() - 1);
                        Intent intent = new Intent(getActivity(), JieSuanQingDanActivity.class);
                        intent.putExtra("ids", sb.toString());
                        startActivity(intent);
                    } else {
                        Toast.makeText(getActivity(), "请先选择需要购买商品", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Delete mode collects the checked spec IDs the same way but does not keep the
                    // items themselves.
                    Iterator<List<BuyGood>> iterator = list_buycar.listIterator();
                    final StringBuilder value = new StringBuilder();
                    while (iterator.hasNext()) {
                        List<BuyGood> p = iterator.next();

                        for (BuyGood buyGood : p) {
                            if (buyGood.isChecked()) {
                                value.append(buyGood.getSpecId()).append(",");
                            }
                        }
                    }
                    // An empty builder means nothing is checked, so no dialog or request follows.
                    if (value.length() == 0) {
                        Toast.makeText(getActivity(), "请先选择需要删除的商品!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    final ConfirmDialog dialog = new ConfirmDialog(getActivity(), R.layout.dialog_msg_notitle, "", "确定从购物车中删除该商品吗？", "确定", "取消");
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                    dialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
                        @Override
                        public void doConfirm() {
                            // The trailing comma is stripped only on confirm, so cancelling leaves
                            // value untouched. For example, "11,12," becomes the body
                            // {"ids":"11,12"}.
                            value.deleteCharAt(value.length() - 1);
                            idMap.put("ids", value.toString());
                            deleteShoppingCarsById(new Gson().toJson(idMap));
                            dialog.dismiss();
                        }

                        @Override
                        public void doCancel() {
                            dialog.dismiss();
                        }
                    });
                }
                break;
            case R.id.tev_choose:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
            case R.id.tev_againLoad:
                tev_price.setText("");
                // Same sequence as request(): a network check, then a reset of ids and check-all,
                // then a refetch only when login data is stored.
                if (CommonUtil.checkNetState(getActivity())) {
                    layout_noNetwork.setVisibility(View.GONE);
                    tev_title_edit.setVisibility(View.VISIBLE);

                    //全选的处理
                    ids = "";
                    chb_checkAll.setChecked(false);

                    if (!TextUtils.isEmpty(asp.getUsername()) && !TextUtils.isEmpty(asp.getPassword())) {
                        //刷新商品集合
                        list_buycar_group.clear();
                        list_buycar.clear();
                        list_loseEfficacy.clear();
                        adapter_buycar.notifyDataSetChanged();
                        getShoppingCartList();
                    }
                } else {
                    layout_noNetwork.setVisibility(View.VISIBLE);
                    tev_title_edit.setVisibility(View.GONE);
                }
                break;
            //清除失效商品
            case R.id.tev_clearLoseefficacy:

                // Every expired item is included, whether or not it is checked.
                Iterator<BuyGood> iteratorLose = list_loseEfficacy.listIterator();
                final StringBuilder valueLose = new StringBuilder();
                while (iteratorLose.hasNext()) {
                    BuyGood p = iteratorLose.next();
                    valueLose.append(p.getSpecId()).append(",");
                }
                // Reached only when the expired list is empty, in which case setData hides this
                // section.
                if (valueLose.length() == 0) {
                    Toast.makeText(getActivity(), "请先选择需要删除的失效商品!", Toast.LENGTH_SHORT).show();
                    return;
                }
                final ConfirmDialog dialogLose = new ConfirmDialog(getActivity(), R.layout.dialog_msg_notitle, "", "确定从购物车中删除该失效商品吗？", "确定", "取消");
                dialogLose.setCanceledOnTouchOutside(false);
                dialogLose.show();
                dialogLose.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        // As in the delete branch above, the trailing comma is removed only on
                        // confirm, and the same idMap "ids" key is overwritten.
                        valueLose.deleteCharAt(valueLose.length() - 1);
                        idMap.put("ids", valueLose.toString());
                        deleteShoppingCarsById(new Gson().toJson(idMap));
                        dialogLose.dismiss();
                    }

                    @Override
                    public void doCancel() {
                        dialogLose.dismiss();
                    }
                });

                break;
        }
    }

    /**
     * Request body map for deletions. It only ever holds the "ids" key, which each confirm
     * overwrites.
     */
    Map<String, String> idMap = new HashMap<>();

    //接收事件(和购物车数据需要重新获取)
    public void onEvent(ChangeTotalPriceListener event) {
        //判断是否显示数据为空界面
        if ((list_buycar.size() == 0) && list_loseEfficacy.size() == 0) {
            layout_empty_buycar.setVisibility(View.VISIBLE);
            tev_title_edit.setVisibility(View.GONE);
        } else {
            layout_empty_buycar.setVisibility(View.GONE);
            tev_title_edit.setVisibility(View.VISIBLE);
        }
        // 再次购买的商品被勾选后,合计为适配器算出的勾选商品总价(编辑时仍显示--.--)
        if (tev_title_edit.getText().toString().equals("编辑")) {
            // The total is formatted to one decimal place. For example, 3 shows as "￥3.0" and
            // 19.96 as "￥20.0". In edit mode this line is skipped, so the "--.--" placeholder
            // stays.
            tev_price.setText("￥" + new DecimalFormat("###0.0").format(event.getTotalPrice()));
        }
    }

    //购物车数据更新事件
    public void onEvent(ChangeShoppingCarData event) {

        if ((list_buycar.size() == 0) && list_loseEfficacy.size() == 0) {
            layout_empty_buycar.setVisibility(View.VISIBLE);
            tev_title_edit.setVisibility(View.GONE);
        } else {
            layout_empty_buycar.setVisibility(View.GONE);
            tev_title_edit.setVisibility(View.VISIBLE);
        }

        if (!CommonUtil.checkNetState(getActivity())) {
            layout_noNetwork.setVisibility(View.VISIBLE);
            tev_title_edit.setVisibility(View.GONE);
        } else {
            // Outside edit mode, the event's ids become the selection and the cart is refetched.
            // In edit mode the event only changes visibility.
            if (tev_title_edit.getText().toString().equals("编辑")) {
                ids = event.getIds();
                getShoppingCartList();
            }
        }

    }

    @Override
    public void onDestroy() {
        // Unregistering here stops EventBus from delivering onEvent calls to a destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    /*
     * 获取购物车商品列表
     */
    private void getShoppingCartList() {
        progressDialog.show();
        String params1 = "{\"ids\":\"" + ids + "\"}";
        if (TextUtils.isEmpty(ids)) {
            params1 = "{}";
        }
        VolleyApi.getDatasJson(params1, null,
                URLParams.GET_SHOPPINGCARTLIST, asp.getCookie(),
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject result) {
                        // The dialog is dismissed here and again in finally, so it closes even
                        // when parsing throws a JSONException.
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        try {
                            Log.i("a", "getShoppingCartList result = " + result.toString());
                            if (result.optBoolean("success")) {
                                // The lists are cleared again because a pull-to-refresh or event
                                // fetch may run while the screen still shows old items.
                                list_buycar_group.clear();
                                list_buycar.clear();
                                list_loseEfficacy.clear();
                                JSONObject dataObj = result.getJSONObject("data");
                                ids = "";
                                JSONArray idsArr = result.optJSONArray("ids");
                                Set<String> selectedIds = new HashSet<>();
                                for (int i = 0; i < idsArr.length(); i++) {
                                    // The entries are joined with nothing between them. For
                                    // example, ["12","34"] becomes "1234". Selection is tested
                                    // against the separate entries kept in selectedIds.
                                    ids = ids + idsArr.optString(i);
                                    selectedIds.add(idsArr.optString(i));
                                }
                                //价格精确到小数点后一位
                                DecimalFormat decimalFormat = new DecimalFormat("###0.0");
                                // Edit mode keeps the "--.--" placeholder. Otherwise the server's
                                // dealTotalPrice is shown with one decimal.
                                if (tev_title_edit.getText().toString().equals("完成")) {
                                    tev_price.setText("--.--");
                                } else {
                                    tev_price.setText("￥" + decimalFormat.format(dataObj.optDouble("dealTotalPrice")));
                                }
                                JSONArray containersArr = dataObj.optJSONArray("containers");
                                // A response with zero containers skips straight to the empty
                                // view.
                                if (containersArr.length() > 0) {
                                    for (int i = 0; i < containersArr.length(); i++) {
                                        // Each container is mapped by Gson. The activity's
                                        // optionJson is a JSON string nested inside the JSON, so
                                        // it is parsed in a second step into OptionObj.
                                        CartGroupEntity groupEntity = new Gson().fromJson(containersArr.getJSONObject(i).toString(), CartGroupEntity.class);

                                        if (groupEntity.getActivity() != null) {
                                            String optionJson = groupEntity.getActivity().getOptionJson();
                                            if (!TextUtils.isEmpty(optionJson)) {
                                                CartGroupEntity.ActivityBean.OptionObj optionObj = new Gson().fromJson(optionJson, CartGroupEntity.ActivityBean.OptionObj.class);
                                                groupEntity.getActivity().setOptionObj(optionObj);
                                            }
                                        }
                                        // Collects this container's on-sale items. Expired ones go
                                        // to list_loseEfficacy instead.
                                        List<BuyGood> list = new ArrayList<BuyGood>();
                                        for (int j = 0; j < groupEntity.getItems().size(); j++) {


                                            CartGroupEntity.ItemsBean.SpecViewBean specViewBean = groupEntity.getItems().get(j).getSpecView();
                                            CartGroupEntity.ItemsBean.SpecViewBean.ProductViewBean.ProductBean productBean = specViewBean.getProductView().getProduct();
                                            BuyGood buyGood = new BuyGood();
                                            buyGood.setId(productBean.getId());
                                            buyGood.setModel(specViewBean.getProductView().getItemData().getModel());
                                            buyGood.setSeries(specViewBean.getProductView().getItemData().getSeries());
                                            buyGood.setName(productBean.getName());
                                            buyGood.setImage(productBean.getImage());
                                            buyGood.setBrandName(productBean.getBrandName());
                                            buyGood.setOemNo(productBean.getOemNo());
                                            buyGood.setOrgin(productBean.getOrgin());
                                            buyGood.setMarketable(productBean.getMarketable());
                                            buyGood.setPackingUnit(productBean.getPackingUnit());
                                            buyGood.setOrdergood(productBean.getOrdergood());

                                            // The store value is copied only when the item has at
                                            // least one strategy. Otherwise BuyGood keeps its
                                            // default.
                                            List<CartGroupEntity.ItemsBean.StrategiesBean> strategiesBeans = groupEntity.getItems().get(j).getStrategies();

                                            if (strategiesBeans != null && strategiesBeans.size() > 0) {
                                                buyGood.setStore(productBean.getStore());
                                            }

                                            List<CartGroupEntity.ItemsBean.SpecViewBean.ProductViewBean.ProductBean.SpecsBean> specsBeans = productBean.getSpecs();
                                            // Only a spec with code "ACTIVITY" and a positive
                                            // limit sets the limit. If several match, the last one
                                            // wins.
                                            for (CartGroupEntity.ItemsBean.SpecViewBean.ProductViewBean.ProductBean.SpecsBean specsBean : specsBeans) {
                                                if (specsBean.getCode().equals("ACTIVITY") && specsBean.getLimitNumber() > 0) {
                                                    buyGood.setLimitNumber((long) specsBean.getLimitNumber());
                                                }
                                            }
                                            System.out.println("@@@@@@@@@@@@@@--->" + buyGood.getLimitNumber());
                                            buyGood.setPrice(specViewBean.getPrice());
                                            buyGood.setDealPrice(specViewBean.getDealPrice());
                                            buyGood.setNum(specViewBean.getNum());
                                            // The spec ID is what checkout and deletion send.
                                            // setId holds the product ID, which the selection test
                                            // and the detail page use.
                                            buyGood.setSpecId(specViewBean.getId());
                                            buyGood.setFahuoAddress(productBean.getFahuoAddress());

                                            if (!TextUtils.isEmpty(ids)) {
                                                // The check is an exact match against the entries
                                                // of the "ids" array. An empty "ids" leaves every
                                                // item unchecked.
                                                if (selectedIds.contains(buyGood.getId())) {
                                                    buyGood.setChecked(true);
                                                } else {
                                                    buyGood.setChecked(false);
                                                }
                                            } else {
                                                buyGood.setChecked(false);
                                            }

                                            // A marketable value of 1 means on sale. Any other
                                            // value moves the item to the expired list, with the
                                            // checked flag it was just given.
                                            if (productBean.getMarketable() == 1) {
                                                list.add(buyGood);
                                            } else {
                                                list_loseEfficacy.add(buyGood);
                                            }
                                        }

                                        // Only containers with at least one valid item add an
                                        // inner list here and are added to list_buycar_group.
                                        groupEntity.setBuyGoods(list);
                                        if (list != null && list.size() > 0) {
                                            list_buycar.add(list);
                                            list_buycar_group.add(groupEntity);
                                        }
                                    }

                                    // setData runs only when there is something to show. Otherwise
                                    // the empty view replaces the cart and the edit button is
                                    // hidden.
                                    if (((list_buycar != null) && (list_buycar.size() > 0))
                                            || ((list_loseEfficacy != null) && (list_loseEfficacy.size() > 0))) {
                                        System.out.println("--------------------------------------");
                                        for (List<BuyGood> l : list_buycar) {
                                            System.out.println(l.toString());
                                        }
                                        setData();
                                    } else {
                                        layout_empty_buycar.setVisibility(View.VISIBLE);
                                        tev_title_edit.setVisibility(View.GONE);
                                    }
                                } else {
                                    layout_empty_buycar.setVisibility(View.VISIBLE);
                                    tev_title_edit.setVisibility(View.GONE);
                                }
                            } else {
                                // The server reported failure. The empty view is shown along with
                                // the server's message.
                                layout_empty_buycar.setVisibility(View.VISIBLE);
                                tev_title_edit.setVisibility(View.GONE);
                                Toast.makeText(getActivity(), result.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            if (progressDialog != null
                                    && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                    }

                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network or parse error from Volley, the empty view is shown. The
                        // lists keep whatever they held before this call.
                        layout_empty_buycar.setVisibility(View.VISIBLE);
                        tev_title_edit.setVisibility(View.GONE);
                        Log.i("a", "getShoppingCartList error = " + error.getMessage() + " exception = " + String.valueOf(error.getCause()));
                        progressDialog.dismiss();
                    }
                });
    }


    /*
     * 修改购物车(更新购物车中的商品数量)
     */
    public void updateShoppingCart(String ids_json) {
        // Posts the batched quantity edits. On success it leaves edit mode, clears the pending
        // edits and reloads with the adapter's selection. A failure response shows the server
        // message and stays in edit mode, and a Volley error does nothing.
        System.out.println("ids_json:" + ids_json);
        VolleyApi.getDatasJson(ids_json, null, URLParams.UPDATE_SHOPPINGCARTLIST, asp.getCookie(),
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject result) {
                        System.out.println("result:" + result.toString());
                        //处理结果
                        try {
                            if (result.getBoolean("success")) {
                                Toast.makeText(getActivity(),
                                        result.getString("message"),
                                        Toast.LENGTH_SHORT).show();
                                adapter_buycar.showSetting(false);
                                tev_title_edit.setText("编辑");
                                tev_total.setVisibility(View.VISIBLE);
                                tev_price.setVisibility(View.VISIBLE);
                                tev_buy.setText("结算");
                                // Clearing the pending edits means the next tap on "完成" takes the
                                // direct path without another update request.
                                adapter_buycar.updateidMap.clear();
                                //更新
                                ids=adapter_buycar.getAllChanged();
                                getShoppingCartList();
                            } else {
                                Toast.makeText(getActivity(),
                                        result.getString("message"),
                                        Toast.LENGTH_SHORT).show();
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

    /*
     * 删除我的购物单 (删除购物车中单个或多个商品)
     */
    public void deleteShoppingCarsById(String ids_json) {
        // This local asp shadows the field and reads the same "user" preferences to get the
        // cookie.
        AppSharedPreferences asp = new AppSharedPreferences(getActivity(), "user");
        VolleyApi.getDatasJson(ids_json, null, URLParams.DEL_SHOPPINGCARTLIST, asp.getCookie(),
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject result) {
                        try {
                            // On success the selection and lists are reset and the cart is
                            // refetched. The server message is shown as a toast whether or not the
                            // call succeeded.
                            if (result.getBoolean("success")) {
                                ids = "";
                                list_buycar_group.clear();
                                list_buycar.clear();
                                list_loseEfficacy.clear();
                                // Notifying right after clearing removes the deleted rows from the
                                // screen before the reload returns.
                                adapter_buycar.notifyDataSetChanged();
                                getShoppingCartList();
                            }
                            Toast.makeText(getActivity(), result.getString("message"), Toast.LENGTH_SHORT).show();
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

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Opens the product detail screen with the product ID, not the spec ID. Returning false
        // reports the click as not consumed.
        Intent intent = new Intent(getActivity(), ProductDetailActivity2.class);
        intent.putExtra("proId", adapter_buycar.getChild(groupPosition, childPosition).getId());
        startActivity(intent);
        return false;
    }
}
