/*
 * Shows one product, identified by the "proId" intent extra, with its image gallery, price and
 * promotion panels, detail tabs, a quantity stepper, a collection toggle, and add-to-cart, buy-now
 * and share actions. onCreate binds the views through initView and, when GlobalParams.WIFI_STATE
 * is not 0, fires collectionIsExists and getProductDetail; a RefreshProductDetail event from
 * EventBus fires the same pair again. The detail response is parsed with Gson into productDetail
 * and reduced to the isSecondKill code, which then drives setSecondKillData followed by
 * initViewDatas. productDetail, isSecondKill, productTimes, mList, deleteId and isCollection are
 * shared between those callbacks and the click handlers, so every handler that reads productDetail
 * depends on that response having arrived first.
 */
package com.hc.ddmail;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.hc.ddmail.adapter.ActivityPresentTypeAdapter;
import com.hc.ddmail.adapter.ProductDetailSizeInfoAdapter;
import com.hc.ddmail.base.BaseActivity;
import com.hc.ddmail.constants.Constants;
import com.hc.ddmail.customview.DragLayout;
import com.hc.ddmail.eventbus.ChangeShoppingCarData;
import com.hc.ddmail.eventbus.RefreshCollectionListener;
import com.hc.ddmail.eventbus.RefreshProductDetail;
import com.hc.ddmail.http.URLParams;
import com.hc.ddmail.http.VolleyApi;
import com.hc.ddmail.model.BuyGood;
import com.hc.ddmail.model.ProductDetail3;
import com.hc.ddmail.popupwindows.SalesPromotionPopupWindow;
import com.hc.ddmail.popupwindows.SelectSharePopupWindow;
import com.hc.ddmail.utils.CommonUtil;
import com.hc.ddmail.utils.GlobalParams;
import com.hc.ddmail.utils.MatcherUtils;
import com.hc.ddmail.views.MyInnerListView;
import com.hc.ddmail.views.MyPagerGalleryViewWithNetState;
import com.hc.ddmail.views.MyViewPager;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.utils.Log;

import de.greenrobot.event.EventBus;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own View.OnClickListener for the title bar, quantity stepper, detail tabs and the
 * two purchase buttons, and as MyViewPager.onSimpleClickListener so that a tap on a gallery image
 * opens it in ShowPicActivity.
 */
public class ProductDetailActivity2 extends BaseActivity implements View.OnClickListener, MyViewPager.onSimpleClickListener {
    private DragLayout draglayout;
    private Button btn_title_back;
    private ImageView chb_title_collect;
    private TextView tev_title_content;
    /**
     * Root of the "made to order" notice row; getProductDetail shows it when the product's
     * ordergood field equals "1" and hides it otherwise.
     */
    LinearLayout ll_dinghuo_root;
    TextView tv_shifou_dinghuo;
    /**
     * Panel holding the activity price, the struck-through original price, the limit and the
     * remaining stock; setSecondKillData hides it first and shows it again in the branches where a
     * discount activity is running.
     */
    RelativeLayout mRlyPrice;
    TextView mTvPriceNow;
    TextView mTvPriceOld;
    TextView mTvXianGouNum;
    TextView mTvShengyu;
    //倒计时
    TextView tev_secondkillTop_day, tev_secondkillTop_hour, tev_secondkillTop_minute, tev_secondkillTop_second;
    /**
     * mLyDesc wraps both promotion rows and starts hidden; mLyActivityDesc and mLyPresentDesc are
     * the discount and present rows inside it, and mLyPrice is the plain price row used when no
     * activity price is shown.
     */
    LinearLayout mLyDesc, mLyActivityDesc, mLyPresentDesc, mLyPrice;
    TextView tev_product_detail_activityType, tev_product_detail_entryDetail, mTvPresentDescName, mTvPresentDescDetail;
    private TextView tev_product_price;

    /**
     * Row with the present-activity summary list and the label that opens the full option popup;
     * setSecondKillData shows it only while a present activity is inside its time window.
     */
    LinearLayout layout_salesPromotion;
    TextView tev_product_detail_salesPromotion;
    MyInnerListView listView_salesPromotion;

    ImageView img_goShoppingCar;//进入购物车
    RelativeLayout rl;
    /**
     * Square image pager showing the product attachments held in mList, restarted on every detail
     * load.
     */
    MyPagerGalleryViewWithNetState myPagerGalleryView;
    /**
     * Container that receives the selected and unselected banner indicator icons passed to
     * myPagerGalleryView.start.
     */
    LinearLayout ovalLayout1;
    TextView adgallerytxt;
    private TextView tev_product_title;
    private TextView tev_product_identifier;
    private ImageView img_product_quantityMinus;
    private ImageView img_product_quantityAdd;
    private EditText edt_product_buyQuantity;
    private TextView tev_product_addPurchaseOrder;
    private TextView tev_product_detail_buy;
    private TextView tev_product_detail_loseEfficacy;
    /**
     * Three tabs; onClick switches which of the three include_productdetail_* panels is visible
     * for each radio button.
     */
    RadioGroup radioGroup;
    RadioButton radioButton1, radioButton2,radioButton3;
    LinearLayout include_productdetail_basicinfo;
    LinearLayout include_productdetail_technologyinfo;
    LinearLayout include_productdetail_sizeinfo;
    TextView tev_product_detail_brand, tev_product_detail_pack, tev_product_detail_placeOrigin, tev_product_detail_vender,
            tev_product_detail_level, tev_product_detail_deliverAddress, tev_product_detail_company, tev_product_detail_policy;
    /**
     * Technical-info text views, all filled in initViewDatas from the product bean or from the
     * product view's itemData.
     */
    TextView ycbh, chanpinbm, cpxh, ssdl, cpbm, bzmc, cpcx, syfw, glpj, gzyl, azwz, cjgz, gzfx;
    /**
     * Shows the product's specification attributes through ProductDetailSizeInfoAdapter, which is
     * rebuilt on every load.
     */
    MyInnerListView listView_size;
    /**
     * Stays null until a present activity with at least one loop option is shown; the
     * salesPromotion label's click handler returns early while it is null.
     */
    SalesPromotionPopupWindow salesPromotionPopupWindow;
    ProductDetailSizeInfoAdapter sizeInfoAdapter;
    /**
     * 产品详情数据
     */
    ProductDetail3 productDetail;
    /**
     * Adapter for the inline present-option list, replaced each time setSecondKillData builds a
     * present section.
     */
    ActivityPresentTypeAdapter salesPromotionAdapter;
    /**
     * 0表示没有秒杀活动,1：买赠，2：活动促销，3：买赠+活动促销
     */
    int isSecondKill = 0;
    /**
     * 产品的包装数
     */
    private int productTimes = 0;
    /**
     * 分享
     */
    SelectSharePopupWindow menuWindow;
    /**
     * 广告占位图片资源id
     */
    int[] adsId = new int[]{R.drawable.xiangqing_moren};
    /**
     * 产品图片地址列表
     */
    List<String> mList = new ArrayList<String>();
    /**
     * 产品ID
     */
    String proId = "";
    /**
     * 是否收藏
     */
    private boolean isCollection = false;
    /**
     * 收藏ID
     */
    private String deleteId = "";
    /**
     * 记录最后一次编辑数量，用于回滚数量
     */
    private String beforeTextNum = "";

    /**
     * Registering with EventBus before any request means a RefreshProductDetail posted while this
     * screen is open reloads it; onDestroy unregisters. When WIFI_STATE is 0 no request is sent,
     * so the purchase buttons stay hidden as initView left them and only a network toast is shown.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        //注册EventBus事件
        EventBus.getDefault().register(this);
        // initView must run before the visibility check below because chb_title_collect is bound
        // there.
        initView();
        // The collect icon is visible only when GlobalParams.member is set; guests never see it,
        // so they cannot reach the collection listener.
        if (GlobalParams.member != null) {
            //游客状态下不可以收藏
            chb_title_collect.setVisibility(View.VISIBLE);
        } else {
            chb_title_collect.setVisibility(View.GONE);
        }
        // proId is used as "id" for the detail request, "targetId" for the collection calls and
        // "productId" for the cart calls, and it is appended to the shared page address.
        proId = getIntent().getStringExtra("proId");
        if (GlobalParams.WIFI_STATE != 0) {
            // progressDialog comes from BaseActivity; it is dismissed by both getProductDetail
            // callbacks and by the collection check's error callback.
            progressDialog.setTitle("获取产品信息...");
            showProgressDialog();
            //判断是否收藏
            collectionIsExists();
            //获取产品详细信息
            getProductDetail();
        } else {
            Toast.makeText(this, "请检查网络连接是否正常!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Adds nothing to the base behaviour; data is loaded in onCreate and on RefreshProductDetail,
     * not on resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 刷新产品详情界面
     */
    public void onEvent(RefreshProductDetail event) {
        //判断是否收藏
        collectionIsExists();
        //获取产品详细信息
        getProductDetail();
    }

    /**
     * 设置产品详情数据
     */
    private void initViewDatas() {
        // Fills the fixed product fields from productDetail and decides which of the three bottom
        // actions is visible. getProductDetail calls it right after setSecondKillData, so
        // productDetail is already parsed and the promotion panels are already set; this method
        // only changes visibility, so any setClickable(false) done there is kept.
        final ProductDetail3.DataBean.ProductViewBean.ProductBean productBean = productDetail.getData().getProductView().getProduct();
        final ProductDetail3.DataBean.ProductViewBean productViewBean = productDetail.getData().getProductView();
        // Three outcomes: marketable 0 shows the invalid label with its layout text; a price that
        // MatcherUtils.isChinese accepts shows the label with the price text itself; anything else
        // hides the label and reveals the add-to-cart and buy buttons that initView hid.
        if (productBean.getMarketable()==0){
            //此产品已失效
            tev_product_detail_loseEfficacy.setVisibility(View.VISIBLE);
            tev_product_addPurchaseOrder.setVisibility(View.GONE);
            tev_product_detail_buy.setVisibility(View.GONE);
        }else if (MatcherUtils.isChinese(productBean.getPrice())) {
            //此产品已失效
            tev_product_detail_loseEfficacy.setVisibility(View.VISIBLE);
            tev_product_addPurchaseOrder.setVisibility(View.GONE);
            tev_product_detail_buy.setVisibility(View.GONE);
            // Here the price field carries text rather than a number, so that text becomes the
            // label shown instead of the buttons.
            tev_product_detail_loseEfficacy.setText(productBean.getPrice());
        } else {
            tev_product_detail_loseEfficacy.setVisibility(View.GONE);
            tev_product_addPurchaseOrder.setVisibility(View.VISIBLE);
            tev_product_detail_buy.setVisibility(View.VISIBLE);
        }
        //产品名称
        tev_product_title.setText(productBean.getName());
        //货号
        tev_product_identifier.setText(productBean.getOemNo());
        //产品价格
        if (MatcherUtils.isExistChinese(productBean.getPrice())) {
            tev_product_price.setText(productBean.getPrice());
        } else {
            DecimalFormat df = new DecimalFormat("#0.0");
            tev_product_price.setText("￥" + df.format(Double.parseDouble(productBean.getPrice())));
        }
        // The price view is restyled on every load whatever branch set its text: size 20, no
        // padding, the mainPrice colour and a transparent background.
        tev_product_price.setTextSize(20);
        tev_product_price.setPadding(0, 0, 0, 0);
        tev_product_price.setTextColor(this.getResources().getColor(R.color.mainPrice));
        tev_product_price.setBackgroundResource(R.color.transparent);
        final ArrayList<String> parentItemText = new ArrayList<String>();
        parentItemText.add("配件信息");
        parentItemText.add("技术信息");
        parentItemText.add("其他信息");
        // productTimes is the packing unit; the stepper moves by it and the purchase checks
        // require a multiple of it. With a packing unit of 10 the field starts at "10".
        productTimes = productBean.getPackingUnit();
        edt_product_buyQuantity.setText(String.valueOf(productTimes));
        // Keeps the cursor at the end of the preset quantity so further typing appends digits.
        edt_product_buyQuantity.setSelection(edt_product_buyQuantity.getText().toString().length());
        //监听文本变化
        edt_product_buyQuantity.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Holds the text as it was before the current edit, which is what the rollback
                // below restores.
                beforeTextNum = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field is skipped entirely, so clearing the box triggers no parse and no
                // warning.
                if (!TextUtils.isEmpty(edt_product_buyQuantity.getText().toString())) {
                    // The parse runs only after this length check, so a value longer than 8
                    // digits is rolled back below without being parsed.
                    if (s.length() > 8) {
                        Toast.makeText(ProductDetailActivity2.this, "最多购买99999999件产品!", Toast.LENGTH_SHORT).show();
                        // Setting the text fires the watcher again with the restored value, which
                        // is at most the length it had before the edit.
                        edt_product_buyQuantity.setText(beforeTextNum);
                        edt_product_buyQuantity.setSelection(edt_product_buyQuantity.getText().toString().length());
                    } else if ((isSecondKill == 2 || isSecondKill == 3) && productDetail.getData().getProductSpec() != null) {
                        // By this point the text is non-empty and at most 8 characters, so the
                        // value fits easily in a long.
                        long num = Long.parseLong(edt_product_buyQuantity.getText().toString());
                        //活动促销，或买赠+活动促销，且有活动规格时
                        //判断是否有限购数量与剩余数量
                        Long numXiangou = null;
                        Long numShengyu = null;
                        if (productDetail.getData().getProductSpec().getLimitNumber() != null) {
                            numXiangou = productDetail.getData().getProductSpec().getLimitNumber();
                        }
                        if (productDetail.getData().getProductSpec().getStore() != null) {
                            numShengyu = productDetail.getData().getProductSpec().getStore();
                        }
                        // The value compared is productTimes + num - 1. With productTimes 10 and
                        // 25 typed, that is 34; with limit 30 and stock 50, stock is larger so it
                        // is checked first (34 is not over 50), then the limit gives the
                        // over-limit toast. The toasts say the excess will be bought at the
                        // original price; the text itself is left as typed.
                        if (numXiangou != null && numShengyu != null) {
                            if (numShengyu > numXiangou) {
                                if (productTimes + num - 1 > numShengyu) {
                                    Toast.makeText(ProductDetailActivity2.this, "库存不足，将按原价购买", Toast.LENGTH_SHORT).show();
                                } else if (productTimes + num - 1 > numXiangou) {
                                    Toast.makeText(ProductDetailActivity2.this, "超出限购数量，将按原价购买", Toast.LENGTH_SHORT).show();
                                }
                            } else if (productTimes + num - 1 > numXiangou) {
                                Toast.makeText(ProductDetailActivity2.this, "超出限购数量，将按原价购买", Toast.LENGTH_SHORT).show();
                            } else if (productTimes + num - 1 > numShengyu) {
                                Toast.makeText(ProductDetailActivity2.this, "库存不足，将按原价购买", Toast.LENGTH_SHORT).show();
                            }
                        } else if (numXiangou != null) {
                            if (productTimes + num - 1 > numXiangou) {
                                Toast.makeText(ProductDetailActivity2.this, "超出限购数量，将按原价购买", Toast.LENGTH_SHORT).show();
                            }
                        } else if (numShengyu != null) {
                            if (productTimes + num - 1 > numShengyu) {
                                Toast.makeText(ProductDetailActivity2.this, "库存不足，将按原价购买", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            }
        });

        tev_product_detail_brand.setText(productBean.getBrandName());
        // Shows the packing unit as "N件一包", the same number productTimes uses for the stepper.
        tev_product_detail_pack.setText(productBean.getPackingUnit() + "件一包");

        tev_product_detail_placeOrigin.setText(productBean.getOrgin());
        tev_product_detail_vender.setText(productBean.getFactory());
        tev_product_detail_level.setText(productBean.getGrade());
        chanpinbm.setText(productBean.getItemId());

        // Company may be absent from the response; when it is, the address and company views keep
        // their layout text.
        ProductDetail3.DataBean.CompanyBean companyBean = productDetail.getData().getCompany();
        if (companyBean!=null){
            tev_product_detail_deliverAddress.setText(companyBean.getAddress());
            tev_product_detail_company.setText(companyBean.getName());
        }

        tev_product_detail_policy.setText(productBean.getThreeGrantees());
        ycbh.setText(productBean.getOemNo());
        cpxh.setText(productBean.getModel());
        ssdl.setText(productBean.getCategoryName());
        cpbm.setText(productBean.getAilas());
        bzmc.setText(productBean.getCorrectlyName());
        // Series and application scope come from the product view's itemData rather than from the
        // product bean.
        cpcx.setText(productViewBean.getItemData().getSeries());
        syfw.setText(productViewBean.getItemData().getApplicationScope());
        glpj.setText(productBean.getParts());
        gzyl.setText(productBean.getWorkPrinciple());
        azwz.setText(productBean.getInstallation());
        cjgz.setText(productBean.getCommonFault());
        gzfx.setText(productBean.getFaultAnalysis());
        //产品规格参数
        HashMap<String, String> attrs = new HashMap<>();
        if (productBean.getAttrs() != null && productBean.getAttrs().size() > 0) {
            for (ProductDetail3.DataBean.ProductViewBean.ProductBean.AttrsBean bean : productBean.getAttrs()) {
                attrs.put(bean.getAttrNameCn(), bean.getOptions().get(0).getName());
            }
        }
        // A new adapter is created on each load, so a refresh replaces the previous attribute
        // list.
        sizeInfoAdapter = new ProductDetailSizeInfoAdapter(this, attrs);
        listView_size.setAdapter(sizeInfoAdapter);
    }

    /**
     * Handles taps on the invalid-product label: a guest goes to LoginActivity and a logged-in but
     * uncertified user to CertificationActivity, each after setting GlobalParams.bottom_type to
     * "proDetail". A certified user gets no action.
     */
    public void btnClick(View view) {
        switch (view.getId()) {
            case R.id.tev_product_detail_loseEfficacy:
                //此产品已失效
                if (!GlobalParams.isLogin) {
                    GlobalParams.bottom_type = "proDetail";
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                } else if (!GlobalParams.isCertification) {
                    GlobalParams.bottom_type = "proDetail";
                    Intent intent = new Intent(this, CertificationActivity.class);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Binds every view, attaches listeners and sets the starting visibility. Nothing here reads
     * productDetail, but the click handlers attached for the activity links do, so those taps rely
     * on the detail response having arrived.
     */
    private void initView() {
        // The next-page notifier given to DragLayout does nothing when the user drags to the lower
        // page.
        DragLayout.ShowNextPageNotifier nextIntf = new DragLayout.ShowNextPageNotifier() {
            @Override
            public void onDragNext() {

            }
        };
        draglayout = (DragLayout) findViewById(R.id.draglayout);
        draglayout.setNextPageListener(nextIntf);

        btn_title_back = (Button) findViewById(R.id.btn_product_detail_back);
        chb_title_collect = (ImageView) findViewById(R.id.btn_product_detail_collect);
        tev_title_content = (TextView) findViewById(R.id.tev_product_detail_titleContent);
        // The title is fixed text; the product name goes to tev_product_title later.
        tev_title_content.setText("产品详情");

        tv_shifou_dinghuo = (TextView) findViewById(R.id.tv_shifou_dinghuo);
        ll_dinghuo_root = (LinearLayout) findViewById(R.id.ll_dinghuo_root);

        mRlyPrice = (RelativeLayout) findViewById(R.id.mRlyPrice);
        mTvPriceNow = (TextView) findViewById(R.id.mTvPriceNow);
        mTvPriceOld = (TextView) findViewById(R.id.mTvPriceOld);
        mTvPriceOld.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); // 设置中划线并加清晰
        mTvXianGouNum = (TextView) findViewById(R.id.mTvXianGouNum);//限购数量
        mTvShengyu = (TextView) findViewById(R.id.mTvShengyu);//剩余数量
        //倒计时
        tev_secondkillTop_day = (TextView) findViewById(R.id.tev_secondkillTop_day);
        tev_secondkillTop_hour = (TextView) findViewById(R.id.tev_secondkillTop_hour);
        tev_secondkillTop_minute = (TextView) findViewById(R.id.tev_secondkillTop_minute);
        tev_secondkillTop_second = (TextView) findViewById(R.id.tev_secondkillTop_second);
        //促销活动
        mLyDesc = (LinearLayout) findViewById(R.id.mLyDesc);
        // Promotion area starts hidden and setSecondKillData decides what to show once the
        // promotion code is known.
        mLyDesc.setVisibility(View.GONE);
        mLyActivityDesc = (LinearLayout) findViewById(R.id.mLyActivityDesc);
        tev_product_detail_activityType = (TextView) findViewById(R.id.tev_product_detail_activityType);
        tev_product_detail_entryDetail = (TextView) findViewById(R.id.tev_product_detail_entryDetail);
        tev_product_detail_entryDetail.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // Opens ActivityDetailActivity with the discount activity's id as the "id" extra; the id
        // is read from productDetail at tap time.
        tev_product_detail_entryDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ProductDetailActivity2.this, ActivityDetailActivity.class);
                intent.putExtra("id", productDetail.getData().getActivityDiscount().getId());
                startActivity(intent);
            }
        });
        //买赠
        mLyPresentDesc = (LinearLayout) findViewById(R.id.mLyPresentDesc);
        mTvPresentDescName = (TextView) findViewById(R.id.mTvPresentDescName);
        mTvPresentDescDetail = (TextView) findViewById(R.id.mTvPresentDescDetail);
        mTvPresentDescDetail.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // Same as the discount link but passes the present activity's id, read from productDetail
        // at tap time.
        mTvPresentDescDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ProductDetailActivity2.this, ActivityDetailActivity.class);
                intent.putExtra("id", productDetail.getData().getActivityPresent().getId());
                startActivity(intent);
            }
        });
        mLyPrice = (LinearLayout) findViewById(R.id.mLyPrice);

        tev_product_price = (TextView) findViewById(R.id.tev_product_detail_productPrice);

        layout_salesPromotion = (LinearLayout) findViewById(R.id.layout_salesPromotion);
        tev_product_detail_salesPromotion = (TextView) findViewById(R.id.tev_product_detail_salesPromotion);
        // Toggles the full present-option popup, anchored at the bottom centre of the R.id.main
        // view.
        tev_product_detail_salesPromotion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // salesPromotionPopupWindow is created only when a present activity has options. A
                // tap before that, or without options, does nothing.
                if (salesPromotionPopupWindow == null) {
                    return;
                }
                if (salesPromotionPopupWindow.isShowing()) {
                    salesPromotionPopupWindow.dismiss();
                } else {
                    salesPromotionPopupWindow.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
            }
        });
        listView_salesPromotion = (MyInnerListView) findViewById(R.id.listview_salesPromotion);
        // Zero divider height so the inline option rows sit directly against each other.
        listView_salesPromotion.setDividerHeight(0);

        img_goShoppingCar = (ImageView) findViewById(R.id.img_shoppingcar);


        rl = (RelativeLayout) findViewById(R.id.rl);
        myPagerGalleryView = (MyPagerGalleryViewWithNetState) findViewById(R.id.adgallery);
        ovalLayout1 = (LinearLayout) findViewById(R.id.ovalLayout1);
        adgallerytxt = (TextView) findViewById(R.id.adgallerytxt);

        // Makes the gallery container square at full screen width; on a 1080-pixel-wide screen it
        // becomes 1080 by 1080.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rl.getLayoutParams();
        params.width = CommonUtil.getScreenWidth(this);
        params.height = rl.getLayoutParams().width;
        rl.setLayoutParams(params);

        tev_product_title = (TextView) findViewById(R.id.tev_product_detail_productTitle);
        tev_product_identifier = (TextView) findViewById(R.id.tev_product_detail_productId);
        img_product_quantityMinus = (ImageView) findViewById(R.id.img_product_detail_minus);
        img_product_quantityAdd = (ImageView) findViewById(R.id.img_product_detail_add);
        edt_product_buyQuantity = (EditText) findViewById(R.id.edt_product_detail_inputNum);
        // Focuses the quantity field so it is ready for input when the page opens.
        edt_product_buyQuantity.requestFocus();
        tev_product_addPurchaseOrder = (TextView) findViewById(R.id.tev_product_detail_addPurchaseOrder);
        // Colours are looked up by name through ppc, so the add-to-cart button takes the entries
        // named addBuycar and addBuycar_press, and the buy button below takes mainOrange and
        // mainOrange_press.
        ppc.setStyle(tev_product_addPurchaseOrder, ppc.getResources().getColor(ppc.getColor("addBuycar")),
                ppc.getResources().getColor(ppc.getColor("addBuycar_press")), getResources().getColor(R.color.transparent), 0 , 0);
        tev_product_detail_buy = (TextView) findViewById(R.id.tev_product_detail_buy);
        ppc.setStyle(tev_product_detail_buy, ppc.getResources().getColor(ppc.getColor("mainOrange")),
                ppc.getResources().getColor(ppc.getColor("mainOrange_press")), getResources().getColor(R.color.transparent), 0 , 0);
        tev_product_detail_loseEfficacy = (TextView) findViewById(R.id.tev_product_detail_loseEfficacy);
        radioButton1 = (RadioButton) findViewById(R.id.rab_product_detail_1);
        radioButton2 = (RadioButton) findViewById(R.id.rab_product_detail_2);
        radioButton3 = (RadioButton) findViewById(R.id.rab_product_detail_3);
        // The tabs use click listeners rather than a checked-change listener, so panel switching
        // happens in onClick.
        radioButton1.setOnClickListener(this);
        radioButton2.setOnClickListener(this);
        radioButton3.setOnClickListener(this);
        include_productdetail_basicinfo = (LinearLayout) findViewById(R.id.include_productdetail_basicinfo);
        include_productdetail_technologyinfo = (LinearLayout) findViewById(R.id.include_productdetail_technologyinfo);
        include_productdetail_sizeinfo = (LinearLayout) findViewById(R.id.include_productdetail_sizeinfo);
        tev_product_detail_brand = (TextView) findViewById(R.id.tev_product_detail_brand);
        tev_product_detail_pack = (TextView) findViewById(R.id.tev_product_detail_pack);
        tev_product_detail_placeOrigin = (TextView) findViewById(R.id.tev_product_detail_placeOrigin);
        tev_product_detail_vender = (TextView) findViewById(R.id.tev_product_detail_vender);
        tev_product_detail_level = (TextView) findViewById(R.id.tev_product_detail_level);
        tev_product_detail_deliverAddress = (TextView) findViewById(R.id.tev_product_detail_deliverAddress);
        tev_product_detail_company = (TextView) findViewById(R.id.tev_product_detail_company);
        tev_product_detail_policy = (TextView) findViewById(R.id.tev_product_detail_policy);

        ycbh = (TextView) findViewById(R.id.ycbh);
        chanpinbm = (TextView) findViewById(R.id.tev_product_detail_chanpinbm);
        cpxh = (TextView) findViewById(R.id.cpxh);
        ssdl = (TextView) findViewById(R.id.ssdl);
        cpbm = (TextView) findViewById(R.id.cpbm);
        bzmc = (TextView) findViewById(R.id.bzmc);
        cpcx = (TextView) findViewById(R.id.cpcx);
        syfw = (TextView) findViewById(R.id.syfw);
        glpj = (TextView) findViewById(R.id.glpj);
        gzyl = (TextView) findViewById(R.id.gzyl);
        azwz = (TextView) findViewById(R.id.azwz);
        cjgz = (TextView) findViewById(R.id.cjgz);
        gzfx = (TextView) findViewById(R.id.gzfx);

        listView_size = (MyInnerListView) findViewById(R.id.listview_sizeinfo);
        radioGroup = (RadioGroup) findViewById(R.id.rag_product_detail_message);
        // check() does not call the click listeners, so which info panel is visible at first comes
        // from the layout, not from onClick.
        radioGroup.check(radioButton1.getId());

        btn_title_back.setOnClickListener(this);
        img_goShoppingCar.setOnClickListener(this);
        img_product_quantityMinus.setOnClickListener(this);
        img_product_quantityAdd.setOnClickListener(this);
        tev_product_addPurchaseOrder.setOnClickListener(this);
        tev_product_detail_buy.setOnClickListener(this);

        // All three bottom actions start hidden; initViewDatas reveals either the invalid label or
        // the two purchase buttons.
        tev_product_addPurchaseOrder.setVisibility(View.GONE);
        tev_product_detail_buy.setVisibility(View.GONE);
        tev_product_detail_loseEfficacy.setVisibility(View.GONE);
    }

    /**
     * Shows the promotion section for the current isSecondKill code. Activity windows are compared
     * against the server's nowTime from the response, not the device clock, and while a discount
     * is running a CountDownTimer counts down to the activity end. It must run after isSecondKill
     * has been derived from the flags.
     */
    private void setSecondKillData() {
        // Each Date starts as the device's current time; a ParseException below is only printed,
        // so any value it failed to parse keeps that default.
        Date startDateP = new Date();
        Date startDateD = new Date();
        Date endDateP = new Date();
        Date endDateD = new Date();
        Date nowDate = new Date();
        //设置数据格式
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss");
        //全部隐藏
        mRlyPrice.setVisibility(View.GONE);
        mLyDesc.setVisibility(View.VISIBLE);
        mLyActivityDesc.setVisibility(View.GONE);
        mLyPresentDesc.setVisibility(View.GONE);
        layout_salesPromotion.setVisibility(View.GONE);
        mLyPrice.setVisibility(View.GONE);

        switch (isSecondKill) {
            case 1://买赠
                // Present-only case: the present rows and option list appear only inside the
                // activity window, but the plain price row is shown either way.
                ProductDetail3.DataBean.ActivityPresentBean presentBean = productDetail.getData().getActivityPresent();
                try {
                    startDateP = dateFormat.parse(presentBean.getStartTime());
                    endDateP = dateFormat.parse(presentBean.getEndTime());
                    nowDate = dateFormat.parse(productDetail.getData().getNowTime());
                } catch (ParseException e1) {
                    e1.printStackTrace();
                }
                //判断当事时间是否在活动开始时间和结束时间之间
                if (nowDate.after(startDateP) && endDateP.after(nowDate)) {
                    mLyPresentDesc.setVisibility(View.VISIBLE);
                    mTvPresentDescName.setText(presentBean.getName());
                    mTvPresentDescDetail.setText("【" + presentBean.getName() + "】");
                    layout_salesPromotion.setVisibility(View.VISIBLE);
                    //增价换购层级关系
                    ProductDetail3.DataBean.ActivityPresentBean.OptionJson optionJson = new Gson().fromJson(presentBean.getOptionJson(), ProductDetail3.DataBean.ActivityPresentBean.OptionJson.class);
                    List<ProductDetail3.DataBean.ActivityPresentBean.OptionJson.LoopOptionsBean> list = optionJson.getLoopOptions();
                    if (list != null && list.size() > 0) {
                        if (list.size() > 3) {
                            list = list.subList(0, 2);
                        }
                        // The adapter builds the inline rows from list, while the popup below
                        // receives the complete getLoopOptions() result along with the activity
                        // start and end strings.
                        salesPromotionAdapter = new ActivityPresentTypeAdapter(this, list, true);
                        listView_salesPromotion.setAdapter(salesPromotionAdapter);
                        AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                            }
                        };
                        // Creating the popup is what lets the salesPromotion label respond to
                        // taps.
                        salesPromotionPopupWindow = new SalesPromotionPopupWindow(this, itemClickListener, optionJson.getLoopOptions(), presentBean.getStartTime(), presentBean.getEndTime());
                    }
                }
                mLyPrice.setVisibility(View.VISIBLE);
                break;
            case 2://活动促销
                // Discount-only case: inside the window the discount row, the activity price panel
                // and the countdown are shown; outside it the plain price row is shown instead.
                final ProductDetail3.DataBean.ActivityDiscountBean discountBean = productDetail.getData().getActivityDiscount();
                try {
                    startDateD = dateFormat.parse(discountBean.getStartTime());
                    endDateD = dateFormat.parse(discountBean.getEndTime());
                    nowDate = dateFormat.parse(productDetail.getData().getNowTime());
                } catch (ParseException e1) {
                    e1.printStackTrace();
                }
                //判断当前时间是否在活动开始时间和结束时间之间
                if (nowDate.after(startDateD) && endDateD.after(nowDate)) {
                    //正在进行
                    mLyActivityDesc.setVisibility(View.VISIBLE);
                    tev_product_detail_activityType.setText(discountBean.getName());
                    tev_product_detail_entryDetail.setText("【" + discountBean.getName() + "】");

                    //倒计时
                    mRlyPrice.setVisibility(View.VISIBLE);
                    // Without a productSpec there is no activity price, and both purchase buttons
                    // are made unclickable; nothing in this class sets them clickable again, so
                    // the state lasts until the activity is recreated.
                    if (productDetail.getData().getProductSpec() != null) {
                        mTvPriceNow.setText("￥ " + productDetail.getData().getProductSpec().getPrice());
                        // A null limit is shown as unlimited and a null stock as an empty text,
                        // matching the null checks in the quantity watcher.
                        if (productDetail.getData().getProductSpec().getLimitNumber() == null) {
                            mTvXianGouNum.setText("不限购 ");
                        } else {
                            mTvXianGouNum.setText("限购 " + productDetail.getData().getProductSpec().getLimitNumber() + " 件");
                        }
                        if (productDetail.getData().getProductSpec().getStore() == null) {
                            mTvShengyu.setText("");
                        } else {
                            mTvShengyu.setText("剩余 " + productDetail.getData().getProductSpec().getStore() + " 件");
                        }
                    } else {
                        mTvPriceNow.setText("暂无活动价格");
                        tev_product_addPurchaseOrder.setClickable(false);
                        tev_product_detail_buy.setClickable(false);
                    }
                    // The original product price is shown struck through next to the activity
                    // price.
                    mTvPriceOld.setText("￥ " + productDetail.getData().getProductView().getProduct().getPrice());
                    // Remaining time is the server end time minus the server now time; an end 2
                    // days 3 hours ahead gives 183600000 ms. The timer ticks every 1000 ms and is
                    // started without being kept in a field.
                    long time = endDateD.getTime() - nowDate.getTime();
                    CountDownTimer countDownTimer = new CountDownTimer(time, 1000) {

                        @Override
                        public void onTick(long millisUntilFinished) {
                            // formatTime splits the remaining milliseconds, and the four strings
                            // go to the day, hour, minute and second views in that order.
                            List<String> list = formatTime(millisUntilFinished);
                            tev_secondkillTop_day.setText(list.get(0));
                            tev_secondkillTop_hour.setText(list.get(1));
                            tev_secondkillTop_minute.setText(list.get(2));
                            tev_secondkillTop_second.setText(list.get(3));
                        }

                        @Override
                        public void onFinish() {

                            // When the countdown ends every unit shows "0"; the panels stay as
                            // they are until the next load.
                            tev_secondkillTop_day.setText("0");
                            tev_secondkillTop_hour.setText("0");
                            tev_secondkillTop_minute.setText("0");
                            tev_secondkillTop_second.setText("0");

                        }

                    }.start();
                } else {
                    //没有活动
                    mLyPrice.setVisibility(View.VISIBLE);
                }
                break;
            case 3://买赠+活动促销
                // Both flags set: each activity's window is checked on its own, giving four
                // outcomes—both running, discount only, present only, or neither.
                final ProductDetail3.DataBean.ActivityPresentBean presentBean2 = productDetail.getData().getActivityPresent();
                final ProductDetail3.DataBean.ActivityDiscountBean discountBean2 = productDetail.getData().getActivityDiscount();
                try {
                    startDateP = dateFormat.parse(presentBean2.getStartTime());
                    endDateP = dateFormat.parse(presentBean2.getEndTime());
                    nowDate = dateFormat.parse(productDetail.getData().getNowTime());
                    startDateD = dateFormat.parse(discountBean2.getStartTime());
                    endDateD = dateFormat.parse(discountBean2.getEndTime());
                } catch (ParseException e1) {
                    e1.printStackTrace();
                }
                // isPing tracks the present window and isDing the discount window, both against
                // the same server nowTime.
                boolean isPing = false;
                boolean isDing = false;
                if (nowDate.after(startDateP) && endDateP.after(nowDate)) {
                    isPing = true;
                }
                if (nowDate.after(startDateD) && endDateD.after(nowDate)) {
                    isDing = true;
                }
                // Both running: the discount and present rows are filled, followed by the option
                // list, the popup, the activity price panel and the countdown to the discount's
                // end.
                if (isPing && isDing) {
                    //存在买赠+活动促销
                    //活动促销
                    //正在进行
                    mLyActivityDesc.setVisibility(View.VISIBLE);
                    tev_product_detail_activityType.setText(discountBean2.getName());
                    tev_product_detail_entryDetail.setText("【" + discountBean2.getName() + "】");

                    //买赠
                    mLyPresentDesc.setVisibility(View.VISIBLE);
                    mTvPresentDescName.setText(presentBean2.getName());
                    mTvPresentDescDetail.setText("【" + presentBean2.getName() + "】");

                    layout_salesPromotion.setVisibility(View.VISIBLE);
                    //增价换购层级关系
                    ProductDetail3.DataBean.ActivityPresentBean.OptionJson optionJson = new Gson().fromJson(presentBean2.getOptionJson(), ProductDetail3.DataBean.ActivityPresentBean.OptionJson.class);
                    List<ProductDetail3.DataBean.ActivityPresentBean.OptionJson.LoopOptionsBean> list = optionJson.getLoopOptions();
                    if (list != null && list.size() > 0) {
                        if (list.size() > 3) {
                            list = list.subList(0, 2);
                        }
                        salesPromotionAdapter = new ActivityPresentTypeAdapter(this, list, true);
                        listView_salesPromotion.setAdapter(salesPromotionAdapter);
                        AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                            }
                        };
                        salesPromotionPopupWindow = new SalesPromotionPopupWindow(this, itemClickListener, optionJson.getLoopOptions(), presentBean2.getStartTime(), presentBean2.getEndTime());

                        //倒计时
                        mRlyPrice.setVisibility(View.VISIBLE);
                        if (productDetail.getData().getProductSpec() != null) {
                            mTvPriceNow.setText("￥ " + productDetail.getData().getProductSpec().getPrice());
                            if (productDetail.getData().getProductSpec().getLimitNumber() == null) {
                                mTvXianGouNum.setText("不限购 ");
                            } else {
                                mTvXianGouNum.setText("限购 " + productDetail.getData().getProductSpec().getLimitNumber() + " 件");
                            }
                            if (productDetail.getData().getProductSpec().getStore() == null) {
                                mTvShengyu.setText("");
                            } else {
                                mTvShengyu.setText("剩余 " + productDetail.getData().getProductSpec().getStore() + " 件");
                            }
                        } else {
                            mTvPriceNow.setText("暂无活动价格");
                            tev_product_addPurchaseOrder.setClickable(false);
                            tev_product_detail_buy.setClickable(false);
                        }
                        mTvPriceOld.setText("￥ " + productDetail.getData().getProductView().getProduct().getPrice());
                        long time = endDateD.getTime() - nowDate.getTime();
                        CountDownTimer countDownTimer = new CountDownTimer(time, 1000) {

                            @Override
                            public void onTick(long millisUntilFinished) {
                                List<String> list = formatTime(millisUntilFinished);
                                tev_secondkillTop_day.setText(list.get(0));
                                tev_secondkillTop_hour.setText(list.get(1));
                                tev_secondkillTop_minute.setText(list.get(2));
                                tev_secondkillTop_second.setText(list.get(3));
                            }

                            @Override
                            public void onFinish() {

                                tev_secondkillTop_day.setText("0");
                                tev_secondkillTop_hour.setText("0");
                                tev_secondkillTop_minute.setText("0");
                                tev_secondkillTop_second.setText("0");

                            }

                        }.start();
                    }
                } else if (isDing) {
                    //存在活动促销
                    //正在进行
                    mLyActivityDesc.setVisibility(View.VISIBLE);
                    tev_product_detail_activityType.setText(discountBean2.getName());
                    tev_product_detail_entryDetail.setText(discountBean2.getRemark());

                    //倒计时
                    mRlyPrice.setVisibility(View.VISIBLE);
                    if (productDetail.getData().getProductSpec() != null) {
                        mTvPriceNow.setText("￥ " + productDetail.getData().getProductSpec().getPrice());
                        mTvXianGouNum.setText("限购 " + productDetail.getData().getProductSpec().getLimitNumber() + " 件");
                        mTvShengyu.setText("剩余 " + productDetail.getData().getProductSpec().getStore() + " 件");
                    } else {
                        mTvPriceNow.setText("暂无活动价格");
                        tev_product_addPurchaseOrder.setClickable(false);
                        tev_product_detail_buy.setClickable(false);
                    }
                    mTvPriceOld.setText("￥ " + productDetail.getData().getProductView().getProduct().getPrice());
                    long time = endDateD.getTime() - nowDate.getTime();
                    CountDownTimer countDownTimer = new CountDownTimer(time, 1000) {

                        @Override
                        public void onTick(long millisUntilFinished) {
                            List<String> list = formatTime(millisUntilFinished);
                            tev_secondkillTop_day.setText(list.get(0));
                            tev_secondkillTop_hour.setText(list.get(1));
                            tev_secondkillTop_minute.setText(list.get(2));
                            tev_secondkillTop_second.setText(list.get(3));
                        }

                        @Override
                        public void onFinish() {

                            tev_secondkillTop_day.setText("0");
                            tev_secondkillTop_hour.setText("0");
                            tev_secondkillTop_minute.setText("0");
                            tev_secondkillTop_second.setText("0");

                        }

                    }.start();
                } else if (isPing) {
                    //存在买赠促销
                    //买赠
                    mLyActivityDesc.setVisibility(View.VISIBLE);
                    tev_product_detail_activityType.setText(presentBean2.getName());
                    tev_product_detail_entryDetail.setText(presentBean2.getRemark());
                    mLyPrice.setVisibility(View.VISIBLE);
                    layout_salesPromotion.setVisibility(View.VISIBLE);
                    //增价换购层级关系
                    ProductDetail3.DataBean.ActivityPresentBean.OptionJson optionJson = new Gson().fromJson(presentBean2.getOptionJson(), ProductDetail3.DataBean.ActivityPresentBean.OptionJson.class);
                    List<ProductDetail3.DataBean.ActivityPresentBean.OptionJson.LoopOptionsBean> list = optionJson.getLoopOptions();
                    if (list != null && list.size() > 0) {
                        if (list.size() > 3) {
                            list = list.subList(0, 2);
                        }
                        salesPromotionAdapter = new ActivityPresentTypeAdapter(this, list, true);
                        listView_salesPromotion.setAdapter(salesPromotionAdapter);
                        AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                            }
                        };
                        salesPromotionPopupWindow = new SalesPromotionPopupWindow(this, itemClickListener, optionJson.getLoopOptions(), presentBean2.getStartTime(), presentBean2.getEndTime());
                    }
                } else {
                    //没有促销活动
                    mLyPrice.setVisibility(View.VISIBLE);
                }

                break;
            // Code 0, or any other value, hides the whole promotion area and shows the plain
            // price.
            default:
                mLyDesc.setVisibility(View.GONE);
                mLyPrice.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Central handler for the listeners attached in initView; each case either navigates, switches
     * a tab, steps the quantity or validates the quantity and sends a cart request.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // A logged-in user is sent to MainActivity after GlobalParams.bottom_tag is set to 2;
            // a guest only gets a login toast.
            case R.id.img_shoppingcar:
                if (!GlobalParams.isLogin) {
                    Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
                } else {
                    GlobalParams.bottom_tag = 2;
                    Intent intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.btn_product_detail_back:
                back();
                break;
            // Builds a new share popup on each tap; photoItemsOnClick handles the platform the
            // user picks.
            case R.id.img_product_detail_share:
                menuWindow = new SelectSharePopupWindow(this, photoItemsOnClick);
                menuWindow.showAtLocation((View) this.findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            // Each tab case shows its own panel and hides the other two, so exactly one info panel
            // is visible after any tab tap.
            case R.id.rab_product_detail_1:
                include_productdetail_basicinfo.setVisibility(View.VISIBLE);
                include_productdetail_technologyinfo.setVisibility(View.GONE);
                include_productdetail_sizeinfo.setVisibility(View.GONE);
                break;
            case R.id.rab_product_detail_2:
                include_productdetail_basicinfo.setVisibility(View.GONE);
                include_productdetail_technologyinfo.setVisibility(View.VISIBLE);
                include_productdetail_sizeinfo.setVisibility(View.GONE);
                break;
            case R.id.rab_product_detail_3:
                include_productdetail_basicinfo.setVisibility(View.GONE);
                include_productdetail_technologyinfo.setVisibility(View.GONE);
                include_productdetail_sizeinfo.setVisibility(View.VISIBLE);
                break;
            // Subtracts one packing unit unless the value already equals it; with productTimes 10,
            // "30" becomes "20" and "10" stays "10". The cursor is moved to the end even when the
            // field is empty.
            case R.id.img_product_detail_minus:
                if (!TextUtils.isEmpty(edt_product_buyQuantity.getText().toString())) {
                    long num = Long.parseLong(edt_product_buyQuantity.getText().toString());
                    if (num != productTimes) {
                        edt_product_buyQuantity.setText(num - productTimes + "");
                    }
                }
                edt_product_buyQuantity.setSelection(edt_product_buyQuantity.getText().length());
                break;
            // Adds one packing unit, so with productTimes 10 "20" becomes "30"; an empty field is
            // left empty.
            case R.id.img_product_detail_add:
                if (!TextUtils.isEmpty(edt_product_buyQuantity.getText().toString())) {
                    long num = Long.parseLong(edt_product_buyQuantity.getText().toString());
                    edt_product_buyQuantity.setText(productTimes + num + "");
                }
                edt_product_buyQuantity.setSelection(edt_product_buyQuantity.getText().length());
                break;
            // Add to cart requires login, then certification, each redirecting with bottom_type
            // "proDetail". A certified user's quantity must be non-empty, at most 8 characters,
            // non-zero and a multiple of productTimes; with productTimes 6, 12 is sent and 15 is
            // refused because 15 % 6 is 3.
            case R.id.tev_product_detail_addPurchaseOrder:
                if (!GlobalParams.isLogin) {
                    Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
                    GlobalParams.bottom_type = "proDetail";
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                } else if (!GlobalParams.isCertification) {
                    Toast.makeText(this, "认证后购买", Toast.LENGTH_SHORT).show();
                    GlobalParams.bottom_type = "proDetail";
                    Intent intent = new Intent(this, CertificationActivity.class);
                    startActivity(intent);
                } else {
                    String str = edt_product_buyQuantity.getText().toString();
                    if (TextUtils.isEmpty(str)) {
                        Toast.makeText(this, "必须是单位包装（" + productTimes + "）的整数倍!", Toast.LENGTH_SHORT).show();
                        break;
                    } else if (str.length() > 8) {
                        Toast.makeText(this, "最多购买99999999件商品!", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    long times = Long.parseLong(str);
                    if (times > 99999999) {
                        Toast.makeText(this, "最多购买99999999件商品!", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    //必须是单位包装的整数倍购买
                    if (times == 0 || times % productTimes != 0) {
                        Toast.makeText(this, "必须是单位包装（" + productTimes + "）的整数倍!", Toast.LENGTH_SHORT).show();
                    } else {
                        // The quantity sent is the raw number of items, not the number of packs.
                        addShoppingCart(proId, times);
                    }

                }
                break;
            // Buy now runs the same login, certification and quantity checks as add to cart, but
            // on a length error also refocuses the field with the cursor at the end before showing
            // the toast.
            case R.id.tev_product_detail_buy:
                if (!GlobalParams.isLogin) {
                    Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
                    GlobalParams.bottom_type = "proDetail";
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                } else if (!GlobalParams.isCertification) {
                    Toast.makeText(this, "认证后购买", Toast.LENGTH_SHORT).show();
                    GlobalParams.bottom_type = "proDetail";
                    Intent intent = new Intent(this, CertificationActivity.class);
                    startActivity(intent);
                } else {
                    String str = edt_product_buyQuantity.getText().toString();
                    if (TextUtils.isEmpty(str)) {
                        Toast.makeText(this, "必须是单位包装（" + productTimes + "）的整数倍!", Toast.LENGTH_SHORT).show();
                        break;
                    } else if (str.length() > 8) {
                        edt_product_buyQuantity.setSelection(edt_product_buyQuantity.getText().toString().length());
                        edt_product_buyQuantity.requestFocus();
                        Toast.makeText(this, "最多购买99999999件商品!", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    long times = Long.parseLong(str);
                    if (times > 99999999) {
                        Toast.makeText(this, "最多购买99999999件商品!", Toast.LENGTH_SHORT).show();
                        edt_product_buyQuantity.setSelection(edt_product_buyQuantity.getText().toString().length());
                        edt_product_buyQuantity.requestFocus();
                        break;
                    }
                    //必须是单位包装的整数倍购买
                    if (times == 0 || times % productTimes != 0) {
                        Toast.makeText(this, "必须是单位包装（" + productTimes + "）的整数倍!", Toast.LENGTH_SHORT).show();
                    } else {
                        // Sends the cart request with the buy status; its callback opens the
                        // settlement screen instead of showing a cart toast.
                        addShoppingCartForBuy(proId, times);
                    }

                }

                break;
            default:
                break;
        }
    }

    /**
     * Positions at or beyond mList's size are ignored, so a tap on a placeholder slot opens
     * nothing.
     */
    @Override
    public void setOnSimpleClickListenr(int position) {
        if (position < mList.size()) {
            Intent intent = new Intent(this, ShowPicActivity.class);
            intent.putExtra("title", "产品图片");
            intent.putExtra("PATH", mList.get(position));
            startActivity(intent);
        }
    }

    /********************************
     * 分享界面中的监听
     ********************************
     */
    private UMShareListener umShareListener = new UMShareListener() {
        // Each share outcome is reported with a toast; only success is also logged with the
        // platform.
        @Override
        public void onResult(SHARE_MEDIA platform) {

            Log.d("plat", "platform" + platform);
            Toast.makeText(ProductDetailActivity2.this, "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(ProductDetailActivity2.this, "分享失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(ProductDetailActivity2.this, "分享取消", Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * Shares the first gallery image, or the huodong_a drawable when mList is empty, along with a
     * fixed description, the product name as title and the product page address built from proId.
     * Nothing is shared when the product name is empty, and productDetail is read here, so sharing
     * relies on the detail having loaded.
     */
    private View.OnClickListener photoItemsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            UMImage image;
            if (mList.size() > 0) {
                image = new UMImage(ProductDetailActivity2.this, mList.size() > 0 ? mList.get(0) : "");
            } else
                image = new UMImage(ProductDetailActivity2.this, R.drawable.huodong_a);

            String openUrl = "http://www.shop.example/product/detailsFrom?id=" + proId;
            if (!TextUtils.isEmpty(productDetail.getData().getProductView().getProduct().getName())) {
                String title = productDetail.getData().getProductView().getProduct().getName();
                String desc = "我在[好物商城]发现了一个不错的商品，赶快来看看吧。";
                // The five platform cases differ only in the SHARE_MEDIA value; all of them use
                // umShareListener for the result toasts.
                switch (v.getId()) {
                    case R.id.sina:
                        new ShareAction(ProductDetailActivity2.this).setPlatform(SHARE_MEDIA.SINA)
                                .setCallback(umShareListener)
                                .withText(desc)
                                .withMedia(image)
                                .withTargetUrl(openUrl)
                                .withTitle(title)
                                .share();
                        break;
                    case R.id.qq:
                        new ShareAction(ProductDetailActivity2.this).setPlatform(SHARE_MEDIA.QQ)
                                .setCallback(umShareListener)
                                .withText(desc)
                                .withMedia(image)
                                .withTargetUrl(openUrl)
                                .withTitle(title)
                                .share();
                        break;
                    case R.id.qqzone:
                        new ShareAction(ProductDetailActivity2.this).setPlatform(SHARE_MEDIA.QZONE)
                                .setCallback(umShareListener)
                                .withText(desc)
                                .withMedia(image)
                                .withTargetUrl(openUrl)
                                .withTitle(title)
                                .share();
                        break;
                    case R.id.wechat:
                        new ShareAction(ProductDetailActivity2.this).setPlatform(SHARE_MEDIA.WEIXIN)
                                .setCallback(umShareListener)
                                .withText(desc)
                                .withMedia(image)
                                .withTargetUrl(openUrl)
                                .withTitle(title)
                                .share();
                        break;
                    case R.id.wxcircle:
                        new ShareAction(ProductDetailActivity2.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                .setCallback(umShareListener)
                                .withText(desc)
                                .withMedia(image)
                                .withTargetUrl(openUrl)
                                .withTitle(title)
                                .share();
                        break;
                }
            }
        }
    };

    /**
     * 获取产品详情
     */
    private void getProductDetail() {

        // The request body is the JSON object {"id": proId}, sent with the session cookie from
        // asp.
        Map<String, String> map = new HashMap<>();
        map.put("id", proId);
        VolleyApi.getDatasJson(new Gson().toJson(map), null, URLParams.GET_PRODUCTDETAIL, asp.getCookie(), new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject result) {
                        Log.i("a", "getProductDetail*=" + result.toString());
                        JSONObject jo = result;
                        // Replaces productDetail on each response, so the click handlers and share
                        // action then read the newest data.
                        productDetail = new Gson().fromJson(jo.toString(), ProductDetail3.class);
                        final ProductDetail3.DataBean.ProductViewBean.ProductBean productBean = productDetail.getData().getProductView().getProduct();
                        // Ordergood "1" shows the made-to-order row; the span colours only the
                        // first character of the notice red.
                        if(productBean.getOrdergood()!=null&&productBean.getOrdergood().equals("1")){
                            //显示定货
                            ll_dinghuo_root.setVisibility(View.VISIBLE);

                            // 创建一个SpannableString对象
                            SpannableString ss1 = new SpannableString("是   ( 注:订货商品不在商城发货承诺范围,用户下单后需和商城客服人员电话沟通确认到货时间 ) ");

                            ss1.setSpan(new ForegroundColorSpan(Color.parseColor("#e21d1d")), 0, 1,
                                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            tv_shifou_dinghuo.setText(ss1);
                        }else{
                            //不显示定货
                            ll_dinghuo_root.setVisibility(View.GONE);
                        }
                        // 收藏ID
                        deleteId = productBean.getId();
                        if (productDetail != null) {
                            // Clearing first keeps a refresh from appending a second copy of the
                            // image list.
                            mList.clear();
                            //设置viewPager
                            if (productBean.getAttachments() != null && productBean.getAttachments().size() > 0) {
                                for (ProductDetail3.DataBean.ProductViewBean.ProductBean.AttachmentsBean pa : productBean.getAttachments()) {
                                    // Each attachment becomes an absolute address by prefixing
                                    // URLParams.BASE_IMAGE to its original-image path.
                                    mList.add(URLParams.BASE_IMAGE + pa.getOrginalUrl());
                                }
                            }
                            myPagerGalleryView.start(ProductDetailActivity2.this, mList, adsId, 3000, ovalLayout1, R.drawable.banner_icon_sel,
                                    R.drawable.banner_icon_nor, adgallerytxt, new String[]{"a", "b", "c", "d"}, false);
                            //设置是否有活动

                            if (productDetail.getData().getIsDiscountActivity() == 1 && productDetail.getData().getIsPresentActivity() == 1) {
                                //同时存在两种活动
                                isSecondKill = 3;
                            } else if (productDetail.getData().getIsPresentActivity() == 1) {
                                //只有买赠
                                isSecondKill = 1;
                            } else if (productDetail.getData().getIsDiscountActivity() == 1) {
                                //只有促销活动
                                isSecondKill = 2;
                            } else {
                                //没有活动
                                isSecondKill = 0;
                            }
                            // Promotion panels are set before the product fields so that
                            // initViewDatas, which only changes visibility, leaves any clickable
                            // state from setSecondKillData as it is.
                            setSecondKillData();
                            initViewDatas();
                        }
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure the page keeps its layout placeholders and the purchase
                        // buttons stay hidden; the error is only logged.
                        Log.i("a", "getProductDetail error =" + error.getMessage());
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });

    }

    /**
     * 查询收藏是否存在
     */
    private void collectionIsExists() {
        // Asks whether proId is already collected by sending {"targetId": proId}; the icon and its
        // click listener are set only from a successful response.
        Map<String, String> map = new HashMap<>();
        map.put("targetId", proId);
        VolleyApi.getDatasJson(new Gson().toJson(map), null, URLParams.COLLECTIONISEXISTS, asp.getCookie(), new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject result) {
                        Log.i("a", "collectionIsExists result = " + result.toString());
                        try {
                            if (result.getBoolean("success")) {
                                // The answer is read from the isExists field of the first element
                                // of the data array.
                                boolean isCollect = result.getJSONArray("data").getJSONObject(0).getBoolean("isExists");
                                if (isCollect) {
                                    isCollection = true;
                                    // The collected icon is loaded by name through
                                    // Constants.proxyContext, while the empty icon comes from the
                                    // app's own drawables.
                                    Drawable drawable = Constants.proxyContext.getDrawable("collection2");
                                    chb_title_collect.setImageDrawable(drawable);
                                } else {
                                    isCollection = false;
                                    chb_title_collect.setImageResource(R.drawable.collection);
                                }
                                // The icon gets its listener only here, so before this response
                                // arrives, or if it reports failure, tapping the icon does
                                // nothing; each refresh replaces the listener.
                                chb_title_collect.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View view) {
                                        // Removing needs deleteId from the detail response; while
                                        // it is still empty the tap is ignored. Adding sends proId
                                        // directly.
                                        if (isCollection) {//取消收藏
                                            if (!TextUtils.isEmpty(deleteId)) {
                                                Map<String, Object> deleteMapDatas = new HashMap<>();
                                                deleteMapDatas.put("ids", deleteId);
                                                String delIdParams = new Gson().toJson(deleteMapDatas);
                                                delCollectionBatch(delIdParams);
                                            }
                                        } else {//收藏
                                            saveCollection(proId);
                                        }
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failed check also closes the loading dialog, which may still be open
                        // if the detail request has not finished.
                        Log.i("a", "collectionIsExists = " + error.getMessage());
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });
    }

    /***
     * 取消收藏
     */
    private void delCollectionBatch(String delParams) {
        // Sends the given JSON, for example {"ids": deleteId}; on success the flag and icon are
        // reset and RefreshCollectionListener is posted so other screens can refresh their lists.
        // Failures are silent.
        VolleyApi.getDatasJson(delParams, null, URLParams.DEL_COLLECTIONS, asp.getCookie(), new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject result) {
                        Log.i("a", "delCollectionBatch result = " + result.toString());
                        try {
                            if (result.getBoolean("success")) {
                                isCollection = false;
                                EventBus.getDefault().post(new RefreshCollectionListener());
                                Toast.makeText(ProductDetailActivity2.this, "取消收藏成功!", Toast.LENGTH_SHORT).show();
                                chb_title_collect.setImageResource(R.drawable.collection);
                                chb_title_collect.setBackgroundColor(getResources().getColor(R.color.transparent));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });
    }

    /**
     * 加入购物车
     */
    private void addShoppingCart(String proId, long num) {
        // Body carries productId and num. A success response with an error entry holding "msg"
        // shows that message; a success without one toasts and posts ChangeShoppingCarData. A
        // response with success false shows nothing.
        Map<String, Object> map = new HashMap<>();
        map.put("productId", proId);
        map.put("num", num);
        VolleyApi.getDatasJson(new Gson().toJson(map), null, URLParams.ADD_SHOPPINGCART, asp.getCookie(), new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject result) {
                        Log.i("a", "addShoppingCart = " + result.toString());
                        try {
                            if (result.getBoolean("success")) {
                                JSONArray errors = result.getJSONArray("error");
                                if (errors.length() > 0) {
                                    JSONObject jo = errors.getJSONObject(0);
                                    if (jo.has("msg")) {
                                        Toast.makeText(ProductDetailActivity2.this, jo.getString("msg"), Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(ProductDetailActivity2.this, "加入购物车成功!", Toast.LENGTH_SHORT).show();
                                        EventBus.getDefault().post(new ChangeShoppingCarData());
                                    }
                                } else {
                                    Toast.makeText(ProductDetailActivity2.this, "加入购物车成功!", Toast.LENGTH_SHORT).show();
                                    EventBus.getDefault().post(new ChangeShoppingCarData());
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.i("a", "addShoppingCart error = " + error.getMessage());
                        Toast.makeText(ProductDetailActivity2.this, "加入购物车失败，请稍后再试!", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Buy产品
     */
    private void addShoppingCartForBuy(String proId, long num) {
        // Same body as addShoppingCart plus "status": 2. On success without a message, opens
        // JieSuanQingDanActivity with the new cart id as "ids", a total price and a one-item
        // BuyGood list as "INTENT", all built from the current productDetail.
        Map<String, Object> map = new HashMap<>();
        map.put("productId", proId);
        map.put("num", num);
        map.put("status", 2);
        VolleyApi.getDatasJson(new Gson().toJson(map), null, URLParams.ADD_SHOPPINGCART, asp.getCookie(), new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject result) {
                        Log.i("a", "addShoppingCart = " + result.toString());
                        final ProductDetail3.DataBean.ProductViewBean.ProductBean productBean = productDetail.getData().getProductView().getProduct();

                        try {
                            if (result.getBoolean("success")) {
                                JSONArray errors = result.getJSONArray("error");
                                if (errors.length() > 0) {
                                    JSONObject jo = errors.getJSONObject(0);
                                    if (jo.has("msg")) {
                                        Toast.makeText(ProductDetailActivity2.this, jo.getString("msg"), Toast.LENGTH_SHORT).show();
                                    } else {
                                        //跳转结算清单并传购物车id过去
                                        String cartId = result.getJSONArray("data").getString(0).toString();
                                        Intent intent = new Intent(ProductDetailActivity2.this, JieSuanQingDanActivity.class);
                                        intent.putExtra("ids", cartId);
                                        intent.putExtra("totalPrice", String.valueOf(Float.parseFloat(productBean.getPrice()) * num));
                                        // The total is price times quantity with one decimal; a
                                        // price of "12.5" with 4 items gives "￥50.0".
                                        DecimalFormat df = new DecimalFormat("#0.0");
                                        intent.putExtra("totalPrice", "￥" + df.format(Double.parseDouble(productBean.getPrice()) * num));
                                        //光传一个id不够，另外的参数都要传过去
                                        ArrayList<BuyGood> goods = new ArrayList<BuyGood>();
                                        BuyGood bg = new BuyGood();
                                        bg.setId(productBean.getId());
                                        bg.setNum(num);
                                        bg.setModel(productBean.getModel());
                                        bg.setPrice(productBean.getPrice() + "");
                                        bg.setName(productBean.getName());
                                        bg.setImage(productBean.getImage());
                                        bg.setBrandName(productBean.getBrandName());
                                        bg.setOemNo(productBean.getOemNo());
                                        bg.setOrgin(productBean.getOrgin());
                                        bg.setPackingUnit(productBean.getPackingUnit());
                                        bg.setMarketable(1);
                                        bg.setSeries("series");
                                        goods.add(bg);
                                        intent.putExtra("INTENT", goods);
                                        startActivity(intent);
                                    }
                                } else {
                                    //跳转结算清单并传购物车id过去
                                    String cartId = result.getJSONArray("data").getJSONObject(0).toString();
                                    Intent intent = new Intent(ProductDetailActivity2.this, JieSuanQingDanActivity.class);
                                    intent.putExtra("ids", cartId);
                                    Toast.makeText(ProductDetailActivity2.this, "price = " + productBean.getPrice() + " num = " + num, Toast.LENGTH_SHORT).show();

                                    intent.putExtra("totalPrice", Float.parseFloat(productBean.getPrice()) * num);
                                    Toast.makeText(ProductDetailActivity2.this, "price = " + productBean.getPrice() + " num = " + num, Toast.LENGTH_SHORT).show();

                                    DecimalFormat df = new DecimalFormat("#0.0");
                                    // Same one-decimal total as the other branch, for example
                                    // "12.5" times 4 gives "￥50.0".
                                    intent.putExtra("totalPrice", "￥" + df.format(Double.parseDouble(productBean.getPrice()) * num));
                                    //光传一个id不够，另外的参数都要传过去
                                    ArrayList<BuyGood> goods = new ArrayList<BuyGood>();
                                    BuyGood bg = new BuyGood();
                                    bg.setId(productBean.getId());
                                    bg.setNum(num);
                                    bg.setModel(productBean.getModel());
                                    bg.setPrice(productBean.getPrice() + "");
                                    bg.setName(productBean.getName());
                                    bg.setImage(productBean.getImage());
                                    bg.setBrandName(productBean.getBrandName());
                                    bg.setOemNo(productBean.getOemNo());
                                    bg.setOrgin(productBean.getOrgin());
                                    bg.setPackingUnit(productBean.getPackingUnit());
                                    bg.setMarketable(productBean.getMarketable());
                                    // A null series is passed on as an empty string.
                                    if (productBean.getSeries() == null) {
                                        bg.setSeries("");
                                    } else {
                                        bg.setSeries(productBean.getSeries());
                                    }
                                    goods.add(bg);
                                    intent.putExtra("INTENT", goods);
                                    startActivity(intent);
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.i("a", "addShoppingCart error = " + error.getMessage());
                        Toast.makeText(ProductDetailActivity2.this, "加入购物车失败，请稍后再试!", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * @param id 收藏产品
     */
    private void saveCollection(String id) {
        // Sends {"targetId": id}; on success the collected icon is shown and
        // RefreshCollectionListener is posted so collection lists elsewhere refresh.
        Map<String, Object> jsonMap = new HashMap<>();
        jsonMap.put("targetId", id);
        VolleyApi.getDatasJson(new Gson().toJson(jsonMap), null, URLParams.SAVE_COLLECTION, asp.getCookie(), new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject result) {
                        Log.i("a", "saveCollection = " + result.toString());
                        try {
                            // isCollection follows the success flag, so a failed save leaves the
                            // icon in the not-collected state.
                            isCollection = result.getBoolean("success");
                            if (isCollection) {
                                chb_title_collect.setImageDrawable(Constants.proxyContext.getDrawable("collection2"));
                                EventBus.getDefault().post(new RefreshCollectionListener());
                                Toast.makeText(ProductDetailActivity2.this, "收藏产品成功!", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network failure only toasts; isCollection and the icon keep their
                        // earlier state.
                        Toast.makeText(ProductDetailActivity2.this, "收藏产品失败，请稍后再试!", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Stops the gallery's timer before dropping the reference, and unregisters from EventBus to
     * match the registration in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        myPagerGalleryView.stopTimer();
        myPagerGalleryView = null;
        // 注销EventBus事件
        EventBus.getDefault().unregister(this);
    }

    /**
     * 时间戳转化成xx天xx时xx分xx秒
     */
    public static List<String> formatTime(long ms) {
        // Splits milliseconds into whole days, hours, minutes and seconds by subtracting each
        // larger unit before dividing. The four strings carry no leading zeros; 90061000 ms gives
        // ["1", "1", "1", "1"] and 59000 gives ["0", "0", "0", "59"].
        List<String> list = new ArrayList<>();
        int ss = 1000;
        int mi = ss * 60;
        int hh = mi * 60;
        // A day is 86400000 ms, which still fits in an int, and the divisions below are done in
        // long because ms is long.
        int dd = hh * 24;

        long day = ms / dd;
        long hour = (ms - day * dd) / hh;
        long minute = (ms - day * dd - hour * hh) / mi;
        long second = (ms - day * dd - hour * hh - minute * mi) / ss;
        long milliSecond = ms - day * dd - hour * hh - minute * mi - second * ss;

        String strDay = day < 10 ? "" + day : "" + day;
        String strHour = hour < 10 ? "" + hour : "" + hour;
        String strMinute = minute < 10 ? "" + minute : "" + minute;
        String strSecond = second < 10 ? "" + second : "" + second;
        String strMilliSecond = milliSecond < 10 ? "0" + milliSecond : "" + milliSecond;
        strMilliSecond = milliSecond < 100 ? "0" + strMilliSecond : "" + strMilliSecond;
        list.clear();
        list.add(strDay);
        list.add(strHour);
        list.add(strMinute);
        list.add(strSecond);
        return list;
    }

}
