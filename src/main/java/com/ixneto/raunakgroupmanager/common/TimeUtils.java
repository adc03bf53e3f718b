/*
 * Parses timestamps in a fixed pattern and writes the gap between two dates as text.
 */
package com.ixneto.raunakgroupmanager.common;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * A month counts as 30 days and a year as 365. Each unit takes all it can before the next
     * smaller one, so the order must stay largest first.
     */
    private static final long[] UNIT_MILLIS = {365L * 24 * 3600000, 30L * 24 * 3600000, 7L * 24 * 3600000,
            24L * 3600000, 3600000L, 60000L, 1000L};
    private static final String[] UNIT_NAMES = {"year", "month", "week", "day", "hour", "minute", "second"};

    public static Date getDate(String dateStr) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(dateStr);
        } catch (Exception e) {
            // Null or malformed input gives the current time instead of an error.
            return new Date();
        }
    }

    // The time between the two dates, largest unit first: "2 days, 3 hours"
    public static String toRelative(Date start, Date end) {
        // The order of the two dates does not matter. Example: 90,061,000 ms gives "1 day, 1 hour,
        // 1 minute, 1 second"; leftover milliseconds are dropped.
        long diff = Math.abs(end.getTime() - start.getTime());
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < UNIT_MILLIS.length; i++) {
            long count = diff / UNIT_MILLIS[i];
            if (count > 0) {
                diff -= count * UNIT_MILLIS[i];
                if (builder.length() > 0) {
                    builder.append(", ");
                }
                builder.append(count).append(" ").append(UNIT_NAMES[i]).append(count > 1 ? "s" : "");
            }
        }
        return builder.length() == 0 ? "0 seconds" : builder.toString();
    }
}
