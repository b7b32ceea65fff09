/*
 * Formats and parses dates and durations with SimpleDateFormat in the default time zone, building
 * a new formatter on each call. Relative labels such as today, yesterday or a weekday come from
 * day boundaries that getTodayStartAndEndTime, getYesterdayStartAndEndTime and getIntervalDay
 * compute against the current clock. The pattern strings are public static fields shared by most
 * methods. Durations given in seconds are split into hours, minutes and seconds by hand and
 * zero-padded into clock strings.
 */
package com.brirario.android.businessservices.utils;

import android.text.TextUtils;

import com.hyphenate.util.TimeInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 处理几种时间格式的方法
 */
public class DateUtils {

    /**
     * One minute in milliseconds; isCloseEnough is its only reader.
     */
    private static final long INTERVAL_IN_MILLISECONDS = 60 * 1000L;


    /**
     * These patterns are public and not final, so reassigning one changes the output of every
     * method that reads it.
     */
    public static String ymdhmFormat = "yyyy-MM-dd HH:mm";
    public static String hmFormat = "HH:mm";
    public static String msFormat = "mm:ss";
    public static String mmFormat = "mm";
    public static String hmsFormat = "HH:mm:ss";
    public static String ymdhmsFormat = "yyyy-MM-dd HH:mm:ss";
    public static String ymdhmsSFormat = "yyyy-MM-dd HH:mm:ss:SSS";
    public static String ymdFormat = "yyyy-MM-dd";
    public static String ymFormat = "yyyy-MM";

    /**
     * 当天为 HH:mm，否则为 yyyy-MM-dd HH:mm
     */
    public static String getYmdhmsFormat(long date) {
        String format = "";
        // Times inside today's bounds print as "HH:mm", for example "09:05"; any other time, past
        // or future, gets the full "yyyy-MM-dd HH:mm" form.
        if (isSameDay(date)) {
            format = hmFormat;
        } else {
            format = ymdhmFormat;
        }
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        return formatter.format(date);
    }

    public static String getYmdHmsDateFormat(long date) {
        SimpleDateFormat formatter = new SimpleDateFormat(ymdhmsFormat);
        return formatter.format(date);
    }

    public static String getYmdHmsSDateFormat(long date) {
        SimpleDateFormat formatter = new SimpleDateFormat(ymdhmsSFormat);
        return formatter.format(date);
    }

    public static String getYmdFormat(long date) {
        SimpleDateFormat formatter = new SimpleDateFormat(ymdFormat);
        return formatter.format(date);
    }

    /**
     * Takes a duration in seconds: 3725 gives hour 1, min 2, second 5, so "01:02:05"; 125 gives
     * "02:05"; 7 gives "00:07". Zero is returned early as "00:00".
     */
    public static String getmsFormat(long time) {
        if (time == 0) {
            return "00:00";
        }

        long hour = time / 3600;
        long min = time % 3600 / 60;
        long second = (time % 3600) % 60 / 1;

        // A value gets a leading "0" only when it is 0 to 9, so hours above 99 print in full, for
        // example 360000 seconds gives "100:00:00".
        if (hour >= 1) { // 00:00:00

            return (hour > 9 ? hour : "0" + hour) + ":" + (min > 9 ? min : "0" + min) + ":" + (second > 9 ? second : "0" + second);
        } else if (min >= 1) { // 00:00

            return (min > 9 ? min : "0" + min) + ":" + (second > 9 ? second : "0" + second);
        } else {
            return "00:" + (second > 9 ? second : "0" + second);
        }
    }

    /**
     * The same split as getmsFormat, but the result always has three fields: 125 gives "00:02:05"
     * and 7 gives "00:00:07".
     */
    public static String getHmsFormat(long time) {
        if (time == 0) {
            return "00:00:00";
        }

        long hour = time / 3600;
        long min = time % 3600 / 60;
        long second = (time % 3600) % 60 / 1;

        if (hour >= 1) {

            return (hour > 9 ? hour : "0" + hour) + ":" + (min > 9 ? min : "0" + min) + ":" + (second > 9 ? second : "0" + second);
        } else if (min >= 1) {

            return "00:" + (min > 9 ? min : "0" + min) + ":" + (second > 9 ? second : "0" + second);
        } else {
            return "00:00:" + (second > 9 ? second : "0" + second);
        }
    }

    /***
     * 时间戳转日期
     *
     * @param token 时间戳（秒）
     */
    public static String timeStamp2Date(String token) {
        // The token must be a count of seconds made of digits; appending "000" turns it into
        // milliseconds as text before parsing, and text that is not a number makes Long.valueOf
        // throw NumberFormatException. Null, empty and the literal "null" all return "".
        if (token != null) { // 判断是否是一串特定时间戳,并返回为需要的日期格式
            if (!token.isEmpty() && !token.equals("null")) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
                return sdf.format(new Date(Long.valueOf(token + "000")));
            }
        }
        return "";
    }

    /***
     * 获取当前时间
     */
    public static String getNowDateStr(String format) {
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        return formatter.format(System.currentTimeMillis());
    }

    /**
     * 获取上个月日期
     */
    public static String getLastMonth(String nowDate, String format) {
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        String lastMonth = "";
        if (TextUtils.isEmpty(nowDate)) {
            return "";
        }
        try {
            Date date = formatter.parse(nowDate);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            int year = calendar.get(Calendar.YEAR);
            // Calendar.MONTH counts from zero, so a parsed March gives 2, which is already
            // February's one-based number; only January gives 0, which becomes month 12 of the
            // year before.
            int month = calendar.get(Calendar.MONTH);

            if (month == 0) {
                month = 12;
                year -= 1;
            }
            // Whatever format was passed in, the result is always built as "yyyy-MM", and a parse
            // failure leaves it as "".
            lastMonth = year + "-" + ((month > 9) ? "" : "0") + month;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return lastMonth;
    }


    /**
     * 获取更有*可读*的时间戳分辨率
     *
     * @param date 主要用于格式化聊天的时间，如果为当前天，则仅仅显示时间
     */
    public static String getTimestampString(Date date) {
        // A date outside the current year prints as "yyyy-MM-dd". Within the current year, today
        // prints "HH:mm", yesterday prints "昨天 HH:mm" and any other day prints "MM-dd". Because
        // the year check runs first, on the first day of a year yesterday's times fall in another
        // year and get the full date.
        long timer = date.getTime();
        String pattern;
        Calendar timeC = GregorianCalendar.getInstance();
        timeC.setTime(date);
        boolean isSameYear = isSameYear(timeC.get(Calendar.YEAR));
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        if (isSameYear) {
            if (isSameDay(timer)) {
                pattern = "HH:mm";
            } else if (isYesterday(timer)) {
                pattern = "昨天 HH:mm";
            } else {
                pattern = "MM-dd";
            }
            formatter = new SimpleDateFormat(pattern, Locale.CHINA);
        }
        return formatter.format(date);
    }

    /**
     * 判断是否是昨天
     */
    private static boolean isYesterday(long timeInMillis) {
        TimeInfo timeInfo = getYesterdayStartAndEndTime();
        // Both bounds are exclusive, so a time at exactly 00:00:00.000 or 23:59:59.999 yesterday
        // is not counted as yesterday.
        if (timeInMillis > timeInfo.getStartTime() &&
                timeInMillis < timeInfo.getEndTime()) {
            return true;
        }
        return false;
    }

    /**
     * 获取昨天的开始和结束时间
     */
    public static TimeInfo getYesterdayStartAndEndTime() {
        Calendar yesterdayStart = Calendar.getInstance();
        // Stepping back one day before the time fields are set lets Calendar roll month and year
        // correctly, for example from the first of a month to the last day of the month before.
        yesterdayStart.add(Calendar.DATE, -1);
        yesterdayStart.set(Calendar.HOUR_OF_DAY, 0);
        yesterdayStart.set(Calendar.MINUTE, 0);
        yesterdayStart.set(Calendar.SECOND, 0);
        yesterdayStart.set(Calendar.MILLISECOND, 0);
        long startTime = yesterdayStart.getTime().getTime();

        Calendar yesterdayEnd = Calendar.getInstance();
        yesterdayEnd.add(Calendar.DATE, -1);
        yesterdayEnd.set(Calendar.HOUR_OF_DAY, 23);
        yesterdayEnd.set(Calendar.MINUTE, 59);
        yesterdayEnd.set(Calendar.SECOND, 59);
        yesterdayEnd.set(Calendar.MILLISECOND, 999);
        long endTime = yesterdayEnd.getTime().getTime();
        TimeInfo timeInfo = new TimeInfo();
        timeInfo.setStartTime(startTime);
        timeInfo.setEndTime(endTime);
        return timeInfo;
    }

    /**
     * 判断是否是同一年
     */
    public static boolean isSameYear(int compareYear) {
        Calendar now = Calendar.getInstance();
        return now.get(Calendar.YEAR) == compareYear;
    }

    /**
     * 判断是否是同一天
     */
    private static boolean isSameDay(long timeInMillis) {
        TimeInfo timeInfo = getTodayStartAndEndTime();
        // The bounds are exclusive here as well, so today's exact midnight does not count as the
        // same day.
        if (timeInMillis > timeInfo.getStartTime() &&
                timeInMillis < timeInfo.getEndTime()) {
            return true;
        }
        return false;
    }

    /**
     * 获取当天的开始和结束时间
     */
    public static TimeInfo getTodayStartAndEndTime() {
        Calendar todayStart = Calendar.getInstance();
        todayStart.set(Calendar.HOUR_OF_DAY, 0);
        todayStart.set(Calendar.MINUTE, 0);
        todayStart.set(Calendar.SECOND, 0);
        todayStart.set(Calendar.MILLISECOND, 0);
        long startTime = todayStart.getTime().getTime();

        Calendar todayEnd = Calendar.getInstance();
        todayEnd.set(Calendar.HOUR_OF_DAY, 23);
        todayEnd.set(Calendar.MINUTE, 59);
        todayEnd.set(Calendar.SECOND, 59);
        todayEnd.set(Calendar.MILLISECOND, 999);
        long endTime = todayEnd.getTime().getTime();
        TimeInfo timeInfo = new TimeInfo();
        timeInfo.setStartTime(startTime);
        timeInfo.setEndTime(endTime);
        return timeInfo;
    }

    /*
     * 获取剩余时间
     */
    public static long getRestTime(String s) {
        // Accepts "d.HH:mm:ss.f" or "HH:mm:ss.f"; text starting with "-" returns -1. The input
        // must be non-empty and contain a "."; otherwise charAt or substring throws.
        String first = "" + s.charAt(0);
        if (first.equals("-")) {
            return -1;
        } else {
            String days = s.substring(0, s.indexOf("."));
            // Without a day part, the text before the first "." holds the clock: "02:03:04.5"
            // gives 2*3600 + 3*60 + 4 = 7384.
            if (days.contains(":")) {
                String hours = days.substring(0, 2);
                String minutes = days.substring(3, 5);
                String seconds = days.substring(6, days.length());
                return (Integer.parseInt(hours) * 60 * 60) + (Integer.parseInt(minutes) * 60) + Integer.parseInt(seconds);
            }
            // With a day part, the clock sits between the first and last dots: "1.02:03:04.500"
            // gives days "1" and clock "02:03:04", so 86400 + 7200 + 180 + 4 = 93784. Hours and
            // minutes must be two digits each for the fixed offsets to work.
            s = s.substring(s.indexOf(".") + 1, s.lastIndexOf("."));
            String hours = s.substring(0, 2);
            String minutes = s.substring(3, 5);
            String seconds = s.substring(6, s.length());
            return (Integer.parseInt(days) * 24 * 60 * 60) + (Integer.parseInt(hours) * 60 * 60) + (Integer.parseInt(minutes) * 60) + Integer.parseInt(seconds);
        }
    }

    /**
     * 时间字符串转毫秒
     *
     * @throws ParseException
     */
    public static long getTimeMillis(String timeStr, String format) throws ParseException {
        // Empty or null text returns 0, while text that does not match the format throws
        // ParseException to the caller.
        long millis = 0;
        if (!TextUtils.isEmpty(timeStr)) {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            Date date = sdf.parse(timeStr);
            millis = date.getTime();
        }
        return millis;
    }

    /**
     * 毫秒转分钟和秒
     */
    public static String getMinuteSecond(long millis) {
        if (millis > 0) {
            SimpleDateFormat format = new SimpleDateFormat(msFormat, Locale.CHINA);
            // Subtracting the raw offset cancels the shift the formatter applies when it shows an
            // epoch value in the local zone, so the milliseconds read as a duration: 125000 gives
            // "02:05". Minutes wrap at 60, so 3725000 also gives "02:05". Zero or less returns "".
            return format.format(millis - TimeZone.getDefault().getRawOffset());
        }
        return "";
    }

    /**
     * 格式化时间到 小时和分钟
     */
    public static String getHourMinute(String time) {
        String reTime = "";
        if (!TextUtils.isEmpty(time)) {
            SimpleDateFormat dayFormat = new SimpleDateFormat(hmFormat, Locale.CHINA);
            SimpleDateFormat timeFormat = new SimpleDateFormat(ymdhmsFormat, Locale.CHINA);
            try {
                // The input must start with "yyyy-MM-dd HH:mm:ss"; a value ending in " 09:05:00"
                // gives "09:05", and a parse failure returns "".
                Date date = timeFormat.parse(time);
                return dayFormat.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return reTime;
    }

    /**
     * 格式化时间到 年月日
     */
    public static String getYearMonthDay(String time) {
        String reTime = "";
        if (!TextUtils.isEmpty(time)) {
            SimpleDateFormat dayFormat = new SimpleDateFormat(ymdFormat, Locale.CHINA);
            SimpleDateFormat timeFormat = new SimpleDateFormat(ymdhmsFormat, Locale.CHINA);
            try {
                Date date = timeFormat.parse(time);
                if (date != null) {
                    return dayFormat.format(date);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return reTime;
    }

    /**
     * 比较时间是否大于今天
     */
    public static boolean isGreaterThanToday(String time) {
        boolean isGreater = false;
        // Formatting now and parsing it back gives today's midnight, and the target is also read
        // as a date only, so the time of day plays no part. Today counts as greater because of >=.
        // DateFormat.parse ignores trailing text, so a full date-time string also works, and a
        // parse failure returns false.
        SimpleDateFormat formate = new SimpleDateFormat(ymdFormat);
        String formateTime = formate.format(new Date());
        try {
            long todayMillis = formate.parse(formateTime).getTime();
            long targetMillis = formate.parse(time).getTime();
            if (targetMillis >= todayMillis) {
                isGreater = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return isGreater;
    }

    /**
     * 时间字符串转毫秒，格式为：20200101123030，yyyyMMddHHmmss
     *
     * @throws ParseException
     */
    public static long getTimeMillis(String timeStr) throws ParseException {
        long millis = 0;
        if (!TextUtils.isEmpty(timeStr)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
            Date date = sdf.parse(timeStr);
            millis = date.getTime();
        }
        return millis;
    }

    /**
     * 格式化时间
     *
     * @param format 格式
     * @param time   时间戳
     */
    public static String getFormatDate(String format, long time) {

        SimpleDateFormat dateFormat = new SimpleDateFormat(format);

        return dateFormat.format(new Date(time));

    }

    /**
     * 获取格式化时间
     * 1、 今天
     * 2、 昨天
     * 3、 超过昨天，（1-7）周，
     * 4、超过一周，格式 yyyy-MM-DD
     * 解析失败时返回原字符串
     */
    public static String getTargetTimeDate(String targetTime) {
        String reTime = "";
        if (!TextUtils.isEmpty(targetTime)) {
            try {
                SimpleDateFormat sdf =
                        new SimpleDateFormat(ymdhmsFormat);
                Date date = sdf.parse(targetTime);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH) + 1;
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                // getIntervalDay gives 0 for today or any future date, which prints as "HH:mm"; 1
                // gives "昨天"; more than 7 gives "yyyy-MM-dd"; 2 to 7 fall through to the weekday
                // name.
                int dayNumber = getIntervalDay(date);
                if (dayNumber == 0) {
                    reTime = (hour > 9 ? hour : "0" + hour) + ":" + (minute > 9 ? minute : "0" + minute);
                    return reTime;
                } else if (dayNumber == 1) {
                    reTime = "昨天";
                    return reTime;
                } else if (dayNumber > 7) {
                    reTime = year + "-" + (month > 9 ? month : "0" + month) + "-" + (day > 9 ? day : "0" + day);
                    return reTime;
                } else {
                    // The name is taken from the target's own DAY_OF_WEEK, so a date three days
                    // back shows the weekday it fell on.
                    int week = calendar.get(Calendar.DAY_OF_WEEK);
                    switch (week) {
                        case Calendar.SUNDAY:
                            reTime = "星期天";
                            break;
                        case Calendar.MONDAY:
                            reTime = "星期一";
                            break;
                        case Calendar.TUESDAY:
                            reTime = "星期二";
                            break;
                        case Calendar.WEDNESDAY:
                            reTime = "星期三";
                            break;
                        case Calendar.THURSDAY:
                            reTime = "星期四";
                            break;
                        case Calendar.FRIDAY:
                            reTime = "星期五";
                            break;
                        case Calendar.SATURDAY:
                            reTime = "星期六";
                            break;
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
                // A string that cannot be parsed is returned unchanged, while an empty or null
                // input returns "".
                return targetTime;
            }

        }
        return reTime;
    }

    /**
     * 获取指定日期距今天的天数
     */
    private static int getIntervalDay(Date date) {
        //当前时间
        Calendar todayData = Calendar.getInstance();
        todayData.setTimeInMillis(System.currentTimeMillis());
        //取今天零点
        todayData.set(todayData.get(Calendar.YEAR), todayData.get(Calendar.MONTH), todayData.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        //获取要比较的时间
        Calendar dateData = Calendar.getInstance();
        dateData.setTime(date);
        // set(y, m, d, 0, 0, 0) leaves the MILLISECOND field alone, so today's midnight keeps the
        // current millisecond; the int cast then rounds any part of a day down. A target at 23:00
        // yesterday has a midnight 24 hours before today's, which gives 1.
        dateData.set(dateData.get(Calendar.YEAR), dateData.get(Calendar.MONTH), dateData.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        double mIntervalTime = todayData.getTimeInMillis() - dateData.getTimeInMillis();
        int dayCount = 0;
        // A target on a later day than today gives a negative gap and is counted as 0, the same as
        // today.
        if (mIntervalTime <= 0) {
            dayCount = 0;
        } else {
            dayCount = (int) (mIntervalTime / (1000 * 60 * 60 * 24));
        }
        LogUtils.i("fglll 68--> " + dayCount);
        return dayCount;
    }

    /**
     * 获取格式化时间 yyyy-MM-DD
     */
    private static String getYmdStr(Date date) {
        SimpleDateFormat sdf =
                new SimpleDateFormat(ymdFormat);
        return sdf.format(date);
    }

    /**
     * 判断时间戳是否超过一分钟
     */
    public static boolean isCloseEnough(long earlierTime, long laterTime) {
        // True when laterTime is less than 60000 ms after earlierTime.
        return laterTime - earlierTime < INTERVAL_IN_MILLISECONDS;
    }

}
