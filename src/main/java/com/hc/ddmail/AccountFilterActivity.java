/*
 * Collects a company, a bill type and a date range for filtering bills, and hands them back to the
 * screen that opened it. The four choices start from the launching intent's extras, live in the
 * string fields shopId, billtype, start and end, and change as the user taps company radio rows,
 * type grid cells or the two date labels. Companies are fetched first, and bill types are fetched
 * only after the company request succeeds. The progress dialog shown in onCreate stays up until
 * the types request finishes or either request fails. Submit returns the four strings with result
 * code 100.
 */
package com.hc.ddmail;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.hc.ddmail.adapter.GrdiViewGrayBgTextAdapter;
import com.hc.ddmail.base.BaseActivity;
import com.hc.ddmail.constants.Constants;
import com.hc.ddmail.http.URLParams;
import com.hc.ddmail.http.VolleyApi;
import com.hc.ddmail.model.AccountType;
import com.hc.ddmail.model.BillCompany;
import com.hc.ddmail.utils.DateTimePickDialogUtil;
import com.hc.ddmail.utils.MatcherUtils;
import com.hc.ddmail.views.MyInnerGridView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the fixed views and as the item listener for the type grid,
 * telling the views apart by id in onClick.
 */
public class AccountFilterActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    View view_back;
    LinearLayout layout_accountFilter_companyTop;
    TextView tev_accountFilter_company;
    LinearLayout layout_accountFilter_company;
    MyInnerGridView grv_accountFilter_type;
    TextView tev_accountFilter_startTime;
    TextView tev_accountFilter_endTime;
    TextView tev_accountFilter_reset;
    TextView tev_accountFilter_submit;
    GrdiViewGrayBgTextAdapter adapter_fifter_type;

    /**
     * Index 0 is always the placeholder type with an empty type string added in initView, so
     * position 0 in the grid means no type filter; server types are appended after it.
     */
    ArrayList<AccountType> list_types = new ArrayList<>();
    /**
     * Holds one button per row built by initCompanys, in the same order as companys, so the click
     * handler and reset can uncheck every row.
     */
    List<RadioButton> radioButtons = new ArrayList<RadioButton>();
    /**
     * Index 0 is the "全部公司" entry with an empty id; server companies follow it, so an empty shopId
     * selects that row.
     */
    ArrayList<BillCompany> companys = new ArrayList<>();
    private String shopId = ""; // 选中的公司编号
    /**
     * The empty string means no type filter; otherwise it holds the type string of the checked
     * grid cell.
     */
    private String billtype = "";
    /**
     * Either empty, meaning no date was chosen, or a date string that dateFormat can parse; end
     * follows the same rule.
     */
    private String start = "";
    private String end = "";
    /**
     * Set in initView and used both to format today's date as the picker's default and to parse
     * labels when comparing start and end.
     */
    DateFormat dateFormat;

    /**
     * Restores the previous filter from the extras before building views, because initView and
     * initCompanys read these fields to show the current selection.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_filter);
        shopId = getIntent().getStringExtra("shopId");
        billtype = getIntent().getStringExtra("billtype");
        start = getIntent().getStringExtra("start");
        end = getIntent().getStringExtra("end");
        initView();
        // The dialog is dismissed by the request callbacks, not here, so it covers both sequential
        // network calls.
        progressDialog.show();
        getCompanys();
    }

    /**
     * Binds and styles the fixed views, adds the "all" placeholders to both lists before any
     * server data arrives, and shows any dates passed in.
     */
    private void initView() {
        view_back = (View) findViewById(R.id.view_back);
        layout_accountFilter_companyTop = (LinearLayout) findViewById(R.id.layout_accountFilter_companyTop);
        tev_accountFilter_company = (TextView) findViewById(R.id.tev_accountFilter_company);
        setStyleColor(tev_accountFilter_company);
        layout_accountFilter_company = (LinearLayout) findViewById(R.id.layout_accountFilter_company);
        grv_accountFilter_type = (MyInnerGridView) findViewById(R.id.grv_accountFilter_type);
        tev_accountFilter_startTime = (TextView) findViewById(R.id.tev_accountFilter_startTime);
        tev_accountFilter_endTime = (TextView) findViewById(R.id.tev_accountFilter_endTime);
        tev_accountFilter_reset = (TextView) findViewById(R.id.tev_accountFilter_reset);
        tev_accountFilter_submit = (TextView) findViewById(R.id.tev_accountFilter_submit);
        ppc.setStyle(tev_accountFilter_submit, ppc.getResources().getColor(ppc.getColor("mainOrange")), ppc.getResources()
                .getColor(ppc.getColor("mainOrange_press")), getResources().getColor(R.color.transparent), 0, 0);

        view_back.setOnClickListener(this);
        layout_accountFilter_companyTop.setOnClickListener(this);
        tev_accountFilter_startTime.setOnClickListener(this);
        tev_accountFilter_endTime.setOnClickListener(this);
        tev_accountFilter_reset.setOnClickListener(this);
        tev_accountFilter_submit.setOnClickListener(this);

        // This entry must come first so that its row is the top radio button and so that an empty
        // shopId matches it.
        BillCompany bc = new BillCompany();
        bc.setId("");
        bc.setName("全部公司");
        companys.add(bc);
        // Its empty type matches an empty billtype, so initTypes and reset both check this cell
        // when no type is chosen.
        AccountType at = new AccountType("", false);
        list_types.add(at);
        // 展示选中的时间
        dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        // An empty start leaves the label's layout text in place; the date-picker callbacks later
        // treat that text differently from a real date.
        if (!"".equals(start)) {
            tev_accountFilter_startTime.setText(start);
        }
        if (!"".equals(end)) {
            tev_accountFilter_endTime.setText(end);
        }

        Log.i("a", "onClick = start = " + start + " end = " + end);
    }

    private void getAccounts() {
        initCompanys();
        list_types.add(new AccountType("全部类型", true));
        list_types.add(new AccountType("销售回款", false));
        list_types.add(new AccountType("其他出库", false));
        list_types.add(new AccountType("销售出库", false));
        list_types.add(new AccountType("初始应收款", false));
        list_types.add(new AccountType("销售退货", false));
        adapter_fifter_type = new GrdiViewGrayBgTextAdapter(AccountFilterActivity.this, list_types);
        grv_accountFilter_type.setAdapter(adapter_fifter_type);
        grv_accountFilter_type.setOnItemClickListener(this);
    }

    /**
     * Inflates one radio row per entry in companys, checks the row whose id equals shopId and
     * colors it orange, and colors the other rows gray. It must run only once after companys is
     * filled, because each call appends new rows and buttons without clearing the old ones.
     */
    private void initCompanys() {
        for (int i = 0; i < companys.size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_radiobutton_account, null);
            final RadioButton radioButton = (RadioButton) view.findViewById(R.id.rab_popupwindow_filter_all);
            // The company id is kept in this text view inside the row, so the click handler can
            // read it back without looking up companys by index.
            final TextView comanyIdTv = (TextView) view.findViewById(R.id.comanyId);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) radioButton.getLayoutParams();

            params.setMargins(0, 0, 0, 20);
            radioButton.setLayoutParams(params);
            if (shopId.equals(companys.get(i).getId())) {
                radioButton.setChecked(true);
                radioButton.setTextColor(Constants.proxyContext.getResources().getColor(Constants.proxyContext.getColor("mainOrange")));
            } else {
                radioButton.setChecked(false);
                radioButton.setTextColor(getResources().getColor(R.color.secondText));
            }

            comanyIdTv.setText(companys.get(i).getId());
            layout_accountFilter_company.addView(view);
            radioButton.setText(companys.get(i).getName());
            Constants.proxyContext.setStyleEdging(radioButton, getResources().getColor(R.color.white), getResources().getColor(R.color.white),
                    getResources().getColor(R.color.mainLine), Constants.proxyContext.getResources().getColor(Constants.proxyContext
                            .getColor("mainOrange")), 2, 8);
            radioButtons.add(radioButton);
            // The handler gives single-choice behaviour across rows that do not share a
            // RadioGroup: it unchecks all buttons, checks this one, copies its name into the
            // header and sets shopId to the hidden id.
            radioButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    for (RadioButton button : radioButtons) {
                        button.setChecked(false);
                        button.setTextColor(getResources().getColor(R.color.secondText));
                    }
                    radioButton.setChecked(true);
                    radioButton.setTextColor(Constants.proxyContext.getResources().getColor(Constants.proxyContext.getColor("mainOrange")));
                    tev_accountFilter_company.setText(radioButton.getText());
                    shopId = comanyIdTv.getText().toString();
                }
            });
        }
    }

    /**
     * Handles the back view, the collapsible company list, the two date pickers, reset and submit.
     */
    @SuppressLint("SimpleDateFormat")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_back:
                back();
                break;
            case R.id.layout_accountFilter_companyTop:
                // Tapping the header shows or hides the company rows; the selection itself is
                // unchanged.
                if (layout_accountFilter_company.getVisibility() == View.VISIBLE) {
                    layout_accountFilter_company.setVisibility(View.GONE);
                } else {
                    layout_accountFilter_company.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tev_accountFilter_startTime:
                // The picker starts from the chosen start date, or from today formatted with
                // dateFormat when none is chosen; the fixed time "14:44" is appended directly to
                // that date text.
                String startDatas = "";
                if ("".equals(start)) {
                    Date date = new Date();
                    startDatas = dateFormat.format(date);
                } else {
                    startDatas = start;
                }
                DateTimePickDialogUtil timePickDialogUtil = new DateTimePickDialogUtil(this, startDatas + "14:44"); // 初始化日期对话框

                timePickDialogUtil.dateTimePicKDialog(new DateTimePickDialogUtil.ITimeListener() {
                    @Override
                    public void getTime(String time) {

                        // When the end label passes MatcherUtils.isChinese, the picked time is
                        // taken as is; otherwise both strings are parsed and compared.
                        if (MatcherUtils.isChinese(tev_accountFilter_endTime.getText().toString())) {
                            tev_accountFilter_startTime.setText(time);
                            start = time;
                        } else {
                            String endTimeString = tev_accountFilter_endTime.getText().toString();
                            // These locals hide the start and end fields, so the field has to be
                            // written through AccountFilterActivity.this below.
                            Date start = new Date();
                            Date end = new Date();
                            try {
                                start = dateFormat.parse(time);
                                System.out.println("---start>" + dateFormat.parse(time));
                                end = dateFormat.parse(endTimeString);
                                System.out.println("---end>" + dateFormat.parse(endTimeString));
                                System.out.println("--->" + (start.getTime() <= end.getTime()));
                                // Equal dates pass, so a one-day range such as start and end both
                                // on the same day is allowed; a later start only shows a toast and
                                // leaves the old value.
                                if (start.getTime() <= end.getTime()) {
                                    tev_accountFilter_startTime.setText(time);
                                    AccountFilterActivity.this.start = time;
                                } else {
                                    Toast.makeText(AccountFilterActivity.this, "开始时间不能大于结束时间", Toast.LENGTH_SHORT).show();
                                }
                            } catch (ParseException e) {
                                // If either string does not match the dateFormat pattern, the pick
                                // is dropped and the label and field stay unchanged.
                                e.printStackTrace();
                            }
                        }
                    }
                });
                break;
            // Mirrors the start-date case with the roles swapped: it seeds from end or today, and
            // checks the start label before comparing.
            case R.id.tev_accountFilter_endTime:
                String endDatas = "";
                if ("".equals(end)) {
                    Date date1 = new Date();
                    endDatas = dateFormat.format(date1);
                } else {
                    endDatas = end;
                }

                DateTimePickDialogUtil timePickDialogUtil2 = new DateTimePickDialogUtil(this, endDatas + "14:44"); // 初始化日期对话框

                timePickDialogUtil2.dateTimePicKDialog(new DateTimePickDialogUtil.ITimeListener() {
                    @Override
                    public void getTime(String time) {

                        if (MatcherUtils.isChinese(tev_accountFilter_startTime.getText().toString())) {
                            tev_accountFilter_endTime.setText(time);
                            end = time;
                        } else {
                            String startTimeString = tev_accountFilter_startTime.getText().toString();
                            Date start = new Date();
                            Date end = new Date();
                            try {
                                start = dateFormat.parse(startTimeString);
                                end = dateFormat.parse(time);
                                System.out.println("---" + (start.getTime() <= end.getTime()));
                                // Only an end on or after the parsed start is stored; otherwise
                                // the old end is kept and a toast is shown.
                                if (start.getTime() <= end.getTime()) {
                                    tev_accountFilter_endTime.setText(time);
                                    AccountFilterActivity.this.end = time;
                                } else {
                                    Toast.makeText(AccountFilterActivity.this, "结束时间不能小于开始时间", Toast.LENGTH_SHORT).show();
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
                break;
            case R.id.tev_accountFilter_reset:
                // Restores every filter to its "all" state: the company header and shopId, the
                // radio rows, the type grid, billtype and both dates with their placeholder
                // labels.
                tev_accountFilter_company.setText("全部公司");
                shopId = "";
                for (RadioButton radioButton : radioButtons) {
                    // The "all" row is found by its display text rather than by its index.
                    if (radioButton.getText().equals("全部公司")) {
                        radioButton.setChecked(true);
                    } else {
                        radioButton.setChecked(false);
                    }
                }

                for (AccountType at : list_types) {
                    if (at.isCheck()) {
                        at.setCheck(false);
                    }
                }
                // Index 0 is the placeholder type, so the grid shows the empty-type cell as
                // selected, matching billtype being set to empty below.
                list_types.get(0).setCheck(true);
                // The adapter is created only after the types request succeeds, so it can still be
                // null when reset is tapped earlier or after a failed load.
                if (adapter_fifter_type != null) {
                    adapter_fifter_type.notifyDataSetChanged();
                }
                billtype = "";
                tev_accountFilter_startTime.setText("开始时间");
                tev_accountFilter_endTime.setText("结束时间");
                start = "";
                end = "";
                break;
            case R.id.tev_accountFilter_submit:
                // The four extras carry the current field values, where an empty string means no
                // filter for that field; result code 100 is set before leaving.
                Intent intent = new Intent();

                intent.putExtra("shopId", shopId);
                intent.putExtra("billtype", billtype);
                intent.putExtra("start", start);
                intent.putExtra("end", end);
                setResult(100, intent);
                back();

                break;
            default:
                break;
        }
    }

    /**
     * Routes the system back key through back(), which does not call setResult here, unlike the
     * submit path.
     */
    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * Keeps exactly one type checked: it clears every flag, checks the tapped cell, then records
     * its type string. Position 0 stores the empty string, meaning all types.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        for (AccountType accountType : list_types) {
            if (accountType.isCheck()) {
                accountType.setCheck(false);
            }
        }
        adapter_fifter_type.getItem(position).setCheck(true);
        adapter_fifter_type.notifyDataSetChanged();
        // Reads from list_types at the same position the adapter was given, so both describe the
        // same item.
        billtype = list_types.get(position).getType();

    }

    /**
     * Requests the company list with an empty JSON body and the saved cookie. Only on
     * success="true" are rows built and the types request started, so a failure here leaves both
     * the company list and the grid empty.
     */
    private void getCompanys() {
        VolleyApi.getDatasJson("{}", null, URLParams.GET_Bill_Companys, asp.getCookie(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject result) {
                Log.i("a", "getCompanys = " + result.toString());
                try {
                    if (result.getBoolean("success")) {
                        JSONArray ja = result.getJSONArray("billCompanys");
                        if (ja.length() > 0) {
                            for (int i = 0; i < ja.length(); i++) {
                                // Each array element is mapped with Gson onto BillCompany and
                                // appended after the "all" placeholder.
                                BillCompany bc = new Gson().fromJson(ja.getJSONObject(i).toString(), BillCompany.class);
                                companys.add(bc);
                            }
                        }
                        initCompanys();
                        getBillTypes();
                    } else {
                        // On a false success flag, no rows are built and getBillTypes is not
                        // called; the dialog is closed here because nothing else would close it.
                        progressDialog.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();

            }
        });
    }

    /**
     * Second step of the load chain, started only from getCompanys' success path; every exit
     * closes the progress dialog if it is still showing.
     */
    public void getBillTypes() {
        VolleyApi.getDatasJson("{}", null, URLParams.GET_Bill_Types, asp.getCookie(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject result) {
                Log.i("a", "GET_Bill_Types = " + result.toString());
                try {
                    if (result.getBoolean("success")) {
                        JSONArray ja = result.getJSONArray("billTypes");
                        if (ja.length() > 0) {
                            for (int i = 0; i < ja.length(); i++) {
                                // The response carries plain strings, and each one becomes an
                                // unchecked type appended after the placeholder.
                                AccountType at = new AccountType(ja.getString(i), false);
                                list_types.add(at);
                            }
                        }
                        // The grid is built only when success is true; otherwise the dialog is
                        // closed and the adapter stays null.
                        initTypes();
                    }
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Creates the grid adapter over list_types and checks each type whose string equals billtype.
     * With billtype empty, only the placeholder is checked; a billtype matching no entry leaves
     * all of them unchecked.
     */
    protected void initTypes() {
        adapter_fifter_type = new GrdiViewGrayBgTextAdapter(AccountFilterActivity.this, list_types);
        for (AccountType at : list_types) {
            at.setCheck(false);
            // Every flag is cleared first, so any earlier check state on the items is discarded
            // before matching.
            if (billtype.equals(at.getType())) {
                at.setCheck(true);
            }
        }
        grv_accountFilter_type.setAdapter(adapter_fifter_type);
        grv_accountFilter_type.setOnItemClickListener(this);
    }

}
