/*
 * Builds the home screen from five requests that all go through one handler: banners, the category
 * grid, hot activities, brands and products. Each request fills its own list, and the matching
 * grid adapter holds that list by reference. Responses may arrive in any order, and each one only
 * clears and refills its own list before notifying its adapter. For a logged-in user a message
 * request may show the unread dot, and EventBus events sent from elsewhere toggle the dot and the
 * title bar.
 */
package com.hc.ddmail.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.hc.ddmail.ActivityPrefectureActivity;
import com.hc.ddmail.CertificationActivity;
import com.hc.ddmail.IntegralProductActivity;
import com.hc.ddmail.LoginActivity;
import com.hc.ddmail.MessageActivity;
import com.hc.ddmail.ProductDetailActivity2;
import com.hc.ddmail.ProductListCommonActivity;
import com.hc.ddmail.R;
import com.hc.ddmail.SearchActivity;
import com.hc.ddmail.SupplierListActivity;
import com.hc.ddmail.adapter.GridViewImageUpTextDownAdapter;
import com.hc.ddmail.adapter.HomeCategorydapter;
import com.hc.ddmail.adapter.HomePeiJianAdapter;
import com.hc.ddmail.base.BaseFragment;
import com.hc.ddmail.constants.Constants;
import com.hc.ddmail.eventbus.HomeFragmentTitleState;
import com.hc.ddmail.eventbus.UpdateHomeFragmentMsgDot;
import com.hc.ddmail.http.URLParams;
import com.hc.ddmail.http.VolleyApi;
import com.hc.ddmail.model.HomeCategory;
import com.hc.ddmail.model.HomeClassify;
import com.hc.ddmail.model.HomePeiJian;
import com.hc.ddmail.utils.GlobalParams;
import com.hc.ddmail.views.MyGridView;
import com.hc.ddmail.views.MyPagerGalleryViewWithNetState;
import com.umeng.socialize.utils.Log;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <!-- 首页Fragment -->
 * 轮播图、分类、热门活动、品牌、产品，都从首页定制接口取
 */
public class HomeFragment extends BaseFragment {

    private LinearLayout titleLayout, searchLayout, hotLayout;
    private RelativeLayout msg;
    private TextView msg_dot, adgallerytxt;
    private MyPagerGalleryViewWithNetState adgallery;
    private LinearLayout ovalLayout1;
    private MyGridView navGrid, activityGv, hotBrandGv, pjGv;

    /**
     * These lists are handed to the adapters in findViews and are only ever cleared and refilled,
     * never reassigned, so the adapters always read the current data.
     */
    private List<String> bannerUrls = new ArrayList<String>();
    private ArrayList<HomeCategory> categories = new ArrayList<HomeCategory>();
    private ArrayList<HomeClassify> activities = new ArrayList<HomeClassify>();
    private ArrayList<HomeCategory> brands = new ArrayList<HomeCategory>();
    private ArrayList<HomePeiJian> products = new ArrayList<HomePeiJian>();

    private HomeCategorydapter categoryAdapter, brandAdapter;
    private GridViewImageUpTextDownAdapter activityAdapter;
    private HomePeiJianAdapter productAdapter;

    /**
     * A single Intent field is shared by the click handlers, and each handler sets it right before
     * calling startActivity.
     */
    private Intent intent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so events can arrive before
        // onCreateView has found the views; this is why both onEvent handlers check for null.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        findViews(view);
        setListeners();
        // Records the home tab in GlobalParams.bottom_type each time the view is created; the
        // message click overwrites it with "msg" when a login is needed.
        GlobalParams.bottom_type = "home";

        // All five requests go out together and share getHomeDatas, which tells them apart by
        // comparing the url it was called with.
        getHomeDatas(URLParams.HOME_BANNER);
        getHomeDatas(URLParams.HOME_CATAGORY);
        getHomeDatas(URLParams.HOME_ACTIVITY);
        getHomeDatas(URLParams.HOME_BRAND);
        getHomeDatas(URLParams.HOME_PRODUCTS);
        // Unread messages are fetched only for a logged-in user; otherwise the dot keeps whatever
        // state the layout or an earlier event gave it.
        if (GlobalParams.isLogin) {
            getMessages();
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        // The banner gallery's timer is stopped before the view is destroyed.
        adgallery.stopTimer();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void findViews(View view) {
        titleLayout = (LinearLayout) view.findViewById(R.id.titleLayout);
        searchLayout = (LinearLayout) view.findViewById(R.id.searchLayout);
        msg = (RelativeLayout) view.findViewById(R.id.msg);
        msg_dot = (TextView) view.findViewById(R.id.msg_dot);
        adgallery = (MyPagerGalleryViewWithNetState) view.findViewById(R.id.adgallery);
        ovalLayout1 = (LinearLayout) view.findViewById(R.id.ovalLayout1);
        adgallerytxt = (TextView) view.findViewById(R.id.adgallerytxt);
        navGrid = (MyGridView) view.findViewById(R.id.navGrid);
        hotLayout = (LinearLayout) view.findViewById(R.id.hotLayout);
        activityGv = (MyGridView) view.findViewById(R.id.gridview);
        hotBrandGv = (MyGridView) view.findViewById(R.id.hotBrandGv);
        pjGv = (MyGridView) view.findViewById(R.id.pjGv);

        categoryAdapter = new HomeCategorydapter(getActivity(), categories);
        navGrid.setAdapter(categoryAdapter);
        activityAdapter = new GridViewImageUpTextDownAdapter(getActivity(), activities);
        activityGv.setAdapter(activityAdapter);
        brandAdapter = new HomeCategorydapter(getActivity(), brands);
        hotBrandGv.setAdapter(brandAdapter);
        productAdapter = new HomePeiJianAdapter(getActivity(), products);
        pjGv.setAdapter(productAdapter);
    }

    private void setListeners() {
        // 搜索框进入搜索页
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SearchActivity.class));
            }
        });

        // 消息，未登录先去登录(登录后进入消息页)
        msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login state is read when the user clicks, so logging in elsewhere takes
                // effect without rebuilding the fragment.
                if (GlobalParams.isLogin) {
                    intent = new Intent(getActivity(), MessageActivity.class);
                } else {
                    GlobalParams.bottom_type = "msg";
                    intent = new Intent(getActivity(), LoginActivity.class);
                }
                startActivity(intent);
            }
        });

        // 分类：第几个对应Constants.HOME_CATEGORY_*(从1开始)
        navGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Grid positions start at 0 while the constants start at 1, so the first cell
                // matches the constant equal to 1; a position with no matching constant starts
                // nothing.
                switch (position + 1) {
                    case Constants.HOME_CATEGORY_BRAND:
                        intent = new Intent(getActivity(), ProductListCommonActivity.class);
                        // An empty brand string is sent here, while the brand grid below sends the
                        // name of the tapped brand.
                        intent.putExtra("brand", "");
                        break;
                    case Constants.HOME_CATEGORY_COMPANY:
                        intent = new Intent(getActivity(), SupplierListActivity.class);
                        break;
                    case Constants.HOME_CATEGORY_APPLY:
                        // Certification needs a login, so a guest is sent to the login screen
                        // instead.
                        intent = new Intent(getActivity(), GlobalParams.isLogin ? CertificationActivity.class : LoginActivity.class);
                        break;
                    case Constants.HOME_CATEGORY_ACTIVITY:
                        intent = new Intent(getActivity(), ActivityPrefectureActivity.class);
                        break;
                    case Constants.HOME_CATEGORY_INTEGRAL:
                        intent = new Intent(getActivity(), IntegralProductActivity.class);
                        break;
                    default:
                        return;
                }
                startActivity(intent);
            }
        });

        // 热门活动进入活动专区
        activityGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(getActivity(), ActivityPrefectureActivity.class));
            }
        });

        // 品牌进入该品牌的产品列表
        hotBrandGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                intent = new Intent(getActivity(), ProductListCommonActivity.class);
                // brands and products are the adapters' own lists, so the clicked position indexes
                // the same entry the cell shows.
                intent.putExtra("brand", brands.get(position).getCategoryName());
                startActivity(intent);
            }
        });

        // 产品进入详情
        pjGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                intent = new Intent(getActivity(), ProductDetailActivity2.class);
                intent.putExtra("proId", products.get(position).getID());
                startActivity(intent);
            }
        });
    }

    /**
     * 取首页某一块的数据，回答的data数组每项按url解析
     */
    private void getHomeDatas(final String url) {
        // Sends an empty JSON object with the stored cookie; on error only a log line is written,
        // and that section keeps what it had.
        VolleyApi.getDatasJson("{}", null, url, asp.getCookie(),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject result) {
                        Log.i("a", "getHomeDatas " + url + " = " + result.toString());
                        try {
                            // A response whose success is false, or one that arrives after the
                            // fragment has left its activity, changes nothing; getActivity is
                            // needed below to start the gallery.
                            if (!result.getBoolean("success") || getActivity() == null) {
                                return;
                            }
                            JSONArray array = result.getJSONArray("data");
                            Gson gson = new Gson();
                            // Each branch clears only its own list, so a refresh replaces the old
                            // data instead of appending, and an empty data array leaves that
                            // section empty.
                            if (url.equals(URLParams.HOME_BANNER)) {
                                bannerUrls.clear();
                                for (int i = 0; i < array.length(); i++) {
                                    // Banners are parsed with the HomeCategory model, and only
                                    // their image urls are kept for the gallery.
                                    bannerUrls.add(gson.fromJson(array.getJSONObject(i).toString(), HomeCategory.class).getImageUrl());
                                }
                                // The gallery restarts with the fresh urls and with the dot
                                // container and caption view found in findViews.
                                adgallery.start(getActivity(), bannerUrls, new int[]{R.drawable.xiangqing_moren}, 3000, ovalLayout1,
                                        R.drawable.banner_icon_sel, R.drawable.banner_icon_nor, adgallerytxt, null, false);
                            } else if (url.equals(URLParams.HOME_CATAGORY)) {
                                categories.clear();
                                for (int i = 0; i < array.length(); i++) {
                                    categories.add(gson.fromJson(array.getJSONObject(i).toString(), HomeCategory.class));
                                }
                                categoryAdapter.notifyDataSetChanged();
                            } else if (url.equals(URLParams.HOME_ACTIVITY)) {
                                activities.clear();
                                for (int i = 0; i < array.length(); i++) {
                                    HomeClassify classify = gson.fromJson(array.getJSONObject(i).toString(), HomeClassify.class);
                                    // 没给图片时用默认活动图
                                    if (classify.getResId() == 0) {
                                        classify.setResId(R.drawable.huodong_a);
                                    }
                                    activities.add(classify);
                                }
                                // The whole hot-activity block is hidden when no activity comes
                                // back, e.g. when the data array is empty.
                                hotLayout.setVisibility(activities.size() > 0 ? View.VISIBLE : View.GONE);
                                activityAdapter.notifyDataSetChanged();
                            } else if (url.equals(URLParams.HOME_BRAND)) {
                                brands.clear();
                                for (int i = 0; i < array.length(); i++) {
                                    brands.add(gson.fromJson(array.getJSONObject(i).toString(), HomeCategory.class));
                                }
                                brandAdapter.notifyDataSetChanged();
                            } else {
                                // Any url not matched above is read as the product list; from
                                // onCreateView only HOME_PRODUCTS reaches this branch.
                                products.clear();
                                for (int i = 0; i < array.length(); i++) {
                                    products.add(gson.fromJson(array.getJSONObject(i).toString(), HomePeiJian.class));
                                }
                                productAdapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            // A missing key or a malformed item throws JSONException, which is
                            // printed and ends the handling of this response.
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.i("a", "getHomeDatas error " + url);
                    }
                });
    }

    /**
     * 有未读消息(ACCOUNT、INFO、ORDER、POINT任一count大于0)时显示红点
     */
    private void getMessages() {
        VolleyApi.getDatasJson("{}", null, URLParams.MESSAGE, asp.getCookie(),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject result) {
                        try {
                            if (result.getBoolean("success")) {
                                JSONArray dataArray = result.getJSONArray("data");
                                // The dot shows as soon as any of these four types in any data
                                // item has a count above 0, e.g. an ORDER count of 2; this request
                                // never hides it.
                                String[] types = new String[]{"ACCOUNT", "INFO", "ORDER", "POINT"};
                                for (int i = 0; i < dataArray.length(); i++) {
                                    JSONObject object = dataArray.getJSONObject(i);
                                    for (String type : types) {
                                        // A type that is present but has no count key throws
                                        // JSONException, which ends the scan.
                                        if (object.has(type) && object.getJSONObject(type).getInt("count") > 0) {
                                            msg_dot.setVisibility(View.VISIBLE);
                                            return;
                                        }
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
                    }
                });
    }

    /**
     * EventBus calls each onEvent method according to the event's type; this one shows or hides
     * the dot as the posting screen decides.
     */
    public void onEvent(UpdateHomeFragmentMsgDot event) {
        if (msg_dot != null) {
            msg_dot.setVisibility(event.isShowMsgDot ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 标题栏状态 0:显示 其它:隐藏
     */
    public void onEvent(HomeFragmentTitleState event) {
        // Only state 0 shows the title bar; any other value, e.g. 1, hides it.
        if (titleLayout != null) {
            titleLayout.setVisibility(event.getState() == 0 ? View.VISIBLE : View.GONE);
        }
    }
}
