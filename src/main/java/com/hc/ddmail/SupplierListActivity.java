/*
 * Displays suppliers in an XListView with pull-to-refresh and pull-to-load turned on. onCreate
 * inflates the layout and then calls initView, which looks up the views and wires the back button.
 * It then calls getSuppliers, which fills the list field and attaches a SupplierListAdapter built
 * over it. The search field and search button are looked up but get no listeners here.
 */
package com.hc.ddmail;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hc.ddmail.adapter.SupplierListAdapter;
import com.hc.ddmail.base.BaseActivity;
import com.hc.ddmail.model.Supplier;
import com.hc.ddmail.views.XListView;

import java.util.ArrayList;
import java.util.List;

public class SupplierListActivity extends BaseActivity {

    TextView tev_back, tev_search;
    EditText edt_search_content;
    XListView lv_supplierlist;

    List<Supplier> list = new ArrayList<Supplier>();
    SupplierListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supplierlist);
        // initView must run first, because getSuppliers calls setAdapter on lv_supplierlist and
        // that field is only assigned in initView.
        initView();
        getSuppliers();
    }

    private void initView() {
        tev_back = (TextView) findViewById(R.id.tev_back);
        edt_search_content = (EditText) findViewById(R.id.edt_search_content);
        tev_search = (TextView) findViewById(R.id.tev_search);
        lv_supplierlist = (XListView) findViewById(R.id.lv_supplierlist);
        lv_supplierlist.setPullLoadEnable(true);
        lv_supplierlist.setPullRefreshEnable(true);

        tev_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
    }

    private void getSuppliers() {
        list.add(new Supplier("drawable://" + R.drawable.supplier_portrait1, "中国一汽", 6666));
        list.add(new Supplier("drawable://" + R.drawable.supplier_portrait2, "东风系列", 6666));
        list.add(new Supplier("drawable://" + R.drawable.supplier_portrait1, "山东重卡", 6666));
        list.add(new Supplier("drawable://" + R.drawable.supplier_portrait2, "潍柴系列", 6666));
        adapter = new SupplierListAdapter(SupplierListActivity.this, list);
        lv_supplierlist.setAdapter(adapter);
    }
}
