/*
 * Serializable holder for a picked date, keeping the year, month and day as separate strings, each
 * of which may be null.
 */
package cn.bravidor.handinfo.bean;

import java.io.Serializable;

/**
 * 选择的日期 未选的部分为null，月份为自然月
 */
public class DateBean implements Serializable {

    private String year;

    private String month;

    private String day;

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    @Override
    public String toString() {
        // Null parts print inside the quotes as null, so a year-only pick shows month='null' and
        // day='null'.
        return "DateBean{" +
                "year='" + year + '\'' +
                ", month='" + month + '\'' +
                ", day='" + day + '\'' +
                '}';
    }
}
