package atte.per.entity;

/**
 * One calendar cell. month is 0-based as in java.util.Calendar; monthType is 1 for the previous
 * month, 2 for the shown month and 3 for the next month.
 */
public class CalendarEntity {
    public int year;
    public int month;
    public int day;
    public int monthType;
    public String date;

    /**
     * Builds date as yyyy-MM-dd, the form of the keys the calendar fragments cut from entry dates.
     */
    public void setDate() {
        // month + 1 makes the month 1-based. Month 8 and day 5 give "-09-05", and month 9 gives
        // "-10".
        date = year + "-" + (month < 9 ? "0" : "") + (month + 1) + "-" + (day < 10 ? "0" : "") + day;
    }
}
