/*
 * Converts between Date values, epoch milliseconds or seconds, and formatted text, and builds
 * common calendar points such as midnight, month start and end, and the next or previous day. Each
 * helper builds its own Calendar or SimpleDateFormat per call. The only shared state is the cached
 * UTC zone and the log tag, and the synchronized methods lock on the class itself. Month arguments
 * and results use Calendar's zero-based months. Unless a method sets a zone, all work uses the
 * device's default time zone and clock. The comparison helpers all route through CompareDateTime,
 * which logs each outcome through MyBugfender.
 */
package com.talrilor.common;

import android.text.TextUtils;
import android.text.format.DateFormat;

import com.zendeto.bugfender.MyBugfender;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public final class DateUtils {
    /**
     * Default zone for the one-argument getSeconds, resolved once when the class loads.
     */
    private static final TimeZone utcTimeZone = TimeZone.getTimeZone("UTC");
    /**
     * Log tag for MyBugfender, the fully qualified class name.
     */
    private static final String TAG = DateUtils.class.getName();

    /**
     * Pattern strings passed as the Format arguments below. Letters follow SimpleDateFormat rules,
     * so MM is the month and mm the minute, HH runs 0–23, and hh runs 1–12 with a adding the AM/PM
     * marker.
     */
    public static final class FORMAT {
        public static final String SERVER_DATE = "yyyy-MM-dd";
        public static final String SERVER_TIME = "HH:mm:ss";
        public static final String SERVER_DATETIME = "yyyy-MM-dd HH:mm:ss.SSS";
        public static final String SERVER_DATETIME_NEW = "yyyy-MM-dd HH:mm:ss a";

        public static final String MOBILE_DATE = "dd-MM-yyyy";
        public static final String MOBILE_DATE_SLASH = "dd/MM/yyyy";
        public static final String MOBILE_DOT_DATE = "dd.MM.yyyy";
        public static final String DD_MMM = "dd MMM";
        public static final String DD_MMMM_YYYY = "dd MMMM yyyy";
        public static final String DD_MMM_YYYY = "dd-MMM-yyyy";
        public static final String DD = "dd";
        public static final String MM = "MM";
        public static final String D = "d";
        public static final String YYYY = "yyyy";


        public static final String EEE_DD_MMMM_YYYY_HH_MM_A = "EEE dd MMMM yyyy, hh:mm a";
        public static final String EEE_DD_MMM_YYYY_HH_MM_A = "EEE dd MMM yyyy, hh:mm a";
        public static final String MMM_DD_YYYY_HH_MM_A = "MMM dd yyyy hh:mm a";
        public static final String EEE_DD_MMM_HH_MM_A = "EEE dd MMM hh:mm a";
        public static final String mm = "mm";
        public static final String hh = "hh";
        public static final String hh_mm = "hh:mm";
        public static final String hh_mm_a = "hh:mm a";
        public static final String MMM_YYYY = "MMM, yyyy";
        public static final String EEE_DD_MMM_YYYY = "EEE dd MMM yyyy";
        public static final String A = "a";
        public static final String HH = "HH";
        public static final String MMM = "MMM";
        public static final String MMMM = "MMMM";
        public static final String EEE = "EEE";
        public static final String ALARM_DATETIME = "dd-MM-yyyy HH:mm:ss";
        public static final String HH_MM = "HH:mm";
        /**
         * Shared by getDate, getDateFromSeconds and getSeconds, so text written by getDate has the
         * layout the other two parse.
         */
        public static final String DD_MM_YYYY_DATETIME = "dd/MM/yyyy HH:mm:ss a";
    }

    public static final class HOURS {
        public static final long HOURS24 = 24;
    }

    public static final class MINUTES {
        public static final long MINUTES15 = 15;
    }

    /**
     * Returns the current instant with its time of day intact; nothing is truncated.
     */
    public static final synchronized Date getTodayDateOfMonth() {
        return Calendar.getInstance().getTime();
    }

    /**
     * Moves to midnight at the start of the given date's day in the device zone. A null date fails
     * inside setTime.
     */
    public static final Date removeHoursMinutesSeconds(Date date) {

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * Midnight at the start of today in the device zone.
     */
    public static final synchronized Date getTodayDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        return calendar.getTime();
    }

    public static final synchronized Date getTodayTime() {
        Calendar calendar = Calendar.getInstance();
        // Zero the year, month and day so only the current hour and minute remain
        calendar.set(0, 0, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        return calendar.getTime();
    }

    /**
     * The current time truncated to the minute: 14:37:22.500 becomes 14:37:00.000.
     */
    public static final synchronized Date getTodayDateTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        return calendar.getTime();
    }

    /**
     * The current time truncated to the hour: 14:37:22.500 becomes 14:00:00.000.
     */
    public static final synchronized Date getTodayDateWithHours() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        return calendar.getTime();
    }

    /**
     * Month is zero-based, and the time of day is kept from now. The Calendar is lenient, so Day
     * 31 with Month 1 first resolves into March before the day is reset, giving March 1.
     */
    public static final synchronized Date getFirstDateOfMonth(int Day, int Month, int Year) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Year, Month, Day);

        // getActualMinimum(DATE) forces the fields to resolve and returns 1 for the Gregorian
        // calendar, so this keeps the resolved month and moves to its first day.
        calendar.set(Calendar.DATE, calendar.getActualMinimum(Calendar.DATE));
        return calendar.getTime();
    }

    public static final synchronized Date getFirstDateOfMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.DATE, calendar.getActualMinimum(Calendar.DATE));
        return calendar.getTime();
    }

    /**
     * The first day of the current month, at the current time of day.
     */
    public static final synchronized Date getFirstDateOfMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DATE, calendar.getActualMinimum(Calendar.DATE));
        return calendar.getTime();
    }

    /**
     * Uses the same lenient resolution as getFirstDateOfMonth. Month 1 with Day 15 gives day 29 in
     * a leap year and 28 otherwise, and the time of day is kept from now.
     */
    public static final synchronized Date getLastDateOfMonth(int Day, int Month, int Year) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Year, Month, Day);
        calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DATE));
        return calendar.getTime();
    }

    public static final synchronized Date getLastDateOfMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DATE));
        return calendar.getTime();
    }

    public static final synchronized Date getLastDateOfMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DATE));
        return calendar.getTime();
    }

    /**
     * Builds a date from a zero-based Month. Hour, minute, second and millisecond are all kept
     * from the current time.
     */
    public static final synchronized Date getDateOfDayMonthYear(int Day, int Month, int Year) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Year, Month, Day);
        return calendar.getTime();
    }

    public static final Date getDateOfDayMonthYear() {
        final Calendar calendarNew = Calendar.getInstance();

        calendarNew.set(Calendar.HOUR_OF_DAY, 0);
        calendarNew.set(Calendar.MINUTE, 0);
        calendarNew.set(Calendar.SECOND, 0);
        calendarNew.set(Calendar.MILLISECOND, 0);

        return calendarNew.getTime();
    }

    /**
     * Seconds and milliseconds are not reset, so two calls with the same arguments can differ by
     * up to a minute.
     */
    public static final long getTimeInMillis(int year, int month, int date, int hourOfDay, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, date, hourOfDay, minute);
        return calendar.getTimeInMillis();
    }

    /**
     * Unlike getTimeInMillis with the same arguments, seconds and milliseconds are zeroed, so
     * equal arguments give the same instant.
     */
    public static final Date getDateTime(int year, int month, int date, int hourOfDay, int minute) {
        Calendar datetime = Calendar.getInstance();
        datetime.set(year, month, date, hourOfDay, minute);

        datetime.set(Calendar.SECOND, 0);
        datetime.set(Calendar.MILLISECOND, 0);

        return datetime.getTime();
    }

    /**
     * Parses with English month and day names in the device zone. It throws ParseException when
     * the start of the text does not match Format; text after a match is ignored.
     */
    public static final synchronized Date getDateParse(String Format, String Date) throws ParseException {
        SimpleDateFormat SDF = new SimpleDateFormat(Format, Locale.ENGLISH);
        Date date = SDF.parse(Date);
        return date;
    }

    /**
     * Returns Date.toString output, whose layout is fixed whatever Format is. Format only drives
     * the parse.
     */
    public static final synchronized String getDateInString(String Format, String Date) throws ParseException {
        SimpleDateFormat SDF = new SimpleDateFormat(Format, Locale.ENGLISH);
        Date date = SDF.parse(Date);
        return date.toString();
    }


    /**
     * Uses Android's DateFormat, so day and month names follow the device locale rather than the
     * fixed English of getSimpleDateFormat.
     */
    public static final synchronized String getDateFormat(String Format, Date Date) {
        return DateFormat.format(Format, Date).toString();
    }

    public static final synchronized String getSimpleDateFormat(String Format, Date Date) {
        return new SimpleDateFormat(Format, Locale.ENGLISH).format(Date);
    }

    public static final synchronized int getDay(Date Date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(Date);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    public static final synchronized int getDay() {

        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Reads the date in the device zone. Months are zero-based, so a January date gives 0.
     */
    public static final synchronized int getMonth(Date Date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(Date);
        return calendar.get(Calendar.MONTH);
    }

    public static final synchronized int getMonth() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.MONTH);
    }

    public static final synchronized int getYear(Date Date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(Date);
        return calendar.get(Calendar.YEAR);
    }

    public static final synchronized int getYear() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.YEAR);
    }

    /**
     * Returns the hour in 0–23 form.
     */
    public static final synchronized int getHours(Date Date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(Date);
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    public static final synchronized int getMinutes(Date Date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(Date);
        return calendar.get(Calendar.MINUTE);
    }

    /**
     * Today at the given hour and minute, with seconds and milliseconds kept from now. Calendar
     * leniency rolls an hourOfDay of 25 into 01:00 tomorrow.
     */
    public static final long getTimeInMillis(int hourOfDay, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        return calendar.getTimeInMillis();
    }

    /**
     * CompareDateTime yields 0 when either argument is null, so this helper and LessEqualDateTime
     * return true for a null date.
     */
    public static final boolean GreaterEqualDateTime(Date Date1, Date Date2) {
        if (CompareDateTime(Date1, Date2) > 0 || CompareDateTime(Date1, Date2) == 0)
            return true;
        return false;
    }

    public static final boolean GreaterDateTime(Date Date1, Date Date2) {
        if (CompareDateTime(Date1, Date2) > 0)
            return true;
        return false;
    }

    public static final boolean EqualDateTime(Date Date1, Date Date2) {
        if (CompareDateTime(Date1, Date2) == 0)
            return true;
        return false;
    }

    /**
     * With a null argument, the comparison is 0, so this returns false.
     */
    public static final boolean LessDateTime(Date Date1, Date Date2) {
        if (CompareDateTime(Date1, Date2) < 0)
            return true;
        return false;
    }

    public static final boolean LessEqualDateTime(Date Date1, Date Date2) {
        if (CompareDateTime(Date1, Date2) < 0 || CompareDateTime(Date1, Date2) == 0)
            return true;
        return false;
    }

    /**
     * Returns the sign from Date.compareTo: positive when Date1 is later and negative when it is
     * earlier.
     */
    public static final int CompareDateTime(Date Date1, Date Date2) {
        int compare = 0;
        // With either argument null, compare stays 0 and nothing is logged, so callers see the
        // dates as equal.
        if (Date1 != null && Date2 != null) {
            compare = Date1.compareTo(Date2);
            if (compare > 0) {
                MyBugfender.Log.d(TAG, "FIRST DATE is after SECOND DATE");
            } else if (compare < 0) {
                MyBugfender.Log.d(TAG, "FIRST DATE is before SECOND DATE");
            } else if (compare == 0) {
                MyBugfender.Log.d(TAG, "FIRST DATE is equal to SECOND DATE");
            }
        }
        return compare;
    }


    /**
     * Same lenient setting as getTimeInMillis(hour, minute), returned as a Date.
     */
    public static final Date getTime(int hourOfDay, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        return calendar.getTime();
    }

    /**
     * Adding to DAY_OF_MONTH carries into month and year, so the last day of a month moves to the
     * first of the next. The time of day is unchanged.
     */
    public static final synchronized Date getNextDay(Date Date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(Date);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTime();
    }

    /**
     * Sets 23:59:00.000 on the date's day, so an instant in the final minute, such as 23:59:30,
     * compares after it.
     */
    public static final synchronized Date getSameDay24Hours(Date Date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(Date);

        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        return calendar.getTime();
    }

    /**
     * Subtracting a day borrows from month and year the same way getNextDay carries.
     */
    public static final synchronized Date getPreviousDay(Date Date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(Date);
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return calendar.getTime();
    }

    /**
     * The input must match SERVER_DATETIME, three fractional digits included. Any failure, null
     * input among them, yields an empty string instead of an exception.
     */
    public static final synchronized String getDateTimeFormatted(String format, String strDbDateTime) {
        String formattedDate = "";
        try {
            Date parse = getDateParse(DateUtils.FORMAT.SERVER_DATETIME, strDbDateTime);


            if (parse != null)
                formattedDate = getDateFormat(format, parse);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return formattedDate;
    }

    public static final synchronized long getServerDateTime(String ServerDate, String ServerTime) throws ParseException {
        Calendar calendar = Calendar.getInstance();
        // Joins the date and time texts with one space and parses them as yyyy-MM-dd HH:mm:ss in
        // the device zone. The result is in epoch milliseconds.
        calendar.setTime(new SimpleDateFormat(FORMAT.SERVER_DATE + " " + FORMAT.SERVER_TIME, Locale.ENGLISH).parse(ServerDate + " " + ServerTime));
        return calendar.getTimeInMillis();
    }

    /**
     * Takes the absolute difference, so argument order does not matter, and truncates it to whole
     * hours: 5,400,000 ms apart gives 1.
     */
    public static final synchronized long getHours(long Time_Stamp_1, long Time_Stamp_2) {
        long hours = 0;
        long difference = Time_Stamp_1 - Time_Stamp_2;
        difference = Math.abs(difference);
        try {
            hours = TimeUnit.HOURS.convert(difference, TimeUnit.MILLISECONDS);
            MyBugfender.Log.d("TOGGLE", "TimeUnit HOURS = " + hours);
        } catch (Exception exception) {
            exception.printStackTrace();
            try {
                // The fallback divides by 3,600,000 ms per hour and truncates the same way
                // TimeUnit does.
                hours = difference / (1000 * 60 * 60);
                MyBugfender.Log.d("TOGGLE", "CUST HOURS = " + hours);
            } catch (Exception expection) {
                expection.printStackTrace();
            }
        }
        return hours;
    }

    /**
     * Same as getHours but in whole minutes: 90,500 ms apart gives 1.
     */
    public static final synchronized long getMinutes(long Time_Stamp_1, long Time_Stamp_2) {
        long minutes = 0;
        long difference = Time_Stamp_1 - Time_Stamp_2;
        difference = Math.abs(difference);
        try {
            minutes = TimeUnit.MINUTES.convert(difference, TimeUnit.MILLISECONDS);
            MyBugfender.Log.d("TOGGLE", "TimeUnit MINUTES = " + minutes);
        } catch (Exception exception) {
            exception.printStackTrace();
            try {
                minutes = difference / (1000 * 60);
                MyBugfender.Log.d("TOGGLE", "CUST Minutes = " + minutes);
            } catch (Exception expection) {
                expection.printStackTrace();
            }
        }
        return minutes;
    }

    /**
     * Formats in the US locale and the device zone.
     */
    public static final synchronized String getUSDateTime(Date mDate) {
        String str = null;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyy hh:mm a", Locale.US);
        simpleDateFormat.setTimeZone(TimeZone.getDefault());
        str = simpleDateFormat.format(mDate);
        return str;
    }


    /**
     * No locale is given, so names and the AM/PM marker follow the device's default locale, unlike
     * the English helpers above.
     */
    public static final synchronized String getFormatDatetoLocal(Date mDate, String format) {
        String str = null;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        simpleDateFormat.setTimeZone(TimeZone.getDefault());
        str = simpleDateFormat.format(mDate);
        return str;
    }

    /**
     * Takes seconds. The wall-clock text formatted in timeZone is parsed back in
     * the device zone, and sub-second precision is dropped. Example: with timeZone UTC on a UTC+2
     * device, 10:00 UTC comes back as 10:00 local, two hours earlier as an instant. Returns null
     * if formatting or parsing fails.
     */
    public static Date getDateFromSeconds(long seconds, TimeZone timeZone) {
        String date;
        try {
            date = getDate(seconds, timeZone);
            // getDate returns null on failure, which TextUtils.isEmpty treats as empty, so the
            // method falls through to return null.
            if (!TextUtils.isEmpty(date)) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat(FORMAT.DD_MM_YYYY_DATETIME, Locale.ENGLISH);
                return simpleDateFormat.parse(date);
            }
        } catch (ParseException e) {
            MyBugfender.Log.e(TAG, e);
        }
        return null;
    }

    // The value is taken as seconds since the epoch
    public static String getDate(long seconds, TimeZone timeZone) {
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(FORMAT.DD_MM_YYYY_DATETIME, Locale.ENGLISH);
            formatter.setTimeZone(timeZone);
            // Multiplies by 1000 to get milliseconds for Date: 90 seconds becomes 90,000 ms, which
            // is 00:01:30 past the epoch.
            Date date = new Date(seconds * 1000);
            return formatter.format(date);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public static long getSeconds(String dateTimeString) {
        // Parses in UTC.
        return getSeconds(dateTimeString, utcTimeZone);
    }

    // Returns the seconds field of the parsed time, or 0 if it cannot be parsed
    public static long getSeconds(String dateTimeString, TimeZone timeZone) {
        long seconds;
        try {
            // No locale is given, so the AM/PM marker must appear in the device locale's form for
            // the parse to succeed.
            SimpleDateFormat formatter = new SimpleDateFormat(FORMAT.DD_MM_YYYY_DATETIME);
            formatter.setTimeZone(timeZone);
            Date date = formatter.parse(dateTimeString);
            seconds = date.getSeconds();
        } catch (Exception ex) {
            MyBugfender.Log.e(TAG, ex);
            return 0;
        }
        return seconds;
    }
}
