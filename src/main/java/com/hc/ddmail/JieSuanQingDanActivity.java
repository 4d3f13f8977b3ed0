/*
 * Runs the checkout screen for the cart entries whose ids arrive in the "ids" intent extra.
 * onCreate starts two requests at once: getMemberDeliveryList picks the shipping address, and
 * confirmOrder fetches the priced preview that fills the goods list, the totals and the promotion
 * lists. The invoice popup sets isordergood and repeats confirmOrder, so the prices follow that
 * choice. The checkout button sends ids, the flag, the remark and the address id to createOrder,
 * whose success leads to deleteShoppingCarsById and then CartSubmitActivity. The fields ids,
 * isordergood, receiverInfo, dataMap and paramMap carry state between these steps.
 */
package com.hc.ddmail;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.hc.ddmail.adapter.SalesPromotionAdapter;
import com.hc.ddmail.adapter.ShoppingCartAdapter2;
import com.hc.ddmail.base.BaseActivity;
import com.hc.ddmail.dialog.ConfirmDialog;
import com.hc.ddmail.dialog.CustomProgressDialog;
import com.hc.ddmail.eventbus.ChangeShoppingCarData;
import com.hc.ddmail.eventbus.RefreshJisuanReceiverInfo;
import com.hc.ddmail.http.URLParams;
import com.hc.ddmail.http.VolleyApi;
import com.hc.ddmail.model.BuyGood;
import com.hc.ddmail.model.CartGroupEntity;
import com.hc.ddmail.model.ReceiverInfo;
import com.hc.ddmail.views.MyInnerListView;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener only for the two buttons of the invoice popup; other taps go through
 * btnClick or inline listeners.
 */
@SuppressLint("NewApi")
public class JieSuanQingDanActivity extends BaseActivity implements View.OnClickListener{

    LinearLayout layout_receiver;
    TextView nameTv, phoneTv, addressTv, mTVTotalPrice, totalPrice, titleTv, tev_showAllGoods_desc, tv_kaipiao_flag;
    LinearLayout layout_receiverLayout;
    MyInnerListView listView,mLvZengPin,listview_salesPromotion;
    ShoppingCartAdapter2 adapter;
    RelativeLayout layout_addReceiver;
    EditText edt_jishuanqingdan_remark;
    /**
     * ids is the raw string from the intent and is passed unchanged to the preview, order and
     * cart-deletion requests.
     */
    private String ids,totalPriceStr;

    /**
     * The address used for the order; null until the address list loads or the picker returns one,
     * and checkout refuses to submit while it is null.
     */
    ReceiverInfo receiverInfo;
    TextView jiezhang;
    /**
     * Gift lines from the preview, shown by zengpinAdapter; confirmOrder swaps in a new list on
     * each response.
     */
    List<CartGroupEntity.ActivityBean.OptionObj.LoopOptionsBean> optionsBeans=new ArrayList<>();
    /**
     * Discount lines, from groups with a positive discountPrice, shown by salesPromotionAdapter.
     */
    List<CartGroupEntity.ActivityBean.OptionObj.LoopOptionsBean> optionsBeanManJians=new ArrayList<>();

    /**
     * Every good from the last preview across all groups; the list shows all of them or, above
     * three kinds, only the first two until the show-all row is tapped.
     */
    ArrayList<BuyGood> jians=new ArrayList<>();
    ArrayList<ReceiverInfo> infos=new ArrayList<ReceiverInfo>();
    SalesPromotionAdapter zengpinAdapter;
    SalesPromotionAdapter salesPromotionAdapter;
    /**
     * dataMap is the top-level order body and paramMap its "param" object; both are fields, so
     * keys put for one submission remain in place for the next, such as isSubmit after a confirmed
     * resend.
     */
    private Map<String,Object> dataMap=new HashMap<>();
    private Map<String,Object> paramMap=new HashMap<>();

    /**
     * Shown while an order or cart-deletion request is pending; the callbacks of those requests
     * dismiss it.
     */
    public Dialog buyDialog;
    LinearLayout layout_showAllGoods;
    //是否开票
    private boolean isordergood=true;
    // 产品件数
    long quantitys = 0;
    /**
     * Confirmation dialog built by createOrder when the server's failure message asks for a
     * confirmed submission.
     */
    public ConfirmDialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiesuanqingdan);
        // Registers so that onEvent receives RefreshJisuanReceiverInfo; onDestroy unregisters.
        EventBus.getDefault().register(this);
        progressDialog.setTitle("数据加载中...");
        // The loading dialog stays up until the address or the preview response arrives; both
        // callbacks dismiss it.
        showProgressDialog();
        ids = getIntent().getStringExtra("ids");
        findViews();
        // Built before any request starts, since the create-order and deletion callbacks call
        // isShowing on it.
        buyDialog = new CustomProgressDialog().createDialog(this, R.layout.progress_dialog, "数据提交中...");
        // Both requests go out at once and may answer in either order; the first preview uses the
        // starting invoice choice, true.
        getMemberDeliveryList();
        confirmOrder(isordergood);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Paired with the register call in onCreate so the event bus stops holding and calling
        // this activity once it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
    private LinearLayout ll_root;

    private void findViews() {
        mLvZengPin = (MyInnerListView) findViewById(R.id.mLvZengPin);
        // Both promotion adapters start on the empty field lists; later responses hand new lists
        // to them through setData. Type 1 is used for the gift list and type 2 for the discount
        // list.
        zengpinAdapter = new SalesPromotionAdapter(this, optionsBeans,1);
        mLvZengPin.setAdapter(zengpinAdapter);
        listview_salesPromotion = (MyInnerListView) findViewById(R.id.listview_salesPromotion);
        salesPromotionAdapter = new SalesPromotionAdapter(this, optionsBeanManJians,2);
        listview_salesPromotion.setAdapter(salesPromotionAdapter);
        tv_kaipiao_flag = (TextView) findViewById(R.id.tv_kaipiao_flag);
        // "是" matches the starting value true of isordergood.
        tv_kaipiao_flag.setText("是");
        ll_root = (LinearLayout) findViewById(R.id.ll_root);
        // Tapping the root layout opens the invoice choice popup.
        ll_root.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                showPopupwindow();
            }
        });
        titleTv = (TextView) findViewById(R.id.title);
        nameTv = (TextView) findViewById(R.id.name);
        phoneTv = (TextView) findViewById(R.id.phone);
        addressTv = (TextView) findViewById(R.id.address);
        titleTv.setText(R.string.string_JieSuanQingDanActivity_title);

        edt_jishuanqingdan_remark = (EditText) findViewById(R.id.edt_jishuanqingdan_remark);

        layout_receiverLayout = (LinearLayout) findViewById(R.id.receiverLayout);
        layout_receiver = (LinearLayout) findViewById(R.id.layout_receiver);
        layout_addReceiver = (RelativeLayout) findViewById(R.id.layout_addDeliveryLocation);
        mTVTotalPrice = (TextView) findViewById(R.id.mTVTotalPrice);
        totalPrice = (TextView) findViewById(R.id.totalPrice);
        jiezhang = (TextView) findViewById(R.id.jiezhang);
        ppc.setStyle(jiezhang,ppc.getResources().getColor(ppc.getColor("addBuycar")),
                ppc.getResources().getColor(ppc.getColor("addBuycar_press")),
                getResources().getColor(R.color.transparent),0,0);
        listView = (MyInnerListView) findViewById(R.id.listView);
        // Opens the product detail for the tapped good, using the product id that confirmOrder
        // copied into its BuyGood; adapter holds whichever list is currently shown.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
                Intent intent = new Intent(JieSuanQingDanActivity.this, ProductDetailActivity2.class);
                intent.putExtra("proId", adapter.getItem(position).getId());
                startActivity(intent);
            }
        });
        layout_showAllGoods = (LinearLayout) findViewById(R.id.layout_showAllGoods);
        tev_showAllGoods_desc = (TextView) findViewById(R.id.tev_showAllGoods_desc);
    }
    private PopupWindow popupWindow;
    private TextView tv_title,tv_cancel,tv_confirm;

    /**
     * Each call inflates a fresh content view and binds its two buttons to this activity, while
     * the PopupWindow instance is created once and then reused.
     */
    private void showPopupwindow() {
        View contentViewsex = LayoutInflater.from(this).inflate(R.layout.activity_jiesuanqingdan_pop, null);
        if (popupWindow == null) {
            popupWindow = new PopupWindow(this);
        }
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(contentViewsex);

        //设置能捕捉其弹出框的事件
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //设置背景透明度
        backgroundAlpha(0.7f);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        tv_title = (TextView) contentViewsex.findViewById(R.id.tv_title);
        tv_cancel = (TextView) contentViewsex.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);
        tv_confirm = (TextView) contentViewsex.findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(this);
        View rootview2 = LayoutInflater.from(this).inflate(R.layout.activity_jiesuanqingdan, null);
        popupWindow.showAtLocation(rootview2,Gravity.CENTER,0,0);
        // The dismiss listener restores full window opacity however the popup closes, undoing the
        // 0.7 dim set above.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // tv_cancel means no invoice and tv_confirm means invoice; each sets isordergood, reloads
        // the preview with it so the totals match, updates the flag label and closes the popup.
        switch (v.getId()){
            case R.id.tv_cancel:
                //不开票
                isordergood = false;
                confirmOrder(isordergood);
                tv_kaipiao_flag.setText("否");
                if(popupWindow!=null){
                    popupWindow.dismiss();
                }
                break;
            case R.id.tv_confirm:
                //开票
                isordergood = true;
                confirmOrder(isordergood);
                tv_kaipiao_flag.setText("是");
                if(popupWindow!=null){
                    popupWindow.dismiss();
                }

                break;
        }
    }

    /**
     * 设置添加屏幕的背景透明度
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha){
        // lp.alpha scales the whole activity window, so 0.7 dims it behind the popup and 1
        // restores it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }
    /**
     * Dispatches by view id for the back button, the address rows, the show-all row and the
     * checkout button.
     */
    public void btnClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                back();
                break;


            case R.id.layout_receiver:
                Intent intent = new Intent(this, ReceiverInfoListActivity.class);
                // Opens the address picker; onActivityResult reads what it returns.
                startActivityForResult(intent, 10088);
                break;
            case R.id.layout_addDeliveryLocation:
                Intent intent2 = new Intent(this, EditReceiverInfoActivity.class);
                // Opens the address editor with an empty ReceiverInfo and flag 1.
                intent2.putExtra("receiverInfo", new ReceiverInfo());
                intent2.putExtra("flag", 1);
                startActivity(intent2);
                break;
            case R.id.layout_showAllGoods:
                // Replaces the shortened list with all goods and hides the show-all row.
                adapter = new ShoppingCartAdapter2(this, jians);
                listView.setAdapter(adapter);
                layout_showAllGoods.setVisibility(View.GONE);

                break;
            case R.id.jiezhang:
                checkNetState();

                if (receiverInfo == null) {
                    Toast.makeText(this, "请选择收货地址!", Toast.LENGTH_SHORT).show();
                }else{
                    // The 60-character limit is checked on the raw text, while the trimmed text is
                    // what gets sent: 58 characters followed by three spaces count as 61 and are
                    // rejected, and exactly 60 passes.
                    if(edt_jishuanqingdan_remark.getText().toString().length()>60){
                        Toast.makeText(this, "你的留言太长，请删减!60字以内!", Toast.LENGTH_SHORT).show();
                    }else{
                        // Gson serialises dataMap into ids, a boolean isInvoice and a nested param
                        // object with bugMsg and addressId, plus any keys already left in paramMap
                        // by earlier submissions.
                        dataMap.put("ids", ids);
                        dataMap.put("isInvoice", isordergood);
                        Log.e("a", "当前传递的是开票还是不开票..................." + isordergood);
                        paramMap.put("bugMsg", edt_jishuanqingdan_remark.getText().toString().trim());
                        paramMap.put("addressId", receiverInfo.getId());
                        dataMap.put("param", paramMap);
                        String jsonParams = new Gson().toJson(dataMap);
                        Log.i("a", "jsonParams = " + jsonParams);
                        buyDialog.show();
                        createOrder(jsonParams);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 10088 is acted on, and only a non-null receiverInfo extra replaces the
        // current address and its display.
        if(resultCode == 10088) {
            ReceiverInfo info = (ReceiverInfo) data.getSerializableExtra("receiverInfo");
            if(info != null) {
                receiverInfo = info;
                refreshReceiverInfo();
            }
        }
    }

    /**
     * Loads the member's addresses from the first inner array of "data" and selects the first
     * entry with isDefault 1, or else the first entry.
     */
    private void getMemberDeliveryList() {
        VolleyApi.getDatasJson("{}", null, URLParams.GET_MEMBERDELIVERYLIST, asp.getCookie(), new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject result) {
                Log.i("a", "getMemberDeliveryList = " +result.toString());
                // The dialog is dismissed here as well as in confirmOrder, since either response
                // may come first.
                if(progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                try {
                    if (result.getBoolean("success")) {
                        if(result.has("data")) {
                            // Cleared before refilling so that a reload after
                            // RefreshJisuanReceiverInfo does not duplicate entries.
                            infos.clear();
                            JSONArray ja = result.getJSONArray("data").getJSONArray(0);
                            for(int i=0;i<ja.length();i++){
                                String str=ja.getJSONObject(i).toString();
                                Log.i("a", "str = " + str);
                                infos.add(new Gson().fromJson(str, ReceiverInfo.class));
                            }
                            if(infos.size()!=0){
                                for (ReceiverInfo ri : infos) {
                                    if (ri.getIsDefault() == 1) {
                                        receiverInfo = ri;
                                        refreshReceiverInfo();
                                        layout_receiverLayout.setVisibility(View.VISIBLE);
                                        layout_addReceiver.setVisibility(View.GONE);
                                        // Returning at the first default keeps any later default
                                        // from replacing it and skips the fallback below.
                                        return;
                                    }
                                }
                                // With three addresses and none marked default, the first one
                                // becomes receiverInfo.
                                receiverInfo = infos.get(0);
                                refreshReceiverInfo();
                                layout_receiverLayout.setVisibility(View.VISIBLE);
                                layout_addReceiver.setVisibility(View.GONE);
                            }else{
                                layout_receiverLayout.setVisibility(View.GONE);
                                layout_addReceiver.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        Toast.makeText(JieSuanQingDanActivity.this,result.getString("message"),Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("a", "getMemberDeliveryList error = " + error.getMessage());
                if(progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(JieSuanQingDanActivity.this, "数据获取失败，请稍后再试!", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * The phone line falls back to tel when phone is empty, and the address line joins address and
     * detailAddress with a space; a null receiverInfo leaves the views as they are.
     */
    private void refreshReceiverInfo(){
        if(receiverInfo != null) {
            nameTv.setText(receiverInfo.getName());
            phoneTv.setText(TextUtils.isEmpty(receiverInfo.getPhone()) ? receiverInfo.getTel() : receiverInfo.getPhone());
            addressTv.setText(receiverInfo.getAddress() + " " + receiverInfo.getDetailAddress());
        }
    }
    /**
     * Posts the order body; a successful answer counts as bought only when data[0][0] carries both
     * "code" and "id".
     */
    private void createOrder(String jsonParams) {
        VolleyApi.getDatasJson(jsonParams, null, URLParams.CREATE_ORDER, asp.getCookie(), new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject result) {
                System.out.println("jieshuanqingdan:" + result.toString());
                // Dismissed before parsing so that a JSONException cannot leave the dialog on
                // screen.
                if(buyDialog.isShowing()) {
                    buyDialog.dismiss();
                }
                try {
                    if (result.getBoolean("success")) {
                        JSONObject jo = result.getJSONArray("data").getJSONArray(0).getJSONObject(0);
                        Log.i("a", "createOrder = " + jo.toString());
                        if (jo.has("code") && jo.has("id")) {
                            Toast.makeText(JieSuanQingDanActivity.this,"购买成功!",Toast.LENGTH_SHORT).show();
                            // The cart entries are deleted only after the order succeeded; the
                            // next screen opens once that deletion answers, whether or not it
                            // succeeded, as the order is made either way.
                            deleteShoppingCarsById(jo);
                        } else {
                            Toast.makeText(JieSuanQingDanActivity.this,"购买失败!",Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        // A failed order whose message contains "提交" is treated as a request for
                        // confirmation; confirming resends the same order with isSubmit set, while
                        // cancelling closes the screen. Any other failure shows its message.
                        if(result.optString("message").contains("提交")){
                            dialog=new ConfirmDialog(JieSuanQingDanActivity.this, R.layout.dialog_msg_notitle,"",""+result.optString("message"),"确定","取消");
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
                                @Override
                                public void doConfirm() {
                                    dialog.dismiss();
                                    // isInvoice is not put again here; the value stored on the
                                    // checkout click is still in dataMap.
                                    dataMap.put("ids", ids);
                                    // isSubmit goes as the string "true", not as a boolean.
                                    paramMap.put("isSubmit", "true");
                                    paramMap.put("bugMsg", edt_jishuanqingdan_remark.getText().toString().trim());
                                    paramMap.put("addressId", receiverInfo.getId());
                                    dataMap.put("param", paramMap);
                                    String jsonParams = new Gson().toJson(dataMap);
                                    Log.i("a", "jsonParams = " + jsonParams);
                                    buyDialog.show();
                                    createOrder(jsonParams);
                                }

                                @Override
                                public void doCancel() {
                                    dialog.dismiss();
                                    // Cancelling leaves the checkout screen without placing the
                                    // order.
                                    finish();
                                }
                            });
                            dialog.show();
                            return;
                        }
                        // Falls back to "购买失败!" when the message is missing or empty.
                        Toast.makeText(JieSuanQingDanActivity.this, TextUtils.isEmpty(result.optString("message")) ? "购买失败!" : result.optString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("a", "VolleyError error = " + error.getMessage());
                if(buyDialog.isShowing()) {
                    buyDialog.dismiss();
                }
                Toast.makeText(JieSuanQingDanActivity.this, "数据提交失败，请稍后再试!", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * EventBus delivers RefreshJisuanReceiverInfo to this method by its name; it reloads the list
     * and reselects the default or first address, replacing a picked address whenever the list is
     * not empty.
     */
    public void onEvent(RefreshJisuanReceiverInfo event) {
        getMemberDeliveryList();
    }

    public void deleteShoppingCarsById(final JSONObject jo) {
        // The intent is built before the request so that both callbacks can open
        // CartSubmitActivity with the order id and code and then finish this screen.
        final Intent intent = new Intent(JieSuanQingDanActivity.this, CartSubmitActivity.class);
        intent.putExtra("id", jo.optString("id"));
        intent.putExtra("code", jo.optString("code"));
        Map<String,String> idMap = new HashMap<String,String>();
        idMap.put("ids", ids);
        VolleyApi.getDatasJson(new Gson().toJson(idMap), null, URLParams.DEL_SHOPPINGCARTLIST, asp.getCookie(), new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject result) {
                try {
                    if(buyDialog.isShowing()) {
                        buyDialog.dismiss();
                    }
                    if(result.getBoolean("success")) {
                        // ChangeShoppingCarData tells other subscribers that the cart changed; it
                        // is posted only when the deletion reports success.
                        EventBus.getDefault().post(new ChangeShoppingCarData());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                startActivity(intent);
                finish();
            }

        },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if(buyDialog.isShowing()) {
                    buyDialog.dismiss();
                }
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Requests the priced preview for ids and the invoice flag, then rebuilds the goods, totals
     * and promotion lists from the "cart" object.
     */
    private void confirmOrder(boolean isordergood) {
        if (TextUtils.isEmpty(ids)) {
            finish();
        }
        // With isordergood false the body reads {"ids":"…","isInvoice":"false"}: the flag is sent
        // as a quoted string and the ids text is spliced in unchanged.
        String idsJson = "{\"ids\":\"" + ids + "\",\"isInvoice\":\""+isordergood+"\"}";
        VolleyApi.getDatasJson(idsJson, null, URLParams.confirmOrder, asp.getCookie(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject result) {
                // Fresh lists on each response, so a second call after the invoice choice rebuilds
                // from scratch instead of appending; the adapters receive them through setData
                // below.
                optionsBeans = new ArrayList<CartGroupEntity.ActivityBean.OptionObj.LoopOptionsBean>();
                optionsBeanManJians = new ArrayList<CartGroupEntity.ActivityBean.OptionObj.LoopOptionsBean>();

                jians=new ArrayList<BuyGood>();
                quantitys = 0;
                try {
                    String rs = result.toString();
                    Log.i("a", "confirmOrder() json = " + rs);
                    if (result.optBoolean("success")) {
                        JSONObject dataObj = result.getJSONObject("cart");
                        // 获取数据成功
                        DecimalFormat decimalFormat = new DecimalFormat("###0.0");
                        mTVTotalPrice.setText("￥" + decimalFormat.format(dataObj.optDouble("totalPrice")));
                        totalPrice.setText("￥" + decimalFormat.format(dataObj.optDouble("dealTotalPrice")));

                        JSONArray containersArr = dataObj.optJSONArray("containers");
                        // An empty containers array leaves the goods list and the promotion lists
                        // as they were.
                        if (containersArr.length() > 0) {

                            for (int i = 0; i < containersArr.length(); i++){
                                CartGroupEntity groupEntity = new Gson().fromJson(containersArr.getJSONObject(i).toString(), CartGroupEntity.class);
                                double sum = 0;
                                List<BuyGood> buyGoods=new ArrayList<>();
                                for (int j = 0; j < groupEntity.getItems().size(); j++) {
                                    // Product fields come from specView.productView.product, model
                                    // and series from productView.itemData, and quantity, deal
                                    // price and spec id from specView itself.
                                    CartGroupEntity.ItemsBean.SpecViewBean specViewBean = groupEntity.getItems().get(j).getSpecView();
                                    CartGroupEntity.ItemsBean.SpecViewBean.ProductViewBean.ProductBean productBean=specViewBean.getProductView().getProduct();
                                    BuyGood buyGood = new BuyGood();
                                    buyGood.setOrdergood(productBean.getOrdergood());
                                    buyGood.setId(productBean.getId());
                                    buyGood.setNum(specViewBean.getNum());
                                    buyGood.setModel(specViewBean.getProductView().getItemData().getModel());
                                    buyGood.setPrice(productBean.getPrice());
                                    buyGood.setSeries(specViewBean.getProductView().getItemData().getSeries());
                                    buyGood.setName(productBean.getName());
                                    buyGood.setImage(productBean.getImage());
                                    buyGood.setBrandName(productBean.getBrandName());
                                    buyGood.setOemNo(productBean.getOemNo());
                                    buyGood.setOrgin(productBean.getOrgin());
                                    buyGood.setFahuoAddress(productBean.getFahuoAddress());
                                    buyGood.setMarketable(productBean.getMarketable());
                                    buyGood.setPackingUnit(productBean.getPackingUnit());
                                    buyGood.setDealPrice(specViewBean.getDealPrice());
                                    buyGood.setChecked(false);
                                    buyGood.setSpecId(specViewBean.getId());
                                    if(buyGood.getDealPrice()>0){
                                        sum+=buyGood.getDealPrice();
                                    }else{
                                        sum+=Double.parseDouble(buyGood.getPrice());
                                    }

                                    // quantitys counts pieces, not kinds: goods with num 3 and 2
                                    // add 5 to it while jians grows by 2.
                                    quantitys += buyGood.getNum();
                                    buyGoods.add(buyGood);
                                }
                                jians.addAll(buyGoods);

                                CartGroupEntity.ActivityBean activityBean=groupEntity.getActivity();
                                if (activityBean != null && activityBean.getOptionJson() != null) {
                                    // One bean per promoted group; it joins the discount list when
                                    // discountPrice is positive and the gift list when giftNumber
                                    // is positive with a non-empty remark, so the same bean can
                                    // sit in both.
                                    CartGroupEntity.ActivityBean.OptionObj.LoopOptionsBean loopOptionsBean=new CartGroupEntity.ActivityBean.OptionObj.LoopOptionsBean();
                                    if(groupEntity.getDiscountPrice()>0){
                                        loopOptionsBean.setActivityName(activityBean.getName());
                                        loopOptionsBean.setDiscountPrice(groupEntity.getDiscountPrice());
                                        optionsBeanManJians.add(loopOptionsBean);
                                    }

                                    if(groupEntity.getGiftNumber()>0 && !TextUtils.isEmpty(groupEntity.getUsedGiftRemark())){
                                        loopOptionsBean.setGiftNumber(groupEntity.getGiftNumber());
                                        loopOptionsBean.setGiftName(groupEntity.getUsedGiftRemark());
                                        optionsBeans.add(loopOptionsBean);
                                    }
                                }
                            }
                            // Above three kinds only the first two are listed, and the row offers
                            // the rest: 5 kinds totalling 12 pieces show "查看全部 12件商品/5种品项". With
                            // three or fewer kinds all are listed and the row is hidden.
                            if(jians.size()>3){
                                adapter = new ShoppingCartAdapter2(JieSuanQingDanActivity.this, jians.subList(0,2));
                                listView.setAdapter(adapter);

                                tev_showAllGoods_desc.setText("查看全部 "+quantitys+"件商品/"+jians.size()+"种品项");
                                layout_showAllGoods.setVisibility(View.VISIBLE);
                            }else{
                                adapter = new ShoppingCartAdapter2(JieSuanQingDanActivity.this, jians);
                                listView.setAdapter(adapter);
                                layout_showAllGoods.setVisibility(View.GONE);
                            }
                            // Empty lists are not passed to the adapters, which then keep what
                            // they held.
                            if (optionsBeans != null && optionsBeans.size() > 0) {
                                zengpinAdapter.setData(optionsBeans);
                            }
                            if (optionsBeanManJians != null && optionsBeanManJians.size() > 0) {
                                salesPromotionAdapter.setData(optionsBeanManJians);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // finally closes the loading dialog whether parsing finished or threw.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("a", "getShoppingCartList error = " + error.getMessage() + " exception = " + String.valueOf(error.getCause()));
                // On a network error the loading dialog closes with no message, and the views keep
                // their earlier contents.
                progressDialog.dismiss();
            }
        });

    }
}
