/*
 * Full-screen popup showing strings in a grid, with the caller's item listener handling cell taps.
 * setItems swaps in a new list and refreshes the adapter, which reads the current list each time
 * it counts or builds a cell. The close row and any release below it dismiss the window.
 */
package com.hc.ddmail.popupwindows;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hc.ddmail.R;
import com.hc.ddmail.views.MyGridView;

import java.util.ArrayList;

/**
 * Holds the grid, its adapter and the current list; the adapter reads datas through the outer
 * instance, so replacing the field changes the grid after a refresh.
 */
@TargetApi(11)
public class SearchAllClassPopupWindow extends PopupWindow {

    private LinearLayout close;
    private View mAllClassView;
    private MyGridView gv;
    /**
     * Stored without copying; setItems replaces it wholesale.
     */
    private ArrayList<String> datas = new ArrayList<>();
    MyAdapter adapter;
    private LayoutInflater inflater;
    Context context;


    /**
     * 构造函数
     */
    public SearchAllClassPopupWindow(final Activity context, ArrayList<String> datas, AdapterView.OnItemClickListener clickListener) {
        super(context);
        this.context = context;
        this.datas = datas;

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mAllClassView = inflater.inflate(R.layout.popupwindow_searchallclass, null);
        gv = (MyGridView) mAllClassView.findViewById(R.id.gridview);
        // Taps report grid positions, which are also indexes into datas.
        gv.setOnItemClickListener(clickListener);
        close = (LinearLayout) mAllClassView.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
        // 设置弹出窗体的View
        this.setContentView(mAllClassView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可获得焦点
        this.setFocusable(true);
        // 设置弹出窗体的背景
        BitmapDrawable dw = new BitmapDrawable();
        this.setBackgroundDrawable(dw);
        this.setOutsideTouchable(false);
        //点击空白处消失
        mAllClassView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {

                // A release below the close row's bottom dismisses, e.g. y=600 under a bottom of
                // 150; every touch reaching the root is consumed.
                int height = mAllClassView.findViewById(R.id.close).getBottom();

                int y = (int) event.getY();

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y > height) {
                        dismiss();
                    }
                }
                return true;
            }
        });
        adapter = new MyAdapter();
        gv.setAdapter(adapter);
    }

    public void setItems(ArrayList<String> items) {
        // Relies on the adapter created in the constructor; a null list would make the next
        // getCount throw.
        datas = items;
        adapter.notifyDataSetChanged();
    }

    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public String getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Cells are recycled, and the text is set on each call so a reused cell shows the item
            // for its new position.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_searchallclass_child, null);
            }
            TextView tv = (TextView) convertView.findViewById(R.id.tev_type);
            tv.setText(datas.get(position));
            return convertView;
        }

    }
}
