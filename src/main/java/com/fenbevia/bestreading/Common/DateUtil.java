package com.fenbevia.bestreading.Common;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Date helpers. The app keeps date-times as "yyyy-MM-dd HH:mm:ss" strings in the default time
 * zone. Parsing accepts the server's "/Date(ms)/" values and "yyyy-MM-dd[ HH:mm[:ss]]", also with
 * single-digit months or days ("2015-1-1 00:00:00"). Nothing here throws on bad input.
 */
public class DateUtil {

    public static final String DATETIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    public static final String DATE_FORMAT = "yyyy-MM-dd";

    private static final String[] WEEK_NAMES = {"日", "一", "二", "三", "四", "五", "六"};

    private static final Pattern DOTNET_DATE = Pattern.compile("^/Date\\((-?\\d+)\\)/$");

    private static long lastFileMillis = 0;

    /**
     * Converts a server date value to "yyyy-MM-dd HH:mm:ss". Empty or "null" gives "", and a value
     * that cannot be read is returned unchanged.
     */
    public static String getMilliToDate(String raw) {
        if (raw == null) {
            return "";
        }
        String s = raw.trim();
        if (s.isEmpty() || s.equalsIgnoreCase("null")) {
            return "";
        }
        Date d = parse(s);
        if (d == null) {
            return raw;
        }
        return format(d, DATETIME_FORMAT);
    }

    /**
     * The current date-time as "yyyy-MM-dd HH:mm:ss".
     */
    public static String getDate() {
        return format(new Date(), DATETIME_FORMAT);
    }

    /**
     * The current date-time as "yyyy-MM-dd HH:mm:ss".
     */
    public static String getNow() {
        return getDate();
    }

    /**
     * A "yyyyMMddHHmmssSSS" stamp for file names. Each call returns a later stamp than the one
     * before, so two calls in the same millisecond still give different names.
     */
    public static synchronized String getDateMillsForFilename() {
        long now = System.currentTimeMillis();
        if (now <= lastFileMillis) {
            now = lastFileMillis + 1;
        }
        lastFileMillis = now;
        return format(new Date(now), "yyyyMMddHHmmssSSS");
    }

    /**
     * Parses a date-time string. Never null: text that cannot be read gives the epoch
     * (1970-01-01), which is before every real date.
     */
    public static Date stringToDatetime(String s) {
        Date d = parse(s);
        return d == null ? new Date(0) : d;
    }

    /**
     * Parses a date ("yyyy-MM-dd", a time part is allowed). Null when it cannot be read.
     */
    public static Date stringToDate(String s) {
        return parse(s);
    }

    /**
     * True when the date falls on the current day. Null gives false.
     */
    public static boolean isToday(Date date) {
        if (date == null) {
            return false;
        }
        Calendar now = Calendar.getInstance();
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return now.get(Calendar.YEAR) == c.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == c.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * The "yyyy-MM-dd" part of a date-time; "" for empty input.
     */
    public static String getDatePart(String dt) {
        Date d = parse(dt);
        if (d == null) {
            if (dt == null) {
                return "";
            }
            String s = dt.trim();
            int space = s.indexOf(' ');
            return space > 0 ? s.substring(0, space) : s;
        }
        return format(d, DATE_FORMAT);
    }

    /**
     * The weekday of a date-time as "星期一" … "星期日"; "" when the date cannot be read.
     */
    public static String getWeekStr(String dt) {
        Date d = parse(dt);
        if (d == null) {
            return "";
        }
        return "星期" + weekName(d);
    }

    /**
     * A date-time as "M月d日 HH:mm 周X", e.g. "12月17日 10:00 周四"; "" when it cannot be read.
     */
    public static String getDateToMonthDayTimeWeek(String dt) {
        Date d = parse(dt);
        if (d == null) {
            return "";
        }
        return format(d, "M月d日 HH:mm") + " 周" + weekName(d);
    }

    /**
     * How long ago a date-time was: "刚刚", "n分钟前", "n小时前" (same day), "昨天", "n天前"
     * (under 30 days), else the "yyyy-MM-dd" date. A future time shows its date-time.
     */
    public static String getDays(String dt) {
        Date d = parse(dt);
        if (d == null) {
            return dt == null ? "" : dt;
        }
        long now = System.currentTimeMillis();
        long diff = now - d.getTime();
        if (diff < 0) {
            return format(d, "yyyy-MM-dd HH:mm");
        }
        long minutes = diff / 60000L;
        if (minutes < 1) {
            return "刚刚";
        }
        if (minutes < 60) {
            return minutes + "分钟前";
        }
        int days = daysBetween(d, new Date(now));
        if (days == 0) {
            return (minutes / 60) + "小时前";
        }
        if (days == 1) {
            return "昨天";
        }
        if (days < 30) {
            return days + "天前";
        }
        return format(d, DATE_FORMAT);
    }

    /**
     * True when date-time a is later than date-time b. False when either cannot be read.
     */
    public static boolean isFirstDateBigger(String a, String b) {
        Date da = parse(a);
        Date db = parse(b);
        if (da == null || db == null) {
            return false;
        }
        return da.after(db);
    }

    /**
     * The distance in whole seconds between two date-times, always zero or positive. When either
     * cannot be read the result is Integer.MAX_VALUE ("far apart").
     */
    public static int getSecondDiff(String a, String b) {
        Date da = parse(a);
        Date db = parse(b);
        if (da == null || db == null) {
            return Integer.MAX_VALUE;
        }
        long seconds = Math.abs(da.getTime() - db.getTime()) / 1000L;
        return seconds > Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) seconds;
    }

    /**
     * The day of the month of a date ("2020-12-07" gives "7"); "" when it cannot be read.
     */
    public static String getDayToDate(String dt) {
        Date d = parse(dt);
        if (d == null) {
            return "";
        }
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        return String.valueOf(c.get(Calendar.DAY_OF_MONTH));
    }

    // ---------------------------------------------------------------------------------------

    private static String format(Date d, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
        return sdf.format(d);
    }

    private static String weekName(Date d) {
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        return WEEK_NAMES[c.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * Whole calendar days from a to b (b on the day after a gives 1).
     */
    private static int daysBetween(Date a, Date b) {
        Calendar ca = Calendar.getInstance();
        ca.setTime(a);
        Calendar cb = Calendar.getInstance();
        cb.setTime(b);
        ca.set(Calendar.HOUR_OF_DAY, 0);
        ca.set(Calendar.MINUTE, 0);
        ca.set(Calendar.SECOND, 0);
        ca.set(Calendar.MILLISECOND, 0);
        cb.set(Calendar.HOUR_OF_DAY, 0);
        cb.set(Calendar.MINUTE, 0);
        cb.set(Calendar.SECOND, 0);
        cb.set(Calendar.MILLISECOND, 0);
        // Rounded, so a daylight-saving change does not lose a day.
        return (int) Math.round((cb.getTimeInMillis() - ca.getTimeInMillis()) / 86400000d);
    }

    /**
     * Reads "/Date(ms)/" or "yyyy-MM-dd[ HH:mm[:ss]]"; null when nothing matches.
     */
    private static Date parse(String raw) {
        if (raw == null) {
            return null;
        }
        String s = raw.trim();
        if (s.isEmpty() || s.equalsIgnoreCase("null")) {
            return null;
        }
        Matcher m = DOTNET_DATE.matcher(s);
        if (m.matches()) {
            try {
                return new Date(Long.parseLong(m.group(1)));
            } catch (NumberFormatException e) {
                return null;
            }
        }
        String[] patterns = {DATETIME_FORMAT, "yyyy-MM-dd HH:mm", DATE_FORMAT};
        for (String p : patterns) {
            SimpleDateFormat sdf = new SimpleDateFormat(p, Locale.CHINA);
            sdf.setLenient(false);
            ParsePosition pos = new ParsePosition(0);
            Date d = sdf.parse(s, pos);
            if (d != null && pos.getIndex() == s.length()) {
                return d;
            }
        }
        return null;
    }
}
