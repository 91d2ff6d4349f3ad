package com.drarivia.data.time;

/**
 * A span of time, kept in milliseconds. A Time of 0 stands for no end: "Permanent".
 */
public class Time {
    private final long milliseconds;

    public Time(long milliseconds) {
        this.milliseconds = milliseconds;
    }

    public Time(long amount, Unit unit) {
        this(amount * unit.milliseconds);
    }

    /**
     * Writes the time in one unit, the largest that fits, e.g. "1 Day", "2 Weeks" or "10 Minutes".
     */
    public String getOneUnitFormatted() {
        if (milliseconds == 0) return "Permanent";
        Unit[] units = Unit.values();
        Unit unit = units[0];
        for (Unit larger : units) {
            if (larger.milliseconds <= milliseconds) unit = larger;
        }
        long amount = milliseconds / unit.milliseconds;
        String name = unit.name().charAt(0) + unit.name().substring(1, unit.name().length() - 1).toLowerCase();
        return amount + " " + name + (amount == 1 ? "" : "s");
    }

    /**
     * The units from the smallest up; a week is 7 days, a month 4 weeks and a year 12 months.
     */
    public enum Unit {
        MINUTES(60_000L),
        HOURS(60 * 60_000L),
        DAYS(24 * 60 * 60_000L),
        WEEKS(7 * 24 * 60 * 60_000L),
        MONTHS(4 * 7 * 24 * 60 * 60_000L),
        YEARS(12 * 4 * 7 * 24 * 60 * 60_000L);

        private final long milliseconds;

        Unit(long milliseconds) {
            this.milliseconds = milliseconds;
        }
    }
}
