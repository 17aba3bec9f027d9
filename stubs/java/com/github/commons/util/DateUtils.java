// Replacement doing the real work: day arithmetic on epoch milliseconds with java.util.Calendar (default time zone).
package com.github.commons.util;

import java.util.Calendar;

public class DateUtils {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DATE, Calendar.HOUR_OF_DAY,
            Calendar.MINUTE, Calendar.SECOND, Calendar.MILLISECOND};

    private static Calendar calendar(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        return c;
    }

    /** 00:00:00.000 of the day holding time. */
    public static long getStartOfDay(long time) {
        Calendar c = calendar(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** time moved by days calendar days (negative goes back), same time of day. */
    public static long getDay(long time, int days) {
        Calendar c = calendar(time);
        c.add(Calendar.DATE, days);
        return c.getTimeInMillis();
    }

    public static long getNextDay(long time) {
        return getDay(time, 1);
    }

    public static long getPreviousDay(long time) {
        return getDay(time, -1);
    }

    /** True when both times agree in every calendar field from YEAR down to field (e.g. Calendar.DATE: same day). */
    public static boolean isSame(int field, long time1, long time2) {
        Calendar c1 = calendar(time1);
        Calendar c2 = calendar(time2);
        for (int f : FIELDS) {
            if (c1.get(f) != c2.get(f)) return false;
            if (f == field) break;
        }
        return true;
    }
}
