/*
 * Shows a date picker in an alert dialog that starts at the date parsed from initDateTime, keeps
 * dateTime and the title in step with the picker, and passes the chosen text to the listener when
 * the positive button is pressed. onDateChanged ignores its arguments and reads the picker
 * directly, so it can be called by hand once datePicker exists.
 */
package com.hc.ddmail.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期选择对话框。初始值如"2016年05月01日14:44",选好后以"yyyy年MM月dd日"回调。
 */
public class DateTimePickDialogUtil implements DatePicker.OnDateChangedListener {
	private static final String DATE_FORMAT = "yyyy年MM月dd日";

	private Activity activity;
	private String initDateTime;
	private String dateTime;
	private AlertDialog ad;
	private DatePicker datePicker;

	public DateTimePickDialogUtil(Activity activity, String initDateTime) {
		this.activity = activity;
		this.initDateTime = initDateTime;
	}

	/**
	 * 显示对话框,点"设置"时回调选中的日期
	 */
	public AlertDialog dateTimePicKDialog(final ITimeListener listener) {
		datePicker = new DatePicker(activity);
		LinearLayout dateTimeLayout = new LinearLayout(activity);
		dateTimeLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		dateTimeLayout.addView(datePicker);
		Calendar calendar = getCalendar(initDateTime);
		datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH), this);
		// Fills dateTime before the builder reads it as the first title; ad is still null at this
		// point.
		onDateChanged(null, 0, 0, 0);

		ad = new AlertDialog.Builder(activity).setTitle(dateTime).setView(dateTimeLayout)
				.setPositiveButton("设置", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// Rereads the picker so the listener gets its current date even if no
						// change event arrived.
						onDateChanged(null, 0, 0, 0);
						if (listener != null) {
							listener.getTime(dateTime);
						}
					}
				}).setNegativeButton("取消", null).show();
		return ad;
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		Calendar calendar = Calendar.getInstance();
		// DatePicker and Calendar both count months from zero, so the month passes through
		// unchanged; the time of day left by getInstance is dropped by the format.
		calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
		dateTime = new SimpleDateFormat(DATE_FORMAT, Locale.CHINA).format(calendar.getTime());
		if (ad != null) {
			ad.setTitle(dateTime);
		}
	}

	/**
	 * 解析初始值的日期部分,解析不了时用今天
	 */
	private Calendar getCalendar(String initDateTime) {
		Calendar calendar = Calendar.getInstance();
		if (initDateTime != null) {
			try {
				// parse reads from the start and ignores trailing text, so a time after the date
				// is skipped; on failure the calendar keeps today.
				calendar.setTime(new SimpleDateFormat(DATE_FORMAT, Locale.CHINA).parse(initDateTime));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return calendar;
	}

	/**
	 * 选好日期的回调
	 */
	public interface ITimeListener {
		void getTime(String time);
	}
}
