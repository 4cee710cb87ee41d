package com.veldalor.cjzx.mobileerp.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 统计时间段（日、周、月、季、年）的起止日期，格式 yyyy-MM-dd；周从星期一开始
 */
public class MyCalendar {

    private static String format(Calendar c) {
        // A new formatter on each call, since SimpleDateFormat must not be shared across threads.
        // It uses the default time zone.
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /** 今天，fields 中的字段依次设为各自值（月份从0起） */
    private static Calendar today(int... fields) {
        Calendar c = Calendar.getInstance();
        // fields comes in field/value pairs; an odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < fields.length; i += 2)
            c.set(fields[i], fields[i + 1]);
        return c;
    }

    //今天
    public static String getData() {
        return format(today());
    }

    //明天
    public static String getAfterData() {
        Calendar c = today();
        c.add(Calendar.DATE, 1);
        return format(c);
    }

    //本周一
    public static String getWeekStart() {
        Calendar c = today();
        // DAY_OF_WEEK is 1 for Sunday and 2 for Monday, so (dow + 5) % 7 is the number of days
        // since Monday. Wednesday (4) gives 2.
        c.add(Calendar.DATE, -((c.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        return format(c);
    }

    //本周日
    public static String getWeekEnd() {
        Calendar c = today();
        // Six days after Monday. On Wednesday this adds 4, and on Sunday it adds 0.
        c.add(Calendar.DATE, 6 - (c.get(Calendar.DAY_OF_WEEK) + 5) % 7);
        return format(c);
    }

    //本月第一天
    public static String getStartMonthly() {
        return format(today(Calendar.DATE, 1));
    }

    //本月最后一天
    public static String getEndMonthly() {
        Calendar c = today(Calendar.DATE, 1);
        c.set(Calendar.DATE, c.getActualMaximum(Calendar.DATE));
        return format(c);
    }

    //本季度第一天
    public static String getStartQuarter() {
        // The day is set to 1 before the month changes. Otherwise a lenient day 31 would roll into
        // the next month.
        Calendar c = today(Calendar.DATE, 1);
        // Integer division picks the first month of the quarter: May (4) becomes April (3).
        c.set(Calendar.MONTH, c.get(Calendar.MONTH) / 3 * 3);
        return format(c);
    }

    //本季度最后一天
    public static String getEndQuarter() {
        Calendar c = today(Calendar.DATE, 1);
        // The quarter's last month, e.g. May (4) becomes June (5).
        c.set(Calendar.MONTH, c.get(Calendar.MONTH) / 3 * 3 + 2);
        c.set(Calendar.DATE, c.getActualMaximum(Calendar.DATE));
        return format(c);
    }

    //本年第一天
    public static String getStartYear() {
        return format(today(Calendar.MONTH, 0, Calendar.DATE, 1));
    }

    //本年最后一天
    public static String getEndYear() {
        return format(today(Calendar.MONTH, 11, Calendar.DATE, 31));
    }
}
