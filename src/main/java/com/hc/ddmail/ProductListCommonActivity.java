/*
 * Lists the products of one brand, which is passed in the launching intent. It pages through the
 * product-list endpoint with pull-to-refresh and load-more on an XListView. The filter JSON is
 * built once with only the brand filled in, while pageMap carries pageNo and pageSize and moves
 * forward after each page that is not the last. Each response appends parsed ProductSummary items
 * to the products list that the adapter shows; a refresh first resets pageNo to 1 and clears the
 * list. Tapping an item opens ProductDetailActivity2 with that product's id.
 */
package com.hc.ddmail;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.hc.ddmail.adapter.ProductListViewAdapter;
import com.hc.ddmail.base.BaseActivity;
import com.hc.ddmail.http.URLParams;
import com.hc.ddmail.http.VolleyApi;
import com.hc.ddmail.model.ProductSummary;
import com.hc.ddmail.utils.GlobalParams;
import com.hc.ddmail.views.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductListCommonActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    ImageView img_back;
    TextView tev_title;
    TextView tev_right;
    XListView listview_activityDetail;
    /**
     * Drawable id passed to the adapter, chosen by brand in initView; it stays 0 for any brand not
     * matched there.
     */
    int img_listview_top_resule;
    ProductListViewAdapter adapter;

    /**
     * This same list instance is given to the adapter, so adding to it and calling
     * notifyDataSetChanged updates the rows.
     */
    ArrayList<ProductSummary> products = new ArrayList<ProductSummary>();

    /**
     * Paging state sent with each request: pageNo starts at 1 and is changed by refresh and by
     * each response that is not the last page.
     */
    private Map<String, Object> pageMap = new HashMap<String, Object>();

    Map<String, Object> jsonMap = new HashMap<String, Object>();

    private String brand = "";
    String jsonParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_productlistcommon);

        brand = getIntent().getStringExtra("brand");

        // The Integer put here is read back with an (int) cast when the page advances.
        pageMap.put("pageNo", 1);
        pageMap.put("pageSize", GlobalParams.PAGE_SIZE);

        // 商品查询条件：车型ID、用品分类ID、品牌、排序、价格、评分、原产地、商品名称
        jsonMap.put("carId", "");
        jsonMap.put("categoryId", "");
        jsonMap.put("brand", brand);
        jsonMap.put("sort", "");
        jsonMap.put("price", "");
        jsonMap.put("grade", "");
        jsonMap.put("orgin", "");
        jsonMap.put("name", "");

        // Serialized only once, so every later request sends this same filter; changing jsonMap
        // afterwards has no effect unless it is serialized again.
        jsonParams = new Gson().toJson(jsonMap);

        initView();
        progressDialog.setTitle("数据加载中...");
        showProgressDialog();
        // The first load is treated as a refresh, so the list starts from page 1 and scrolls to
        // the top.
        getProductsByBrand(true);


    }

    @Override
    protected void onResume() {
        super.onResume();
        // The adapter is created on the first resume and only refreshed on later resumes; the
        // response callbacks call notifyDataSetChanged on it.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            adapter = new ProductListViewAdapter(this, products, img_listview_top_resule);
            listview_activityDetail.setAdapter(adapter);
        }
    }

    private void initView() {

        img_back = (ImageView) findViewById(R.id.back);
        tev_title = (TextView) findViewById(R.id.title);
        tev_right = (TextView) findViewById(R.id.title_right);
        // Brand names are compared exactly with these four values.
        if ("中国重汽".equals(brand)) {
            img_listview_top_resule = R.drawable.zq;
        } else if ("二汽东风".equals(brand)) {
            img_listview_top_resule = R.drawable.eq;
        } else if ("潍柴动力".equals(brand)) {
            img_listview_top_resule = R.drawable.wc;
        } else if ("法士特".equals(brand)) {
            img_listview_top_resule = R.drawable.fst;
        }
        listview_activityDetail = (XListView) findViewById(R.id.listview_activityDetail);


        tev_title.setText("活动详情");
        tev_right.setText("筛选");
        tev_right.setVisibility(View.VISIBLE);

        img_back.setOnClickListener(this);
        tev_right.setOnClickListener(this);

        listview_activityDetail.setOnItemClickListener(this);

        listview_activityDetail.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1; the response clears the old items because
                // isRefresh is true.
                pageMap.put("pageNo", 1);
                getProductsByBrand(true);
            }

            @Override
            public void onLoadMore() {
                // A load-more sends the current pageNo, which the previous response already
                // advanced.
                getProductsByBrand(false);
            }
        });

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(ProductListCommonActivity.this, ProductDetailActivity2.class);
        // The adapter index is the list position minus one.
        intent.putExtra("proId", adapter.getItem(position - 1).getId());
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {


        switch (v.getId()) {
            case R.id.back:

                back();

                break;
        }

    }

    /**
     * Requests the page in pageMap with the saved filter. isRefresh decides whether existing items
     * are replaced or appended, and whether the list jumps to the top or scrolls to the new items.
     */
    private void getProductsByBrand(final boolean isRefresh) {



        Map<String, String> map = new HashMap<String, String>();

        System.out.println(jsonParams + "-------" + pageMap);
        VolleyApi.getDatasJson(
                jsonParams,
                pageMap,
                URLParams.GET_PRODUCTLIST,
                asp.getCookie(),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject result) {
                        Log.i("a", "getProductsByBrand = " + result.toString());
                        progressDialog.dismiss();
                        try {
                            if (result.getBoolean("success")) {
                                // Page information and items are read from the first element of
                                // the "data" array.
                                final JSONObject jo = result.getJSONArray("data").getJSONObject(0);

                                boolean isLastPage = jo.getBoolean("isLastPage");
                                // On the last page load-more is switched off; otherwise pageNo
                                // moves forward, e.g. from 1 to 2, ready for the next load-more.
                                if (isLastPage) {
                                    listview_activityDetail.setPullLoadEnable(false);
                                } else {
                                    pageMap.put("pageNo", (int) pageMap.get("pageNo") + 1);
                                    listview_activityDetail.setPullLoadEnable(true);
                                }
                                if (jo.has("list")) {
                                    JSONArray lists = jo.getJSONArray("list");
                                    if (isRefresh) {
                                        products.clear();
                                    }

                                    // Item count before this page is added, which is 0 after a
                                    // refresh because the list was just cleared.
                                    int totalSize = products.size();

                                    if (lists.length() > 0) {
                                        for (int i = 0; i < lists.length(); i++) {
                                            Gson gson = new Gson();
                                            products.add(gson.fromJson(lists.getJSONObject(i).toString(), ProductSummary.class));
                                        }
                                    } else {
                                        // An empty list gives this toast on refresh and on
                                        // load-more alike.
                                        Toast.makeText(ProductListCommonActivity.this, "暂无产品信息!", Toast.LENGTH_SHORT).show();
                                    }
                                    Log.i("a", "totalSize = " + totalSize);
                                    adapter.notifyDataSetChanged();

                                    if (isRefresh) {
                                        listview_activityDetail.setSelection(0);
                                    } else {
                                        // Scrolls to one past the previous count, e.g. with 20
                                        // items before the load it scrolls to position 21.
                                        listview_activityDetail.smoothScrollToPosition(totalSize + 1);
                                    }
                                    listview_activityDetail.stopLoadMore();
                                    listview_activityDetail.stopRefresh();
                                } else {
                                    // A response with no "list" key empties the product list only
                                    // on a refresh.
                                    if (isRefresh) {
                                        products.clear();
                                    }
                                    adapter.notifyDataSetChanged();


                                    listview_activityDetail.stopLoadMore();
                                    listview_activityDetail.stopRefresh();
                                    // Load-more is switched off whenever the response has no list.
                                    listview_activityDetail.setPullLoadEnable(false);
                                    if (isRefresh) {
                                        Toast.makeText(ProductListCommonActivity.this, "暂无产品信息!", Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(ProductListCommonActivity.this, "没有更多产品信息了!", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network error the dialog and the refresh or load-more indicators
                        // are dismissed.
                        Log.i("a", "getProductsByAct error = " + error.getMessage());
                        progressDialog.dismiss();
                        listview_activityDetail.stopLoadMore();
                        listview_activityDetail.stopRefresh();
                    }
                });
    }
}
