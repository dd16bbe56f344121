/*
 * Keeps a time of day as one long, hour times 100 plus minute, so 14:30 is held as 1430, and that
 * long is what getDatabaseLongValue and setDatabaseLongValue read and write. The hour and minute
 * setters each swap one part in place, and getTimeTodayDate places the time on the current date.
 */
package com.briverex.core.persistency.types;

import java.io.Serializable;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Objects;

public class TimeOfDay implements Serializable, DatabaseLongValue {

  /**
   * Factor between the hour and minute parts of the packed value.
   */
  private static final long HOUR_MULTIPLIER = 100L;
  private long value = 0L;

  @Override
  public boolean equals(Object obj) {
    if (this == obj)
      return true;
    if (obj == null || getClass() != obj.getClass())
      return false;
    TimeOfDay other = (TimeOfDay) obj;
    return value == other.value;
  }

  /**
   * Starts from now in the default time zone, so the date is today's, and zeroes seconds and
   * milliseconds.
   */
  public Date getTimeTodayDate() {
    GregorianCalendar calendar = new GregorianCalendar();
    Date now = new Date();
    calendar.setTime(now);
    calendar.set(GregorianCalendar.HOUR_OF_DAY, (int) getHour());
    calendar.set(GregorianCalendar.MINUTE, (int) getMinute());
    calendar.set(GregorianCalendar.SECOND, 0);
    calendar.set(GregorianCalendar.MILLISECOND, 0);
    return calendar.getTime();
  }

  public void setHour(long hour) {
    // Subtracts the old hour part and adds the new one, leaving the minutes alone: 1430 with
    // setHour(9) becomes 1430 - 1400 + 900 = 930.
    value = value - getHour() * HOUR_MULTIPLIER + hour * HOUR_MULTIPLIER;
  }

  public void setMinute(long min) {
    // Same swap for the minute part: 930 with setMinute(5) gives 930 - 30 + 5 = 905.
    value = value - getMinute() + min;
  }

  @Override
  public long getDatabaseLongValue() {
    return value;
  }

  public long getHour() {
    return (value / HOUR_MULTIPLIER);
  }

  public long getMinute() {
    return (value % HOUR_MULTIPLIER);
  }

  @Override
  public int hashCode() {
    return Objects.hash(value);
  }

  @Override
  public void setDatabaseLongValue(long value) {
    this.value = value;
  }
}
