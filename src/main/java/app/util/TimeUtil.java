/*
 * Converts counts of minutes, days, months and years to milliseconds, counting a month as 30 days
 * and a year as 365.
 */
package app.util;

public class TimeUtil {

	public static long minutesToMillis(long minutes) {
		return minutes * 60 * 1000L;
	}

	public static long days(long days) {
		return days * 24 * 60 * 60 * 1000L;
	}

	public static long months(long months) {
		return days(months * 30);
	}

	public static long years(long years) {
		return days(years * 365);
	}
}
