/*
 * Shows a full-screen filter panel and passes the user's choices to an OnFilterItemClick listener.
 * The constructor inflates the layout, wires every control through initView, and adds one radio
 * button per Grade to a container. Taps on the car type, location and brands rows only notify the
 * listener; the host then writes the picked values back with setText, which also reveals that
 * row's clear button. The radioButtons list is shared by the constructor, setGrades, the clear-all
 * branch and clear, and they keep exactly one button checked. setGrades rebuilds the grade
 * buttons, and clear resets the display without calling the listener.
 */
package com.hc.ddmail.popupwindows;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.hc.ddmail.R;
import com.hc.ddmail.constants.Constants;
import com.hc.ddmail.model.Grade;

import java.util.ArrayList;
import java.util.List;

public class SearchFilterPopupWindow extends PopupWindow implements View.OnClickListener{

	View view;
	LinearLayout layout_popupwindow_filter_carTypeSelect;
	LinearLayout layout_popupwindow_filter_locationSelect;
	LinearLayout layout_popupwindow_filter_brandsSelect;
	LinearLayout layout_popupwindow_filter_close;
	TextView tev_popupwindow_filter_carTypeSelect;
	TextView tev_popupwindow_filter_locationSelect;
	TextView tev_popupwindow_filter_brandsSelect;
	LinearLayout imb_popupwindow_filter_carTypeSelectClear;
	LinearLayout imb_popupwindow_filter_locationSelectClear;
	LinearLayout imb_popupwindow_filter_brandsSelectClear;
	CheckBox rab_popupwindow_filter_promotion;
	CheckBox rab_popupwindow_filter_preferential;
	LinearLayout selectedLayout;
	LinearLayout selectedLayout1;
	TextView clearAllTv;
	TextView sureTv;

	Context context;
	/**
	 * Passed to the listener's finish callback when the confirm button is pressed; starts as an
	 * empty string.
	 */
	String grade = "";
	/**
	 * Holds the grade buttons in the same order as the grade list, so index 0 is the default that
	 * every reset checks again.
	 */
	List<RadioButton> radioButtons = new ArrayList<RadioButton>();
	/**
	 * May be null; most handlers skip the listener call in that case. It is set in the constructor
	 * and can be replaced through setOnFilterItemClick.
	 */
	OnFilterItemClick filterItemClick;
	/**
	 * The constructor needs an Activity because it inflates layouts from it. The grades list must
	 * not be null, but it may be empty, which leaves no grade buttons.
	 */
	@SuppressLint("InlinedApi")
	public SearchFilterPopupWindow(Activity context, OnFilterItemClick onFilterItemClick, List<Grade> grades) {
		super(context);
		this.context = context;
		view = LayoutInflater.from(context).inflate(R.layout.popupwindow_filter, null);
		this.setContentView(view);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.MATCH_PARENT);
		// The window covers the whole screen and is not focusable, so closing it depends on the
		// touch listener below and on the close and confirm buttons.
		this.setFocusable(false);
		this.setBackgroundDrawable(new BitmapDrawable());
		this.setOutsideTouchable(false);
		
		filterItemClick = onFilterItemClick;
		
		// a touch released below the close bar dismisses the window
		view.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The close bar's bottom edge is the boundary, so a release anywhere in the
				// content below that bar closes the window.
				int height = view.findViewById(R.id.layout_popupwindow_filter_close).getBottom();
				int y=(int) event.getY();
				if(event.getAction()==MotionEvent.ACTION_UP){
					if(y>height){
						dismiss();
					}
				}
				// Returning true consumes every touch that reaches the root view, including
				// presses that do not dismiss it.
				return true;
			}
		});

		// This must run before the loop below because it assigns selectedLayout, which the loop
		// fills.
		initView(view);
		
		// Each grade gets its own inflated item view, so the buttons share no RadioGroup. Unlike
		// in setGrades, no edge style or text colour is applied here.
		for (int i = 0; i < grades.size(); i++) {
			final View itemView = LayoutInflater.from(context).inflate(R.layout.item_radiobutton,null);
			final  RadioButton radioButton = (RadioButton)itemView.findViewById(R.id.rab_popupwindow_filter_all);
			final String s = grades.get(i).getKey_();
			radioButton.setText(grades.get(i).getKey_());
			if (i == 0) {
				radioButton.setChecked(true);
			}
			selectedLayout.addView(itemView);
			radioButtons.add(radioButton);
			
			// Without a RadioGroup, exclusivity is enforced by hand: uncheck every button, then
			// check the tapped one and report its grade key.
			radioButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (filterItemClick != null) {
						for (RadioButton rb : radioButtons) {
							rb.setChecked(false);
						}
						radioButton.setChecked(true);
						filterItemClick.gradeSelect(s);
					}
				}
			});
		}
	}

	private void initView(View view) {
		selectedLayout = (LinearLayout) view.findViewById(R.id.selectedLayout);
		selectedLayout1 = (LinearLayout) view.findViewById(R.id.selectedLayout1);
		layout_popupwindow_filter_carTypeSelect = (LinearLayout)view.findViewById(R.id.layout_popupwindow_filter_carTypeSelect);
		layout_popupwindow_filter_locationSelect = (LinearLayout)view.findViewById(R.id.layout_popupwindow_filter_locationSelect);
		layout_popupwindow_filter_brandsSelect = (LinearLayout)view.findViewById(R.id.layout_popupwindow_filter_brandsSelect);
		layout_popupwindow_filter_close = (LinearLayout)view.findViewById(R.id.layout_popupwindow_filter_close);
		tev_popupwindow_filter_carTypeSelect = (TextView)view.findViewById(R.id.tev_popupwindow_filter_carTypeSelect);
		tev_popupwindow_filter_locationSelect = (TextView)view.findViewById(R.id.tev_popupwindow_filter_locationSelect);
		tev_popupwindow_filter_brandsSelect = (TextView)view.findViewById(R.id.tev_popupwindow_filter_brandsSelect);
		imb_popupwindow_filter_carTypeSelectClear = (LinearLayout)view.findViewById(R.id.imb_popupwindow_filter_carTypeSelectClear);
		imb_popupwindow_filter_locationSelectClear = (LinearLayout)view.findViewById(R.id.imb_popupwindow_filter_locationSelectClear);
		imb_popupwindow_filter_brandsSelectClear = (LinearLayout)view.findViewById(R.id.imb_popupwindow_filter_brandsSelectClear);
		clearAllTv = (TextView)view.findViewById(R.id.clearAll);
		sureTv = (TextView)view.findViewById(R.id.sure);
		Constants.proxyContext.setStyle(sureTv, Constants.proxyContext.getResources().
				getColor(Constants.proxyContext.getColor("mainOrange")),
				Constants.proxyContext.getResources().getColor(Constants.proxyContext.getColor("mainOrange_press")),
				context.getResources().getColor(R.color.transparent),
				0, 8);
		layout_popupwindow_filter_carTypeSelect.setOnClickListener(this);
		layout_popupwindow_filter_locationSelect.setOnClickListener(this);
		layout_popupwindow_filter_brandsSelect.setOnClickListener(this);
		layout_popupwindow_filter_close.setOnClickListener(this);
		clearAllTv.setOnClickListener(this);
		sureTv.setOnClickListener(this);
		imb_popupwindow_filter_carTypeSelectClear.setOnClickListener(this);
		imb_popupwindow_filter_locationSelectClear.setOnClickListener(this);
		imb_popupwindow_filter_brandsSelectClear.setOnClickListener(this);
		
		rab_popupwindow_filter_promotion = (CheckBox)view.findViewById(R.id.rab_popupwindow_filter_promotion);
		// A click on this check box reaches onClick but matches no case there, so the
		// checked-change listener below does the work.
		rab_popupwindow_filter_promotion.setOnClickListener(this);
		rab_popupwindow_filter_promotion.setTextColor(context.getResources().getColor(R.color.secondText));
		Constants.proxyContext.setStyleEdging(rab_popupwindow_filter_promotion, 
				context.getResources().getColor(R.color.white), context.getResources().getColor(R.color.white), 
				context.getResources().getColor(R.color.mainLine), context.getResources().getColor(R.color.yellow), 2, 8);
		// The listener fires on user taps and also on setChecked calls. It switches the text
		// colour between the highlight colour and the secondary colour, then reports the new
		// state.
		rab_popupwindow_filter_promotion.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					rab_popupwindow_filter_promotion.setTextColor(context.getResources().getColor(R.color.yellow));
				} else {
					rab_popupwindow_filter_promotion.setTextColor(context.getResources().getColor(R.color.secondText));
				}

				if (filterItemClick != null) {
					filterItemClick.promotionSelect(rab_popupwindow_filter_promotion.isChecked());
				}
			}
		});

		rab_popupwindow_filter_preferential = (CheckBox)view.findViewById(R.id.rab_popupwindow_filter_preferential);
		rab_popupwindow_filter_preferential.setOnClickListener(this);
		rab_popupwindow_filter_preferential.setTextColor(context.getResources().getColor(R.color.secondText));
		Constants.proxyContext.setStyleEdging(rab_popupwindow_filter_preferential, 
				context.getResources().getColor(R.color.white), context.getResources().getColor(R.color.white),
				context.getResources().getColor(R.color.mainLine), context.getResources().getColor(R.color.yellow), 2, 8);
		rab_popupwindow_filter_preferential.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				if (isChecked) {
					rab_popupwindow_filter_preferential.setTextColor(context.getResources().getColor(R.color.yellow));
				} else {
					rab_popupwindow_filter_preferential.setTextColor(context.getResources().getColor(R.color.secondText));
				}

				if (filterItemClick != null) {
					filterItemClick.preferentialSelect(rab_popupwindow_filter_preferential.isChecked());
				}
			}
		});

	}
	
	/**
	 * Replaces the listener used by all callbacks, including the grade buttons' handlers, because
	 * they read the field when tapped rather than capturing it.
	 */
	public void setOnFilterItemClick(OnFilterItemClick onFilterItemClick){
		filterItemClick = onFilterItemClick;
	}

	@Override
	public void onClick(View v) {
		// All clickable controls registered in initView are routed here by view id.
		switch (v.getId()) {
		case R.id.sure:
			// Reports the grade field and then closes the window.
			filterItemClick.finish(grade);
			this.dismiss();
			break;
		case R.id.layout_popupwindow_filter_carTypeSelect:
			if (filterItemClick != null) {
				filterItemClick.carTypeSelect();
			}	
			break;
		case R.id.imb_popupwindow_filter_carTypeSelectClear:
			tev_popupwindow_filter_carTypeSelect.setText("");
			// INVISIBLE rather than GONE keeps the row's layout space while the clear button is
			// hidden.
			imb_popupwindow_filter_carTypeSelectClear.setVisibility(View.INVISIBLE);
			if (filterItemClick != null) {
				filterItemClick.carTypeSelectClear();
			}
			break;
		case R.id.layout_popupwindow_filter_locationSelect:
			if (filterItemClick != null) {
				filterItemClick.locationSelect();
			}
			break;
		case R.id.imb_popupwindow_filter_locationSelectClear:
			tev_popupwindow_filter_locationSelect.setText("");
			imb_popupwindow_filter_locationSelectClear.setVisibility(View.INVISIBLE);
			if (filterItemClick != null) {
				filterItemClick.locationSelectClear();
			}	
			break;
		case R.id.layout_popupwindow_filter_brandsSelect:
			if (filterItemClick != null) {
				filterItemClick.brandsSelect();
			}
			break;
		case R.id.imb_popupwindow_filter_brandsSelectClear:
			tev_popupwindow_filter_brandsSelect.setText("");
			imb_popupwindow_filter_brandsSelectClear.setVisibility(View.INVISIBLE);
			if (filterItemClick != null) {
				filterItemClick.brandsSelectClear();
			}
			break;		
		// Resets the three picker texts and the grade to the first button, then notifies the
		// listener. It tolerates an empty grade list. The promotion and preferential boxes keep
		// their state.
		case R.id.clearAll:
			tev_popupwindow_filter_carTypeSelect.setText("");
			imb_popupwindow_filter_carTypeSelectClear.setVisibility(View.INVISIBLE);
			tev_popupwindow_filter_locationSelect.setText("");
			imb_popupwindow_filter_locationSelectClear.setVisibility(View.INVISIBLE);
			tev_popupwindow_filter_brandsSelect.setText("");
			imb_popupwindow_filter_brandsSelectClear.setVisibility(View.INVISIBLE);
			for (RadioButton radioButton : radioButtons) {
				radioButton.setChecked(false);
			}
			if (radioButtons.size() > 0) {
				radioButtons.get(0).setChecked(true);
			}
			filterItemClick.clearAll();
			break;
		// The window closes only when a listener is set; otherwise the tap does nothing.
		case R.id.layout_popupwindow_filter_close:
			if (filterItemClick != null) {
				this.dismiss();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Index 0 is car type, 1 is location and 2 is brands; any other index does nothing. Each
	 * string is followed by two spaces, so ["A","B"] gives "A  B  ". The row's clear button is
	 * then made visible.
	 */
	public void setText(int index, List<String> list){
		// An empty list leaves the current text and the clear button's visibility unchanged.
		if (list.size() == 0) {
			return;
		}
		int i = index;
		switch (i) {
		case 0:
			tev_popupwindow_filter_carTypeSelect.setText("");
			for (String str : list) {
				tev_popupwindow_filter_carTypeSelect.append(str+"  ");
			}
			imb_popupwindow_filter_carTypeSelectClear.setVisibility(View.VISIBLE);
			break;
		case 1:
			tev_popupwindow_filter_locationSelect.setText("");
			for (String str : list) {
				tev_popupwindow_filter_locationSelect.append(str+"  ");
			}
			imb_popupwindow_filter_locationSelectClear.setVisibility(View.VISIBLE);
			break;
		case 2:
			tev_popupwindow_filter_brandsSelect.setText("");
			for (String str : list) {
				tev_popupwindow_filter_brandsSelect.append(str+"  ");
			}
			imb_popupwindow_filter_brandsSelectClear.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	/**
	 * Replaces the grade buttons with new ones built from grades. Unlike the constructor, it
	 * styles each button and uses text colour to mark the checked one.
	 */
	public void setGrades(List<Grade> grades){
		System.out.println("##################################");
		// Old views and their list entries are removed first; otherwise stale buttons would stay
		// on screen and in the uncheck loop.
		selectedLayout.removeAllViews();
		radioButtons.clear();
		for (int i = 0; i < grades.size(); i++) {
			View itemView = LayoutInflater.from(context).inflate(R.layout.item_radiobutton,null);
			final  RadioButton radioButton = (RadioButton)itemView.findViewById(R.id.rab_popupwindow_filter_all);
			final String s = grades.get(i).getKey_();
			radioButton.setText(grades.get(i).getKey_());
			Constants.proxyContext.setStyleEdging(radioButton, context.getResources().getColor(R.color.white), context.getResources().getColor(R.color.white), context.getResources().getColor(R.color.mainLine), Constants.proxyContext.getResources().getColor(Constants.proxyContext.getColor("mainOrange")), 2, 8);
			// The first grade is the default: it is checked and coloured so the panel starts with
			// a visible selection.
			if (i == 0) {
				radioButton.setChecked(true);
				radioButton.setTextColor(Constants.proxyContext.getResources().getColor(Constants.proxyContext.getColor("mainOrange")));
			}
			selectedLayout.addView(itemView);
			radioButtons.add(radioButton);
			radioButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (filterItemClick != null) {
						// Every button is reset to unchecked with the secondary text colour before
						// the tapped one is checked and highlighted, so only one appears selected.
						for (RadioButton rb : radioButtons) {
							rb.setChecked(false);
							rb.setTextColor(context.getResources().getColor(R.color.secondText));
						}
						radioButton.setChecked(true);
						radioButton.setTextColor(Constants.proxyContext.getResources().getColor(Constants.proxyContext.getColor("mainOrange")));
						filterItemClick.gradeSelect(s);
					}
				}
			});
		}
	}
	
	/**
	 * Resets the three picker rows and rechecks the first grade button, but makes no listener call
	 * and leaves both check boxes as they are.
	 */
	public void clear() {
		tev_popupwindow_filter_carTypeSelect.setText("");
		imb_popupwindow_filter_carTypeSelectClear.setVisibility(View.INVISIBLE);
		tev_popupwindow_filter_locationSelect.setText("");
		imb_popupwindow_filter_locationSelectClear.setVisibility(View.INVISIBLE);
		tev_popupwindow_filter_brandsSelect.setText("");
		imb_popupwindow_filter_brandsSelectClear.setVisibility(View.INVISIBLE);
		if (radioButtons != null && radioButtons.size() > 0) {
			for (RadioButton radioButton : radioButtons) {
				radioButton.setChecked(false);
			}
			radioButtons.get(0).setChecked(true);
		}
	}

	/**
	 * Callbacks the host implements. The select methods ask the host to open a picker, the clear
	 * methods report a cleared row, gradeSelect gets the tapped grade's key, and the two boolean
	 * methods get the check box's new state.
	 */
	public interface OnFilterItemClick{
		void finish(String str);
		void brandsSelect();
		void carTypeSelect();
		void locationSelect();
		void brandsSelectClear();
		void carTypeSelectClear();
		void locationSelectClear();
		void clearAll();
		void gradeSelect(String grade);
		void promotionSelect(boolean is);
		void preferentialSelect(boolean is);
	}
	
}
