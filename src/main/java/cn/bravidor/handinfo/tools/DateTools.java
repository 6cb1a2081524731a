/*
 * Shows a date picker dialog and publishes the chosen date as a DateBean on RxBus, so subscribers
 * of RxBus.getDefault().toObservable(DateBean.class) receive it instead of the caller. showDate
 * builds the dialog at today's date, shows it, then finds the DatePicker in the dialog's view tree
 * and hides the month and day columns the caller does not want. Where those columns sit depends on
 * the device country and API level, which setShow handles. newInstance hands out one shared
 * instance, which remembers the last dialog it opened.
 */
package cn.bravidor.handinfo.tools;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import cn.bravidor.handinfo.bean.DateBean;
import cn.bravidor.handinfo.rxjava.RxBus;

import java.util.Calendar;

/**
 *日期选择工具 通过RxJava以Rxbus的形式传回选择数据
 */
public class DateTools {
    private static final String TAG = "DateTools";
    /**
     * Last dialog opened; replaced on every showDate call.
     */
    private DatePickerDialog datePicker;
    /**
     * Shared instance created on the first newInstance call and reused afterwards.
     */
    private static DateTools dateTools;
    private Context mContext;
    /**
     * API level parsed from Build.VERSION.SDK; 0 when it cannot be parsed, which setShow handles
     * like an API level below 11.
     */
    private int SDKVersion;

    private DateTools() {
        try {
            SDKVersion = Integer.valueOf(Build.VERSION.SDK);
        } catch (NumberFormatException e) {
            SDKVersion = 0;
        }
    }

    public static DateTools newInstance() {
        if (dateTools == null) {
            dateTools = new DateTools();

        }
        return dateTools;
    }

    /**
     * @param context 展示的activity
     * @param month   是否需要显示月份
     * @param day     是否需要显示天数
     */
    public void showDate(final Context context, final boolean month, final boolean day) {
        // Today's year, month and day are the picker's starting values.
        Calendar cal = Calendar.getInstance();
        datePicker = new DatePickerDialog(context,
                AlertDialog.THEME_HOLO_LIGHT,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // monthOfYear is zero-based, hence the +1 here and in the bean: month
                        // index 4 is logged and stored as "5".
                        Log.e(TAG, "当前选择的时间:" + year + "year " + (monthOfYear + 1) + "month " + dayOfMonth + "day");
                        DateBean b = new DateBean();
                        // Fields follow the flags: both false gives year only, month without day
                        // gives year and month, both true gives all three.
                        if (!month && !day) {
                            b.setYear(year + "");
                        } else if (!day) {
                            b.setYear(year + "");
                            b.setMonth((monthOfYear + 1) + "");
                        } else if (month) {
                            b.setYear(year + "");
                            b.setMonth((monthOfYear + 1) + "");
                            b.setDay(dayOfMonth + "");
                        }
                        // Posted even with no subscribers, in which case the event is dropped.
                        RxBus.getDefault().post(b);

                    }
                },
                cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH));

        // The search runs after show, since the dialog builds its view hierarchy when it is first
        // shown.
        datePicker.show();
        DatePicker dp = findDatePicker((ViewGroup) datePicker.getWindow().getDecorView());
        if (dp != null) {
            // Only two cases change columns: month without day hides the day column, and neither
            // flag hides both; any case with day true keeps every column visible.
            if (month || day) {
                if (!day) {
                    setShow(context, dp, View.VISIBLE, View.GONE);
                }

            } else {
                // Both columns are hidden so only the year remains.
                setShow(context, dp, View.GONE, View.GONE);
            }

        }

    }

    /**
     * month and day are View visibility constants for the month and day columns.
     */
    private void setShow(Context context, DatePicker dp, int month, int day) {
        // The country comes from the resources configuration; a country not matched below leaves
        // the picker untouched.
        String country=context.getResources().getConfiguration().locale.getCountry();
        Log.e(TAG,"当前语言是"+country);
        // Columns are hidden by child index. CN/TW use month 1 and day 2; GB uses month 1 and day 0;
        // US uses month 0 and day 1. API 11 to 14 and other countries are left unchanged.
        if (SDKVersion < 11) {

            // Below API 11, including the parse-failure value 0, the columns are direct children
            // of the picker's first child.
            if (country.equals("CN")||country.equals("TW")){
                ((ViewGroup) dp.getChildAt(0)).getChildAt(1).setVisibility(month);
                ((ViewGroup) dp.getChildAt(0)).getChildAt(2).setVisibility(day);
            }else if (country.equals("GB")){
                ((ViewGroup) dp.getChildAt(0)).getChildAt(1).setVisibility(month);
                ((ViewGroup) dp.getChildAt(0)).getChildAt(0).setVisibility(day);
            }else if (country.equals("US")){
                ((ViewGroup) dp.getChildAt(0)).getChildAt(0).setVisibility(month);
                ((ViewGroup) dp.getChildAt(0)).getChildAt(1).setVisibility(day);
            }
        } else if (SDKVersion > 14) {
            // From API 15 the columns sit one ViewGroup deeper, so the same indices apply to the
            // first child of the first child.
            if (country.equals("CN")||country.equals("TW")){
                ((ViewGroup)((ViewGroup) dp.getChildAt(0)).getChildAt(0)).getChildAt(1).setVisibility(month);
                ((ViewGroup) ((ViewGroup) dp.getChildAt(0)).getChildAt(0)).getChildAt(2).setVisibility(day);
            }else if (country.equals("GB")){
                ((ViewGroup)((ViewGroup) dp.getChildAt(0)).getChildAt(0)).getChildAt(1).setVisibility(month);
                ((ViewGroup) ((ViewGroup) dp.getChildAt(0)).getChildAt(0)).getChildAt(0).setVisibility(day);
            }else if (country.equals("US")){
                ((ViewGroup)((ViewGroup) dp.getChildAt(0)).getChildAt(0)).getChildAt(0).setVisibility(month);
                ((ViewGroup) ((ViewGroup) dp.getChildAt(0)).getChildAt(0)).getChildAt(1).setVisibility(day);
            }
        }
    }

    /**
     * @param context 默认显示年月日
     */
    public void showDate(Context context) {
        // All columns stay visible, and the posted DateBean has year, month and day.
        showDate(context, true, true);
    }

    /**
     * @param viewGroup 在其中递归查找DatePicker
     * @return
     */
    private static DatePicker findDatePicker(ViewGroup viewGroup) {
        // Depth-first search: returns the first DatePicker found in child order, walking each
        // nested ViewGroup fully before the next sibling; null if viewGroup is null or holds no
        // picker.
        if (viewGroup != null) {
            for (int i = 0, j = viewGroup.getChildCount(); i < j; i++) {
                View child = viewGroup.getChildAt(i);
                if (child instanceof DatePicker) {
                    return (DatePicker) child;
                } else if (child instanceof ViewGroup) {
                    DatePicker result = findDatePicker((ViewGroup) child);
                    if (result != null)
                        return result;
                }
            }
        }
        return null;
    }

}
