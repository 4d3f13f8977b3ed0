/*
 * Full-screen filter popup with three condition rows (car type, location, brands), each showing
 * its chosen text next to a clear button, plus a row of grade radio buttons and clear-all and
 * confirm actions. initView wires every fixed control to the single onClick switch. That switch
 * updates the rows and forwards the action to the OnFilterItemClick callback. The caller later
 * writes its chosen conditions back through setText with a row flag. Grade buttons are kept in
 * radioButtons so a click can uncheck all of them and check one, and setGrades rebuilds that row
 * from a new list. A touch released below the close row dismisses the window.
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.hc.ddmail.R;
import com.hc.ddmail.constants.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * 车型筛选弹出框
 */
public class ActivityDetailSearchPopupWindow extends PopupWindow implements View.OnClickListener {
    /**
     * Content view inflated in the constructor; the dismiss-on-touch listener measures against one
     * of its children.
     */
    View view;
    Context context;
    LinearLayout layout_popupwindow_filter_carTypeSelect, layout_popupwindow_filter_locationSelect, layout_popupwindow_filter_brandsSelect,
            layout_popupwindow_filter_close, selectedLayout;
    LinearLayout imb_popupwindow_filter_carTypeSelectClear, imb_popupwindow_filter_locationSelectClear, imb_popupwindow_filter_brandsSelectClear;
    /**
     * Grade buttons in display order; index 0 is the one checked by default and again by
     * clear-all. The selection is kept exclusive only by the click handlers, which uncheck every
     * entry first.
     */
    List<RadioButton> radioButtons = new ArrayList<RadioButton>();
    TextView tev_popupwindow_filter_carTypeSelect, tev_popupwindow_filter_locationSelect, tev_popupwindow_filter_brandsSelect, clearAllTv, sureTv;
    /**
     * Passed to finish when the confirm button is pressed.
     */
    String grade = "";
    /**
     * Receives every action; may be null, and each call site checks it first, so a null callback
     * skips the notification.
     */
    OnFilterItemClick filterItemClick;

    /**
     * 构造函数
     */
    @SuppressLint("InlinedApi")
    public ActivityDetailSearchPopupWindow(Activity context, OnFilterItemClick onFilterItemClick, final List<String> grades) {
        // The window fills the screen, takes no focus and does not treat outside touches as a
        // dismissal; closing is left to the touch listener and the buttons.
        super(context);
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.popupwindow_activitydetailfilter, null);
        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(false);
        BitmapDrawable dw = new BitmapDrawable();
        this.setBackgroundDrawable(dw);
        this.setOutsideTouchable(false);
        this.filterItemClick = onFilterItemClick;
        /**点击空白处消失*/
        view.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {

                // Bottom edge of the close row in the content view's coordinates, read on each
                // event so it follows the current layout.
                int height = view.findViewById(R.id.layout_popupwindow_filter_close).getBottom();

                int y = (int) event.getY();

                // Only a release counts: with the close row ending at y=300, lifting a finger at
                // y=450 dismisses and at y=200 does not. Returning true marks every touch that
                // reaches the root as handled.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y > height) {
                        dismiss();
                    }
                }
                return true;
            }
        });

        // Must run before the loop below because it assigns selectedLayout, which addView needs.
        initView(view);
        /**初始化活动等级选项*/
        for (int i = 0; i < grades.size(); i++) {
            // Each grade gets its own inflated item; its radio button is found by id and added to
            // selectedLayout, and the first one starts checked.
            View rootView = LayoutInflater.from(context).inflate(R.layout.item_radiobutton, null);
            final RadioButton radioButton = (RadioButton) rootView.findViewById(R.id.rab_popupwindow_filter_all);
            // Captured per iteration so each listener reports its own grade, e.g. the second
            // button of ["All", "A", "B"] reports "A".
            final String s = grades.get(i);
            radioButton.setText(grades.get(i));
            if (i == 0) {
                radioButton.setChecked(true);
            }
            selectedLayout.addView(rootView);
            radioButtons.add(radioButton);
            radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // Without a callback nothing happens here; with one, every button is unchecked
                    // before this one is checked, so exactly one stays checked, and then the grade
                    // text is reported.
                    if (filterItemClick != null) {
                        for (RadioButton r : radioButtons) {
                            r.setChecked(false);
                        }
                        radioButton.setChecked(true);
                        filterItemClick.gradeSelect(s);
                    }
                }
            });
        }


    }

    /**
     * 初始化viegroup控件
     */
    private void initView(View v) {
        // Looks up every control in the inflated layout; a missing id would leave a field null and
        // make the later setOnClickListener calls throw a NullPointerException.
        selectedLayout = (LinearLayout) v.findViewById(R.id.selectedLayout);
        layout_popupwindow_filter_carTypeSelect = (LinearLayout) v.findViewById(R.id.layout_popupwindow_filter_carTypeSelect);
        layout_popupwindow_filter_locationSelect = (LinearLayout) v.findViewById(R.id.layout_popupwindow_filter_locationSelect);
        layout_popupwindow_filter_brandsSelect = (LinearLayout) v.findViewById(R.id.layout_popupwindow_filter_brandsSelect);

        layout_popupwindow_filter_close = (LinearLayout) v.findViewById(R.id.layout_popupwindow_filter_close);

        tev_popupwindow_filter_carTypeSelect = (TextView) v.findViewById(R.id.tev_popupwindow_filter_carTypeSelect);
        tev_popupwindow_filter_locationSelect = (TextView) v.findViewById(R.id.tev_popupwindow_filter_locationSelect);
        tev_popupwindow_filter_brandsSelect = (TextView) v.findViewById(R.id.tev_popupwindow_filter_brandsSelect);


        imb_popupwindow_filter_carTypeSelectClear = (LinearLayout) v.findViewById(R.id.imb_popupwindow_filter_carTypeSelectClear);
        imb_popupwindow_filter_locationSelectClear = (LinearLayout) v.findViewById(R.id.imb_popupwindow_filter_locationSelectClear);
        imb_popupwindow_filter_brandsSelectClear = (LinearLayout) v.findViewById(R.id.imb_popupwindow_filter_brandsSelectClear);

        clearAllTv = (TextView) v.findViewById(R.id.clearAll);
        sureTv = (TextView) v.findViewById(R.id.sure);

        // Styles the confirm button through Constants.proxyContext with two colours looked up by
        // the names "mainOrange" and "mainOrange_press", the app's transparent colour, and the
        // values 0 and 8.
        Constants.proxyContext.setStyle(sureTv,
                Constants.proxyContext.getResources().getColor(
                        Constants.proxyContext.getColor("mainOrange")),
                Constants.proxyContext.getResources().getColor(
                        Constants.proxyContext.getColor("mainOrange_press")),
                context.getResources().getColor(
                        R.color.transparent),
                0, 8);
        // All of these share this class's onClick, which tells them apart by view id.
        layout_popupwindow_filter_carTypeSelect.setOnClickListener(this);
        layout_popupwindow_filter_locationSelect.setOnClickListener(this);
        layout_popupwindow_filter_brandsSelect.setOnClickListener(this);

        layout_popupwindow_filter_close.setOnClickListener(this);
        clearAllTv.setOnClickListener(this);
        sureTv.setOnClickListener(this);
        imb_popupwindow_filter_carTypeSelectClear.setOnClickListener(this);
        imb_popupwindow_filter_locationSelectClear.setOnClickListener(this);
        imb_popupwindow_filter_brandsSelectClear.setOnClickListener(this);

    }

    /**
     * Replaces the callback; the grade listeners read the field at click time, so existing buttons
     * use the new one too.
     */
    public void setOnFilterItemClick(OnFilterItemClick onFilterItemClick) {
        filterItemClick = onFilterItemClick;
    }

    /**
     * Callbacks for the popup's actions: the three select methods only report a row tap, while the
     * clear methods are called after the popup has already reset that row on screen.
     */
    public static interface OnFilterItemClick {
        public void carTypeSelect();//点击车型选择

        public void locationSelect();//点击地点选择

        public void brandsSelect();//点击品牌选择

        public void carTypeSelectClear();//清除车型筛选条件

        public void brandsSelectClear();//清除品牌筛选条件

        public void clearAll();//清除所有筛选条件

        /**
         * Called from the confirm button with the grade field, right before the popup dismisses.
         */
        public void finish(String activityText);

        /**
         * Called with the tapped button's text once the selection has been made exclusive.
         */
        public void gradeSelect(String grade);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; an id not listed here has no effect.
        switch (v.getId()) {
            case R.id.sure:
                if (filterItemClick != null) {
                    filterItemClick.finish(grade);
                }
                // The popup dismisses on confirm even when no callback is set.
                dismiss();
                break;
            case R.id.layout_popupwindow_filter_carTypeSelect://车型筛选
                //车型筛选界面跳转
                if (filterItemClick != null) {
                    filterItemClick.carTypeSelect();
                }
                break;
            case R.id.imb_popupwindow_filter_carTypeSelectClear:
                // Clearing blanks the text and makes the clear button INVISIBLE rather than GONE,
                // so the row keeps its spacing until setText shows the button again.
                tev_popupwindow_filter_carTypeSelect.setText("");
                imb_popupwindow_filter_carTypeSelectClear.setVisibility(View.INVISIBLE);
                if (filterItemClick != null) {
                    filterItemClick.carTypeSelectClear();//车型筛选条件清空
                }
                break;
            case R.id.layout_popupwindow_filter_locationSelect://地点筛选
                //地点筛选界面跳转
                if (filterItemClick != null) {
                    filterItemClick.locationSelect();
                }
                break;
            case R.id.imb_popupwindow_filter_locationSelectClear:
                // Only the displayed location text and its clear button are reset here.
                tev_popupwindow_filter_locationSelect.setText("");
                imb_popupwindow_filter_locationSelectClear.setVisibility(View.INVISIBLE);
                break;

            case R.id.layout_popupwindow_filter_brandsSelect://品牌筛选
                //品牌筛选界面跳转
                if (filterItemClick != null) {
                    filterItemClick.brandsSelect();
                }
                break;

            case R.id.imb_popupwindow_filter_brandsSelectClear:
                tev_popupwindow_filter_brandsSelect.setText("");
                imb_popupwindow_filter_brandsSelectClear.setVisibility(View.INVISIBLE);
                if (filterItemClick != null) {
                    filterItemClick.brandsSelectClear();//品牌筛选条件清空
                }
                break;


            case R.id.clearAll:
                // Resets all three rows the way the single clear buttons do, then restores the
                // default grade selection before notifying.
                tev_popupwindow_filter_carTypeSelect.setText("");
                imb_popupwindow_filter_carTypeSelectClear.setVisibility(View.INVISIBLE);

                tev_popupwindow_filter_locationSelect.setText("");
                imb_popupwindow_filter_locationSelectClear.setVisibility(View.INVISIBLE);

                tev_popupwindow_filter_brandsSelect.setText("");
                imb_popupwindow_filter_brandsSelectClear.setVisibility(View.INVISIBLE);

                for (RadioButton r : radioButtons) {
                    r.setChecked(false);
                }
                // With an empty grade list there is no first button to check.
                if (!radioButtons.isEmpty()) {
                    radioButtons.get(0).setChecked(true);
                }
                if (filterItemClick != null) {
                    filterItemClick.clearAll();//清空所有筛选条件
                }
                break;

            case R.id.layout_popupwindow_filter_close:
                // The close row dismisses only when a callback is set.
                if (filterItemClick != null) {
                    dismiss();
                }

                break;
        }
    }

    /**
     * 根据标识判断筛选框条件的显示
     */
    public void setText(int flag, List<String> textList) {

        // An empty list leaves the row as it was, and any flag other than 0 (car type), 1
        // (location) or 2 (brands) is ignored.
        if (textList.size() != 0) {
            switch (flag) {
                case 0:
                    //车辆类型
                    tev_popupwindow_filter_carTypeSelect.setText("");
                    // The text is blanked first so a new list replaces the old one; each entry is
                    // followed by two spaces, so ["SUV", "MPV"] shows as "SUV  MPV  ".
                    for (String s : textList) {
                        tev_popupwindow_filter_carTypeSelect.append(s + "  ");
                    }
                    // The clear button is shown only once there is text to clear.
                    imb_popupwindow_filter_carTypeSelectClear.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    //地点
                    tev_popupwindow_filter_locationSelect.setText("");
                    for (String s : textList) {
                        // Same replace-then-append as the car type row.
                        tev_popupwindow_filter_locationSelect.append(s + "  ");
                    }
                    imb_popupwindow_filter_locationSelectClear.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    //汽车品牌
                    tev_popupwindow_filter_brandsSelect.setText("");
                    for (String s : textList) {
                        tev_popupwindow_filter_brandsSelect.append(s + "  ");
                    }
                    imb_popupwindow_filter_brandsSelectClear.setVisibility(View.VISIBLE);
                    break;
            }
        }

    }


    /**
     * 设置selectedLayout
     *
     * @param grades
     */
    public void setGrades(final List<String> grades) {
        // Dropping the old views and buttons first keeps radioButtons in step with what is on
        // screen, so later clicks and clear-all touch only current buttons. An empty list leaves
        // the row empty.
        selectedLayout.removeAllViews();
        radioButtons.clear();
        for (int i = 0; i < grades.size(); i++) {
            View rootView = LayoutInflater.from(context).inflate(R.layout.item_radiobutton, null);
            final RadioButton radioButton = (RadioButton) rootView.findViewById(R.id.rab_popupwindow_filter_all);

            final String s = grades.get(i);
            radioButton.setText(grades.get(i));
            // Applies the edged style through Constants.proxyContext with white, white, the
            // mainLine colour, the orange looked up by name, and the values 2 and 8.
            Constants.proxyContext.setStyleEdging(radioButton,
                    context.getResources().getColor(
                            R.color.white),
                    context.getResources().getColor(
                            R.color.white),
                    context.getResources().getColor(
                            R.color.mainLine),
                    Constants.proxyContext.getResources().getColor(
                            Constants.proxyContext.getColor("mainOrange")), 2, 8);
            // The first grade starts checked and orange, matching what a click does to the chosen
            // button.
            if (i == 0) {
                radioButton.setChecked(true);
                radioButton.setTextColor(Constants.proxyContext.getResources().getColor(
                        Constants.proxyContext.getColor("mainOrange")));
            }
            selectedLayout.addView(rootView);
            radioButtons.add(radioButton);
            radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    if (filterItemClick != null) {
                        for (RadioButton r : radioButtons) {
                            r.setChecked(false);
                            // Besides unchecking, each button goes back to the secondText colour,
                            // so only the checked one ends up orange.
                            r.setTextColor(context.getResources().getColor(
                                    R.color.secondText));
                        }
                        radioButton.setChecked(true);
                        radioButton.setTextColor(Constants.proxyContext.getResources().getColor(
                                Constants.proxyContext.getColor("mainOrange")));
                        filterItemClick.gradeSelect(s);
                    }
                }
            });
        }

    }

}
