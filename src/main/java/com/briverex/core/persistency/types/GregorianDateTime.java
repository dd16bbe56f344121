/*
 * Stores an instant, to the minute, as a long in yyyyMMddHHmm form written in UTC, which is also
 * its database value; comparison and equality use that long. Conversions to Date and calendar
 * parse those digits in UTC, while the display strings and the TimeZoneAware getters format the
 * same instant in the application time zone. setTimeZoneAwareDateTime goes the other way: it reads
 * local fields in the application zone and stores their UTC equivalent. Arithmetic returns new
 * instances and leaves the receiver unchanged.
 */
package com.briverex.core.persistency.types;

import server.ServerClock;

import app.bridge.AppFacade;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Objects;
import java.util.TimeZone;

public class GregorianDateTime implements Serializable, DatabaseLongValue, Comparable {

    public static GregorianDateTime fromDate(Date date) {
        GregorianDateTime result = new GregorianDateTime();
        result.value = fromDateToLong(date);
        return result;
    }

    private static long fromDateToLong(Date date) {
        // The pattern has no seconds field, so seconds and milliseconds of the Date are dropped.
        return Long.parseLong(getSimpleDateFormat(TimeZone.getTimeZone("Zulu")).format(date));
    }

    private static SimpleDateFormat getSimpleDateFormat(TimeZone timeZone) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");
        sdf.setTimeZone(timeZone);
        return sdf;
    }

    private static SimpleDateFormat getSimpleDateFormat() {
        return getSimpleDateFormat(TimeZone.getTimeZone("Zulu"));
    }

    private long value = 0l;

    public GregorianDateTime() {
    }

    public GregorianDateTime addDays(int days) {
        GregorianCalendar gregorianCalendar = getGregorianCalendar();
        // The calendar runs in UTC, and adding days carries across month and year ends.
        gregorianCalendar.add(Calendar.DAY_OF_MONTH, days);
        return fromDate(gregorianCalendar.getTime());
    }

    public GregorianDateTime addMinutes(int minutes) {
        GregorianCalendar gregorianCalendar = getGregorianCalendar();
        gregorianCalendar.add(Calendar.MINUTE, minutes);
        return fromDate(gregorianCalendar.getTime());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GregorianDateTime that = (GregorianDateTime) o;
        return value == that.value;
    }

    public String getDateLongDisplayString() {
        DateFormat dateFormat = DateFormat.getDateInstance(
                DateFormat.LONG, AppFacade.getLocale());
        dateFormat.setTimeZone(AppFacade.getTimeZone());
        return dateFormat.format(toDate());
    }

    public String getDateTimeShortDisplayString() {
        TimeZone timeZone = AppFacade.getTimeZone();
        DateFormat dateFormat = DateFormat.getDateTimeInstance(
                DateFormat.SHORT, DateFormat.SHORT, AppFacade.getLocale());
        dateFormat.setTimeZone(timeZone);
        return dateFormat.format(toDate());
    }

    @Override
    public long getDatabaseLongValue() {
        return value;
    }

    private GregorianCalendar getGregorianCalendar() {
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTime(toDate());
        gc.setTimeZone(TimeZone.getTimeZone("Zulu"));
        return gc;
    }

    /**
     * The date fields come from the application zone, so near midnight they can differ from the
     * stored UTC digits. For example, 23:30 UTC in a zone at UTC+2 gives the next day. Each setter
     * replaces only its own digit group, which is why they can be applied to an empty date in any
     * order.
     */
    public GregorianDate getGregorianDate() {
        GregorianDate result = new GregorianDate();
        result.setYear(getTimeZoneAwareYear());
        result.setMonth(getTimeZoneAwareMonth());
        result.setDay(getTimeZoneAwareDay());
        return result;
    }

    public void setTimeZoneAwareDateTime(long timeZoneAwareYear, long timeZoneAwareMonth, long timeZoneAwareDay, long timeZoneAwareHour, long timeZoneAwareMinute) {
        try {
            // The zero-padded pieces form a twelve-digit string that matches the yyyyMMddHHmm
            // pattern. It is parsed in the application zone and stored in UTC; for example, 10:00
            // in a zone at UTC+2 stores 08:00.
            String year = new DecimalFormat("0000").format(timeZoneAwareYear);
            String month = new DecimalFormat("00").format(timeZoneAwareMonth);
            String day = new DecimalFormat("00").format(timeZoneAwareDay);
            String hour = new DecimalFormat("00").format(timeZoneAwareHour);
            String minute = new DecimalFormat("00").format(timeZoneAwareMinute);
            String asString = year + month + day + hour + minute;
            value = fromDateToLong(getSimpleDateFormat(AppFacade.getTimeZone()).parse(asString));
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
    }

    private String getTimeZoneAwareStringValue() {
        // Gives the local-time digits that the getters below cut at fixed offsets: year 0-4, month
        // 4-6, day 6-8, hour 8-10, minute 10-12.
        return String.valueOf(Long.parseLong(getSimpleDateFormat(AppFacade.getTimeZone()).format(toDate())));
    }

    public String getTimeShortDisplayString() {
        DateFormat dateFormat = DateFormat.getTimeInstance(
                DateFormat.SHORT, AppFacade.getLocale());
        dateFormat.setTimeZone(AppFacade.getTimeZone());
        return dateFormat.format(toDate());
    }

    public Date toDate() {
        try {
            // Pads to twelve digits so the fixed-width pattern reads each field at its place.
            return getSimpleDateFormat().parse(new DecimalFormat("000000000000").format(value));
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public String toString() {
        // Shows UTC, not the application zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("Zulu"));
        return simpleDateFormat.format(toDate());
    }

    public static GregorianDateTime fromTimestamp(Long timestamp) {
        return fromDate(new Date(timestamp));
    }

    public static GregorianDateTime now() {
        return fromDate(new Date());
    }

    public static GregorianDateTime nowFromServer() {
        // Takes the time from ServerClock rather than the local clock that now() uses.
        return fromDate(new Date(new ServerClock().getTimeMillis()));
    }

    public boolean beforeNow() {
        // toDate gives the start of the stored minute, so a value for the current minute counts as
        // before now once that minute has begun.
        return toDate().before(new Date());
    }

    public long getTimeZoneAwareDay() {
        return Long.parseLong(getTimeZoneAwareStringValue().substring(6, 8));
    }

    public long getTimeZoneAwareHour() {
        return Long.parseLong(getTimeZoneAwareStringValue().substring(8, 10));
    }

    public long getTimeZoneAwareLongValue() {
        return Long.parseLong(getTimeZoneAwareStringValue());
    }

    public long getTimeZoneAwareMinute() {
        return Long.parseLong(getTimeZoneAwareStringValue().substring(10, 12));
    }

    public long getTimeZoneAwareMonth() {
        return Long.parseLong(getTimeZoneAwareStringValue().substring(4, 6));
    }

    public long getTimeZoneAwareYear() {
        return Long.parseLong(getTimeZoneAwareStringValue().substring(0, 4));
    }

    @Override
    public int hashCode() {
        return Objects.hash(value);
    }

    public boolean isValid() {
        return true;
    }

    @Override
    public void setDatabaseLongValue(long value) {
        this.value = value;
    }

    @Override
    public int compareTo(Object o) {
        long a = this.value;
        long b = ((GregorianDateTime) o).value;
        return Long.compare(a, b);
    }
}
