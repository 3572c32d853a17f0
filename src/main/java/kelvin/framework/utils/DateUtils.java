/*
 * Converts between Date objects, epoch milliseconds and formatted strings with SimpleDateFormat.
 * It also answers calendar questions about the current moment: same day, same year, elapsed
 * intervals, and whether now falls inside a daily window. The conversions chain through each
 * other. The long-to-string path formats to text, parses back and formats again, so precision is
 * cut to what the pattern keeps. A new SimpleDateFormat or Calendar is built on every call, and
 * nothing is stored between calls. Parse failures are printed and turned into null or 0 rather
 * than thrown.
 */
package kelvin.framework.utils;

import android.text.format.Time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 日期工具类
 */
public class DateUtils {

    /**
     * 转换日期 转成字符
     *
     * @param date    转换的日期
     * @param pattern 转换的格式
     * @return 对应格式的字符
     */
    public static String dateToString(Date date, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(date);
    }

    /**
     * 转换日期 转成字符
     *
     * @param date    转换的日期
     * @param pattern 转换的格式
     * @param zone    时区偏移（GMT+zone）
     * @return 对应格式的字符
     */
    public static String dateToString(Date date, String pattern, int zone) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        // The zone ID is built as "GMT+" plus the number, so zone 8 formats the instant as seen at
        // GMT+8; every other method in this class uses the default time zone.
        format.setTimeZone(TimeZone.getTimeZone("GMT+" + zone));
        return format.format(date);
    }


    /**
     * 转换long 转成字符
     *
     * @param date    需要转换的long类型的时间
     * @param pattern 转换的格式
     * @return 对应格式的字符
     */
    public static String longToString(long date, String pattern) {
        // Goes through longToDate first, which drops whatever the pattern does not show; with
        // "yyyy-MM-dd" a timestamp at 15:30 is cut to midnight of its day and then formatted
        // again.
        return dateToString(longToDate(date, pattern), pattern);
    }

    /**
     * 转换long 转成字符
     *
     * @param date    需要转换的long类型的时间
     * @param pattern 转换的格式
     * @param zone    时区偏移（GMT+zone）
     * @return 对应格式的字符
     */
    public static String longToString(long date, String pattern, int zone) {
        // Truncation inside longToDate uses the default time zone and only the final formatting is
        // shifted to GMT+zone, so a midnight cut in the device zone can print as an hour of the
        // neighbouring day in the target zone.
        return dateToString(longToDate(date, pattern), pattern, zone);
    }


    /**
     * 转换long类型的时间 成Date
     *
     * @param date    需要转换的long类型的时间
     * @param pattern 转换的格式
     * @return 按格式截取精度后的日期
     */
    public static Date longToDate(long date, String pattern) {
        // Formats the instant with the pattern and parses it back, so the returned Date keeps only
        // the fields the pattern holds; text that the same pattern cannot read back yields null.
        return stringToDate(dateToString(new Date(date), pattern), pattern);
    }


    /**
     * 把指定格式的字符串日期转换成日期
     *
     * @param date    日期字符串
     * @param pattern 指定的格式，如yyyy-MM-dd
     * @return 返回对应格式的日期，解析失败时为null
     */

    public static Date stringToDate(String date, String pattern) {
        // Parsing uses the default time zone and SimpleDateFormat's default lenient rules;
        // DateFormat.parse may stop before the end of the text, so characters after a match are
        // ignored.
        Date time = null;
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        try {
            time = formatter.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * 把指定格式的字符串日期转换成毫秒时间
     *
     * @param date    日期
     * @param pattern 日期格式
     * @return 毫秒时间，解析失败时为0
     */
    public static long stringToLong(String date, String pattern) {
        // A failed parse gives 0, which cannot be told apart from the epoch instant itself.
        Date time = stringToDate(date, pattern);
        if (null == time) {
            return 0;
        }
        return dateToLong(time);
    }


    public static long dateToLong(Date date) {
        return date.getTime();
    }


    public static boolean interval(Long startTime) {
        // The default interval is two hours: 1000 * 60 * 60 * 2 = 7,200,000 ms. The Long arguments
        // are unboxed, so none of them may be null.
        return interval(startTime, 1000 * 60 * 60 * 2L);
    }


    public static boolean interval(Long startTime, Long interval) {
        //获取现在时间
        long current = dateToLong(new Date());
        return interval(startTime, current, interval);
    }

    /**
     * Strictly greater: start 0, end 7,200,000 and interval 7,200,000 give false, and one more
     * millisecond makes it true. An end before the start never passes a non-negative interval.
     */
    public static boolean interval(Long startTime, Long endTime, Long interval) {
        //将两个数相减后如果大于指定间隔则为true
        return endTime - startTime > interval;
    }


    public static boolean isToday(long day) {
        return isSameDay(day, System.currentTimeMillis());
    }

    public static boolean isSameDay(long day1, long day2) {
        Date d1 = new Date(day1);
        Date d2 = new Date(day2);
        return isSameDay(d1, d2);
    }

    /**
     * Compares year, month and day-of-month in the default time zone, so instants hours apart on
     * the same wall-clock day match; either argument null gives false.
     */
    public static boolean isSameDay(Date day1, Date day2) {
        if (day1 == null || day2 == null) return false;
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(day2);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(day1);
        return (cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH) &&
                cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH));

    }

    public static boolean isSameYear(long day) {
        Date d = new Date(day);
        // Compares against the current time; orderHistory relies on this to decide whether the
        // year is printed.
        return isSameYear(d, DateUtils.getNowTime());

    }

    public static boolean isSameYear(Date day1, Date day2) {
        if (day1 == null || day2 == null) return false;
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(day2);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(day1);
        return (cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR));

    }

    //获取当前时间
    public static Date getNowTime() {
        Date date = new Date();
        return date;
    }

    public static String getNowTimeToString() {
        // Seconds since the epoch, truncated by integer division and cast to int:
        // 1,700,000,123,456 ms becomes "1700000123".
        return java.lang.Integer.toString((int) (getNowTime().getTime() / 1000));
    }

    public static long currentTime() {
        return System.currentTimeMillis();
    }

    /**
     * field is a Calendar field constant such as Calendar.YEAR, and the value of that field for the
     * current time is returned.
     */
    public static int getNowTime(int field) {

        Calendar cal = Calendar.getInstance();
        cal.setTime(getNowTime());
        return cal.get(field);
    }


    public static String orderHistory(long time) {
        boolean sameYear = isSameYear(time);
        // Timestamps from the current year drop the year from the pattern; either way the value
        // first passes through longToString, so the time of day is cut off.
        return longToString(time, !sameYear ? "yyyy年 MM月dd日" : "MM月dd日");
    }

    public static Date strToDate(String strDate) {
        // Only the yyyy-MM-dd part is read; parse stops after the day, so text in yyyy-MM-dd
        // HH:mm:ss form parses to midnight of that day. On failure the trace is printed and null
        // is returned.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date result = null;
        try {
            result = formatter.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return result;
    }

    public static boolean isSameDay(String date1, String date2) {

        // Both strings are parsed as days and formatted again, so any time part is dropped and two
        // texts ending in 08:00:00 and 23:59:59 on the same day compare equal.
        Date d1 = strToDate(date1);
        Date d2 = strToDate(date2);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String ds1 = sdf.format(d1);
        String ds2 = sdf.format(d2);
        if (ds1.equals(ds2)) {
            return true;
        } else {
            return false;
        }
    }

    public static String formatDateTime(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

    public static int getInterval(String start, String end) {
        int inter = 0;

        // Both strings must be in yyyy-MM-dd HH:mm:ss form; 10:00:00 to 10:01:30 on the same day
        // gives 90. The division truncates toward zero, so 1.9 s becomes 1 and -1.9 s becomes -1.
        SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date1 = simpleDate.parse(start);
            Date date2 = simpleDate.parse(end);

            // The result is in seconds and is end minus start, so it is negative when end is
            // earlier. A parse failure gives 0.
            inter = (int) ((date2.getTime() - date1.getTime()) / 1000);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return inter;
    }

    public static boolean isCurrentDay(String date1) {
        // Formats now with the time included; isSameDay(String, String) reads only the date part,
        // so date1 may be either yyyy-MM-dd or a full date-time.
        String currentInfo = formatDateTime(getNowTime());
        boolean sameDay = isSameDay(date1, currentInfo);
        if (sameDay) {
            return true;
        } else {
            return false;
        }
    }

    //判断当前时间是否在指定的时间段内（开始时间不早于结束时间时按跨天处理）
    public static boolean isCurrentInTimeScope(int beginHour, int beginMin, int endHour, int endMin) {
        boolean result = false;
        // 86,400,000 ms, used to shift the start one day back and forward again; this is a fixed
        // length that does not follow daylight-saving changes.
        final long aDayInMillis = 1000 * 60 * 60 * 24;
        final long currentTimeMillis = System.currentTimeMillis();

        Time now = new Time();
        now.set(currentTimeMillis);

        // Start and end take today's date and the current seconds from now, with only hour and
        // minute replaced.
        Time startTime = new Time();
        startTime.set(currentTimeMillis);
        startTime.hour = beginHour;
        startTime.minute = beginMin;

        Time endTime = new Time();
        endTime.set(currentTimeMillis);
        endTime.hour = endHour;
        endTime.minute = endMin;

        // A start not before the end is treated as overnight, equal times included. For 22:00 to
        // 06:00 at 05:00, now lies between yesterday 22:00 and today 06:00, so the first test is
        // true. At 23:30 that test fails but now is past today's 22:00, so the second test gives
        // true. At 12:00 both fail. With equal begin and end, every moment of the day is inside.
        if (!startTime.before(endTime)) {
            startTime.set(startTime.toMillis(true) - aDayInMillis);
            result = !now.before(startTime) && !now.after(endTime);

            Time startTimeInThisDay = new Time();
            // Moves the shifted start forward to today's begin time, catching moments after it
            // that the first test misses because they are past today's end.
            startTimeInThisDay.set(startTime.toMillis(true) + aDayInMillis);
            if (!now.before(startTimeInThisDay)) {
                result = true;
            }
        } else {

            // Same-day window with both ends inclusive: for 09:00 to 18:00, both 09:00 and 18:00
            // count as inside.
            result = !now.before(startTime) && !now.after(endTime);
        }
        return result;

    }


    /**
     * The method first checks the absolute range. After that it compares clock times as minutes
     * of the day (Calendar.HOUR_OF_DAY, 0 to 23); a window whose start is after its end runs
     * overnight.
     */
    public static boolean restTime(long startTime, long endTime) {
        if (currentTime() > startTime && currentTime() < endTime) {
            return true;
        } else {
            Calendar cal = Calendar.getInstance();
            cal.setTime(getNowTime());
            int hourNow = cal.get(Calendar.HOUR_OF_DAY);
            int minuteNow = cal.get(Calendar.MINUTE);

            Calendar cal1 = Calendar.getInstance();
            cal1.setTime(new Date(startTime));
            int sHour = cal1.get(Calendar.HOUR_OF_DAY);
            int sMinute = cal1.get(Calendar.MINUTE);

            Calendar cal2 = Calendar.getInstance();
            cal2.setTime(new Date(endTime));
            int eHour = cal2.get(Calendar.HOUR_OF_DAY);
            int eMinute = cal2.get(Calendar.MINUTE);

            // Minutes since midnight: 22:30 is 22*60+30 = 1350. With start 1350 and end 360
            // (06:00) the window runs overnight, so now 1380 is inside and 720 is not. These
            // bounds are inclusive, unlike the exclusive absolute check above, and equal start and
            // end minutes match neither branch.
            int now = hourNow * 60 + minuteNow, start = sHour * 60 + sMinute, end = eHour * 60 + eMinute;
            if (start < end && start <= now && now <= end) {
                return true;
            } else if (start > end && (start <= now || now <= end)) {
                return true;
            }

        }
        return false;
    }


    /**
     * Hours are Calendar.HOUR_OF_DAY, 0 to 23. If start > end, the result is true outside
     * [end, start]. If start < end, it is true strictly between them. Equal hours always give
     * false.
     */
    public static boolean restTime(int startHour, int endHour) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(getNowTime());
        int hourNow = cal.get(Calendar.HOUR_OF_DAY);
        // For 22 to 6, hour 23 gives true, while hours 6 through 22 give false, so hour 6 itself
        // is outside.
        if (startHour > endHour) {
            if (startHour >= hourNow && hourNow >= endHour) {
                return false;
            } else
                return true;
        } else if (startHour < endHour) {
            if (startHour >= hourNow || hourNow >= endHour) {
                return false;
            } else
                return true;
        } else {
            return false;
        }


    }

    public static String returnNowDay() {

        String strWeekDay = "";

        Calendar calendar = Calendar.getInstance();
        // Calendar.DAY_OF_WEEK runs from 1 for SUNDAY to 7 for SATURDAY; each value picks one
        // character that is appended after the weekday prefix.
        int weekDay = calendar.get(calendar.DAY_OF_WEEK);// 获取是本周的第几天
        switch (weekDay) {
            case 1:
                strWeekDay = "日";
                break;
            case 2:
                strWeekDay = "一";
                break;
            case 3:
                strWeekDay = "二";
                break;
            case 4:
                strWeekDay = "三";
                break;
            case 5:
                strWeekDay = "四";
                break;
            case 6:
                strWeekDay = "五";
                break;
            case 7:
                strWeekDay = "六";
                break;

        }
        // MONTH is zero-based, hence the + 1; month and day below 10 get a leading 0, so 5 becomes
        // "05".
        String result = (calendar.get(Calendar.MONTH) + 1 < 10 ? "0" + (calendar.get(Calendar.MONTH) + 1) : calendar.get(Calendar.MONTH) + 1)
                + "-" + (calendar.get(Calendar.DATE) < 10 ? "0" + calendar.get(Calendar.DATE) : calendar.get(Calendar.DATE));
        result = result + " 星期" + strWeekDay;
        return result;
    }

    public static String formatDateRange(String pattern) {
        // Formats the current time with the given pattern in the default time zone.
        Date date = Calendar.getInstance().getTime();// 获取当前时间
        return dateToString(date, pattern);
    }


}
