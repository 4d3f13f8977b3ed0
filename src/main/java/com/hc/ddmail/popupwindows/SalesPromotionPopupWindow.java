/*
 * Full-screen popup showing a promotion's begin and end time and one row per promotion option,
 * each with a fixed label and the option's content text. The option list is the caller's, stored
 * without copying, and the caller's item listener handles row taps. Unlike the other popups here,
 * it dismisses on a release above the top of the pop_layout panel, as well as on a tap of the
 * close image. isShowing and dismiss both refresh the adapter, so the rows follow any change to
 * the list.
 */
package com.hc.ddmail.popupwindows;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hc.ddmail.R;
import com.hc.ddmail.model.ProductDetail3;

import java.util.ArrayList;
import java.util.List;

/**
 * 促销活动弹出框
 */
public class SalesPromotionPopupWindow extends PopupWindow {

    private ImageView close;
    private View mMenuView;
    private ListView lv;
    /**
     * Promotion options, one list row each; the constructor replaces this empty list with the
     * caller's.
     */
    private List<ProductDetail3.DataBean.ActivityPresentBean.OptionJson.LoopOptionsBean> names = new ArrayList<>();
    MyAdapter adapter;
    LayoutInflater inflater;
    private TextView tev_time;
    Context context;

    public SalesPromotionPopupWindow(Activity context, AdapterView.OnItemClickListener onItemClickListener, List<ProductDetail3.DataBean.ActivityPresentBean.OptionJson.LoopOptionsBean> names, String beginTiem, String endTime) {
        super(context);
        this.names = names;
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.popupwindow_salespromotion, null);
        lv = (ListView) mMenuView.findViewById(R.id.listView);
        tev_time = (TextView) mMenuView.findViewById(R.id.tev_begingEndTime);
        // Shown as begin, separator, end; string concatenation prints a null argument as "null".
        tev_time.setText(beginTiem + " 至  " + endTime);
        close = (ImageView) mMenuView.findViewById(R.id.img_close);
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
        /**点击空白处消失*/
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Top edge of the panel in the root's coordinates: with the panel starting at
                // y=800, a release at y=300 dismisses, while one inside the panel at y=900 does
                // not. Every touch reaching the root is consumed.
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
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
        // Refreshes the rows each time the showing state is checked.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        return super.isShowing();
    }

    @Override
    public void dismiss() {
        if (adapter != null) {
            // Refreshes the rows before the window closes.
            adapter.notifyDataSetChanged();
        }
        super.dismiss();
    }

    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return names.size();
        }

        @Override
        public ProductDetail3.DataBean.ActivityPresentBean.OptionJson.LoopOptionsBean getItem(int position) {
            // Returns the typed option so getView can call getContent without a cast.
            return names.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("ResourceAsColor")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_salespromotion_listview, null);
            }
            TextView tev_type = (TextView) convertView.findViewById(R.id.tev_type);
            TextView tev_desc = (TextView) convertView.findViewById(R.id.tev_desc);
            // Every row gets the same fixed label and only the description comes from the option;
            // both are set on every call because rows are recycled.
            tev_type.setText(" 满减 ");
            tev_desc.setText(getItem(position).getContent());
            return convertView;
        }

    }
}
