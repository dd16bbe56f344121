/*
 * Stores a calendar date as a long equal to year*10000 + month*100 + day, which is also its
 * database value, and ordering and equality compare that long directly. Day, week, month and year
 * arithmetic turns the digits into a Date with a yyyyMMdd format in the application time zone,
 * moves a GregorianCalendar, then formats back into a new instance, leaving the receiver
 * unchanged. Display methods use the application locale and zone when the facade is initialized,
 * active and localized; otherwise they fall back to US English, UTC and a plain year-month-day
 * string.
 */
package com.briverex.core.persistency.types;

import app.bridge.AppFacade;
import app.bridge.WebBridge;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

public class GregorianDate implements Serializable, DatabaseLongValue, Comparable {
	private static final long MONTH_MULTIPLIER = 100;
	private static final long YEAR_MULTIPLIER = MONTH_MULTIPLIER * 100;
	private long value;

	/**
	 * The result is signed: it is positive when date1 is later than date2.
	 */
	public static int differenceInDays(GregorianDate date1, GregorianDate date2) {
		return differenceInDays(date1.toGregorianCalendar(), date2.toGregorianCalendar());
	}

	public static GregorianDate fromDate(java.util.Date date) {
		GregorianDate result = new GregorianDate();
		result.value = fromDateToLong(date);
		return result;
	}

	private static long fromDateToLong(java.util.Date date) {
		// Formats in the application time zone, so the eight digits parse directly into the stored
		// long form.
		return Long.parseLong(getSimpleDateFormat().format(date));
	}

	private static SimpleDateFormat getSimpleDateFormat() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		sdf.setTimeZone(AppFacade.getTimeZone());
		return sdf;
	}

	/**
	 * Works on clones so that rolling the year back does not move the callers' calendars. In the
	 * same year it subtracts day-of-year, and if the second date is in a later year it swaps and
	 * negates. Otherwise it steps the first date back one year at a time and adds the length of
	 * each year passed. For example, first on day 2 and second on day 365 of the previous non-leap
	 * year: difference 365, result 2 - 365 + 365 = 2.
	 */
	private static int differenceInDays(Calendar c1, Calendar c2) {
		Calendar first = (Calendar) c1.clone();
		Calendar second = (Calendar) c2.clone();
		if (first.get(Calendar.YEAR) == second.get(Calendar.YEAR)) {
			int day1 = first.get(Calendar.DAY_OF_YEAR);
			int day2 = second.get(Calendar.DAY_OF_YEAR);
			return day1 - day2;
		} else {
			if (second.get(Calendar.YEAR) > first.get(Calendar.YEAR)) {
				return -differenceInDays(c2, c1);
			} else {
				int difference = 0;
				int day1 = first.get(Calendar.DAY_OF_YEAR);
				while (first.get(Calendar.YEAR) > second.get(Calendar.YEAR)) {
					first.add(Calendar.YEAR, -1);
					difference += first.getActualMaximum(Calendar.DAY_OF_YEAR);
				}
				int day2 = second.get(Calendar.DAY_OF_YEAR);
				return day1 - day2 + difference;
			}
		}
	}

	public GregorianDate() {
		value = 0;
	}

	public GregorianDate(long value) {
		this.value = value;
	}

	public GregorianDate addDays(int days) {
		GregorianCalendar gregorianCalendar = toGregorianCalendar();
		// The calendar handles month and year rollover, and fromDate formats the moved instant
		// back in the same zone.
		gregorianCalendar.add(Calendar.DAY_OF_YEAR, days);
		return fromDate(gregorianCalendar.getTime());
	}

	public GregorianDate addMonths(int months) {
		GregorianCalendar gregorianCalendar = toGregorianCalendar();
		// Calendar.add on MONTH pulls the day back to the last day of a shorter target month.
		gregorianCalendar.add(Calendar.MONTH, months);
		return fromDate(gregorianCalendar.getTime());
	}

	public GregorianDate addWeeks(int weeks) {
		return addDays(weeks * 7);
	}

	public GregorianDate addYears(int years) {
		GregorianCalendar gregorianCalendar = toGregorianCalendar();
		gregorianCalendar.add(Calendar.YEAR, years);
		return fromDate(gregorianCalendar.getTime());
	}

	@Override
	public int compareTo(Object object) {
		long a = value;
		long b = ((GregorianDate) object).value;
		return Long.compare(a, b);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		GregorianDate that = (GregorianDate) obj;
		return value == that.value;
	}

	@Override
	public long getDatabaseLongValue() {
		return value;
	}

	public long getDay() {
		// The day is the last two decimal digits of the value.
		return value % MONTH_MULTIPLIER;
	}

	public String getDayName() {
		if (AppFacade.isInitialized() && AppFacade.isActive() && AppFacade.isLocalized()) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("EEEE",
				AppFacade.getLocale());
		dateFormat.setTimeZone(AppFacade.getTimeZone());
		String dateString = dateFormat.format(toDate());
		// Upper-cases the first letter, so locales that write weekday names in lower case still
		// start with a capital.
		return dateString.substring(0, 1).toUpperCase(AppFacade.getLocale()) + dateString.substring(1);
		} else {
			SimpleDateFormat dateFormat = new SimpleDateFormat("EEEE",
					Locale.US);
			// The fallback both parses and formats in UTC, so the weekday does not depend on the
			// default zone.
			dateFormat.setTimeZone(TimeZone.getTimeZone("Zulu"));
			return dateFormat.format(toDateUTC());
		}
	}

	public DayOfWeek getDayOfWeek() {
		Calendar gregorianCalendar = toGregorianCalendar();
		// Maps Calendar's weekday constants to java.time DayOfWeek; the throw is reached only for
		// a value outside the seven cases.
		switch (gregorianCalendar.get(Calendar.DAY_OF_WEEK)) {
		case Calendar.MONDAY:
			return DayOfWeek.MONDAY;
		case Calendar.TUESDAY:
			return DayOfWeek.TUESDAY;
		case Calendar.WEDNESDAY:
			return DayOfWeek.WEDNESDAY;
		case Calendar.THURSDAY:
			return DayOfWeek.THURSDAY;
		case Calendar.FRIDAY:
			return DayOfWeek.FRIDAY;
		case Calendar.SATURDAY:
			return DayOfWeek.SATURDAY;
		case Calendar.SUNDAY:
			return DayOfWeek.SUNDAY;
		}
		throw new RuntimeException("not supported");
	}

	public int getDaysFromToday() {
		GregorianCalendar today = new GregorianCalendar();
		today.setTime(new Date());
		today.setTimeZone(AppFacade.getTimeZone());
		GregorianCalendar gregorianCalendar = toGregorianCalendar();
		// Positive when this date lies ahead, so tomorrow gives 1. Only year and day-of-year are
		// compared, so the current time of day does not matter.
		return differenceInDays(gregorianCalendar, today);
	}

	public String getInformalName() {
		int daysFromToday = getDaysFromToday();
		// Within a week in either direction the weekday name is used; for example, -3 or 5 give a
		// day name, while 7 or -8 give the full date.
		if (daysFromToday == -1) {
			return WebBridge.translateKey("entity.days.yesterday");
		} else if (daysFromToday == 0) {
			return WebBridge.translateKey("entity.days.today");
		} else if (daysFromToday == 1) {
			return WebBridge.translateKey("entity.days.tomorrow");
		} else if (Math.abs(daysFromToday) < 7) {
			return getDayName();
		} else {
			return toString();
		}
	}

	public long getMonth() {
		// Removes the year part, then divides away the day digits.
		return (value - getYear() * YEAR_MULTIPLIER) / MONTH_MULTIPLIER;
	}

	public String getWeekIdentifier() {
		SimpleDateFormat weekFormat = new SimpleDateFormat("w", Locale.US);
		weekFormat.setTimeZone(AppFacade.getTimeZone());
		// The "w" pattern with Locale.US numbers weeks by US rules.
		int week = Integer.parseInt(weekFormat.format(toDate()));
		int year = (int) getYear();
		// the first weeks of a year can already start in December
		if (week < 3 && toGregorianCalendar().get(Calendar.MONTH) == Calendar.DECEMBER) {
			year++;
		}
		// Two-digit year plus two-digit week; for example, a year ending in 07 and week 5 give
		// "0705".
		return new DecimalFormat("00").format(year % 100) + new DecimalFormat("00").format(week);
	}

	public long getYear() {
		return value / YEAR_MULTIPLIER;
	}

	@Override
	public int hashCode() {
		return Objects.hash(value);
	}

	public boolean isToday() {
		return equals(today());
	}

	/**
	 * SimpleDateFormat parses leniently, so an impossible day such as 31 in a 30-day month, or
	 * month 13, rolls forward. The fields read back then differ from the stored digits, and false
	 * is returned.
	 */
	public boolean isValid() {
		GregorianCalendar gc = toGregorianCalendar();
		long day = gc.get(Calendar.DAY_OF_MONTH);
		int month = gc.get(Calendar.MONTH);
		long year = gc.get(Calendar.YEAR);
		boolean result = day == getDay();
		result = result && month + 1 == getMonth();
		result = result && year == getYear();
		return result;
	}

	@Override
	public void setDatabaseLongValue(long value) {
		this.value = value;
	}

	public void setDay(long day) {
		// Each setter replaces only its own digit group and does no range check, so out-of-range
		// values stay stored until isValid reports them.
		value -= getDay();
		value += day;
	}

	public void setMonth(long month) {
		value -= getMonth() * MONTH_MULTIPLIER;
		value += month * MONTH_MULTIPLIER;
	}

	public void setYear(long year) {
		value -= getYear() * YEAR_MULTIPLIER;
		value += year * YEAR_MULTIPLIER;
	}

	public Date toDate() {
		try {
			return getSimpleDateFormat().parse(String.valueOf(value));
		} catch (ParseException e) {
			throw new RuntimeException(e);
		}
	}

	public Date toDateUTC() {
		try {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
			simpleDateFormat.setTimeZone(TimeZone.getTimeZone("Zulu"));
			return simpleDateFormat.parse(String.valueOf(value));
		} catch (ParseException e) {
			throw new RuntimeException(e);
		}
	}

	private GregorianCalendar toGregorianCalendar() {
		GregorianCalendar gc = new GregorianCalendar();
		gc.setTime(toDate());
		// The zone is set after setTime, so the instant stays midnight in the application zone and
		// field reads use that zone.
		gc.setTimeZone(AppFacade.getTimeZone());
		return gc;
	}

	public String toShortString() {
		DateFormat dateFormat = DateFormat.getDateInstance(
				DateFormat.SHORT, AppFacade.getLocale());
		dateFormat.setTimeZone(AppFacade.getTimeZone());
		return dateFormat.format(toDate());
	}

	@Override
	public String toString() {
		if (AppFacade.isInitialized() && AppFacade.isActive() && AppFacade.isLocalized()) {
		DateFormat dateFormat = DateFormat.getDateInstance(
				DateFormat.LONG, AppFacade.getLocale());
		dateFormat.setTimeZone(AppFacade.getTimeZone());
		return dateFormat.format(toDate());
		} else {
		// Fields are not padded; for example, month 3 prints as "3".
		return getYear() + "-" + getMonth() + "-" + getDay();
		}
	}

	public static GregorianDate today() {
		return fromDate(new java.util.Date());
	}

	public static GregorianDate yesterday() {
		// Built from today in the application zone, so month and year boundaries are handled by
		// addDays.
		return today().addDays(-1);
	}
}
