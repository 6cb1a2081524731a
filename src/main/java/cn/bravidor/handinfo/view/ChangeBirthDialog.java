/*
 * Shows three WheelView columns for year, month and day and, on confirm, posts the chosen date as
 * a DateBean on the RxBus default instance before closing. The year wheel covers the current year
 * and the nine before it, and each wheel index becomes a value by adding an offset: minYear for
 * years and 1 for months and days. Any change on the year or month wheel rebuilds the day wheel's
 * adapter for that month's length. setDate can preselect values after construction; cancel closes
 * without posting.
 */
package cn.bravidor.handinfo.view;

import android.app.Dialog;
import android.content.Context;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.adapter.wheel.WheelViewAdapter;
import cn.bravidor.handinfo.bean.DateBean;
import cn.bravidor.handinfo.rxjava.RxBus;
import cn.bravidor.handinfo.tools.XiangSuTranslated;
import cn.bravidor.handinfo.view.wheel.OnWheelChangedListener;
import cn.bravidor.handinfo.view.wheel.WheelView;

import java.util.Calendar;

/**
 * 年月日滚轮选择对话框 点击确定后把选择的日期以DateBean的形式通过RxBus传回，同DateTools
 */
public class ChangeBirthDialog extends Dialog implements View.OnClickListener {
    /**
     * With the current year Y the year wheel runs from Y-9 to Y, ten entries, with index 0 the
     * earliest.
     */
    private static final int YEAR_COUNT = 10;//可选今年及之前的年数
    private WheelView wvYear;
    private WheelView wvMonth;
    private WheelView wvDay;
    /**
     * Year of wheel index 0. Every conversion between the year wheel's index and a year adds or
     * subtracts this value, so it must stay in step with the year adapter built in the
     * constructor.
     */
    private int minYear;

    public ChangeBirthDialog(Context context) {
        super(context);
        // Dialog requires requestWindowFeature to run before setContentView; swapping the two
        // throws at runtime.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_changebirth);
        wvYear = (WheelView) findViewById(R.id.wv_birth_year);
        wvMonth = (WheelView) findViewById(R.id.wv_birth_month);
        wvDay = (WheelView) findViewById(R.id.wv_birth_day);
        findViewById(R.id.btn_changebirth_sure).setOnClickListener(this);
        findViewById(R.id.btn_changebirth_cancel).setOnClickListener(this);

        // The range is fixed when the dialog is built; a dialog kept open across New Year keeps
        // the old range.
        int maxYear = Calendar.getInstance().get(Calendar.YEAR);
        minYear = maxYear - YEAR_COUNT + 1;
        wvYear.setViewAdapter(new NumberAdapter(context, minYear, maxYear, "年"));
        // Month indices 0 to 11 match Calendar.MONTH's zero-based numbering, which updateDays
        // relies on.
        wvMonth.setViewAdapter(new NumberAdapter(context, 1, 12, "月"));
        // 年或月改变时，日的范围随该月的天数改变
        OnWheelChangedListener listener = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateDays();
            }
        };
        // Only year and month are watched, because the day wheel's own changes never alter how
        // many days the month has.
        wvYear.addChangingListener(listener);
        wvMonth.addChangingListener(listener);
        // Builds the first day adapter. With both wheels at index 0 this is January of minYear, so
        // 31 days.
        updateDays();
    }

    /**
     * @param year  年
     * @param month 自然月 1-12
     * @param day   日
     */
    public void setDate(int year, int month, int day) {
        // Out-of-range values are clamped by WheelView.setCurrentItem to the first or last year or
        // month, not rejected.
        wvYear.setCurrentItem(year - minYear);
        wvMonth.setCurrentItem(month - 1);
        // Called directly because the change listeners fire only when an index actually moves, and
        // the day adapter must match the new month before the day is set.
        updateDays();
        // The day is clamped to the month's length, so asking for day 31 in a 30-day month selects
        // day 30 (index 29).
        wvDay.setCurrentItem(day - 1);
    }

    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        // Clearing drops the day and time copied from now. Otherwise, on the 31st, setting a
        // 30-day month would roll over into the next month and getActualMaximum would report the
        // wrong length.
        calendar.clear();
        calendar.set(Calendar.YEAR, minYear + wvYear.getCurrentItem());
        calendar.set(Calendar.MONTH, wvMonth.getCurrentItem());
        // Leap years come out naturally: February gives 29 when the selected year is a leap year,
        // otherwise 28.
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // A fresh adapter each time. WheelView.setViewAdapter pulls a too-large day index back,
        // e.g. the 31st (index 30) becomes index 27 on switching to a 28-day February, without
        // firing change listeners.
        wvDay.setViewAdapter(new NumberAdapter(getContext(), 1, days, "日"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_changebirth_sure:
                DateBean b = new DateBean();
                // Values are plain decimal strings without zero padding, so March 5 becomes month
                // "3" and day "5".
                b.setYear((minYear + wvYear.getCurrentItem()) + "");
                b.setMonth((wvMonth.getCurrentItem() + 1) + "");
                b.setDay((wvDay.getCurrentItem() + 1) + "");
                // Only a confirm posts; anything subscribed to DateBean on the default bus
                // receives it, and the dialog closes right after.
                RxBus.getDefault().post(b);
                dismiss();
                break;
            case R.id.btn_changebirth_cancel:
                dismiss();
                break;
        }
    }

    /**
     * min到max的数字条目，如"2018年"
     */
    private static class NumberAdapter implements WheelViewAdapter {
        /**
         * Context used only to build the TextView rows.
         */
        private Context context;
        private int min;
        private int max;
        private String unit;

        NumberAdapter(Context context, int min, int max, String unit) {
            this.context = context;
            this.min = min;
            this.max = max;
            this.unit = unit;
        }

        /**
         * A new TextView is built for every call and convertView is ignored, which fits WheelView
         * always passing null.
         */
        @Override
        public View getItem(int index, View convertView, ViewGroup parent) {
            TextView tv = createTextView();
            // Row text is the number plus the unit; with min 1 and index 11 the month wheel shows
            // "12月".
            tv.setText((min + index) + unit);
            return tv;
        }

        @Override
        public View getEmptyItem(View convertView, ViewGroup parent) {
            // Padding rows use the same TextView styling without text, so they are as tall as real
            // rows; WheelView measures item height from its first child, which can be such a
            // padding row.
            return createTextView();
        }

        private TextView createTextView() {
            TextView tv = new TextView(context);
            tv.setGravity(Gravity.CENTER);
            // setTextSize with a bare number uses scaled pixels, so the rows follow the user's
            // font-size setting.
            tv.setTextSize(16);
            tv.setPadding(0, XiangSuTranslated.dip2px(context, 8), 0, XiangSuTranslated.dip2px(context, 8));
            return tv;
        }

        @Override
        public int getItemsCount() {
            // Inclusive range: 1 to 12 yields 12 items, and minYear to maxYear yields YEAR_COUNT.
            return max - min + 1;
        }

        // 数据不会改变，换范围时重新setViewAdapter
        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
        }

        /**
         * No observers are kept, so the dataObserver WheelView registers is never called for this
         * adapter.
         */
        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
        }
    }
}
