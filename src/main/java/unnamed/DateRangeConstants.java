/*
 * The class initializer builds calendars for month 0 of 1900 and month 11 of 2100 and reads their
 * times, then sets NONE to 0. The selectedDate field stays null until a date is assigned.
 */
package unnamed;

import java.util.Calendar;

public final class DateRangeConstants {
    public static final int NONE;
    public Long selectedDate;

    static {
        CalendarMonth month = CalendarMonth.create(1900, 0);
        Calendar calendar = NullChecks.newCalendar(null);
        calendar.setTimeInMillis(month.timeInMillis);
        NullChecks.copyCalendar(calendar).getTimeInMillis();
        CalendarMonth month2 = CalendarMonth.create(2100, 11);
        Calendar calendar2 = NullChecks.newCalendar(null);
        calendar2.setTimeInMillis(month2.timeInMillis);
        NullChecks.copyCalendar(calendar2).getTimeInMillis();
        NONE = 0;
    }
}
