/*
 * Builds two parallel lists for the seven days that start today: display labels and request dates.
 * Both lists use the same start day and the same one-day step, so index i refers to the same day
 * in each.
 */
package com.daldavia.mihajianshen.utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 日期工具：从今天起的七天
 */
public class DateUtils {
    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * 七天的标签，如 "今天 05-12"、"周三 05-14"，与 get7date() 按下标一一对应
     */
    public static List<String> getSevenDayTitles() {
        List<String> list = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("MM-dd", Locale.CHINA);
        Calendar c = Calendar.getInstance();
        for (int i = 0; i < 7; i++) {
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes WEEK.
            // Index 0 is labelled today and index 1 tomorrow.
            String week = i == 0 ? "今天" : (i == 1 ? "明天" : WEEK[c.get(Calendar.DAY_OF_WEEK) - 1]);
            list.add(week + " " + format.format(c.getTime()));
            // Adding a day rolls over month and year boundaries, so day 31 is followed by 01 of
            // the next month.
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return list;
    }

    /**
     * 七天的日期 yyyy-MM-dd，用于请求
     */
    public static List<String> get7date() {
        List<String> list = new ArrayList<>();
        // Uses the full yyyy-MM-dd form so that dates stay unambiguous across a year boundary.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar c = Calendar.getInstance();
        for (int i = 0; i < 7; i++) {
            list.add(format.format(c.getTime()));
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return list;
    }
}
