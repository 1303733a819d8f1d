/*
 * Static date helpers for formatting, parsing and comparing java.util.Date values. Parsers and
 * formatters are created on every call, so no formatter state is shared between threads. Unless a
 * time zone is set explicitly, calendar-day comparisons and formats use the device's default time
 * zone. Several parsers return an empty string or the current time instead of throwing.
 */
package jp.obralia.pointtown.app.util;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;


public class DateUtil {

  public static final String DATE_FORMAT = "yyyy-MM-dd";

  /**
   * 日付用フォーマッタ.
   */
  public static String getSimpleDateFormat(Date date, Resources resources) {
    // Formatting uses the device's display locale and the default time zone.
    SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd", getCurrentLocale(resources));
    return sf.format(date);
  }

  public static Locale getCurrentLocale(Resources resources) {
    Configuration config = resources.getConfiguration();
    // On API 24 and above the first entry of the locale list is used; older versions expose a
    // single locale.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      return config.getLocales().get(0);
    } else {
      return config.locale;
    }
  }

  /**
   * currentDateがdateより後の日付の時 trueを返す.
   */
  public static boolean isAfterDay(Date date, Date currentDate) {
    Calendar targetDateCalendar = Calendar.getInstance();
    targetDateCalendar.setTime(date);

    Calendar currentDateCalendar = Calendar.getInstance();
    currentDateCalendar.setTime(currentDate);

    // Day-of-year is compared only when the years are equal, because day 5 of a later year is
    // still after day 300 of an earlier one.
    int todayDay = currentDateCalendar.get(Calendar.DAY_OF_YEAR);
    int activeDay = targetDateCalendar.get(Calendar.DAY_OF_YEAR);

    // Here && binds tighter than ||. Example in one year: current day 41 against target day 40
    // gives true, while the same day gives false, whatever the times of day.
    return currentDateCalendar.get(Calendar.YEAR) > targetDateCalendar.get(Calendar.YEAR)
        || currentDateCalendar.get(Calendar.YEAR) == targetDateCalendar.get(Calendar.YEAR)
        && todayDay - activeDay > 0;
  }

  /**
   * dateまでの残り秒数を返す.
   */
  public static long diffTimeToSecond(Date date) {
    // Negative once date has passed; toSeconds truncates toward zero, so -1500 ms becomes -1.
    long diff = date.getTime() - new Date().getTime();
    return TimeUnit.MILLISECONDS.toSeconds(diff);
  }

  /**
   * 2つの日付が同じ日であれば true を返す.
   */
  public static boolean isSameDay(Date now, Date target) {
    // The arguments are swapped relative to the variable names, which is harmless because the
    // comparison is symmetric.
    Calendar nowDate = Calendar.getInstance();
    nowDate.setTime(target);
    Calendar targetDate = Calendar.getInstance();
    targetDate.setTime(now);

    boolean isSameYear = nowDate.get(Calendar.YEAR) == targetDate.get(Calendar.YEAR);
    boolean isSameDay = nowDate.get(Calendar.DAY_OF_YEAR) == targetDate.get(Calendar.DAY_OF_YEAR);
    return isSameYear && isSameDay;
  }

  /**
   * 西暦から日本の 年月日のみ表示.
   */
  public static String formatStrDateToJpnDate(String strDate) {
    if (TextUtils.isEmpty(strDate)) {
      return "";
    }
    // Uses the default locale; parse may stop before the end of the string, so trailing text after
    // the date is ignored.
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat changeFormat = new SimpleDateFormat("yyyy年MM月dd日");
    try {
      return changeFormat.format(sdf.parse(strDate));
    } catch (ParseException e) {
      PtLogger.e(DateUtil.class, e);
      return "";
    }
  }

  /**
   * yyyy-MM-dd形式の文字列をDateに変換する. 空や解析失敗の時は現在日時を返す.
   */
  public static Date formatStrDateToJpnDate(String strDate, Resources resources) {
    // Returns the current time, not null, for empty or unparseable input, so callers cannot tell a
    // fallback from a real value.
    if (TextUtils.isEmpty(strDate)) {
      return new Date();
    }

    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", getCurrentLocale(resources));
    try {
      return sdf.parse(strDate);
    } catch (ParseException e) {
      PtLogger.e(DateUtil.class, e);
      return new Date();
    }
  }

  /**
   * 西暦から日本の 月日のみ表示.
   */
  public static String formatStrDateToJpnDateWithoutYear(String strDate) {
    if (TextUtils.isEmpty(strDate)) {
      return "";
    }
    // Same parsing as formatStrDateToJpnDate; only the year is dropped from the output, and month
    // and day keep their leading zeros.
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat changeFormat = new SimpleDateFormat("MM月dd日");
    try {
      return changeFormat.format(sdf.parse(strDate));
    } catch (ParseException e) {
      PtLogger.e(DateUtil.class, e);
      return "";
    }
  }

  /**
   * yyyy-MM-dd HH:mm:ss表記の文字列から日本の時分秒表示.
   */
  public static String formatPointHistoryGetTime(String strDate) {
    if (TextUtils.isEmpty(strDate)) {
      return "";
    }

    // Input must include the time; a date-only string fails and yields an empty string.
    SimpleDateFormat beforeChangeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    SimpleDateFormat afterChangeFormat = new SimpleDateFormat("HH時mm分ss秒");

    try {
      Date d = beforeChangeFormat.parse(strDate);
      return "獲得時間: " + afterChangeFormat.format(d);
    } catch (ParseException e) {
      PtLogger.e(DateUtil.class, e);
      return "";
    }
  }

  /**
   * Includes fromDate itself but excludes toDate: a date equal to toDate gives false.
   */
  public static boolean between(Date date, Date fromDate, Date toDate) {
    return (date.equals(fromDate) || (date.before(toDate) && date.after(fromDate)));
  }

  /**
   * 時間差を日数に求める.
   */
  public static int dateDiffToDay(Date fromDate, Date toDate) {
    long fromDateTime = fromDate.getTime();
    long toDateTime = toDate.getTime();
    // 86,400,000 ms, which fits in int arithmetic before being widened to long.
    long dayTime = 1000 * 60 * 60 * 24;
    long diffTime = toDateTime - fromDateTime;
    // Integer division truncates toward zero: 36 hours gives 1, and -36 hours gives -1.
    return (int) (diffTime / dayTime);
  }

  /**
   * 日付2つを比べて最新のものを返す.
   */
  public static Date compareRecentDate(Date date1, Date date2) {
    // When the two dates are equal, date2 is returned.
    if (date1.after(date2)) {
      return date1;
    }
    return date2;
  }

  // date string with a format
  public static String getNowDateString(String format) {
    Date currentDate = new Date();
    // Locale.JAPAN sets the formatting symbols; the time zone is still the device default.
    SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.JAPAN);
    return sdf.format(currentDate);
  }

  // string to date obj
  @SuppressLint("SimpleDateFormat")
  public static Date fromString(String dateString, String dateFormat)
      throws ParseException {
    // Locale.US keeps month and weekday names English, so the result does not depend on the device
    // language.
    DateFormat simpleFormat = new SimpleDateFormat(dateFormat, Locale.US);
    simpleFormat.setTimeZone(TimeZone.getDefault());
    simpleFormat.setCalendar(new GregorianCalendar());
    return simpleFormat.parse(dateString);
  }

  public static Date fromISO8601String(String dateString) throws ParseException {
    // The trailing Z is matched as literal text, and the time is read as UTC.
    SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
    simpleFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    return simpleFormat.parse(dateString);
  }

  // get a date string to yyyy-MM-dd
  public static String getDateString(long timestamp) {
    Date dateObj = new Date(timestamp);
    // Formatted in the default time zone, so the same timestamp can map to different days on
    // different devices; unlike getDateStringISO8601, this timestamp is in milliseconds.
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    return format.format(dateObj);
  }

  // get a date string to yyyy-MM-dd'T'HH:mm:ss'+09:00' by unix timestamp
  public static String getDateStringISO8601(long timestamp) {
    // Takes seconds, not milliseconds. The +09:00 suffix is fixed literal text, so it matches the
    // formatted time only when the default zone is at that offset.
    Date dateObj = new Date(timestamp * 1000);
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'+09:00'");
    return format.format(dateObj);
  }

  public static int getCurrentHours() {
    Calendar calendar = Calendar.getInstance();
    // Hour from 0 to 23 in the default time zone.
    return calendar.get(Calendar.HOUR_OF_DAY);
  }

  public static String getDateStringWithDayOfTheWeek(Date date) {
    // With Locale.JAPAN the E field gives the short Japanese weekday name in parentheses.
    SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd(E)", Locale.JAPAN);
    return format.format(date);
  }

}
