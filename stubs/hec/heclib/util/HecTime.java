// Stand-in for the maker's hec.heclib.util.HecTime (not served by any registry): a date and time
// to the minute, counted from 31DEC1899 2400, with the arithmetic, comparisons, parsing and
// formatting the project calls. Values and steps are counted in the time increment, minutes
// unless set otherwise; midnight shows as 2400 of the day before unless shown as the beginning
// of the day.
package hec.heclib.util;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.TextStyle;
import java.time.temporal.ChronoUnit;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HecTime {

    /** Time increments: the unit of value(), set(int) and add(int). */
    public static final int MINUTE_INCREMENT = 1;
    public static final int HOUR_INCREMENT = 2;
    public static final int DAY_INCREMENT = 3;

    private static final int UNDEFINED = Integer.MIN_VALUE;
    private static final LocalDateTime BASE = LocalDateTime.of(1899, 12, 31, 0, 0);
    private static final Pattern DATE = Pattern.compile("(\\d{1,2})\\s*([A-Za-z]{3})[A-Za-z]*\\s*(\\d{2,4})?");

    private long _minutes = UNDEFINED;
    private int _increment = MINUTE_INCREMENT;
    private boolean _beginningOfDay;
    /** Read from a date with no time, so at 2400 of that day, whose time of day setTime sets. */
    private boolean _dateOnly;

    public HecTime() {
    }

    public HecTime(HecTime other) {
        set(other);
        _increment = other._increment;
        _beginningOfDay = other._beginningOfDay;
    }

    /** A date such as "01Jan2000" (the current year where it has none; 2400 of that day), with an optional time, as in "30DEC1949 2400" or "2 June 1985, 14:30". */
    public HecTime(String dateAndTime) {
        parse(dateAndTime);
    }

    /** As HecTime(String), counting values in the given time increment. */
    public HecTime(String dateAndTime, int timeIncrement) {
        this(dateAndTime);
        _increment = timeIncrement;
    }

    private static int minutesPer(int increment) {
        switch (increment) {
            case HOUR_INCREMENT:
                return 60;
            case DAY_INCREMENT:
                return 1440;
            default:
                return 1;
        }
    }

    public void setTimeIncrement(int timeIncrement) {
        _increment = timeIncrement;
    }

    public void showTimeAsBeginningOfDay(boolean beginning) {
        _beginningOfDay = beginning;
    }

    public boolean isDefined() {
        return _minutes != UNDEFINED;
    }

    public void set(HecTime other) {
        _minutes = other._minutes;
        _dateOnly = other._dateOnly;
    }

    /** Sets the time to value time increments after 31DEC1899 2400. */
    public void set(int value) {
        _minutes = value == UNDEFINED ? UNDEFINED : (long) value * minutesPer(_increment);
        _dateOnly = false;
    }

    /** Sets the date and, where the text has one, the time; undefined where no date is found. */
    private int parse(String dateAndTime) {
        _minutes = UNDEFINED;
        if (dateAndTime == null) {
            return -1;
        }
        Matcher m = DATE.matcher(dateAndTime.trim());
        if (!m.lookingAt()) {
            return -1;
        }
        LocalDate date;
        try {
            // A day and month with no year, such as "23JUN", fall in the current year.
            int year = m.group(3) == null ? LocalDate.now().getYear() : Integer.parseInt(m.group(3));
            if (m.group(3) != null && m.group(3).length() == 2) {
                year += year < 50 ? 2000 : 1900;
            }
            int month = monthNumber(m.group(2));
            if (month < 1) {
                return -1;
            }
            date = LocalDate.of(year, month, Integer.parseInt(m.group(1)));
        } catch (RuntimeException e) {
            return -1;
        }
        _minutes = ChronoUnit.MINUTES.between(BASE, date.atStartOfDay());
        String rest = dateAndTime.trim().substring(m.end()).replaceFirst("^[\\s,]+", "");
        if (rest.isEmpty()) {
            // A date alone is 2400 of that day, so that it shows as that day.
            _minutes += 1440;
            _dateOnly = true;
            return 0;
        }
        return setTime(rest);
    }

    private static int monthNumber(String name) {
        for (int i = 1; i <= 12; i++) {
            if (java.time.Month.of(i).getDisplayName(TextStyle.SHORT, Locale.ENGLISH).equalsIgnoreCase(name)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Sets the time of day, from "0800", "2400", "14:30", "2:30 PM" and the like; returns -1 and
     * leaves the time as it was where the text is no time.
     */
    public int setTime(String time) {
        if (time == null || !isDefined()) {
            return -1;
        }
        String t = time.trim().toUpperCase();
        boolean pm = t.endsWith("PM");
        boolean am = t.endsWith("AM");
        t = t.replaceAll("[AP]M$", "").trim();
        int hours;
        int minutes;
        try {
            if (t.contains(":")) {
                String[] parts = t.split(":");
                hours = Integer.parseInt(parts[0].trim());
                minutes = Integer.parseInt(parts[1].trim());
            } else if (t.matches("\\d{1,4}")) {
                int hhmm = Integer.parseInt(t);
                hours = hhmm / 100;
                minutes = hhmm % 100;
            } else {
                return -1;
            }
        } catch (NumberFormatException e) {
            return -1;
        }
        if (pm && hours < 12) {
            hours += 12;
        } else if (am && hours == 12) {
            hours = 0;
        }
        if (hours > 24 || minutes > 59 || (hours == 24 && minutes > 0)) {
            return -1;
        }
        _minutes = (Math.floorDiv(_minutes, 1440) - (_dateOnly ? 1 : 0)) * 1440 + hours * 60 + minutes;
        _dateOnly = false;
        return 0;
    }

    /** Sets the time from a Java date, taken as offsetMinutes ahead of UTC. */
    public void set(Date date, int offsetMinutes) {
        LocalDateTime local = LocalDateTime.ofEpochSecond(Math.floorDiv(date.getTime(), 1000L), 0, ZoneOffset.UTC).plusMinutes(offsetMinutes);
        _minutes = ChronoUnit.MINUTES.between(BASE, local);
        _dateOnly = false;
    }

    /** The time as a Java date, taking this time as offsetMinutes ahead of UTC. */
    public Date getJavaDate(int offsetMinutes) {
        LocalDateTime local = BASE.plusMinutes(_minutes).minusMinutes(offsetMinutes);
        return new Date(local.toEpochSecond(ZoneOffset.UTC) * 1000L);
    }

    /** The time counted in time increments from 31DEC1899 2400. */
    public int value() {
        return isDefined() ? (int) Math.floorDiv(_minutes, minutesPer(_increment)) : UNDEFINED;
    }

    /** Moves the time on by count time increments. */
    public void add(int count) {
        if (isDefined()) {
            _minutes += (long) count * minutesPer(_increment);
            _dateOnly = false;
        }
    }

    public boolean equalTo(HecTime other) {
        return _minutes == other._minutes;
    }

    public boolean lessThan(HecTime other) {
        return _minutes < other._minutes;
    }

    public boolean greaterThan(HecTime other) {
        return _minutes > other._minutes;
    }

    /** The date and time of day shown, midnight as 2400 of the day before unless shown as 0000. */
    private LocalDateTime shown() {
        LocalDateTime t = BASE.plusMinutes(_minutes);
        if (!_beginningOfDay && t.getHour() == 0 && t.getMinute() == 0) {
            return t.minusMinutes(1);
        }
        return t;
    }

    /**
     * The date in a style: 0 "June 2, 1985", 1 "Jun 2, 1985", 2 "2 June 1985", 3 "02 June 1985",
     * 4 "02Jun1985", 5 "2Jun1985", 6 "02-Jun-1985" (ends in the year), 7 "02 Jun 1985",
     * 8 "2 Jun 1985", 9 "Jun 02 1985"; 10 to 19 the same with a two-digit year; 100 and more the
     * same in upper case. "" where undefined.
     */
    public String date(int style) {
        if (!isDefined()) {
            return "";
        }
        LocalDate d = shown().toLocalDate();
        int s = style % 100;
        String year = s >= 10 ? String.format("%02d", d.getYear() % 100) : Integer.toString(d.getYear());
        String full = d.getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH);
        String mon = d.getMonth().getDisplayName(TextStyle.SHORT, Locale.ENGLISH);
        int day = d.getDayOfMonth();
        String dd = String.format("%02d", day);
        String text;
        switch (s % 10) {
            case 0: text = full + " " + day + ", " + year; break;
            case 1: text = mon + " " + day + ", " + year; break;
            case 2: text = day + " " + full + " " + year; break;
            case 3: text = dd + " " + full + " " + year; break;
            case 5: text = day + mon + year; break;
            case 6: text = dd + "-" + mon + "-" + year; break;
            case 7: text = dd + " " + mon + " " + year; break;
            case 8: text = day + " " + mon + " " + year; break;
            case 9: text = mon + " " + dd + " " + year; break;
            default: text = dd + mon + year; break;
        }
        return style >= 100 ? text.toUpperCase() : text;
    }

    /** The time of day as "hhmm", midnight as "2400" unless shown as the beginning of the day. */
    public String time() {
        if (!isDefined()) {
            return "";
        }
        LocalDateTime t = BASE.plusMinutes(_minutes);
        if (!_beginningOfDay && t.getHour() == 0 && t.getMinute() == 0) {
            return "2400";
        }
        return String.format("%02d%02d", t.getHour(), t.getMinute());
    }

    /** The date in the style of date(style), a space, then the time of day. */
    public String dateAndTime(int style) {
        return isDefined() ? date(style) + " " + time() : "";
    }

    @Override
    public String toString() {
        return dateAndTime(4);
    }
}
