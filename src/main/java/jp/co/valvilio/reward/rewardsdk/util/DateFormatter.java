package jp.co.valvilio.reward.rewardsdk.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Dates as the SDK stores and sends them ("yyyy-MM-dd HH:mm:ss", local time) and as cookie
 * values ("yyyyMMddHHmmss", UTC).
 */
public class DateFormatter {
  private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

  private DateFormatter() {
  }

  public static String format(Date date) {
    return new SimpleDateFormat(PATTERN, Locale.US).format(date);
  }

  public static Date parse(String text) throws ParseException {
    return new SimpleDateFormat(PATTERN, Locale.US).parse(text);
  }

  public static String formatForCookie(Date date) {
    SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
    format.setTimeZone(TimeZone.getTimeZone("UTC"));
    return format.format(date);
  }
}
