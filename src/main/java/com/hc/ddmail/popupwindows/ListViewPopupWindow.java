/*
 * Full-screen popup listing strings, with one optional row highlighted, where the caller's item
 * listener handles row taps. The list is the caller's own ArrayList, stored without copying. The
 * inner adapter reads it and selectIndex each time it builds a row, so a change appears only after
 * the adapter is refreshed, which isShowing and dismiss both do. The close row and any release
 * below it dismiss the window.
 */
package com.hc.ddmail.popupwindows;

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
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hc.ddmail.R;

import java.util.ArrayList;

/**
 * 列表选择弹出框
 */
@SuppressWarnings("deprecation")
public class ListViewPopupWindow extends PopupWindow {

    private LinearLayout close;
    private View mMenuView;
    private ListView lv;
    private ArrayList<String> names = new ArrayList<String>();
    MyAdapter adapter;
    LayoutInflater inflater;
    /**
     * Position drawn in orange; -1 matches no position, so no row is highlighted.
     */
    private int selectIndex = -1;
    private Context context;

    public ListViewPopupWindow(Activity context, AdapterView.OnItemClickListener onItemClickListener, ArrayList<String> names) {
        super(context);
        this.context = context;
        this.names = names;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.popupwindow_listview, null);
        lv = (ListView) mMenuView.findViewById(R.id.listView);
        close = (LinearLayout) mMenuView.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
        // 设置弹出窗体的View
        this.setContentView(mMenuView);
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
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {

                // A release below the close row's bottom dismisses, e.g. y=500 under a bottom of
                // 120; every touch reaching the root is consumed.
                int height = mMenuView.findViewById(R.id.close).getBottom();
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
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(onItemClickListener);
    }

    @Override
    public boolean isShowing() {
        // Refreshes the rows on each call, so calling isShowing after setSelectIndex or after the
        // caller edits names redraws the list.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        return super.isShowing();
    }

    @Override
    public void dismiss() {
        if (adapter != null) {
            // Also refreshes the rows before the window closes.
            adapter.notifyDataSetChanged();
        }
        super.dismiss();
    }

    //设置选中的item
    public void setSelectIndex(int index) {
        // Only stores the index; rows recolour on the next adapter refresh.
        selectIndex = index;
    }


    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return names.size();
        }

        @Override
        public Object getItem(int position) {
            return names.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so the colour is set on every call rather than only for new rows;
            // otherwise a reused row could keep an old highlight.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_text_listview, null);
            }
            TextView tv = (TextView) convertView.findViewById(R.id.name);
            if (selectIndex == position) {
                tv.setTextColor(context.getResources().getColor(R.color.mainOrange));
            } else {
                tv.setTextColor(context.getResources().getColor(R.color.secondText));
            }
            tv.setText(names.get(position));
            return convertView;
        }

    }
}
