/*
 * Shows the signed-in member's profile page: avatar, company name, membership and review status,
 * point total, order counts for three statuses, an unread-message dot, and click targets that open
 * the related screens. onCreateView binds the views, wires the listeners, registers with EventBus
 * and fetches the message summary once. onResume, but only when GlobalParams.member is set, fires
 * four independent network requests whose callbacks write straight into the views. getMember
 * replaces the shared GlobalParams.member and then redraws the header from it. The message dot is
 * made visible by getMessages and can be shown or hidden by onEvent.
 */
package com.hc.ddmail.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.hc.ddmail.AccountActivity;
import com.hc.ddmail.CertificationActivity;
import com.hc.ddmail.IntegralDetailActivity;
import com.hc.ddmail.LoginActivity;
import com.hc.ddmail.MessageActivity;
import com.hc.ddmail.MyCollectActivity;
import com.hc.ddmail.OrderListActivity;
import com.hc.ddmail.PersonalInfoActivity;
import com.hc.ddmail.R;
import com.hc.ddmail.SettingActivity;
import com.hc.ddmail.base.BaseFragment;
import com.hc.ddmail.constants.Constants;
import com.hc.ddmail.eventbus.UpdateHomeFragmentMsgDot;
import com.hc.ddmail.http.URLParams;
import com.hc.ddmail.http.VolleyApi;
import com.hc.ddmail.model.Member;
import com.hc.ddmail.utils.GlobalParams;
import com.hc.ddmail.views.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.umeng.socialize.utils.Log;

import de.greenrobot.event.EventBus;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <!-- 我的Fragment -->
 */

public class MyFragment extends BaseFragment {

    private CircleImageView headImg;
    private TextView username, vipType;
    private RelativeLayout msg;
    /**
     * Order-count labels for statuses 1, 2 and 4, and the point total; these are written only from
     * network callbacks.
     */
    private TextView yitijiaoNumTxt, beihuozhongNumTxt, yifahuoNumTv, pointsTv;
    private RelativeLayout lil_user;
    private LinearLayout lil_certificationLayout, integralLayout, orderListLayout,
            unconfirmedLayout, waitconsignmentLayout, waittakedeliveryLayout;
    private LinearLayout myCollectLayout, account, callToDidiLayout, userSetting;
    private TextView tev_isCertification, msg_dot;
    private LinearLayout mainLayout;
    private FrameLayout headLayout;
    private RelativeLayout topRl;

    /**
     * Request body for the order-count calls, reserialized from jsonMap before each request.
     */
    private String jsonParams;
    /**
     * Shared request map; onResume overwrites its single "status" key before each serialization,
     * so the map never holds more than that key.
     */
    private Map<String, Object> jsonMap = new HashMap<String, Object>();
    /**
     * Reused by most click listeners; a few listeners build a local Intent instead, so this field
     * only holds the last Intent assigned to it.
     */
    private Intent intent;

    /**
     * Avatar settings built once in onCreate. The default head image covers the empty, failed and
     * loading states. Images are cached on disc but not in memory, scaled exactly to the view,
     * decoded as RGB_565, then faded in over 300 ms.
     */
    public DisplayImageOptions options;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        options = new DisplayImageOptions.Builder()
                //这里默认的是占位符，指图片为空url
                .showImageForEmptyUri(R.drawable.user_default_head)
                //URI错误或者异常
                .showImageOnFail(R.drawable.user_default_head)
                // 设置图片在下载期间显示的图片
                .showImageOnLoading(R.drawable.user_default_head)
                .cacheOnDisc(true) // 本地缓存
                .cacheInMemory(false) // 内存缓存
                .imageScaleType(ImageScaleType.EXACTLY)
                // 设置图片以如何的编码方式显示
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                // 在ImageView加载前将渐变透明度动画渐入到目标ImageView
                .displayer(new FadeInBitmapDisplayer(300)).build();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my, container, false);
        findViews(view);
        setListeners();

        // Marks "my" as the current bottom_type in the shared GlobalParams.
        GlobalParams.bottom_type = "my";
        // This registration is paired with the unregister in onDestroyView. EventBus 2 throws if
        // the same subscriber registers twice, so a recreated view depends on that pairing.
        EventBus.getDefault().register(this);

        // The unread summary is fetched once per view creation, not on every resume; later changes
        // arrive through onEvent.
        getMessages();
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.i("a", "MyFragment onSaveInstanceState");
    }

    @Override
    public void onDestroyView() {
        // Unregistering before super stops onEvent from touching msg_dot once the view is being
        // torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("a", "MyFragment onResume");
        // Without a cached member nothing is requested, so the points, counts and header keep
        // whatever they last showed.
        if (GlobalParams.member == null)
            return;
        // getMember also redraws the header when it succeeds.
        getMember();
        getPointsTotal();
        // 获取已提交、配货中、已发货订单数量
        jsonMap.put("status", 1);
        jsonParams = (new Gson()).toJson(jsonMap);
        getOrderCountByStatus(1, jsonParams);
        jsonMap.put("status", 2);
        jsonParams = (new Gson()).toJson(jsonMap);
        getOrderCountByStatus(2, jsonParams);
        jsonMap.put("status", 4);
        jsonParams = (new Gson()).toJson(jsonMap);
        getOrderCountByStatus(4, jsonParams);
    }

    /**
     * 显示会员级别
     */
    private void refreshViewDatas() {
        Log.i("a", "myFragment refreshViewDatas");
        // The avatar URL is BASE_IMAGE, then the member's head picture path, then the fixed "-ccc"
        // suffix; options supplies the placeholder while loading or on failure.
        ImageLoader.getInstance().displayImage(URLParams.BASE_IMAGE + GlobalParams.member.getHeadPicture() + "-ccc",
                headImg, options);
        username.setText(GlobalParams.member.getCompanyName());
        vipType.setVisibility(View.VISIBLE);
        // isPass is parsed as an integer string. Values 0, 2 and 3 keep the ordinary-member label,
        // each with its own review text, and 1 shows the certified label. Any other number leaves
        // both labels as they were, though vipType has already been made visible.
        if (GlobalParams.member.getIsPass() != null) {
            switch (Integer.parseInt(GlobalParams.member.getIsPass())) {
                case 0:
                    vipType.setText("普通会员");
                    tev_isCertification.setText("审核失败");
                    break;
                case 1:
                    vipType.setText("认证会员");
                    tev_isCertification.setText("审核通过");
                    break;
                case 2:
                    vipType.setText("普通会员");
                    tev_isCertification.setText("正在审核中");
                    break;
                case 3:
                    vipType.setText("普通会员");
                    tev_isCertification.setText("审核可查看价格等权限");
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Runs only when the tab becomes visible. If either stored credential is empty, bottom_tag
        // is reset to 0 and the login screen is opened.
        if (!hidden) {
            // 若未定义持久化存储的username和password
            if (TextUtils.isEmpty(asp.getUsername()) || TextUtils.isEmpty(asp.getPassword())) {
                GlobalParams.bottom_tag = 0;
                startActivity(new Intent(getActivity(), LoginActivity.class));
            }
        }
        super.onHiddenChanged(hidden);
    }

    /**
     * 初始化组件
     *
     * @param view
     */
    private void findViews(View view) {

        // The empty listener makes the root clickable, so taps on blank areas are consumed by this
        // layout instead of reaching views beneath it.
        mainLayout = (LinearLayout) view.findViewById(R.id.main);
        mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        headLayout = (FrameLayout) view .findViewById(R.id.headLayout);
        // These backgrounds are looked up from Constants.proxyContext by drawable name, not by R
        // ids.
        headLayout .setBackgroundDrawable(Constants.proxyContext .getDrawable("vip_toum"));

        headImg = (CircleImageView) view.findViewById(R.id.headImg);
        username = (TextView) view.findViewById(R.id.username);
        vipType = (TextView) view.findViewById(R.id.vipType);
        msg = (RelativeLayout) view.findViewById(R.id.msg);
        msg_dot = (TextView) view.findViewById(R.id.msg_dot);
        topRl = (RelativeLayout) view.findViewById(R.id.topRl);
        topRl.setBackgroundDrawable(Constants.proxyContext.getDrawable("vip_bg_2"));
        lil_user = (RelativeLayout) view.findViewById(R.id.lil_user);
        lil_certificationLayout = (LinearLayout) view.findViewById(R.id.lil_certificationLayout);
        unconfirmedLayout = (LinearLayout) view.findViewById(R.id.lil_unconfirmedLayout);
        waitconsignmentLayout = (LinearLayout) view.findViewById(R.id.lil_waitconsignmentLayout);
        waittakedeliveryLayout = (LinearLayout) view.findViewById(R.id.lil_waittakedeliveryLayout);
        integralLayout = (LinearLayout) view.findViewById(R.id.lil_allIntegral);
        myCollectLayout = (LinearLayout) view.findViewById(R.id.myCollectLayout);
        orderListLayout = (LinearLayout) view.findViewById(R.id.myOrderList);
        account = (LinearLayout) view.findViewById(R.id.account);
        callToDidiLayout = (LinearLayout) view.findViewById(R.id.callToDiDi);
        tev_isCertification = (TextView) view.findViewById(R.id.tev_isCertification);
        userSetting = (LinearLayout) view.findViewById(R.id.settingBtn);
        pointsTv = (TextView) view.findViewById(R.id.points);
        yitijiaoNumTxt = (TextView) view.findViewById(R.id.notSureNum);
        beihuozhongNumTxt = (TextView) view.findViewById(R.id.waitSendNum);
        yifahuoNumTv = (TextView) view.findViewById(R.id.watiReceiveNum);
    }

    /**
     * 设置监听器
     */
    private void setListeners() {
        // 带有头像的布局监听
        headLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The header block and lil_user both open PersonalInfoActivity.
                intent = new Intent(getActivity(), PersonalInfoActivity.class);
                startActivity(intent);
            }
        });

        //跳转到消息通知
        msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(getActivity(), MessageActivity.class);
                startActivity(intent);
            }
        });

        //进入个人信息页面
        lil_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(getActivity(), PersonalInfoActivity.class);
                startActivity(intent);
            }
        });

        // 点击已提交
        unconfirmedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), OrderListActivity.class);
                // orderStatus uses the same codes as the count requests in onResume: 1 here, 2 and
                // 4 in the next two listeners.
                intent.putExtra("orderStatus", 1);
                startActivity(intent);
            }
        });
        // 点击配货中
        waitconsignmentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), OrderListActivity.class);
                intent.putExtra("orderStatus", 2);
                startActivity(intent);
            }
        });
        //点击已发货
        waittakedeliveryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), OrderListActivity.class);
                intent.putExtra("orderStatus", 4);
                startActivity(intent);
            }
        });
        //点击跳转至我的积分
        integralLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(getActivity(), IntegralDetailActivity.class);
                startActivity(intent);
            }
        });
        //认证会员 ---- 个人认证页面
        lil_certificationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击跳转至我要认证
                intent = new Intent(getActivity(), CertificationActivity.class);
                startActivity(intent);
            }
        });
        //点击跳转至我的收藏
        myCollectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击跳转至我的收藏
                intent = new Intent(getActivity(), MyCollectActivity.class);
                startActivity(intent);
            }
        });

        //点击跳转至我的订单列表
        orderListLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击跳转至我的订单
                intent = new Intent(getActivity(), OrderListActivity.class);
                // Here 0 is passed for the general order list entry, distinct from the 1, 2 and 4
                // used by the status shortcuts.
                intent.putExtra("orderStatus", 0);
                startActivity(intent);
            }
        });

        //我的账户
        account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(getActivity(), AccountActivity.class);
                startActivity(intent);
            }
        });

        //拨打电话
        callToDidiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer prefilled with this number; the user must
                // still press call, so no call permission is involved.
                Uri uri = Uri.parse("tel:0000--55500000");
                Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                startActivity(intent);
            }
        });

        // 用户设置
        userSetting.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                intent = new Intent(getActivity(), SettingActivity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * Sends an empty JSON body with the stored cookie and reads the first element of data as a
     * double.
     */
    private void getPointsTotal() {
        VolleyApi.getDatasJson("{}", null, URLParams.GET_POINT_TOTAL,
                asp.getCookie(), new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject result) {
                        Log.i("a", "getPointsTotal = " + result.toString());
                        try {
                            if (result.getBoolean("success")) {
                                JSONArray jsonArray = result.getJSONArray("data");
                                Double pointTotal = jsonArray.getDouble(0);
                                // Zero is written as "0" directly. Other values go through the
                                // default-locale NumberFormat with grouping off; in a locale using
                                // a dot, 12345.0 shows as "12345" and 3.14159 as "3.142", because
                                // the default keeps at most three fraction digits.
                                if (pointTotal == 0) {
                                    pointsTv.setText("0");
                                } else {
                                    NumberFormat nf = NumberFormat.getInstance();
                                    nf.setGroupingUsed(false);
                                    pointsTv.setText(nf.format(pointTotal));
                                }
                            } else {
                                // An unsuccessful reply shows zero. A JSONException is only logged
                                // and leaves the label unchanged.
                                pointsTv.setText("0");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    // Network failures are ignored, so pointsTv keeps its previous text.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }
        );
    }


    /**
     * status is final so the callback can route the count to the matching label when the reply
     * arrives; jsonParams is the body the caller has already serialized.
     */
    private void getOrderCountByStatus(final int status, String jsonParams) {
        VolleyApi.getDatasJson(jsonParams, null, URLParams.GET_ORDERCOUNTBYSTATUS,
                asp.getCookie(), new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject result) {
                        try {
                            if (result.getBoolean("success")) {
                                // A successful reply without data counts as zero, and so does an
                                // unsuccessful reply. For example, {"success":true,"data":[3]}
                                // with status 2 sets the picking label to "3".
                                if (result.has("data")) {
                                    int count = result.getJSONArray("data").getInt(0);
                                    setOrderNum(status, count);
                                } else {
                                    setOrderNum(status, 0);
                                }

                            } else {
                                setOrderNum(status, 0);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    // Failures are ignored, leaving the label for this status at its previous
                    // value.
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }
        );
    }

    /**
     * Maps each status code to its label: 1 submitted, 2 being picked, 4 shipped. Any other code
     * is ignored, so a new status needs a case here as well as a request in onResume.
     */
    private void setOrderNum(int status, int num) {
        switch (status) {
            case 1://-----已提交
                yitijiaoNumTxt.setText("" + num);
                break;
            case 2://-----配货中
                beihuozhongNumTxt.setText("" + num);
                break;
            case 4://-----已发货
                yifahuoNumTv.setText("" + num);
                break;
            default:
                break;
        }
    }


    /**
     * EventBus 2 finds this handler by its public onEvent name and parameter type, so renaming it
     * stops delivery. It is the only place here that hides the dot.
     */
    public void onEvent(UpdateHomeFragmentMsgDot event) {
        if (event.isShowMsgDot) {
            msg_dot.setVisibility(View.VISIBLE);
        } else {
            msg_dot.setVisibility(View.GONE);
        }
    }

    /**
     * 获得用户认证信息
     */
    private void getMember() {
        // On success, the first element of data is parsed by Gson into a Member, which replaces
        // the shared GlobalParams.member before the header is redrawn. If success is false or the
        // JSON fails, the cached member and header stay as they were.
        VolleyApi.getDatasJson("{}", null, URLParams.GETMEMBER, asp.getCookie(),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject result) {
                        Log.i("a", "getMember = " + result.toString());
                        try {
                            if (result.getBoolean("success")) {
                                JSONArray array = result.getJSONArray("data");
                                JSONObject jsonObject = array.getJSONObject(0);
                                Gson gson = new Gson();
                                GlobalParams.member = gson.fromJson(jsonObject.toString(), Member.class);
                                refreshViewDatas();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.i("a", "获取用户getMember 失败");
                    }
                });
    }

    /***
     * 获取消息
     */

    private void getMessages() {
        // Shows the dot when any entry in data holds an ACCOUNT, INFO, ORDER or POINT object whose
        // count is above zero.
        VolleyApi.getDatasJson("{}", null, URLParams.MESSAGE, asp.getCookie(),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject result) {
                        System.out.println("getMessages--->" + result.toString());
                        try {
                            if (result.getBoolean("success")) {
                                JSONArray dataArray = result.getJSONArray("data");
                                // Each break leaves the whole loop at the first positive count,
                                // since the dot is already shown. If the array is empty or all
                                // counts are zero, the dot keeps its current visibility.
                                for (int i = 0; i < dataArray.length(); i++) {
                                    JSONObject object = dataArray.getJSONObject(i);
                                    if (object.has("ACCOUNT")) {
                                        int count = object.getJSONObject("ACCOUNT").getInt("count");
                                        if (count > 0) {
                                            msg_dot.setVisibility(View.VISIBLE);
                                            break;
                                        }
                                    }
                                    if (object.has("INFO")) {
                                        int count = object.getJSONObject("INFO").getInt("count");
                                        if (count > 0) {
                                            msg_dot.setVisibility(View.VISIBLE);
                                            break;
                                        }
                                    }
                                    if (object.has("ORDER")) {
                                        int count = object.getJSONObject("ORDER").getInt("count");
                                        if (count > 0) {
                                            msg_dot.setVisibility(View.VISIBLE);
                                            break;
                                        }
                                    }
                                    if (object.has("POINT")) {
                                        int count = object.getJSONObject("POINT").getInt("count");
                                        if (count > 0) {
                                            msg_dot.setVisibility(View.VISIBLE);
                                            break;
                                        }
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    // Failures are ignored, so the dot stays as it was until onEvent changes it.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
    }
}
