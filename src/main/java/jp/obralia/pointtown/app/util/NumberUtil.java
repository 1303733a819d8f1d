/*
 * Groups step counts in threes with the default locale's separator, for example 12345 becomes
 * "12,345".
 */
package jp.obralia.pointtown.app.util;

import java.text.DecimalFormat;

public class NumberUtil {
    public static String toStepString(int step) {
        final String pattern = "###,###";
        final DecimalFormat decimalFormat = new DecimalFormat(pattern);
        return decimalFormat.format(step);
    }
}
