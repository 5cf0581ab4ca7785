/*
 * Converts between the clock and date text: epoch seconds are formatted as slash-separated dates,
 * and the current day is compared with dash-separated yyyy-MM-dd strings. Every formatter uses the
 * device's default time zone, so one instant can fall on different dates on different devices.
 */
package com.dormenix.agentapp.utils;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class DateUtils {
    public static int intTimestamp() { // utc timestamp
        // Seconds since the epoch, truncated by the integer division and narrowed to int.
        return (int) (System.currentTimeMillis() / 1000);
    }
    public static String formatShortTimestamp(long ts) {
        // Takes seconds, not milliseconds, hence the multiply by 1000.
        Date dt = new Date(ts * 1000);
        return new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA).format(dt);
    }
    public static String formatShortTimestamp1(long ts) {
        Date dt = new Date(ts * 1000);
        return new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.CHINA).format(dt);
    }
    public static String formatShortTimestamp2(long ts) {
        Date dt = new Date(ts * 1000);
        return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.CHINA).format(dt);
    }
    public static boolean today(String isoDate) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date now = new Date(System.currentTimeMillis());
        Log.d("date",sdf.format(now));
        return sdf.format(now).equals(isoDate);
    }
    public static String dateOfToday(){
        return new SimpleDateFormat("yyyy-MM-dd").format( new Date(System.currentTimeMillis()));
    }
    public static boolean tomorrow(String isoDate) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date now = new Date(System.currentTimeMillis());
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(now);
        // Calendar rolls across month and year ends, so the last day of a month becomes the first
        // of the next.
        calendar.add(Calendar.DATE,1);
        return sdf.format(calendar.getTime()).equals(isoDate);
    }

}
