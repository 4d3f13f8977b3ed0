/*
 * Shows one promotional activity's products in a pull-to-refresh, load-more list, fetched page by
 * page from the server using the activity id from the launching intent. Every load goes through
 * getProductsByAct. Its response handler fills the shared products list (content image rows first
 * on a refresh, then product rows) and the adapter built on that list, and sets up the countdown
 * header for any type other than "common". pageMap carries the page number between calls: a
 * refresh resets it to 1, and each response that reports a next page advances it. One
 * CountDownTimer at a time reloads the data when the activity starts or ends; onDestroy cancels it
 * and undoes the EventBus registration made in onCreate.
 */
package com.hc.ddmail;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.hc.ddmail.adapter.ActProductListViewAdapter;
import com.hc.ddmail.base.BaseActivity;
import com.hc.ddmail.eventbus.RefreshProList;
import com.hc.ddmail.http.URLParams;
import com.hc.ddmail.http.VolleyApi;
import com.hc.ddmail.model.ActProduct;
import com.hc.ddmail.model.ActivityDetail;
import com.hc.ddmail.utils.GlobalParams;
import com.hc.ddmail.views.XListView;

import de.greenrobot.event.EventBus;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ActivityDetailActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener
{
    /**
     * Set to true for every activity type other than "common", at the same point where the
     * countdown header is shown.
     */
    boolean isSecondKill = false;

    /**
     * Activity id from the intent extra "id". It is sent as the request body field "id" and passed
     * to the filter screen as "activityId".
     */
    private String id;
    RelativeLayout layout_empty;
    ImageView img_back;
    TextView tev_title;
    TextView tev_right;
    XListView listview_activityDetail;
    /**
     * The one list the adapter is built on, so it is cleared and appended in place and never
     * replaced. On a refresh it holds the content image rows first, followed by the product rows
     * from each page loaded.
     */
    ArrayList<ActProduct> products = new ArrayList<ActProduct>();
    ActProductListViewAdapter adapter;
    ActivityDetail activityDetail;
    /**
     * Request paging parameters. "pageNo" is the page the next request will ask for. "pageSize"
     * stays at GlobalParams.PAGE_SIZE.
     */
    private Map<String, Object> pageMap = new HashMap<String, Object>();

    LinearLayout layout_sencondkill_top;
    LinearLayout layout_sencondkillTop_beginOrend;
    LinearLayout layout_sencondkillTop_runing;
    TextView tev_secondkill_state;
    TextView tev_secondkill_desc;
    TextView tev_secondkill_date;
    TextView tev_secondkill_time;
    TextView tev_secondkillTop_rightDesc;
    TextView tev_secondkillTop_day;
    TextView tev_secondkillTop_hour;
    TextView tev_secondkillTop_minute;
    TextView tev_secondkillTop_second;

    /**
     * Shared by getTime and getTimeNoBegin. Each of them cancels the previous timer before
     * starting its own, so only one countdown ever drives a reload.
     */
    CountDownTimer countDownTimer;

    @Override protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activitydetail);
        // Registers this activity for RefreshProList events, which onEvent handles. onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);

        id = getIntent().getStringExtra("id");
        // The first request asks for page 1. Later requests depend on the page number that each
        // response moves forward.
        pageMap.put("pageNo", 1);
        pageMap.put("pageSize", GlobalParams.PAGE_SIZE);
        initView();

        progressDialog.setTitle("数据加载中...");
        showProgressDialog();

        // Runs as a refresh, so the list is rebuilt from scratch and the content images are added.
        getProductsByAct(true);
    }

    @Override protected void onResume()
    {
        super.onResume();
        // The adapter exists only after the first successful response, so the check avoids a null
        // adapter. Redrawing the list here shows changes made while another screen was open.
        if (adapter != null)
        {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Called by EventBus when a RefreshProList event is posted. Paging is reset and the whole list
     * reloads, just like a pull-to-refresh.
     */
    public void onEvent(RefreshProList event)
    {
        pageMap.put("pageNo", 1);
        pageMap.put("pageSize", GlobalParams.PAGE_SIZE);
        getProductsByAct(true);
    }

    private void initView()
    {
        layout_sencondkill_top = (LinearLayout) findViewById(R.id.layout_sencondkill_top);
        layout_sencondkillTop_beginOrend = (LinearLayout) findViewById(R.id.layout_sencondkillTop_beginOrend);
        layout_sencondkillTop_runing = (LinearLayout) findViewById(R.id.layout_sencondkillTop_runing);
        tev_secondkill_state = (TextView) findViewById(R.id.tev_secondkill_state);
        tev_secondkill_desc = (TextView) findViewById(R.id.tev_secondkill_desc);
        tev_secondkill_date = (TextView) findViewById(R.id.tev_secondkill_date);
        tev_secondkill_time = (TextView) findViewById(R.id.tev_secondkill_time);
        tev_secondkillTop_rightDesc = (TextView) findViewById(R.id.tev_secondkillTop_rightDesc);
        tev_secondkillTop_day = (TextView) findViewById(R.id.tev_secondkillTop_day);
        tev_secondkillTop_hour = (TextView) findViewById(R.id.tev_secondkillTop_hour);
        tev_secondkillTop_minute = (TextView) findViewById(R.id.tev_secondkillTop_minute);
        tev_secondkillTop_second = (TextView) findViewById(R.id.tev_secondkillTop_second);

        img_back = (ImageView) findViewById(R.id.back);
        tev_title = (TextView) findViewById(R.id.title);
        tev_right = (TextView) findViewById(R.id.title_right);
        listview_activityDetail = (XListView) findViewById(R.id.listview_activityDetail);

        layout_empty = (RelativeLayout) findViewById(R.id.layout_empty);
        // Hidden at start. Each response or error decides afterwards whether the empty view is
        // shown.
        layout_empty.setVisibility(View.GONE);

        tev_title.setText("活动详情");
        tev_right.setText(R.string.string_activityDetailActivity_filter);
        img_back.setOnClickListener(this);
        tev_right.setOnClickListener(this);

        listview_activityDetail.setOnItemClickListener(this);

        listview_activityDetail.setXListViewListener(new XListView.IXListViewListener()
        {
            @Override public void onRefresh()
            {
                // Only the page number is reset here, because pageSize never changes. A load-more
                // leaves pageNo alone, since the last response has already moved it to the next
                // page.
                pageMap.put("pageNo", 1);
                getProductsByAct(true);
            }

            @Override public void onLoadMore()
            {
                getProductsByAct(false);
            }
        });
    }

    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The list position is shifted down by one before the adapter is indexed, so position 1
        // maps to products element 0. Image rows are skipped, and only product rows open the
        // detail screen with their pId as "proId".
        if (products.size() > 0 && !adapter.getItem(position - 1).getIsImage())
        {
            Intent intent = new Intent(this, ProductDetailActivity2.class);
            intent.putExtra("proId", adapter.getItem(position - 1).getpId());
            startActivity(intent);
        }
    }

    @Override public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.back:
            back();
            break;
        case R.id.title_right:
            // The check only requires products to be non-empty, so the filter screen also opens
            // when the list holds only image rows.
            if (products.size() != 0)
            {
                Intent intent = new Intent(this, ActvityDetailSearchActivity.class);
                intent.putExtra("activityId", id);
                startActivity(intent);
            }
            break;
        }
    }

    private void getProductsByAct(final boolean isRefresh)
    {
        // The request body is the JSON object {"id": id}. The page number and size travel
        // separately in pageMap, and the stored cookie is sent along.
        Map<String, String> jsonMap = new HashMap<String, String>();
        jsonMap.put("id", id);
        VolleyApi.getDatasJson(new Gson().toJson(jsonMap), pageMap, URLParams.GETPRODUCTSBYACT, asp.getCookie(),
            new Response.Listener<JSONObject>()
            {
                @Override public void onResponse(JSONObject result)
                {
                    layout_empty.setVisibility(View.GONE);
                    Log.i("a", "getProductsByAct = " + result.toString());
                    progressDialog.dismiss();
                    // The whole response is mapped into ActivityDetail, and the branches below
                    // read every field from that object.
                    activityDetail = new Gson().fromJson(result.toString(), ActivityDetail.class);
                    if (activityDetail.isSuccess())
                    {

                        if (activityDetail.getData().getTitle() != null)
                        {
                            tev_title.setText("" + activityDetail.getData().getTitle());
                        }
                        else
                        {
                            tev_title.setText("活动详情");
                        }

                        // 秒杀活动
                        if (activityDetail.getData().getType().equals("common"))
                        {// 普通活动
                            isSecondKill = false;
                            layout_sencondkill_top.setVisibility(View.GONE);
                        }
                        else
                        {
                            isSecondKill = true;
                            layout_sencondkill_top.setVisibility(View.VISIBLE);
                            if (activityDetail.getData().getState().equals("notOpen"))
                            {// 暂未开始
                                try
                                {
                                    tev_secondkill_state.setText("未开始");
                                    tev_secondkill_date.setText(""
                                        + getDate(activityDetail.getData().getStartTime(), false));
                                    tev_secondkill_time.setText(""
                                        + getDate(activityDetail.getData().getStartTime(), true));

                                    tev_secondkillTop_rightDesc.setText("开抢");
                                    tev_secondkill_desc.setVisibility(View.GONE);
                                    layout_sencondkillTop_runing.setVisibility(View.GONE);
                                    layout_sencondkillTop_beginOrend.setVisibility(View.VISIBLE);

                                    // Arguments go in as (nowTime, startTime), so the timer runs
                                    // for start minus now. When it finishes, a refresh reloads the
                                    // data, which should then report the "start" state.
                                    getTimeNoBegin(activityDetail.getData().getNowTime(), activityDetail.getData()
                                        .getStartTime());

                                }
                                catch (ParseException e)
                                {
                                    e.printStackTrace();
                                }

                            }
                            else if (activityDetail.getData().getState().equals("start"))
                            {// 已开始
                                tev_secondkill_state.setText("已开始 ");
                                tev_secondkill_desc.setVisibility(View.VISIBLE);
                                layout_sencondkillTop_beginOrend.setVisibility(View.GONE);
                                layout_sencondkillTop_runing.setVisibility(View.VISIBLE);
                                try
                                {
                                    // Counts down from now to endTime and shows days, hours,
                                    // minutes and seconds on each tick. When it finishes, a
                                    // refresh reloads the data so the "end" state can be shown.
                                    getTime(activityDetail.getData().getNowTime(), activityDetail.getData()
                                        .getEndTime());
                                }
                                catch (ParseException e)
                                {
                                    e.printStackTrace();
                                }
                            }
                            else if (activityDetail.getData().getState().equals("end"))
                            {// 已结束
                                tev_secondkill_state.setText("活动已结束");
                                try
                                {
                                    tev_secondkill_date.setText(""
                                        + getDate(activityDetail.getData().getEndTime(), false));
                                    tev_secondkill_time.setText(""
                                        + getDate(activityDetail.getData().getEndTime(), true));
                                }
                                catch (ParseException e)
                                {
                                    e.printStackTrace();
                                }

                                tev_secondkillTop_rightDesc.setText("结束");
                                tev_secondkill_desc.setVisibility(View.GONE);
                                tev_secondkillTop_rightDesc.setVisibility(View.VISIBLE);
                                layout_sencondkillTop_runing.setVisibility(View.GONE);
                                layout_sencondkillTop_beginOrend.setVisibility(View.VISIBLE);
                            }
                        }

                        // A nextPage of 0 means no more pages, so load-more is turned off.
                        // Otherwise pageNo moves forward by one. For example, a request for page 1
                        // that reports a next page leaves pageNo at 2, and the next load-more asks
                        // for page 2.
                        int nextPage = activityDetail.getData().getPage().getNextPage();
                        if (nextPage == 0)
                        {
                            listview_activityDetail.setPullLoadEnable(false);
                        }
                        else
                        {
                            pageMap.put("pageNo", ((Integer) pageMap.get("pageNo")) + 1);
                            listview_activityDetail.setPullLoadEnable(true);
                        }

                        if (activityDetail.getData().getPage().getList() != null)
                        {
                            // Only a refresh drops the earlier rows and puts the content images
                            // back at the top. A load-more appends after the rows already there.
                            if (isRefresh)
                            {
                                products.clear();
                                if (activityDetail.getData().getContent() != null)
                                {
                                    for (int i = 0; i < activityDetail.getData().getContent().size(); i++)
                                    {
                                        ActProduct image = new ActProduct();
                                        image.setIsImage(true);
                                        image.setIMAGE(activityDetail.getData().getContent().get(i));
                                        products.add(image);
                                    }
                                }
                            }
                            // The row count before this page's items are appended. A load-more
                            // scrolls to totalSize + 1, so the first new row comes into view.
                            int totalSize = products.size();
                            if (activityDetail.getData().getPage().getList().size() > 0)
                            {
                                tev_right.setVisibility(View.VISIBLE);
                                for (int i = 0; i < activityDetail.getData().getPage().getList().size(); i++)
                                {
                                    ActivityDetail.DataBean.PageBean.ListBean bean =
                                            activityDetail.getData().getPage().getList().get(i);
                                    ActProduct actProduct =
                                            new ActProduct(bean.getCategoryName(), bean.getProductId(), bean.getName(),
                                                bean.getSeries(), bean.getId(), bean.getOrgin(), bean.getImage(),
                                                bean.getBrandName(), bean.getOemNo(), null, bean.getPrice(), false);
                                    actProduct.setFahuoAddress(bean.getFahuoAddress());

                                    // The extra fields are copied only for the matching type.
                                    // "discount" rows get the cheap price, stock, remaining stock
                                    // and state; "present" rows get only the state. A type not
                                    // listed here leaves the activity type unset.
                                    if (activityDetail.getData().getType().equals("common"))
                                    {// 普通活动
                                        actProduct.setActivityType("common");
                                    }
                                    else if (activityDetail.getData().getType().equals("discount"))
                                    {
                                        actProduct.setActivityType("discount");
                                        actProduct.setAct_cheapPrice((String) bean.getAct_cheapPrice());
                                        actProduct.setAct_stock(bean.getAct_stock());
                                        actProduct.setAct_stock_last(bean.getAct_stock_last());
                                        actProduct.setAct_state(activityDetail.getData().getState());
                                    }
                                    else if (activityDetail.getData().getType().equals("present"))
                                    {// 赠送活动
                                        actProduct.setActivityType("present");
                                        actProduct.setAct_state(activityDetail.getData().getState());
                                    }
                                    products.add(actProduct);
                                }
                            }
                            else
                            {
                                Toast.makeText(ActivityDetailActivity.this, "暂无产品信息!", Toast.LENGTH_SHORT).show();
                            }
                            // The adapter is created once over products. Later loads change the
                            // same list and only ask the adapter to redraw.
                            if (adapter == null)
                            {
                                adapter = new ActProductListViewAdapter(ActivityDetailActivity.this, products);
                                listview_activityDetail.setAdapter(adapter);
                            }
                            else
                            {
                                adapter.notifyDataSetChanged();

                            }
                            // After a refresh the list goes back to the top, and the filter button
                            // shows only while products has rows (image rows count too).
                            if (isRefresh)
                            {
                                listview_activityDetail.setSelection(0);
                                if (products.size() > 0)
                                {
                                    tev_right.setVisibility(View.VISIBLE);
                                }
                                else
                                {
                                    tev_right.setVisibility(View.GONE);
                                }
                            }
                            else
                            {
                                listview_activityDetail.smoothScrollToPosition(totalSize + 1);
                            }
                            listview_activityDetail.stopLoadMore();
                            listview_activityDetail.stopRefresh();
                        }
                        else
                        {
                            // When the page carries no list, a refresh drops earlier rows and puts
                            // the content images back. A load-more keeps the rows already there.
                            if (isRefresh)
                            {
                                products.clear();
                                if (activityDetail.getData().getContent() != null)
                                {
                                    for (int i = 0; i < activityDetail.getData().getContent().size(); i++)
                                    {
                                        ActProduct image = new ActProduct();
                                        image.setIsImage(true);
                                        image.setIMAGE(activityDetail.getData().getContent().get(i));
                                        products.add(image);
                                    }
                                }
                            }
                            if (adapter == null)
                            {
                                adapter = new ActProductListViewAdapter(ActivityDetailActivity.this, products);
                                listview_activityDetail.setAdapter(adapter);
                            }
                            else
                            {
                                adapter.notifyDataSetChanged();

                            }
                            listview_activityDetail.stopLoadMore();
                            listview_activityDetail.stopRefresh();
                            listview_activityDetail.setPullLoadEnable(false);
                            if (isRefresh)
                            {
                                tev_right.setVisibility(View.GONE);
                                Toast.makeText(ActivityDetailActivity.this, "暂无产品信息!", Toast.LENGTH_SHORT).show();
                            }
                            else
                            {
                                Toast.makeText(ActivityDetailActivity.this, "没有更多产品信息了!", Toast.LENGTH_SHORT)
                                    .show();
                            }
                        }
                    }
                    else
                    {
                        // A response that reports failure leaves products and paging as they were
                        // and only shows the server's message.
                        Toast.makeText(ActivityDetailActivity.this, "" + activityDetail.getMessage(), Toast.LENGTH_SHORT)
                            .show();
                    }
                    // Decided from the final list after any response. The list may still be
                    // non-empty after a failed response or an empty page, because earlier rows are
                    // kept.
                    if (products != null && products.size() > 0)
                    {
                        layout_empty.setVisibility(View.GONE);
                    }
                    else
                    {
                        layout_empty.setVisibility(View.VISIBLE);
                    }
                }
            }, new Response.ErrorListener()
            {
                @Override public void onErrorResponse(VolleyError error)
                {
                    Log.i("a", "getProductsByAct error = " + error.getMessage());
                    // On a network error the current rows stay, but the empty view is shown. The
                    // progress dialog is dismissed and both indicators are stopped.
                    progressDialog.dismiss();
                    listview_activityDetail.stopLoadMore();
                    listview_activityDetail.stopRefresh();
                    layout_empty.setVisibility(View.VISIBLE);
                }
            });
    }

    @SuppressLint("SimpleDateFormat") public void getTime(String beginTime, String endTime) throws ParseException
    {
        // Uses the server's timestamp pattern, in which kk is the hour of day counted 1 to 24.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss");

        // The parameters are read the other way round: the later time comes from endTime and the
        // earlier from beginTime. diff is therefore endTime minus beginTime. For example, an end 1
        // day, 2 h, 3 min and 4 s after now gives 93,784,000 ms.
        Date beginDate = df.parse(endTime);
        Date endDate = df.parse(beginTime);

        long diff = beginDate.getTime() - endDate.getTime();

        if (countDownTimer != null)
        {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Ticks every second. Each tick splits the remaining milliseconds with formatTime and
        // writes the four parts to the day, hour, minute and second views.
        countDownTimer = new CountDownTimer(diff, 1000)
        {
            @Override public void onTick(long millisUntilFinished)
            {
                List<String> list = formatTime(millisUntilFinished);
                tev_secondkillTop_day.setText(list.get(0));
                tev_secondkillTop_hour.setText(list.get(1));
                tev_secondkillTop_minute.setText(list.get(2));
                tev_secondkillTop_second.setText(list.get(3));
            }

            @Override public void onFinish()
            {
                // A refresh fetches the activity again, so the header moves on to the next state
                // with a new timer, or to none.
                getProductsByAct(true);
            }
        };
        countDownTimer.start();
    }

    @SuppressLint("SimpleDateFormat") public void getTimeNoBegin(String beginTime, String endTime) throws ParseException
    {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss");

        // Same calculation as getTime: diff is endTime minus beginTime. Called with (nowTime,
        // startTime), it gives the time left until the activity opens.
        Date beginDate = df.parse(endTime);
        Date endDate = df.parse(beginTime);

        long diff = beginDate.getTime() - endDate.getTime();

        if (countDownTimer != null)
        {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Nothing is shown while this timer runs. It exists only to reload the data at the moment
        // the activity starts.
        countDownTimer = new CountDownTimer(diff, 1000)
        {
            @Override public void onTick(long millisUntilFinished)
            {
            }

            @Override public void onFinish()
            {
                getProductsByAct(true);
            }
        };
        countDownTimer.start();
    }

    /**
     * Parses the server's timestamps. dateFormat2 and dateFormat3 then turn the parsed time into
     * the header text.
     */
    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss");
    DateFormat dateFormat2 = new SimpleDateFormat("MM 月 dd 日");
    DateFormat dateFormat3 = new SimpleDateFormat("kk:mm");

    /**
     * Parses a server timestamp and formats either its hour and minute ("kk:mm") when isTime is
     * true, or its two-digit month and day with the Chinese unit characters. A timestamp whose
     * time part is 14:30:00 gives "14:30". A string that does not parse throws ParseException,
     * which each caller catches.
     */
    public String getDate(String time, boolean isTime) throws ParseException
    {
        if (isTime)
        {
            return dateFormat3.format(dateFormat.parse(time));
        }
        else
        {
            return dateFormat2.format(dateFormat.parse(time));
        }
    }

    /**
     * Splits a duration in milliseconds into days, hours, minutes and seconds by subtracting each
     * larger unit in turn. For example, 93,784,005 ms gives day 1, hour 2, minute 3, second 4,
     * with 5 ms left over.
     */
    public static List<String> formatTime(long ms)
    {
        int ss = 1000;
        int mi = ss * 60;
        int hh = mi * 60;
        // 86,400,000 ms per day still fits in an int. The products below are long, because day,
        // hour and minute are long.
        int dd = hh * 24;

        long day = ms / dd;
        long hour = (ms - day * dd) / hh;
        long minute = (ms - day * dd - hour * hh) / mi;
        long second = (ms - day * dd - hour * hh - minute * mi) / ss;
        long milliSecond = ms - day * dd - hour * hh - minute * mi - second * ss;

        // Both branches of each ternary build the same string, so the values are not zero-padded:
        // 4 seconds is "4", not "04".
        String strDay = day < 10 ? "" + day : "" + day;
        String strHour = hour < 10 ? "" + hour : "" + hour;
        String strMinute = minute < 10 ? "" + minute : "" + minute;
        String strSecond = second < 10 ? "" + second : "" + second;
        String strMilliSecond = milliSecond < 10 ? "0" + milliSecond : "" + milliSecond;
        strMilliSecond = milliSecond < 100 ? "0" + strMilliSecond : "" + strMilliSecond;

        // Only the four parts are returned, in order day, hour, minute, second, which is the order
        // getTime's onTick reads them by index.
        List<String> list = new ArrayList<String>();
        list.clear();
        list.add(strDay);
        list.add(strHour);
        list.add(strMinute);
        list.add(strSecond);

        return list;
    }

    @Override protected void onDestroy()
    {
        // Cancelling here stops a running countdown from calling getProductsByAct and touching
        // views after the activity has been destroyed.
        if (countDownTimer != null)
        {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
        // Matches the register call in onCreate, so the EventBus no longer delivers RefreshProList
        // events to this destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
